/*
 * Posted when a file starts downloading; tells the view that loading base material has begun.
 */
package app.nemo.core.adapter;

class StartRunnable implements Runnable {
    final DownloadListener listener;

    StartRunnable(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.controller.view.onStartLoadCloudBaseMaterial();
    }
}
