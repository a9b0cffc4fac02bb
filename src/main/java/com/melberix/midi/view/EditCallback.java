/*
 * Receives the result of an edit: a cancel, or a submit with the entered text.
 */
package com.melberix.midi.view;

public interface EditCallback {
    void onCancel();
    void onSubmit(String content);
}
