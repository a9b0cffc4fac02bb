/*
 * Links a copied actor to its source through new_actor_id and original_actor_id, plus a
 * String-to-String styles_track map. Nothing here checks that the ids differ or exist. Every field
 * stays null until its setter runs.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;
import java.util.Map;

public class GetCopyActorBlockMsg extends BaseJsonBean implements Serializable {

  private String new_actor_id;

  private String original_actor_id;

  private Map<String, String> styles_track;

  public String getNew_actor_id() {
    return new_actor_id;
  }

  public String getOriginal_actor_id() {
    return original_actor_id;
  }

  public Map<String, String> getStyles_track() {
    return styles_track;
  }

  public void setNew_actor_id(String new_actor_id) {
    this.new_actor_id = new_actor_id;
  }

  public void setOriginal_actor_id(String original_actor_id) {
    this.original_actor_id = original_actor_id;
  }

  public void setStyles_track(Map<String, String> styles_track) {
    this.styles_track = styles_track;
  }
}
