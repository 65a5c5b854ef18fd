/*
 * Draws a recorded route on a Google map. Once the map is ready, the "GPSTracking" extra is read
 * as a flat list of alternating latitude and longitude strings and drawn as a red polyline, with
 * markers at the first and last points.
 */
package com.zalsavel.ce.mobile.common.gps;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.zalsavel.bpo.mobile.gmk.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;

public class GpsTrackingMapsActivity extends FragmentActivity implements OnMapReadyCallback {

    private GoogleMap map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gps_tracking_maps);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;

        // The list must hold an even number of entries, at least two;
        // ["37.5","127.0","37.6","127.1"] gives two points.
        ArrayList<String> list = getIntent().getStringArrayListExtra("GPSTracking");

        PolylineOptions options = new PolylineOptions();
        options.color(Color.RED);
        options.width(5);

        // First Location
        LatLng initLatLng = new LatLng(Double.valueOf(list.get(0)), Double.valueOf(list.get(1)));
        map.addMarker(new MarkerOptions().position(initLatLng).title("Here is First Location!!"));
        // The camera opens at zoom 12 on the first point, not on the whole route.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(initLatLng, 12));

        int i = 0;
        // i steps by two so that entries i and i + 1 form one point; with four entries, i takes 0
        // and 2.
        while(i < list.size() ) {
            options.add(new LatLng(Double.valueOf(list.get(i)), Double.valueOf(list.get(i + 1))));
            i = i + 2;
        }
        map.addPolyline(options);

        // Last Location
        LatLng lastLatLng = new LatLng(Double.valueOf(list.get(list.size() - 2)), Double.valueOf(list.get(list.size() - 1)));
        map.addMarker(new MarkerOptions().position(lastLatLng).title("Here is Last Location!!"));
    }
}
