/*
 * Gson fills data as T from the type JsonCallback reads off its subclass.
 */
package com.galnenia.demo.http;

/**
 * The server's wrapper: code (NetworkConfig.DATA_SUCCESS on success), message and data.
 */
public class BaseResponse<T> {
    public int code;
    public String message;
    public T data;
}
