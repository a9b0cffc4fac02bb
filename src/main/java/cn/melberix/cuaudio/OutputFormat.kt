package cn.melberix.cuaudio

/**
 * @description: OutputFormat
 */
enum class OutputFormat {
  /**
   * 输出格式为mp3
   */
  MP3,
  /**
   * 输出格式为amr
   */
  AMR
}
