/*
 * Android service that asks LocationManager for updates from the network and/or GPS provider on
 * behalf of one caller-supplied listener, while showing a foreground notification with a stop
 * button. All state is static, so the getInstance object callers use and the instance Android
 * creates share the same context, listener, options and LocationManager. Callers go through
 * startLocationTracking or startTrackingService, which store the context and listener and start
 * the service with the options as extras. onStartCommand reads provider state and extras, then
 * startTracking either requests updates or opens GpsPermissionActivity. stopTracking removes the
 * updates and stops the service.
 */
package com.zalsavel.ce.mobile.common.gps;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.zalsavel.bpo.mobile.gmk.R;
import com.zalsavel.ce.mobile.common.CelloMobileApplication;
import com.zalsavel.ce.mobile.common.login.InitActivity;
import com.zalsavel.ce.mobile.common.util.StringUtil;
import com.zalsavel.ce.mobile.common.util.ToastUtil;

public class GPSTrackingService extends Service implements LocationListener {

    private static boolean gpsEnabled = false;
    private static boolean networkEnabled = false;
    private static boolean tracking = false;

    private static Location lastLocation = null;
    /**
     * Defaults are 10 metres and 1000 * 60 = 60,000 ms between updates; startLocationTracking and
     * the extras read on each start replace them.
     */
    private static float updateDistance = 10;
    private static long updateTime = 1000 * 60;

    /**
     * Fallback texts shown until showForegroundNotification swaps in string resources;
     * stopTracking's toast uses whichever value is current.
     */
    private static String startMessage = "GPS Tracking Service Start";
    private static String stopMessage = "GPS Tracking Service Stopped";

    /**
     * getInstance builds an ordinary object that Android never starts, so the methods reached
     * through it rely on the static context set by startTrackingService, not on their own Context.
     */
    private static GPSTrackingService instance;

    /**
     * The caller's listener is passed straight to requestLocationUpdates, so updates reach it
     * directly; removeUpdates needs this same reference.
     */
    private static LocationListener listener;
    private static Context context;
    private static LocationManager locationManager;

    private static NotificationManager notificationManager;
    /**
     * Holds the startId of the most recent start, so onDestroy cancels the notification posted
     * last.
     */
    private static int notificationId;

    public synchronized static GPSTrackingService getInstance() {
        if(instance == null) {
            instance = new GPSTrackingService();
        }
        return instance;
    }

    public GPSTrackingService() {}

    /**
     * GPS Service 진행상황 표시 Foreground Notification
     */
    private void showForegroundNotification(int startId) {
        // Loaded here because getString needs the running service's Context; from then on
        // stopTracking's toast shows the resource text.
        startMessage = getString(R.string.z00026);
        stopMessage = getString(R.string.z00027);

        RemoteViews remoteView = new RemoteViews(getPackageName(), R.layout.notification_common_gps_service);
        remoteView.setImageViewResource(R.id.imageView_gps_notification, R.mipmap.icon);
        remoteView.setTextViewText(R.id.textView_gps_notification_title, "Cello Mobile");
        remoteView.setTextViewText(R.id.textView_gps_notification_content, getString(R.string.z00028));
        // The button opens GpsPermissionActivity with GPS_TRACKING_OFF, which asks before
        // stopping, while tapping the notification body opens InitActivity.
        remoteView.setOnClickPendingIntent(R.id.button_gps_notification, createStopPendingIntent());

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationId = startId;

        Notification notification = new Notification.Builder(this)
                .setSmallIcon(R.mipmap.icon)
                .setContentTitle("Cello Mobile")
                .setContentIntent(createMainPendingIntent())
                .setContent(remoteView)
                .setAutoCancel(false).build();
        // Each start passes a new startId, so notificationId is overwritten every time this runs.
        startForeground(notificationId, notification);
    }


    /**
     * GPS Service 실행
     */
    private void startTracking(int startId) {

        try {
            // use network or gps provider
            if (networkEnabled || gpsEnabled) {
                // One enabled provider is enough; startLocationUpdates later decides which of them
                // to request.
                tracking = true;

                // Tracking Service
                startLocationUpdates(startId);

            } else {

                // show go to gps settings dialog
                if (!gpsEnabled) {

                    // Sends the user to turn on location; FLAG_ACTIVITY_NEW_TASK is needed because
                    // a service has no activity task to launch from.
                    Intent intent = new Intent(this, GpsPermissionActivity.class);
                    intent.putExtra("GPS_PERMISSION", "LOCATION_PERMISSION");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                } else if (!networkEnabled && !gpsEnabled) {
                    ToastUtil.showToast(this, "Not Use GPS System Check Network or GPS");
                }
            }
        } catch (Exception e) {
            // Exceptions are logged and dropped, so onStartCommand still returns normally.
            Log.e("Exception", StringUtil.getStackTrace(e));
        }
    }

    private void startLocationUpdates(int startId) {
        int coarsePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        int finePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);

        // Both coarse and fine permissions must be granted; a single missing one takes the
        // permission branch below.
        if (coarsePermission == PackageManager.PERMISSION_GRANTED && finePermission == PackageManager.PERMISSION_GRANTED) {

            // first use the network provider.
            if (networkEnabled) {
                // The network provider is requested first, and its cached fix decides whether GPS
                // is requested at all.
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, updateTime, updateDistance, listener);
                lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }

            // update with gps provider as well - but only if we need to
            if(lastLocation == null && gpsEnabled){
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, updateTime, updateDistance, listener);
                lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }

            ToastUtil.showToastWithSize(this, startMessage, 16);
            showForegroundNotification(startId);

        } else {
            // Without both permissions nothing is requested and no notification is shown; the
            // activity runs the runtime permission flow instead.
            Intent intent = new Intent(this, GpsPermissionActivity.class);
            intent.putExtra("GPS_PERMISSION", "APP_PERMISSION");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     *  Service 재시작. Tracking Option 정보를 Intent의 Extra로 전달
     **/
    private void restartSelf() {
        // startService on an already running service delivers a new onStartCommand, which reads
        // these extras and applies the options.
        Intent intent = new Intent(context, GPSTrackingService.class);
        intent.putExtra("UPDATE_TIME", updateTime);
        intent.putExtra("UPDATE_DISTANCE", updateDistance);
        context.startService(intent);
    }

    /**
     * 지정된 Option과 함께 Gps Tracking Service Start
     */
    public void startLocationTracking(Context context, long updateTime, float updateDistance, LocationListener listener) {

        // These assign the static fields through this, so the options affect the service instance
        // Android runs as well.
        this.updateTime = updateTime;
        this.updateDistance = updateDistance;

        startTrackingService(context, listener);
    }


    /**
     * 현재 옵션으로 GPS Tracking Service Start
     */
    public void startTrackingService(Context context, LocationListener listener) {
        // Only the first context is kept. A later caller's listener replaces the earlier one, whose
        // updates are removed, so locations go to the caller that started tracking last.
        if (this.context == null) {
            this.context = context;
        }

        if (GPSTrackingService.listener != listener) {
            if (locationManager != null && GPSTrackingService.listener != null) {
                locationManager.removeUpdates(GPSTrackingService.listener);
            }
            GPSTrackingService.listener = listener;
        }

        // Tracking always starts through the service's own onStartCommand, never directly from
        // this object.
        restartSelf();
    }


    public void setLastLocation(Location lastLocation) {
        this.lastLocation = lastLocation;
    }

    /**
     * ForegroundNotification 작업 API 정의된 PendingIntent
     */
    protected PendingIntent createMainPendingIntent() {
        Intent intent = new Intent(context, InitActivity.class);
        // Request code 0 is shared with the stop intent, but the two intents target different
        // activities, so FLAG_UPDATE_CURRENT never merges them.
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    protected PendingIntent createStopPendingIntent() {
        Intent intent = new Intent(context, GpsPermissionActivity.class);
        intent.putExtra("GPS_PERMISSION", "GPS_TRACKING_OFF");
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }


    /**
     * GPS Tracking Stop Method
     */
    public void stopTracking() {
        // context must already be set, since it is passed to checkSelfPermission;
        // stopTrackingSafely checks that first.
        int coarsePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        int finePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);

        // If locationManager is still null or either permission is missing, the method does
        // nothing, and the service is not stopped.
        if (locationManager != null && coarsePermission == PackageManager.PERMISSION_GRANTED && finePermission == PackageManager.PERMISSION_GRANTED) {
            this.lastLocation = null;
            this.tracking = false;

            locationManager.removeUpdates(listener);

            ToastUtil.showToastWithSize(context, stopMessage, 16);

            final Intent intent = new Intent(context, GPSTrackingService.class);
            // Stopping the service leads to onDestroy, which removes the foreground notification.
            context.stopService(intent);
        }
    }

    /**
     * Safe Stop
     */
    public void stopTrackingSafely() {
        // context is non-null only after startTrackingService has run, so this skips stopping when
        // tracking was never started.
        if (context != null) {
            stopTracking();
        }
    }


    // GETTERS //
    public Location getLastLocation() {
        return lastLocation;
    }

    public boolean isTracking() {
        return tracking;
    }



    @Override
    public IBinder onBind(Intent intent) {
        // Only started, never bound, so binding returns no interface.
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // The running instance is registered with the application here and cleared in onDestroy.
        CelloMobileApplication.setService(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // ForegroundNotification Cancel
        stopForeground(true);
        if (notificationManager != null) {
            notificationManager.cancel(notificationId);
        }

        CelloMobileApplication.clearService(this);
    }


    @Override
    public void onLocationChanged(Location location) {
        // Each callback is passed unchanged to the static listener.
        listener.onLocationChanged(location);
    }

    @Override
    public void onProviderDisabled(String provider) {listener.onProviderDisabled(provider);}

    @Override
    public void onProviderEnabled(String provider) {listener.onProviderEnabled(provider);}

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {listener.onStatusChanged(provider, status, extras);}


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Provider flags are read fresh on every start, so enabling GPS later takes effect only on
        // the next start.
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        // START_NOT_STICKY keeps the system from recreating the service with a null intent. A
        // start without extras keeps the current static values.
        updateTime = intent.getLongExtra("UPDATE_TIME", GPSTrackingService.updateTime);
        updateDistance = intent.getFloatExtra("UPDATE_DISTANCE", GPSTrackingService.updateDistance);

        startTracking(startId);
        return START_NOT_STICKY;
    }

}
