/*
 * A finer set of exam states, each tied to an integer code running 0 through 6 in declaration
 * order.
 */
package cn.melberix.nctcontest.net.constant

enum class ExamStatusV2(val valueId: Int) {
    EXAM_STATUS_UN_OPEN(0),
    EXAM_STATUS_ENTER_EXAM_WAITING(1),
    EXAM_STATUS_ENTER_EXAM(2),
    EXAM_STATUS_EXAM_TIMEOUT(3),
    EXAM_STATUS_CONTINUE_EXAM(4),
    EXAM_STATUS_EXAM_END(5),
    EXAM_STATUS_EXAM_FINISH(6)
}
