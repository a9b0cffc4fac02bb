package com.melberix.creativecenter.network.api;

import com.melberix.creativecenter.utils.bcm.bean.NamedStringList;
import com.melberix.creativecenter.utils.bcm.bean.UploadResponse;
import com.melberix.creativecenter.utils.bcm.bean.UploadResponseVO;
import com.melberix.creativecenter.utils.bcm.bean.WorkVO;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

/**
 * 网络请求接口。
 */

public interface UploadApi {

    /**
     * 上传作品。
     *
     * @param type  作品类型
     * @param param 作品数据
     * @return 上传响应
     */
    @POST("/nemo/v3/works/upload/{type}")
    Observable<Response<UploadResponse>> uploadWork(@Path("type") long type, @Body WorkVO param);

    /**
     * 文件上传到指定的URL。
     *
     * @param url   文件上传地址
     * @param token 授权头
     * @return 上传响应
     */
    @POST
    Call<UploadResponseVO> uploadToUrl(@Url String url,
                                       @Header("Authorization") String token,
                                       @Header("Content-Type") String json,
                                       @Body String param);

    /**
     * 将上传的文件绑定到业务。
     *
     * @param param 请求数据
     * @return 响应字符串
     */
    @POST("nemo/qiniu/upload/business/bind")
    Call<String> bindUpload(@Body NamedStringList param);

    /**
     * Get a file from the specific URL.
     *
     * @param url file url
     * @return ResponseBody of the URL
     */
    @GET
    Call<ResponseBody> downloadFile(@Url String url);
}
