/*
 * Gson matches JSON keys to these field names, capitals included, so they must keep the server's
 * spelling. The detail screen shows one pair at a time: in JobsTest 2.56 and 22.4 at first, then
 * 0.64 and 10.4 after the Z button.
 */
package com.galnenia.demo.bean;

/**
 * The short and long value pairs of each component, as the quake-api server sends them.
 */
public class NumBean {
    private double SZ;
    private double LZ;
    private double SN;
    private double LN;
    private double SE;
    private double LE;
    private double SwA;
    private double LwA;
    private double SwD;
    private double LwD;

    public double getSZ() {
        return SZ;
    }

    public double getLZ() {
        return LZ;
    }

    public double getSN() {
        return SN;
    }

    public double getLN() {
        return LN;
    }

    public double getSE() {
        return SE;
    }

    public double getLE() {
        return LE;
    }

    public double getSwA() {
        return SwA;
    }

    public double getLwA() {
        return LwA;
    }

    public double getSwD() {
        return SwD;
    }

    public double getLwD() {
        return LwD;
    }
}
