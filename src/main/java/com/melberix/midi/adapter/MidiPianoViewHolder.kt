/*
 * Finds the key image and the left and right side views once per inflated row, so binding does not
 * search for them again.
 */
package com.melberix.midi.adapter

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.melberix.midi.R

class MidiPianoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val image: ImageView = view.findViewById(R.id.img)
    val leftView: View = view.findViewById(R.id.left)
    val rightView: View = view.findViewById(R.id.right)
}
