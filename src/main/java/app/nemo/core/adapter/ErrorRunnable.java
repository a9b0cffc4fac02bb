/*
 * Posted when a file fails to download; tells the view that loading base material failed.
 */
package app.nemo.core.adapter;

class ErrorRunnable implements Runnable {
    final DownloadListener listener;

    ErrorRunnable(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.controller.view.onLoadCloudBaseMaterialError();
    }
}
