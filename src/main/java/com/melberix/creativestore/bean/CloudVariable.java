/*
 * Cloud variable record with public fields, built from a VariableVO by create.
 */
package com.melberix.creativestore.bean;

public class CloudVariable extends BaseJsonBean {
    public String cvid;
    public String name;
    /**
     * string, number
     */
    public String param_type;
    public Object value;
    /**
     * 0私有 1公有
     */
    public int type;

    public static CloudVariable create(VariableVO variableVO) {
        CloudVariable cloudVariable = new CloudVariable();
        cloudVariable.cvid = variableVO.getId();
        cloudVariable.name = variableVO.getName();
        cloudVariable.value = variableVO.getValue();
        // Any value that is not a String, including null or a Boolean, is labelled number.
        if (cloudVariable.value instanceof String) {
            cloudVariable.param_type = "string";
        } else {
            cloudVariable.param_type = "number";
        }
        // With the literal first, a null type gives 0 instead of throwing; only the exact string
        // public gives 1, so Public also gives 0.
        cloudVariable.type = "public".equals(variableVO.getType()) ? 1 : 0;

        return cloudVariable;
    }
}
