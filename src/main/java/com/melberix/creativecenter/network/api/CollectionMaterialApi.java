package com.melberix.creativecenter.network.api;

import com.melberix.creativecenter.utils.bcm.bean.AddCollectionMaterialRequestData;
import com.melberix.creativecenter.utils.bcm.bean.CollectionMaterialItem;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 网络请求接口。
 */

public interface CollectionMaterialApi {

    /**
     * 获取收藏的素材。
     *
     * @return 素材信息列表
     */
    @GET("/nemo/collect-material/list")
    Observable<Response<List<CollectionMaterialItem>>> listCollectionMaterials();

    /**
     * 添加收藏素材。
     *
     * @param addCollectionMaterialRequestData 请求数据
     * @return 响应
     */

    @POST("/nemo/collect-material/add")
    Observable<Response<String>> addCollectionMaterial(@Body AddCollectionMaterialRequestData addCollectionMaterialRequestData);

    /**
     * 删除收藏素材。
     *
     * @param collectionIds 收藏id列表
     * @return 响应
     */
    @DELETE("/nemo/collect-material/del")
    Observable<Response<String>> deleteCollectionMaterials(@Query("ids") List<Long> collectionIds);

    /**
     * 下载特定URL的资源。
     *
     * @param url 文件源地址
     * @return 流式响应体
     */
    @GET
    @Streaming
    Call<ResponseBody> downloadMaterial(@Url String url);
}
