/*
 * Collects the identity details for the second registration step: real name, certificate type
 * chosen in a popup, certificate number and, for some types, a birthday chosen in a date picker.
 * The submit button checks these fields in a fixed order and stops at the first failure. When all
 * checks pass, it sends the fields and the captcha code held in the shared RegisterViewModel to
 * validateUserIdCode. On success the values are copied into that view model and the callback given
 * to newInstance runs, letting the host move on.
 */
package cn.melberix.nctcontest.module.register.ui

import android.graphics.Color
import android.os.Bundle
import android.view.View
import cn.melberix.android.account.util.TimeUtil
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.databinding.FragmentBindUserInfoBinding
import cn.melberix.nctcontest.extensions.ResourceUtils
import cn.melberix.nctcontest.extensions.hide
import cn.melberix.nctcontest.extensions.setDebouncedClickListener
import cn.melberix.nctcontest.extensions.show
import cn.melberix.nctcontest.module.register.model.RegisterViewModel
import cn.melberix.nctcontest.module.register.ui.pop.SelectCertificateTypePop
import cn.melberix.nctcontest.net.bean.request.ValidateUserIdCodeRequest
import cn.melberix.nctcontest.net.bean.request.getUserIdType
import cn.melberix.nctcontest.net.constant.ErrorMessages
import cn.melberix.nctcontest.utils.ToastHelper
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.melberix.base.common.DataBindingFragment
import com.melberix.base.common.PageParams
import com.melberix.net.base.BaseViewModel
import java.util.Calendar
import java.util.Date

class BindUserInfoFragment : DataBindingFragment<FragmentBindUserInfoBinding, BaseViewModel>() {
    companion object {
        /**
         * The callback is stored in a field, not in the Bundle, so the arguments are empty and
         * only the instance built here carries it.
         */
        fun newInstance(onSuccessCallback: () -> Unit): BindUserInfoFragment {
            val args = Bundle()
            val fragment = BindUserInfoFragment()
            fragment.onSuccessCallback = onSuccessCallback
            fragment.arguments = args
            return fragment
        }
    }

    private var onSuccessCallback: (() -> Unit)? = null

    /**
     * These are the choices shown by the certificate type popup. The chosen text is later passed
     * to getUserIdType, and choosing any entry except the first shows the birthday row.
     */
    private val certificateTypes = listOf("居民身份证", "护照（仅限非中国大陆公民）", "港澳通行证（仅限非中国大陆公民）", "台胞证")

    /**
     * Index into certificateTypes of the current choice, -1 until the user picks one. It is passed
     * to the popup each time the popup opens.
     */
    private var certificateTypeIndex = -1

    /**
     * Resolved on first use; the !! makes a null result throw at that point.
     */
    private val registerViewModel: RegisterViewModel by lazy { getFragmentViewModel(RegisterViewModel::class.java)!! }

    /**
     * Built on the first birthday tap, because it needs requireContext(). Calendar months count
     * from 0, so the range runs from 1 January 1990 to now and the wheel opens on 1 January 2012.
     * The confirmed date is written into etBirthday as TimeUtil.getDateDay text, which is what the
     * submit check reads.
     */
    private val timePickerView: TimePickerView by lazy {
        // 时间选择器
        TimePickerBuilder(requireContext()) { date: Date?, _: View? ->
            if (date != null) {
                val seconds = date.time / 1000
                binding?.etBirthday?.setText(TimeUtil.getDateDay(date.time))
            }
        }
            .setBgColor(ResourceUtils.getColor(R.color.white))
            .setTitleBgColor(ResourceUtils.getColor(R.color.white))
            .setSubmitColor(ResourceUtils.getColor(R.color.color_main))
            .setDividerColor(ResourceUtils.getColor(R.color.color_body_bg))
            .isCyclic(true).setLineSpacingMultiplier(2.5f).setItemVisibleCount(5)
            .setCancelText("取消")//取消按钮文字
            .setCancelColor(Color.parseColor("#997245FF")).setSubmitText("完成")//确定按钮文字
            .setTextColorCenter(ResourceUtils.getColor(R.color.color_text_body))
            .setRangDate(Calendar.getInstance().apply {
                set(1990, 0, 1)
            }, Calendar.getInstance()).setDate(Calendar.getInstance().apply {
                set(2012, 0, 1)
            }).build()

    }

    override fun provideBindingConfig(): PageParams {
        return PageParams(R.layout.fragment_bind_user_info)
    }

    override fun initView() {

    }

    override fun initData(savedInstanceState: Bundle?) {
        binding?.apply {
            etCertificateType.setDebouncedClickListener {
                // The type text written into etCertificateType here is read back on submit to
                // derive idType.
                SelectCertificateTypePop.show(requireContext(), certificateTypes, "", certificateTypeIndex) { type, index ->
                    this@BindUserInfoFragment.binding?.etCertificateType?.setText(type)
                    certificateTypeIndex = index
                    // Hiding the row for the first type does not clear etBirthday, so a date
                    // picked earlier stays in the field.
                    if (type != "居民身份证") {
                        this@BindUserInfoFragment.binding?.llBirthday?.show()
                    } else {
                        this@BindUserInfoFragment.binding?.llBirthday?.hide()
                    }
                }
            }
            etBirthday.setDebouncedClickListener {
                timePickerView.show()
            }
            tvSubmit.setDebouncedClickListener {
                val userIdCode = etCertificateNo.text?.toString()
                val userRealname = etRealName.text?.toString()
                val captcha = registerViewModel.captchaCode
                val idTypeStr = etCertificateType.text?.toString().orEmpty()
                val idType = getUserIdType(idTypeStr)
                // Each check returns right after its toast, so only the first problem is reported.
                // For example, an empty name and an empty number show just the name prompt.
                if (userRealname.isNullOrEmpty()) {
                    ToastHelper.showToastText(getString(R.string.please_input_real_name), false)
                    return@setDebouncedClickListener
                }
                // The code treats an idType of 100 as an unusable type and stops here.
                if (idType == 100) {
                    ToastHelper.showToastText(getString(R.string.user_id_type_invalid), false)
                    return@setDebouncedClickListener
                }
                if (userIdCode.isNullOrEmpty()) {
                    ToastHelper.showToastText(getString(R.string.please_input_id_code), false)
                    return@setDebouncedClickListener
                }
                val dateTime = etBirthday.text?.toString()
                // A birthday is required for every idType except 101, whether the birthday row is
                // visible or not.
                if (dateTime.isNullOrEmpty() && idType != 101) {
                    ToastHelper.showToastText(getString(R.string.please_input_birthday), false)
                    return@setDebouncedClickListener
                }
                // The captcha is read from the shared view model, not from this page, so it must
                // already be set there for this step to submit.
                if (captcha.isNullOrEmpty()) {
                    ToastHelper.showToastText(getString(R.string.input_verification_code_prompt), false)
                    return@setDebouncedClickListener
                }
                // The checks above guarantee that name, number and captcha are non-empty here.
                // Failures are passed to ErrorMessages.showApiError along with the http_error
                // string.
                registerViewModel.validateUserIdCode(ValidateUserIdCodeRequest(userIdCode, idType, userRealname, captcha),
                    successCallback = {
                        registerViewModel.nickname = this@BindUserInfoFragment.binding?.etBirthday?.text?.toString()
                        registerViewModel.phoneNumber = userRealname
                        registerViewModel.studentName = userIdCode
                        registerViewModel.gradeId = idType
                        onSuccessCallback?.invoke()
                    }, errorCallback = {
                    ErrorMessages.showApiError(it, getString(R.string.http_error))
                })
            }
        }

    }

    override fun lazyLoad() {

    }

}
