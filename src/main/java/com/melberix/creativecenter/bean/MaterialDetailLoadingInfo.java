/*
 * Observable download state for a material detail screen, made of an integer status taken from the
 * constants below and an item count.
 */
package com.melberix.creativecenter.bean;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.melberix.creativecenter.BindingIds;

import java.io.Serializable;

public class MaterialDetailLoadingInfo extends BaseObservable implements Serializable {

    /**
     * The numbers do not follow the order of the names: the downloading states are 1 and 3 and the
     * error states are 2 and 4, so compare against the constants rather than ranges.
     */
    public static final int STATUS_IDEL = 0;
    public static final int STATUS_DOWNLOADING = 1;
    public static final int STATUS_DOWNLOADING_COLLECTION  = 3;
    public static final int STATUS_ERROR = 2;
    public static final int STATUS_ERROR_CLOUD_COLLECTION  = 4;
    private int downlaodStatus;
    private int downloadItemNum;
    public MaterialDetailLoadingInfo(int downlaodStatus){
        this.downlaodStatus = downlaodStatus;
    }
   @Bindable
    public int getDownlaodStatus() {
        return downlaodStatus;
    }

    public int getDownloadItemNum() {
        return downloadItemNum;
    }

    public void setDownlaodStatus(int downlaodStatus) {
        this.downlaodStatus = downlaodStatus;
        notifyPropertyChanged(BindingIds.downloadStatus);
    }

    /**
     * The count is not announced to data binding, unlike the status, so bound views see a new
     * value only when they read it again.
     */
    public void setDownloadItemNum(int downloadItemNum) {
        this.downloadItemNum = downloadItemNum;
    }
}
