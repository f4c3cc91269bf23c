package Geom;

import Base.NAVAIDUtil;

/**
 * A point on the WGS84 ellipsoid given by its latitude and longitude in degrees.
 */
public class LatLongCoord {
    protected double latitude;
    protected double longitude;

    public LatLongCoord(double latitude, double longitude){
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude(){
        return latitude;
    }

    public double getLongitude(){
        return longitude;
    }

    /**
     * Adds an offset, in feet along the ECEF axes, to this point taken at altitude 0, and returns
     * the latitude and longitude of the resulting point.
     * @param offsetFt the offset vector in feet
     */
    public LatLongCoord getLatLongCoordOfThisPointPlusVectorOffsetInLTPSpaceFT(Vec3 offsetFt){
        // The Vec3 is read as (latitude, longitude, altitude), so an altitude of 0 puts the point
        // on the ellipsoid surface.
        Vec3 ecef = new Vec3(latitude, longitude, 0.0).toECEFfromWGS84();
        // subtracting the negated offset in meters adds it
        Vec3 moved = ecef.subtract(offsetFt.multiply(-NAVAIDUtil.FEET_TO_METERS));
        Vec3 wgs84 = moved.toWGS84fromECEF();
        // The altitude of the moved point is dropped, and only latitude and longitude are kept.
        return new LatLongCoord(wgs84.x, wgs84.y);
    }
}
