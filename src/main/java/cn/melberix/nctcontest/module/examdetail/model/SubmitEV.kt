package cn.melberix.nctcontest.module.examdetail.model

/**
 * @description 提交作品类
 */
class SubmitEV
