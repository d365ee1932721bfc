/*
 * Gson-filled reply wrapper holding status strings and a payload under tags, data or images.
 */
package com.nortenix.android_girlywallpapers.http;

public class RequestData<T>{
    public String Status;
    public String status;
    public T tags;
    public T data;
    public T images;
    int total;

}
