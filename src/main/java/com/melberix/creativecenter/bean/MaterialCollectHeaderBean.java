/*
 * Observable header state for a material collection list, with two flags that both start false:
 * manager mode and empty-state display. Each setter stores its value and then notifies data
 * binding under that property's binding id, so bound views refresh.
 */
package com.melberix.creativecenter.bean;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.melberix.creativecenter.BindingIds;

import java.io.Serializable;

public class MaterialCollectHeaderBean extends BaseObservable implements Serializable {

    private boolean isOpenManagerMode = false;
    private boolean isShowEmpty = false;

    @Bindable
    public boolean isOpenManagerMode() {
        return isOpenManagerMode;
    }

    public void setOpenManagerMode(boolean openManagerMode) {
        isOpenManagerMode = openManagerMode;
        notifyPropertyChanged(BindingIds.openManagerMode);
    }
    @Bindable
    public boolean isShowEmpty() {
        return isShowEmpty;
    }

    public void setShowEmpty(boolean showEmpty) {
        isShowEmpty = showEmpty;
        notifyPropertyChanged(BindingIds.showEmpty);
    }
}
