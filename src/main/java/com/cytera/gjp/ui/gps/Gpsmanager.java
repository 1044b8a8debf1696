/*
 * Finds the operator's position and reports progress to a handler. requestLocation picks the GPS
 * provider, or the network provider when GPS is off, and either uses the last known fix at once or
 * registers for updates. Every fix goes through onLocationChanged, which stops updates, fills the
 * shared location object, looks up an address, stores an operator-location row and sends 2. The
 * handler field is shared between requestLocation and the listener callbacks, so only the latest
 * caller is answered.
 */
package com.cytera.gjp.ui.gps;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.cytera.gjp.android.conf.MyApplication;
import com.cytera.gjp.datainfo.GuidZG;
import com.cytera.gjp.datainfo.entity.OperaterLocationEntity;

import java.util.List;

import unnamed.OperaterLocationDao;

/**
 * Current position of the operator. requestLocation answers its handler with 2 (fix in location),
 * 1 (failure), 3 (no provider enabled) or 4 (still locating).
 */
public class Gpsmanager implements LocationListener {

	public LocationEnity location = new LocationEnity();
	private Context context;
	private Handler handler;

	public Gpsmanager(Context context) {
		this.context = context;
	}

	public void requestLocation(Handler h) {
		handler = h;
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// GPS wins whenever it is enabled; network is used only when GPS is off, and null means
		// neither is on.
		String provider = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
				? LocationManager.GPS_PROVIDER
				: manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
						? LocationManager.NETWORK_PROVIDER : null;
		if (provider == null) {
			h.sendEmptyMessage(3);
			return;
		}
		try {
			// A cached fix of any age is handled like a live one, so the handler gets 2 without
			// ever seeing 4.
			Location last = manager.getLastKnownLocation(provider);
			if (last != null) {
				onLocationChanged(last);
				return;
			}
			// 4 is sent before registering so the caller can show a waiting state. Zero time and
			// distance ask for every update, and the main looper makes callbacks run on the UI
			// thread.
			h.sendEmptyMessage(4);
			manager.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
		} catch (RuntimeException e) {
			// Covers runtime failures from the location service, such as a SecurityException when
			// location permission is missing.
			h.sendEmptyMessage(1);
		}
	}

	public void stop() {
		((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
	}

	@Override
	public void onLocationChanged(Location fix) {
		// Updates are removed first so one request yields one stored fix.
		stop();
		location.lng = fix.getLongitude();
		location.lat = fix.getLatitude();
		// Fallback text puts longitude first; for example 120.1 and 30.2 give "120.1,30.2". It
		// stays when geocoding throws or finds no address line.
		location.addresDes = fix.getLongitude() + "," + fix.getLatitude();
		try {
			// Geocoder takes latitude then longitude, the reverse of the fallback text, and is
			// asked for one result.
			List<Address> list = new Geocoder(context).getFromLocation(location.lat, location.lng, 1);
			if (list != null && !list.isEmpty() && list.get(0).getAddressLine(0) != null) {
				location.addresDes = list.get(0).getAddressLine(0);
			}
		} catch (Exception e) {
			// keep "lng,lat"
		}
		MyApplication app = (MyApplication) context.getApplicationContext();
		OperaterLocationEntity entity = new OperaterLocationEntity();
		// Each fix gets a new uid and is tied to the user id in the session.
		entity.setCoordinateUid(new GuidZG().toString());
		entity.setOperaterID(app.session.getCurrentUserId());
		entity.setLng(location.lng);
		entity.setLat(location.lat);
		new OperaterLocationDao(app).insertOperaterLocation(entity);
		// handler is null only when no requestLocation call has set it.
		if (handler != null) {
			handler.sendEmptyMessage(2);
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
		// Turning the chosen provider off during a request ends it with failure 1.
		stop();
		if (handler != null) {
			handler.sendEmptyMessage(1);
		}
	}

	/**
	 * Last fix read by callers through getters; Gpsmanager writes the private fields directly.
	 * Before any fix the values are 0, 0 and "".
	 */
	public static class LocationEnity {
		private double lng, lat;
		private String addresDes = "";

		public double getLng() {
			return lng;
		}

		public double getLat() {
			return lat;
		}

		public String getAddresDes() {
			return addresDes;
		}
	}
}
