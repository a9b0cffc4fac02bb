/*
 * Adapts a one-argument Kotlin function to MaterialActivity, passing the Boolean argument to
 * addThemeHeaderForCollect and returning null.
 */
package com.melberix.creativecenter.activity;

import kotlin.jvm.functions.Function1;

public final class MaterialHideCallback implements Function1 {
    public final MaterialActivity activity;

    public MaterialHideCallback(MaterialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        this.activity.addThemeHeaderForCollect((Boolean) value);
        return null;
    }
}
