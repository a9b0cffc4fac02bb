/*
 * Describes one procedure by id and name, with its blocks held as an XML string and its params
 * strings in a Vector that keeps insertion order. All fields start null.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;
import java.util.Vector;

public class ProcedureVO implements Serializable {
    private String id;
    private String name;
    private String blocksXML;
    private Vector<String> params;

    public String getBlocksXML() {
        return blocksXML;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Vector<String> getParams() {
        return params;
    }

    public void setBlocksXML(String blocksXML) {
        this.blocksXML = blocksXML;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParams(Vector<String> params) {
        this.params = params;
    }
}
