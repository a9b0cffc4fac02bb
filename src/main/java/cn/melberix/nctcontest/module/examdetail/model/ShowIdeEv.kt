/*
 * Carries one mutable isShow flag, which is true unless set otherwise.
 */
package cn.melberix.nctcontest.module.examdetail.model

class ShowIdeEv(var isShow: Boolean = true)
