package com.melberix.toolssdk.image_selector.common;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker's selection, shared by its screens: paths picked in the list, imageList the images
 * carried on to preview.
 */
public class SelectedImages {
    public static final List<String> paths = new ArrayList<>();
    public static final List<String> imageList = new ArrayList<>();
}
