/*
 * Adapts a one-argument Kotlin function to MaterialActivity, passing the Boolean argument to
 * addThemeHeaderForCallback and returning null.
 */
package com.melberix.creativecenter.activity;

import kotlin.jvm.functions.Function1;

public final class MaterialShowCallback implements Function1 {
    public final MaterialActivity activity;

    public MaterialShowCallback(MaterialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        this.activity.addThemeHeaderForCallback((Boolean) value);
        return null;
    }
}
