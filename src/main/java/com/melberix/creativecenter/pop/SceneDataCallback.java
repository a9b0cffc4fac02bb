/*
 * Receives block counts for the scene a SceneSwitchTask chose, hands them to the popup's actor
 * adapter, then rebuilds the actor list for that scene through refreshActors().
 */
package com.melberix.creativecenter.pop;

import app.callback.JsonCallback;

import com.google.gson.JsonObject;

class SceneDataCallback implements JsonCallback {
   final SceneSwitchTask task;

   SceneDataCallback(SceneSwitchTask task) {
      this.task = task;
   }

   @Override
   public void accept(JsonObject object) {
      this.task.listener.pop.actorAdapter.setCountMap(object);
      this.task.listener.pop.refreshActors(this.task.listener.project.getScenes().get(this.task.sceneIndex));
   }
}
