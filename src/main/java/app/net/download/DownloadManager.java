/*
 * Builds a cold Observable of download progress. download asks AccountManager for the DownloadApi
 * service, requests the URL, and flatMaps the response body into writeBody's Observable. That
 * Observable hands the stream to DownloadFiles.writeStream once subscribed. Nothing is fetched
 * until a subscriber arrives.
 */
package app.net.download;

import com.melberix.creativecenter.http.AccountManager;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;

import okhttp3.ResponseBody;

public class DownloadManager {
    private CompositeDisposable disposables;

    public DownloadManager() {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
    }


    /**
     * Emits percentages from 0 to 95 while writing, then 100 and completion. Network errors from
     * the request and file errors from writing both reach the subscriber's onError.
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

    /**
     * Work runs inside subscribe, so the response body is read only when the flatMap subscribes to
     * this source.
     */
    private ObservableSource writeBody(final String savePath, final ResponseBody responseBody) throws Exception {

        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) {
                long contentLength = -1;
                InputStream body;
                try {
                    // With an unknown length, bytes() reads the whole body to measure it, and
                    // writeStream then reads from that buffered copy.
                    contentLength = responseBody.contentLength();
                    if (contentLength == -1) {
                        byte[] bytes = responseBody.bytes();
                        contentLength = bytes.length;
                        body = new ByteArrayInputStream(bytes);
                    } else {
                        body = responseBody.byteStream();
                    }
                } catch (Exception exception) {
                    // Without a usable length or body there is nothing to write.
                    e.onError(exception);
                    return;
                }
                // writeStream closes the body stream and signals completion or error itself, so no
                // further emitter calls follow here.
                DownloadFiles.writeStream(body, contentLength, savePath, e);

            }
        });
    }
}
