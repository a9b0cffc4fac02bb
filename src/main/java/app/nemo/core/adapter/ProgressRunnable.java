/*
 * Reports finished*100/total as an integer percent; for example, 3 of 8 files gives 37.
 */
package app.nemo.core.adapter;

class ProgressRunnable implements Runnable {
    final DownloadListener listener;

    ProgressRunnable(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.controller.view.onLoadCloudBaseMaterialProgress(listener.finished * 100 / listener.total);
    }
}
