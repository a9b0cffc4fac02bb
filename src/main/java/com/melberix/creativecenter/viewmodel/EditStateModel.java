/*
 * View-model for an edit screen. It holds observable flags for loading, error, empty, completed,
 * retry and visibility, plus a selected index whose changes are forwarded to the EditListener. A
 * negative index means nothing is selected. The last non-negative index is remembered so the
 * selection can be restored.
 */
package com.melberix.creativecenter.viewmodel;

import android.view.View;

import androidx.databinding.Observable;
import androidx.databinding.ObservableField;

public class EditStateModel extends SidebarViewModel {
    public boolean showPreview = false;
    public EditListener listener;
    public ObservableField<Boolean> loading = new ObservableField<>(false);
    public ObservableField<Boolean> error = new ObservableField<>(false);
    public ObservableField<Boolean> empty = new ObservableField<>(false);
    public ObservableField<Boolean> completed = new ObservableField<>(false);
    public ObservableField<Boolean> canRetry = new ObservableField<>(false);
    /**
     * Starts at 0, so toggling back on before anything was ever saved selects item 0.
     */
    private int savedIndex = 0;
    public ObservableField<Boolean> visible = new ObservableField<>(true);
    public ObservableField<Integer> selectedIndex = new ObservableField<>(0);

    public EditStateModel(EditListener listener, boolean showPreview) {
        this.listener = listener;
        this.showPreview =showPreview ;
        // listener must be non-null, because this callback dereferences it on each change
        // notification.
        this.selectedIndex.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                EditStateModel.this.listener.onSelectionChanged(selectedIndex.get());
            }
        });
    }

    /**
     * Entering the unselected state saves the old index; for example, 3 to -1 saves 3. Moving from
     * -1 to -2 keeps the earlier saved value.
     */
    public void setSelectedIndex(int index) {
        if (selectedIndex.get() >= 0 && index < 0) {
            savedIndex = selectedIndex.get();
        }
        selectedIndex.set(index);
    }

    public int getSavedIndex() {
        return savedIndex;
    }

    /**
     * Alternates between a selection and none: 2 becomes -1 with 2 saved, and a second call
     * returns the index to 2.
     */
    public void toggleSelection() {
        int current = selectedIndex.get();
        if (current >= 0) {
            savedIndex = current;
            selectedIndex.set(-1);
        } else {
            selectedIndex.set(savedIndex);
        }
    }

    public interface EditListener {
        void onRefresh();

        void onSave();

        void onReset();

        void onDelete();

        void onUndo();

        void onCopy();

        void onPreview();

        boolean isEditable();

        void onEdit();

        void onSelectionChanged(int position);

        void onItemClick(View v);
    }
}
