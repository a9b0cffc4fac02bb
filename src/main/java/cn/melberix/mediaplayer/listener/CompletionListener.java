package cn.melberix.mediaplayer.listener;

/** The player's listener under another name; see OnVideoPlayListener. */
public interface CompletionListener extends OnVideoPlayListener {
}
