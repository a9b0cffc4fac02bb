/*
 * Observable state for a popup (expanded, pressed and enabled, all starting false) together with
 * the ActionListener that receives its load, primary, secondary and cancel actions.
 */
package com.melberix.creativecenter.viewmodel;

import android.view.View;

import androidx.databinding.ObservableField;

public class PopModel {
    public ObservableField<Boolean> expanded = new ObservableField<>(false);
    public ActionListener listener;
    public ObservableField<Boolean> pressed = new ObservableField<>(false);
    public ObservableField<Boolean> enabled = new ObservableField<>(false);

    public PopModel(ActionListener listener) {
        this.listener = listener;
    }

    public interface ActionListener {
        void onLoad();
        void onPrimaryClick(View view);
        void onCancel();
        void onSecondaryClick( View view);
    }
}
