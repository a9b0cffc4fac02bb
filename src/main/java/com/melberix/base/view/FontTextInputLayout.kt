/*
 * A single-line or multi-line input that inflates a FontEditText beside a delete icon. It sets the
 * hint, length limit, line count and input kind from BaseFontTextInputLayout attributes, then
 * wires its listeners. Each text change is reported to textChangeListener, then the icon is shown
 * only if the field is focused and not empty. Clicking the icon empties the field, which runs the
 * watcher again and hides the icon.
 */
package com.melberix.base.view

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import cn.melberix.nctcontest.R

class FontTextInputLayout : LinearLayout {

    lateinit var etContent: FontEditText
    lateinit var ivDelete: ImageView

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0) : super(context, attrs, defStyle) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.BaseFontTextInputLayout)
        // Styleable indexes read here: 1 is the hint, 3 the maximum length (default 100), 2 the
        // input kind (default 0) and 4 the maximum lines (default 1).
        val hint = typedArray.getString(1)
        val maxLength = typedArray.getInt(3, 100)
        val inputType = typedArray.getInt(2, 0)
        typedArray.getInt(7, 0)
        val maxLines = typedArray.getInt(4, 1)
        typedArray.recycle()

        val rootView = LayoutInflater.from(context).inflate(R.layout.base_view_font_text_input, this)
        etContent = rootView.findViewById(R.id.et_content)
        ivDelete = rootView.findViewById(R.id.iv_delete)

        if (!TextUtils.isEmpty(hint)) {
            etContent.hint = hint
        }

        // The length filter rejects characters past maxLength, for example past 100 with no
        // attribute set. The second filter passes its input through.
        etContent.filters = arrayOf<InputFilter>(MaxLengthFilter(maxLength), IdentityInputFilter())
        etContent.maxLines = maxLines
        // Ellipsizing and the input kind apply only to single-line fields. With more lines, the
        // inflated layout's input type is kept.
        if (maxLines == 1) {
            etContent.ellipsize = TextUtils.TruncateAt.END
            //3为密码，1为电话，2为数字，其余为文本
            when (inputType) {
                // Password mode changes only the display transformation and leaves the input type
                // as inflated.
                3    -> etContent.transformationMethod = PasswordTransformationMethod()
                1    -> etContent.inputType = InputType.TYPE_CLASS_PHONE
                2    -> etContent.inputType = InputType.TYPE_CLASS_NUMBER
                else -> etContent.inputType = InputType.TYPE_CLASS_TEXT
            }
        }

        bindListeners()
    }

    private fun bindListeners() {
        etContent.setOnFocusChangeListener { view, hasFocus -> onEditFocusChanged(view, hasFocus) }
        etContent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                textChangeListener?.invoke(s)
                // The icon is updated only on text changes, using focus at that moment. Text set
                // while unfocused, for example through the text setter, leaves the icon hidden.
                ivDelete.visibility = if (etContent.isFocused and !s.isNullOrEmpty()) VISIBLE else GONE
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        ivDelete.setOnClickListener { onClearClick(it) }
    }

    private fun onEditFocusChanged(view: View, focus: Boolean) {
        isSelected = focus
    }

    private fun onClearClick(view: View) {
        // Setting empty text fires afterTextChanged, so the listener receives the empty text and
        // the icon is hidden.
        etContent.setText("")
    }

    var textChangeListener: ((s: Editable?) -> Unit)? = null

    var text: String?
        get() = etContent.text.toString()
        set(value) = etContent.setText(value)

    //长度限制过滤器
    private class MaxLengthFilter(max: Int) : InputFilter.LengthFilter(max)

    //身份过滤器
    private class IdentityInputFilter : InputFilter {

        override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence {
            // Returning the whole source as the replacement accepts the edit unaltered.
            return source!!
        }

    }
}
