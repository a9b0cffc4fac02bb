package cn.melberix.mediaplayer;

import java.util.LinkedHashMap;

/** What a player plays: one or more urls by name (one is current), a title, and whether to loop. */
public class VideoSource {
    public LinkedHashMap<String, Object> urls = new LinkedHashMap<>();
    public int currentUrlIndex;
    public String title = "";
    public Boolean looping = false;

    public VideoSource(String url, String title) {
        if (url != null && !url.isEmpty()) urls.put("URL_KEY_DEFAULT", url);
        this.title = title == null ? "" : title;
    }

    public Object getCurrentUrl() {
        int i = 0;
        for (Object url : urls.values()) {
            if (i++ == currentUrlIndex) return url;
        }
        return null;
    }

    public Object currentItem() {
        return getCurrentUrl();
    }

    public LinkedHashMap<String, Object> getUrl() {
        return urls;
    }
}
