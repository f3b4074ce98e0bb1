/*
 * Filter values are held as strings exactly as given, with no parsing or range checks here; having
 * no setters, a changed filter means building a new instance.
 */
package com.galnenia.demo.bean;

/**
 * The last confirmed filter, kept as JSON under SP_USER_INFO.
 */
public class DataBean {
    private String starttime;
    private String endtime;
    private String latitude;
    private String longitude;
    private String minmagnitude;

    /**
     * Argument order is start, end, latitude, longitude, minimum magnitude; swapping two strings
     * still compiles.
     */
    public DataBean(String starttime, String endtime, String latitude, String longitude, String minmagnitude) {
        this.starttime = starttime;
        this.endtime = endtime;
        this.latitude = latitude;
        this.longitude = longitude;
        this.minmagnitude = minmagnitude;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMinmagnitude() {
        return minmagnitude;
    }
}
