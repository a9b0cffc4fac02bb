/*
 * Message pairing an original actor id with a new actor id, printed through BaseJsonBean's
 * toString.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;

public class CopyVariableMsg extends BaseJsonBean implements Serializable {
    private String original_actor_id;

    private String new_actor_id;

    /**
     * The original id comes first, then the new one; both are Strings, so swapped arguments
     * compile and silently reverse the pair.
     */
    public CopyVariableMsg(String original_actor_id, String new_actor_id) {
        this.original_actor_id = original_actor_id;
        this.new_actor_id = new_actor_id;
    }

    public String getNew_actor_id() {
        return new_actor_id;
    }

    public String getOriginal_actor_id() {
        return original_actor_id;
    }

    public void setNew_actor_id(String new_actor_id) {
        this.new_actor_id = new_actor_id;
    }

    public void setOriginal_actor_id(String original_actor_id) {
        this.original_actor_id = original_actor_id;
    }
}
