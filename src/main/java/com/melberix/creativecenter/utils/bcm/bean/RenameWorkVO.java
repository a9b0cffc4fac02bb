/*
 * Serializable holder for a work's name, its integer work type and the is_check_name flag, each
 * read and written through plain accessors with no checks, so null names and any int type are
 * accepted.
 */
package com.melberix.creativecenter.utils.bcm.bean;

import java.io.Serializable;

public class RenameWorkVO implements Serializable {
    private String name;
    private boolean is_check_name;
    private int work_type;

    public String getName() {
        return name;
    }

    public int getWork_type() {
        return work_type;
    }

    public boolean isIs_check_name() {
        return is_check_name;
    }

    public void setIs_check_name(boolean is_check_name) {
        this.is_check_name = is_check_name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWork_type(int work_type) {
        this.work_type = work_type;
    }
}
