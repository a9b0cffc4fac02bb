/*
 * Records an actor change as a before-and-after pair: the old and new ActorVO, plus the old and
 * new center-point maps keyed by String. The constructor fills all four fields. The getters and
 * setters then read or replace them one at a time.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;
import java.util.HashMap;

public class CreateOptionChangeActorCenter implements Serializable {

  private ActorVO oldActor;

  private ActorVO newActor;

  /**
   * Both maps are kept by reference, not copied, so later edits to the caller's HashMap show
   * through this object.
   */
  private HashMap<String, CenterPoint> oldCenterPoint;

  private HashMap<String, CenterPoint> newCenterPoint;

  public CreateOptionChangeActorCenter(ActorVO oldActor, ActorVO newActor,
      HashMap<String, CenterPoint> oldCenterPoint, HashMap<String, CenterPoint> newCenterPoint) {
    this.oldActor = oldActor;
    this.newActor = newActor;
    this.oldCenterPoint = oldCenterPoint;
    this.newCenterPoint = newCenterPoint;
  }

  public ActorVO getNewActor() {
    return newActor;
  }

  public HashMap<String, CenterPoint> getNewCenterPoint() {
    return newCenterPoint;
  }

  public ActorVO getOldActor() {
    return oldActor;
  }

  public HashMap<String, CenterPoint> getOldCenterPoint() {
    return oldCenterPoint;
  }

  public void setNewActor(ActorVO newActor) {
    this.newActor = newActor;
  }

  public void setNewCenterPoint(
      HashMap<String, CenterPoint> newCenterPoint) {
    this.newCenterPoint = newCenterPoint;
  }

  public void setOldActor(ActorVO oldActor) {
    this.oldActor = oldActor;
  }

  public void setOldCenterPoint(
      HashMap<String, CenterPoint> oldCenterPoint) {
    this.oldCenterPoint = oldCenterPoint;
  }
}
