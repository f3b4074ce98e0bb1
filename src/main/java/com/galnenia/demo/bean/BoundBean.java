/*
 * Gson fills these fields by their names, so renaming one breaks parsing; the class has only
 * getters, so its values come solely from parsed JSON.
 */
package com.galnenia.demo.bean;

/**
 * Bounds of a detail picture overlay, as the quake-api server sends them.
 */
public class BoundBean {
    private double min_lat;
    private double max_lat;
    private double min_lon;
    private double max_lon;

    public double getMin_lat() {
        return min_lat;
    }

    public double getMax_lat() {
        return max_lat;
    }

    public double getMin_lon() {
        return min_lon;
    }

    public double getMax_lon() {
        return max_lon;
    }
}
