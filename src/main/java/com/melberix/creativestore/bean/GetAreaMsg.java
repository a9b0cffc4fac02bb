/*
 * Pairs an area type string with its AreaInfo coordinate. area_type is meant to hold one of the
 * two constants below, but setArea_type accepts any string unchecked.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;

public class GetAreaMsg implements Serializable {

  //工作区域
  public static final String TYPE_WORK_SPACE = "workspace";
  //蓝牙连接按钮区域
  public static final String TYPE_BLUE_CONNECTION_BUTTON = "ble-connection-button";

  private AreaInfo coordinate;

  private String area_type;

  public String getArea_type() {
    return area_type;
  }

  public AreaInfo getCoordinate() {
    return coordinate;
  }

  public void setArea_type(String area_type) {
    this.area_type = area_type;
  }

  public void setCoordinate(AreaInfo coordinate) {
    this.coordinate = coordinate;
  }
}
