/*
 * A horizontal RecyclerView that owns its MidiPianoAdapter and forwards key taps as note numbers.
 * setOnPianoItemClick wraps the given listener in the adapter's own callback type and passes on
 * each tapped PianoItem's note.
 */
package com.melberix.midi.view.midiview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melberix.midi.adapter.MidiPianoAdapter
import com.melberix.midi.adapter.PianoItem

/**
 * 编辑页底部的钢琴：一排白键（MidiPianoAdapter），点击琴键回调其 MIDI 音高。
 */
class PianoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    interface OnPianoItemClickListener {
        fun onPianoItemClick(noteIndex: Int)
    }

    private val pianoAdapter = MidiPianoAdapter()

    init {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        adapter = pianoAdapter
    }

    /**
     * Each call replaces the adapter's callback. Passing null installs a wrapper that ignores taps
     * rather than clearing the callback.
     */
    fun setOnPianoItemClick(listener: OnPianoItemClickListener?) {
        pianoAdapter.listener = object : MidiPianoAdapter.OnItemClickListener {
            override fun onItemClick(item: PianoItem, view: View) {
                listener?.onPianoItemClick(item.note)
            }
        }
    }
}
