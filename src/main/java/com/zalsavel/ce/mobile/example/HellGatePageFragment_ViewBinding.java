/*
 * Wires the nine buttons of the menu page to its click methods and removes those listeners on
 * unbind. The page declares no view fields, so each button is only looked up, given a debouncing
 * listener and kept here for unbind. unbind may run once: it clears target first, which makes a
 * second call throw.
 */
package com.zalsavel.ce.mobile.example;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsavel.bpo.mobile.gmk.R;

public class HellGatePageFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; the listeners below call through the constructor's
   * final parameter, not this field.
   */
  private HellGatePageFragment target;

  /**
   * Each of the nine view fields keeps a button so unbind can detach its listener.
   */
  private View notiExampleView;

  private View signaturePadExampleView;

  private View barcodeExampleView;

  private View appUpdateExampleView;

  private View messageBusExampleView;

  private View gpsTrackingView;

  private View navigationJumpView;

  private View gpsExampleView;

  private View noToolbarView;

  /**
   * Must be built on the main thread with a source containing all nine ids; a missing id makes
   * findRequiredView throw with the quoted method name.
   */
  @UiThread
  public HellGatePageFragment_ViewBinding(final HellGatePageFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_noti_example, "method 'gotoNotiExample'");
    notiExampleView = view;
    // Debouncing suppresses rapid repeat clicks before the page method runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoNotiExample();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_signature_pad_example, "method 'gotoSignaturePadExample'");
    signaturePadExampleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoSignaturePadExample();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_barcode_example, "method 'gotoBarcodeExample'");
    barcodeExampleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoBarcodeExample();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_app_update_example, "method 'gotoAppUpdateExample'");
    appUpdateExampleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoAppUpdateExample();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_messagebus_example, "method 'gotoMessageBusExample'");
    messageBusExampleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoMessageBusExample();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_gps_tracking, "method 'gotoGpsTracking'");
    gpsTrackingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoGpsTracking();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_navigation_jump, "method 'gotoNavigationCut'");
    navigationJumpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoNavigationCut();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_gps_example, "method 'gotoGpsExample'");
    gpsExampleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoGpsExample();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_no_toolbar, "method 'gotoNoToolbar'");
    noToolbarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoNoToolbar();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // No local copy of target is kept because no page fields need nulling; clearing it first makes
    // any later call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the anonymous class's hold on the page, then the view reference
    // itself is released.
    notiExampleView.setOnClickListener(null);
    notiExampleView = null;
    signaturePadExampleView.setOnClickListener(null);
    signaturePadExampleView = null;
    barcodeExampleView.setOnClickListener(null);
    barcodeExampleView = null;
    appUpdateExampleView.setOnClickListener(null);
    appUpdateExampleView = null;
    messageBusExampleView.setOnClickListener(null);
    messageBusExampleView = null;
    gpsTrackingView.setOnClickListener(null);
    gpsTrackingView = null;
    navigationJumpView.setOnClickListener(null);
    navigationJumpView = null;
    gpsExampleView.setOnClickListener(null);
    gpsExampleView = null;
    noToolbarView.setOnClickListener(null);
    noToolbarView = null;
  }
}
