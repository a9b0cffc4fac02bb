/*
 * Immutable pair of a sketch ResultInfo and an integer result code. Both are set at construction
 * and exposed through getters only.
 */
package com.melberix.creativecenter.bean;

import cn.melberix.android.sketch.model.ResultInfo;

public class SketchResult {
    private ResultInfo resultInfo;

    public SketchResult(ResultInfo resultInfo,int resultCode) {
        this.resultInfo = resultInfo;
        this.resultCode = resultCode;
    }

    private int resultCode;

    public ResultInfo getResultInfo() {
        return resultInfo;
    }

    public int getResultCode() {
        return resultCode;
    }
}
