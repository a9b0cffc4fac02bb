/*
 * A FrameLayout that inflates the screen-select layout into itself through data binding in either
 * constructor, and exposes the list, top layout and clear icon through getters that read the
 * binding. setEnable switches the search, clear and filter icons together and passes the click
 * state to the list's adapter when that adapter is a CreateSceneAdapter. setScreenSelect marks
 * only the search icon as selected, and setScreenSelectVm hands a SelectionState to the binding.
 */
package com.melberix.creativecenter.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import cn.melberix.nctcontest.R
import com.melberix.creativecenter.adpater.CreateSceneAdapter
import com.melberix.creativecenter.databinding.CreativeLayoutScreenselectBinding
import com.melberix.creativecenter.viewmodel.SelectionState

/**
 * 项目 最近、我的删除 筛选
 */
class CmScreenSelectView :
  FrameLayout {
  val rvScreens: RecyclerView
    get() = binding.list

  val flScreenLayout: ConstraintLayout
    get() = binding.topLayout
  /**
   * Assigned in each constructor, so it is set before any getter or method can run.
   */
  var binding: CreativeLayoutScreenselectBinding

  val ivDelScreen: ImageView
    get() = binding.clearIcon


  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    binding = DataBindingUtil.inflate(
      LayoutInflater.from(context),
      R.layout.creative_layout_screenselect,
      this,
      true
    )
  }

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
    context,
    attrs,
    defStyleAttr
  ) {
    binding = DataBindingUtil.inflate(
      LayoutInflater.from(context),
      R.layout.creative_layout_screenselect,
      this,
      true
    )
  }

  /**
   * Disabled icons are dimmed to 0.3 alpha and stop taking touches; if the adapter is not a
   * CreateSceneAdapter, the list's click state is left unchanged.
   */
  fun setEnable(enable: Boolean) {
    (rvScreens.adapter as? CreateSceneAdapter)?.setClickable(enable)
    if (enable) {
      binding.searchIcon.alpha = 1f
      binding.clearIcon.alpha = 1f
      binding.filterIcon.alpha = 1f

      binding.searchIcon.isEnabled = true
      binding.clearIcon.isEnabled = true
      binding.filterIcon.isEnabled = true
    } else {
      binding.searchIcon.alpha = 0.3f
      binding.clearIcon.alpha = 0.3f
      binding.filterIcon.alpha = 0.3f

      binding.searchIcon.isEnabled = false
      binding.clearIcon.isEnabled = false
      binding.filterIcon.isEnabled = false
    }
  }

  fun setScreenSelect(isSelected: Boolean) {
    binding.searchIcon.isSelected = isSelected
  }

  fun setScreenSelectVm(selectVM: SelectionState) {
    binding.setScreenSelect(selectVM)
  }
}
