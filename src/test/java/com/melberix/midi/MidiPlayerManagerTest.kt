/*
 * Checks the MIDI player end to end: a one-note sequence is built, written to a temporary .mid
 * file, played under the id "sound-1", queried, then stopped. Every query names that id, and
 * silenceAll must leave it both stopped and back at position zero.
 */
package com.melberix.midi

import org.robolectric.RuntimeEnvironment
import com.melberix.midi.javax.Sequence
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MidiPlayerManagerTest {

    @Test
    fun playingAFileReportsLengthPositionAndStops() {
        val manager = MidiPlayerManager.instance
        manager.loadSoundFont(RuntimeEnvironment.getApplication())
        val sequence = Sequence(0f, 480)
        sequence.createTrack().addNote(0, 60, 127, 0, 9600).ensureEndOfTrack()
        val file = File.createTempFile("preview", ".mid")
        MidiPlayerManager.saveMidiFile(sequence, file.path)

        // The 300 ms sleep lets playback run in real time before its state is read; the position
        // must lie strictly between 0 and the reported length of 9650, so it has moved but not yet
        // ended.
        manager.playMidiFile("sound-1", file, true)
        Thread.sleep(300)
        assertTrue(manager.isPlaying("sound-1"))
        assertEquals(9650L, manager.getPlayLength("sound-1"))
        val position = manager.getPlayPosition("sound-1")
        assertTrue("position $position", position in 1..9649)

        manager.silenceAll()
        assertFalse(manager.isPlaying("sound-1"))
        assertEquals(0L, manager.getPlayPosition("sound-1"))
    }
}
