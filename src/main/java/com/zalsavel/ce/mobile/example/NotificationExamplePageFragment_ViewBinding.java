/*
 * Attaches debouncing click listeners from the two notification buttons to newNoti and
 * newNotiOverwrite, and detaches them on unbind. unbind may run once because it clears target
 * first.
 */
package com.zalsavel.ce.mobile.example;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsavel.bpo.mobile.gmk.R;

public class NotificationExamplePageFragment_ViewBinding implements Unbinder {
  private NotificationExamplePageFragment target;

  private View notiView;

  private View notiOverwriteView;

  /**
   * Both ids must exist in source, otherwise findRequiredView throws with the quoted method name;
   * no page fields are set.
   */
  @UiThread
  public NotificationExamplePageFragment_ViewBinding(final NotificationExamplePageFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_noti, "method 'newNoti'");
    notiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.newNoti();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_noti_overwrite, "method 'newNotiOverwrite'");
    notiOverwriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.newNotiOverwrite();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    notiView.setOnClickListener(null);
    notiView = null;
    notiOverwriteView.setOnClickListener(null);
    notiOverwriteView = null;
  }
}
