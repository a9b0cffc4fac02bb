package cn.melberix.nctcontest.utils

/**
 * The kinds of work a tools-SDK page holds, as CMToolsHelper opens them.
 */
enum class CMToolsWorkType {
    TANYUE_KN,
    NEKO,
    ROKI,
    EXAMPLE,
    KIDS_AI,
    EXAM_KN,
}
