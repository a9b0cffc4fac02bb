/*
 * Stand-in for the Agora RTC SDK 3.x engine (a video-call service with native code, not rebuilt here): a plain
 * engine that takes its settings and reports a joined channel at once; it sends and receives no media.
 */
package io.agora.rtc;

import android.content.Context;

public class RtcEngine {
    private static RtcEngine engine;
    private final IRtcEngineEventHandler handler;
    private IVideoFrameObserver videoFrameObserver;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        engine = new RtcEngine(handler);
        return engine;
    }

    public static synchronized void destroy() {
        engine = null;
    }

    public int enableVideo() {
        return 0;
    }

    public int enableLocalVideo(boolean enabled) {
        return 0;
    }

    public int registerVideoFrameObserver(IVideoFrameObserver observer) {
        videoFrameObserver = observer;
        return 0;
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int uid) {
        if (handler != null) handler.onJoinChannelSuccess(channelName, uid, 0);
        return 0;
    }

    public int leaveChannel() {
        return 0;
    }
}
