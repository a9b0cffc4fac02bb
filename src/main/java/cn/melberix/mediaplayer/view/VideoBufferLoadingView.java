/*
 * An indeterminate progress bar whose two methods only toggle its visibility.
 */
package cn.melberix.mediaplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The spinner shown while the player buffers. */
public class VideoBufferLoadingView extends ProgressBar {
    public VideoBufferLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
        // Starts as GONE, so it takes no layout space until startLoading shows it.
        setVisibility(GONE);
    }

    public void startLoading() {
        setVisibility(VISIBLE);
    }

    public void stopLoading() {
        setVisibility(GONE);
    }
}
