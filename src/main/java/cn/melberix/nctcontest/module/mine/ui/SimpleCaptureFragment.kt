/*
 * Scanning fragment built on the ZXing CaptureFragment with no changes of its own; newInstance
 * attaches an empty Bundle so that arguments is not null.
 */
package cn.melberix.nctcontest.module.mine.ui

import android.os.Bundle

import com.king.zxing.CaptureFragment

class SimpleCaptureFragment : CaptureFragment() {

    companion object {
        /**
         * 构造带参数的Fragment
         * @return SimpleCaptureFragment
         */
        fun newInstance(): SimpleCaptureFragment {
            val bundle = Bundle()
            val captureFragment = SimpleCaptureFragment()
            captureFragment.arguments = bundle
            return captureFragment
        }
    }
}
