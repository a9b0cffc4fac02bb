/*
 * Displays a full-screen loading overlay from the loading_pop layout and relies on
 * FullScreenPopupView for everything else.
 */
package cn.melberix.nctcontest.views.pop

import android.content.Context
import android.view.MotionEvent
import cn.melberix.nctcontest.R
import com.lxj.xpopup.impl.FullScreenPopupView

class LoadingPop(context: Context) : FullScreenPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.loading_pop
    }


    /**
     * Delegates unchanged, so touches behave as in the base class.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return super.onTouchEvent(event)
    }
}
