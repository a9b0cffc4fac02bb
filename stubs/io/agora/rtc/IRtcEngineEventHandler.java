/* Stand-in for the Agora RTC SDK 3.x (a video-call service, not rebuilt here): the call events its callers override. */
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onError(int err) {
    }
}
