package cn.melberix.android.account.bean;

import java.io.Serializable;

/**
 * Page request of the bound-device list.
 */
public class BindDevicePageDTO implements Serializable {
    private int currentPage;
    private int pageSize;

    public BindDevicePageDTO(int currentPage, int pageSize) {
        this.currentPage = currentPage;
        this.pageSize = pageSize;
    }
}
