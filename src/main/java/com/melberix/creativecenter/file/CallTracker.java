/*
 * Keeps static per-tag lists of Retrofit calls so groups of requests can be cancelled together,
 * plus a map of tags marked cancelled. trackCall, untrackCall and cancelTrackedCalls work on
 * cancelableCalls, while addCancelableCall, removeCancelableCall and markTagCancelled work on
 * trackedCalls. cancelTrackedCalls also resets WorkManager's sync state.
 */
package com.melberix.creativecenter.file;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 跟踪和管理网络请求的取消逻辑。
 *
 * 使用静态集合按标签保存请求。
 */
public class CallTracker {
    private static Map<String, List<Call>> trackedCalls = new HashMap<>();
    private static Map<String, List<Call>> cancelableCalls = new HashMap<>();

    /**
     * Creates the tag's list on first use and appends the call; the same call added twice appears
     * twice.
     */
    public static void trackCall(String tag, Call call) {
        List<Call> calls = cancelableCalls.get(tag);
        if (calls == null) {
            calls = new ArrayList<>();
        }

        calls.add(call);
        cancelableCalls.put(tag, calls);
    }

    public static void addCancelableCall(String tag, Call call) {
        List<Call> calls = trackedCalls.get(tag);
        if (calls == null) {
            calls = new ArrayList<>();
        }

        calls.add(call);
        trackedCalls.put(tag, calls);
    }

    /**
     * Cancels every call listed under the tag in cancelableCalls and drops the tag; a tag with no
     * calls still resets WorkManager.syncing and lastWorkId.
     */
    public static void cancelTrackedCalls(String tag) {
        List<Call> calls = cancelableCalls.get(tag);

        if (calls != null) {
            for (int i = 0; i < calls.size(); i++) {
                Call call = calls.get(i);
                call.cancel();
            }
        }
        // 从追踪列表中删除请求
        cancelableCalls.remove(tag);
        // 重置同步状态
        WorkManager.syncing = false;
        WorkManager.lastWorkId = null;
    }

    /**
     * Created on the first markTagCancelled; until then isTagCancelled returns false for every
     * tag.
     */
    private static Map<String, Boolean> cancelledTags;

    /**
     * 将标签标记为已取消，并取消该标签下的所有请求。
     */
    public static void markTagCancelled(String tag) {
        if (cancelledTags == null) {
            cancelledTags = new HashMap<>();
        }

        cancelledTags.put(tag, true);

        // 同时取消该标签的所有请求
        List<Call> calls = trackedCalls.get(tag);

        if (calls != null) {
            for (Call call : calls) {
                call.cancel();
            }
        }

        // 从追踪列表中删除请求
        trackedCalls.remove(tag);
    }

    /**
     * 如果该标签已被标记为取消，则返回true。
     */
    public static boolean isTagCancelled(String tag) {
        if (cancelledTags == null) {
            return false;
        }

        if (!cancelledTags.containsKey(tag)) {
            return false;
        }

        // Only true is ever stored, so a present key means cancelled.
        return cancelledTags.get(tag);
    }

    /**
     * 从该标签的请求列表中移除请求。
     */
    public static void untrackCall(String tag, Call call) {
        // Leaves an emptied list in place under the tag.
        List<Call> calls = cancelableCalls.get(tag);
        if (calls != null) {
            calls.remove(call);
        }
    }

    public static void removeCancelableCall(String tag, Call call) {
        List<Call> calls = trackedCalls.get(tag);
        if (calls != null) {
            calls.remove(call);
        }
    }

    /**
     * 清除标签的取消标记。
     */
    public static void clearCancelledTag(String tag) {
        if (cancelledTags == null) {
            return;
        }

        cancelledTags.remove(tag);
    }
}
