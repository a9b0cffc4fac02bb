/*
 * Describes a single event that Gson serializes into the b list of a DataBody. An event has an ID
 * in e, parameters in d, extra values in x and two creation timestamps. The public constructors
 * fill in the ID and parameter map. The no-argument one leaves e null for Gson to fill during
 * parsing.
 */
package cn.melberix.android.stat.pojo;

import cn.melberix.android.stat.MelbeRixStat;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class EventInfo {
    // 业务上自定的事件的 eventId
    public static final String EVENT_DURATION = "duration";
    public static final String EVENT_VIEW = "view";
    public static final String EVENT_SESSION = "session";
    //账号变更事件
    public static final String EVENT_ACCOUNT_INFO = "login_count";
    // 产生事件的时间戳
    public String i = MelbeRixStat.currentTimestampMs() + "";
    /**
     * t comes from currentTimestamp() and i from currentTimestampMs() as text. Both are evaluated
     * when the object is created, and Gson overwrites them when it parses JSON.
     */
    public int t = MelbeRixStat.currentTimestamp();
    // 事件ID
    public String e;
    // 携带的参数
    public Map<String, String> d;
    // 携带的参数
    public Map<String, String> x;

    EventInfo() {
        d = new HashMap<>();
        x = new HashMap<>();
    }

    public static EventInfo fromJSON(String jsonStr) {
        Gson gson = new Gson();
        return gson.fromJson(jsonStr, EventInfo.class);
    }

    @Override
    public boolean equals(Object obj) {
        boolean ret = false;
        if (obj != null && obj instanceof EventInfo) {
            EventInfo rightPs = (EventInfo) obj;
            // Only t, e and d decide equality; i and x are ignored, so two events that differ only
            // in extras are equal.
            if (t == rightPs.t && e.equals(rightPs.e) && d.equals(rightPs.d)) {
                ret = true;
            }
        }
        return ret;
    }

    @Override
    public int hashCode() {
        int hashResult = 1;
        // A t of zero or less falls back to a base of 1 before d and e are XORed in, matching
        // equals in using only t, d and e.
        if (t > 0) {
            hashResult = t;
        }
        hashResult = hashResult ^ (d != null ? d.hashCode() : 1);
        hashResult = hashResult ^ (e != null ? e.hashCode() : 1);
        return hashResult;
    }

    public String toJSON() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    @Override
    public String toString() {
        return toJSON();
    }

    public EventInfo(String eventId) {
        this.e = eventId;
        this.d = new HashMap<String, String>();
        this.x = new HashMap<String, String>();
    }

    /**
     * Keeps the caller's map object itself as d, so later changes by the caller show up in this
     * event.
     */
    public EventInfo(String eventId, Map<String, String> params) {
        this.e = eventId;
        this.d = params;
        this.x = new HashMap<String, String>();
    }
}
