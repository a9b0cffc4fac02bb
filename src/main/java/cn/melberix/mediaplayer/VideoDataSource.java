package cn.melberix.mediaplayer;

/** The video source under another name; see VideoSource. */
public class VideoDataSource extends VideoSource {
    public VideoDataSource(String url, String title) {
        super(url, title);
    }
}
