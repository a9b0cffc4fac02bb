/*
 * Data holder that pairs a record type and a count with a work id.
 */
package cn.melberix.nctcontest.module.examdetail.model

data class IDERecordBean(
    var type: String,
    var num: Long,
    var work_id: String
)
