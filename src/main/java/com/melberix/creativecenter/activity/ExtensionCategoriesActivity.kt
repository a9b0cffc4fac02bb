/*
 * Shows the available extension category item and lets the user choose whether to return its type
 * to the caller. Callers launch it through start with two string lists, and initView reads them
 * back as arrays. Hidden entries are applied first, then the toggleable ones. Tapping the item
 * flips its selection. The title button finishes with RESULT_OK, either empty or carrying the
 * item's type, while the icon just finishes without setting a result.
 */
package com.melberix.creativecenter.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import audio.KeyboardInsetConfig
import com.melberix.creativecenter.R
import com.melberix.creativecenter.base.BaseCreativeActivity
import com.melberix.creativecenter.databinding.CreativeActivityExtensionCategoriesBinding
import com.melberix.creativecenter.util.WindowUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class ExtensionCategoriesActivity : BaseCreativeActivity() {

    companion object {
        /**
         * This is the default request code. Since start forwards whatever code it is given,
         * callers must match results against the code they passed.
         */
        const val REQUEST_EXTENSION_CATEGORIES = 7777
        const val RESULT_EXTRA_CATEGORIES = "result_categories"

        fun start(
            activity: Activity?,
            categories: List<String>?,
            hiddenBlocks: List<String>?,
            requestCode: Int
        ) {
            // A null activity turns the call into a no-op.
            if (activity == null) return
            val intent = Intent(activity, ExtensionCategoriesActivity::class.java).apply {
                // Lists travel as String arrays. A null list stores a null extra, which initView
                // reads back as null and skips.
                putExtra("categories", categories?.toTypedArray())
                putExtra("hiddenBlocks", hiddenBlocks?.toTypedArray())
            }
            activity.startActivityForResult(intent, requestCode)
            activity.overridePendingTransition(R.anim.slide_in_left, R.anim.stay)
        }
    }

    private var binding: CreativeActivityExtensionCategoriesBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowUtils.setStatusBarColor(this, true, Color.TRANSPARENT)
        WindowUtils.hideSystemUi(this)

        // Applies the shared keyboard inset as equal left and right padding on the decor view. A
        // value of zero leaves the padding untouched.
        if (KeyboardInsetConfig.horizontalPadding != 0) {
            val horizontalPadding = KeyboardInsetConfig.horizontalPadding
            window.decorView.setPadding(horizontalPadding, 0, horizontalPadding, 0)
        }

        // The binding must be set before initView, because every view lookup there goes through
        // it.
        binding = DataBindingUtil.setContentView(this, R.layout.creative_activity_extension_categories)

        // 初始化视图
        initView()
    }

    private fun initView() {
        // 获取可切换的类型
        val categories = intent.getStringArrayExtra("categories")
        // 获取所有被隐藏的类型
        val hiddenBlocks = intent.getStringArrayExtra("hiddenBlocks")

        // Order matters here. Hidden entries set canDelete to false, then toggleable ones set it
        // to true, so a category present in both arrays ends up deletable.
        hiddenBlocks?.forEach { category ->
            updateCategoryItem(category, false)
        }
        categories?.forEach { category ->
            updateCategoryItem(category, true)
        }

        binding?.iconView?.setOnClickListener {
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding?.titleView?.setOnClickListener {
            val intent = Intent()
            // Returns an empty result when the item is missing, or enabled and not selected.
            // Example: a listed "microbit" item is disabled by updateCategoryItem, so this check
            // fails and its type is returned whether or not it is selected.
            if (binding == null || binding?.categoryItemView == null || binding?.categoryItemView?.isEnabled != false) {
                if (binding == null || binding?.categoryItemView?.isSelected != true) {
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    return@setOnClickListener
                }
            }
            // The result is a one-element array holding the item's type.
            intent.putExtra(
                RESULT_EXTRA_CATEGORIES,
                arrayOf(binding?.categoryItemView?.type)
            )
            setResult(Activity.RESULT_OK, intent)
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        binding?.categoryItemView?.setOnClickListener(CategoryToggleClickListener)
    }

    /**
     * Only the literal "microbit" is recognised, and any other string is ignored. Disabling the
     * item here is what makes the title button return its type.
     */
    private fun updateCategoryItem(category: String, canDelete: Boolean) {
        when (category) {
            "microbit" -> {
                binding?.categoryItemView?.let {
                    it.isEnabled = false
                    it.canDelete = canDelete
                }
            }
        }
    }

    /**
     * Reapplies the transparent status bar and hidden system UI when the activity comes back,
     * since onCreate does not run again.
     */
    override fun onRestart() {
        super.onRestart()
        WindowUtils.setStatusBarColor(this, true, Color.TRANSPARENT)
        WindowUtils.hideSystemUi(this)
    }
}
