/*
 * Wraps one list of VariableVO, stored by reference and null until setVariables is called.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;
import java.util.List;

public class GetRuntimeVaribleMsg extends BaseJsonBean implements Serializable {

  private List<VariableVO> variables;

  public List<VariableVO> getVariables() {
    return variables;
  }

  public void setVariables(
      List<VariableVO> variables) {
    this.variables = variables;
  }
}
