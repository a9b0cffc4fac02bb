/*
 * A FrameLayout card for one extension, inflated through data binding, whose icon, name,
 * description and type string come from the first integer attribute of its styleable (1, 2 or 3,
 * defaulting to 1). The enabled state lives on the inner root layout: disabling it dims the card
 * and swaps the description for a fixed label, enabling restores the description, and clicks on
 * that root layout are forwarded as clicks on this view.
 */
package com.melberix.creativecenter.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import cn.melberix.nctcontest.R
import com.melberix.creativecenter.databinding.CreativeViewExtensionCategoryBinding

/**
 * 扩展
 *
 */
class CreativeExtensionCategoryItemView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet?,
  defStyleAttr: Int = 0,
  defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
  private var binding: CreativeViewExtensionCategoryBinding?
  var type: String? = null
  var title: String? = null
  private var description: String? = null
  var canDelete: Boolean = true

  /**
   * Reports the inner root layout's state rather than the FrameLayout's own, and gives false when
   * the binding is null.
   */
  override fun isEnabled(): Boolean {
    return binding?.rootLayout?.isEnabled == true
  }

  override fun setEnabled(enabled: Boolean) {
    if (enabled) {
      binding?.rootLayout?.alpha = 1f
      binding?.rootLayout?.isEnabled = true
      binding?.countText?.text = description
    } else {
      binding?.rootLayout?.alpha = 0.4f
      binding?.rootLayout?.isEnabled = false
      binding?.countText?.text = "已添加"
    }
  }

  /**
   * Registers on the inner root layout instead of this view and wraps the listener, so callers
   * receive this item view as the clicked view.
   */
  override fun setOnClickListener(listener: OnClickListener?) {
    binding?.rootLayout?.setOnClickListener {
      listener?.onClick(this@CreativeExtensionCategoryItemView)
    }
  }

  override fun setSelected(selected: Boolean) {
    super.setSelected(selected)
    binding?.arrowImage?.visibility = if (selected) VISIBLE else GONE
  }

  init {
    binding = DataBindingUtil.inflate(
      LayoutInflater.from(context),
      R.layout.creative_view_extension_category,
      this,
      true
    )
    val obtainStyledAttributes = context.obtainStyledAttributes(
      attrs, R.styleable.CreativeExtensionCategoryItemView
    )
    // Index 0 is the first attribute of the styleable; any value other than 1, 2 or 3 leaves
    // title, description, type and the icon unset.
    val extensionType =
      obtainStyledAttributes.getInt(0, 1)
    if (extensionType == 1) {
      binding?.iconImage?.setImageResource(R.drawable.ic_microbit)
      title = "micro:bit V2"
      description = "micro:bit 是一款小型可编程计算机，包含丰富的功能"
      binding?.nameText?.text = "micro:bit V2"
      binding?.countText?.text = description
      type = "microbit"
    } else if (extensionType == 2) {
      binding?.iconImage?.setImageResource(R.drawable.ic_tudao)
      title = "途道 tudao"
      description = "自由控制创意百变的机器人，点燃你心中的科学梦！"
      binding?.nameText?.text = "途道 tudao"
      binding?.countText?.text = description
      type = "tudao"
    } else if (extensionType == 3) {
      binding?.iconImage?.setImageResource(R.drawable.ic_aqara)
      title = "绿米 Aqara"
      binding?.nameText?.text = "绿米 Aqara"
      description = "控制绿米智能家居环境控件，感受妙趣智能家"
      binding?.countText?.text = description
      type = "aqara"
    }
    obtainStyledAttributes.recycle()
  }
}
