/*
 * Reads the device position and stores it in the static latitude and longitude fields for other
 * code to read. start queues an ACTION_INIT intent. On the IntentService worker thread,
 * handleActionInit checks permission, registers a listener on each whitelisted provider, then runs
 * up to five rounds of selectBestProvider and updateLocation. selectBestProvider picks the
 * provider whose last known fix is most accurate, and updateLocation copies that fix into the
 * statics. locationManager, provider and stopped are shared by that loop, the listener callbacks
 * and onDestroy.
 */
package com.brisalia.alipaycheckout;

import android.Manifest;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.brisalia.alipaycheckout.util.Logger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 * <p>
 */
public class LocationUpdateService extends IntentService {

	/**
	 * A value of 0.0 for both means no fix has been stored yet; handleActionInit uses that to pick
	 * its wait.
	 */
	public static double latitude = 0.0;
	public static double longitude = 0.0;

	private LocationManager locationManager;
	private String provider;
	/**
	 * These are the sleeps between rounds: 10 minutes once a non-zero coordinate is stored, 15 s
	 * while a provider exists but has no fix, and 3 s when no provider qualifies.
	 */
	private final int locationIntervalMs = 10 * 60 * 1000;
	private final int retryIntervalMs = 15 * 1000;
	private final int shortWaitMs = 3 * 1000;
	private static final String ACTION_INIT = "update_location";
	private volatile boolean stopped = false;
	/**
	 * Whitelist of the GPS, network and passive providers, filled by the constructor; providers
	 * outside it are never registered or selected.
	 */
	private ArrayList<String> providerNames = new ArrayList<String>(3);

	public LocationUpdateService() {
		super("LocationUpdateService");

		// 设置位置类型
		if (providerNames == null) {
			providerNames = new ArrayList<String>(3);
		}
		providerNames.add(LocationManager.GPS_PROVIDER);
		providerNames.add(LocationManager.NETWORK_PROVIDER);
		providerNames.add(LocationManager.PASSIVE_PROVIDER);

		stopped = false;
	}

	/**
	 * Starts this service to perform action Init. If
	 * the service is already performing a task this action will be queued.
	 *
	 * @see IntentService
	 */
	public static void start(Context context) {
		Logger.debug("startLocationUpdate Service");
		Intent intent = new Intent(context, LocationUpdateService.class);
		intent.setAction(ACTION_INIT);
		context.startService(intent);
	}

	@Override
	protected void onHandleIntent(@Nullable Intent intent) {
		// Intents without ACTION_INIT are ignored. IntentService handles intents one at a time, so
		// another start waits until this one's loop, with its long sleeps, returns.
		if (intent != null) {
			final String action = intent.getAction();
			if (ACTION_INIT.equals(action)) {
				handleActionInit();
			}
		}
	}

	/**
	 * 更新位置信息
	 */
	private void handleActionInit() {
		Logger.debug("LocationUpdateService handleActionInit");
		provider = null;
		locationManager = null;
		// Either fine or coarse permission is enough. With neither, nothing is registered and the
		// statics keep their previous values.
		if (ActivityCompat.checkSelfPermission(LocationUpdateService.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
				&& ActivityCompat.checkSelfPermission(LocationUpdateService.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			Logger.debug("handleActionInit 没有获取位置信息授权");
			return;
		}
		locationManager = (LocationManager) LocationUpdateService.this.getSystemService(Context.LOCATION_SERVICE);
		if (locationManager == null) {
			return;
		}
		// 获取所有可用的位置提供器
		final List<String> providers = locationManager.getAllProviders();
		if (providers == null || providers.isEmpty()) {
			Logger.error("没有可用的位置提供器");
			return;
		} else {
			for (String providerName : providers) {
				Logger.info("位置传感器：" + providerName);
				// Each whitelisted provider reported by getAllProviders gets its own listener,
				// asking for updates every 10 000 ms with no minimum distance.
				if (providerName != null && providerNames.contains(providerName)) {
					if (LocationManager.GPS_PROVIDER.equals(providerName)) {
						Logger.info("正在使用 GPS 传感器定位");
						//gps定位
						locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10000, 0, gpsListener);
					} else if (LocationManager.NETWORK_PROVIDER.equals(providerName)) {
						//网络定位
						Logger.info("正在使用基站定位");
						locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 10000, 0, networkListener);
					} else if (LocationManager.PASSIVE_PROVIDER.equals(providerName)) {
						//被动定位
						Logger.info("正在使用被动传感器定位");
						locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 10000, 0, passiveListener);
					}
				}
			}
		}

		int requestCount = 5;
		// requestCount is tested before the decrement, so there are at most five rounds, logged as
		// 4 down to 0. Setting stopped ends them early.
		while (!stopped && requestCount-- > 0) {

			Logger.debug("requestCount " + requestCount);
			selectBestProvider();
			this.updateLocation();

			if (TextUtils.isEmpty(provider) || !providerNames.contains(provider)) {
				try {
					Thread.sleep(shortWaitMs);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				try {
					// The BigDecimal comparison treats 0.0 and -0.0 alike as zero. One non-zero
					// coordinate is enough to choose the 10-minute wait.
					if (compareDoubles(latitude, .0) != 0 || compareDoubles(longitude, .0) != 0) {
						Thread.sleep(locationIntervalMs);
					} else {
						Thread.sleep(retryIntervalMs);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * The listeners ignore incoming fixes, because coordinates are read through
	 * getLastKnownLocation instead. They only re-run selectBestProvider when a provider is
	 * switched on or off.
	 */
	private LocationListener gpsListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {

		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}

		@Override
		public void onProviderEnabled(String provider) {
			selectBestProvider();
		}

		@Override
		public void onProviderDisabled(String provider) {
			selectBestProvider();
		}
	};

	private LocationListener networkListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {

		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}

		@Override
		public void onProviderEnabled(String provider) {
			selectBestProvider();
		}

		@Override
		public void onProviderDisabled(String provider) {
			selectBestProvider();
		}
	};

	private LocationListener passiveListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {

		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}

		@Override
		public void onProviderEnabled(String provider) {
			selectBestProvider();
		}

		@Override
		public void onProviderDisabled(String provider) {
			selectBestProvider();
		}
	};

	/**
	 * 选择最好的位置提供器
	 */
	private synchronized void selectBestProvider() {
		// Reached from the loop and from the listener callbacks; synchronized so that only one
		// scan writes provider at a time. Returns at once after onDestroy.
		if (stopped) {
			return;
		}
		if (locationManager == null) {
			provider = null;
			return;
		}
		List<String> providerList = locationManager.getAllProviders();

		if (providerList != null && providerList.size() > 0) {

			Location location = null;
			String bestProvider = null;
			for (String name : providerList) {

				if (TextUtils.isEmpty(name)) {
					continue;
				}

				Logger.info("发现位置传感器 " + name);

				if (name != null && providerNames.contains(name)) {

					if (ActivityCompat.checkSelfPermission(LocationUpdateService.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
							&& ActivityCompat.checkSelfPermission(LocationUpdateService.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
						// Losing both permissions mid-scan returns without assigning provider, so
						// the earlier choice stays.
						return;
					}
					Location lastKnownLocation = null;
					if (this.locationManager == null) {
						return;
					}
					// Any exception from getLastKnownLocation is printed, and that provider then
					// counts as having no fix.
					try {
						lastKnownLocation = this.locationManager.getLastKnownLocation(name);
					} catch (Exception ex) {
						ex.printStackTrace();
					}

					if (lastKnownLocation != null) {
						if (location == null) {
							location = lastKnownLocation;
							bestProvider = name;
						} else {
							// A lower accuracy value wins: with GPS at 12.0 and network at 40.0,
							// GPS is kept whichever comes first. Ties keep the earlier provider,
							// and if no provider has a fix, provider ends up null.
							float accuracyComparison = Float.valueOf(lastKnownLocation.getAccuracy()).compareTo(location.getAccuracy());
							if (accuracyComparison < 0) {
								bestProvider = name;
								location = lastKnownLocation;
							}
						}
					}
				}
			}
			provider = bestProvider;
		} else {
			provider = null;
			Logger.info("没有发现位置传感器");
		}
	}

	private void updateLocation() {

		double dLatitude = .0d;
		double dLongitude = .0d;
		Location lastLocation = null;

		if (TextUtils.isEmpty(provider) || !providerNames.contains(provider)) {
			Logger.info("updateLocation fail.");
			return;
		}
		try {
			if (ActivityCompat.checkSelfPermission(LocationUpdateService.this, Manifest.permission.ACCESS_FINE_LOCATION)
					!= PackageManager.PERMISSION_GRANTED
					&& ActivityCompat.checkSelfPermission(LocationUpdateService.this, Manifest.permission.ACCESS_COARSE_LOCATION)
					!= PackageManager.PERMISSION_GRANTED) {
				return;
			}
			// Reads the provider chosen by selectBestProvider; with no fix the statics are left
			// unchanged.
			lastLocation = locationManager.getLastKnownLocation(provider);
			if (lastLocation != null) {
				dLatitude = lastLocation.getLatitude();
				dLongitude = lastLocation.getLongitude();
				LocationUpdateService.latitude = dLatitude;
				LocationUpdateService.longitude = dLongitude;
				Logger.info("当前纬度是:" + dLatitude + " 当前经度是：" + dLongitude);
				// Stop is requested after the first stored fix. onDestroy then sets stopped, which
				// ends the loop after its current sleep, and unregisters the listeners.
				stopSelf();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * amount2与amount1比较大小
	 * 如果amount1 > amount2 返回1；
	 * 如果amount1 < amount2 返回-1；
	 * 如果amount1 = amount2 返回0；
	 *
	 * @param v1 amount1
	 * @param v2 amount2
	 * @return 如果amount1 > amount2 返回1；
	 * 如果amount1 < amount2 返回-1；
	 * 如果amount1 = amount2 返回0；
	 */
	public static int compareDoubles(double v1, double v2) {
		// Infinities are checked before NaN. An infinite value of either sign ranks above
		// everything, NaN ranks below every finite value, and two infinities or two NaNs compare
		// equal.
		if (Double.isInfinite(v1) && Double.isInfinite(v2)) {
			return 0;
		}
		if (Double.isInfinite(v1)) {
			return 1;
		}
		if (Double.isInfinite(v2)) {
			return -1;
		}
		if (Double.isNaN(v1) && Double.isNaN(v2)) {
			return 0;
		}
		if (Double.isNaN(v1)) {
			return -1;
		}
		if (Double.isNaN(v2)) {
			return 1;
		}
		// new BigDecimal(double) keeps the exact binary value, so finite inputs are compared
		// without rounding.
		BigDecimal amount1 = new BigDecimal(v1);
		BigDecimal amount2 = new BigDecimal(v2);
		if (amount1.compareTo(amount2) < 0) {
			return -1;
		}
		if (amount1.compareTo(amount2) == 0) {
			return 0;
		}
		if (amount1.compareTo(amount2) > 0) {
			return 1;
		}
		return -2;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.debug("LocationUpdateService onDestroy");
		// Set first so that the loop and selectBestProvider stop. Each listener is removed and
		// nulled once, so later calls skip it.
		stopped = true;
		if (locationManager != null && gpsListener != null) {
			locationManager.removeUpdates(gpsListener);
			gpsListener = null;
		}
		if (locationManager != null && networkListener != null) {
			locationManager.removeUpdates(networkListener);
			networkListener = null;
		}
		if (locationManager != null && passiveListener != null) {
			locationManager.removeUpdates(passiveListener);
			passiveListener = null;
		}
		if (locationManager != null) {
			locationManager = null;
		}
	}
}
