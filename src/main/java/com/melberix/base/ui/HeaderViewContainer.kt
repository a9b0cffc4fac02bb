/*
 * Page frame with a title bar and a content area: it inflates container_header into itself, binds
 * the header views, and then takes the page's own view into the content area through
 * setContentView.
 */
package com.melberix.base.ui

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import cn.melberix.nctcontest.R

class HeaderViewContainer(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    var backBtn: ImageView? = null
        private set

    var titleView: TextView? = null
        private set

    private var contentContainer: LinearLayout? = null

    private var headerLayout: ConstraintLayout? = null

    init {
        View.inflate(context, R.layout.container_header, this)
        bindViews()
    }

    private fun bindViews() {
        contentContainer = findViewById(R.id.container_content_layout)
        titleView = findViewById(R.id.header_title)
        backBtn = findViewById(R.id.header_back_btn)
        headerLayout = findViewById(R.id.container_header_layout)
        // Finishes the host only when this view's context is an Activity; otherwise the tap does
        // nothing.
        backBtn?.setOnClickListener {
            (context as? Activity)?.finish()
        }
    }

    fun setPageTitle(title: String) {
        titleView?.text = title
    }

    fun setPageTitle(@StringRes titleRes: Int) {
        titleView?.setText(titleRes)
    }

    internal fun setContentView(rootView: View) {
        // Each call adds another child filling the content area; earlier children are not removed.
        contentContainer?.addView(rootView, LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
        ))
    }

    fun setHeaderPaddingTop(paddingTop: Int) {
        // Sets only the top padding and resets the other three sides to zero.
        headerLayout?.setPadding(0, paddingTop, 0, 0)
    }
}
