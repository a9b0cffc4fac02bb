/*
 * Gives the support switch a change listener that receives the switch typed as
 * CreativeSwitchButton rather than as a plain CompoundButton.
 */
package com.melberix.creativecenter.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * The on/off switch of the collaboration popup; its listener hears every change of state.
 */
public class CreativeSwitchButton extends SwitchCompat {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(CreativeSwitchButton view, boolean isChecked);
    }

    public CreativeSwitchButton(Context context) {
        super(context);
    }

    public CreativeSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        // The lambda drops the view argument and passes this; the wrapper takes the inherited
        // listener slot, so it replaces one set there, and null clears it.
        super.setOnCheckedChangeListener(listener == null ? null : (view, checked) -> listener.onCheckedChanged(this, checked));
    }
}
