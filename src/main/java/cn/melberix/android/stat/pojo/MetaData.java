/*
 * Metadata block of a report: a fixed device-type code d, the app key p taken from MelbeRixStat at
 * construction, plus s and a map a. It is Serializable and can be parsed from JSON.
 */
package cn.melberix.android.stat.pojo;

import cn.melberix.android.stat.MelbeRixStat;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MetaData implements Serializable {

    //目前固定为 2
    private static final int DEVICE_TYPE = 2;

    /**
     * Fixed at 2 to match DEVICE_TYPE.
     */
    public int d = 2;
    public String p;
    public String s;
    public Map<String, String> a = new HashMap<>();

    public MetaData() {
        p = MelbeRixStat.getAppKey();
    }

    static MetaData fromJSON(String jsonStr) {
        return new Gson().fromJson(jsonStr, MetaData.class);
    }

    @Override
    public boolean equals(Object obj) {
        boolean ret = false;
        if (obj != null && obj instanceof MetaData) {
            MetaData rightPs = (MetaData) obj;
            // Equality compares only p, null-safely, and d; s and a play no part, and hashCode
            // follows the same two fields.
            if ((p == null ? rightPs.p == null : p.equals(rightPs.p)) && d == rightPs.d) {
                ret = true;
            }
        }
        return ret;
    }

    @Override
    public int hashCode() {
        int hashResult = d;
        hashResult = hashResult ^ (p != null ? p.hashCode() : 1);
        return hashResult;
    }
}
