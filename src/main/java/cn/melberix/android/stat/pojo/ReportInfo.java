/*
 * Top-level report envelope: a type string, an alg string and a DataBody, serialized with Gson.
 * The type is TYPE_NORMAL or TYPE_CRASH.
 */
package cn.melberix.android.stat.pojo;

import com.google.gson.Gson;

public class ReportInfo {
    public static final String TYPE_NORMAL = "0";
    public static final String TYPE_CRASH = "1";
    public DataBody data;
    public String type;
    public String alg;

    /**
     * Building a new DataBody here immediately pulls device info and the app key from
     * MelbeRixStat, so that singleton must already be usable.
     */
    public ReportInfo(String type) {
        this.type = type;
        this.data = new DataBody();
    }

    static ReportInfo fromJSON(String jsonStr) {
        Gson gson = new Gson();
        return gson.fromJson(jsonStr, ReportInfo.class);
    }

    @Override
    public boolean equals(Object obj) {
        boolean ret = false;
        if (obj != null && obj instanceof ReportInfo) {
            ReportInfo rightPs = (ReportInfo) obj;
            // alg plays no part in equality or hashing; data and type are compared null-safely.
            if ((data == null ? rightPs.data == null : data.equals(rightPs.data))
                    && (type == null ? rightPs.type == null : type.equals(rightPs.type))) {
                ret = true;
            }
        }
        return ret;
    }

    @Override
    public int hashCode() {
        int hashResult = data != null ? data.hashCode() : 1;
        hashResult = hashResult ^ (type != null ? type.hashCode() : 1);
        return hashResult;
    }

    public String toJSON() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
