package com.melberix.toolssdk.image_selector.common;

import com.melberix.toolssdk.image_selector.bean.Folder;

/**
 * A folder was chosen in the picker's folder list.
 */
public interface FolderSelectListener {
    void onSelected(int position, Folder folder);
}
