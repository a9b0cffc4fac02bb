/*
 * Retrofit service that streams a file from a full URL given at each call.
 */
package app.net.download;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadApi {


    @GET
    @Streaming
    Observable<ResponseBody> downloadFile(@Url String downUrl);
}
