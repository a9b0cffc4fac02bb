/*
 * Inflates the common input item layout into itself and, during construction, loads imageUrl into
 * the image view with Glide; tvText is shown and filled once text is set non-empty.
 */
package com.melberix.toolssdk.view.customize

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.melberix.toolssdk.R
import com.melberix.toolssdk.databinding.ToolsdkItemCommonInputTypeBinding

class CommonInputPopItemView : FrameLayout {

    constructor(context: Context, attr: AttributeSet?) : super(context, attr) { setupBinding() }
    constructor(context: Context, attr: AttributeSet?, style: Int) : super(context, attr, style) {
        setupBinding()
    }

    private lateinit var binding: ToolsdkItemCommonInputTypeBinding
    var imageUrl: String? = null
    var text: String? = null
        set(value) {
            field = value
            if (!value.isNullOrEmpty()) {
                binding.tvText.visibility = VISIBLE
                binding.tvText.text = value
            }
        }

    private fun setupBinding() {
        binding =
            ToolsdkItemCommonInputTypeBinding.inflate(LayoutInflater.from(context), this, true)
        // The same loading drawable serves as placeholder and error image, so it still shows when
        // the URL is null or fails.
        Glide.with(context).load(imageUrl).placeholder(R.drawable.tools_sdk_image_loading)
            .error(R.drawable.tools_sdk_image_loading).into(
            binding.ivImage
        )
        // Otherwise tvText keeps the visibility set in the layout.
        if (!text.isNullOrEmpty()) {
            binding.tvText.visibility = VISIBLE
            binding.tvText.text = text
        }
    }
}
