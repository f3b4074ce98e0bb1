/*
 * Holds the request URLs, each made by appending a path to SERVER_DEV, and the code that marks a
 * successful response.
 */
package com.galnenia.demo.http;

public class NetworkConfig {
    public static String SERVER_DEV = "https://earthquake.usgs.gov/";

    /**
     * These URLs are joined once at class initialization, so assigning SERVER_DEV later does not
     * change them.
     */
    public static final String login = SERVER_DEV.concat("authorize/login");

    //地震月地点列表
    public static final String significant_month = SERVER_DEV.concat("fdsnws/event/1/query.geojson?starttime=2021-03-15&maxlatitude=54&minlatitude=4&maxlongitude=145&minlongitude=73&minmagnitude=5&orderby=time");
    public static final String significant_month_list = SERVER_DEV.concat("fdsnws/event/1/query.geojson");
    public static final String fdsnws = SERVER_DEV.concat("fdsnws/event/1/query.geojson");
    public static final int DATA_SUCCESS = 200;


}
