package com.melberix.midi.adapter

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.R
import androidx.recyclerview.widget.RecyclerView

class MidiPianoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * The image id is a raw resource id, while the side views use the library R fields.
     */
    val image: ImageView = view.findViewById(2131362367) // R.id.img
    val leftView: View = view.findViewById(R.id.left)
    val rightView: View = view.findViewById(R.id.right)
}
