/*
 * Numeric keypad that inflates its own layout in the constructor and hands a DiscListener to the
 * layout's data-binding variable, so the keys call that listener directly. The minus key can be
 * hidden without changing the layout.
 */
package com.melberix.creativecenter.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.melberix.creativecenter.R;
import com.melberix.creativecenter.databinding.CreativeViewCmKeyboardBinding;

public class CmKeyboardView extends ConstraintLayout {

    private CreativeViewCmKeyboardBinding binding;

    public CmKeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CmKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.creative_view_cm_keyboard, this, true);
    }

    public void setBinding(CmKeyboardDiscView.DiscListener binding) {
        this.binding.setListener(binding);
        // Applies the new listener at once instead of on the next binding pass, so a key tapped
        // right after setup already reaches it.
        this.binding.executePendingBindings();
    }

    public void setMinusVisiable(boolean visiable) {
        // INVISIBLE keeps the key's space, so the other keys do not shift. Making it non-clickable
        // as well stops taps on the hidden key.
        binding.minusView.setVisibility(visiable ? View.VISIBLE : View.INVISIBLE);
        binding.minusView.setClickable(visiable);
    }
}
