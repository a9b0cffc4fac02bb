/*
 * Shows a warning whose text is built as three spans, with the middle phrase in a second colour.
 * Tapping the description finishes the host activity, and tapping the title runs the retry
 * callback.
 */
package cn.melberix.nctcontest.module.equipmentInspection

import android.os.Bundle

import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.databinding.FragmentInspectionWarningBinding
import cn.melberix.nctcontest.utils.buildSpannableString

import com.melberix.base.common.DataBindingFragment
import com.melberix.base.common.PageParams
import com.melberix.net.base.BaseViewModel

class InspectionWarningFragment : DataBindingFragment<FragmentInspectionWarningBinding, BaseViewModel>() {

    private var retry: (() -> Unit)? = null

    override fun provideBindingConfig() = PageParams(R.layout.fragment_inspection_warning)

    override fun initView() {}

    override fun initData(bundle: Bundle?) {
        // Without a binding the method returns early, so no text or click listeners are set.
        val binding = binding ?: return
        binding.tvWarningContent.buildSpannableString {
            addText("系统版本/手机使用内存存在问题，可能导致考试") { showMessage("#344050") }
            addText("无法正常进行\n\n") { showMessage("#FF5858") }
            addText("建议您更换设备，重新通过设备检测后进入考试。") { showMessage("#344050") }
        }
        binding.descriptionText.setOnClickListener {
            mActivity?.finish()
        }
        binding.titleText.setOnClickListener {
            // retry is nullable, so this tap does nothing unless a callback has been assigned.
            retry?.invoke()
        }
    }

    override fun lazyLoad() {}

    companion object
}
