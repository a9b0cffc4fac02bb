/*
 * Observable header flags for a material list: whether an item is the header, and the
 * show-theme-new-version flag. Only the second flag notifies data binding when it changes.
 */
package com.melberix.creativecenter.bean;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.melberix.creativecenter.BindingIds;

import java.io.Serializable;

public class MaterialHeaderInfo extends BaseObservable implements Serializable {
    private  boolean showThemeNewVersion = false;

    public MaterialHeaderInfo(boolean isHeader) {
        this.isHeader = isHeader;
    }

    /**
     * The initializer runs before the constructor body, so the constructor argument always
     * replaces this true.
     */
    private boolean isHeader = true;

    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    @Bindable
    public boolean isShowThemeNewVersion() {
        return showThemeNewVersion;
    }
    public void setShowThemeNewVersion(boolean showThemeNewVersion) {
        this.showThemeNewVersion = showThemeNewVersion;
        notifyPropertyChanged(BindingIds.showThemeNewVersion);
    }
}
