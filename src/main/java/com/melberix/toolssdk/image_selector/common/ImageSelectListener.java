package com.melberix.toolssdk.image_selector.common;

import com.melberix.toolssdk.image_selector.bean.Image;

/**
 * Taps on the picker's images: onClick opens or picks one, onSelect toggles it in multi-select and
 * returns 1 when the selection changed.
 */
public interface ImageSelectListener {
    void onClick(int position, Image image);

    int onSelect(int position, Image image);
}
