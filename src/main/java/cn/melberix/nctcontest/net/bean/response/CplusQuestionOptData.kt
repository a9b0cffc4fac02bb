/*
 * Declares an empty class with no fields, members or behaviour.
 */
package cn.melberix.nctcontest.net.bean.response

class CplusQuestionOptData {}
