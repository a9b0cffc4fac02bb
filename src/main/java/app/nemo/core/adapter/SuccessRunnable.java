package app.nemo.core.adapter;

/**
 * Posted when the whole queue is done: reports the load as done first, then signals the
 * controller's ready callback.
 */
class SuccessRunnable implements Runnable {
    final DownloadListener listener;

    SuccessRunnable(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.controller.view.onLoadCloudBaseMaterialDone();
        listener.controller.readyCallback.execute();
    }
}
