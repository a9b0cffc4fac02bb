package cn.melberix.android.account.bean;

import java.io.Serializable;

/**
 * One entry of the bound-device list.
 */
public class BindDeviceVO implements Serializable {
}
