/*
 * include ignores its point here; bounds stay empty.
 */
package com.baidu.mapapi.model;

/** Stand-in for the Baidu map SDK's LatLngBounds (not served here): the overlay stands in the map unplaced. */
public class LatLngBounds {
    public static class Builder {
        public Builder include(LatLng point) {
            return this;
        }

        public LatLngBounds build() {
            return new LatLngBounds();
        }
    }
}
