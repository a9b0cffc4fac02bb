package com.melberix.creativecenter.utils.bcm.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of the request that adds materials to the student's collection.
 */
public class AddCollectionMaterialRequestData {
    public List<ItemsBean> items = new ArrayList<>();

    /**
     * One collected material: its pictures, kind and name.
     */
    public static class ItemsBean {
        public List<String> resource_url;
        public int type;
        public String resource_name;
    }
}
