/*
 * Carries a summary of the block workspace: two block counts, String-keyed maps of broadcasts,
 * procedures, split options and variables, a toolbox object and a String-to-String xml map. Each
 * field keeps its default, 0 or null, until its setter runs. The getters return the stored maps
 * themselves, so edits made through them change this object.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;
import java.util.Map;

public class FinalXmlInfoMsg extends BaseJsonBean implements Serializable {

    /**
     * block_count and block_count_visible_only are independent ints; nothing here keeps one in
     * step with the other.
     */
    private int block_count;

    private int block_count_visible_only;

    private Map<String, BroadcastVO> broadcast_dict;

    private Map<String, ProcedureVO> procedure_dict;

    private Map<String, SplitOptionVO> split_options;

    private ToolboxV0 toolbox;

    private Map<String, VariableVO> variable_dict;

    /**
     * Keys and values are plain Strings; this class does no XML parsing or checking.
     */
    private Map<String, String> xml;

    public int getBlock_count() {
        return block_count;
    }

    public int getBlock_count_visible_only() {
        return block_count_visible_only;
    }

    public Map<String, BroadcastVO> getBroadcast_dict() {
        return broadcast_dict;
    }

    public Map<String, ProcedureVO> getProcedure_dict() {
        return procedure_dict;
    }

    public Map<String, SplitOptionVO> getSplit_options() {
        return split_options;
    }

    public ToolboxV0 getToolbox() {
        return toolbox;
    }

    public Map<String, VariableVO> getVariable_dict() {
        return variable_dict;
    }

    public Map<String, String> getXml() {
        return xml;
    }

    public void setBlock_count(int block_count) {
        this.block_count = block_count;
    }

    public void setBlock_count_visible_only(int block_count_visible_only) {
        this.block_count_visible_only = block_count_visible_only;
    }

    public void setBroadcast_dict(Map<String, BroadcastVO> broadcast_dict) {
        this.broadcast_dict = broadcast_dict;
    }

    public void setProcedure_dict(Map<String, ProcedureVO> procedure_dict) {
        this.procedure_dict = procedure_dict;
    }

    public void setSplit_options(Map<String, SplitOptionVO> split_options) {
        this.split_options = split_options;
    }

    public void setToolbox(ToolboxV0 toolbox) {
        this.toolbox = toolbox;
    }

    public void setVariable_dict(Map<String, VariableVO> variable_dict) {
        this.variable_dict = variable_dict;
    }

    public void setXml(Map<String, String> xml) {
        this.xml = xml;
    }
}
