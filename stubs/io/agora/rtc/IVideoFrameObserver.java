/* Stand-in for the Agora RTC SDK 3.x (io.agora.rtc; a video-call service with native code, not rebuilt here):
 * the raw video frame type and the observer its callers register. No frames arrive from the stand-in engine. */
package io.agora.rtc;

import java.nio.ByteBuffer;

public interface IVideoFrameObserver {
    /** A frame of the local camera; true keeps it in the call. */
    boolean onCaptureVideoFrame(VideoFrame videoFrame);

    /** A frame of a remote user. */
    boolean onRenderVideoFrame(int uid, VideoFrame videoFrame);

    /** One YUV 4:2:0 frame: the three planes with their strides, in pixels. */
    class VideoFrame {
        public int width;
        public int height;
        public int yStride;
        public int uStride;
        public int vStride;
        public ByteBuffer yBuffer;
        public ByteBuffer uBuffer;
        public ByteBuffer vBuffer;
        public int rotation;
        public long renderTimeMs;
    }
}
