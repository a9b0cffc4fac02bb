/*
 * Keeps bounded undo and redo lists of operation records. The caller chooses each entry and its
 * index. moveToRedo shifts an undone entry from the undo list to the redo list. recordAction
 * appends to the undo list, and either removes the entry from the redo list (isRedo) or clears
 * that list (a new action). After each change the listener gets fresh canUndo and canRedo flags.
 */
package app.history;

import androidx.annotation.NonNull;

import com.melberix.creativestore.bean.CreateOptionInfo;

import java.util.Vector;

/**
 * 操作记录，默认最多30步
 */

public class OperationHistory {

    private HistoryListener listener;
    private Vector<CreateOptionInfo> redoList;
    private Vector<CreateOptionInfo> undoList;
    private int capacity;

    public OperationHistory(@NonNull HistoryListener listener) {

        this.listener = listener;
    }

    private boolean canRedo() {
        return redoList != null && !redoList.isEmpty();
    }

    private boolean canUndo() {
        return undoList != null && !undoList.isEmpty();
    }

    /**
     * Lists are built lazily, also after clear(), and always through reset. So they come back with
     * capacity 30, whatever value initialize was last given.
     */
    private void ensureInitialized() {
        if (redoList == null || undoList == null) {
            reset();
        }
    }

    /**
     * @param index 在undoList里面的index
     */
    public void moveToRedo(CreateOptionInfo info, int index) {
        ensureInitialized();
        // A full list drops its oldest entry at index 0 before adding, so with capacity 30 the
        // 31st entry evicts the first.
        if (redoList.size() == capacity) {
            redoList.remove(0);
        }
        redoList.add(info);
        undoList.remove(index);
        listener.onStateChanged(canUndo(), canRedo());
    }

    public void pushUndo(CreateOptionInfo info) {
        recordAction(info, -1, false);
    }

    public void recordAction(CreateOptionInfo info, int index, boolean isRedo) {
        ensureInitialized();
        if (isRedo) {
            redoList.remove(index);
        } else {
            redoList.clear();
        }
        if (undoList.size() == capacity) {
            undoList.remove(0);
        }
        undoList.add(info);
        listener.onStateChanged(canUndo(), canRedo());
    }

    public void clear() {
        if (undoList != null) {
            undoList.clear();
            undoList = null;
        }
        if (redoList != null) {
            redoList.clear();
            redoList = null;
        }
        listener.onStateChanged(canUndo(), canRedo());
    }

    public Vector<CreateOptionInfo> getRedoList() {
        return redoList;
    }

    public Vector<CreateOptionInfo> getUndoList() {
        return undoList;
    }

    public void reset() {
        initialize(30);
    }

    public void initialize(int capacity) {
        this.capacity = capacity;
        undoList = new Vector<>(capacity);
        redoList = new Vector<>(capacity);
    }

    public interface HistoryListener {
        void onStateChanged(boolean canUndo, boolean canRedo);
    }
}
