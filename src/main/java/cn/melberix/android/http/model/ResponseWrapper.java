/*
 * Generic wrapper type with only a no-argument constructor and no fields.
 */
package cn.melberix.android.http.model;

/**
 * 新接口统一封装
 */
public class ResponseWrapper<T> {

    public ResponseWrapper() {
    }
}
