/*
 * Holds an error category as a unique code and a description, the category part of a Catastrophe
 * report.
 */
package cn.melberix.android.account.bean;

import java.io.Serializable;

public class Category implements Serializable {

    /**
     * unique_code :
     * description :
     */

    private String unique_code;
    /**
     * Both strings are empty in the sample and null until set.
     */
    private String description;

    public String getDescription() {
        return description;
    }

    public String getUnique_code() {
        return unique_code;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setUnique_code(String unique_code) {
        this.unique_code = unique_code;
    }
}
