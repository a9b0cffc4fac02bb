/*
 * Reacts to a scene being picked in the actor popup by fading out the current actor rows at once,
 * then posting a SceneSwitchTask 120 ms later that loads the chosen scene's actors.
 */
package com.melberix.creativecenter.pop;

import app.nemo.core.adapter.ScanController;

import com.melberix.creativecenter.ui.PageSelectListener;

class ActorItemListener implements PageSelectListener {
   final CreateBlockAcotorPop pop;
   final ScanController project;

   ActorItemListener(CreateBlockAcotorPop pop,ScanController project) {
      this.pop = pop;
      this.project = project;
   }

   @Override
   public void onPageSelected(int index) {
      pop.actorAdapter.setFadeOutEnabled(true);
      pop.actorAdapter.notifyDataSetChanged();
      pop.postDelayed(new SceneSwitchTask(this, index), 120L);
   }
}
