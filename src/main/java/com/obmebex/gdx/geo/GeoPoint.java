/*
 * Mutable latitude and longitude pair stored as doubles; the constructor sets both, and neither
 * value is range-checked.
 */
package com.obmebex.gdx.geo;

public class GeoPoint {
	
	/**
	 * 纬度
	 */
	private double latitude = 0;
	
    /**
     * 经度
     */
    private double longitude = 0;
    
    public GeoPoint(double latitude, double longitude) {
    	this.latitude = latitude;
    	this.longitude = longitude;
    }

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
    
}
