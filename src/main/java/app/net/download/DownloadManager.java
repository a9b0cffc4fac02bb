package app.net.download;

import com.melberix.creativecenter.http.AccountManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;

import okhttp3.ResponseBody;

/**
 * Starts downloads that emit percent progress while the body is written to disk.
 */
public class DownloadManager {
    private CompositeDisposable disposables;

    public DownloadManager() {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
    }


    /**
     * Emits 0 to 95 while writing, then 100 once the file is flushed.
     */
    public Observable<Integer> download(String url, final String savePath) {
        DownloadApi api = AccountManager.getInstance().getApiService(DownloadApi.class);
        return api.downloadFile(url)
                .flatMap(new Function<ResponseBody, ObservableSource<? extends Integer>>() {
                    @Override
                    public ObservableSource<? extends Integer> apply(final ResponseBody responseBody) throws Exception {
                       return writeBody(savePath,responseBody);
                    }
                });
    }

    private ObservableSource writeBody(final String savePath, final ResponseBody responseBody) throws Exception {

        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) {
                long contentLength = -1;
                try {
                    // With an unknown length, bytes() reads the whole body to measure it, which
                    // drains the stream that writeStream reads next.
                    contentLength = responseBody.contentLength() == -1 ? responseBody.bytes().length : responseBody.contentLength();
                } catch (Exception e2) {
                    // A length of -1 makes every progress value negative during writing.
                    contentLength = -1;
                }
                DownloadFiles.writeStream(responseBody.byteStream(), contentLength, savePath, e);

            }
        });
    }
}
