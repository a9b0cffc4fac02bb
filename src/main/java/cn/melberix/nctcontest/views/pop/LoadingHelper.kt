/*
 * Builds a full-screen popup from the loading_pop layout and keeps it for a later dismiss.
 * showLoading creates the popup, optionally puts the title into its tv view, and then calls F on
 * the UI thread. dismiss calls o on the same stored popup.
 */
package cn.melberix.nctcontest.views.pop

import android.app.Activity
import android.content.Context
import android.widget.TextView
import cn.melberix.nctcontest.R
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.FullScreenPopupView

class LoadingHelper {
    /**
     * Only the popup from the latest showLoading call is kept, so dismiss reaches only that one.
     */
    private var popupView: BasePopupView? = null
    fun showLoading(context: Context?, title: String? = null){
        // A null context leaves popupView null, so both the show call below and dismiss do nothing.
        popupView = context?.run {
            XPopup.Builder(context)
                    .popupAnimation(PopupAnimation.NoAnimation)
                    .dismissOnTouchOutside(false)
                    .hasShadowBg(true)
                    .hasBlurBg(false)
                    .isDestroyOnDismiss(false)
                    .asCustom(object : FullScreenPopupView(context) {
                        override fun onShow() {
                            title?.run {
                                // A null title keeps the layout's own text, and a layout without a
                                // tv view is skipped silently.
                                findViewById<TextView>(R.id.tv)?.text = title
                            }
                        }

                        override fun getImplLayoutId(): Int {
                            return R.layout.loading_pop
                        }
                    })
        }
        // show is called only for an Activity context; any other Context builds the popup but never
        // reaches this call.
        if(context is Activity){
            context.runOnUiThread{
                popupView?.show()
            }
        }
    }

    fun dismiss() {
        popupView?.dismiss()
    }

}
