package com.melberix.creativecenter.event;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture paths chosen on the upload preview, sent back to the image picker.
 */
public class UpdateResulListEvent {
    private final ArrayList<String> result;

    public UpdateResulListEvent(List<String> result) {
        this.result = result == null ? new ArrayList<>() : new ArrayList<>(result);
    }

    public ArrayList<String> getResult() {
        return result;
    }
}
