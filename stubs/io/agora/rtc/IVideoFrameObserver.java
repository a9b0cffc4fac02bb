/* Stand-in for the Agora RTC SDK 3.x (io.agora.rtc; a video-call service with native code, not rebuilt here):
 * only the raw video frame type its caller names. Nothing in the app receives frames from a call. */
package io.agora.rtc;

import java.nio.ByteBuffer;

public interface IVideoFrameObserver {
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
