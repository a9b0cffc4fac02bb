package app.nemo.core.adapter;

/**
 * Posted to the main handler each time a file download starts, so the view call runs on the main
 * thread.
 */
class DoneRunnable implements Runnable {
    final DownloadListener listener;

    DoneRunnable(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.controller.view.onStartLoadCloudBaseMaterial();
    }
}
