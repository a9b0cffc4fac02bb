package com.melberix.toolssdk.activity.edit_list_elements.adapter;

import android.text.Editable;
import android.text.TextWatcher;

/** Keeps one row's EditItem in step with what is typed into its field. */
public class ItemTextWatcher implements TextWatcher {
    private final EditItem item;

    public ItemTextWatcher(EditItem item) {
        this.item = item;
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
    @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }

    @Override
    public void afterTextChanged(Editable s) {
        if (item != null) item.setText(s.toString());
    }
}
