/*
 * Final screen of the device inspection: it shows the static success layout and does no view or
 * data setup of its own. createInstance builds it with an empty argument bundle.
 */
package cn.melberix.nctcontest.module.equipmentInspection

import android.os.Bundle

import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.databinding.FragmentInspectionSuccessBinding

import com.melberix.base.common.DataBindingFragment
import com.melberix.base.common.PageParams
import com.melberix.net.base.BaseViewModel

class InspectionSuccessFragment : DataBindingFragment<FragmentInspectionSuccessBinding, BaseViewModel>() {

    override fun provideBindingConfig() = PageParams(R.layout.fragment_inspection_success)

    override fun initView() {}

    override fun initData(bundle: Bundle?) {}

    override fun lazyLoad() {}

    companion object {
        fun createInstance() = InspectionSuccessFragment().apply {
            arguments = Bundle()
        }
    }
}
