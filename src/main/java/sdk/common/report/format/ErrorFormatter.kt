package sdk.common.report.format

import com.melberix.toolssdk.model.dsbridge.IResult
import com.melberix.toolssdk.model.dsbridge.ToolsError

/**
 * A tool error as one line of a report: its status and message.
 */
object ErrorFormatter {
    fun format(result: IResult<ToolsError>): String = "${result.status}: ${result.body?.message}"
}
