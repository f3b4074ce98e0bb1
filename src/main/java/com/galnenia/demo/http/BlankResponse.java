/*
 * Lets a callback read code and message when the body carries no data.
 */
package com.galnenia.demo.http;

/**
 * The server's wrapper when it sends no data.
 */
public class BlankResponse {
    public int code;
    public String message;
}
