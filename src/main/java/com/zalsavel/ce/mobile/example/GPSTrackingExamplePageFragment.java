/*
 * Collects location fixes from a tracking service, shows them on screen and hands them to a map
 * screen. Resume and the on button start tracking through startLocationTracking. Its listener
 * stores each fix in the service and appends it to both the locations list and a running text.
 * Pause and the off button stop tracking. The get-location button reads the last stored fix, and
 * the map button forwards the list only when it holds entries.
 */
package com.zalsavel.ce.mobile.example;

import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalsavel.bpo.mobile.gmk.R;
import com.zalsavel.ce.mobile.common.gps.GPSTrackingService;
import com.zalsavel.ce.mobile.common.gps.GpsTrackingMapsActivity;
import com.zalsavel.ce.mobile.common.navigation.base.BasePageFragment;
import com.zalsavel.ce.mobile.common.navigation.base.PageLayout;
import com.sds.opus.app.AlertDialogFragment;
import com.sds.opus.app.SimpleDialog;
import com.sds.opus.widget.Button;
import com.sds.opus.widget.TextView;

import java.util.ArrayList;

/**
 * Page that records location fixes into a list of strings and opens the map screen with that list.
 * Tracking starts on every resume and on the "on" button when it is not running, and stops on every
 * pause.
 */
@PageLayout(layoutRes = R.layout.page_example_gps_tracking)
public class GPSTrackingExamplePageFragment extends BasePageFragment {

    /**
     * Holds tracking state and the last stored fix; every start, stop and read on this page goes
     * through it.
     */
    private GPSTrackingService gpsService = GPSTrackingService.getInstance();

    @BindView(R.id.textView_location_data)
    TextView textView_location_data;

    @BindView(R.id.textView_location_data_title)
    TextView textView_location_data_title;

    @BindView(R.id.textView_click_location_data)
    TextView textView_click_location_data;

    @BindView(R.id.button_get_location)
    Button button_get_location;

    @BindView(R.id.button_gps_tracking_on)
    Button button_gps_tracking_on;

    @BindView(R.id.button_gps_tracking_off)
    Button button_gps_tracking_off;

    @BindView(R.id.button_gps_map_tracking)
    Button button_gps_map_tracking;

    //location 정보를 담아둘 리스트
    ArrayList<String> locations;

    private void startLocationTracking() {

        textView_location_data_title.setText(getString(R.string.app_gps_tracking_location));
        // The text grows by one line per fix, so it has to scroll once it outgrows the view.
        textView_location_data.setMovementMethod(new ScrollingMovementMethod());

        // Each call registers a new listener whose text starts empty, so the text view shows only
        // fixes from this session. The locations list, in contrast, keeps every fix since the view
        // was created. 500L and 0.3f are passed to the service as given.
        gpsService.startLocationTracking(getActivity().getApplicationContext(), 500L, 0.3f, new LocationListener() {
            // Running display text owned by this listener alone.
            String text="";

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            @Override
            public void onProviderEnabled(String provider) {

            }

            @Override
            public void onProviderDisabled(String provider) {

            }

            @Override
            public void onLocationChanged(Location location) {

                // Stored first so onGetLocationClick can read this fix through getLastLocation.
                gpsService.setLastLocation(location);

                Log.d("GPS DATA","GPS DATA : "+location.getLatitude() +"/"+location.getLongitude());

                // Each fix adds two strings: a fix at 37.5, 127.0 adds "37.5" then "127.0". The
                // list therefore holds twice as many entries as fixes, with latitudes at even
                // indexes and longitudes at odd ones.
                locations.add(""+location.getLatitude());
                locations.add(""+location.getLongitude());
                // The same fix appends the line "37.5/127.0", and the whole running text replaces
                // the view's content.
                text += location.getLatitude() + "/" + location.getLongitude() + "\n";
                textView_location_data.setText(text);
            }
        });
    }

    /**
     * Leaves the locations list and the listener's running text untouched, so the next fix of a
     * live session puts all its earlier lines back.
     */
    private void clearLocationData() {
        textView_location_data.setText("");
        textView_click_location_data.setText("");
    }

    @Override
    public void initToolbar(Toolbar toolbar) {
        toolbar.setTitle(getString(R.string.app_gps_tracking));
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // A new empty list on each view creation; it has to exist before the first fix arrives.
        locations = new ArrayList<String>();

        return view;
    }

    @OnClick(R.id.button_gps_map_tracking)
    public void onGPSTrackingMapClick() {
        Log.d("GPS DATA","GPS DATA locationList : "+locations);

        // With no fix recorded, a dialog is shown and the map is not opened.
        if(locations == null || locations.size() == 0){

            SimpleDialog.Builder dialogBuilder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
                @Override
                public void onPositiveActionClicked(AlertDialogFragment dialog) {

                    super.onPositiveActionClicked(dialog);
                }

                @Override
                public void onNegativeActionClicked(AlertDialogFragment dialog) {

                    super.onNegativeActionClicked(dialog);
                }
            };

            AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance(dialogBuilder);
            dialogBuilder.title("GPS Map Tracking");
            dialogBuilder.message("GPS 데이터가 부족합니다. 더 수집하세요!!");
            dialogBuilder.positiveAction("확인");
            alertDialogFragment.show(getFragmentManager(), "");

        } else {
            Intent mapIntent = new Intent(getActivity().getApplicationContext(), GpsTrackingMapsActivity.class);
            // The flattened latitude/longitude list travels under the key "GPSTracking", which the
            // map activity must read with the same key.
            mapIntent.putStringArrayListExtra("GPSTracking",locations);
            startActivity(mapIntent);

        }
    }

    @OnClick(R.id.button_gps_tracking_off)
    public void onGPSTrackingOffClick() {
        clearLocationData();
        gpsService.stopTracking();
    }

    @OnClick(R.id.button_gps_tracking_on)
    public void onGPSTrackingOnClick() {
        clearLocationData();
        // Repeated taps while tracking register no second listener.
        if (!gpsService.isTracking()) {
            startLocationTracking();
        }
    }

    @OnClick(R.id.button_get_location)
    public void onGetLocationClick() {
        textView_click_location_data.setText("");

        // A fix is shown only while tracking. When not tracking, or when getLastLocation returns
        // null, the not-location message appears instead.
        if (gpsService.isTracking()) {
            Location lastLocation = gpsService.getLastLocation();

            if (lastLocation == null) {
                textView_click_location_data.setText(getString(R.string.app_gps_get_not_location));
            } else {
                textView_click_location_data.setText(getString(R.string.common_latitude) + " : " + lastLocation.getLatitude() + " " +
                        getString(R.string.common_longitude) + " : " + lastLocation.getLongitude() + " " +
                        getString(R.string.common_altitude) + " : " +lastLocation.getAltitude() + " ");
            }
        } else {
            textView_click_location_data.setText(getString(R.string.app_gps_get_not_location));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume starts a new session, so the on-screen text begins empty while the locations
        // list keeps earlier fixes.
        startLocationTracking();
    }

    @Override
    public void onPause() {
        super.onPause();

        gpsService.stopTrackingSafely();
    }
}
