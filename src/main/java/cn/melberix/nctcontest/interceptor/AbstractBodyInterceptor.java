/*
 * Base interceptor that lets subclasses read a response body as text without consuming it.
 * intercept sends the request on, buffers the whole body, and gunzips a copy when Content-Encoding
 * is exactly "gzip". It decodes the text with the content type's charset, or UTF-8, and passes
 * response, URL and text to processResponse, whose result replaces the response. A missing body,
 * or one reported as zero length, returns the response unchanged.
 */
package cn.melberix.nctcontest.interceptor;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;

public abstract class AbstractBodyInterceptor implements Interceptor {

  /**
   * 处理响应
   *
   * @param response 响应
   * @param url      请求地址
   * @param body     响应体的 body
   * @return 处理结果
   */
  abstract Response processResponse(Response response, String url, String body);

  @Override
  public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();
    String url = request.url().toString();
    Response response = chain.proceed(request);
    ResponseBody body = response.body();
    if (body != null) {
      long contentLength = body.contentLength();
      BufferedSource source = body.source();
      // The whole body is loaded into the source's buffer and only clones are read, so the bytes
      // stay in place and the caller can still read the body.
      source.request(Long.MAX_VALUE);
      Buffer buffer = source.getBuffer();
      //处理gzip
      if ("gzip".equals(response.headers().get("Content-Encoding"))) {
        try (GzipSource gzippedResponseBody = new GzipSource(buffer.clone())) {
          buffer = new Buffer();
          buffer.writeAll(gzippedResponseBody);
        }
      }
      Charset charset;
      MediaType contentType = body.contentType();
      if (contentType != null && contentType.charset(StandardCharsets.UTF_8) != null) {
        charset = contentType.charset(StandardCharsets.UTF_8);
      } else {
        charset = StandardCharsets.UTF_8;
      }
      if (charset != null && contentLength != 0) {
        String bodyString = buffer.clone().readString(charset);
        return this.processResponse(response, url, bodyString);
      }
    }
    return response;
  }
}
