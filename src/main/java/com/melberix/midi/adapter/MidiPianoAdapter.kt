/*
 * Supplies a RecyclerView with a fixed list of 22 piano keys spanning note values 48 to 84. The
 * layout for each row is chosen from MidiConfig.wide when the holder is created. Binding shows the
 * key image, toggles the two side views and stores the PianoItem as the row's tag. The click
 * listener is attached once per holder and reads that tag, so a click reports whichever item was
 * last bound to the row.
 */
package com.melberix.midi.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melberix.midi.R
import com.melberix.midi.f.MidiConfig

class MidiPianoAdapter : RecyclerView.Adapter<MidiPianoViewHolder>() {

    /**
     * While this is null, clicks are ignored.
     */
    var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(item: PianoItem, view: View)
    }

    // 钢琴键数据：音符、图片资源、左右两侧是否显示
    private val items = ArrayList<PianoItem>().apply {
        // 第一个八度
        add(PianoItem(48, R.mipmap.midi_key_c5, showLeft = false, showRight = true)) // C
        // Neighbouring values differ by two, or by one between E and F and between B and C. The
        // left side view is hidden on C and F, and the right side view is hidden on E and B.
        add(PianoItem(50, R.mipmap.midi_key_d5, showLeft = true, showRight = true)) // D
        add(PianoItem(52, R.mipmap.midi_key_e5, showLeft = true, showRight = false)) // E
        add(PianoItem(53, R.mipmap.midi_key_f5, showLeft = false, showRight = true)) // F
        add(PianoItem(55, R.mipmap.midi_key_g5, showLeft = true, showRight = true)) // G
        add(PianoItem(57, R.mipmap.midi_key_a5, showLeft = true, showRight = true)) // A
        add(PianoItem(59, R.mipmap.midi_key_b5, showLeft = true, showRight = false)) // B

        // 第二个八度
        add(PianoItem(60, R.mipmap.midi_key_c6, showLeft = false, showRight = true)) // C
        add(PianoItem(62, R.mipmap.midi_key_d6, showLeft = true, showRight = true)) // D
        add(PianoItem(64, R.mipmap.midi_key_e6, showLeft = true, showRight = false)) // E
        add(PianoItem(65, R.mipmap.midi_key_f6, showLeft = false, showRight = true)) // F
        add(PianoItem(67, R.mipmap.midi_key_g6, showLeft = true, showRight = true)) // G
        add(PianoItem(69, R.mipmap.midi_key_a6, showLeft = true, showRight = true)) // A
        add(PianoItem(71, R.mipmap.midi_key_b6, showLeft = true, showRight = false)) // B

        // 第三个八度
        add(PianoItem(72, R.mipmap.midi_key_c7, showLeft = false, showRight = true)) // C
        add(PianoItem(74, R.mipmap.midi_key_d7, showLeft = true, showRight = true))  // D
        add(PianoItem(76, R.mipmap.midi_key_e7, showLeft = true, showRight = false)) // E
        add(PianoItem(77, R.mipmap.midi_key_f7, showLeft = false, showRight = true)) // F
        add(PianoItem(79, R.mipmap.midi_key_g7, showLeft = true, showRight = true)) // G
        add(PianoItem(81, R.mipmap.midi_key_a7, showLeft = true, showRight = true)) // A
        add(PianoItem(83, R.mipmap.midi_key_b7, showLeft = true, showRight = false)) // B
        // This last C has both side views hidden and closes the list at 84.
        add(PianoItem(84, R.mipmap.midi_key_c8, showLeft = false, showRight = false)) // C
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MidiPianoViewHolder {
        // The layout is only read when a holder is created, so holders that already exist keep
        // their old layout if wide changes later.
        val layoutRes = if (MidiConfig.wide) R.layout.item_midi_piano_key_wide else R.layout.item_midi_piano_key
        val view = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
        val holder = MidiPianoViewHolder(view)
        // The listener reads the tag instead of the adapter position, so it follows rebinding when
        // the row is recycled.
        holder.itemView.setOnClickListener {
            // Until the row is bound, its tag is not a PianoItem and the click is dropped.
            if (view.tag is PianoItem) {
                listener?.onItemClick(view.tag as PianoItem, view)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: MidiPianoViewHolder, position: Int) {
        val data = items[position]
        holder.image.setImageResource(data.imgRes)
        holder.leftView.visibility = if (data.showLeft) View.VISIBLE else View.GONE
        holder.rightView.visibility = if (data.showRight) View.VISIBLE else View.GONE
        // The click handler set up in onCreateViewHolder reads this tag.
        holder.itemView.tag = data
    }

    override fun getItemCount(): Int = items.size
}
