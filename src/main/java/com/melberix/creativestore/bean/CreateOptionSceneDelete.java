/*
 * Holds a scene deletion with the same shape as the add record: the removed SceneVO and two int
 * positions, lastPosition and postion, each set by the constructor.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;

public class CreateOptionSceneDelete implements Serializable {

  private int lastPosition;
  private int postion;

  /**
   * The SceneVO is stored by reference, so changes made to it elsewhere after construction show up
   * here.
   */
  private SceneVO sceneVO;

  public CreateOptionSceneDelete(int lastPosition, int postion, SceneVO sceneVO) {
    this.lastPosition = lastPosition;
    this.postion = postion;
    this.sceneVO = sceneVO;
  }

  public int getLastPosition() {
    return lastPosition;
  }

  public int getPostion() {
    return postion;
  }

  public SceneVO getSceneVO() {
    return sceneVO;
  }

  public void setLastPosition(int lastPosition) {
    this.lastPosition = lastPosition;
  }

  public void setPostion(int postion) {
    this.postion = postion;
  }

  public void setSceneVO(SceneVO sceneVO) {
    this.sceneVO = sceneVO;
  }
}
