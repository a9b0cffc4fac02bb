package cn.melberix.mediaplayer;

/** Holds the player's listener under another name; see listener.OnVideoPlayListener. */
public class VideoPlayListeners {
    public interface OnVideoPlayListener extends cn.melberix.mediaplayer.listener.OnVideoPlayListener {
    }
}
