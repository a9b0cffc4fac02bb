/*
 * Wraps a Dialog around a view prepared by its Builder and sizes it to cover the whole host
 * activity. The Builder collects a content view, either inflated from a layout or given directly,
 * and a theme id. createDialog passes the Builder to the private constructor, whose init installs
 * the view, blocks cancelling and makes the window full screen, immersive and transparent. getView
 * then finds children by id and caches them until the content view is replaced.
 */
package cn.melberix.nctcontest.views

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.util.SparseArray
import android.view.View
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes

/**
 * 可复用的Dialog，直接通过build.createDialog()获取即可.
 */
class ReusableDialog private constructor(builder: Builder) :
    Dialog(builder.mContext, if (builder.getThemeResId() == -1) 0 else builder.getThemeResId()) {
    var contentView: View? = null
        private set
    private val views: SparseArray<View> = SparseArray()
    private var context: Context? = null

    /**
     * Checks the id cache first and calls findViewById only on a miss, so contentView must already
     * be set. The cast to T is unchecked, so a wrong type fails only where the result is used as
     * T.
     */
    fun <T : View> getView(@IdRes id: Int): T {
        var v = views[id]
        if (v == null) {
            v = contentView!!.findViewById<View>(id)
            views.put(id, v)
        }
        return v as T
    }

    fun setViewText(@IdRes id: Int, text: String?) {
        getView<TextView>(id).text = text
    }

    override fun dismiss() {
        super.dismiss()
        context = null
    }

    override fun setContentView(contentView: View) {
        this.contentView = contentView
        super.setContentView(contentView)
        // Cleared after the new view is installed so getView cannot return views from the previous
        // tree.
        views.clear()
    }

    override fun setContentView(@LayoutRes layoutResID: Int) {
        // Inflates with the context taken from the builder, or the dialog's own context once
        // dismiss has cleared it.
        val rootView = View.inflate(context ?: getContext(), layoutResID, null)
        contentView = rootView
        super.setContentView(rootView)
        views.clear()
    }

    class Builder(val mContext: Context) {
        var contentView: View? = null
            private set
        /**
         * -1 means no theme was chosen; the dialog constructor then passes 0, so Dialog uses its
         * default theme.
         */
        private var themeResId = -1
        var animStyle = -1
            private set

        fun getThemeResId(): Int {
            return themeResId
        }

        /**
         * Keeps an existing content view: once a view is set, later calls are ignored and return
         * the builder unchanged.
         */
        fun inflateLayout(@LayoutRes layoutResId: Int): Builder {
            if (contentView != null) {
                return this
            }
            val rootView: View = View.inflate(mContext, layoutResId, null)
            return setContentView(rootView)
        }

        fun setContentView(contentView: View): Builder {
            this.contentView = contentView
            return this
        }

        /**
         * A content view must be set first, because init dereferences it with !!. mContext must be
         * an Activity, because init casts it to read the decor size.
         */
        fun createDialog(): ReusableDialog {
            return ReusableDialog(this)
        }

        fun setThemeResId(@StyleRes resId: Int): Builder {
            themeResId = resId
            return this
        }
    }

    init {
        context = builder.mContext
        contentView = builder.contentView
        setContentView(contentView!!)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // 设置铺满全屏
        val window = window!!
        val attr = window.attributes
        // The sizes are read once from the host activity's decor view at creation time and are not
        // updated if the activity later changes size.
        attr.width = (context as Activity).window.decorView.width
        attr.height = (context as Activity).window.decorView.height
        attr.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        window.attributes = attr
        // 设置透明
        window.decorView.setBackgroundColor(Color.TRANSPARENT)
        window.decorView.setPadding(0, 0, 0, 0)
        //设置动画
        if (builder.animStyle != -1) {
            window.setWindowAnimations(builder.animStyle)
        }
    }
}
