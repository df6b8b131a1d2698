// Stand-in for the location library's geofence builder.
package p4;

import n4.m_2;

public final class a_2 {
    public String a;
    public int b;
    public long c;
    private double lat;
    private double lng;
    private float radius;

    /** A circular region. */
    public void b(double lat, double lng, float radius) {
        this.lat = lat;
        this.lng = lng;
        this.radius = radius;
    }

    public m_2 a() {
        return new m_2(a, lat, lng, radius, b, c);
    }
}
