/*
 * Single-method callback asking its implementer to refresh.
 */
package com.melberix.creativecenter.ui;

public interface RefreshCallback {
    void refresh();
}
