/*
 * Declares a class with no properties or members.
 */
package cn.melberix.nctcontest.net.bean.response

class MultiQuestionData
