/*
 * Wraps a CreativeCreateData in a mutable public field so the reference can be passed and
 * replaced.
 */
package com.melberix.creativecenter.network.model;

import com.melberix.creativecenter.utils.bcm.bean.CreativeCreateData;

/**
 * 创作数据的包装。
 */

public class CreativeCreateHolder {

    public CreativeCreateData createData;

    public CreativeCreateHolder(CreativeCreateData newData) {

        createData = newData;
    }
}
