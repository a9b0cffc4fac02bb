/*
 * Implements the first step of a password reset: the user enters an account in passwordInput, and
 * confirmButton sends it to ResetPasswordViewModel.comfirmAccount. loadView is shown before the
 * request and hidden in both callbacks. On success the entered account is saved in the view model
 * as userToken and smsCountdown receives 1. On failure, an error whose code equals
 * ErrorMessages.phoneNotVerifiedCode opens a TipsPop with a clickable link; any other error goes
 * to ErrorMessages.showApiError.
 */
package cn.melberix.nctcontest.module.resetpassword.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.databinding.FragmentComfirPasswordBinding
import cn.melberix.nctcontest.extensions.ResourceUtils
import cn.melberix.nctcontest.extensions.hide
import cn.melberix.nctcontest.extensions.setDebouncedClickListener
import cn.melberix.nctcontest.extensions.show
import cn.melberix.nctcontest.module.register.ui.pop.TipsPop
import cn.melberix.nctcontest.module.resetpassword.model.ResetPasswordViewModel
import cn.melberix.nctcontest.net.constant.ErrorMessages
import cn.melberix.nctcontest.utils.ToastHelper
import com.melberix.base.common.DataBindingFragment
import com.melberix.base.common.PageParams
import com.melberix.net.base.BaseViewModel

class ConfirmPasswordFragment : DataBindingFragment<FragmentComfirPasswordBinding, BaseViewModel>() {
    /**
     * The lookup runs on first use, inside the click handler rather than at construction; the `!!`
     * throws NullPointerException if getFragmentViewModel returns null.
     */
    private val resetPasswordViewModel by lazy {
        getFragmentViewModel(ResetPasswordViewModel::class.java)!!
    }

    val popUrl = "https://link.example/reset-password"

    companion object Factory {
        /**
         * The bundle is empty, but the fragment always ends up with a non-null arguments object.
         */
        fun create(): ConfirmPasswordFragment {
            val args = Bundle()
            val fragment = ConfirmPasswordFragment()
            fragment.arguments = args
            return fragment
        }
    }

    // Shows a tip with a clickable link for accounts that have no bound phone number
    private fun showPhoneNotBoundTips() {
        val context = requireContext()
        val pop = TipsPop(context)
        val popClickSpan = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }

            // The popup is dismissed before the ACTION_VIEW intent starts, so it is not left open
            // behind the link's target.
            override fun onClick(widget: View) {
                pop.dismiss()
                val uri = Uri.parse(popUrl)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            }

        }
        val textOfPop = "您的账号未绑定手机号，请点击下方链接重置密码：\n"
        val content = "$textOfPop$popUrl"
        val url = popUrl

        val spannableString = SpannableString(content)
        // content is the prompt followed by popUrl, so the index equals the prompt's length. For a
        // prompt of length n, both spans cover [n, n + url.length), which is the tail of the
        // string.
        val popStringIndex = content.indexOf(url)
        val popSpanLength = url.length

        // The same range gets two spans, one for click handling and one for colour;
        // SPAN_INCLUSIVE_EXCLUSIVE only matters for later edits, and this text is not edited.
        spannableString.setSpan(
            popClickSpan,
            popStringIndex,
            popStringIndex + popSpanLength,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        val linkColor = pop.context.resources.getColor(R.color.colorLink)
        spannableString.setSpan(
            ForegroundColorSpan(linkColor),
            popStringIndex, popStringIndex + popSpanLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        pop.contentSpan = spannableString
        TipsPop.show(requireContext(), pop)
    }

    override fun initView() {

    }

    override fun initData(argument: Bundle?) {
        binding?.confirmButton?.setDebouncedClickListener {
            val account = binding?.passwordInput?.text?.toString()
            // A null or empty field shows a toast and returns before any request, so loadView is
            // never shown for it.
            if (account.isNullOrEmpty()) {
                ToastHelper.showToastText(ResourceUtils.getString(R.string.register_input_account_hint))
                return@setDebouncedClickListener
            }
            binding?.loadView?.show()
            resetPasswordViewModel.comfirmAccount(account, {
                binding?.loadView?.hide()
                with(resetPasswordViewModel) {
                    // The stored value is the text the user typed, not anything taken from the
                    // response.
                    this.userToken = account
                    // postValue delivers asynchronously to whatever observes smsCountdown; this
                    // fragment itself does not observe it.
                    this.smsCountdown.postValue(1)
                }
            }, {
                binding?.loadView?.hide()
                // Only this error code opens the tip popup; all other failures use the generic API
                // error display.
                if (it.code == ErrorMessages.phoneNotVerifiedCode) {
                    showPhoneNotBoundTips()
                } else {
                    ErrorMessages.showApiError(it)
                }
            })
        }
    }

    override fun lazyLoad() {
    }

    override fun provideBindingConfig() = PageParams(R.layout.fragment_comfir_password)


}
