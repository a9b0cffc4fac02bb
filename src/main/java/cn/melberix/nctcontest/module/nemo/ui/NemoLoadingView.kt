/*
 * A loading view that inflates a Lottie animation layout and plays it as soon as it is built. The
 * stop and start methods look up the same animation view by id on every call.
 */
package cn.melberix.nctcontest.module.nemo.ui

import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import cn.melberix.nctcontest.R
import com.airbnb.lottie.LottieAnimationView

class NemoLoadingView(context: Context) : ConstraintLayout(context) {
    init {
        LayoutInflater.from(context).inflate(R.layout.nemo_loading_view, this)
        startAnimation()
    }

    fun stopAnimation() {
        findViewById<LottieAnimationView>(R.id.lottie_animation_loading).cancelAnimation()
    }

    fun startAnimation() {
        findViewById<LottieAnimationView>(R.id.lottie_animation_loading).playAnimation()
    }
}
