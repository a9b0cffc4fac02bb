package core.app.common;

import android.content.res.Configuration;

import com.melberix.creativecenter.CreativeCenterUtils;

/**
 * The screen's current orientation, for layouts that differ between landscape and portrait.
 */
public class ScreenConfig {
    private static final ScreenConfig INSTANCE = new ScreenConfig();

    public static ScreenConfig getInstance() {
        return INSTANCE;
    }

    public boolean isHorizontal() {
        return CreativeCenterUtils.getInstance().getApplication().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }
}
