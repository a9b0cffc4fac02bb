/*
 * Builds the "mine" page, where the user sees their name, a phone-binding icon, cached-data size,
 * an inspection entry and a server-driven menu, and can clear the cache, log out or open
 * agreements. Three view-model LiveData streams feed the view: the menu list rebuilds the menu
 * container, the inspection flag toggles a subtitle, and the verify status swaps the bind icon.
 * onResume refreshes these inputs each time the page returns, reading the stored inspection time
 * and the cache size and requesting the verify status. Click handlers are set once in initData and
 * read the same view-model state, so their choice depends on the latest posted values.
 */
package cn.melberix.nctcontest.module.mine.ui

import cn.melberix.nctcontest.BuildConfig
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import cn.melberix.android.account.MelbeRixAccount
import cn.melberix.nctcontest.NctApplication
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.account.AccountManager
import cn.melberix.nctcontest.account.AccountSession
import cn.melberix.nctcontest.databinding.FragmentMineBinding
import cn.melberix.nctcontest.extensions.getDimenPixelOffset
import cn.melberix.nctcontest.extensions.hide
import cn.melberix.nctcontest.extensions.setDebouncedClickListener
import cn.melberix.nctcontest.extensions.setMargins
import cn.melberix.nctcontest.extensions.setVisibleOrGone
import cn.melberix.nctcontest.module.equipmentInspection.EquipmentInspectionActivity
import cn.melberix.nctcontest.module.exam.view.TwoButtonTipsPop
import cn.melberix.nctcontest.module.home.ui.WebActivity
import cn.melberix.nctcontest.module.login.ui.LoginMainActivity
import cn.melberix.nctcontest.module.mine.vm.MineViewModel
import cn.melberix.nctcontest.net.bean.response.MineMenuInfo
import cn.melberix.nctcontest.router.Router
import cn.melberix.nctcontest.utils.FileCacheUtils
import cn.melberix.nctcontest.utils.ImageLoader
import cn.melberix.nctcontest.utils.SpUtils
import cn.melberix.nctcontest.utils.ToastHelper
import cn.melberix.nctcontest.utils.UrlConfig
import com.melberix.base.common.DataBindingFragment
import com.melberix.base.common.PageParams
import java.net.URLEncoder

class MineFragment : DataBindingFragment<FragmentMineBinding, MineViewModel>() {

    override fun provideBindingConfig(): PageParams {
        // 21 为布局中 ViewModel 变量的 BR id
        return PageParams(R.layout.fragment_mine, 21, viewModel)
    }

    override fun initView() {
        // Observers use the fragment as lifecycle owner, so updates arrive only while it is
        // started and stop when it is destroyed.
        viewModel.menuConfigLiveData.observe(this) { infos ->
            showMenuItems(infos)
        }

        viewModel.inspectionTimeLiveData.observe(this) {
            updateRunningCheckVisibility(it)
        }

        viewModel.mobileVerifyLiveData.observe(this) { updateBindIcon(it) }
    }

    override fun initData(arguments: Bundle?) {
        bindClickListeners()
        // Only requests the menu; the result arrives through menuConfigLiveData and is drawn by
        // showMenuItems.
        viewModel.getAppMenuConfig()
    }

    override fun onResume() {
        super.onResume()
        // A stored time of 0, which is also the default when the key is absent, counts as no
        // inspection record, so the flag is posted as false; any other value posts true.
        if (SpUtils.getDefault().getLong("device_inspection_time", 0L) != 0L) {
            viewModel.inspectionTimeLiveData.postValue(true)
        } else {
            viewModel.inspectionTimeLiveData.postValue(false)
        }
        viewModel.deviceInfoLiveData.postValue(FileCacheUtils.getCacheSizeText(NctApplication.instance))
        // The verify status is fetched again on every resume, so the bind icon reflects changes
        // made while the user was on another screen.
        viewModel.getMobileVerifyStatus()
        updateUserName()
    }

    override fun lazyLoad() {
    }

    private fun updateUserName() {
        binding?.phoneText?.text = AccountSession.instance.userInfo?.userRealname
    }

    private fun loadData() {
        // The callback shows the loading view when cleaning starts; when it finishes it hides it,
        // re-posts the now smaller size text and shows a toast.
        FileCacheUtils.clearCacheWithCallback(NctApplication.instance,
            object : FileCacheUtils.CacheCleanCallback {
                override fun onCleanStart() {
                    binding?.loadView?.showLoading()
                }

                override fun onCleanFinish() {
                    binding?.loadView?.hide()
                    viewModel.deviceInfoLiveData.postValue(
                        FileCacheUtils.getCacheSizeText(
                            NctApplication.instance
                        )
                    )
                    ToastHelper.show(R.string.tips_cache_clean_finished)
                }
            })
    }

    private fun createMenuItemView(itemInfo: MineMenuInfo): View {
        // Inflated with no parent, so the item's size comes from the layout params that
        // showMenuItems passes to addView.
        val itemView = layoutInflater.inflate(
            R.layout.layout_home_menu_item, null, false
        )
        ImageLoader.getInstance().loadImage(
            requireContext(),
            Uri.parse(itemInfo.icon),
            itemView.findViewById(R.id.tv_iv)
        )
        itemView.findViewById<TextView>(R.id.tv_title).text = itemInfo.itemName
        val subTitleTv = itemView.findViewById<TextView>(R.id.tv_subtitle)
        // TextUtils.isEmpty covers both null and "", so either one hides the subtitle instead of
        // leaving an empty line.
        if (!TextUtils.isEmpty(itemInfo.subItemName)) {
            subTitleTv.text = itemInfo.subItemName
        } else {
            subTitleTv.hide()
        }
        itemView.setOnClickListener {
            openMenuItem(itemInfo, itemView)
        }
        return itemView
    }

    private fun openMenuItem(menuInfo: MineMenuInfo, view: View) {
        // The redirect URL is URL-encoded before being appended, so its own query survives as one
        // parameter; for example "a?b=c&d" becomes "a%3Fb%3Dc%26d".
        AdmissionTicketQueryActivity.start(
            view.context, Uri.parse("app://rocket.example/browser?url=" + URLEncoder.encode(menuInfo.redirectUrl, "utf-8")), MelbeRixAccount.getAccountToken(), AccountSession.instance.userId, false
        )
    }

    private fun showMenuItems(infos: List<MineMenuInfo>?) {
        // A null or empty list returns early and leaves whatever the container already holds, so
        // the default items stay visible.
        if (infos == null || infos.isEmpty()) return
        //先把默认的移除
        requireView().findViewById<LinearLayoutCompat>(R.id.ll_menu_layout).removeAllViews()
        // Each item gets full width and the fixed mine_menu_item_height, in the order the list
        // gives.
        infos.forEach {
            val layoutParams = LinearLayoutCompat.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                resources.getDimensionPixelSize(R.dimen.mine_menu_item_height)
            )
            requireView().findViewById<LinearLayoutCompat>(R.id.ll_menu_layout).addView(
                createMenuItemView(it), layoutParams
            )
        }
    }

    private fun updateRunningCheckVisibility(isUnReady: Boolean) {
        //没有设备检测记录时才显示该文本
        binding?.itemRunningCheck?.subtitleText?.let {
            // The flag is true when an inspection time is stored, so true hides the subtitle and
            // false shows it.
            it.setVisibleOrGone(!isUnReady)
        }
    }

    private fun updateBindIcon(isBind: Boolean?) {
        // Only an explicit false shows the bind-new icon at sw_px_100 width; true and null both
        // fall through to the unbind icon at sw_px_120.
        if (isBind == false) {
            binding?.ivIsBind?.setImageResource(R.drawable.ic_mine_bind_new)
            binding?.ivIsBind?.layoutParams?.width = getDimenPixelOffset(R.dimen.sw_px_100)
        } else {
            binding?.ivIsBind?.setImageResource(R.drawable.ic_mine_unbind)
            binding?.ivIsBind?.layoutParams?.width = getDimenPixelOffset(R.dimen.sw_px_120)
        }

    }

    private fun bindClickListeners() {
        // If binding is still null here, no click listener is registered and the margin and name
        // setup below is skipped.
        binding?.let { mBinding ->
            mBinding.itemRunningCheck.root.setDebouncedClickListener {
                // Only an explicit false opens the inspection flow; a null value, as before
                // onResume's postValue has been delivered, goes to RunningCheckActivity like true
                // does.
                if (viewModel.inspectionTimeLiveData.value == false) {
                    EquipmentInspectionActivity.launchNotExamInspection(
                        mBinding.itemRunningCheck.root.context, null, true, true
                    )
                } else {
                    startActivity(Intent(mBinding.itemRunningCheck.root.context, RunningCheckActivity::class.java))
                }
            }

            mBinding.tvQuitLogin.setDebouncedClickListener {
                // On confirm, the dialog is dismissed and the account logged out before the login
                // screen starts, so that screen opens with the session already cleared.
                TwoButtonTipsPop.show(
                    mBinding.tvQuitLogin.context, rightCallback = {
                        //点击确定，退出登录账号
                        it.dismiss()
                        AccountManager.instance.logout()
                        val intent = Intent(mBinding.tvQuitLogin.context, LoginMainActivity::class.java)
                        startActivity(intent)
                    }, leftCallback = {
                        it.dismiss()
                    }, contentText = getString(R.string.tips_logout_account), backgroundId = R.drawable.ic_tips_logout, voiceUrl = "${BuildConfig.SERVER_URL}/19.mp3"
                )
            }

            // Cache clearing runs only from the confirm button; the cancel button is left to the
            // dialog's default behavior.
            mBinding.clearCacheBg.setDebouncedClickListener {
                //点击清理缓存
                TwoButtonTipsPop.show(
                    mBinding.clearCacheBg.context, rightCallback = {
                        loadData()
                        it.dismiss()
                    }, contentText = getString(R.string.tips_cache_clean), backgroundId = R.drawable.ic_tips_clear_cache, rightText = getString(R.string.cache_clean_confirm), leftText = getString(R.string.cache_clean_cancel), voiceUrl = "${BuildConfig.SERVER_URL}/18.mp3"
                )
            }

            mBinding.sibScan.setDebouncedClickListener {
                QRCodeActivity.startActivity(mBinding.sibScan.context)
            }

            mBinding.tvUserServiceAgreement.setDebouncedClickListener {
                Router.openBrowser(
                    mBinding.tvUserServiceAgreement.context, "https://6url.cn/skAqgS", false, false
                )
            }

            mBinding.tvPrivacyPolicy.setDebouncedClickListener {
                Router.openBrowser(
                    mBinding.tvPrivacyPolicy.context,
                    "https://6url.cn/KeVhJ5",
                    false,
                    false
                )
            }

            viewModel.deviceInfoLiveData.postValue(FileCacheUtils.getCacheSizeText(NctApplication.instance))

            updateUserName()

            mBinding.phoneText.text = AccountSession.instance.userInfo?.userRealname
            // The top margin is set to minus sw_px_70, which pulls the menu block up over the view
            // above it; the other margins keep their current values, or 0 if the params are not
            // MarginLayoutParams.
            val llRect = mBinding.menuLayout
            // 重新设置边距
            llRect.setMargins(
                (llRect.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0, -getDimenPixelOffset(
                    R.dimen.sw_px_70
                ), (llRect.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0, (llRect.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
            )
            mBinding.ivIsBind.setDebouncedClickListener {
                // With no verify URL yet, the tap does nothing; otherwise the H5 base URL and
                // verifyUrl are joined into the browser link.
                if (!viewModel.verifyUrl.isNullOrEmpty()) {
                    WebActivity.start(
                        mBinding.ivIsBind.context, Uri.parse("app://rocket.example/browser?url=" + UrlConfig.getCodingH5Url() + viewModel.verifyUrl), MelbeRixAccount.getAccountToken(), AccountSession.instance.userId, false
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Attaches an empty arguments Bundle, which initData later receives.
         */
        fun createInstance(): MineFragment {
            val args = Bundle()

            val fragment = MineFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
