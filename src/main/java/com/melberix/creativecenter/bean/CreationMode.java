/*
 * Immutable JSON bean that carries one integer creation mode, fixed when the object is built.
 */
package com.melberix.creativecenter.bean;

import com.melberix.creativestore.bean.BaseJsonBean;

public class CreationMode extends BaseJsonBean {


    public CreationMode(int mode) {
        this.mode = mode;
    }

    private int mode;

    public int getMode() {
        return mode;
    }
}
