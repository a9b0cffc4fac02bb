/*
 * Rewrites a response whose JSON body has a code above 299 so its body holds only that code, for
 * example {"code":401}, keeping the original content type. A body that is not a JSON object, or
 * that lacks a code (read as 200), passes through unchanged.
 */
package cn.melberix.nctcontest.interceptor;

import android.util.Log;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorCodeInterceptor extends AbstractBodyInterceptor {
  @Override
  Response processResponse(Response response, String url, String body) {
    Log.w("hao", "拦截器拦到的返回数据：" + body);
    JSONObject object = null;
    try {
      object = new JSONObject(body);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    if (object != null) {
      int code = object.optInt("code", 200);
      if (code > 299 && response.body() != null) {
        String json = "{\"code\":" + code + "}";
        ResponseBody newBody = ResponseBody.create(response.body().contentType(), json);
        return response.newBuilder()
                .body(newBody)
                .build();
      }
    }
    return response;
  }
}
