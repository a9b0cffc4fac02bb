/*
 * Converts between MIDI sequences and a piano-roll grid held in midiView.sheetList, where each row
 * is a list whose first entry's trackInfo key gives the row's pitch and one grid cell equals 240
 * ticks. resetSheets builds the default 22 rows, the pitch-to-row map and the saved hideable rows;
 * parseSettings calls it before filling rows from a Sequence, and toggleSheetLayout depends on the
 * rows it saved. buildMidiFile and exportMidiRange go the other way, writing visible notes to one
 * track padded to a whole bar, then optionally adding an accompaniment track built by
 * loadAccompanyFile and buildAccompanyTrack. noteToSheetIndex, hiddenSheets and highlightNotes are
 * shared state that these methods rebuild together whenever the row layout changes.
 */
package com.melberix.midi.view.midiview

import android.content.Context
import android.graphics.Color
import android.graphics.RectF
import com.melberix.midi.MidiPlayerManager
import com.melberix.midi.R
import com.melberix.midi.bean.InstrumentInfo
import com.melberix.midi.bean.MidiSettingInfo
import com.melberix.midi.javax.MidiTrack
import com.melberix.midi.javax.Sequence
import com.melberix.midi.javax.ShortMessage

/**
 * 负责 MIDI 与钢琴卷谱之间的双向转换，
 * 同时维护谱面分组状态及范围约束。
 */
class MidiSheetController(
    private val midiView: MidiView
) {

    // 谱面方块的主题色
    private val colorMagenta = Color.parseColor("#FF81F6")
    private val colorViolet = Color.parseColor("#C172FF")
    private val colorBlue = Color.parseColor("#508BFF")
    private val colorTeal = Color.parseColor("#40C4D9")
    private val colorGreen = Color.parseColor("#64D96E")
    private val colorOrange = Color.parseColor("#FFB35A")
    private val colorRed = Color.parseColor("#FF6363")
    private val colorLightPink = Color.parseColor("#F5AEF6")
    private val colorLavender = Color.parseColor("#C99FF8")
    private val colorLightBlue = Color.parseColor("#9DC4FF")
    private val colorAqua = Color.parseColor("#99EAF6")
    private val colorMint = Color.parseColor("#B5F6A0")
    private val colorPeach = Color.parseColor("#FFCE95")
    private val colorCoral = Color.parseColor("#FF9696")
    /**
     * These last two colors are the third color of each row: deep purple is used only for the C
     * rows (84, 72, 60, 48) and indigo for every other row.
     */
    private val colorDeepPurple = Color.parseColor("#56239D")
    private val colorIndigo = Color.parseColor("#4B1B8C")

    // 可隐藏的谱面行（下标 1、4、8、11、15、18），用于切换回完整谱面时恢复
    private val hiddenSheets = mutableListOf<MutableList<NoteModel>>()

    // 仅在完整谱面中出现的音高；导入时出现这些音高则切换为模式 2
    private val highlightNotes = mutableListOf<String>()

    // 音高值到谱面分组(trackIndex)的映射，方便进行导入转换
    private val noteToSheetIndex = mutableMapOf<Int, Int>()

    // 导入时尚未收到 NOTE_OFF 的音符，按音高分组
    private val activeNotes = mutableMapOf<Int, MutableList<NoteModel>>()

    /**
     * 重新映射谱面数据的宫格坐标
     */
    private fun reindexSheets(list: List<List<NoteModel>>) {
        // The row's position in the list becomes each note's track, and updateNoteLayout gets the
        // note's own ticks, so only the row moves; for example, after rows 1 and 4 are removed, a
        // note in old row 5 ends up in row 3.
        list.forEachIndexed { index, deskSheets ->
            deskSheets.forEach { note ->
                note.track = index
                midiView.updateNoteLayout(note, note.startTick, note.endTick, index)
            }
        }
    }

    /**
     * 保存可隐藏的 6 行谱面，用于恢复完整布局
     */
    private fun saveHiddenSheets() {
        // Clearing first keeps exactly six entries across repeated calls. The row list objects
        // themselves are stored, so notes added to these rows while they are visible are still
        // there when the rows are re-inserted. The indices need at least 19 rows, so this only
        // works on the full layout.
        hiddenSheets.clear()
        val sheets = midiView.sheetList
        hiddenSheets.add(sheets[1])
        hiddenSheets.add(sheets[4])
        hiddenSheets.add(sheets[8])
        hiddenSheets.add(sheets[11])
        hiddenSheets.add(sheets[15])
        hiddenSheets.add(sheets[18])
    }

    // ================================================================
    //  伴奏文件解析
    // ================================================================

    /**
     * 按伴奏编号 1-6 读取内置伴奏 MIDI，其余编号返回 null
     */
    fun loadAccompanyFile(index: Int): Sequence? {
        // Index 0 and any value outside 1..6 give null, which callers treat as "no accompaniment";
        // the !! on each parse result means a failed parse throws instead of returning null.
        return when (index) {
            0 -> null
            1 -> MidiPlayerManager.getParseMidi(midiView.context.resources.openRawResource(R.raw.bj2))!!
            2 -> MidiPlayerManager.getParseMidi(midiView.context.resources.openRawResource(R.raw.bj3))!!
            3 -> MidiPlayerManager.getParseMidi(midiView.context.resources.openRawResource(R.raw.bj4))!!
            4 -> MidiPlayerManager.getParseMidi(midiView.context.resources.openRawResource(R.raw.bj5))!!
            5 -> MidiPlayerManager.getParseMidi(midiView.context.resources.openRawResource(R.raw.bj6))!!
            6 -> MidiPlayerManager.getParseMidi(midiView.context.resources.openRawResource(R.raw.bj7))!!
            else -> null
        }
    }

    /**
     * 由伴奏文件的首条音轨生成伴奏音轨，并设置节拍与伴奏音色
     */
    fun buildAccompanyTrack(
        accompanyMidiFile: Sequence,
        startTick: Long,
        settings: MidiSettingInfo
    ): MidiTrack {
        // Only the first track of the accompaniment file is used as the source pattern.
        val originalTrack = accompanyMidiFile.tracks[0]
        val accompanyTrack = MidiPlayerManager.instance.buildAccompaniment(
            originalTrack, startTick, settings.accompanyIndex
        )
        // The tempo is in microseconds per quarter note, e.g. beat 120 gives 500000. Program
        // change and bank select go on channel accompanyIndex with bank LSB 0, and
        // settings.accompany must be non-null.
        accompanyTrack
            .setTempo(60_000_000 / settings.beat)
            .addEndOfTrack()
            .addProgramChange(settings.accompanyIndex, settings.accompany!!.program)
            .addBankSelect(settings.accompanyIndex, settings.accompany!!.msb, 0)
            .ensureEndOfTrack()
        return accompanyTrack
    }

    /**
     * 向已有的 Sequence 追加伴奏
     */
    fun appendAccompaniment(settings: MidiSettingInfo, startTick: Long, midiFile: Sequence) {
        // When there is no accompaniment file for the index, it returns without touching midiFile.
        val accompanyMidiFile = loadAccompanyFile(settings.accompanyIndex) ?: return
        val accompanyTrack = buildAccompanyTrack(accompanyMidiFile, startTick, settings)
        midiFile.addTrack(accompanyTrack)
    }

    /**
     * 谱面最大长度对应的 Tick
     */
    fun getMaxTick(): Long {
        // maxTickCount counts grid cells of 240 ticks each, so 64 cells give 15360 ticks, which is
        // 8 bars at 480 ticks per quarter.
        return midiView.maxTickCount * 240L
    }

    // ================================================================
    //  MIDI <-- 谱面
    // ================================================================

    /**
     * 根据当前钢琴卷谱构建完整 Sequence
     */
    fun buildMidiFile(settings: MidiSettingInfo): Sequence {
        // With 480 ticks per quarter, one 240-tick grid cell is an eighth note. The melody uses
        // channel 0 with the program and bank of settings.instrument, which must be non-null.
        val midiFile = Sequence(0f, 480)
        val track = midiFile.createTrack()
            .setTempo(60_000_000 / settings.beat)
            .addEndOfTrack()
            .addProgramChange(0, settings.instrument!!.program)
            .addBankSelect(0, settings.instrument!!.msb, 0)

        var totalTicks = 0L
        midiView.sheetList.forEach { deskSheets ->
            val key = deskSheets[0].trackInfo?.key ?: 0
            // Entries with a negative startTick and hidden notes are not exported.
            deskSheets.forEach { note ->
                if (note.startTick < 0) return@forEach
                if (note.isHidden) return@forEach
                // Grid cells are turned into ticks: a note spanning cells 2..5 becomes ticks
                // 480..1200 with duration 720, written at velocity 127 using the row's pitch.
                val startTick = (note.startTick * 240).toLong()
                val endTick = (note.endTick * 240).toLong()
                val duration = endTick - startTick
                // totalTicks ends up as the latest note end over all rows; it is the basis for bar
                // padding.
                if (endTick > totalTicks) totalTicks = endTick
                track.addNote(0, key, 127, startTick, duration)
            }
        }

        // 总长度补齐为整小节（1 小节 = 4 * 480 = 1920 ticks）
        val barTicks = 4 * 480L
        // Example: totalTicks 2400 gives trailing 480, so a silent note (key 0, velocity 0) of
        // 1440 ticks starts at 2400 and the sequence length becomes 3840. An empty sheet leaves
        // totalTicks at 0, adds no padding and gives length 0.
        val trailing = totalTicks % barTicks
        var tailTick = 0L
        if (trailing != 0L) {
            tailTick = barTicks - trailing
            track.addNote(0, 0, 0, totalTicks, tailTick)
        }
        track.ensureEndOfTrack()
        midiFile.setTickLength(totalTicks + tailTick)

        // The accompaniment is built with the padded sequence length passed as its startTick.
        val accompanyMidiFile = loadAccompanyFile(settings.accompanyIndex)
        accompanyMidiFile?.let {
            midiFile.addTrack(buildAccompanyTrack(it, midiFile.tickLength, settings))
        }
        return midiFile
    }

    // ================================================================
    //  谱面 <-- MIDI
    // ================================================================

    /**
     * 解析 MIDI 并填充钢琴卷谱，同时返回其中记录的乐器设置
     */
    fun parseSettings(midiFile: Sequence): MidiSettingInfo {
        // Resetting first makes the import fill a fresh 22-row layout, with an empty pitch map and
        // an empty activeNotes, before any note is added.
        resetSheets()

        val settings = MidiSettingInfo()
        // Tempo is turned back into beats per minute: a missing tempo falls back to 500000, giving
        // 120, and 400000 gives 150.
        settings.beat = 60_000_000 / (midiFile.tracks[0]?.tempo ?: 500_000)
        midiFile.tracks.forEach { track ->
            val instrument = track.programAndBank
            // A track whose program and bank are not a main instrument only sets the accompaniment
            // fields and contributes no notes; if several such tracks exist, the last one wins.
            if (!MidiSettingInfo.isMainTrack(instrument[0], instrument[1])) {
                settings.accompany = InstrumentInfo(instrument[0], instrument[1])
                // 取第一条 ShortMessage 的伴奏编号
                for (event in track.events) {
                    val message = event.message
                    if (message is ShortMessage) {
                        // The channel of the first ShortMessage is taken as the accompaniment
                        // index, matching how buildAccompanyTrack writes its program change on
                        // channel accompanyIndex.
                        settings.accompanyIndex = message.channel
                        break
                    }
                }
                return@forEach
            }
            // Notes from every main track are merged into the same rows, while the instrument is
            // taken from the last main track read.
            settings.instrument = InstrumentInfo(instrument[0], instrument[1])

            track.events.forEach { event ->
                val tick = event.tick
                val message = event.message
                if (message is ShortMessage) {
                    // Only a note-on with velocity above 0 opens a note. Its cell is tick / 240,
                    // truncated, so tick 1000 lands on cell 4.
                    if (message.command == ShortMessage.NOTE_ON && message.data2 > 0) {
                        val note = message.data1
                        // 音符在 highlightNotes 中时切换为模式 2
                        if (highlightNotes.contains(note.toString())) {
                            settings.mode = MidiSettingInfo.MODE_PRO
                        }
                        // 仅处理谱面中存在的音高
                        if (noteToSheetIndex[note] != null) {
                            val noteModel = NoteModel()
                            noteModel.startTick = tick.toInt() / 240
                            midiView.sheetList[noteToSheetIndex[note]!!].add(noteModel)
                            // 更新 activeNotes 记录激活音符（正在等待 endTick）
                            if (activeNotes[note] != null) {
                                activeNotes[note]!!.add(noteModel)
                            } else {
                                val noteList = mutableListOf<NoteModel>()
                                noteList.add(noteModel)
                                activeNotes[note] = noteList
                            }
                        }
                    } else if (message.command == ShortMessage.NOTE_OFF || message.command == ShortMessage.NOTE_ON) {
                        val note = message.data1
                        if (activeNotes[note] != null) {
                            val noteModel = activeNotes[note]!![0]
                            noteModel.endTick = tick.toInt() / 240
                            activeNotes[note]?.removeAt(0)
                        }
                    }
                }
            }
        }

        return settings
    }

    /**
     * 导出指定范围的 Sequence；[trimmed] 为 true 时只包含完全位于范围内的音符
     */
    fun exportMidiRange(
        settings: MidiSettingInfo,
        startTick: Long,
        endTick: Long,
        trimmed: Boolean = true,
        includeAccompaniment: Boolean = true
    ): Sequence {
        // An empty or reversed range returns a Sequence with no track and no accompaniment.
        val midiFile = Sequence(0f, 480)
        if (endTick <= startTick) return midiFile

        val track = midiFile.createTrack()
            .setTempo(60_000_000 / settings.beat)
            .addEndOfTrack()
            .addProgramChange(0, settings.instrument!!.program)
            .addBankSelect(0, settings.instrument!!.msb, 0)

        var totalTicks = 0L
        midiView.sheetList.forEach { deskSheets ->
            val key = deskSheets[0].trackInfo?.key ?: 0
            deskSheets.forEach { note ->
                if (note.startTick < 0 || note.isHidden) return@forEach
                // Note bounds are converted from cells to ticks in the same way as in
                // buildMidiFile.
                val noteStart = (note.startTick * 240).toLong()
                val noteEnd = (note.endTick * 240).toLong()
                val duration = noteEnd - noteStart
                // totalTicks is the latest note end, capped at endTick, so the exported length
                // never goes past the range.
                if (noteEnd > totalTicks) totalTicks = noteEnd
                if (totalTicks > endTick) totalTicks = endTick
                // Example with range 1920..3840: a note at 2400..2880 is written at 480 with
                // length 480, while a note at 1680..2160 is dropped.
                if (trimmed) {
                    // 裁剪模式：仅保留完整位于指定范围内的音符
                    if (noteStart < startTick || noteEnd > endTick) return@forEach
                    track.addNote(0, key, 127, noteStart - startTick, duration)
                } else {
                    // 不裁剪模式：开始前的音符从 0 开始；结束后的音符缩短到 endTick
                    when {
                        // Untrimmed cases, using range 1920..3840: a note at 1680..2160 becomes 0
                        // with length 240; a note at 2400..2880 is shifted to 480; a note at
                        // 1440..4320 becomes 0 with length 1920; a note at 3600..4080 becomes 1680
                        // with length 240. Notes that only touch or lie outside the range match no
                        // branch and are dropped.
                        noteStart < startTick && (startTick + 1) <= noteEnd && endTick >= noteEnd ->
                            track.addNote(0, key, 127, 0, noteEnd - startTick)

                        noteStart >= startTick && noteEnd <= endTick ->
                            track.addNote(0, key, 127, noteStart - startTick, duration)

                        noteStart < startTick && noteEnd > endTick ->
                            track.addNote(0, key, 127, 0, endTick - startTick)

                        noteStart + 1 <= endTick && noteEnd > endTick ->
                            track.addNote(0, key, 127, noteStart - startTick, endTick - noteStart)
                    }
                }
            }
        }

        val barTicks = 4 * 480L
        // Converts the absolute length to a range-relative one. For example, a range of 1920..4000
        // with notes reaching 4000 gives 2080. Bar padding is computed from this value.
        val trimmedTick = if (startTick > 0) (totalTicks - startTick).coerceAtLeast(0L) else totalTicks
        // Continuing the example above, 2080 leaves a trailing 160, so a 1760-tick silent note
        // pads the length to 3840.
        val trailing = trimmedTick % barTicks
        var tailTick = 0L
        if (trailing != 0L) {
            tailTick = barTicks - trailing
            track.addNote(0, 0, 0, trimmedTick, tailTick)
        }
        track.ensureEndOfTrack()
        midiFile.setTickLength(trimmedTick + tailTick)
        // The accompaniment is optional here and starts from the padded, range-relative length.
        if (includeAccompaniment) {
            appendAccompaniment(settings, midiFile.tickLength, midiFile)
        }
        return midiFile
    }

    /**
     * 返回音高到谱面分组下标的映射
     */
    fun getNoteToSheetIndex(): Map<Int, Int> {
        // Returns the live map, so callers see later rebuilds made by resetSheets and
        // toggleSheetLayout.
        return noteToSheetIndex
    }

    /**
     * 获取滚动偏移对应的 Tick
     */
    fun getScrollStartTick(): Long {
        // Pixels are turned into grid cells after removing three decoration widths, then into
        // ticks. For example, offset 500, decoration 10 and item width 47 give 10 cells, which is
        // 2400 ticks; negative results are clamped to 0.
        val moveX = (midiView.offsetMoveX - midiView.itemDecorationWidth * 3f) / midiView.itemWidth
        val startTick = (moveX * 240).toLong()
        return if (startTick < 0) 0 else startTick
    }

    // ================================================================
    //  控制方法
    // ================================================================

    /**
     * 切换谱面布局：mode 为 1 时隐藏 6 行（共 16 行），否则恢复为完整的 22 行
     */
    fun toggleSheetLayout(mode: Int) {
        val sheets = midiView.sheetList

        // MODE_NORMAL reduces the layout and every other mode restores it. The size checks make
        // repeated calls do nothing, so rows are never removed or inserted twice.
        if (mode == MidiSettingInfo.MODE_NORMAL) {
            if (sheets.size == 16) return  // already reduced
            // Saving before removal keeps the row objects, including any notes added while they
            // were visible, so restoring can bring them back.
            saveHiddenSheets()
            // Remove the hidden groups from highest to lowest index
            sheets.removeAt(18)  // 6th
            sheets.removeAt(15)  // 5th
            sheets.removeAt(11)  // 4th
            sheets.removeAt(8)   // 3rd
            sheets.removeAt(4)   // 2nd
            sheets.removeAt(1)   // 1st
            reindexSheets(sheets)
        } else {
            if (sheets.size == 22) return  // already full
            // Insert the hidden groups from lowest to highest index
            sheets.add(1, hiddenSheets[0])  // 1st
            sheets.add(4, hiddenSheets[1])  // 2nd
            sheets.add(8, hiddenSheets[2])  // 3rd
            sheets.add(11, hiddenSheets[3])  // 4th
            sheets.add(15, hiddenSheets[4])  // 5th
            sheets.add(18, hiddenSheets[5])  // 6th
            reindexSheets(sheets)
        }

        // Clear the current selection
        midiView.removeSelectedNotes()

        // Update noteToSheetIndex mapping to match rebuilt sheet positions
        noteToSheetIndex.clear()
        // The map is rebuilt from each row's header key, so in the reduced layout the six hidden
        // pitches have no entry and are ignored by later lookups. Every row's first entry must
        // have trackInfo.
        sheets.forEachIndexed { index, deskSheets ->
            val key = deskSheets[0].trackInfo!!.key
            noteToSheetIndex[key] = index
        }
    }

    /**
     * 检查指定坐标范围内是否存在格
     * @param inNeedAll true 表示音符必须完全在范围内
     * @param start 范围起始坐标 px
     * @param end 范围结束坐标 px
     */
    fun hasSheetInRange(
        inNeedAll: Boolean = true,
        start: Float = midiView.getMinScrollX(false),
        end: Float = midiView.contentWidth
    ): Boolean {
        // Coordinates are pixels compared with each note's rect; entries without a rect are
        // skipped, and the isHidden flag is not checked here.
        midiView.sheetList.forEach { chunk ->
            chunk.forEach { note ->
                val rect = note.rect ?: return@forEach
                // With inNeedAll the rect must lie within start..end; otherwise any rect whose
                // right edge is past start counts and end is ignored. For example, with start 100,
                // end 500 and a rect 80..200, the full check fails but the partial one passes.
                if (inNeedAll) {
                    if (start > rect.left) return@forEach
                    if (end < rect.right) return@forEach

                } else {
                    if (rect.right <= start) return@forEach
                }
                return true
            }
        }
        return false
    }

    /**
     * 判断指定 Tick 范围内是否存在音符的起点或终点（仅统计已放置且未隐藏的音符）
     */
    fun hasNoteInRange(startTick: Long, endTick: Long): Boolean {
        // An endpoint counts when it falls in startTick exclusive to endTick inclusive. For range
        // 0..480, a note at 480..720 matches on its start, and a note at 0..240 matches on its end
        // at 240.
        midiView.sheetList.forEach { chunk ->
            chunk.forEach { note ->
                if (note.startTick < 0) return@forEach
                if (note.isHidden) return@forEach
                val noteStart = note.startTick * 240L
                val noteEnd = note.endTick * 240L
                if ((startTick + 1) <= noteStart && endTick >= noteStart) return true
                if ((startTick + 1) <= noteEnd && endTick >= noteEnd) return true
            }
        }
        return false
    }

    /**
     * 重置谱面为默认的 22 行，并重建音高映射
     */
    fun resetSheets() {
        // Rows are built from C8 (84) down to C5 (48) over white keys only, and the color set
        // repeats every octave.
        val context = midiView.context

        midiView.sheetList.apply {
            clear()
            add(
                mutableListOf(
                    NoteModelFactory.create(
                        context,
                        R.mipmap.midi_key_c8,
                        84,
                        colorRed,
                        colorCoral,
                        colorDeepPurple
                    )
                )
            )
            add(
                mutableListOf(
                    NoteModelFactory.create(
                        context,
                        R.mipmap.midi_key_b7,
                        83,
                        colorMagenta,
                        colorLightPink,
                        colorIndigo
                    )
                )
            )
            add(
                mutableListOf(
                    NoteModelFactory.create(
                        context,
                        R.mipmap.midi_key_a7,
                        81,
                        colorViolet,
                        colorLavender,
                        colorIndigo
                    )
                )
            )
            add(
                mutableListOf(
                    NoteModelFactory.create(
                        context,
                        R.mipmap.midi_key_g7,
                        79,
                        colorBlue,
                        colorLightBlue,
                        colorIndigo
                    )
                )
            )
            add(
                mutableListOf(
                    NoteModelFactory.create(
                        context,
                        R.mipmap.midi_key_f7,
                        77,
                        colorTeal,
                        colorAqua,
                        colorIndigo
                    )
                )
            )
            add(
                mutableListOf(
                    NoteModelFactory.create(
                        context,
                        R.mipmap.midi_key_e7,
                        76,
                        colorGreen,
                        colorMint,
                        colorIndigo
                    )
                )
            )
            add(
                mutableListOf(
                    NoteModelFactory.create(
                        context,
                        R.mipmap.midi_key_d7,
                        74,
                        colorOrange,
                        colorPeach,
                        colorIndigo
                    )
                )
            )
            add(
                mutableListOf(
                    NoteModelFactory.create(
                        context,
                        R.mipmap.midi_key_c7,
                        72,
                        colorRed,
                        colorCoral,
                        colorDeepPurple
                    )
                )
            )
            add(
                mutableListOf(
                    NoteModelFactory.create(
                        context,
                        R.mipmap.midi_key_b6,
                        71,
                        colorMagenta,
                        colorLightPink,
                        colorIndigo
                    )
                )
            )
            add(
                mutableListOf(
                    NoteModelFactory.create(
                        context,
                        R.mipmap.midi_key_a6,
                        69,
                        colorViolet,
                        colorLavender,
                        colorIndigo
                    )
                )
            )
            add(
                mutableListOf(
                    NoteModelFactory.create(
                        context,
                        R.mipmap.midi_key_g6,
                        67,
                        colorBlue,
                        colorLightBlue,
                        colorIndigo
                    )
                )
            )
            add(
                mutableListOf(
                    NoteModelFactory.create(
                        context,
                        R.mipmap.midi_key_f6,
                        65,
                        colorTeal,
                        colorAqua,
                        colorIndigo
                    )
                )
            )
            add(
                mutableListOf(
                    NoteModelFactory.create(
                        context,
                        R.mipmap.midi_key_e6,
                        64,
                        colorGreen,
                        colorMint,
                        colorIndigo
                    )
                )
            )
            add(
                mutableListOf(
                    NoteModelFactory.create(
                        context,
                        R.mipmap.midi_key_d6,
                        62,
                        colorOrange,
                        colorPeach,
                        colorIndigo
                    )
                )
            )
            add(
                mutableListOf(
                    NoteModelFactory.create(
                        context,
                        R.mipmap.midi_key_c6,
                        60,
                        colorRed,
                        colorCoral,
                        colorDeepPurple
                    )
                )
            )
            add(
                mutableListOf(
                    NoteModelFactory.create(
                        context,
                        R.mipmap.midi_key_b5,
                        59,
                        colorMagenta,
                        colorLightPink,
                        colorIndigo
                    )
                )
            )
            add(
                mutableListOf(
                    NoteModelFactory.create(
                        context,
                        R.mipmap.midi_key_a5,
                        57,
                        colorViolet,
                        colorLavender,
                        colorIndigo
                    )
                )
            )
            add(
                mutableListOf(
                    NoteModelFactory.create(
                        context,
                        R.mipmap.midi_key_g5,
                        55,
                        colorBlue,
                        colorLightBlue,
                        colorIndigo
                    )
                )
            )
            add(
                mutableListOf(
                    NoteModelFactory.create(
                        context,
                        R.mipmap.midi_key_f5,
                        53,
                        colorTeal,
                        colorAqua,
                        colorIndigo
                    )
                )
            )
            add(
                mutableListOf(
                    NoteModelFactory.create(
                        context,
                        R.mipmap.midi_key_e5,
                        52,
                        colorGreen,
                        colorMint,
                        colorIndigo
                    )
                )
            )
            add(
                mutableListOf(
                    NoteModelFactory.create(
                        context,
                        R.mipmap.midi_key_d5,
                        50,
                        colorOrange,
                        colorPeach,
                        colorIndigo
                    )
                )
            )
            add(
                mutableListOf(
                    NoteModelFactory.create(
                        context,
                        R.mipmap.midi_key_c5,
                        48,
                        colorRed,
                        colorCoral,
                        colorDeepPurple
                    )
                )
            )
        }

        // These are exactly the pitches of rows 1, 4, 8, 11, 15 and 18. They are stored as strings
        // and compared with note.toString() in parseSettings.
        highlightNotes.clear()
        highlightNotes.add("83")  // B7
        highlightNotes.add("77")  // F7
        highlightNotes.add("71")  // B6
        highlightNotes.add("65")  // F6
        highlightNotes.add("59")  // B5
        highlightNotes.add("53")  // F5

        // activeNotes is cleared here as well, so no open notes from an earlier import carry over.
        noteToSheetIndex.clear()
        activeNotes.clear()
        // Each pitch maps to its row index; a row without trackInfo maps under key 0.
        midiView.sheetList.forEachIndexed { index, deskSheets ->
            noteToSheetIndex[deskSheets[0].trackInfo?.key ?: 0] = index
        }

        // 保存可隐藏的谱面行，供切换布局使用
        saveHiddenSheets()
    }
}
