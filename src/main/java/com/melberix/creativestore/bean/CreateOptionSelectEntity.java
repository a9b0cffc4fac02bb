/*
 * Records a selection change as four String ids: the previous scene and actor, and the current
 * scene and actor. The constructor sets all four, and each can be read or replaced on its own.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;

public class CreateOptionSelectEntity implements Serializable {

  private String oldSceneId;
  private String oldActorId;
  private String sceneId;
  private String actorId;

  /**
   * All four parameters are Strings, so a wrong order still compiles but silently swaps old and
   * new ids; the order is old scene, old actor, scene, actor.
   */
  public CreateOptionSelectEntity(String oldSceneId, String oldActorId, String sceneId,
      String actorId) {
    this.oldSceneId = oldSceneId;
    this.oldActorId = oldActorId;
    this.sceneId = sceneId;
    this.actorId = actorId;
  }

  public String getActorId() {
    return actorId;
  }

  public String getOldActorId() {
    return oldActorId;
  }

  public String getOldSceneId() {
    return oldSceneId;
  }

  public String getSceneId() {
    return sceneId;
  }

  public void setActorId(String actorId) {
    this.actorId = actorId;
  }

  public void setOldActorId(String oldActorId) {
    this.oldActorId = oldActorId;
  }

  public void setOldSceneId(String oldSceneId) {
    this.oldSceneId = oldSceneId;
  }

  public void setSceneId(String sceneId) {
    this.sceneId = sceneId;
  }
}
