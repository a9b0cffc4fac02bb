/*
 * Turns a millisecond duration into text, and any fraction of a second is dropped. formatClock
 * always writes zero-padded hours:minutes:seconds. formatChinese writes only the units that are
 * nonzero, each with its 时, 分 or 秒 suffix.
 */
package cn.melberix.nctcontest.extensions

/**
 * 格式化 00:01:10
 */
fun formatClock(time: Long): String {
    val stringBuilder = StringBuilder()
    var seconds = time / 1000 //换算成秒
    // Hours are not capped, so 360,000,000 ms gives "100:00:00". For example, 70,500 ms gives 70
    // s, which is 0 h, 1 min and 10 s, written as "00:01:10".
    val hours = seconds / 3600
    if (hours < 10) {
        stringBuilder.append("0").append(hours).append(":")
    } else {
        stringBuilder.append(hours).append(":")
    }
    seconds %= 3600
    val minutes = seconds / 60
    if (minutes < 10) {
        stringBuilder.append("0").append(minutes).append(":")
    } else {
        stringBuilder.append(minutes).append(":")
    }
    seconds %= 60
    if (seconds < 10) {
        stringBuilder.append("0").append(seconds)
    } else {
        stringBuilder.append(seconds)
    }
    seconds %= 60
    return stringBuilder.toString()
}

/**
 * 格式化 01分10秒
 */
fun formatChinese(time: Long): String {
    val stringBuilder = StringBuilder()
    var seconds = time / 1000 //换算成秒
    // For example, 3,661,000 ms gives "01时01分01秒", and 3,600,000 ms gives "01时". Anything under
    // 1000 ms gives an empty string.
    val hours = seconds / 3600
    if (hours > 0) {
        if (hours < 10) {
            stringBuilder.append("0").append(hours).append("时")
        } else {
            stringBuilder.append(hours).append("时")
        }
        seconds %= 3600
    }
    val minutes = seconds / 60
    if (minutes > 0) {
        if (minutes < 10) {
            stringBuilder.append("0").append(minutes).append("分")
        } else {
            stringBuilder.append(minutes).append("分")
        }
        seconds %= 60
    }
    if (seconds > 0) {
        if (seconds < 10) {
            stringBuilder.append("0").append(seconds).append("秒")
        } else {
            stringBuilder.append(seconds).append("秒")
        }
        seconds %= 60
    }
    return stringBuilder.toString()
}
