/*
 * Redraws every key of an Android KeyboardView with its own backgrounds, icons and labels, on top
 * of what the framework has already drawn. onDraw hands each key to drawKey, which picks colors
 * and an icon from the first key code and then calls drawKeyContent to paint the key. All sizes,
 * colors and drawables come from one KeyboardConfig, which both constructors load from app
 * resources. setConfig swaps the config and redraws, but assigning allCaps does not trigger a
 * redraw by itself.
 */
package com.melberix.creativecenter.customview.keyboard

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.inputmethodservice.Keyboard
import android.inputmethodservice.KeyboardView
import android.util.AttributeSet
import com.melberix.creativecenter.R
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

/**
 * 自定义键盘视图
 */
open class CustomKeyboardView : KeyboardView {

    /**
     * The primary constructor is private, so instances are built through the Context constructor,
     * which reads every value from resources.
     */
    open class KeyboardConfig private constructor(
        val textSize: Int,
        val multiCharTextSize: Int,
        val specialTextSize: Int,
        val iconWidth: Int,
        val iconHeight: Int,
        val keyBackground: Drawable?,
        val keyTextColor: Int,
        val specialTextColor: Int,
        val tintColor: Int?,
        val iconColor: Int,
        val specialIcon: Drawable?,
        val shiftIcon: Drawable?,
        val shiftActiveIcon: Drawable?,
        val enterLabel: CharSequence?
    ) {
        /**
         * A null tintColor leaves icons untinted, and enterLabel replaces the enter key's label
         * each time that key is drawn.
         */
        constructor(context: Context) : this(
            keyBackground = ContextCompat.getDrawable(context, R.drawable.bg_custom_keyboard_key),
            shiftIcon = ContextCompat.getDrawable(context, R.drawable.ic_custom_keyboard_shift),
            shiftActiveIcon = ContextCompat.getDrawable(context, R.drawable.ic_custom_keyboard_shift_active),
            iconWidth = context.resources.getDimensionPixelSize(R.dimen.custom_keyboard_key_icon_size),
            iconHeight = context.resources.getDimensionPixelSize(R.dimen.custom_keyboard_key_icon_size),
            multiCharTextSize = context.resources.getDimensionPixelSize(R.dimen.custom_keyboard_multi_char_text_size),
            textSize = context.resources.getDimensionPixelSize(R.dimen.custom_keyboard_text_size),
            specialTextColor = ContextCompat.getColor(context, R.color.custom_keyboard_special_key_text_color),
            tintColor = null,
            keyTextColor = ContextCompat.getColor(context, R.color.custom_keyboard_key_text_color),
            iconColor = ContextCompat.getColor(context, R.color.custom_keyboard_icon_color),
            specialIcon = ContextCompat.getDrawable(context, R.drawable.bg_custom_keyboard_key_special),
            specialTextSize = context.resources.getDimensionPixelSize(R.dimen.custom_keyboard_special_text_size),
            enterLabel = "Enter"
        )
    }

    /**
     * Both view constructors set this through initView, so it has a value once construction is
     * done.
     */
    private lateinit var config: KeyboardConfig

    fun getConfig(): KeyboardConfig = config

    fun setConfig(config: KeyboardConfig) {
        this.config = config
        invalidate()
    }

    /**
     * One Paint is reused for every label; initView sets centered alignment and antialiasing on it
     * once.
     */
    private val paint: Paint by lazy { Paint() }

    /**
     * Picks which shift icon is drawn; callers must invalidate after changing it to see the new
     * icon.
     */
    var allCaps = false

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context, attrs)
    }

    /**
     * 绘制删除键
     */
    private fun drawDeleteKey(canvas: Canvas, key: Keyboard.Key) {
        // Uses the icon defined on the key itself, so a delete key without an icon falls back to
        // its label.
        drawKeyContent(canvas, key, config.specialIcon, config.keyTextColor, key.icon, false)
    }

    /**
     * 绘制回车键
     */
    private fun drawEnterKey(canvas: Canvas, key: Keyboard.Key) {
        config.enterLabel?.let {
            // This writes into the keyboard's own Key object, so the framework's label changes as
            // well.
            key.label = it
        }
        drawKeyContent(canvas, key, config.specialIcon, config.iconColor, null, true)
    }

    /**
     * 绘制键
     */
    private fun drawKey(canvas: Canvas, key: Keyboard.Key) {
        // Only the first code picks the style, so every key needs at least one code; -1, -5 and -4
        // are Keyboard's shift, delete and done codes.
        when (key.codes[0]) {
            -1 -> drawShiftKey(canvas, key)
            -2 -> drawKeyContent(canvas, key, config.specialIcon, config.keyTextColor, key.icon, false)
            -5 -> drawDeleteKey(canvas, key)
            // Code 32 is the space character and gets the special text color.
            32 -> drawKeyContent(canvas, key, config.specialIcon, config.specialTextColor, key.icon, false)
            -4 -> drawEnterKey(canvas, key)
            in -399..-300 -> drawKeyContent(canvas, key, config.specialIcon, config.keyTextColor, key.icon, false)
            else -> drawKeyContent(canvas, key, config.specialIcon, config.specialTextColor, key.icon, false)
        }
    }

    /**
     * 绘制键的内容
     */
    private fun drawKeyContent(canvas: Canvas, key: Keyboard.Key, background: Drawable?, textColor: Int, icon: Drawable?, isSpecial: Boolean) {
        // 绘制背景
        background?.let {
            // Keys with code 0 keep whatever state the drawable already has instead of taking the
            // key's pressed state.
            if (key.codes[0] != 0) {
                background.state = key.currentDrawableState
            }
            // Key coordinates are relative to the keyboard, so the view padding is added to place
            // the background correctly.
            background.setBounds(key.x + paddingLeft, key.y + paddingTop, key.x + paddingLeft + key.width, key.y + paddingTop + key.height)
            background.draw(canvas)
        }

        // 绘制图标或文本
        icon?.let {
            // The icon is wrapped so it can be tinted, and it is tinted only when tintColor is
            // neither null nor 0.
            val drawable = DrawableCompat.wrap(it)
            val tintColor = config.tintColor
            tintColor.takeIf { color -> color != 0 }?.also { color -> drawable.setTint(color) }
            // The wrapped drawable replaces the key's icon, so later draws start from it.
            key.icon = drawable

            val iconWidth = config.iconWidth.toFloat()
            val iconHeight = config.iconHeight.toFloat()
            val keyWidth = key.width.toFloat()
            val keyHeight = key.height.toFloat()

            val widthRatio = iconWidth / keyWidth
            val heightRatio = iconHeight / keyHeight
            val iconScaleRatio = if (widthRatio <= heightRatio) {
                heightRatio.coerceAtMost(0.5f)
            } else {
                widthRatio.coerceAtMost(0.5f)
            }

            // The icon keeps its configured size and is centered on the key; for example, key.x
            // 10, width 100 and icon width 40 give left = 10 + 30 = 40.
            val left = (key.x + paddingLeft + (keyWidth - iconWidth) / 2).toInt()
            val top = (key.y + paddingTop + (keyHeight - iconHeight) / 2).toInt()

            drawable.setBounds(left, top, (left + iconWidth).toInt(), (top + iconHeight).toInt())
            drawable.draw(canvas)
        } ?: key.label?.let { label ->
            paint.textSize = if (isSpecial) {
                config.specialTextSize.toFloat()
            } else {
                // A label of several characters on a key with a single code, such as "ABC", uses
                // the multi-char size; a key with two or more codes keeps the normal size.
                if (label.length > 1 && key.codes.size < 2) {
                    config.multiCharTextSize.toFloat()
                } else {
                    config.textSize.toFloat()
                }
            }

            paint.color = textColor
            paint.typeface = Typeface.DEFAULT
            // Text is centered on x because of the paint's alignment, and the baseline is moved
            // down from the key center; for example, y 0, height 100, textSize 40 and descent 10
            // give 50 + 15 = 65.
            canvas.drawText(label.toString(), key.x + paddingLeft + key.width / 2f, key.y + paddingTop + key.height / 2f + (paint.textSize - paint.descent()) / 2f, paint)
        }
    }

    /**
     * 绘制键列表
     */
    private fun drawKeys(canvas: Canvas, keys: List<Keyboard.Key>?) {
        keys?.forEach { drawKey(canvas, it) }
    }

    /**
     * 绘制 Shift 键
     */
    private fun drawShiftKey(canvas: Canvas, key: Keyboard.Key) {
        // The key's own icon is ignored here, and allCaps alone decides which configured shift
        // icon is shown.
        if (allCaps) {
            drawKeyContent(canvas, key, config.specialIcon, config.keyTextColor, config.shiftActiveIcon, false)
        } else {
            drawKeyContent(canvas, key, config.specialIcon, config.keyTextColor, config.shiftIcon, false)
        }
    }

    /**
     * 初始化视图
     */
    private fun initView(context: Context, attrs: AttributeSet?) {
        config = KeyboardConfig(context)
        paint.textAlign = Paint.Align.CENTER
        paint.isAntiAlias = true
    }

    /**
     * The framework draws first, then every key is painted over it, and nothing extra is drawn
     * while no keyboard is set.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawKeys(canvas, keyboard?.keys)
    }

    companion object
}
