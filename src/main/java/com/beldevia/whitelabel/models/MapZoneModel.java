package com.beldevia.whitelabel.models;

import java.util.List;

/**
 * A map zone from GET zones. The two map versions read it differently, so both forms are kept:
 * shape is a list of {lat, lng} points, drawn with fillColor as stroke and color as fill;
 * features is GeoJSON, whose first ring of the first feature is drawn, each point [lng, lat], for
 * zones with status 5. Colours are "#RRGGBB" text.
 */
public class MapZoneModel {
    private int status;
    private String color;
    private String fillColor;
    private List<ShapePoint> shape;
    private List<Feature> features;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getFillColor() {
        return fillColor;
    }

    public void setFillColor(String fillColor) {
        this.fillColor = fillColor;
    }

    public List<ShapePoint> getShape() {
        return shape;
    }

    public void setShape(List<ShapePoint> shape) {
        this.shape = shape;
    }

    public List<Feature> getFeatures() {
        return features;
    }

    public void setFeatures(List<Feature> features) {
        this.features = features;
    }

    /**
     * One corner of shape.
     */
    public static class ShapePoint {
        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }
    }

    /**
     * A GeoJSON feature; only its geometry is read.
     */
    public static class Feature {
        private Geometry geometry;

        public Geometry getGeometry() {
            return geometry;
        }

        public void setGeometry(Geometry geometry) {
            this.geometry = geometry;
        }
    }

    /**
     * A GeoJSON polygon: rings of [lng, lat] points.
     */
    public static class Geometry {
        private Double[][][] coordinates;

        public Double[][][] getCoordinates() {
            return coordinates;
        }

        public void setCoordinates(Double[][][] coordinates) {
            this.coordinates = coordinates;
        }
    }
}
