/*
 * Renders a scrollable piano-roll sheet and edits it by touch, with one sheetList row per track
 * and one column per tick. onTouchEvent sorts each gesture into a numeric touchMode, which routes
 * moves into scrolling, rubber-band selection, dragging, right-edge stretching or key preview.
 * Dragged or stretched notes leave their rows for selectedNotes. On release, snapNotesToGrid or
 * pushNotesRight turns their pixel rects back into ticks and reinserts them. onDraw draws grid and
 * notes under the full scroll translation, then undoes only the horizontal part for the playhead,
 * tick labels and piano keys.
 */
package com.melberix.midi.view.midiview

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.LinearInterpolator
import android.widget.OverScroller
import com.melberix.midi.R
import com.melberix.midi.getScalePixelsFloat
import com.melberix.midi.f.DeviceUtil
import java.lang.ref.SoftReference
import kotlin.math.abs

class MidiView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {
    /**
     * Callbacks for row key previews and for removals that the view asks the listener to confirm.
     */
    interface OnMidiNoteEventListener {
        /**
         * Receives the trackInfo key of a row's first entry, or 0 when that entry has no
         * trackInfo.
         */
        fun onNotePreview(programNumber: Int)
        /**
         * count is how many notes would go. The view removes them only inside action, so a
         * listener that never runs it keeps them.
         */
        fun onNoteDragEnd(count: Int, action: () -> Unit)
    }

    interface OnScrollListener {
        /**
         * Called by clampScroll after every clamped scroll change, with positive scroll distances
         * (the negated offsets).
         */
        fun onScrolled(offsetX: Float, offsetY: Float)
    }

    interface OnPlayingAnimStopListener {
        /**
         * Fired when playback reaches its end, and also whenever a touch or an edit interrupts
         * playback.
         */
        fun onPlayingStop()
    }

    /**
     * Content extents in pixels. drawGrid only ever raises them, and updateContentHeight
     * recomputes the height and can zero the width. clampScroll, fling and edge autoscroll use
     * them as scroll bounds.
     */
    var contentWidth = 0f
    var contentHeight = 0f
    /**
     * Read only by autoScrollAtEdge: when true, paddingBottom is kept out of the bottom autoscroll
     * zone.
     */
    var hasShowPiano = false
    /**
     * Set true after each committed edit; the view resets it only at the end of init.
     */
    var hasChange = false
    var onMidiNoteEventListener: OnMidiNoteEventListener? = null
    var onScrollListener: OnScrollListener? = null
    var onPlayingAnimStopListener: OnPlayingAnimStopListener? = null

    private val colorBackground = Color.parseColor("#FF3F1579")
    private val colorTrackNormal = Color.parseColor("#8146CC")
    private val colorTrackSelected = Color.parseColor("#A667F7")
    private val colorTrackDefault = Color.parseColor("#4B1B8C")
    private val colorDragNote = Color.parseColor("#3E1773")
    private val colorDragNoteAlt = Color.parseColor("#6F48A3")
    private val colorSelectFill = Color.parseColor("#4D4ECFFF")
    private val colorSelectStroke = Color.parseColor("#994AE5F7")
    /**
     * A var because colorFadeAnimator animates it; drawSelectedNotes outlines lifted notes with
     * it.
     */
    private var colorNoteBorder = Color.parseColor("#FFFFFF")
    private val colorDashLine = Color.parseColor("#A889DE")
    private val colorPlayLine = Color.parseColor("#FFFFFF")

    /**
     * fillPaint and selectPaint are shared by several draw steps, so each step sets color and
     * style before it draws.
     */
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val notePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val dashPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val selectPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val playheadPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Track rows. Entry 0 of a row is never drawn as a note; its trackInfo supplies the row's
     * colors, icon and preview key. Many methods index [0] directly, so every row needs at least
     * that entry.
     */
    val sheetList = mutableListOf<MutableList<NoteModel>>()
    /**
     * Notes lifted out of their rows while dragged or stretched, plus notes picked by the rubber
     * band, which stay in their rows until moved. drawSelectedNotes draws this list on top.
     */
    private val selectedNotes = mutableListOf<NoteModel>()
    /**
     * Scratch rect shared by drawGrid and drawDragHighlights; drawDragHighlights reads its latest
     * value when flagging overlapped notes.
     */
    private val dragRect = RectF()
    /**
     * Rubber-band rectangle in content coordinates; all zeros means no band is shown.
     */
    private val selectRect = RectF()
    private val tempRect = RectF()
    private val playRect = RectF()
    private val trackPath = Path()
    /**
     * Last touch position in view coordinates; subtracting offsetX and offsetY gives content
     * coordinates. Mode 1 and two-finger scrolling update it on each handled move, while the other
     * modes keep the down point.
     */
    private val touchPoint = FloatArray(2)
    /**
     * [row, index] into sheetList of the touched note, or null when the touch began on an empty
     * cell.
     */
    private var hitPosition: Array<Int>? = null
    private var pointerId = 0
    /**
     * Gesture state: -1 idle, 0 after a down on the sheet, 1 dragging, 2 stretching a right edge,
     * 3 rubber band, 4 multi-finger scroll, 5 piano-key column, 6 down on a note inside a
     * multi-note selection.
     */
    private var touchMode = -1
    /**
     * computeScroll copies the scroller position into the offsets only while this is true;
     * scrollByOffset clears it.
     */
    private var isFlinging = false
    /**
     * During playback, the negative horizontal scroll applied since the sweep began. drawPlayhead
     * adds it back to map the playhead onto note rects.
     */
    private var animOffset = 0f
    private var velocityTracker: VelocityTracker? = null
    /**
     * The 22 glow frames sit behind a SoftReference so the collector may reclaim them;
     * drawPlayhead reloads them when the reference comes back empty.
     */
    private var bitmapCache: SoftReference<Array<Bitmap>>? = null
    /**
     * Index of the highlighted piano-key row, or -1 for none.
     */
    private var selectedTrack = -1

    /**
     * Sizes in pixels, fixed in init from dp values, a large-screen variant and a scale factor.
     */
    private var cellWidth: Float
    private var rowHeight: Float
    private var pianoWidth: Float
    private var pianoGap: Float
    /**
     * Width of the gap between cells and between rows. It is also the corner radius of the piano
     * keys and the inset of a note inside its cell.
     */
    var itemDecorationWidth: Float
        private set
    private val tickPadding: Float
    private val strokeWidth: Float
    private val cornerRadius: Float
    /**
     * Scroll translation applied to the canvas. clampScroll keeps both at or below 0, and content
     * x equals view x minus offsetX.
     */
    private var offsetX = 0f
    private var offsetY = 0f
    /**
     * While true, a fling at the end of a multi-finger scroll is dropped.
     */
    private var playing = false
    /**
     * Wall-clock time of the last glow-frame step, so frames advance at most once per 19 ms.
     */
    private var lastFrameTime = 0L
    private var playAnimator: ValueAnimator? = null
    /**
     * Dash length in pixels for the overlap outline; the gap between dashes is half of it.
     */
    private val dashPhase = 10f
    /**
     * Playhead position during playback; null hides the playhead, and drawPlayhead then returns at
     * once.
     */
    private var playPosition: Float? = null
    /**
     * Playhead x in view coordinates; -1 hides it.
     */
    private var playheadX = -1f
    /**
     * Number of tick columns after the piano column; getTickIndex clamps to this value.
     */
    val maxTickCount = 360
    /**
     * Non-null while an edge autoscroll runs, which stops autoScrollAtEdge from starting a second
     * one.
     */
    private var scrollAnimator: ValueAnimator? = null
    private val isLargeScreen = DeviceUtil.isLargeScreen()
    /**
     * Posted 200 ms after a down on an empty cell and cancelled by most moves. If it fires, it
     * ends playback and inserts a one-tick note at the down point. It then previews that row and
     * enters mode 2, so later moves stretch that note.
     */
    private val longPressRunnable = Runnable {
        removeSelectedNotes()
        stopPlayAnimation()
        onPlayingAnimStopListener?.onPlayingStop()

        hitPosition = insertNoteAt(
            touchPoint[0] - offsetX,
            touchPoint[1] - offsetY
        )

        hitPosition?.let { hit ->
            onMidiNoteEventListener?.onNotePreview(sheetList[hit[0]][0].trackInfo?.key ?: 0)
        }

        // insertNoteAt put the new note into selectedNotes. Clearing the list here makes the first
        // moveNoteAt call lift that note out of its row.
        selectedNotes.clear()
        touchMode = 2
    }

    /**
     * Horizontal gradient strip drawn beside the playhead line; drawPlayhead shifts it with
     * shaderMatrix each frame.
     */
    private val playheadShader: Shader
    private val playheadBitmap: Bitmap
    /**
     * Half the amount by which the highlight bitmap is taller than a row. Drawing at rect.top
     * minus this centers the bitmap on a row-height band starting at the note's top.
     */
    private val playheadOffsetY: Float
    private val scroller = OverScroller(context)

    private val maxFlingVelocity: Int
    private val minFlingVelocity: Int
    /**
     * Raw pixel threshold, not scaled by density, used for scroll steps and autoscroll direction.
     */
    private val touchSlop = 2
    private val shaderMatrix = Matrix()

    /**
     * Alpha from 0 to 255 of the tick-number band, driven by animateAlpha.
     */
    private var alpha = 0
    private var alphaAnimator: ValueAnimator? = null
    /**
     * pianoAnimating marks a running fade-in and pianoHidden a running fade-out; the update
     * listener clears both when alpha reaches its target.
     */
    private var pianoAnimating = false
    private var pianoHidden = false
    /**
     * Fades the selection border from opaque white to fully transparent white in 200 ms. Its
     * listener feeds colorNoteBorder and clears selectedNotes at the last value.
     */
    private val colorFadeAnimator = ValueAnimator.ofArgb(
        Color.parseColor("#ffffffff"),
        Color.parseColor("#00ffffff")
    ).setDuration(200)

    companion object {
    }

    /**
     * Paint for the tick-number band; drawTickIndex sets its shader and alpha on each call.
     */
    private val tickIndexBgPaint by lazy { createTickIndexBgPaint() }

    /**
     * Bold 14 dp labels, one every 8 ticks.
     */
    private val tickIndexTxtPaint by lazy {
        Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = Color.parseColor("#33ffffff")
            textSize = context.dpToPx(14f)
            typeface = Typeface.DEFAULT_BOLD
            textAlign = Paint.Align.CENTER
        }
    }

    /**
     * Picks the sizes, then scales them. Large screens use 64 dp piano and cell widths and a 56 dp
     * row. Other screens get a 28 dp piano column and 36 dp cells.
     */
    init {
        val pianoWidth = context.dpToPx(36f)
        val rowHeight = context.dpToPx(32f)
        val cellWidth = context.dpToPx(28f)
        tickPadding = context.dpToPx(9f)
        strokeWidth = context.dpToPx(4f)
        cornerRadius = context.dpToPx(2f)
        val pianoGap = context.dpToPx(3f)
        val itemDecorationWidth = context.dpToPx(1f)
        this.pianoWidth = if (isLargeScreen) context.dpToPx(64f) else cellWidth
        this.pianoGap = if (isLargeScreen) context.dpToPx(4f) else pianoGap
        this.rowHeight = if (isLargeScreen) context.dpToPx(56f) else rowHeight
        this.cellWidth = if (isLargeScreen) context.dpToPx(64f) else pianoWidth
        this.itemDecorationWidth = if (isLargeScreen) context.dpToPx(1f) else itemDecorationWidth

        var scale = if (context != null) context.getScalePixelsFloat() else 1f
        // Example for a small screen with scale 2: 32 dp × 2 exceeds the 50 dp cap, so scale
        // becomes 50 / 32 = 1.5625. Cells then become 36 × 1.5625 = 56.25 dp and the piano column
        // 43.75 dp. Large screens scale without a cap.
        if (!isLargeScreen) {
            val maxRowHeight = context.dpToPx(50f)
            // the row height is capped; the other sizes then follow the capped scale
            val newRowHeight = if (this.rowHeight * scale > maxRowHeight) {
                scale = maxRowHeight / this.rowHeight
                maxRowHeight
            } else {
                this.rowHeight * scale
            }
            this.rowHeight = newRowHeight
        } else {
            this.rowHeight *= scale
        }
        this.pianoWidth *= scale
        this.cellWidth *= scale
        this.itemDecorationWidth *= scale
        this.pianoGap *= scale
        fillPaint.style = Paint.Style.FILL
        notePaint.style = Paint.Style.FILL
        dashPaint.style = Paint.Style.STROKE
        // Overlap outline: dashes dashPhase long with half-length gaps, stroked at cornerRadius
        // width.
        dashPaint.pathEffect = DashPathEffect(floatArrayOf(dashPhase, dashPhase / 2), dashPhase)
        dashPaint.color = colorDashLine
        dashPaint.strokeWidth = cornerRadius

        // Both points share y, so the gradient varies only along x, over one row height from x =
        // 0; CLAMP holds the end colors beyond that span.
        playheadShader = LinearGradient(
            0f, 500f, this.rowHeight, 500f,
            Color.parseColor("#00000000"),
            Color.parseColor("#33FFDE53"),
            Shader.TileMode.CLAMP
        )

        playheadBitmap = BitmapFactory.decodeResource(resources, R.mipmap.midi_note_light)
        playheadOffsetY = (playheadBitmap.height - this.rowHeight) / 2

        // Preloads the glow frames so the first playback draw need not decode them.
        loadNoteFrames()

        // The last animated value equals 0xFFFFFF, the fully transparent end color. Reaching it
        // ends the fade: the selection is dropped and the border returns to opaque.
        colorFadeAnimator.addUpdateListener { animator ->
            val value = animator.animatedValue as Int
            colorNoteBorder = value

            if (0xFFFFFF == value) {
                selectedNotes.clear()
                colorNoteBorder = Color.parseColor("#ffffffff")
            }

            invalidate()
        }

        val configuration = ViewConfiguration.get(this.context)
        maxFlingVelocity = configuration.scaledMaximumFlingVelocity
        minFlingVelocity = ViewConfiguration.get(this.context).scaledMinimumFlingVelocity

        // Construction does not count as an edit.
        hasChange = false
    }

    /**
     * Stretches notes in mode 2. dx is the total distance from the down point, since mode 2 never
     * updates touchPoint. resizeNote derives the right edge from the tick length, so each call
     * sets the width afresh instead of adding to it. With nothing lifted, the note at [row, index]
     * is stretched and moved into selectedNotes; later calls stretch every lifted note.
     */
    private fun moveNoteAt(dx: Float, row: Int, index: Int) {
        if (selectedNotes.size == 0) {
            if (sheetList[row].size > index) {
                val note = sheetList[row][index]
                resizeNote(note, dx)

                if (!selectedNotes.contains(note)) {
                    selectedNotes.add(note)
                    sheetList[row].remove(note)
                }
            }
        } else {
            selectedNotes.forEach {
                resizeNote(it, dx)
            }
        }

        invalidate()
    }

    private fun stopScrollAnimation() {
        scrollAnimator?.cancel()
        scrollAnimator = null
    }

    /**
     * Positive horizontal scroll distance.
     */
    val offsetMoveX: Float
        get() = -offsetX

    /**
     * Column pitch: one cell plus one gap.
     */
    val itemWidth: Float
        get() = cellWidth + itemDecorationWidth

    /**
     * True when more than one note is selected and one of them lies in row with the same startTick
     * as the note at [row, index]. onTouchEvent uses this to detect a touch on a multi-selection
     * (mode 6). A selected note's row comes from rect.top, which getRowTop places inside the row.
     */
    private fun hasSameNoteAt(row: Int, index: Int): Boolean {
        if (selectedNotes.size <= 1) return false
        var target: NoteModel? = null
        if (sheetList[row].size > index) {
            target = sheetList[row][index]
        }

        return selectedNotes.any {
            val rect = it.rect ?: return@any false
            val noteRow = getTrackIndex(rect.top)
            noteRow == row && target?.startTick == it.startTick
        }
    }

    /**
     * Moves only the rect; ticks and row change when snapNotesToGrid or pushNotesRight lays the
     * note out again.
     */
    private fun offsetNote(note: NoteModel, dx: Float, dy: Float) {
        note.rect?.let { rect ->
            rect.set(
                rect.left + dx,
                rect.top + dy,
                rect.right + dx,
                rect.bottom + dy
            )
        }
    }

    /**
     * Clears the overlap flags of notes still in rows. drawDragHighlights calls this first, so the
     * flags describe only the current frame.
     */
    private fun clearSelectedFlags() {
        sheetList.forEach { row ->
            row.forEach { note ->
                note.isSelected = false
            }
        }
    }

    /**
     * Sets the right edge to the tick-based right edge plus dx, but never narrower than three
     * quarters of a cell. Example with cellWidth 100, itemDecorationWidth 2 and one tick: the base
     * width is 98. dx = -40 would give 58, so the step becomes 75 - 98 = -23 and the width 75.
     */
    private fun resizeNote(note: NoteModel, dx: Float) {
        // Before an unflagged note is stretched, row notes flagged as overlapped in the last frame
        // are deleted, so stretching across notes erases them.
        if (!note.isSelected) {
            removeSelectedNotes()
        }
        note.rect?.let {
            val right = getNoteRight(note, null)
            val left = it.left
            val offsetXLocal = if (right + dx - left < 3 * cellWidth / 4) {
                3 * cellWidth / 4 - (right - left)
            } else dx
            it.set(left, it.top, right + offsetXLocal, it.bottom)
        }
    }

    /**
     * Indices are removed from highest to lowest, so each removal leaves the remaining indices
     * valid.
     */
    private fun removeDeletedNotes() {
        sheetList.forEach { row ->
            val removeIndices = mutableListOf<Int>()
            row.forEachIndexed { index, note ->
                if (note.isDeleted && !removeIndices.contains(index)) {
                    removeIndices.add(index)
                }
            }
            removeIndices.indices.reversed().forEach { idx ->
                row.removeAt(removeIndices[idx])
            }
        }
    }

    /**
     * Stores ticks and row, creates the rect on first use and places it. Example with paddingLeft
     * 0, pianoWidth 60, pianoGap 4, cellWidth 50 and gap 2: ticks 3 to 5 give left 222 and right
     * 322, exactly two cell widths. The note begins one gap inside its cell.
     */
    private fun layoutNote(
        note: NoteModel,
        startTick: Int,
        endTick: Int,
        row: Int
    ) {
        note.startTick = startTick
        note.endTick = endTick
        note.track = row

        val left = getTickX(startTick)
        val top = getRowTop(row)

        if (note.rect == null) {
            note.rect = RectF()
        }

        note.rect?.set(left, top, getNoteRight(note, left), getRowBottom(top))
    }

    /**
     * Does nothing when index is out of range; used as the confirm action for a single-note tap.
     */
    private fun removeNoteAt(row: Int, index: Int) {
        if (sheetList[row].size > index) {
            sheetList[row].removeAt(index)
            invalidate()
        }
    }

    /**
     * Moves every lifted note together, with the group's outermost edges clamping the step. The
     * left edge stays at or after the timeline start and the right edge below contentWidth. Top
     * edges stay between paddingTop and the last row's top. Each note also leaves its row if still
     * there, which lifts rubber-band picks on their first move; a note with track -1 ends the
     * loop.
     */
    private fun moveSelectedNotes(dx: Float, dy: Float) {
        var minLeft: Float? = null
        var maxRight: Float? = null
        var minTop: Float? = null
        var maxTop: Float? = null

        selectedNotes.forEach { note ->
            val rect = note.rect ?: RectF()
            val left = rect.left
            val right = rect.right
            val top = rect.top

            if (minLeft == null || left < minLeft!!) minLeft = left
            if (maxRight == null || right > maxRight!!) maxRight = right
            if (minTop == null || top < minTop!!) minTop = top
            if (maxTop == null || top > maxTop!!) maxTop = top
        }

        var actualDx = dx
        when {
            actualDx < 0 && minLeft != null -> actualDx = clampDeltaX(actualDx, minLeft!!)
            actualDx > 0 && maxRight != null -> actualDx = clampDeltaX(actualDx, maxRight!!)
        }

        var actualDy = dy
        when {
            actualDy < 0 && minTop != null -> actualDy = clampDeltaY(actualDy, minTop!!)
            actualDy > 0 && maxTop != null -> actualDy = clampDeltaY(actualDy, maxTop!!)
        }

        for (note in selectedNotes) {
            if (note.track == -1) return
            val row = sheetList[note.track]
            if (row.contains(note)) {
                row.remove(note)
            }
            offsetNote(note, actualDx, actualDy)
        }
    }

    /**
     * Shrinks delta so edge + delta stays between the timeline start and contentWidth. Example:
     * with timeline start 64, edge 80 and delta -30, the result 50 is too far, so -16 is returned.
     */
    private fun clampDeltaX(delta: Float, edge: Float): Float {
        val newPosition = edge + delta
        val minStart = getTimelineStartX()

        return when {
            newPosition < minStart -> minStart - edge
            newPosition >= contentWidth -> contentWidth - edge
            else -> delta
        }
    }

    /**
     * maxHeight is the top of the last row without its gap. With paddingTop 0, rowHeight 80, gap 2
     * and 5 rows it is 328, so an edge at 300 moving +50 is cut to +28.
     */
    private fun clampDeltaY(delta: Float, edge: Float): Float {
        val newPosition = edge + delta
        val maxHeight = paddingTop + (rowHeight + itemDecorationWidth) * (sheetList.size - 1)

        return when {
            newPosition < paddingTop -> paddingTop - edge
            newPosition > maxHeight -> maxHeight - edge
            else -> delta
        }
    }

    /**
     * One mode 1 step, with dx and dy measured since the previous move. The first call lifts the
     * touched note, records its row and the row's first-entry trackInfo, and moves it without
     * clamping. Later calls move the whole lifted set through moveSelectedNotes. The edge
     * autoscroll check follows every step.
     */
    private fun dragNote(
        dx: Float,
        dy: Float,
        row: Int,
        index: Int
    ) {
        if (selectedNotes.size == 0) {
            val notes = sheetList[row]
            if (notes.size > index) {
                val note = notes[index]
                offsetNote(note, dx, dy)

                if (!selectedNotes.contains(note)) {
                    note.track = row
                    note.trackInfo = notes[0].trackInfo
                    selectedNotes.add(note)
                    notes.remove(note)
                }
            }
        } else {
            moveSelectedNotes(dx, dy)
        }

        invalidate()
        autoScrollAtEdge(dx, dy)
    }

    /**
     * Draws the notes still in rows, skipping entry 0 and deleted notes and laying out on demand
     * any note without a rect. Notes that drawDragHighlights flagged as overlapped get only the
     * dashed outline. Others are filled with the row's first-entry noteColor, read with !!.
     * Off-screen rects are skipped.
     */
    private fun drawNotes(canvas: Canvas) {
        for (row in sheetList.indices) {
            if (sheetList[row].size > 1) {
                sheetList[row].forEachIndexed { index, note ->
                    if (index > 0) {
                        if (!note.isDeleted) {
                            if (note.rect == null) {
                                layoutNote(note, note.startTick, note.endTick, row)
                            }
                            tempRect.set(note.rect ?: RectF())
                            if (note.isSelected) {
                                if (isRectVisible(tempRect)) {
                                    canvas.drawRoundRect(
                                        tempRect,
                                        cornerRadius,
                                        cornerRadius,
                                        dashPaint
                                    )
                                }
                            } else {
                                notePaint.color = sheetList[row][0].trackInfo!!.noteColor
                                if (isRectVisible(tempRect)) {
                                    canvas.drawRoundRect(
                                        tempRect,
                                        cornerRadius,
                                        cornerRadius,
                                        notePaint
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Two passes. The first fills each row's cells with the row's pianoColor, keeping the previous
     * color for an empty row, and raises contentWidth and contentHeight to the laid-out size plus
     * padding. The second draws a background-colored bar three gaps wide every 8 ticks, spanning
     * the visible height. Column 0 is the piano column and is not filled here.
     */
    private fun drawGrid(canvas: Canvas?) {
        if (canvas == null) return

        // Layout cursors that shadow the scroll fields; the scroll offset is reached as
        // this.offsetY.
        var offsetX = paddingLeft.toFloat()
        var offsetY = paddingTop.toFloat()

        if (sheetList.size > 0) {
            for (row in sheetList.indices) {
                for (index in 0..maxTickCount) {
                    if (index > 0) {
                        if (sheetList[row].size > 0) {
                            fillPaint.color =
                                sheetList[row][0].trackInfo?.pianoColor ?: colorTrackDefault
                        }
                        dragRect.set(offsetX, offsetY, offsetX + cellWidth, offsetY + rowHeight)
                        if (isRectVisible(dragRect)) {
                            canvas.drawRect(dragRect, fillPaint)
                        }
                    }
                    // Column 0 advances the cursor by pianoWidth + pianoGap, every other column by
                    // cellWidth + itemDecorationWidth.
                    offsetX += (if (index == 0) pianoWidth else cellWidth) +
                            (if (index == 0) pianoGap else itemDecorationWidth)
                }

                if (contentWidth < offsetX) {
                    contentWidth = offsetX + paddingRight
                }

                offsetX = paddingLeft.toFloat()
                offsetY += rowHeight + itemDecorationWidth
            }
        }

        if (contentHeight < offsetY) {
            contentHeight = offsetY + paddingBottom
        }

        for (row in sheetList.indices) {
            for (index in 0..maxTickCount) {
                if (index > 1) {
                    // Fires at columns 9, 17, 25 and so on. The bar is centered on the cursor,
                    // which is the left border of the cell holding tick 8, 16, 24 and so on.
                    if ((index - 1) % 8 == 0) {
                        dragRect.set(
                            (offsetX - itemDecorationWidth * 1.5).toFloat(),
                            -this.offsetY,
                            (offsetX + itemDecorationWidth * 1.5).toFloat(),
                            measuredHeight - this.offsetY
                        )
                        fillPaint.color = colorBackground
                        if (isRectVisible(dragRect)) {
                            canvas.drawRect(dragRect, fillPaint)
                        }
                    }
                }
                offsetX += (if (index == 0) pianoWidth else cellWidth) +
                        (if (index == 0) pianoGap else itemDecorationWidth)
            }
            offsetX = paddingLeft.toFloat()
        }
    }

    /**
     * Shown only in mode 3 with a non-empty band, first as a filled round rect, then with an
     * outline. The outline step grows selectRect in place by one gap on each side;
     * selectNotesInRect sets it again on the next move.
     */
    private fun drawSelectRect(canvas: Canvas?) {
        if (canvas == null) return

        if (touchMode != 3) return

        if (selectRect.left == 0f && selectRect.right == 0f) {
            return
        }

        selectPaint.color = colorSelectFill
        selectPaint.style = Paint.Style.FILL_AND_STROKE
        if (isRectVisible(selectRect)) {
            canvas.drawRoundRect(selectRect, strokeWidth, strokeWidth, selectPaint)
        }

        selectPaint.color = colorSelectStroke
        selectPaint.style = Paint.Style.STROKE
        selectPaint.strokeWidth = cornerRadius
        selectRect.set(
            selectRect.left - itemDecorationWidth,
            selectRect.top - itemDecorationWidth,
            selectRect.right + itemDecorationWidth,
            selectRect.bottom + itemDecorationWidth
        )

        if (isRectVisible(selectRect)) {
            canvas.drawRoundRect(selectRect, strokeWidth, strokeWidth, selectPaint)
        }
    }

    /**
     * Draws the lifted notes on top. A note flagged as overlapped gets the dashed outline. Any
     * other note is filled with its own trackInfo color, or its row's when absent, then outlined
     * with colorNoteBorder, which the fade animator turns transparent.
     */
    private fun drawSelectedNotes(canvas: Canvas) {
        for (note in selectedNotes) {
            tempRect.set(note.rect ?: RectF())
            // Row taken from the rect's vertical center, so a note dragged partway takes the row
            // it mostly covers.
            val row = getTrackIndex(tempRect.top + rowHeight / 2)
            if (note.isSelected) {
                if (isRectVisible(tempRect)) {
                    canvas.drawRoundRect(tempRect, cornerRadius, cornerRadius, dashPaint)
                }
            } else {
                if (sheetList.size > row) {
                    notePaint.color =
                        note.trackInfo?.noteColor ?: sheetList[row][0].trackInfo!!.noteColor
                }
                if (isRectVisible(tempRect)) {
                    canvas.drawRoundRect(tempRect, cornerRadius, cornerRadius, notePaint)
                }

                selectPaint.color = colorNoteBorder
                selectPaint.style = Paint.Style.STROKE
                selectPaint.strokeWidth = cornerRadius

                tempRect.set(
                    tempRect.left,
                    tempRect.top,
                    tempRect.right,
                    tempRect.bottom
                )
                if (isRectVisible(tempRect)) {
                    canvas.drawRoundRect(tempRect, cornerRadius, cornerRadius, selectPaint)
                }
            }
        }
    }

    /**
     * Order matters. drawDragHighlights first sets the overlap flags that drawNotes and
     * drawSelectedNotes read in the same frame, and its previews lie beneath the notes.
     */
    private fun drawNoteLayers(canvas: Canvas?) {
        if (canvas == null) return

        // draw drag highlight backgrounds and mark selected notes
        drawDragHighlights(canvas)
        // draw all notes (skips deleted)
        drawNotes(canvas)
        // draw selected notes
        drawSelectedNotes(canvas)
    }

    /**
     * Drawn after the horizontal translation is undone, so the keys stay at the left edge while
     * following vertical scroll. Each key is a path with square left corners and right corners
     * drawn as arcs of one gap, colored by selectedTrack. A background-colored separator and the
     * row's centered icon follow.
     */
    private fun drawPianoKeys(canvas: Canvas?) {
        if (canvas == null) return

        val startX = paddingLeft.toFloat()
        var startY = paddingTop.toFloat()

        for (track in sheetList.indices) {
            trackPath.reset()
            trackPath.moveTo(startX, startY)
            trackPath.lineTo(startX + pianoWidth, startY)
            trackPath.arcTo(
                startX + pianoWidth - itemDecorationWidth * 2,
                startY,
                startX + pianoWidth,
                startY + itemDecorationWidth * 2,
                270f, 90f, false
            )

            trackPath.lineTo(startX + pianoWidth, startY + rowHeight)
            trackPath.arcTo(
                startX + pianoWidth - itemDecorationWidth * 2,
                startY + rowHeight - itemDecorationWidth * 2,
                startX + pianoWidth,
                startY + rowHeight,
                0f, 90f, false
            )

            trackPath.lineTo(startX, startY + rowHeight)
            trackPath.lineTo(startX, startY)

            fillPaint.color = if (selectedTrack == track) colorTrackSelected else colorTrackNormal
            canvas.drawPath(trackPath, fillPaint)
            fillPaint.color = colorBackground
            canvas.drawRect(
                startX,
                startY + rowHeight,
                startX + pianoWidth,
                startY + rowHeight + itemDecorationWidth,
                fillPaint
            )

            sheetList[track][0].trackInfo?.let {
                it.pianoIcon?.run {
                    canvas.drawBitmap(
                        this,
                        startX + (pianoWidth - width) / 2,
                        startY + (rowHeight - height) / 2,
                        bitmapPaint
                    )
                }
            }

            startY += rowHeight + itemDecorationWidth
        }
    }

    /**
     * The canvas here is shifted only vertically, so x is in view coordinates while note rects are
     * in content coordinates. positionX maps the playhead into content space. Each unflagged note
     * it overlaps gets its cached glow bitmap and the highlight bitmap, and every note runs its
     * own 22-frame state. The line and a gradient strip to its left come last.
     */
    private fun drawPlayhead(canvas: Canvas?) {
        if (canvas == null || playPosition == null || playheadX == -1f) return

        val now = System.currentTimeMillis()
        // Frames advance only once 19 ms or more of wall-clock time have passed. The time is
        // updated before the loop, so one step applies to all notes in a draw.
        if (lastFrameTime == 0L) lastFrameTime = now
        val elapsed = now - lastFrameTime >= 19
        if (elapsed) lastFrameTime = now

        val positionX = playPosition!! - offsetX + animOffset
        sheetList.forEachIndexed { row, notes ->
            notes.forEachIndexed { index, note ->
                if (index == 0) return@forEachIndexed
                if (!note.isSelected) {
                    val rect = note.rect ?: return@forEachIndexed
                    val left = rect.left
                    val right = rect.right

                    if (positionX >= left && positionX <= right) {
                        playRect.set(
                            left + offsetX - animOffset,
                            rect.top,
                            right + offsetX - animOffset,
                            rect.bottom
                        )

                        // A glow bitmap is built once per note with the row's glowColor;
                        // snapNotesToGrid and pushNotesRight clear it so its size follows edits.
                        if (note.cachedBitmap?.get() == null) {
                            val noteColor = sheetList[row][0].trackInfo!!.glowColor
                            val bitmap = createNoteBitmap(playRect, noteColor)
                            note.cachedBitmap = SoftReference(bitmap)
                        }

                        val bitmap = note.cachedBitmap?.get()

                        if (bitmap != null) {
                            canvas.drawBitmap(
                                bitmap,
                                left + offsetX - strokeWidth,
                                rect.top - strokeWidth,
                                null
                            )
                        }

                        canvas.drawBitmap(
                            playheadBitmap,
                            playheadX + cornerRadius - 1,
                            rect.top - playheadOffsetY,
                            playheadPaint
                        )

                        // A note whose frame is -2 starts its animation when the playhead enters
                        // it: -2 becomes -1 here, and the step below makes it 0.
                        if (elapsed && note.frame == -2) {
                            note.frame = -1
                        }
                    } else {
                        // After the playhead leaves, the animation runs on to frame 21 and then
                        // parks at -2, where it neither advances nor draws.
                        if (note.frame == 21) {
                            note.frame = -2;
                        }
                    }

                    if (elapsed && note.frame >= -1) {
                        note.frame++
                    }
                    // While the playhead is inside a note, frame 21 steps to 22, which wraps to 0.
                    if (note.frame >= 22) note.frame = 0

                    if (note.frame in 0..21) {
                        if (bitmapCache?.get() == null) {
                            loadNoteFrames()
                        }

                        val bitmap = bitmapCache?.get()?.get(note.frame)

                        if (bitmap != null) {
                            canvas.drawBitmap(bitmap, playheadX + strokeWidth, rect.top, bitmapPaint)
                        }
                    }
                }
            }
        }

        playheadPaint.strokeWidth = strokeWidth
        playheadPaint.color = colorPlayLine
        playheadPaint.style = Paint.Style.STROKE
        canvas.drawLine(playheadX, 0f, playheadX, contentHeight - paddingBottom, playheadPaint)
        playheadPaint.style = Paint.Style.FILL

        // setTranslate replaces the matrix, so the gradient starts one cell left of the playhead.
        shaderMatrix.also {
            playheadShader.getLocalMatrix(it)
            it.setTranslate(playheadX - cellWidth, 0f)
        }

        playheadShader.setLocalMatrix(shaderMatrix)
        playheadPaint.shader = playheadShader
        canvas.drawRect(
            playheadX - pianoGap, 0f,
            playheadX, contentHeight - paddingBottom, playheadPaint
        )
        playheadPaint.shader = null
    }

    /**
     * For each lifted note, previews where it would land and flags the row notes it would overlap.
     * The landing tick comes from the left edge plus three quarters of a cell. In mode 1 the tick
     * length is kept; in mode 2 the end tick comes from the right edge. Any note in the target row
     * whose rect touches the preview gets isSelected, so it is drawn dashed and
     * removeSelectedNotes deletes it on drop.
     */
    private fun drawDragHighlights(canvas: Canvas) {
        clearSelectedFlags()

        for (note in selectedNotes) {
            tempRect.set(note.rect ?: RectF())
            val row = getTrackIndex(tempRect.top + rowHeight / 2)
            val offsetLeft = tempRect.left + cellWidth * 3 / 4
            val tickStart = getTickIndex(offsetLeft)
            val tickEnd =
                if (touchMode == 1) note.endTick + tickStart - note.startTick else getTickIndex(
                    tempRect.right + cellWidth * 3 / 4
                )
            val left = getTickX(tickStart)
            val top = getRowTop(row)
            // A row outside sheetList yields an empty list, so nothing is flagged for it.
            val currentRow = if (sheetList.size > row && row >= 0) sheetList[row] else mutableListOf()

            if (touchMode != -1 && !note.isSelected) {
                when (touchMode) {
                    1 -> {
                        fillPaint.color = colorDragNote
                        dragRect.set(
                            left,
                            top,
                            getNoteRight(note, left) - itemDecorationWidth,
                            getRowBottom(top) - itemDecorationWidth
                        )
                        if (isRectVisible(dragRect)) {
                            canvas.drawRoundRect(dragRect, cornerRadius, cornerRadius, fillPaint)
                        }
                    }

                    2 -> {
                        fillPaint.color = colorDragNoteAlt
                        dragRect.set(
                            left,
                            top - itemDecorationWidth,
                            getTickX(tickEnd) - itemDecorationWidth,
                            top + rowHeight - itemDecorationWidth
                        )
                        if (isRectVisible(dragRect)) {
                            canvas.drawRect(dragRect, fillPaint)
                        }
                    }
                }
                for (cm in currentRow) {
                    val rect = cm.rect ?: continue
                    if (rect.contains(dragRect) || RectF.intersects(dragRect, rect)) {
                        cm.isSelected = true
                    }
                }
            }
        }
    }

    /**
     * Draws a band along the top of the view that fades downward over 40 dp, with alpha from
     * animateAlpha, plus a label every 8 ticks. Subtracting offsetY pins both to the visible top.
     * Labels add this.offsetX so they move sideways with the grid, while the band spans the longer
     * view side.
     */
    private fun drawTickIndex(canvas: Canvas?) {
        if (canvas == null) return

        val startX = paddingLeft + pianoWidth

        val endY = paddingTop + context.dpToPx(40f) - offsetY

        val gradient = LinearGradient(
            startX,
            paddingTop - offsetY,
            paddingLeft + pianoWidth,
            endY,
            Color.parseColor("#993F1579"),
            Color.parseColor("#003F1579"),
            Shader.TileMode.CLAMP
        )

        // The cursor starts at the piano column's right edge and moves one column pitch per tick,
        // so each label sits near the right end of its tick's cell.
        var offsetX = startX

        tickIndexBgPaint.shader = gradient
        tickIndexBgPaint.alpha = alpha

        canvas.drawRect(
            startX,
            0f + paddingTop - offsetY,
            maxOf(measuredWidth, measuredHeight) - paddingRight.toFloat(),
            endY,
            tickIndexBgPaint
        )

        for (tick in 1..maxTickCount) {
            offsetX += cellWidth + itemDecorationWidth
            if (tick % 8 == 0) {
                val text = tick.toString()
                val textWidth = tickIndexTxtPaint.measureText(text)
                val metrics = tickIndexTxtPaint.fontMetrics
                val textHeight = metrics.bottom - metrics.top + metrics.leading

                canvas.drawText(
                    text, offsetX - strokeWidth - itemDecorationWidth - (textWidth / 2) + this.offsetX,
                    strokeWidth - offsetY + textHeight / 2, tickIndexTxtPaint
                )
            }
        }
    }

    /**
     * Hit test in content coordinates. It picks the row from y, skips entry 0 and lays out notes
     * that lack a rect. Returns [row, index] of the first note whose rect contains the point,
     * edges included. Returns null for a row outside sheetList or when nothing is hit.
     */
    private fun findNoteAt(x: Float, y: Float): Array<Int>? {
        val row = getTrackIndex(y)
        if (row < 0 || row >= sheetList.size) return null
        sheetList[row].forEachIndexed { index, note ->
            if (index <= 0) return@forEachIndexed
            if (note.rect == null) {
                layoutNote(note, note.startTick, note.endTick, row)
            }
            val rect = note.rect
            if (rect != null && rect.left <= x && rect.top <= y && rect.right >= x && rect.bottom >= y) {
                return arrayOf(row, index)
            }
        }
        return null
    }

    /**
     * Glow image: a rounded rect the size of rect, drawn inset by strokeWidth with a shadow of
     * radius strokeWidth in the same color. The bitmap is twice the padded size, which leaves room
     * around the shape for the shadow.
     */
    private fun createNoteBitmap(rect: RectF, color: Int): Bitmap {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = color
        paint.setShadowLayer(strokeWidth, 0f, 0f, color)

        val bitmapWidth = (2f * (rect.width() + strokeWidth)).toInt()
        val bitmapHeight = (2f * (rect.height() + strokeWidth)).toInt()

        val bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.TRANSPARENT)

        val canvas = Canvas(bitmap)

        canvas.drawRoundRect(
            strokeWidth,
            strokeWidth,
            strokeWidth + rect.width(),
            rect.height() + strokeWidth, cornerRadius, cornerRadius, paint
        )

        return bitmap
    }

    /**
     * Bottom of a note in a row, one gap short of the row pitch.
     */
    private fun getRowBottom(top: Float): Float {
        return top + rowHeight - itemDecorationWidth
    }

    /**
     * Left edge of a note starting at tick index: padding, piano column and its gap, index column
     * pitches, plus one gap. With paddingLeft 0, pianoWidth 60, pianoGap 4, cellWidth 50 and gap
     * 2, tick 0 is at 66 and tick 8 at 482.
     */
    private fun getTickX(index: Int): Float {
        return paddingLeft + pianoWidth + pianoGap + (cellWidth * index + index * itemDecorationWidth) + itemDecorationWidth
    }

    /**
     * Right edge = left + duration cells + (duration - 1) gaps - one gap, so a one-tick note is
     * cellWidth - itemDecorationWidth wide. Without startX it uses the rect's left, and 0 when
     * that is also missing.
     */
    private fun getNoteRight(note: NoteModel, startX: Float?): Float {
        val left = startX ?: note.rect?.left
        val duration = note.endTick - note.startTick
        return (left ?: 0f) + cellWidth * duration + itemDecorationWidth * (duration - 1) - itemDecorationWidth
    }

    private fun createTickIndexBgPaint(): Paint {
        return Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = Color.parseColor("#33ffffff")
        }
    }

    /**
     * Decodes all 22 frames on every call; drawPlayhead indexes them by note.frame from 0 to 21.
     */
    private fun loadNoteFrames() {
        val frames = arrayOf(
            BitmapFactory.decodeResource(resources, R.mipmap.black_00),
            BitmapFactory.decodeResource(resources, R.mipmap.black_01),
            BitmapFactory.decodeResource(resources, R.mipmap.black_02),
            BitmapFactory.decodeResource(resources, R.mipmap.black_03),
            BitmapFactory.decodeResource(resources, R.mipmap.black_04),
            BitmapFactory.decodeResource(resources, R.mipmap.black_05),
            BitmapFactory.decodeResource(resources, R.mipmap.black_06),
            BitmapFactory.decodeResource(resources, R.mipmap.black_07),
            BitmapFactory.decodeResource(resources, R.mipmap.black_08),
            BitmapFactory.decodeResource(resources, R.mipmap.black_09),
            BitmapFactory.decodeResource(resources, R.mipmap.black_10),
            BitmapFactory.decodeResource(resources, R.mipmap.black_11),
            BitmapFactory.decodeResource(resources, R.mipmap.black_12),
            BitmapFactory.decodeResource(resources, R.mipmap.black_13),
            BitmapFactory.decodeResource(resources, R.mipmap.black_14),
            BitmapFactory.decodeResource(resources, R.mipmap.black_15),
            BitmapFactory.decodeResource(resources, R.mipmap.black_16),
            BitmapFactory.decodeResource(resources, R.mipmap.black_17),
            BitmapFactory.decodeResource(resources, R.mipmap.black_18),
            BitmapFactory.decodeResource(resources, R.mipmap.black_19),
            BitmapFactory.decodeResource(resources, R.mipmap.black_20),
            BitmapFactory.decodeResource(resources, R.mipmap.black_21)
        )
        bitmapCache = SoftReference(frames)
    }

    /**
     * Tests a content-space rect against the viewport [-offsetX, measuredWidth - offsetX] ×
     * [-offsetY, measuredHeight - offsetY]. A rect that only touches an edge counts as hidden.
     */
    private fun isRectVisible(rect: RectF): Boolean {
        return rect.left < measuredWidth - offsetX && 0f - offsetX < rect.right && rect.top < measuredHeight - offsetY && 0f - offsetY < rect.bottom
    }

    /**
     * Top of a note in row, one gap below the row's grid top.
     */
    private fun getRowTop(row: Int): Float {
        return paddingTop + (rowHeight + itemDecorationWidth) * row + itemDecorationWidth
    }

    /**
     * Floor of the distance below paddingTop divided by the row pitch. Negative results become 0,
     * and there is no upper bound, so callers compare with sheetList.size. With paddingTop 0,
     * rowHeight 80 and gap 2, y = 170 gives 170 / 82 = 2.07, so row 2.
     */
    private fun getTrackIndex(y: Float): Int {
        val row = ((y - paddingTop) / (rowHeight + itemDecorationWidth)).toInt()
        return if (row < 0) 0 else row
    }

    /**
     * Works out to the column count at x, minus 1, clamped to 0..maxTickCount; x includes the
     * piano column. Example with pianoWidth 60, pianoGap 4, cellWidth 50 and gap 2: tick 3 starts
     * at 222. Then 222 + 25 = 247, and 247 / 52 = 4.75, truncated to 4, gives 3.
     */
    private fun getTickIndex(x: Float): Int {
        var col =
            ((x / ((cellWidth + itemDecorationWidth) * 8) * 8).toInt() - 1)
        if (col < 0) col = 0 else if (col >= maxTickCount) col = maxTickCount
        return col
    }

    /**
     * View-space check; the piano gap is not part of the key area.
     */
    private fun isInPianoArea(x: Float): Boolean {
        return x <= paddingLeft + pianoWidth && x > paddingLeft
    }

    /**
     * True only for a one-tick note with a leftward dx; onTouchEvent then picks dragging for it.
     */
    private fun canResizeNote(track: Int, index: Int, dx: Float): Boolean {
        if (sheetList[track].size > index) {
            val note = sheetList[track][index]

            if (note.endTick - note.startTick == 1 && dx < 0) {
                return true
            }
        }
        return false
    }

    /**
     * The dx argument is a content x. Returns true when the tick under it is the note's last tick:
     * a note from tick 4 to 6 matches an x over tick 5, because 6 == 5 + 1.
     */
    private fun isNoteEndingAt(track: Int, index: Int, dx: Float): Boolean {
        if (sheetList[track].size > index) {
            val note = sheetList[track][index]

            if (note.endTick == getTickIndex(dx) + 1) return true
        }
        return false
    }

    /**
     * Normalizes the corners so leftward or upward bands work. Then it replaces the selection with
     * every row entry whose rect intersects the band, recording each entry's row from its top and
     * the row's first-entry trackInfo. Picked notes stay in their rows until a drag moves them.
     */
    private fun selectNotesInRect(left: Float, top: Float, right: Float, bottom: Float) {
        var l = left
        var r = right
        var t = top
        var b = bottom
        if (l > r) {
            val tmp = l
            l = r
            r = tmp
        }
        if (t > b) {
            val tmp = t
            t = b
            b = tmp
        }
        selectRect.set(l, t, r, b)
        selectedNotes.clear()
        sheetList.forEachIndexed { row, notes ->
            notes.forEachIndexed { index, note ->
                val rect = note.rect
                if (rect != null && RectF.intersects(rect, selectRect)) {
                    note.track = getTrackIndex(note.rect?.top ?: 0f)
                    note.trackInfo = sheetList[row][0].trackInfo
                    selectedNotes.add(note)
                }
            }
        }
        invalidate()
    }

    /**
     * Checks the bottom, top, right and left zones in that order; each is about one row or cell
     * deep at the view edge. If the finger is in a zone, the lifted notes reach that edge and the
     * step points outward by more than touchSlop, a linear scroll to that content end starts.
     * Being in a zone with notes at the edge returns without stopping a running scroll; otherwise
     * any autoscroll stops.
     */
    private fun autoScrollAtEdge(dx: Float, dy: Float) {
        var minLeft: Float? = null
        var maxRight: Float? = null
        var minTop: Float? = null
        var maxBottom: Float? = null

        selectedNotes.forEach { note ->
            val left = note.rect?.left
            val right = note.rect?.right
            val top = note.rect?.top
            val bottom = note.rect?.bottom

            if (minLeft == null || (left ?: paddingLeft.toFloat()) < minLeft!!) {
                minLeft = left
            }
            if (minTop == null || (top ?: paddingTop.toFloat()) < minTop!!) {
                minTop = top
            }
            if (maxBottom == null || (bottom ?: 0f) > maxBottom!!) {
                maxBottom = bottom
            }
            if (maxRight == null || (right ?: 0f) > maxRight!!) {
                maxRight = right
            }
        }

        val paddingBot = if (hasShowPiano) paddingBottom else 0
        // The bottom zone applies only while the content still extends below the view.
        if (touchPoint[1] > measuredHeight - rowHeight - paddingBot && measuredHeight - offsetY < contentHeight) {
            if ((maxBottom ?: 0f) >= measuredHeight - offsetY - paddingBot) {
                if (dy > touchSlop) {
                    if (scrollAnimator == null) {
                        animateScrollY(offsetY, measuredHeight - contentHeight)
                    }
                }
                return
            }
        }

        if (touchPoint[1] < rowHeight + paddingTop) {
            if ((minTop ?: 0f) <= -offsetY) {
                if (dy < -touchSlop) {
                    if (scrollAnimator == null) {
                        animateScrollY(offsetY, 0f)
                    }
                }
                return
            }
        }

        val paddingRig = paddingRight
        if (touchPoint[0] > measuredWidth - cellWidth - paddingRig && measuredWidth - offsetX < contentWidth) {
            if ((maxRight ?: 0f) >= measuredWidth - offsetX) {
                if (dx > touchSlop) {
                    if (scrollAnimator == null) {
                        animateScrollX(offsetX, measuredWidth - contentWidth)
                    }
                }
                return
            }
        }

        if (touchPoint[0] < cellWidth + pianoGap + pianoWidth + paddingLeft) {
            // The left zone compares with the visible timeline start, one piano column and gap to
            // the right of the scroll position.
            if ((minLeft ?: 0f) <= -offsetX + pianoWidth + pianoGap) {
                if (dx < -touchSlop) {
                    if (scrollAnimator == null) {
                        animateScrollX(offsetX, 0f)
                    }
                }
                return
            }
        }

        stopScrollAnimation()
    }

    /**
     * Confirm action for a multi-note tap: marking the selection deleted lets removeDeletedNotes
     * drop the notes still in rows.
     */
    private fun releaseSelectedNotes() {
        selectedNotes.forEach { it.isDeleted = true }
        removeDeletedNotes()
        selectedNotes.clear()
        invalidate()
    }

    /**
     * Commits a drag. Each lifted note takes its row from the rect's vertical center and its start
     * tick from the left edge plus half a cell, keeping its tick length. It is appended to that
     * row with its glow cache cleared. A single dropped note starts the border fade, whose end
     * clears selectedNotes.
     */
    private fun snapNotesToGrid() {
        stopScrollAnimation()
        selectedNotes.forEach { note ->
            note.rect?.let { rect ->
                val row = getTrackIndex(rect.top + rowHeight / 2)
                val start = getTickIndex(rect.left + cellWidth / 2)
                layoutNote(note, start, note.endTick - note.startTick + start, row)

                note.isSelected = false
                if (row < sheetList.size) {
                    note.trackInfo = sheetList[row][0].trackInfo
                }

                sheetList[row].add(note)
                note.cachedBitmap?.clear()
            }
        }
        if (selectedNotes.size == 1) {
            startColorFade()
        }
        removeDeletedNotes()
        invalidate()
    }

    /**
     * Adds view-space deltas to the offsets, then clamps and notifies the listener. Clearing
     * isFlinging stops computeScroll from overwriting these offsets with the scroller's position.
     */
    fun scrollByOffset(dx: Int, dy: Int) {
        isFlinging = false
        scroller.startScroll(-offsetX.toInt(), -offsetY.toInt(), -dx, -dy)
        offsetX += dx
        offsetY += dy
        clampScroll()
    }

    /**
     * deltaX and deltaY are target offsets; the offsets move linearly to them in 250 ms and are
     * clamped each frame. Going from offsetX -100 to -300, the halfway frame sets -200.
     */
    fun smoothScrollTo(deltaX: Float, deltaY: Float) {
        val startX = offsetX
        val changeX = deltaX - startX
        val startY = offsetY
        val changeY = deltaY - startY

        val animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = (250).toLong()
            addUpdateListener {
                val fraction = it.animatedValue as Float
                offsetX = startX + fraction * changeX
                offsetY = startY + fraction * changeY
                clampScroll()
            }
        }
        animator.start()
    }

    /**
     * Offsets stay at or below 0 and become 0 when the view is larger than the content. They stop
     * where the content end meets the view end: with measuredWidth 1000 and contentWidth 3000,
     * offsetX stays within [-2000, 0].
     */
    private fun clampScroll() {
        if (offsetY > 0) {
            offsetY = 0f
        } else if (measuredHeight > contentHeight) {
            offsetY = 0f
        } else if (contentHeight > 0 && measuredHeight - offsetY > contentHeight) {
            offsetY = (measuredHeight - contentHeight)
        }

        if (offsetX > 0) {
            offsetX = 0f
        } else if (measuredWidth > contentWidth) {
            offsetX = 0f
        } else if (contentWidth > 0 && measuredWidth - offsetX > contentWidth) {
            offsetX = (measuredWidth - contentWidth)
        }

        onScrollListener?.onScrolled(-offsetX, -offsetY)
        invalidate()
    }

    /**
     * Edge autoscroll at one pixel per millisecond with a linear interpolator. Each frame scrolls
     * to the animated value and shifts the lifted notes by the opposite of the scroll step, so
     * they stay under the finger. When offsetX moves from -100 to -103, the notes move +3 in
     * content space.
     */
    private fun animateScrollX(from: Float, to: Float) {
        var lastValue = offsetX

        scrollAnimator = ValueAnimator.ofFloat(from, to).apply {
            interpolator = LinearInterpolator()
            duration = (Math.abs(to - from) / 1).toLong()
            addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                val dx = value - offsetX
                scrollByOffset(dx.toInt(), 0)
                moveSelectedNotes(-(value - lastValue), 0f)
                invalidate()
                lastValue = value
            }
        }
        scrollAnimator?.start()
    }

    /**
     * Vertical counterpart of animateScrollX, with the same speed and the same note compensation.
     */
    private fun animateScrollY(from: Float, to: Float) {
        var lastValue = offsetY

        scrollAnimator = ValueAnimator.ofFloat(from, to).apply {
            interpolator = LinearInterpolator()
            duration = (Math.abs(to - from) / 1).toLong()
            addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                val dy = value - offsetY
                scrollByOffset(0, dy.toInt())
                moveSelectedNotes(0f, -(value - lastValue))
                invalidate()
                lastValue = value
            }
        }
        scrollAnimator?.start()
    }

    /**
     * Commits a stretch: the start tick stays and the end tick comes from the right edge less a
     * quarter cell. With the sizes from getTickIndex, a tick-3 note with right edge 270 gives
     * 257.5 / 52, so tick 3 and end 4. Stretched to 300 it gives 287.5 / 52, so tick 4 and end 5.
     * Notes go back into the row at their vertical center and lose their glow cache.
     */
    private fun pushNotesRight() {
        selectedNotes.forEach { note ->
            note.rect?.let { rect ->
                val row = getTrackIndex(rect.top + rowHeight / 2)
                val rightEdge = getTickIndex((note.rect?.right ?: 0f) - cellWidth * 1 / 4)
                layoutNote(note, note.startTick, rightEdge + 1, row)
                note.isSelected = false
                if (row < sheetList.size) {
                    sheetList[row].add(note)
                }
                note.cachedBitmap?.clear()
            }
        }
        removeDeletedNotes()
        invalidate()
    }

    /**
     * Deletes every row note flagged isSelected, skipping entry 0, highest index first. Notes
     * lifted into selectedNotes are not in rows, so they are left alone.
     */
    fun removeSelectedNotes() {
        val indicesToRemove = mutableListOf<Int>()
        for (row in sheetList) {
            indicesToRemove.clear()
            row.forEachIndexed { index, item ->
                if (index > 0 && item.isSelected) {
                    indicesToRemove.add(index)
                }
            }
            indicesToRemove.indices.reversed().forEach { idx ->
                row.removeAt(indicesToRemove[idx])
            }
        }
        invalidate()
    }

    /**
     * Adds a one-tick note at the content point and selects it, unless some entry of the row
     * already covers that tick. Returns [row, index] of the new note, which sits at the row's end
     * while also being in selectedNotes.
     */
    private fun insertNoteAt(x: Float, y: Float): Array<Int>? {
        selectedNotes.clear()
        val row = getTrackIndex(y)
        if (row < 0 || row >= sheetList.size) return null
        val track = sheetList[row]
        val col = getTickIndex(x)

        // The row's entry 0 is included in this check.
        val existed =
            track.any { n -> n.startTick <= col && n.endTick >= col + 1 }
        if (existed) return null
        val note = NoteModel(col, col + 1, 100)
        track.add(note)
        selectedNotes.add(note)

        invalidate()
        return arrayOf(row, track.size - 1)
    }

    /**
     * Runs the 200 ms border fade, which empties selectedNotes when it ends.
     */
    private fun startColorFade() {
        colorFadeAnimator.start()
    }

    /**
     * Moves the playhead across the sheet and scrolls along with it.
     *
     * @return false when there is nothing to play
     */
    fun startPlayAnimation(playTime: Long, durationTicks: Long): Boolean {
        if (durationTicks <= 0) return false

        playing = true

        removeSelectedNotes()
        // startOffset is the scrolled distance in the units of durationTicks, 240 per column, and
        // endOffset is the last column to reach. Example: with itemWidth 52, offsetX 0 and gap 2
        // the scroll is negative, so startOffset is 0. durationTicks 2400 then gives endOffset 10
        // and targetX 520.
        val scrollOffset = offsetMoveX - itemDecorationWidth * 3
        var startOffset = (scrollOffset / itemWidth * 240).toLong()
        if (startOffset < 0) startOffset = 0L

        val endOffset = (durationTicks + startOffset) / 240

        val targetX = endOffset * (cellWidth + itemDecorationWidth)
        val startX = getTimelineStartX()
        val distance = targetX - startX
        // The time startX takes at speed distance / playTime. Adding it to playTime extends the
        // sweep for the piano column; the sum is divided by 1000 for the animator.
        val duration = startX / (distance / playTime)

        playAnimator?.cancel()
        playheadX = -1f
        animOffset = 0f
        val initialOffset = offsetX
        val playF = startX - initialOffset
        val startF = (maxOf(measuredWidth, measuredHeight) - startX)
        // maxPosition is where the playhead stops and the sheet scrolls instead: half the longer
        // view side, or targetX when the whole sweep ends before that. adjuX is the progress near
        // the grid end after which the playhead moves again.
        val playLimit = maxOf(measuredWidth, measuredHeight) / 2F
        val middle = playLimit

        val maxPlayOffset = startX + targetX
        val maxPosition = if (maxPlayOffset < middle) targetX else middle
        val newEndX = startX + maxTickCount * (cellWidth + itemDecorationWidth)
        val adjuX = newEndX - startF / 2

        // Each frame places the playhead at the initial offset plus progress. Between maxPosition
        // and adjuX it is pinned, and offsetX is set directly so the notes pass under it; past
        // adjuX it advances from maxPosition. Within 1 px of the end the playhead hides and the
        // listener is told playback stopped.
        playAnimator = ValueAnimator.ofFloat(playF, maxPlayOffset).apply {
            interpolator = LinearInterpolator()
            addUpdateListener { animation ->
                val progress = animation.animatedValue as Float
                playPosition = initialOffset + progress
                val position = playPosition ?: 0f
                playheadX = position

                if (position >= maxPosition && progress <= adjuX) {
                    playheadX = maxPosition
                    animOffset = -(position - maxPosition)
                    offsetX = (animOffset + initialOffset)
                } else {
                    if (progress > adjuX) {
                        playheadX = maxPosition + progress - adjuX
                    }
                }
                if (abs(progress - maxPlayOffset) <= 1) {
                    playheadX = -1f
                    animOffset = 0f
                    playPosition = null
                    onPlayingAnimStopListener?.onPlayingStop()
                    playing = false
                }
                invalidate()
            }
        }
        playAnimator?.duration = ((playTime + duration) / 1000).toLong()
        playAnimator?.start()
        return true
    }

    /**
     * Hides the playhead by clearing playPosition; offsetX stays wherever playback scrolled it.
     */
    fun stopPlayAnimation() {
        playAnimator?.cancel()
        playPosition = null
        playing = false
        invalidate()
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }

    /**
     * With the default argument the start value is -strokeWidth, which the clamp turns into 0.
     * Otherwise it is the timeline start plus the horizontal scroll distance.
     */
    fun getMinScrollX(ignoreOffset: Boolean = true): Float {
        var minOffsetX = getTimelineStartX() - offsetX
        if (ignoreOffset) {
            minOffsetX = -strokeWidth
        }
        if (minOffsetX < 0) {
            minOffsetX = 0f
        }
        return minOffsetX
    }

    /**
     * Content x where the tick area begins; a note at tick 0 starts one gap further right.
     */
    fun getTimelineStartX(): Float {
        return paddingLeft + pianoWidth + pianoGap
    }

    fun updateNoteLayout(noteModel: NoteModel, startTick: Int, endTick: Int, track: Int) {
        layoutNote(noteModel, startTick, endTick, track)
    }

    /**
     * Fling positions are positive scroll distances and are negated into offsets; clamping runs on
     * every scroller step.
     */
    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            val x = scroller.currX.toFloat()
            val y = scroller.currY.toFloat()
            if (isFlinging) {
                offsetX = -x
                offsetY = -y
            }
            clampScroll()
        }
    }

    /**
     * True when any row holds an entry besides its first.
     */
    fun hasMultiNoteTrack(): Boolean {
        for (track in sheetList) {
            if (track.size > 1) {
                return true
            }
        }
        return false
    }

    /**
     * 遍历所有音轨，统计有效音符数量（排除音轨首项和已选中/已删除的音符）
     * @return 总音符数
     */
    val contentSize: Int
        get() {
            // Notes lifted into selectedNotes are no longer in rows, so they are not counted
            // either.
            var count = 0
            sheetList.forEach { track ->
                if (track.size > 1) {
                    track.forEachIndexed { index, note ->
                        if (index > 0 && !note.isSelected && !note.isDeleted) {
                            count++
                        }
                    }
                }
            }
            return count
        }

    /**
     * Grid, notes and band use both offsets. The second translate cancels only the horizontal one,
     * so playhead, tick labels and piano keys follow vertical scroll alone, and the keys are drawn
     * last, on top.
     */
    override fun onDraw(canvas: Canvas?) {
        canvas?.drawColor(colorBackground)
        canvas?.translate(offsetX, offsetY)
        drawGrid(canvas)
        drawNoteLayers(canvas)
        drawSelectRect(canvas)
        canvas?.translate(-offsetX, 0f)
        drawPlayhead(canvas)
        drawTickIndex(canvas)
        drawPianoKeys(canvas)
    }

    /**
     * Every path returns true, so the view receives the whole event stream. Once any playback has
     * been started, each event stops it and notifies the listener.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (playAnimator != null) {
            stopPlayAnimation()
            onPlayingAnimStopListener?.onPlayingStop()
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain()
        }
        velocityTracker?.addMovement(event)
        val action = event.actionMasked
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                // A down stops a running fling, resets the border color and cancels its fade, so
                // the selection survives into the new gesture.
                if (!scroller.isFinished) {
                    scroller.abortAnimation()
                }

                colorNoteBorder = Color.parseColor("#ffffffff")
                colorFadeAnimator.cancel()

                touchPoint[0] = event.x
                touchPoint[1] = event.y
                pointerId = event.getPointerId(event.actionIndex)
                // Hit test in content coordinates. An empty cell arms the long press; a note
                // inside a multi-note selection enters mode 6 at once.
                hitPosition = findNoteAt(touchPoint[0] - offsetX, touchPoint[1] - offsetY)

                if (hitPosition == null) {
                    postDelayed(longPressRunnable, 200)
                } else {
                    if (hasSameNoteAt(hitPosition!![0], hitPosition!![1])) {
                        touchMode = 6
                        return true
                    }
                }

                // The key column takes precedence over the sheet: it highlights and previews the
                // row, ends playback, drops overlapped notes and cancels the long press.
                if (isInPianoArea(event.x)) {
                    selectedTrack = getTrackIndex(event.y - offsetY)
                    if (selectedTrack != -1 && sheetList.size > selectedTrack) {
                        onMidiNoteEventListener?.onNotePreview(sheetList[selectedTrack][0].trackInfo?.key ?: 0)
                    }

                    removeSelectedNotes()
                    stopPlayAnimation()
                    onPlayingAnimStopListener?.onPlayingStop()
                    removeCallbacks(longPressRunnable)

                    touchMode = 5
                    invalidate()
                } else {
                    touchMode = 0
                }

                return true
            }

            MotionEvent.ACTION_MOVE -> {
                // A second finger, or mode 4, scrolls the sheet by the step since the last handled
                // move and shows the tick band. Only moves of the original pointer count. Steps
                // under touchSlop build up because touchPoint is not updated.
                if (event.pointerCount >= 2 || touchMode == 4) {
                    animateAlpha(true)
                    removeCallbacks(longPressRunnable)
                    val moveIndex = event.getPointerId(event.actionIndex)
                    if (moveIndex == pointerId) {
                        val offsetXLocal = (event.x - touchPoint[0]).toInt()
                        val offsetYLocal = (event.y - touchPoint[1]).toInt()
                        if (Math.abs(offsetXLocal) >= touchSlop || Math.abs(offsetYLocal) >= touchSlop) {
                            scrollByOffset(offsetXLocal, offsetYLocal)
                            invalidate()
                            touchPoint[0] = event.x
                            touchPoint[1] = event.y
                        }
                    }
                } else if (event.pointerCount == 1) {
                    when (touchMode) {
                        // Sliding along the keys previews each newly entered row once.
                        5 -> {
                            // 移除长按 Runnable
                            removeCallbacks(longPressRunnable)
                            if (isInPianoArea(event.x)) {
                                val oldSelectedTrack = selectedTrack
                                selectedTrack = getTrackIndex(event.y - offsetY)
                                invalidate()
                                if (selectedTrack >= 0 && oldSelectedTrack != selectedTrack && sheetList.size > selectedTrack) {
                                    onMidiNoteEventListener?.onNotePreview(
                                        sheetList[selectedTrack][0].trackInfo?.key ?: 0
                                    )
                                }
                            }
                            return true
                        }
                        // Rubber band from the down point to the finger, rebuilt on every move.
                        3 -> {
                            removeCallbacks(longPressRunnable)
                            removeSelectedNotes()
                            stopPlayAnimation()
                            onPlayingAnimStopListener?.onPlayingStop()
                            selectNotesInRect(
                                touchPoint[0] - offsetX,
                                touchPoint[1] - offsetY,
                                event.x - offsetX,
                                event.y - offsetY
                            )
                            return true
                        }
                        // touchPoint stays at the down point, so moveNoteAt receives the total
                        // horizontal distance.
                        2 -> {
                            hitPosition?.let { pos ->
                                stopPlayAnimation()
                                onPlayingAnimStopListener?.onPlayingStop()
                                moveNoteAt(event.x - touchPoint[0], pos[0], pos[1])
                            }
                            return true
                        }
                        // dragNote gets the step since the last move, and touchPoint then
                        // advances.
                        1 -> {
                            removeCallbacks(longPressRunnable)
                            hitPosition?.let { pos ->
                                stopPlayAnimation()
                                onPlayingAnimStopListener?.onPlayingStop()
                                dragNote(
                                    event.x - touchPoint[0],
                                    event.y - touchPoint[1],
                                    pos[0],
                                    pos[1]
                                )
                                touchPoint[0] = event.x
                                touchPoint[1] = event.y
                            }
                            return true
                        }
                        else -> {
                            // Classifies mode 0 or 6 once the finger has moved. A horizontal move
                            // needs more than 10 px, a vertical one only touchSlop.
                            val dx = abs(event.x - touchPoint[0])
                            val dy = abs(event.y - touchPoint[1])
                            if (dx > 10 && dx >= dy) {
                                // From a multi-selection, any move drags the whole selection,
                                // which stays in selectedNotes.
                                if (touchMode == 6) {
                                    touchMode = 1
                                    return true
                                }
                                when {
                                    // Leftward from empty space starts a rubber band; rightward
                                    // inserts a note at the down point and stretches it. On a
                                    // note, a leftward move of a one-tick note drags it, and a
                                    // finger over the note's last tick stretches it. Anything else
                                    // drags.
                                    event.x - touchPoint[0] < 0 && hitPosition == null -> touchMode = 3
                                    hitPosition == null -> {
                                        removeCallbacks(longPressRunnable)
                                        removeSelectedNotes()
                                        stopPlayAnimation()
                                        onPlayingAnimStopListener?.onPlayingStop()

                                        hitPosition = insertNoteAt(
                                            touchPoint[0] - offsetX,
                                            touchPoint[1] - offsetY
                                        )
                                        hitPosition?.let { hit ->
                                            onMidiNoteEventListener?.onNotePreview(
                                                sheetList[hit[0]][0].trackInfo?.key ?: 0
                                            )
                                        }
                                        touchMode = 2
                                    }
                                    event.x - touchPoint[0] < 0 && hitPosition != null && canResizeNote(hitPosition!![0], hitPosition!![1], event.x - touchPoint[0]) ->
                                        touchMode = 1
                                    isNoteEndingAt(hitPosition!![0], hitPosition!![1], event.x - offsetX) ->
                                        touchMode = 2
                                    else ->
                                        touchMode = 1
                                }
                                // Emptied so the first dragNote or moveNoteAt call lifts just the
                                // touched note.
                                selectedNotes.clear()
                            } else if (dy > touchSlop && dy > dx) {
                                if (touchMode == 6) {
                                    touchMode = 1
                                    return true
                                }
                                // Vertical: a drag when starting on a note, a rubber band from
                                // empty space.
                                touchMode = if (hitPosition != null) 1 else 3
                                selectedNotes.clear()
                            }
                        }
                    }
                }
            }
            // A second finger commits any drag or stretch in progress before scrolling takes over.
            MotionEvent.ACTION_POINTER_DOWN -> {
                if (touchMode == 1) {
                    removeSelectedNotes()
                    snapNotesToGrid()
                    hasChange = true
                } else if (touchMode == 2) {
                    pushNotesRight()
                    hasChange = true
                }
                touchMode = 4
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // A tap on a multi-selection asks the listener to confirm deleting it.
                if (touchMode == 6) {
                    removeSelectedNotes()
                    stopPlayAnimation()
                    onPlayingAnimStopListener?.onPlayingStop()

                    onMidiNoteEventListener?.onNoteDragEnd(selectedNotes.size) {
                        releaseSelectedNotes()
                        hasChange = true
                    }
                } else if (touchMode == 4) {
                    // Velocity in pixels per 800 ms, capped by the system maximum. A fling needs
                    // either axis above the system minimum and is bounded by the content size.
                    velocityTracker?.computeCurrentVelocity(800, maxFlingVelocity.toFloat())
                    val velocityX = velocityTracker?.xVelocity ?: 0f
                    val velocityY = velocityTracker?.yVelocity ?: 0f
                    val vx = velocityX.toInt()
                    val vy = velocityY.toInt()
                    if (alphaAnimator != null) {
                        animateAlpha(false)
                    }
                    if (Math.abs(vx) > minFlingVelocity || Math.abs(vy) > minFlingVelocity) {
                        if (playing) return true
                        isFlinging = true
                        scroller.fling(
                            -offsetX.toInt(),
                            -offsetY.toInt(),
                            -vx,
                            -vy,
                            0,
                            (contentWidth - measuredWidth).toInt(),
                            0,
                            (contentHeight - measuredHeight).toInt()
                        )
                        postInvalidate()
                    }
                } else if (touchMode == 0) {
                    // A tap. On a note, the listener confirms removing it. On an empty cell, a
                    // one-tick note is inserted, previewed and given the fading border; when
                    // several notes were selected, only the fade runs, which clears them.
                    // hasChange is set even when nothing is inserted.
                    removeSelectedNotes()
                    stopPlayAnimation()
                    onPlayingAnimStopListener?.onPlayingStop()

                    hasChange = true
                    if (hitPosition != null) {
                        selectedNotes.clear()
                        onMidiNoteEventListener?.onNoteDragEnd(1) {
                            removeNoteAt(hitPosition!![0], hitPosition!![1])
                        }
                    } else {
                        // 删除长按 Runnable
                        removeCallbacks(longPressRunnable)
                        if (selectedNotes.size <= 1) {
                            hitPosition = insertNoteAt(
                                touchPoint[0] - offsetX,
                                touchPoint[1] - offsetY
                            )
                            hitPosition?.let { hit ->
                                onMidiNoteEventListener?.onNotePreview(
                                    sheetList[hit[0]][0].trackInfo?.key ?: 0
                                )
                                startColorFade()
                            }
                        } else if (selectedNotes.size > 1) {
                            startColorFade()
                        }
                    }
                } else if (touchMode == 2) {
                    // Release after a stretch commits it.
                    pushNotesRight()
                    startColorFade()
                    hasChange = true
                } else if (touchMode == 1) {
                    // Release after a drag deletes overlapped notes, then drops the lifted ones
                    // into place.
                    removeSelectedNotes()
                    snapNotesToGrid()
                    hasChange = true
                } else if (touchMode == 3) {
                    // The rubber-band selection stays; only the band disappears.
                    clearSelectRect()
                } else if (touchMode == 5) {
                    selectedTrack = -1
                    invalidate()
                }
                // Every release returns to idle and resets the velocity samples.
                touchMode = -1
                velocityTracker?.clear()
                return true
            }
        }
        return true
    }

    /**
     * All zeros is the no-band marker that drawSelectRect checks.
     */
    private fun clearSelectRect() {
        selectRect.set(0f, 0f, 0f, 0f)
        invalidate()
    }

    /**
     * checks if you should show the alpha animation, if you want to show it
     * and it's been hidden, or if you want to hide it and its been shown
     *
     * @param showing visibility flag
     */
    private fun animateAlpha(showing: Boolean) {
        // Skips a fade-in that is already running or complete, and likewise a fade-out. Otherwise
        // it replaces any running fade with a 200 ms one starting from the current alpha.
        if (pianoAnimating && showing) {
            return
        }
        if (showing && alpha == 255) {
            return
        }
        if (pianoHidden && !showing ||
            !showing && alpha == 0
        ) {
            return
        }
        if (alphaAnimator != null) {
            alphaAnimator?.cancel()
            alphaAnimator = null
        }

        val anEnd = if (showing) {
            255
        } else {
            0
        }

        alphaAnimator = ValueAnimator.ofInt(alpha, anEnd)
        alphaAnimator?.duration = 200
        alphaAnimator?.addUpdateListener {
            alpha = it.getAnimatedValue() as? Int ?: anEnd

            if (alpha == anEnd) {
                pianoAnimating = false
                pianoHidden = false
            }
            invalidate()
        }
        alphaAnimator?.start()
        pianoAnimating = showing
        pianoHidden = !showing
    }

    fun updateContentHeight(isReset: Boolean) {
        if (isReset) {
            // Zeroing the width lets the next drawGrid compute it again.
            contentWidth = 0f
        }
        contentHeight = (paddingTop + (rowHeight + itemDecorationWidth) * sheetList.size + paddingBottom)

        // If the content bottom now ends above the view bottom, it scrolls down by the gap, and
        // clampScroll then aligns the bottom. With measuredHeight 1000, contentHeight 1200 and
        // offsetY -400 the sum is 800, so offsetY becomes -600 and clamps to -200.
        if (contentHeight + offsetY < measuredHeight) {
            val dx = 0
            val dy = (measuredHeight - contentHeight).toInt()
            scrollByOffset(dx, dy)
        }
    }

    /**
     * Keeps only entry 0 of each row, so each row must be non-empty.
     */
    fun keepFirstNotePerTrack() {
        sheetList.forEach {
            val note = it[0]
            it.clear()
            it.add(note)
        }
        selectedNotes.clear()
        invalidate()
    }

    /**
     * Adds a two-tick note after the latest note end, into [track] when it is valid, otherwise
     * into the track holding that note (track 10 when no track has notes), then scrolls to it.
     */
    fun appendNote(track: Int) {
        // Finds the latest endTick among the notes and the first row reaching it, deleting notes
        // flagged isSelected along the way.
        val removeIndices = mutableListOf<Int>()
        var lastTrack = 0
        var lastTick = 0
        sheetList.forEachIndexed { row, notes ->
            removeIndices.clear()
            notes.forEachIndexed { index, note ->
                if (index > 0) {
                    if (lastTick == 0 || lastTick < note.endTick) {
                        lastTick = note.endTick
                        lastTrack = row
                    }
                    if (note.isSelected) {
                        removeIndices.add(index)
                    }
                }
            }
            removeIndices.indices.reversed().forEach { idx ->
                notes.removeAt(removeIndices[idx])
            }
        }

        val scrollX: Int
        val scrollY: Int
        if (track < sheetList.size && track >= 0) {
            // Scrolls so the latest end lands where tick 8 sits with no scroll. getTickX(lastTick)
            // - getTickX(8) is (lastTick - 8) column pitches, so lastTick 20, pitch 52 and offsetX
            // 0 give scrollX 624.
            scrollX = (getTickX(lastTick) + offsetX - getTickX(8)).toInt()
            // Gives up when the new two-tick note would pass maxTickCount and the scroll would go
            // beyond the content end.
            if (offsetX - scrollX < measuredWidth - contentWidth && lastTick + 2 > maxTickCount) {
                return
            }
            sheetList[track].add(NoteModel(lastTick, lastTick + 2))
            val top = getRowTop(track)
            // No vertical scroll when the row's top is visible. A row above the view scrolls to
            // row 1's place; one below it scrolls to two row pitches above the bottom, less
            // paddingBottom.
            scrollY = if (top >= abs(offsetY) && top <= abs(offsetY) + measuredHeight - paddingBottom) {
                0
            } else {
                (if (top < abs(offsetY)) top + offsetY - getRowTop(1)
                else top + offsetY - (measuredHeight - (rowHeight + itemDecorationWidth) * 2) + paddingBottom).toInt()
            }
        } else {
            scrollX = (getTickX(lastTick) + offsetX - getTickX(8)).toInt()
            if (!hasMultiNoteTrack()) {
                // Uses row 10, which must exist in sheetList.
                lastTrack = 10
                val top = getRowTop(10)
                scrollY = if (top >= abs(offsetY) && top <= abs(offsetY) + measuredHeight - paddingBottom) {
                    0
                } else {
                    (if (top < abs(offsetY)) top + offsetY - getRowTop(1)
                    else top + offsetY - (measuredHeight - (rowHeight + itemDecorationWidth) * 2) + paddingBottom).toInt()
                }
            } else {
                scrollY = 0
            }
            if (offsetX - scrollX < measuredWidth - contentWidth && lastTick + 2 > maxTickCount) {
                return
            }
            // Added already flagged isSelected; the next draw's clearSelectedFlags resets the
            // flag.
            sheetList[lastTrack].add(NoteModel(lastTick, lastTick + 2, isSelected = true))
        }
        hasChange = true
        // The scroll runs through smoothScrollTo, which clamps each frame.
        smoothScrollTo(offsetX - scrollX, offsetY - scrollY)
    }
}
