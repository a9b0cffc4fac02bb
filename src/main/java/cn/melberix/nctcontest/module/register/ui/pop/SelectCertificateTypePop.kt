/*
 * Shows a full-screen list of strings to pick from, highlights the row at selectPosition, and
 * hands the tapped row's text and index to callback before closing. The companion show() builds
 * the popup through XPopup with no animation, a shadow background and outside taps ignored, so
 * only the close icon or a row tap closes it. onCreate() fills the title, wires the close icon and
 * attaches a ContentAdapter that holds this popup, which lets each row dismiss it after reporting
 * the choice.
 */
package cn.melberix.nctcontest.module.register.ui.pop

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.extensions.ResourceUtils
import cn.melberix.nctcontest.extensions.setDebouncedClickListener
import cn.melberix.nctcontest.extensions.setPaddings

import com.melberix.base.view.FontTextView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.FullScreenPopupView

/**
 * A selectPosition outside 0 until data.size, such as -1, highlights no row, and an empty data
 * list shows an empty list.
 */
class SelectCertificateTypePop(
    val mContext: Context,
    val data: List<String>,
    val titleString: String,
    val selectPosition: Int,
    val callback: (String, Int) -> Unit
) : FullScreenPopupView(mContext) {


    override fun onCreate() {
        super.onCreate()
        // An empty titleString leaves whatever text the layout already gives the title view.
        if (titleString.isNotEmpty()) {
            findViewById<FontTextView>(R.id.title).text = titleString
        }
        findViewById<ImageView>(R.id.close).setDebouncedClickListener {
            dismiss()
        }

        findViewById<RecyclerView>(R.id.content_rv).run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // The adapter gets this popup so that a row click can dismiss it after calling
            // callback.
            adapter = ContentAdapter(data, selectPosition, this@SelectCertificateTypePop, callback)
        }
        findViewById<RecyclerView>(R.id.content_rv).adapter?.notifyDataSetChanged()
    }


    override fun getImplLayoutId(): Int {
        return R.layout.pop_select_certificate_type
    }

    companion object {

        /**
         * Every call builds a new popup instance, and the arguments pass straight into the
         * constructor.
         */
        fun show(
            mContext: Context,
            data: List<String>,
            titleString: String,
            selectPosition: Int,
            callback: (String, Int) -> Unit
        ) {
            XPopup
                .Builder(mContext)
                .popupAnimation(PopupAnimation.NoAnimation)
                .dismissOnTouchOutside(false).hasShadowBg(true).asCustom(
                    SelectCertificateTypePop(
                        mContext, data, titleString, selectPosition, callback
                    )
                )
                .show()
        }
    }

    class ContentAdapter(
        private val data: List<String>,
        private val selectPosition: Int,
        val pop: SelectCertificateTypePop,
        val callback: (String, Int) -> Unit
    ) : RecyclerView.Adapter<ContentAdapter.ViewHolder>() {

        override fun getItemCount(): Int {
            return data.size
        }

        /**
         * The click listener is reset on every bind, so a recycled view always reports the
         * position it is currently bound to.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Report the picked item and close the popup
            holder.textView.setOnClickListener {
                // The text passed back is what the row shows, which the bind sets to
                // data[position].
                callback.invoke(holder.textView.text.toString(), position)
                pop.dismiss()
            }
            holder.textView.text = data[position]

            // Highlight the currently selected item
            if (position == selectPosition) {
                holder.textView.apply {
                    setBackgroundColor(ResourceUtils.getColor(cn.melberix.nctcontest.componentbase.R.color.overlay_primary_poster))
                    setTextColor(ResourceUtils.getColor(cn.melberix.nctcontest.componentbase.R.color.content_white))
                }
            } else {
                holder.textView.apply {
                    setBackgroundColor(ResourceUtils.getColor(cn.melberix.nctcontest.componentbase.R.color.content_white))
                    setTextColor(ResourceUtils.getColor(cn.melberix.nctcontest.componentbase.R.color.content_invisibility))
                }
            }

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val context = parent.context
            // Rows are plain TextViews built in code: full width, item_height tall, left padding
            // only, and starting in the unselected colors.
            return ViewHolder(TextView(context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    context.resources.getDimension(R.dimen.item_height).toInt()
                )

                gravity = Gravity.CENTER_VERTICAL

                setPaddings(
                    ResourceUtils.getDimenPixelOffset(com.melberix.base.R.dimen.card_padding_horizontal), 0, 0, 0
                )

                setTextColor(ResourceUtils.getColor(cn.melberix.nctcontest.componentbase.R.color.content_invisibility))
                setBackgroundColor(ResourceUtils.getColor(cn.melberix.nctcontest.componentbase.R.color.content_white))
            })
        }


        inner class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)


    }
}
