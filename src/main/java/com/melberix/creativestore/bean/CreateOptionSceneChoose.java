/*
 * Holds a change of selected scene as a previous and a new int position, along with a String actor
 * id passed in at construction.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;

public class CreateOptionSceneChoose implements Serializable {

  private String lastActorId;
  private int lastPosition;
  private int newPosition;

  /**
   * The argument order differs from the field order: both positions come first and the actor id
   * last.
   */
  public CreateOptionSceneChoose(int lastPosition,
      int newPosition, String lastActorId) {
    this.lastPosition = lastPosition;
    this.newPosition = newPosition;
    this.lastActorId = lastActorId;
  }

  public int getLastPosition() {
    return lastPosition;
  }

  public int getNewPosition() {
    return newPosition;
  }

  public void setLastPosition(int lastPosition) {
    this.lastPosition = lastPosition;
  }

  public void setNewPosition(int newPosition) {
    this.newPosition = newPosition;
  }
}
