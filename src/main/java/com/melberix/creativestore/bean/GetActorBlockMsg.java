/*
 * Identifies one entity by entity_id and carries two String-to-String maps, styles_track and
 * variables_track. All three stay null until their setters run, and the setters keep the given
 * maps by reference.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;
import java.util.Map;

public class GetActorBlockMsg extends BaseJsonBean implements Serializable {

  private String entity_id;

  private Map<String, String> styles_track;

  private Map<String, String> variables_track;

  public String getEntity_id() {
    return entity_id;
  }

  public Map<String, String> getStyles_track() {
    return styles_track;
  }

  public Map<String, String> getVariables_track() {
    return variables_track;
  }

  public void setEntity_id(String entity_id) {
    this.entity_id = entity_id;
  }

  public void setStyles_track(Map<String, String> styles_track) {
    this.styles_track = styles_track;
  }

  public void setVariables_track(Map<String, String> variables_track) {
    this.variables_track = variables_track;
  }
}
