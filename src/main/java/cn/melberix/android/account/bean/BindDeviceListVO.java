/*
 * Holds one page of bound devices plus the current device entry and the paging counters. Each
 * BindDeviceVO carries a device label and a list of product id and device number pairs, as in the
 * sample above. The same type is used for the current device and for every list item, so code
 * reading one can read the other.
 */
package cn.melberix.android.account.bean;

import java.io.Serializable;
import java.util.List;

public class BindDeviceListVO implements Serializable {

    /**
     * currentDevice : {"device_label":"1","devices":[{"product_id":1147,"device_num":"8888"}]}
     * currentPage : 1
     * pageSize : 20
     * total : 7
     * deviceList : [{"device_label":"1","devices":[{"product_id":1147,"device_num":"8888"}]},
     * {"device_label":"333","devices":[{"product_id":1158,"device_num":"333"},
     * {"product_id":1147,"device_num":"2211"}]}]
     */

    private BindDeviceVO currentDevice;
    /**
     * The three paging counters are primitive ints and read 0 if never set; the sample shows page
     * 1 with a page size of 20.
     */
    private int currentPage;
    private int pageSize;
    private int total;
    /**
     * May be null if never set; toString then prints null rather than throwing.
     */
    private List<BindDeviceVO> deviceList;

    public BindDeviceVO getCurrentDevice() {
        return currentDevice;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public List<BindDeviceVO> getDeviceList() {
        return deviceList;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotal() {
        return total;
    }

    public void setCurrentDevice(BindDeviceVO currentDevice) {
        this.currentDevice = currentDevice;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setDeviceList(List<BindDeviceVO> deviceList) {
        this.deviceList = deviceList;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Labels itself Data, and string concatenation calls each nested BindDeviceVO's own toString
     * for currentDevice and the list.
     */
    @Override
    public String toString() {
        return "Data{" +
                "currentDevice=" + currentDevice +
                ", currentPage=" + currentPage +
                ", pageSize=" + pageSize +
                ", total=" + total +
                ", deviceList=" + deviceList +
                '}';
    }
}
