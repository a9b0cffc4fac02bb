package com.melberix.midi

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.melberix.midi.bean.MidiMaterialBean
import com.melberix.midi.view.midiview.MidiView
import com.melberix.midi.view.midiview.PianoView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MidiPlayerActivityTest {

    private val host = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** Opens the editor as the block-coding editor's JS handler does and returns it with its request code. */
    private fun openNew(file: File, mode: Int): Pair<MidiPlayerActivity, Int> {
        MidiManager.startRecord(host, file.path, "MIDI音乐1:旧的", mode, "uid-1")
        val started = shadowOf(host).nextStartedActivityForResult
        return Robolectric.buildActivity(MidiPlayerActivity::class.java, started.intent).setup().get() to started.requestCode
    }

    private fun pressKey(editor: Activity, index: Int) {
        val piano = editor.findViewById<PianoView>(R.id.v_piano)
        piano.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(84, View.MeasureSpec.EXACTLY))
        piano.layout(0, 0, 2000, 84)
        (piano.getChildAt(index) as ViewGroup).performClick()
    }

    @Test
    fun newSoundFromPianoKeysIsSavedAsMidiData() {
        val file = File(createTempDir(), "record/uid-1.mid")
        val (editor, requestCode) = openNew(file, 2)
        assertEquals(396, requestCode)
        pressKey(editor, 7) // C6, note 60
        pressKey(editor, 9) // E6, note 64

        editor.findViewById<View>(R.id.btn_finish).performClick()

        val result = shadowOf(editor)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        val bean = result.resultIntent.getSerializableExtra("midi_data") as MidiMaterialBean
        assertEquals("MIDI音乐2", bean.name)
        assertEquals("uid-1", bean.id)
        assertEquals("mid", bean.ext)
        assertEquals(2, bean.mode)
        assertEquals(file.path, bean.path)
        val notes = javax.sound.midi.MidiSystem.getSequence(file).tracks[0].let { track ->
            (0 until track.size()).map { track.get(it) }
                .filter { (it.message as? javax.sound.midi.ShortMessage)?.command == 0x90 && (it.message as javax.sound.midi.ShortMessage).data2 > 0 }
                .map { (it.message as javax.sound.midi.ShortMessage).data1 to it.tick }
        }
        assertEquals(listOf(60 to 0L, 64 to 480L), notes)
    }

    @Test
    fun leavingWithChangesAsksFirst() {
        val (editor, _) = openNew(File(createTempDir(), "a.mid"), 2)
        editor.findViewById<View>(R.id.back_btn).performClick()
        assertTrue(editor.isFinishing)
        assertEquals(123, shadowOf(editor).resultCode)

        val (changed, _) = openNew(File(createTempDir(), "b.mid"), 2)
        changed.findViewById<MidiView>(R.id.v_midi).hasChange = true
        changed.findViewById<View>(R.id.back_btn).performClick()
        assertTrue(!changed.isFinishing)
        ShadowLooper.idleMainLooper()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_right_btn).performClick()
        assertTrue(changed.isFinishing)
    }
}
