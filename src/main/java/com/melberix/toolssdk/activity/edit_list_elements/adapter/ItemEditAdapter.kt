/*
 * Binds a numbered list of editable text rows, each holding one EditItem, and tracks which row is
 * highlighted as selected. On each bind the row's EditText is rewired: the old text watcher is
 * detached, a new ItemTextWatcher for the current item is attached, and focus, editor-action and
 * number-click handlers are set. Row shading, the selected outline, edge padding and a saved
 * cursor position are reapplied every time, because recycled views keep whatever the previous row
 * left on them. Callers set the selected position, listeners and padding flag before rows bind,
 * and refresh rows themselves after a change.
 */
package com.melberix.toolssdk.activity.edit_list_elements.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.View.OnFocusChangeListener
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melberix.toolssdk.R
import com.melberix.toolssdk.image_selector.utils.DensityUtils
import com.melberix.toolssdk.utils.DeviceUtils
import com.lanreza.commonui.util.keyboard.KeyboardUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

class ItemEditAdapter(context: Context, data: List<EditItem>) :
    EasyRVAdapter<EditItem>(context, data, R.layout.toolssdk_item_edit_list_element) {
    private val data: List<EditItem> = data
    /**
     * Odd positions use this tint and even positions use white, so row 0 is white.
     */
    private val oddRowColor = Color.parseColor("#FFF5F9FF")
    private val evenRowColor =
        Color.parseColor("#FFFFFFFF")
    private  val lastItemPadding: Int
    private  val firstItemPadding: Int
    var focusListener: OnItemFocusListener? = null
    var editorActionListener: OnItemEditorActionListener? = null
    /**
     * -1 means no row is selected, so no position matches it.
     */
    var selectedPosition = -1
    /**
     * Kept from attach so the focus handler can read the list's scroll state.
     */
    private var recyclerView: RecyclerView? = null
    var paddingEnabled = false

    init {
        lastItemPadding = DensityUtils.dpToPx(context, 28f)
        firstItemPadding = DensityUtils.dpToPx(context, 25f)
    }


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The focus handler reads this reference, so it is null until the adapter is attached.
        this.recyclerView = recyclerView
    }

    @SensorsDataInstrumented
    private fun focusAndSelect(et: EditText?, v: View) {
        et?.requestFocus()
        KeyboardUtils.showKeyboard(et)

        // Selecting all text is delayed 300 ms so it runs after focus and the keyboard request
        // take effect.
        v.postDelayed({ selectAllText(et) }, 300)

        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun selectAllText(et: EditText?) {
        et?.selectAll()
    }

    override fun onBindData(holder: EasyRVHolder?, position: Int, item: EditItem?) {
        // First clean up any previous watcher
        val oldEt = holder?.getView<EditText>(R.id.et)
        // The watcher is kept in the EditText's tag; removing it stops a recycled field from still
        // reporting edits through the previous row's watcher.
        if (oldEt != null) {
            val oldWatcher = oldEt.tag as? TextWatcher
            oldEt.removeTextChangedListener(oldWatcher)
        }

        // Then continue with binding the new data.
        holder?.setText(R.id.tv, (position + 1).toString())
        holder?.setText(R.id.et, item?.getContent())
        val line = holder?.getView<View>(R.id.line)
        holder?.setVisible(R.id.v, View.GONE)
        if (position %2 ==0) {
            line?.setBackgroundColor(evenRowColor)
            if (position == data.size - 1) holder?.setVisible(R.id.v, View.VISIBLE)
        } else {
            line?.setBackgroundColor(oddRowColor)
        }
        val selectedLine = holder?.getView<View>(R.id.select_line)
        // Only the stored selected position is compared here; changing it later does not redraw
        // rows until they bind again.
        if (selectedPosition == position) {
            selectedLine?.setBackgroundResource(R.drawable.card_item_edit_bg)
        } else {
            selectedLine?.background = null
        }
        val et: EditText? = holder?.getView(R.id.et)
        et?.setTag(R.id.saved_position, position)


        et?.onFocusChangeListener =
            OnFocusChangeListener { v: View?, hasFocus: Boolean ->
                // Notify the listener
                focusListener?.onItemFocusChange(holder?.itemView, et, position, hasFocus)

                // Update UI based on focus
                val selLine = holder?.getView<View>(R.id.select_line)
                // The position is read from the view's tag when focus changes, falling back to 0
                // if the tag is not an Int.
                val vTag = v?.getTag(R.id.saved_position)
                val vPosition = if (vTag is Int) vTag else 0
                // If the selected row changes focus while the user is dragging the list, the
                // outline stays on regardless of hasFocus.
                if (selectedPosition == vPosition && recyclerView?.scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    selLine?.setBackgroundResource(R.drawable.card_item_edit_bg)
                    return@OnFocusChangeListener
                }
                if (hasFocus) {
                    selLine?.setBackgroundResource(R.drawable.card_item_edit_bg)
                } else {
                    selLine?.background = null
                }
            }

        val watcher = ItemTextWatcher(item)
        et?.tag = watcher
        et?.addTextChangedListener(watcher)


         et?.setOnEditorActionListener { v: TextView, actionId: Int, event: KeyEvent? ->
            if (editorActionListener != null) {
                // With no listener the lambda returns false, which leaves the action unhandled.
                return@setOnEditorActionListener editorActionListener!!.onItemEditorAction(v, actionId, event)
            }
            false
        }

        val numView = holder?.getView<View>(R.id.tv)
        numView?.setOnClickListener { v: View -> focusAndSelect(et, v) }

        // Row 0 takes this branch even when it is also the last row, so a one-item list never gets
        // the bottom padding.
        if ((position == 0) && paddingEnabled) {
            if (!DeviceUtils.isTablet(mContext)) {
                holder?.itemView?.setPadding(0, firstItemPadding, 0, 0)
            } else {
                holder?.itemView?.setPadding(0, 0, 0, 0)
            }
        } else if (position == data.size - 1 && paddingEnabled) {
            holder?.itemView?.setPadding(0, 0, 0, lastItemPadding)
        } else {
            // Padding is reset explicitly because a recycled view may still carry an edge row's
            // padding.
            holder?.itemView?.setPadding(0, 0, 0, 0)
        }

        if (et != null) {
            val savedCursorTag = et.getTag(R.id.saved_cursor_position)
            if (savedCursorTag != null) {
                // A tag that is not an Int falls back to the position before the last character,
                // e.g. text "abc" gives 2.
                var savedCursor = if (savedCursorTag is Int) savedCursorTag else null
                if (savedCursor == null) {
                    savedCursor = et.text.length - 1
                }
                val textLength = et.text.length
                // The cursor is applied only to non-empty text and only within 0..length, so an
                // out-of-range value is ignored.
                if (textLength > 0 && savedCursor in 0..textLength) {
                    et.setSelection(savedCursor)
                }
            }
        }
    }





    interface OnItemFocusListener {
        fun onItemFocusChange(itemView: View?, editText: EditText?, position: Int, hasFocus: Boolean)
    }

    interface OnItemEditorActionListener {
        fun onItemEditorAction(v: View?, actionId: Int, event: KeyEvent?): Boolean
    }
}
