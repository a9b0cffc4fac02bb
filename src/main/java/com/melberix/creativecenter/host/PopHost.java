/*
 * Contract that the owner of a popup implements: it supplies the activity, edit state,
 * orientation, full-screen flag and title, and receives page open and close, message, dismiss and
 * click events.
 */
package com.melberix.creativecenter.host;

import android.app.Activity;
import android.view.View;

import com.melberix.creativecenter.viewmodel.EditStateModel;

public interface PopHost {

    void onPageClose();

    void onPageOpen();

    void onClose();

    Activity getActivity();

    EditStateModel getEditState();

    void refreshState();

    boolean isLandscape();

    boolean isFullScreen();

    String getTitle();

    void showMessage(String message);

    void dismissPop();

    void onViewClicked(View view);
}
