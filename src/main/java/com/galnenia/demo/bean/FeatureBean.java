/*
 * Gson maps the response's features array onto these nested classes by field name; the feature
 * classes are Serializable so a single FeaturesBean can travel as an intent extra, as JobsTest
 * sends it to DzDetailActivity, while the collection itself is not.
 */
package com.galnenia.demo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A USGS GeoJSON FeatureCollection, as far as the app reads it.
 */
public class FeatureBean {
    private List<FeaturesBean> features;

    public List<FeaturesBean> getFeatures() {
        return features;
    }

    public static class FeaturesBean implements Serializable {
        private String id;
        private PropertiesBean properties;
        private GeometryBean geometry;

        public String getId() {
            return id;
        }

        public PropertiesBean getProperties() {
            return properties;
        }

        public GeometryBean getGeometry() {
            return geometry;
        }

        public static class PropertiesBean implements Serializable {
            private double mag;
            /** Epoch milliseconds. */
            private long time;
            private String title;

            public double getMag() {
                return mag;
            }

            public long getTime() {
                return time;
            }

            public String getTitle() {
                return title;
            }
        }

        public static class GeometryBean implements Serializable {
            /** Longitude, latitude, depth in kilometres. */
            private List<Double> coordinates;

            /**
             * For the JobsTest feature [139.2,35.5,40.0], 139.2 is the longitude, 35.5 the
             * latitude and 40.0 the depth in kilometres.
             */
            public List<Double> getCoordinates() {
                return coordinates;
            }
        }
    }
}
