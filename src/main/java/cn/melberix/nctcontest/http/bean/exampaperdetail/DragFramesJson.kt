/*
 * Holds one frame's width, height and x/y position as doubles.
 */
package cn.melberix.nctcontest.http.bean.exampaperdetail

data class DragFramesJson(
        val height: Double,
        val width: Double,
        val xPosition: Double,
        val yPosition: Double
)
