/*
 * Builds one settings row from XML attributes: a title, an optional description, an icon and a
 * right-hand control chosen by the setting_type attribute. init inflates the row layout into
 * itself, reads the attributes, binds the child views and sets their visibility. showArrowOnly and
 * showNewVersionOnly switch the right-hand side later, and the binding adapter and setItemDes
 * update the description after inflation.
 */
package cn.melberix.nctcontest.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.Switch
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.BindingAdapter
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.componentbase.view.FontTextView

class SettingItemBar(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    private var title: String? = null
    private var description: String? = null
    lateinit var itemBarTitle: FontTextView
    lateinit var itemBarDesc: FontTextView
    lateinit var itemBarIcon: ImageView
    lateinit var settingSwitcher: Switch
    lateinit var settingImg: ImageView
    lateinit var newVersionText: FontTextView
    lateinit var guideLine: View
    private var iconResId = 0
    private var settingImgVisible = true
    /**
     * A value of 0 means no background is applied, though the attribute falls back to a non-zero
     * default.
     */
    var backgroundResourceId = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_setting_bar, this, true)
        val array = context.obtainStyledAttributes(attrs, R.styleable.SettingItemBar)
        title = array.getString(R.styleable.SettingItemBar_set_item_title)
        description = array.getString(R.styleable.SettingItemBar_set_item_desc)
        iconResId = array.getResourceId(R.styleable.SettingItemBar_set_item_icon, 0)
        settingImgVisible = array.getBoolean(R.styleable.SettingItemBar_set_more_img_visible, true)
        val settingType = array.getString(R.styleable.SettingItemBar_setting_type)
        val guideLineVisible = array.getBoolean(R.styleable.SettingItemBar_guide_line_visible, true)
        backgroundResourceId = array.getResourceId(
            R.styleable.SettingItemBar_setting_item_background, R.color.setting_item_bg
        )
        // Applied before the children are bound, and only when the resolved id is non-zero.
        if (backgroundResourceId != 0) {
            setBackgroundResource(backgroundResourceId)
        }
        array.recycle()
        itemBarTitle = findViewById(R.id.item_bar_title)
        itemBarDesc = findViewById(R.id.item_bar_des)
        itemBarIcon = findViewById(R.id.item_bar_icon)
        settingSwitcher = findViewById(R.id.setting_switcher)
        settingImg = findViewById(R.id.setting_into_img)
        newVersionText = findViewById(R.id.new_version_text)
        guideLine = findViewById(R.id.guide_line)
        itemBarTitle.text = title
        // Left untouched when the attribute is missing or empty, so the layout's own text stays.
        if (!TextUtils.isEmpty(description)) itemBarDesc.text = description
        itemBarIcon.setImageResource(iconResId)
        // "0", a missing value or any unknown value shows the arrow; "1" shows the switch; "2"
        // shows the new-version text.
        if (settingType != null) {
            when (settingType) {
                "0" -> {
                    showArrowOnly()
                }

                "1" -> {
                    settingSwitcher.visibility = VISIBLE
                    settingImg.visibility = GONE
                    newVersionText.visibility = GONE
                }

                "2" -> {
                    showNewVersionOnly()
                }

                else -> {
                    showArrowOnly()
                }
            }
        } else {
            showArrowOnly()
        }
        // Runs after the type branch, so set_more_img_visible decides the arrow's visibility for
        // every type. With its default of true, type "1" also keeps the arrow visible.
        settingImg.visibility = if (settingImgVisible) VISIBLE else GONE
        if (guideLineVisible) {
            guideLine.visibility = VISIBLE
        } else {
            guideLine.visibility = GONE
        }
    }

    fun showArrowOnly() {
        settingSwitcher.visibility = View.GONE
        settingImg.visibility = VISIBLE
        newVersionText.visibility = View.GONE
    }

    fun showNewVersionOnly() {
        settingSwitcher.visibility = View.GONE
        settingImg.visibility = View.GONE
        newVersionText.visibility = VISIBLE
    }

    fun getSwitch(): Switch {
        return settingSwitcher
    }

    fun setSwitchState(isDend: Boolean) {
        // Setting isChecked notifies any checked-change listener on the switch when the state
        // actually changes.
        settingSwitcher.isChecked = isDend
    }

    companion object {
        /**
         * Used by data binding for item_des_text. The comparison is against the description read
         * from XML, not the text currently shown, so a value equal to the XML description is
         * skipped even after setItemDes has changed the text.
         */
        @BindingAdapter(value = ["item_des_text"])
        @JvmStatic
        fun bindItemDes(view: SettingItemBar, param: String) {
            // 仅在与布局中设置的描述不同时更新
            if (view.description != param) {
                view.itemBarDesc.text = param
            }
        }
    }

    /**
     * Sets the text unconditionally, unlike the binding adapter.
     */
    fun setItemDes(des: String) {
        itemBarDesc.text = des
    }
}
