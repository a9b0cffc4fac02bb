/*
 * Holds one report payload and converts it to and from JSON with Gson: device info in e, a
 * MetaData in m and the list of EventInfo records in b. Equality needs all three fields to match,
 * and the hash XORs their hashes.
 */
package cn.melberix.android.stat.pojo;

import cn.melberix.android.stat.MelbeRixStat;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataBody {
    public Map<String, String> e;

    public MetaData m;


    public List<EventInfo> b;

    /**
     * Takes the device map from the MelbeRixStat singleton and falls back to an empty map when it
     * returns null, so e is non-null after construction.
     */
    DataBody() {
        Map<String, String> tempInfo = MelbeRixStat.sharedInstance().getDeviceInfo();
        if (tempInfo != null) {
            e = tempInfo;
        } else {
            e = new HashMap<>();
        }
        m = new MetaData();
        b = new ArrayList<>();
    }

    static DataBody fromJSON(String jsonStr) {
        Gson gson = new Gson();
        return gson.fromJson(jsonStr, DataBody.class);
    }

    @Override
    public boolean equals(Object obj) {
        boolean ret = false;
        if (obj != null && obj instanceof DataBody) {
            DataBody rightPs = (DataBody) obj;
            if (m.equals(rightPs.m) && b.equals(rightPs.b) && e.equals(rightPs.e)) {
                ret = true;
            }
        }
        return ret;
    }

    @Override
    public int hashCode() {
        // A null field contributes 1 to the XOR in place of its hash.
        int hashResult = m != null ? m.hashCode() : 1;
        hashResult = hashResult ^ (b != null ? b.hashCode() : 1);
        hashResult = hashResult ^ (e != null ? e.hashCode() : 1);
        return hashResult;
    }

    String toJSON() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

}
