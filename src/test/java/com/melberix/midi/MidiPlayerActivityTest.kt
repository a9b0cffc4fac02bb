/*
 * Drives the MIDI editor activity under Robolectric by clicking its views and dispatching touch
 * events at computed grid positions, then reads the saved file back with javax.sound.midi. Editors
 * are opened through MidiPlayerManager from a bare host activity. The host's shadow yields the
 * started intent and request code, and the editor is built from that intent. The settings activity
 * and the block editor's page get results back through receiveResult, as the framework would
 * deliver them. Sheet positions come from the item width and a density-based row pitch, so tests
 * scroll the sheet to its origin and let the scroll settle first.
 */
package com.melberix.midi

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.melberix.creativecenter.CreativeTestSupport
import com.melberix.creativecenter.file.WorkManager
import com.melberix.creativecenter.vcs.DefaultVCSBcmActivity
import com.melberix.creativestore.bean.WorksEvent
import com.melberix.creativestore.dsbridge.DWebView
import com.melberix.midi.bean.MidiMaterialBean
import com.melberix.midi.f.TaskExecutor
import com.melberix.midi.view.BeatLayout
import com.melberix.midi.view.midiview.MidiView
import com.melberix.midi.view.midiview.PianoView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CreativeTestSupport.RecordingWebView::class])
class MidiPlayerActivityTest {

    /**
     * A bare activity, made fresh for each test, serves only as the caller whose started intents
     * the tests read back.
     */
    private val host = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** Opens the editor as the block editor's page does for a new sound (NewBcmFragment.saveFile) and returns it with its request code. */
    private fun openNew(file: File, mode: Int): Pair<MidiPlayerActivity, Int> {
        // The name string contains MIDI音乐1, which the accompaniment test expects a new sound to
        // skip.
        MidiPlayerManager.startPlayer(host, file.path, "MIDI音乐1:旧的", mode, "uid-1")
        val started = shadowOf(host).nextStartedActivityForResult
        // Returns the editor built from the started intent, paired with the request code it was
        // started for.
        return Robolectric.buildActivity(MidiPlayerActivity::class.java, started.intent).setup().get() to started.requestCode
    }

    private fun pressKey(editor: Activity, index: Int) {
        val piano = editor.findViewById<PianoView>(R.id.v_piano)
        // Keys only get positions after measure and layout, so the piano is given an exact 2000 by
        // 84 pixel size before a key is clicked; the child index picks the key.
        piano.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(84, View.MeasureSpec.EXACTLY))
        piano.layout(0, 0, 2000, 84)
        (piano.getChildAt(index) as ViewGroup).performClick()
    }

    @Test
    fun newSoundFromPianoKeysIsSavedAsMidiData() {
        // the block editor's page asks for a new sound (ADD_MIDI)
        val app = CreativeTestSupport.start()
        val work = WorkManager.createWorkFromData(WorkManager.loadAllWorks(true)[0], "", "")
        // The event names the new work and points at its .bcm content file, which sits beside the
        // .cover file.
        val event = WorksEvent().apply { type = 1; name = work.worksName; srcPath = work.coverPath.replace(".cover", ".bcm") }
        val bcm = Robolectric.buildActivity(DefaultVCSBcmActivity::class.java,
            DefaultVCSBcmActivity.createIntent(app, event, false, false, "")).setup().get() as FragmentActivity
        val page = CreativeTestSupport.Page(CreativeTestSupport.find(bcm.window.decorView, DWebView::class.java))
        // Answers the page's bridge calls until the page has loaded the work.
        page.serveUntil { page.bcm != null }
        // The ask stays pending; its answer is read once the editor's result comes back.
        val asked = page.postAsync("ADD_MIDI", JSONObject())
        val started = shadowOf(bcm).nextStartedActivityForResult
        // The page's ask starts the editor for result; the later receiveResult matches the reply
        // to this start by its intent.
        assertEquals(396, started.requestCode)
        val editor = Robolectric.buildActivity(MidiPlayerActivity::class.java, started.intent).setup().get()
        pressKey(editor, 7) // C6, note 60
        pressKey(editor, 9) // E6, note 64

        // Finishing writes the sheet to a file and sets the result.
        editor.findViewById<View>(R.id.btn_finish).performClick()

        val result = shadowOf(editor)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        val bean = result.resultIntent.getSerializableExtra("midi_data") as MidiMaterialBean
        val file = File(bean.path)
        // The file is stored in a record folder and named by the bean's id with a .mid suffix.
        assertTrue(file.path, file.path.endsWith("/record/${bean.id}.mid"))
        assertEquals("MIDI音乐1", bean.name)
        assertEquals("mid", bean.ext)
        // the page hears the new sound's id
        shadowOf(bcm).receiveResult(started.intent, result.resultCode, result.resultIntent)
        // Returning the result to the block editor answers the pending ADD_MIDI ask with the new
        // sound's id.
        assertEquals(bean.id, page.answerTo(asked))
        // Keeps only note-ons with velocity above zero, so note ends written as silent note-ons
        // are not counted, and pairs each key with its tick.
        val notes = javax.sound.midi.MidiSystem.getSequence(file).tracks[0].let { track ->
            (0 until track.size()).map { track.get(it) }
                .filter { (it.message as? javax.sound.midi.ShortMessage)?.command == 0x90 && (it.message as javax.sound.midi.ShortMessage).data2 > 0 }
                .map { (it.message as javax.sound.midi.ShortMessage).data1 to it.tick }
        }
        // Each pressed key adds a note two cells long (480 ticks at 240 per cell) after the
        // previous one: key 60 starts at tick 0, key 64 at tick 480.
        assertEquals(listOf(60 to 0L, 64 to 480L), notes)

        // the caller opens the saved sound again to edit it
        MidiPlayerManager.startPlayerNamed(host, "我的旋律", file.path, "MIDI音乐1", 2, "uid-1")
        // Opening a sound by name uses request code 397, unlike the new-sound start.
        val named = shadowOf(host).nextStartedActivityForResult
        assertEquals(397, named.requestCode)
        val again = Robolectric.buildActivity(MidiPlayerActivity::class.java, named.intent).setup().get()
        // Both saved notes load back onto the sheet.
        assertEquals(2, again.findViewById<MidiView>(R.id.v_midi).contentSize)
        again.findViewById<View>(R.id.btn_finish).performClick()
        // The name passed to startPlayerNamed, not the stored one, comes back in the result.
        assertEquals("我的旋律", (shadowOf(again).resultIntent.getSerializableExtra("midi_data") as MidiMaterialBean).name)
    }

    @Test
    fun playsTheVisibleRangeWithTheChosenAccompaniment() {
        val file = File(createTempDir(), "c.mid")
        val (editor, _) = openNew(file, 2)
        pressKey(editor, 7)
        // The settings button starts the settings activity for result with code 398.
        editor.findViewById<View>(R.id.iv_setting).performClick()
        val started = shadowOf(editor).nextStartedActivityForResult
        assertEquals(398, started.requestCode)
        val setting = Robolectric.buildActivity(MidiSettingActivity::class.java, started.intent).setup().get()
        val accompanies = setting.findViewById<RecyclerView>(R.id.rv_accompany)
        // Zero measure specs are UNSPECIFIED, so the list sizes itself; the layout then gives it
        // room for its first items to be bound as children.
        accompanies.measure(0, 0)
        accompanies.layout(0, 0, 2000, 200)
        // Child 1 is the second accompaniment in the list; clicking its container selects it.
        accompanies.getChildAt(1).findViewById<View>(R.id.container).performClick()
        setting.findViewById<View>(R.id.tv_setting_confirm).performClick()
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(setting).resultIntent)

        // play right after typing keys: their previews don't stop it
        repeat(3) { pressKey(editor, 9 + it) }
        val sheet = editor.findViewById<MidiView>(R.id.v_midi)
        // The sheet is drawn once into a 400 by 300 bitmap before play, since play covers the
        // visible range.
        sheet.draw(Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)))
        editor.findViewById<View>(R.id.iv_start).performClick()
        // The start button's tag reads true while playback is on.
        assertEquals(true, editor.findViewById<View>(R.id.iv_start).tag)
        val previewsDone = CountDownLatch(1)
        // This task is queued on TaskExecutor after the key previews. The latch waits up to five
        // seconds for it, and playback must still be running afterwards.
        TaskExecutor.execute { previewsDone.countDown() }
        assertTrue(previewsDone.await(5, TimeUnit.SECONDS))
        // Playback is checked by the id "123", the same id used throughout these tests.
        assertTrue(MidiPlayerManager.instance.isPlaying("123"))

        editor.findViewById<View>(R.id.btn_finish).performClick()
        assertFalse(MidiPlayerManager.instance.isPlaying("123"))
        // the new sound's name skips the names in use
        val bean = shadowOf(editor).resultIntent.getSerializableExtra("midi_data") as MidiMaterialBean
        // The name skips MIDI音乐1 given in openNew, and the mode is the one the editor was opened
        // with.
        assertEquals(listOf("MIDI音乐2", 2), listOf(bean.name, bean.mode))
        val accompaniment = javax.sound.midi.MidiSystem.getSequence(file).tracks[1]
        val messages = (0 until accompaniment.size()).mapNotNull { accompaniment.get(it).message as? javax.sound.midi.ShortMessage }
        // A program change to program 32 on channel 1, plus a note-on on that channel in the
        // second track, shows the chosen accompaniment was written.
        assertTrue(messages.any { it.command == 0xC0 && it.channel == 1 && it.data1 == 32 })
        assertTrue(messages.any { it.command == 0x90 && it.channel == 1 })
    }

    @Test
    fun helpPageEmptyPlayAndClearingWithConfirmation() {
        val (editor, _) = openNew(File(createTempDir(), "d.mid"), 2)
        editor.findViewById<View>(R.id.iv_help).performClick()
        ShadowLooper.idleMainLooper()
        val help = ShadowDialog.getLatestDialog().findViewById<WebView>(R.id.webView)
        // The help dialog loads the bundled help page with the midi type parameter.
        assertEquals("file:///android_asset/webview/helps.html?type=midi", shadowOf(help).lastLoadedUrl)

        // play on an empty sheet: nothing to play
        editor.findViewById<View>(R.id.iv_start).performClick()
        // With no notes, play only shows the no-content toast and playback stays off.
        assertEquals(editor.getString(R.string.midi_no_content), ShadowToast.getTextOfLatestToast())
        assertFalse(MidiPlayerManager.instance.isPlaying("123"))

        val sheet = editor.findViewById<MidiView>(R.id.v_midi)
        pressKey(editor, 1)
        // With a single note, clearing happens at once, without a dialog.
        editor.findViewById<View>(R.id.iv_clean).performClick()
        assertEquals(0, sheet.contentSize)

        repeat(5) { pressKey(editor, it) }
        editor.findViewById<View>(R.id.iv_clean).performClick()
        // With five notes, the clear button asks first and the notes stay until the choice is
        // made.
        assertEquals(5, sheet.contentSize)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(editor.getString(R.string.midi_clean_notice), dialog.findViewById<TextView>(R.id.dialog_tip).text)
        dialog.findViewById<View>(R.id.dialog_right_btn).performClick()
        assertEquals(0, sheet.contentSize)
    }

    @Test
    fun leavingWithChangesAsksFirst() {
        val (editor, _) = openNew(File(createTempDir(), "a.mid"), 2)
        // An unchanged editor finishes at once on back, with result code 123.
        editor.findViewById<View>(R.id.back_btn).performClick()
        assertTrue(editor.isFinishing)
        assertEquals(123, shadowOf(editor).resultCode)

        val (changed, _) = openNew(File(createTempDir(), "b.mid"), 2)
        pressKey(changed, 7)
        changed.findViewById<View>(R.id.back_btn).performClick()
        // After a change, back does not finish; the confirmation dialog appears after the looper
        // is idled.
        assertFalse(changed.isFinishing)
        ShadowLooper.idleMainLooper()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_right_btn).performClick()
        assertTrue(changed.isFinishing)
    }

    @Test
    fun aTapPlacesANoteOnTheCellUnderTheFingerAndSavesWholeBars() {
        val file = File(createTempDir(), "e.mid")
        val (editor, _) = openNew(file, 2)
        val sheet = editor.findViewById<MidiView>(R.id.v_midi)
        // Scrolling to the origin and idling for the scroll's duration puts column and row zero at
        // known places before coordinates are computed.
        sheet.smoothScrollTo(0f, 0f)
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        // One row is 32 dp in pixels, rounded by adding 0.5, plus the divider width between rows.
        val rowPitch = 32 * editor.resources.displayMetrics.density + 0.5f + sheet.itemDecorationWidth
        // column 3 (from the left edge, past the piano column), row 7 = C7
        val x = sheet.itemWidth * 4.6f
        // 7.5 rows down is the middle of row 7, away from its borders; x at 4.6 item widths falls
        // in column 3.
        val y = rowPitch * 7.5f
        sheet.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        sheet.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0))
        // Each row's element 0 is not a note (the velocity-0 test drops it), so [7][1] is row 7's
        // first note, spanning cells 3 to 4.
        assertEquals(listOf(3, 4), sheet.sheetList[7][1].let { listOf(it.startTick, it.endTick) })

        editor.findViewById<View>(R.id.btn_finish).performClick()
        val track = javax.sound.midi.MidiSystem.getSequence(file).tracks[0]
        // At 240 ticks per cell, the note in cells 3 to 4 runs from tick 720 to 960 as key 72. A
        // key-0 note from 960 to 1920 then fills out the eight-cell bar.
        val notes = (0 until track.size()).map { track.get(it) }.filter { it.message is javax.sound.midi.ShortMessage }
            .map { (it.message as javax.sound.midi.ShortMessage).let { m -> listOf(m.command, m.data1, it.tick.toInt()) } }
            .filter { it[0] == 0x90 || it[0] == 0x80 }
        // one cell is 240 ticks; a silent note (key 0) pads the track to the whole bar of 1920 ticks
        assertEquals(listOf(listOf(0x90, 72, 720), listOf(0x80, 72, 960), listOf(0x90, 0, 960), listOf(0x80, 0, 1920)), notes)

        MidiPlayerManager.startPlayerNamed(host, "e", file.path, "", 2, "uid-1")
        // Reopening the saved file must put the note back in the same row and cells.
        val again = Robolectric.buildActivity(MidiPlayerActivity::class.java, shadowOf(host).nextStartedActivityForResult.intent).setup().get()
        val note = again.findViewById<MidiView>(R.id.v_midi).sheetList[7][1]
        assertEquals(listOf(3, 4), listOf(note.startTick, note.endTick))
    }

    @Test
    fun deletingFiveOrMoreNotesAsksFirst() {
        val (editor, _) = openNew(File(createTempDir(), "f.mid"), 2)
        repeat(5) { pressKey(editor, it) } // C5..G5: rows 21..17, two cells each, one after another
        val sheet = editor.findViewById<MidiView>(R.id.v_midi)
        sheet.smoothScrollTo(0f, 0f)
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        sheet.draw(Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)))
        val row = 32 * editor.resources.displayMetrics.density + 0.5f + sheet.itemDecorationWidth
        fun touch(action: Int, x: Float, rowAt: Float) = sheet.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, row * rowAt, 0))
        // drag leftwards from empty grid: a rubber band over the five notes
        touch(MotionEvent.ACTION_DOWN, sheet.itemWidth * 20, 16.5f)
        // The band starts on an empty spot at 20 item widths and row 16.5, then is dragged to 1
        // width and row 21.9, covering rows 17 to 21 where the five notes lie; the same move is
        // sent twice.
        touch(MotionEvent.ACTION_MOVE, sheet.itemWidth, 21.9f)
        touch(MotionEvent.ACTION_MOVE, sheet.itemWidth, 21.9f)
        touch(MotionEvent.ACTION_UP, sheet.itemWidth, 21.9f)
        // press and release one of them
        touch(MotionEvent.ACTION_DOWN, sheet.getTimelineStartX() + sheet.itemWidth, 21.5f)
        // Tapping a note while five are selected asks before deleting, so the count stays at five
        // until the dialog is answered.
        touch(MotionEvent.ACTION_UP, sheet.getTimelineStartX() + sheet.itemWidth, 21.5f)

        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(editor.getString(R.string.midi_delete_notice), dialog.findViewById<TextView>(R.id.dialog_tip).text)
        assertEquals(5, sheet.contentSize)
        dialog.findViewById<View>(R.id.dialog_right_btn).performClick()
        // After confirming and redrawing, every selected note is gone and hasMultiNoteTrack
        // reports false.
        sheet.draw(Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)))
        assertEquals(0, sheet.contentSize)
        assertFalse(sheet.hasMultiNoteTrack())
    }

    @Test
    fun aFileWhoseNotesEndWithSilentNoteOnsOpensWithEachNoteOnce() {
        // an ordinary MIDI file may end a note with a note-on of velocity 0
        val sequence = javax.sound.midi.Sequence(javax.sound.midi.Sequence.PPQ, 480)
        sequence.createTrack().apply {
            // A set-tempo meta event (type 0x51, three data bytes) at tick 0.
            add(javax.sound.midi.MidiEvent(javax.sound.midi.MetaMessage(0x51, byteArrayOf(0x07, 0xA1.toByte(), 0x20), 3), 0))
            add(javax.sound.midi.MidiEvent(javax.sound.midi.ShortMessage(0x90, 0, 60, 100), 0))
            // The note ends with a note-on of velocity 0 at tick 480 rather than a note-off.
            add(javax.sound.midi.MidiEvent(javax.sound.midi.ShortMessage(0x90, 0, 60, 0), 480))
        }
        val file = File(createTempDir(), "g.mid")
        // Written as a type 1 MIDI file.
        javax.sound.midi.MidiSystem.write(sequence, 1, file)
        MidiPlayerManager.startPlayerNamed(host, "g", file.path, "", 2, "uid-1")
        val editor = Robolectric.buildActivity(MidiPlayerActivity::class.java, shadowOf(host).nextStartedActivityForResult.intent).setup().get()
        // drop(1) skips each row's first element, leaving only notes.
        val notes = editor.findViewById<MidiView>(R.id.v_midi).sheetList.flatMap { it.drop(1) }
        // The silent note-on must close the note rather than add another one: 480 ticks at 240 per
        // cell give cells 0 to 2.
        assertEquals(listOf(listOf(0, 2)), notes.map { listOf(it.startTick, it.endTick) })
    }

    @Test
    fun notesHeldByTheFingerStayOnTheSheetOnce() {
        val (editor, _) = openNew(File(createTempDir(), "h.mid"), 2)
        val sheet = editor.findViewById<MidiView>(R.id.v_midi)
        sheet.smoothScrollTo(0f, 0f)
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        val row = 32 * editor.resources.displayMetrics.density + 0.5f + sheet.itemDecorationWidth
        // Column c is touched at c + 1.5 item widths, near the 4.6 used for column 3 in the tap
        // test.
        fun touch(action: Int, column: Float, rowAt: Float) =
            sheet.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, sheet.itemWidth * (column + 1.5f), row * rowAt, 0))
        fun draw() = sheet.draw(Canvas(Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888)))
        // hold on an empty cell: a note is placed there, then pulled two cells longer
        touch(MotionEvent.ACTION_DOWN, 3f, 7.5f)
        // The looper advances 250 ms while the finger stays down, before any move is sent.
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS)
        draw()
        touch(MotionEvent.ACTION_MOVE, 5f, 7.5f)
        touch(MotionEvent.ACTION_UP, 5f, 7.5f)
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        // Held, dragged to column 5 and released, the note spans cells 3 to 6 and is the only note
        // on the sheet.
        assertEquals(1, sheet.contentSize)

        // a second note, dragged up across the first one; a second finger lands before release
        touch(MotionEvent.ACTION_DOWN, 3f, 9.5f)
        // This tap places a second note in row 9; the next press on it starts the drag.
        touch(MotionEvent.ACTION_UP, 3f, 9.5f)
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        draw()
        touch(MotionEvent.ACTION_DOWN, 3f, 9.5f)
        touch(MotionEvent.ACTION_MOVE, 3f, 9.3f)
        // The drag crosses row 7, where the first note lies, and goes on to row 5.
        touch(MotionEvent.ACTION_MOVE, 3f, 7.5f)
        draw()
        touch(MotionEvent.ACTION_MOVE, 3f, 5.5f)
        draw()
        val fingers = Array(2) { MotionEvent.PointerProperties().apply { id = it } }
        val at = Array(2) { MotionEvent.PointerCoords().apply { x = sheet.itemWidth * (4.5f + it); y = row * 5.5f } }
        // A second pointer, its index shifted into the action, lands on row 5.5 while the first
        // finger is still down.
        sheet.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT),
            2, fingers, at, 0, 0, 1f, 1f, 0, 0, 0, 0))
        touch(MotionEvent.ACTION_UP, 3f, 5.5f)
        assertEquals(2, sheet.contentSize)
        // The first note stays in row 7 at cells 3 to 6, and the dragged note ends in row 5 at
        // cells 3 to 4, each counted once.
        assertEquals(listOf(listOf(3, 6), listOf(3, 4)), listOf(7, 5).map { sheet.sheetList[it][1].let { n -> listOf(n.startTick, n.endTick) } })
    }

    @Test
    fun switchingToProModeBringsThePianoButtonBack() {
        val (editor, _) = openNew(File(createTempDir(), "i.mid"), 1)
        // Opened in mode 1, the piano button is hidden.
        assertEquals(View.GONE, editor.findViewById<View>(R.id.iv_piano).visibility)
        editor.findViewById<View>(R.id.iv_setting).performClick()
        val started = shadowOf(editor).nextStartedActivityForResult
        val setting = Robolectric.buildActivity(MidiSettingActivity::class.java, started.intent).setup().get()
        setting.findViewById<View>(R.id.tv_mode_pro).performClick()
        setting.findViewById<View>(R.id.tv_setting_confirm).performClick()
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(setting).resultIntent)
        // Choosing pro mode and returning the settings result shows the piano button again.
        assertEquals(View.VISIBLE, editor.findViewById<View>(R.id.iv_piano).visibility)
    }

    @Test
    fun theTempoSetOnTheSettingPageReadsBackAsSet() {
        val (editor, _) = openNew(File(createTempDir(), "j.mid"), 2)
        editor.findViewById<View>(R.id.iv_setting).performClick()
        val setting = Robolectric.buildActivity(MidiSettingActivity::class.java, shadowOf(editor).nextStartedActivityForResult.intent).setup().get()
        val beat = setting.findViewById<BeatLayout>(R.id.beat_layout)
        beat.setBeatNum(150)
        // The beat layout must read back exactly the tempo just set, 150.
        assertEquals(150, beat.getBeatNum())
    }
}
