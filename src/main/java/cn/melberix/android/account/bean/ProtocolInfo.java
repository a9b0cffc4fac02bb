package cn.melberix.android.account.bean;

import java.io.Serializable;

/**
 * An agreement the user is asked to accept: its id, title and page link.
 */
public class ProtocolInfo implements Serializable {
    private String id;
    private String name;
    private String link;

    public ProtocolInfo(String id, String name, String link) {
        this.id = id;
        this.name = name;
        this.link = link;
    }

    public String getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }
}
