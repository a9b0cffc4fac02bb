/*
 * Shows when the device was last inspected and the current user's info, with a back button and a
 * button that restarts the inspection. The stored inspection time is read from shared preferences
 * each time the screen resumes, so a time saved while this screen was in the background appears
 * when it comes back. A stored value of 0 means no inspection is recorded, and the label is then
 * left empty.
 */
package cn.melberix.nctcontest.module.mine.ui

import android.os.Bundle

import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.databinding.RunningCheckBinding
import cn.melberix.nctcontest.extensions.setDebouncedClickListener
import cn.melberix.nctcontest.device.DeviceInfoHelper
import cn.melberix.nctcontest.module.equipmentInspection.EquipmentInspectionActivity
import cn.melberix.nctcontest.utils.SpUtils

import com.melberix.base.common.DataBindingActivity
import com.melberix.base.common.PageParams
import com.melberix.net.base.BaseViewModel

import java.util.Date

class RunningCheckActivity : DataBindingActivity<RunningCheckBinding, BaseViewModel>() {
    /**
     * Returns the same layout that initDataBindConfig passes in PageParams.
     */
    fun contentViewId(): Int {
        return R.layout.activity_runnning_check
    }

    override fun initDataBindConfig(): PageParams {
        return PageParams(R.layout.activity_runnning_check)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding.ivBack.setDebouncedClickListener {
            finish()
        }

        mBinding.tvRestartInspection.setDebouncedClickListener {
            // Opens the non-exam inspection flow; when the user comes back to this screen,
            // onResume reads the time again.
            EquipmentInspectionActivity.launchNotExamInspection(this, null, true, false)
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshing here rather than in onCreate keeps the label current after the inspection
        // screen closes.
        updateInspectionTime()
    }

    private fun updateInspectionTime() {
        val lastInspectionTime = SpUtils.getDefault().getLong("device_inspection_time", 0L)
        // The stored value is epoch milliseconds wrapped in Date; the 0L default stands for no
        // record.
        val timeDesc = if (lastInspectionTime != 0L) {
            getString(R.string.last_inspection_time) + DeviceInfoHelper.dateFormat.format(Date(lastInspectionTime))
        } else {
            ""
        }
        mBinding.mTvDeviceInspect.text = timeDesc
        // The user info bean is rebuilt and rebound on every resume.
        mBinding.setUserInfo(DeviceInfoHelper.buildUserInfoBean(this))
    }
}
