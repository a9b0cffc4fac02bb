package com.melberix.toolssdk.image_selector.widget;

/** What the manual cut-out view tells its page: undo and redo becoming possible or not, and a stroke starting. */
public interface CutoutOperateListener {
    void onRedoStateChanged(boolean isOperate);

    void onUndoStateChanged(boolean isOperate);

    void onDrawStart();

    /** The view's names for the three. */
    default void onRedoEnabled(boolean enabled) {
        onRedoStateChanged(enabled);
    }

    default void onUndoEnabled(boolean enabled) {
        onUndoStateChanged(enabled);
    }

    default void onTouchDown() {
        onDrawStart();
    }
}
