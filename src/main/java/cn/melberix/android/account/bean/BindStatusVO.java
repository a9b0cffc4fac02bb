/*
 * Describes one binding entry: an integer id, a display name and whether it is bound, as in the
 * sample with id 3.
 */
package cn.melberix.android.account.bean;

import java.io.Serializable;

public class BindStatusVO implements Serializable{

    /**
     * id : 3
     * name : 微信绑定
     * is_bound : true
     */
    private int id;
    /**
     * Primitive boolean, so an entry whose is_bound was never set reads as not bound.
     */
    private boolean is_bound;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isIs_bound() {
        return is_bound;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_bound(boolean is_bound) {
        this.is_bound = is_bound;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Quotes the name but prints id and is_bound bare.
     */
    @Override
    public String toString() {
        return "BindStatusVO{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", is_bound=" + is_bound +
                '}';
    }
}
