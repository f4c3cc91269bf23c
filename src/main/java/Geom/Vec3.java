package Geom;

/**
 * A three component vector of doubles. Every operation returns a new vector and leaves this one
 * unchanged.
 */
public class Vec3 {
    /** WGS84 ellipsoid: semi-major axis in meters and flattening. */
    private static final double WGS84_A = 6378137.0;
    private static final double WGS84_F = 1.0 / 298.257223563;
    /** First eccentricity squared of the WGS84 ellipsoid. */
    private static final double WGS84_E2 = WGS84_F * (2.0 - WGS84_F);

    public double x;
    public double y;
    public double z;

    public Vec3(double x, double y, double z){
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double magnitude(){
        return Math.sqrt(x * x + y * y + z * z);
    }

    public Vec3 normalize(){
        // A zero-length vector gives NaN components, since 0 times infinity is NaN.
        return multiply(1.0 / magnitude());
    }

    public double dotProduct(Vec3 v){
        return x * v.x + y * v.y + z * v.z;
    }

    public Vec3 crossProduct(Vec3 v){
        return new Vec3(y * v.z - z * v.y, z * v.x - x * v.z, x * v.y - y * v.x);
    }

    public Vec3 subtract(Vec3 v){
        return new Vec3(x - v.x, y - v.y, z - v.z);
    }

    public Vec3 multiply(double s){
        return new Vec3(x * s, y * s, z * s);
    }

    /**
     * Returns the part of this vector that lies in the plane through the origin with the given
     * normal.
     */
    public Vec3 Vec3ProjectOnToPlane(Vec3 normal){
        Vec3 n = normal.normalize();
        // This removes the component along the unit normal: (1, 2, 3) with normal (0, 0, 5) gives
        // (1, 2, 0).
        return subtract(n.multiply(dotProduct(n)));
    }

    /**
     * Rotates this vector about axis by angleRad (Rodrigues' formula, right-hand rule: a positive
     * angle turns counterclockwise seen from the axis's tip).
     */
    public Vec3 rotate(Vec3 axis, double angleRad){
        Vec3 k = axis.normalize();
        double c = Math.cos(angleRad);
        double s = Math.sin(angleRad);
        Vec3 kxv = k.crossProduct(this);
        // The (1 - cos) factor is already folded in here, so this is the whole scalar of the axis
        // term.
        double kdotv = k.dotProduct(this) * (1.0 - c);
        return new Vec3(x * c + kxv.x * s + k.x * kdotv,
                        y * c + kxv.y * s + k.y * kdotv,
                        z * c + kxv.z * s + k.z * kdotv);
    }

    /**
     * Reads this vector as (latitude deg, longitude deg, altitude m) on the WGS84 ellipsoid and
     * returns the earth-centered, earth-fixed position in meters.
     */
    public Vec3 toECEFfromWGS84(){
        double lat = Math.toRadians(x);
        double lon = Math.toRadians(y);
        double sinLat = Math.sin(lat);
        // prime vertical radius of curvature
        double n = WGS84_A / Math.sqrt(1.0 - WGS84_E2 * sinLat * sinLat);
        // Latitude 0, longitude 0 and altitude 0 give (6378137, 0, 0).
        return new Vec3((n + z) * Math.cos(lat) * Math.cos(lon),
                        (n + z) * Math.cos(lat) * Math.sin(lon),
                        (n * (1.0 - WGS84_E2) + z) * sinLat);
    }

    /**
     * Reads this vector as an earth-centered, earth-fixed position in meters and returns
     * (latitude deg, longitude deg, altitude m) on the WGS84 ellipsoid.
     */
    public Vec3 toWGS84fromECEF(){
        double p = Math.sqrt(x * x + y * y);
        double lon = Math.atan2(y, x);
        // The first guess takes the altitude as 0.
        double lat = Math.atan2(z, p * (1.0 - WGS84_E2));
        double alt = 0.0;
        // fixed point iteration on the latitude; it settles well below a millimeter in a few passes
        for (int i = 0; i < 10; i++){
            double sinLat = Math.sin(lat);
            double n = WGS84_A / Math.sqrt(1.0 - WGS84_E2 * sinLat * sinLat);
            alt = p / Math.cos(lat) - n;
            lat = Math.atan2(z, p * (1.0 - WGS84_E2 * n / (n + alt)));
        }
        // This is the same (lat, lon, alt) layout that toECEFfromWGS84 reads, so the two methods
        // chain directly.
        return new Vec3(Math.toDegrees(lat), Math.toDegrees(lon), alt);
    }

    @Override
    public String toString(){
        return "(" + x + ", " + y + ", " + z + ")";
    }
}
