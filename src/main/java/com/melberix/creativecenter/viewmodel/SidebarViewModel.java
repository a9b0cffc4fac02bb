package com.melberix.creativecenter.viewmodel;

import androidx.databinding.ObservableField;

/**
 * What the editor's side bar shows: its status (0 stage editing with the screen button, 1 block
 * editing, 2 running with neither button) and where its head and screen buttons report.
 */
public class SidebarViewModel {
    public ObservableField<Integer> status = new ObservableField<>(0);
    public SidebarCallback callback;

    public interface SidebarCallback {
        void clickHead();

        void clickScreen();
    }
}
