/*
 * Shows the simulation exam packages, or an empty view when there are none. Each onResume and each
 * reload asks SimulationViewModel for the list. The result reaches the screen only through the
 * simulationData observer registered in bindListeners, which picks between the recycler and the
 * empty view. The unlock button and the empty view's title open the cached jump URL in
 * WebActivity. Audio is paused on stop and released on detach.
 */
package cn.melberix.nctcontest.module.reparation.simulation

import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.melberix.android.account.MelbeRixAccount
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.account.AccountSession
import cn.melberix.nctcontest.audio.AudioPlayerManager
import cn.melberix.nctcontest.databinding.FragmentSimulationBinding
import cn.melberix.nctcontest.extensions.setDebouncedClickListener
import cn.melberix.nctcontest.module.home.ui.WebActivity
import cn.melberix.nctcontest.net.constant.ErrorMessages
import cn.melberix.nctcontest.utils.NctLog
import cn.melberix.nctcontest.utils.ToastUtils
import com.melberix.base.common.DataBindingFragment
import com.melberix.base.common.PageParams
import com.melberix.core.util.ScreenUtils
import java.net.URLEncoder

class SimulationFragment :
    DataBindingFragment<FragmentSimulationBinding, SimulationViewModel>() {
    /**
     * Created on the first non-empty result and kept for the fragment's life, so later results
     * reuse it through setList.
     */
    private var adapter: SimulationAdapter? = null

    override fun lazyLoad() {
    }

    override fun initView() {

    }

    private fun bindListeners() {
        binding?.loadView?.setReloadListener {
            loadExamList()
        }
        binding?.ivUnlockMore?.let {
            it.setDebouncedClickListener {
                openUnlockPage()
            }
        }
        viewModel.simulationData.observe(viewLifecycleOwner) {
            // A null response, a null list and an empty list all show the empty view; the early
            // return leaves the recycler hidden and the adapter untouched.
            if (it == null || it.packageList.isNullOrEmpty()) {
                showEmptyView()
                return@observe
            }
            val list = it.packageList
            list?.let {
                // The adapter is created once; it, a layout manager and the spacing are set up once
                // per recycler view, so later emissions only replace the data and do not stack
                // another 24 dp decoration.
                if (adapter == null) {
                    adapter = SimulationAdapter()
                }
                binding?.recycler?.let { recyclerView ->
                    if (recyclerView.adapter !== adapter) {
                        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
                        recyclerView.adapter = adapter
                        recyclerView.addItemDecoration(
                            SpaceItemDecoration(ScreenUtils.dpToPx(24f))
                        )
                    }
                }
                binding?.emptyView?.root?.visibility = View.GONE
                binding?.recycler?.visibility = View.VISIBLE
                binding?.ivUnlockMore?.visibility = View.VISIBLE
                // setList replaces the rows wholesale: three packages arriving after five leave
                // exactly three rows.
                adapter?.setList(list)
            }
        }
    }

    class SpaceItemDecoration(private val space: Int = 0) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // Overwrites whatever super set, so every item, the last included, gets space pixels
            // below it and nothing on the other sides.
            outRect.set(0, 0, 0, space)
        }
    }

    private fun openUnlockPage() {
        // Stays null unless a jump URL exists, and that alone decides whether the toast below
        // shows.
        var jumpLink: String? = null
        // The last cached response; it is null before the first successful load, in which case
        // only the toast shows.
        val responseData = viewModel.simulationData.value
        // The jump URL is encoded into the url query parameter of a melberix browser link, so
        // characters such as & or ? in it stay inside that one parameter.
        responseData?.appPackageJumpUrl?.let {
            it.apply {
                NctLog.logNemo("SimulationFragment#showEmptyView", message = "模拟练习去解锁")
                WebActivity.start(
                    context,
                    Uri.parse("melberix://rocket/browser?url=" + URLEncoder.encode(it, "utf-8")),
                    MelbeRixAccount.getAccountToken(),
                    AccountSession.userId,
                    false
                )
                jumpLink = this
            }
        }
        // Reached with null when the response or its appPackageJumpUrl is null.
        if (jumpLink == null) {
            ToastUtils.showShortText(hostContext, "暂时没有模考包哦~")
        }
    }

    private fun showEmptyView() {
        binding?.let {
            it.emptyView.root.visibility = View.VISIBLE
            it.recycler.visibility = View.GONE
            it.ivUnlockMore.visibility = View.GONE
            // While the list is hidden, the empty view's title takes the place of ivUnlockMore as
            // the way into the unlock page.
            it.emptyView.titleText.setDebouncedClickListener {
                openUnlockPage()
            }
            // Null and empty cover URLs both map to null, so the web view is hidden; only a
            // non-empty value is loaded.
            val coverUrl = viewModel.simulationData.value?.projectCover
            coverUrl?.let { url ->
                url.run {
                    if (this.isNotEmpty()) {
                        this
                    } else {
                        null
                    }
                }
            }?.let { url ->
                it.emptyView.webView.visibility = View.VISIBLE
                it.emptyView.webView.loadUrl(url)
            } ?: run {
                it.emptyView.webView.visibility = View.GONE
            }
        }
    }

    private fun loadExamList() {
        // The success callback is empty because results reach the UI through simulationData;
        // failures only show a toast chosen by the error code.
        viewModel.getSimulationExamList(
            successCallback = {},
            errorCallback = { ErrorMessages.showErrorToast(it) }
        )
    }

    companion object SimulationFragmentFactory {
        /**
         * Arguments get an empty Bundle; initData ignores its bundle, so nothing reads it.
         */
        fun newInstance() = SimulationFragment().apply { arguments = Bundle() }
    }

    override fun initData(bundle: Bundle?) {
        bindListeners()
    }

    override fun provideBindingConfig(): PageParams {
        return PageParams(R.layout.fragment_simulation)
    }

    override fun onDetach() {
        super.onDetach()
        val playerManager = AudioPlayerManager.getInstance()
        playerManager.release()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the list is fetched again when coming back from WebActivity or
        // any other screen.
        loadExamList()
    }

    override fun onStop() {
        super.onStop()
        val playerManager = AudioPlayerManager.getInstance()
        playerManager.pause()
    }
}
