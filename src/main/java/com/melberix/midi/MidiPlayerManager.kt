/*
 * Keeps one shared software synthesizer and a map of sequencers keyed by play id, and drives both
 * from the app. Every play or sound method first creates the synthesizer if it is missing, so
 * loadSoundFont must run before any of them for its sound bank to be loaded. Whole sequences each
 * run on their own sequencer, while single notes go straight to the synthesizer receiver.
 * silenceAll both sends note-offs and closes every sequencer. Companion helpers parse, save and
 * open MIDI data, and buildAccompaniment loops a pattern track to a given length.
 */
package com.melberix.midi

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.melberix.midi.f.FileUtils
import com.melberix.midi.f.TaskExecutor
import com.melberix.midi.javax.MidiEvent
import com.melberix.midi.javax.Receiver
import com.melberix.midi.javax.MidiSystem
import com.melberix.midi.javax.MidiTrack
import com.melberix.midi.javax.Sequence
import com.melberix.midi.javax.Sequencer
import com.melberix.midi.javax.ShortMessage
import com.melberix.midi.sun.SF2Soundbank
import com.melberix.midi.sun.SoftSynthesizer
import java.io.File
import java.io.InputStream

class MidiPlayerManager private constructor() {

  /**
   * Holds the only instance; the constructor is private, so the companion's instance property is
   * the one way to reach it.
   */
  private object SingletonHolder {
    private val INSTANCE = MidiPlayerManager()
    fun getInstance(): MidiPlayerManager {
      return INSTANCE
    }
  }

  /**
   * Created by initSynthesizer or loadSoundFont and never set back to null here, so once it exists
   * neither of them builds it again.
   */
  private var synthesizer: SoftSynthesizer? = null
  /**
   * Receiver of the synthesizer, used for direct note messages; it stays null if creating the
   * synthesizer threw.
   */
  private var receiver: Receiver? = null
  /**
   * Created by releaseSequencers or silenceAll, which run before the synthesizer is first set, so
   * the play methods can dereference it.
   */
  private var sequencers: HashMap<String, Sequencer>? = null

  /**
   * Stops and closes each sequencer and empties the map, or creates the map on the first call;
   * unlike silenceAll it sends no note-offs.
   */
  private fun releaseSequencers() {
    if (sequencers != null) {
      // 停止播放
      for (ele in sequencers!!) {
        ele.value.stop()
        ele.value.close()
      }
      sequencers!!.clear()
    } else {
      sequencers = HashMap()
    }
  }

  /**
   * Builds the synthesizer without loading any sound bank; failures are only printed, which leaves
   * synthesizer or receiver null.
   */
  private fun initSynthesizer() {
    // 释放之前
    releaseSequencers()
    if (synthesizer == null) {
      try {
        synthesizer = SoftSynthesizer()
        synthesizer!!.open()
        receiver = synthesizer!!.receiver
        MidiSystem.addSynthesizer(synthesizer!!)
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
  }

  /**
   * Loads midi_default.sf2 from assets only when no synthesizer exists yet, so if a play call
   * already created one, the sound bank is skipped. Running sequencers are released even when
   * nothing is reloaded.
   */
  fun loadSoundFont(context: Context) {
    // 释放之前
    releaseSequencers()
    if (synthesizer == null) {
      try {
        synthesizer = SoftSynthesizer()
        synthesizer!!.open()
        receiver = synthesizer!!.receiver
        val soundbank = SF2Soundbank(
          context.applicationContext.assets.open(
            "midi_default.sf2"
          )
        )
        synthesizer!!.loadAllInstruments(soundbank)
        MidiSystem.addSynthesizer(synthesizer!!)
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
  }

  /**
   * 播放midi文件
   * @param midiFile: midi文件
   */
  fun playMidiFile(playId: String, midiFile: File, isDrumMode: Boolean) {
    if (synthesizer == null) {
      initSynthesizer()
    }
    // Drum mode stops every other sequencer and silences held notes before this file starts.
    if (isDrumMode) {
      silenceAll()
    }
    try {
      // A parse error jumps to the catch before any sequencer is registered.
      val seq: Sequence = MidiSystem.getSequence(midiFile)
      val player: Sequencer = MidiSystem.getSequencer()
      // The player is registered before open, so it stays in the map even if open or setSequence
      // throws. Reusing a playId stops and replaces the earlier entry.
      sequencers!!.put(playId, player)?.let { it.stop(); it.close() }
      player.open()
      player.setSequence(seq)
      if (!player.isRunning()) {
        player.start()
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }
  /**
   * 播放midi文件
   * @param cmMidiFile: midi
   */
  fun playSequence(playId: String, cmMidiFile: Sequence, isDrumMode: Boolean) {
    if (synthesizer == null) {
      initSynthesizer()
    }
    if (isDrumMode) {
      silenceAll()
    }
    try {
      val player: Sequencer = MidiSystem.getSequencer()
      // Same rule as playMidiFile: an earlier sequencer under this id is stopped and closed, and
      // the new one stays registered even if open or setSequence throws.
      sequencers!!.put(playId, player)?.let { it.stop(); it.close() }
      player.open()
      player.setSequence(cmMidiFile)
      if (!player.isRunning()) {
        player.start()
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  /**
   * 播放单个note
   * @param channel: midi通道
   * @param note: midi音符
   * @param velocity: 音量大小
   * @param isDrumMode: 是否鼓模式
   * @param duration: 持续时间， 毫秒
   */
  fun playNote(channel: Int, note: Int, velocity: Int, isDrumMode: Boolean, duration: Long) {
    if (synthesizer == null) {
      initSynthesizer()
    }
    if (isDrumMode) {
      silenceAll()
    }
    val message = ShortMessage()
    message.setMessage(ShortMessage.NOTE_ON, channel, note, velocity)

    // A timestamp of -1 asks the receiver to act at once rather than at a scheduled time.
    receiver!!.send(message, -1L)
    // The note-off runs on a background task after duration milliseconds, so this call returns at
    // once.
    TaskExecutor.execute {
      Thread.sleep(duration)
      val stopMessage = ShortMessage()
      stopMessage.setMessage(ShortMessage.NOTE_OFF, channel, note, 127)
      receiver!!.send(stopMessage, -1L)
    }
  }

  /**
   * 停止播放
   */
  fun stopPlayback() {
    silenceAll()
  }

  /**
   * 获取播放的进度
   */
  fun getPlayPosition(playId: String): Long {
    return try {
      // Any failure, including an unknown play id, yields 0 instead of throwing.
      sequencers!![playId]!!.tickPosition
    } catch (e: Exception) {
      0L
    }
  }

  /**
   * 获取sequence播放左右时间长度
   */
  fun getPlayLength(playId: String): Long {
    return try {
      // Length in ticks of the loaded sequence; 0 for an unknown id or on any error.
      sequencers!![playId]!!.tickLength
    } catch (e: Exception) {
      0L
    }
  }

  /**
   * 设置播放音色
   * @param channel: midi通道
   * @param bank1: 音色
   * @param bank2: 音色
   */
  fun setBank(channel: Int, bank1: Int, bank2: Int) {
    if (synthesizer == null) {
      initSynthesizer()
    }
    // Controllers 0 and 32 are the MIDI bank select high and low bytes, which apply to the next
    // program change on this channel.
    synthesizer!!.channels[channel].controlChange(0, bank1)
    synthesizer!!.channels[channel].controlChange(32, bank2)
  }

  /**
   * 播放的program
   * @param channel: midi通道
   * @param program: 音色
   */
  fun changeProgram(channel: Int, program: Int) {
    if (synthesizer == null) {
      initSynthesizer()
    }
    synthesizer!!.channels[channel].programChange(program)
  }

  /**
   * 生成伴奏
   * @param accompanyTrack: 伴奏音轨
   * @param totalTime: 长度，tick
   * @param newChannel: 伴奏通道
   */
  fun buildAccompaniment(
    accompanyTrack: MidiTrack,
    totalTime: Long,
    newChannel: Int
  ): MidiTrack {
    val newTrack = MidiTrack()
    // The loop length is the pattern's penultimate tick. Example: length 480 and totalTime 1000
    // give count 2, and since the range is inclusive, copies start at ticks 0, 480 and 960; ticks
    // at or past 1000 are trimmed below.
    val length = accompanyTrack.penultimateTick
    val count = totalTime / accompanyTrack.penultimateTick
    if (count > 0) {
      for (i in 0..count) {
        newTrack.copyNoteEvents(accompanyTrack, length * i)
      }
    } else {
      // When the pattern is longer than totalTime, events are copied once, with short messages
      // cloned so the channel rewrite below leaves the source track untouched.
      for (e in accompanyTrack.events) {
        val m = e.message
        newTrack.events.add(if (m is ShortMessage) MidiEvent(m.clone() as ShortMessage, e.tick) else e)
      }
    }
    // For each key, the note-on messages still sounding, oldest first.
    val map = LinkedHashMap<Int, MutableList<ShortMessage>>()
    val list = ArrayList<MidiEvent>()
    for (e in newTrack.events) {
      val tick = e.tick
      val dataMsg = e.message
      if (dataMsg is ShortMessage) {
        // Moves every short message onto newChannel in place, keeping its command and data bytes.
        dataMsg.setMessage(dataMsg.command, newChannel, dataMsg.data1, dataMsg.data2)
        // 只保留 totalTime 之前的 note on/note off，未结束的音在末尾补上 note off
        if (dataMsg.command == ShortMessage.NOTE_ON) {
          if (tick < totalTime) {
            val key = dataMsg.data1
            list.add(e)
            var openNotes = map[key]
            if (openNotes == null) {
              openNotes = mutableListOf(dataMsg)
              map[key] = openNotes
            } else {
              // 唱名出现了多次
              openNotes.add(dataMsg)
            }
          }
        } else if (dataMsg.command == ShortMessage.NOTE_OFF) {
          if (tick < totalTime) {
            val key = dataMsg.data1
            list.add(e)
            val value = map[key]
            // 左边这个note已经持续到结束了
            value?.removeAt(0)
          }
        }
      }
    }
    // Notes still open at totalTime get a note-off at exactly totalTime, so none of them sounds
    // past the end.
    for ((_, value) in map) {
      if (value.size > 0) {
        for (m in value) {
          val newM = ShortMessage()
          newM.setMessage(ShortMessage.NOTE_OFF, m.channel, m.data1, m.data2)
          list.add(MidiEvent(newM, totalTime))
        }
      }
    }
    // Only the kept note events remain, so messages that are not short messages and commands other
    // than note on and note off are dropped.
    newTrack.events.clear()
    newTrack.events.addAll(list)
    return newTrack
  }

  /**
   * 是否正在演奏
   */
  fun isPlaying(playId: String): Boolean {
    return try {
      // Returns false for an unknown id or on any error.
      sequencers!![playId]!!.isRunning()
    } catch (e: Exception) {
      false
    }
  }

  /***
   * 静音播放过程中全部音轨
   */
  fun silenceAll() {
    if (receiver != null) {
      // Sends note-offs only for keys 30 to 90 on channels 1 and 0; other keys and channels are
      // left as they are.
      for (i in 30..90) {
        val message = ShortMessage()
        message.setMessage(ShortMessage.NOTE_OFF, 1, i, 127)
        receiver!!.send(message, -1L)
      }
      for (i in 30..90) {
        val message = ShortMessage()
        message.setMessage(ShortMessage.NOTE_OFF, 0, i, 127)
        receiver!!.send(message, -1L)
      }
    }
    // Then stops, closes and forgets every sequencer, so position, length and isPlaying read 0, 0
    // and false for the old ids.
    if (sequencers != null) {
      // 停止播放
      for (ele in sequencers!!) {
        ele.value.stop()
        ele.value.close()
      }
      sequencers!!.clear()
    } else {
      sequencers = HashMap()
    }
  }

  companion object {
    @JvmStatic
    val instance: MidiPlayerManager = SingletonHolder.getInstance()

    /**
     * 解析MIDI
     */
    @JvmStatic
    fun getParseMidi(input: InputStream?): Sequence? {
      return try {
        // A null stream throws inside the try, so it returns null just like a parse error.
        MidiSystem.getSequence(input!!)
      } catch (e: Exception) {
        e.printStackTrace();
        null
      }
    }

    fun parseFile(midiFilePath: String?): Sequence? {
      return try {
        val file = File(midiFilePath)
        // use closes the stream after parsing; a null or unreadable path returns null.
        file.inputStream().use { MidiSystem.getSequence(it) }
      } catch (e: Exception) {
        e.printStackTrace();
        null
      }
    }

    /**
     * 打开 编辑/试听 编排页
     */
    @JvmStatic
    fun startPlayer(
      activity: Activity,
      filePath: String,
      exitName:String,
      type: Int,
      uuid: String
    ) {
      MidiPlayerActivity.startCreateMidi(activity, filePath, exitName, type, uuid)
    }

    @JvmStatic
    fun startPlayerNamed(
      activity: Activity,
      midiName: String,
      midiFilePath: String,
      exitName: String,
      type: Int,
      uuid: String
    ) {
      MidiPlayerActivity.startEditorMidi(activity, midiName, midiFilePath, exitName, type, uuid)
    }

    /**
     * 保存MIDI文件
     */
    fun saveMidiFile(
      sequence: Sequence?,
      filePath: String?
    ) {
      try {
        if (TextUtils.isEmpty(filePath) || sequence == null) return

        // File type 1 is the multi-track standard MIDI format; an empty path or a null sequence
        // writes nothing.
        MidiSystem.write(sequence, 1, FileUtils.createFileFromPath(filePath))
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }


  }
}
