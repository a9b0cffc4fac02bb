/*
 * Serves as the data binding mapper for a module with no binding layouts of its own. Every tag
 * maps to layout id 0, and both getDataBinder overloads return null. Only binding id 0 has a name.
 * collectDependencies lists two other mappers.
 */
package com.melberix.core;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * DataBinder映射
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public String convertBrIdToString(int id) {
        // Id 0 gives "_all"; any other id gives null, since SparseArray.get returns null for a
        // missing key.
        return BrIds.brIdNames.get(id);
    }

    /**
     * Has no entries, so get returns 0 for every layout id, and the tag checks below never run.
     */
    private static final SparseIntArray emptyIdArray = new SparseIntArray(0);

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view,
                                         int layoutId) {
        // Because emptyIdArray is empty this condition is always false, so null is returned for
        // any view array, including null or empty ones.
        if (view != null && view.length != 0 && emptyIdArray.get(layoutId) > 0
                && view[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The initial capacity of 2 matches the two mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.chad.library.DataBinderMapperImpl());
        return result;
    }

    private static class BrIds {
        static final SparseArray<String> brIdNames = new SparseArray<>(1);

        static {
            brIdNames.put(0, "_all");
        }
    }

    private static class LayoutIds {
        /**
         * The map is empty, so getLayoutId returns 0 for every non-null tag.
         */
        static final HashMap<String, Integer> layoutIdMap = new HashMap<>(0);
    }


    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0 without touching the map.
        if (tag == null) {
            return 0;
        }

        Integer tmpVal = LayoutIds.layoutIdMap.get(tag);
        // A missing tag yields null from the map, which is turned into 0 rather than unboxed.
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
                                         int layoutId) {
        // A value above 0 would require the view to carry a tag. With the empty array the value is
        // 0, so the method returns null without reading the tag.
        final int localizedLayoutId = emptyIdArray.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null)
                throw new RuntimeException("view must have a tag");
        }
        return null;
    }
}
