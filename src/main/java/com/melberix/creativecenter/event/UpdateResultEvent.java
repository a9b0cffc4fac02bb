/*
 * Pairs a string key with an UpdateResulListEvent result in two public fields.
 */
package com.melberix.creativecenter.event;

public class UpdateResultEvent {
    public String key;
    public UpdateResulListEvent result;

    public UpdateResultEvent(String key, UpdateResulListEvent result) {
        this.key = key;
        this.result = result;
    }
}
