package cn.melberix.nctcontest.audio.player;

/** What AudioPlayerManager tells about the sound it plays. */
public interface AudioPlayerListener {
    void onStart();

    void onFinish();

    void onError(String message);
}
