/*
 * Tracks a download queue for the controller's missing resources. Each event is posted to
 * mainHandler as a Runnable that updates the view.
 */
package app.nemo.core.adapter;

import com.melberix.creativecenter.download.DownloadFile;
import com.melberix.creativecenter.download.DownloadQueue;

class DownloadListener implements DownloadQueue.Listener {
    final ScanController controller;

    int current = 0;
    int total;

    int finished = 0;

    DownloadListener(ScanController controller) {
        this.controller = controller;
        // total is fixed at construction from the size of missingResources.
        total = controller.missingResources.size();
    }

    @Override
    public void onFileStart(DownloadFile file) {
        controller.mainHandler.post(new StartRunnable(this));
    }

    @Override
    public void onFileComplete(DownloadFile file) {
        // Only files reporting 100 percent count as finished. No progress is posted when total is
        // zero, which avoids a division by zero.
        if (file.getProgress() == 100) {
            finished++;
            if (total != 0) {
                controller.mainHandler.post(new ProgressRunnable(this));
            }
        }
    }

    @Override
    public void onFileError(DownloadFile file, Exception e) {
        controller.mainHandler.post(new ErrorRunnable(this));
    }

    @Override
    public void onAllComplete() {
        controller.mainHandler.post(new SuccessRunnable(this));
    }
}
