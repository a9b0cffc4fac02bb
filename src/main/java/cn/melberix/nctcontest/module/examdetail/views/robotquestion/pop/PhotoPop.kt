/*
 * Full-screen popup that shows one image from a Uri in a zoomable PhotoView, with no open
 * animation. Unlike FullScreenVideoPop.show, show calls show() on the built popup itself and returns
 * nothing. The image view is also the only control: tapping it calls dismiss().
 */
package cn.melberix.nctcontest.module.examdetail.views.robotquestion.pop

import cn.melberix.nctcontest.extensions.setDebouncedClickListener
import android.content.Context
import android.net.Uri
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.module.examdetail.views.photoview.PhotoView
import cn.melberix.nctcontest.utils.ImageLoader
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.FullScreenPopupView

class PhotoPop(val mContext: Context, private val imageUri: Uri) :
    FullScreenPopupView(mContext) {
    companion object {
        fun show(imageUri: Uri, mContext: Context) {
            XPopup.Builder(mContext)
                .popupAnimation(PopupAnimation.NoAnimation)
                .dismissOnTouchOutside(true)
                .hasShadowBg(true)
                .hasBlurBg(false)
                .autoDismiss(true)
                .asCustom(PhotoPop(mContext, imageUri))
                .show()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_imageview
    }

    override fun onCreate() {
        super.onCreate()
        // Loads the image into iv_zoom_view after the base onCreate() call has run.
        ImageLoader.getInstance().loadImage(context, imageUri, findViewById<PhotoView>(R.id.iv_zoom_view))
        // The image itself takes the tap, since there is no separate close button in this popup.
        findViewById<PhotoView>(R.id.iv_zoom_view).setDebouncedClickListener {
            dismiss()
        }
    }
}
