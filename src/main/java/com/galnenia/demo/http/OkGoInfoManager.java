/*
 * A single instance is created through the nested Holder class when getInstance is first called.
 */
package com.galnenia.demo.http;

public class OkGoInfoManager {

    private OkGoInfoManager() {

    }

    private static class Holder {
        private static final OkGoInfoManager INSTANCE = new OkGoInfoManager();
    }

    public static OkGoInfoManager getInstance() {
        return Holder.INSTANCE;
    }
}
