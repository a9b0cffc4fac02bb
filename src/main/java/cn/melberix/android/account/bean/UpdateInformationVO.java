package cn.melberix.android.account.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Profile update request; the fields to change are put in the map that is sent.
 */
public class UpdateInformationVO implements Serializable {
    private final Map<String, Object> map = new HashMap<>();

    public Map<String, Object> getMap() {
        return map;
    }
}
