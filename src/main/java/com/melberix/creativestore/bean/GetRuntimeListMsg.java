/*
 * Holds a list of VariableVO in the field variable_dict; it is null until the setter stores a list
 * by reference.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;
import java.util.List;

public class GetRuntimeListMsg extends BaseJsonBean implements Serializable {

  private List<VariableVO> variable_dict;

  public List<VariableVO> getVariable_dict() {
    return variable_dict;
  }

  public void setVariable_dict(
      List<VariableVO> variable_dict) {
    this.variable_dict = variable_dict;
  }
}
