/*
 * Exam states, each carrying an integer code from 0 to 2.
 */
package cn.melberix.nctcontest.net.constant

enum class ExamStatus(val valueId: Int) {
    EXAM_STATUS_UN_OPEN(0),
    EXAM_STATUS_OPENING(1),
    EXAM_STATUS_END(2)

}
