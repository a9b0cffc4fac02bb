/*
 * Implements the final step of a password reset, with a password field and a confirmation field.
 * Each field has a toggle image that switches it between plain and masked text and swaps the icon;
 * each toggle has its own flag. Tapping hintText checks the inputs in a fixed order: confirm field
 * empty, first field empty, mismatch, then CommonUtils.isValidPassword. Only after all checks pass
 * does it call resetPassword, which opens login on success. The fragment also acts as TextWatcher
 * on both fields, clearing submitText after every edit so a mismatch message disappears once the
 * user types.
 */
package cn.melberix.nctcontest.module.resetpassword.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.databinding.FragmentSetttingPasswordBinding
import cn.melberix.nctcontest.extensions.ResourceUtils
import cn.melberix.nctcontest.extensions.setDebouncedClickListener
import cn.melberix.nctcontest.module.resetpassword.model.ResetPasswordViewModel
import cn.melberix.nctcontest.router.Router
import cn.melberix.nctcontest.net.constant.ErrorMessages
import cn.melberix.nctcontest.utils.CommonUtils
import cn.melberix.nctcontest.utils.ToastHelper
import com.melberix.base.common.DataBindingFragment
import com.melberix.base.common.PageParams
import com.melberix.net.base.BaseViewModel

class ResetPasswordFragment : DataBindingFragment<FragmentSetttingPasswordBinding, BaseViewModel>(),
    TextWatcher {
    /**
     * When true, the next tap on secondToggleImage shows confirmInput as plain text and sets the
     * flag to false; the next tap after that masks the field again.
     */
    private var confirmPasswordVisible: Boolean = true
    /**
     * Works the same way as confirmPasswordVisible, but for firstToggleImage and passwordInput.
     */
    private var passwordVisible: Boolean = true
    private val resetPasswordViewModel by lazy {
        // Resolved on first access in the submit handler; the `!!` throws if getFragmentViewModel
        // returns null.
        getFragmentViewModel(ResetPasswordViewModel::class.java)!!
    }

    companion object Factory {
        fun create(): ResetPasswordFragment {
            val args = Bundle()
            val fragment = ResetPasswordFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initView() {

    }

    override fun initData(argument: Bundle?) {
        binding?.secondToggleImage?.setDebouncedClickListener {
            // The text itself is unchanged. Only transformationMethod switches between
            // HideReturnsTransformationMethod (plain) and PasswordTransformationMethod (masked),
            // so afterTextChanged does not fire.
            if (confirmPasswordVisible) {
                binding?.confirmInput?.transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
                confirmPasswordVisible = false
                binding?.secondToggleImage?.setImageDrawable(
                    ResourceUtils.getDrawable(
                        R.drawable.ic_login_visible_static
                    )
                )
            } else {
                binding?.confirmInput?.transformationMethod =
                    PasswordTransformationMethod.getInstance()
                binding?.secondToggleImage?.setImageDrawable(
                    ResourceUtils.getDrawable(
                        R.drawable.ic_login_visible_dynamicly
                    )
                )
                confirmPasswordVisible = true
            }
        }
        binding?.firstToggleImage?.setDebouncedClickListener {
            if (passwordVisible) {
                binding?.passwordInput?.transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
                passwordVisible = false
                binding?.firstToggleImage?.setImageDrawable(
                    ResourceUtils.getDrawable(
                        R.drawable.ic_login_visible_static
                    )
                )
            } else {
                binding?.passwordInput?.transformationMethod =
                    PasswordTransformationMethod.getInstance()
                binding?.firstToggleImage?.setImageDrawable(
                    ResourceUtils.getDrawable(
                        R.drawable.ic_login_visible_dynamicly
                    )
                )
                passwordVisible = true
            }
        }
        // Submission is bound to hintText, not to a separate button.
        binding?.hintText?.setDebouncedClickListener {
            val firstPassword = binding?.passwordInput?.text?.toString()
            val confirmPassword = binding?.confirmInput?.text?.toString()
            // The confirm field is checked before the first field, so with both empty the user
            // sees the confirm-field hint.
            if (confirmPassword.isNullOrEmpty()) {
                ToastHelper.showToastText(ResourceUtils.getString(R.string.reset_password_input_hint))
                return@setDebouncedClickListener
            }
            if (firstPassword.isNullOrEmpty()) {
                ToastHelper.showToastText(ResourceUtils.getString(R.string.reset_password_hint_second))
                return@setDebouncedClickListener
            }
            // The mismatch is also written to submitText, where it stays until either field is
            // edited and afterTextChanged clears it.
            if (firstPassword != confirmPassword) {
                ToastHelper.showToastText(ResourceUtils.getString(R.string.reset_password_two_password_different))
                binding?.submitText?.text = ResourceUtils.getString(R.string.reset_password_two_password_different)
                return@setDebouncedClickListener
            }
            // This runs only after the equality check, so validating confirmPassword also covers
            // firstPassword.
            if (!CommonUtils.isValidPassword(confirmPassword)) {
                ToastHelper.showToastText("请输入6-20位密码")
                return@setDebouncedClickListener
            }
            // On success the login screen opens and then the toast shows; on failure showApiError
            // gets its own fallback message.
            resetPasswordViewModel.resetPassword(confirmPassword, {
                Router.openLogin(requireContext())
                ToastHelper.showToastText("重置密码成功")
            }, {
                ErrorMessages.showApiError(it, "重置密码失败")
            })
        }
        // Registered after the click handlers; both fields share this single watcher, so typing in
        // either one clears submitText.
        binding?.confirmInput?.addTextChangedListener(this)
        binding?.passwordInput?.addTextChangedListener(this)
    }

    override fun lazyLoad() {
    }

    override fun provideBindingConfig() = PageParams(R.layout.fragment_settting_password)

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        //Nothing
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        //Nothing
    }

    /**
     * Runs on every edit of either field, so a mismatch message only stays visible until the next
     * keystroke.
     */
    override fun afterTextChanged(s: Editable?) {
        binding?.submitText?.text = ""
    }
}
