package cn.melberix.android.account.bean;

import java.io.Serializable;

/**
 * Huawei account binding request body, filled by the caller.
 */
public class HwBindVO implements Serializable {
}
