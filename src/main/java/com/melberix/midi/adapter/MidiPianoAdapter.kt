package com.melberix.midi.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melberix.midi.f.MidiConfig

/**
 * Adapter for a fixed 22-key white-key strip; the key list never changes after construction.
 */
class MidiPianoAdapter : RecyclerView.Adapter<MidiPianoViewHolder>() {

    var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(item: PianoItem, view: View)
    }

    // 钢琴键数据：音符、图片资源、左右两侧是否显示
    private val items = ArrayList<PianoItem>().apply {
        // 第一个八度
        add(PianoItem(48, 2131624118, showLeft = false, showRight = true)) // C
        // MIDI note numbers step 2 or 1 along the white keys: E to F and B to C are one semitone
        // apart.
        add(PianoItem(50, 2131624119, showLeft = true, showRight = true)) // D
        add(PianoItem(52, 2131624120, showLeft = true, showRight = false)) // E
        add(PianoItem(53, 2131624121, showLeft = false, showRight = true)) // F
        add(PianoItem(55, 2131624122, showLeft = true, showRight = true)) // G
        add(PianoItem(57, 2131624123, showLeft = true, showRight = true)) // A
        add(PianoItem(59, 2131624124, showLeft = true, showRight = false)) // B

        // 第二个八度
        add(PianoItem(60, 2131624125, showLeft = false, showRight = true)) // C
        add(PianoItem(62, 2131624126, showLeft = true, showRight = true)) // D
        add(PianoItem(64, 2131624127, showLeft = true, showRight = false)) // E
        add(PianoItem(65, 2131624128, showLeft = false, showRight = true)) // F
        add(PianoItem(67, 2131624129, showLeft = true, showRight = true)) // G
        add(PianoItem(69, 2131624130, showLeft = true, showRight = true)) // A
        add(PianoItem(71, 2131624131, showLeft = true, showRight = false)) // B

        // 第三个八度
        add(PianoItem(72, 2131624110, showLeft = false, showRight = true)) // C
        add(PianoItem(74, 2131624112, showLeft = true, showRight = true))  // D
        add(PianoItem(76, 2131624113, showLeft = true, showRight = false)) // E
        add(PianoItem(77, 2131624114, showLeft = false, showRight = true)) // F
        add(PianoItem(79, 2131624115, showLeft = true, showRight = true)) // G
        add(PianoItem(81, 2131624116, showLeft = true, showRight = true)) // A
        add(PianoItem(83, 2131624117, showLeft = true, showRight = false)) // B
        // The final top C shows neither side, closing the keyboard's right edge.
        add(PianoItem(84, 2131624111, showLeft = false, showRight = false)) // C
    }

    /**
     * The layout choice reads MidiConfig.wide at inflate time, so flipping it later only affects
     * newly created holders.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MidiPianoViewHolder {
        val layoutRes = if (MidiConfig.wide) 2131558819 else 2131558818
        val view = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
        val holder = MidiPianoViewHolder(view)
        // The click handler reads the tag rather than a captured position, because a recycled
        // holder is rebound to a different key.
        holder.itemView.setOnClickListener {
            // Before the first bind the tag is unset, so a click then is ignored.
            if (view.tag is PianoItem) {
                listener?.onItemClick(view.tag as PianoItem, view)
            }
        }
        return holder
    }

    /**
     * Both side views are set every time, because a recycled holder may still show the previous
     * key's visibility.
     */
    override fun onBindViewHolder(holder: MidiPianoViewHolder, position: Int) {
        val data = items[position]
        holder.image.setImageResource(data.imgRes)
        holder.leftView.visibility = if (data.showLeft) View.VISIBLE else View.GONE
        holder.rightView.visibility = if (data.showRight) View.VISIBLE else View.GONE
        holder.itemView.tag = data
    }

    override fun getItemCount(): Int = items.size
}
