/*
 * Log detail levels, each adding to what the previous records.
 */
package cn.melberix.android.http.interceptor;

public enum HttpLoggingInterceptor$Level {
    NONE,       // 无
    BASIC,      // 仅请求和响应的行
    HEADERS,    // 请求和响应的行 + 请求和响应的标头头
    BODY        // 请求和响应的行 + 请求和响应的标头头 + 请求和响应的报文
}
