// Stand-in for the location library's geofence and its builder.
package com.google.android.gms.location;

public final class Geofence {
    public final String id;
    public final double lat;
    public final double lng;
    public final float radius;
    public final int transitions;
    public final long expiry;

    public Geofence(String id, double lat, double lng, float radius, int transitions, long expiry) {
        this.id = id;
        this.lat = lat;
        this.lng = lng;
        this.radius = radius;
        this.transitions = transitions;
        this.expiry = expiry;
    }

    public static final class Builder {
        public String requestId;
        public int transitionTypes;
        public long expirationDuration;
        private double lat;
        private double lng;
        private float radius;

        /** A circular region. */
        public void setCircularRegion(double lat, double lng, float radius) {
            this.lat = lat;
            this.lng = lng;
            this.radius = radius;
        }

        /**
         * Builds without any checks, so an unset request id, region or transitions pass through,
         * where the library's builder throws IllegalArgumentException.
         */
        public Geofence build() {
            return new Geofence(requestId, lat, lng, radius, transitionTypes, expirationDuration);
        }
    }
}
