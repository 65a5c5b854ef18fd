/*
 * Connects the GPS tracking page's fields and click handlers to the views of its layout, and
 * undoes that on unbind. The constructor looks up each view by id and assigns the four buttons and
 * three text views to the page's fields. It routes each button's clicks through a debouncing
 * listener to the matching page method. The views holding listeners are kept in fields so unbind
 * can detach them. unbind also nulls the page's fields and may run only once.
 */
package com.zalsavel.ce.mobile.example;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsavel.bpo.mobile.gmk.R;
import com.sds.opus.widget.Button;
import com.sds.opus.widget.TextView;

public class GPSTrackingExamplePageFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private GPSTrackingExamplePageFragment target;

  /**
   * Each of these four fields keeps a button that received a click listener, so unbind can remove
   * it.
   */
  private View getLocationView;

  private View trackingOnView;

  private View trackingOffView;

  private View mapTrackingView;

  /**
   * Must run on the main thread; every id looked up here has to exist in source, otherwise the
   * lookup throws with the quoted description.
   */
  @UiThread
  public GPSTrackingExamplePageFragment_ViewBinding(final GPSTrackingExamplePageFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_get_location, "field 'button_get_location' and method 'onGetLocationClick'");
    // castView additionally checks that the found view is a Button.
    target.button_get_location = Utils.castView(view, R.id.button_get_location, "field 'button_get_location'", Button.class);
    getLocationView = view;
    // The debouncing listener suppresses rapid repeat clicks before calling the page method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGetLocationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_gps_tracking_on, "field 'button_gps_tracking_on' and method 'onGPSTrackingOnClick'");
    target.button_gps_tracking_on = Utils.castView(view, R.id.button_gps_tracking_on, "field 'button_gps_tracking_on'", Button.class);
    trackingOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGPSTrackingOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_gps_tracking_off, "field 'button_gps_tracking_off' and method 'onGPSTrackingOffClick'");
    target.button_gps_tracking_off = Utils.castView(view, R.id.button_gps_tracking_off, "field 'button_gps_tracking_off'", Button.class);
    trackingOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGPSTrackingOffClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_gps_map_tracking, "field 'button_gps_map_tracking' and method 'onGPSTrackingMapClick'");
    target.button_gps_map_tracking = Utils.castView(view, R.id.button_gps_map_tracking, "field 'button_gps_map_tracking'", Button.class);
    mapTrackingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGPSTrackingMapClick();
      }
    });
    // The text views get no listeners, so they are assigned directly with a type check and no view
    // is kept here.
    target.textView_location_data_title = Utils.findRequiredViewAsType(source, R.id.textView_location_data_title, "field 'textView_location_data_title'", TextView.class);
    target.textView_location_data = Utils.findRequiredViewAsType(source, R.id.textView_location_data, "field 'textView_location_data'", TextView.class);
    target.textView_click_location_data = Utils.findRequiredViewAsType(source, R.id.textView_click_location_data, "field 'textView_click_location_data'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps access to the page after this.target is cleared. Clearing it before the
    // fields are nulled makes a second call fail at the check.
    GPSTrackingExamplePageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button_get_location = null;
    target.button_gps_tracking_on = null;
    target.button_gps_tracking_off = null;
    target.button_gps_map_tracking = null;
    target.textView_location_data_title = null;
    target.textView_location_data = null;
    target.textView_click_location_data = null;

    // Detaching the listeners drops their references to the page, along with the view references
    // held here.
    getLocationView.setOnClickListener(null);
    getLocationView = null;
    trackingOnView.setOnClickListener(null);
    trackingOnView = null;
    trackingOffView.setOnClickListener(null);
    trackingOffView = null;
    mapTrackingView.setOnClickListener(null);
    mapTrackingView = null;
  }
}
