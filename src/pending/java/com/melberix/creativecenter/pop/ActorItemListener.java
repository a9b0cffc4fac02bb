package com.melberix.creativecenter.pop;

import app.adapter.WorkspaceController;

import com.melberix.creativecenter.ui.PageSelectListener;

/**
 * On a scene tap, fades the actor list out, then after 120 ms starts loading the new scene's
 * actors.
 */
class ActorItemListener implements PageSelectListener {
   final CreateBlockAcotorPop pop;
   final WorkspaceController project;

   ActorItemListener(CreateBlockAcotorPop pop,WorkspaceController project) {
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
