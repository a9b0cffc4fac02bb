/*
 * Pairs a string key with a SketchResult value, both held in public fields.
 */
package com.melberix.creativecenter.event;

import com.melberix.creativecenter.bean.SketchResult;

public class MaterialEntryEvent {
    public String key;
    public SketchResult detail;

    public MaterialEntryEvent(String key, SketchResult detail) {
        this.key = key;
        this.detail = detail;
    }
}
