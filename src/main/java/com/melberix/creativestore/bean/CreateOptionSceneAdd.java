/*
 * Holds a scene addition as a SceneVO plus two int positions, lastPosition and postion, all set by
 * the constructor and read or replaced through plain accessors.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;

public class CreateOptionSceneAdd implements Serializable {

  private int lastPosition;
  private int postion;

  private SceneVO sceneVO;

  /**
   * Arguments come in field order: lastPosition first, then postion, then the scene.
   */
  public CreateOptionSceneAdd(int lastPosition, int postion, SceneVO sceneVO) {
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
