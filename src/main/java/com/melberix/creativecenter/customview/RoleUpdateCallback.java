/*
 * Adapts a two-argument Kotlin callback to the role view: it casts the first argument to Boolean
 * and the second to String, then passes both with the stored actor to notifyUploadError.
 */
package com.melberix.creativecenter.customview;

import com.melberix.creativestore.bean.ActorVO;

import kotlin.jvm.functions.Function2;

public final class RoleUpdateCallback implements Function2 {
    public final CmDisplayRoleView roleView;
    public final ActorVO actor;

    public RoleUpdateCallback(CmDisplayRoleView roleView, ActorVO actor) {
        this.roleView = roleView;
        this.actor = actor;
    }

    @Override
    public final Object invoke(Object success, Object msg) {
        roleView.notifyUploadError(actor, (Boolean) success, (String) msg);
        return null;
    }
}
