package com.melberix.creativecenter.pop;

/**
 * Turns the fade-out back off, enables enter animations, and fetches block counts for the chosen
 * scene; sceneIndex must be valid in getScenes().
 */
class SceneSwitchTask implements Runnable {
   final ActorItemListener listener;

   final int sceneIndex;

   SceneSwitchTask(ActorItemListener listener, int sceneIndex) {
      this.listener = listener;
      this.sceneIndex = sceneIndex;
   }

   @Override
   public void run() {
      listener.pop.actorAdapter.setEnterAnimationEnabled(true);
      listener.pop.actorAdapter.setFadeOutEnabled(false);
      listener.project.getEntityBlockCount(listener.project.getScenes().get(sceneIndex).getId(), new SceneDataCallback(this));
   }
}
