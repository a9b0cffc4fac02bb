/*
 * Shows one simulation package as a flat, rounded card with a type icon, the package name and a
 * non-scrolling list of its papers, separated by divider lines in the primary color resource.
 * setData stores the package and fills the views, or hides the card when there are no papers. Taps
 * on a paper's access or score button open the exam or answer screen, using the stored package id
 * and the tapped paper's ids.
 */
package cn.melberix.nctcontest.module.reparation.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import cn.melberix.android.sketch.utils.UiUtils
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.databinding.MainViewPackageSimulationPracticeBinding
import cn.melberix.nctcontest.module.exam.ExamActivity
import cn.melberix.nctcontest.module.exam.ViewAnswersActivity
import cn.melberix.nctcontest.net.bean.response.ExamInfo
import cn.melberix.nctcontest.net.bean.response.ExamSimulationInfo
import cn.melberix.nctcontest.net.constant.ExaminationType
import com.bumptech.glide.Glide
import com.melberix.core.util.ScreenUtils

class SimulationItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : CardView(context, attrs, defStyle) {
    private var binding: MainViewPackageSimulationPracticeBinding
    private var simulationInfo: ExamSimulationInfo? = null

    init {
        inflate(context, R.layout.main_view_package_simulation_practice, this)
        binding = MainViewPackageSimulationPracticeBinding.bind(this)
        cardElevation = 0F
        maxCardElevation = 0F
        radius = ScreenUtils.dpToPx(10F).toFloat()
        binding.recyclerView.apply {
            addItemDecoration(
                LineItemDecoration(
                    lineHeight = ScreenUtils.dpToPx(1F), paddingStart = ScreenUtils.dpToPx(20F),
                    paddingEnd = ScreenUtils.dpToPx(20F), color = ContextCompat.getColor(context, R.color.colorPrimary_1A6FFF)
                )
            )
            // Vertical scrolling is disabled, so the inner list never scrolls on its own.
            val layoutManager = object : LinearLayoutManager(context) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            setLayoutManager(layoutManager)
        }
        val adapter = SimulationItemAdapter()
        adapter.setOnItemChildClickListener { baseAdapter, view, i ->
            if (!UiUtils.isFastClick()) {
                val examinationInfo = adapter.getItem(i)
                // The same ExamInfo built from fixed values goes to both destinations; the
                // paper-specific ids are passed as separate arguments.
                val examInfo = ExamInfo(false, true, false, null, 0, null, null, false, null, 0, 0, 0L, false, 0, 0, 0L, 0L, false, null, false)
                when (view.id) {
                    R.id.textViewAccess -> {
                        // simulationInfo is read at click time, so it is the package from the
                        // latest setData call, and null if none has been set.
                        ExamActivity.launch(context, examInfo, official = true, simulationInfo?.packageId, examinationInfo.paperId)
                    }
                    R.id.textViewScore -> {
                        ViewAnswersActivity.start(context, examInfo, examinationInfo.studentRecordId, examinationInfo.paperId)
                    }
                }
            }
        }
        binding.recyclerView.adapter = adapter
    }


    /**
     * Picks an icon for the exam type; NEMO and any unknown or null type share the default icon.
     */
    private fun getLayoutIdByType(type: Int?): Int {
        return when (type) {
            ExaminationType.CHILD.valueId -> R.mipmap.ic_certificate_child
            ExaminationType.ENLIGHTENMENT.valueId -> R.mipmap.ic_certificate_enlightenment
            ExaminationType.NEMO.valueId -> R.mipmap.ic_certificate_default
            else -> R.mipmap.ic_certificate_default
        }
    }

    fun setData(simulationInfo: ExamSimulationInfo?) {
        this.simulationInfo = simulationInfo
        // True when simulationInfo is null, its paper list is null, or the list is empty; in all
        // three cases the whole card is hidden.
        if (simulationInfo?.packagePaperList?.isNullOrEmpty() != false) {
            binding.root.visibility = View.GONE
        } else {
            binding.root.visibility = View.VISIBLE
            binding.imageView.let {
                Glide.with(context).load(getLayoutIdByType(simulationInfo.examinationType)).into(it)
            }
            binding.textView.text = simulationInfo.packageName
            (binding.recyclerView.adapter as? SimulationItemAdapter)?.setList(simulationInfo.packagePaperList)
        }
    }
}
