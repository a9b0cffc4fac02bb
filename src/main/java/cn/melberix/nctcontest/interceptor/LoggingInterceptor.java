/*
 * Logs each request and its response to Logcat under one tag, as two messages. The request message
 * has method, URL, content type and length, the other headers, and the body if it is not in an
 * unhandled encoding and looks like text. The response message has status, URL and all headers,
 * plus the decoded body under the same conditions, with gzip expanded first. The body is read from
 * a buffered copy, so the returned response can still be read.
 */
package cn.melberix.nctcontest.interceptor;

import android.util.Log;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;

public class LoggingInterceptor implements Interceptor {
  private static final Charset utf8 = Charset.forName("UTF-8");

  /**
   * True only for a Content-Encoding this class cannot show; a missing header, or identity or gzip
   * in any case, counts as readable.
   */
  private boolean hasEncodedBody(Headers headers) {
    String headerEncode = headers.get("Content-Encoding");
    return (headerEncode != null && !headerEncode.equalsIgnoreCase("identity") && !headerEncode.equalsIgnoreCase("gzip"));
  }

  /**
   * Judges text from at most the first 64 bytes, decoding up to 16 code points; one control
   * character that is not whitespace marks the data as binary. An EOFException, raised when the
   * 64-byte cut or the data ends inside a multi-byte UTF-8 sequence, also counts as binary, while
   * an empty buffer counts as text.
   */
  static boolean isPlainText(Buffer buffer) {
    try {
      Buffer prefix = new Buffer();
      long byteCount = buffer.size() < 64L ? buffer.size() : 64L;
      buffer.copyTo(prefix, 0L, byteCount);
      for (int i = 0; i < 16; i++) {
        if (prefix.exhausted())
          return true;
        int codePoint = prefix.readUtf8CodePoint();
        if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint))
          return false;
      }
      return true;
    } catch (EOFException e) {
      return false;
    }
  }

  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {
    Request request = chain.request();
    StringBuilder requestLog = new StringBuilder();
    requestLog.append("开始请求参数：---->>>");
    RequestBody requestBody = request.body();
    requestLog.append(request.method());
    requestLog.append(" ");
    requestLog.append(request.url());
    if (requestBody != null) {
      if (requestBody.contentType() != null)
        requestLog.append("Content-Type: " + requestBody.contentType() + "\n");
      if (requestBody.contentLength() != -1L)
        requestLog.append("Content-Length: " + requestBody.contentLength() + "\n");
    }
    Headers headers = request.headers();
    for (int i = 0; i < headers.size(); i++) {
      String name = headers.name(i);
      if (!"Content-Type".equalsIgnoreCase(name) && !"Content-Length".equalsIgnoreCase(name))
        requestLog.append(name + ": " + headers.value(i) + "\n");
    }
    // The body is written into a separate buffer, so readString below consumes only that copy and
    // not the request being sent.
    if (requestBody != null && !hasEncodedBody(request.headers())) {
      Buffer requestBuffer = new Buffer();
      requestBody.writeTo(requestBuffer);
      Charset charset = utf8;
      MediaType type = requestBody.contentType();
      if (type != null)
        charset = type.charset(charset);
      if (isPlainText(requestBuffer)) {
        requestLog.append("请求参数：");
        requestLog.append(requestBuffer.readString(charset));
      }
    }
    Log.i("DMHttp", requestLog.toString());
    StringBuilder responseLog = new StringBuilder();
    responseLog.append("响应数据：---->>>");
    Response response = null;
    // Failures from the rest of the chain are rethrown after the request message has already been
    // logged.
    try {
      response = chain.proceed(request);
    } catch (Exception e) {
      throw e;
    }
    BufferedSource source = null;
    ResponseBody responseBody = response.body();
    long contentLength = responseBody.contentLength();
    responseLog.append("code : ");
    responseLog.append(response.code());
    responseLog.append(" , url : ");
    responseLog.append(response.request().url());
    responseLog.append("\n");
    responseLog.append("header : [");
    Headers responseHeaders = response.headers();
    for (int j = 0; j < responseHeaders.size(); j++) {
      responseLog.append(responseHeaders.name(j) + ": " + responseHeaders.value(j));
      responseLog.append("\n");
    }
    responseLog.append("]");
    if (HttpHeaders.hasBody(response) && !hasEncodedBody(response.headers())) {
      source = responseBody.source();
      source.request(Long.MAX_VALUE);
      Buffer buffer = source.getBuffer();
      // A gzip body is expanded from a clone into a new buffer, so the compressed bytes stay in
      // the source for the caller.
      if ("gzip".equalsIgnoreCase(responseHeaders.get("Content-Encoding"))) {
        GzipSource gzippedResponseBody = null;
        try {
          gzippedResponseBody = new GzipSource(buffer.clone());
          buffer = new Buffer();
          buffer.writeAll(gzippedResponseBody);
        } finally {
          if (gzippedResponseBody != null)
            gzippedResponseBody.close();
        }
      }
      Charset charset = utf8;
      MediaType contentType = responseBody.contentType();
      if (contentType != null)
        charset = contentType.charset(charset);
      // A binary-looking body is left out, and only status, URL and headers are logged.
      if (!isPlainText(buffer)) {
        Log.i("DMHttp", responseLog.toString());
        return response;
      }
      // The body is appended only when the length is known or unknown (-1), not when it is
      // reported as 0. The response log is then written out.
      if (contentLength != 0L) {
        responseLog.append("响应数据：").append(buffer.clone().readString(charset));
        Log.i("DMHttp", responseLog.toString());
        return response;
      }
    }
    Log.i("DMHttp", responseLog.toString());
    return response;
  }
}
