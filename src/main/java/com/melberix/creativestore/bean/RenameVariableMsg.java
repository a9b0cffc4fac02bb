/*
 * Carries a name and a type along with a pool of strings. pool is a HashSet, so its entries are
 * unique and unordered. The set is stored and returned by reference and is null until set.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;
import java.util.HashSet;

public class RenameVariableMsg extends BaseJsonBean implements Serializable {
    private String name;
    private String type;
    private HashSet<String> pool;


    public String getName() {
        return name;
    }

    public HashSet<String> getPool() {
        return pool;
    }

    public String getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPool(HashSet<String> pool) {
        this.pool = pool;
    }

    public void setType(String type) {
        this.type = type;
    }
}
