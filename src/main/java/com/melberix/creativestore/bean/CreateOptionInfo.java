/*
 * Pairs an int type code with a payload of any type T, so one wrapper class can carry different
 * option records; nothing checks the type value against the payload.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;

public class CreateOptionInfo<T extends Object> implements Serializable {

  private T optionInfo;
  private int type;

  public CreateOptionInfo(int type, T optionInfo) {
    this.type = type;
    this.optionInfo = optionInfo;
  }

  public T getOptionInfo() {
    return optionInfo;
  }

  public int getType() {
    return type;
  }

  public void setOptionInfo(T optionInfo) {
    this.optionInfo = optionInfo;
  }

  public void setType(int type) {
    this.type = type;
  }
}
