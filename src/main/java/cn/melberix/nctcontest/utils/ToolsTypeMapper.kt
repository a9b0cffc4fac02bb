package cn.melberix.nctcontest.utils

/**
 * The tool type the tools SDK loads for a kind of work: an exam's KN question opens the KN tool,
 * the others the tool of their own name.
 */
object ToolsTypeMapper {
    fun toToolsType(workType: CMToolsWorkType): String = when (workType) {
        CMToolsWorkType.EXAM_KN -> "KN"
        else -> workType.name
    }
}
