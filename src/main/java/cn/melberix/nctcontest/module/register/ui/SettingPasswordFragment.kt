/*
 * Runs the password-setting step of registration: two password fields, each with an eye icon that
 * switches between masked and plain text, and a submit view that checks the input before sending.
 * Valid input is stored in RegisterViewModel, which then posts the student registration; on
 * success the login page opens, and on failure the API error is shown. The fragment also watches
 * text changes on both fields, so editing either one clears the mismatch message that a failed
 * submit wrote into submitText.
 */
package cn.melberix.nctcontest.module.register.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.databinding.FragmentSetttingPasswordBinding
import cn.melberix.nctcontest.extensions.ResourceUtils
import cn.melberix.nctcontest.extensions.setDebouncedClickListener
import cn.melberix.nctcontest.module.login.model.LoginViewModel
import cn.melberix.nctcontest.module.register.model.RegisterViewModel
import cn.melberix.nctcontest.router.Router
import cn.melberix.nctcontest.net.constant.ErrorMessages
import cn.melberix.nctcontest.utils.CommonUtils
import cn.melberix.nctcontest.utils.ToastHelper
import com.melberix.base.common.DataBindingFragment
import com.melberix.base.common.PageParams
import com.melberix.net.base.BaseViewModel

/**
 * 注册：设置密码界面
 */
class SettingPasswordFragment : DataBindingFragment<FragmentSetttingPasswordBinding, BaseViewModel>(),
    TextWatcher {

    /**
     * Set only by newInstance and kept in a field, not in the arguments Bundle, so a fragment
     * rebuilt from its arguments alone has it null.
     */
    private var onRegistered: (() -> Unit)? = null
    // 确认密码输入框的可见性切换标记
    private var isShowConfirmPassword = true
    // 密码输入框的可见性切换标记
    private var isShowPassword = true

    // 注册ViewModel实例，延迟初始化
    private val registerViewModel: RegisterViewModel by lazy {
        // The !! turns a null result from getFragmentViewModel into a NullPointerException on
        // first use.
        getFragmentViewModel(RegisterViewModel::class.java)!!
    }

    // 登录ViewModel实例，延迟初始化
    private val loginViewModel: LoginViewModel by lazy {
        getFragmentViewModel(LoginViewModel::class.java)!!
    }

    companion object {
        fun newInstance(onRegistered: (() -> Unit)?): SettingPasswordFragment {
            // The Bundle stays empty; no page parameters are passed through arguments.
            val bundle = Bundle()
            val fragment = SettingPasswordFragment()
            fragment.onRegistered = onRegistered
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Nothing is loaded lazily; all setup happens in initData.
     */
    override fun lazyLoad() {}

    /** 提供数据绑定配置参数，指定布局文件ID */
    override fun provideBindingConfig(): PageParams {
        return PageParams(R.layout.fragment_settting_password)
    }

    /** 初始化视图组件，当前未使用 */
    override fun initView() {}

    /** 入口函数，处理输入验证、密码可见性切换和提交逻辑 */
    override fun initData(bundle: Bundle?) {
        // 设置确认密码输入框和密码输入框的提示信息
        binding?.confirmInput?.hint = ResourceUtils.getString(R.string.repassword)
        binding?.passwordInput?.hint = ResourceUtils.getString(R.string.password)

        // 初始化密码可见性切换图标
        binding?.secondToggleImage?.let {
            // Each tap flips isShowConfirmPassword: true means the field is masked and the next
            // tap reveals it with the ic_app_browse icon; false masks it again with
            // ic_app_browse2.
            it.setDebouncedClickListener {
                if (isShowConfirmPassword) {
                    binding?.confirmInput?.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    isShowConfirmPassword = false
                    binding?.secondToggleImage?.setImageDrawable(ResourceUtils.getDrawable(com.melberix.base.R.drawable.ic_app_browse))
                } else {
                    binding?.confirmInput?.transformationMethod = PasswordTransformationMethod.getInstance()
                    binding?.secondToggleImage?.setImageDrawable(ResourceUtils.getDrawable(com.melberix.base.R.drawable.ic_app_browse2))
                    isShowConfirmPassword = true
                }
            }
        }

        // Same toggle for the first password field, driven by its own flag so the two fields
        // switch independently.
        binding?.firstToggleImage?.let {
            it.setDebouncedClickListener {
                if (isShowPassword) {
                    binding?.passwordInput?.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    isShowPassword = false
                    binding?.firstToggleImage?.setImageDrawable(ResourceUtils.getDrawable(com.melberix.base.R.drawable.ic_app_browse))
                } else {
                    binding?.passwordInput?.transformationMethod = PasswordTransformationMethod.getInstance()
                    binding?.firstToggleImage?.setImageDrawable(ResourceUtils.getDrawable(com.melberix.base.R.drawable.ic_app_browse2))
                    isShowPassword = true
                }
            }
        }
        // 提交按钮点击事件：验证并提交注册
        binding?.hintText?.let {
            it.setDebouncedClickListener {
                val password = binding?.passwordInput?.text?.toString()
                val confirmPassword = binding?.confirmInput?.text?.toString()
                // Checks run in a fixed order and stop at the first failure: confirmation empty,
                // password empty, mismatch, then format. For example, "abc" and "abd" fail at the
                // mismatch check before any format check.
                if (confirmPassword.isNullOrEmpty()) {
                    ToastHelper.showToastText(ResourceUtils.getString(R.string.repassword))
                    return@setDebouncedClickListener
                }
                if (password.isNullOrEmpty()) {
                    ToastHelper.showToastText(ResourceUtils.getString(R.string.password))
                    return@setDebouncedClickListener
                }
                if (password != confirmPassword) {
                    ToastHelper.showToastText(ResourceUtils.getString(R.string.passswordnomuch))
                    // The mismatch text also stays in submitText until afterTextChanged clears it
                    // on the next edit of either field.
                    binding?.submitText?.text = ResourceUtils.getString(R.string.passswordnomuch)
                    return@setDebouncedClickListener
                }
                // By this point both strings are equal and non-empty, so checking confirmPassword
                // also covers password. The error toast asks for a password of 6 to 20 characters.
                if (!CommonUtils.isValidPassword(confirmPassword)){
                    ToastHelper.showToastText("请输入6-20位密码")
                    return@setDebouncedClickListener
                }
                // The password must be stored on the view model before postStudentRegister is
                // called, which sends the request.
                registerViewModel.password = confirmPassword
                // The first lambda handles success by opening login with this fragment's context;
                // the second passes the error on with "注册失败" as the fallback message.
                registerViewModel.postStudentRegister({ response ->
                    Router.openLogin(context)
                    ToastHelper.showToastText("注册成功")
                }, { error ->
                    ErrorMessages.showApiError(error, "注册失败")
                })
            }
        }
        // 添加输入框文本变化监听器
        binding?.confirmInput?.addTextChangedListener(this)
        // The same watcher instance serves both fields, so all three callbacks fire for edits in
        // either one.
        binding?.passwordInput?.addTextChangedListener(this)
    }

    /** 在文本变化前的回调，当前未使用 */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // 空实现
    }

    /** 在文本变化时的回调，当前未使用 */
    override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    /** 在文本变化后的回调，清空提交文本 */
    override fun afterTextChanged(editable: Editable?) {
        // Clears the message written when the two passwords did not match.
        binding?.submitText?.text = ""
    }

}
