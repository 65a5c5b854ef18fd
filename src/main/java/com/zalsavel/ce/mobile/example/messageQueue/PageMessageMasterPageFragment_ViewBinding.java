/*
 * Binds the master fragment's text field, button and switch from a root view, and wires two click
 * listeners. The shared action button calls goToDetail, and the session-timeout button, which has
 * no field, calls onSessionTimeout. Every lookup is required, so a layout that lacks any of these
 * ids, or holds one of another type, makes construction fail. unbind reverses all of this once,
 * nulling the three fields and both listeners.
 */
package com.zalsavel.ce.mobile.example.messageQueue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsavel.bpo.mobile.gmk.R;
import com.sds.opus.widget.Button;
import com.sds.opus.widget.CustomEditText;
import com.sds.opus.widget.Switch;

public class PageMessageMasterPageFragment_ViewBinding implements Unbinder {
  private PageMessageMasterPageFragment target;

  private View buttonActionView;

  private View sessionTimeoutView;

  @UiThread
  public PageMessageMasterPageFragment_ViewBinding(final PageMessageMasterPageFragment target,
      View source) {
    this.target = target;

    View view;
    target.text_input_message = Utils.findRequiredViewAsType(source, R.id.text_input_message, "field 'text_input_message'", CustomEditText.class);
    view = Utils.findRequiredView(source, R.id.button_action, "field 'button_action' and method 'goToDetail'");
    target.button_action = Utils.castView(view, R.id.button_action, "field 'button_action'", Button.class);
    buttonActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.goToDetail();
      }
    });
    target.switches_goback_switch = Utils.findRequiredViewAsType(source, R.id.switches_goback_switch, "field 'switches_goback_switch'", Switch.class);
    // Only a view reference is kept for this button, since the fragment has no field for it.
    // unbind needs that reference to clear the listener.
    view = Utils.findRequiredView(source, R.id.button_session_timeout, "method 'onSessionTimeout'");
    sessionTimeoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSessionTimeout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PageMessageMasterPageFragment target = this.target;
    // Calling unbind a second time finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_input_message = null;
    target.button_action = null;
    target.switches_goback_switch = null;

    buttonActionView.setOnClickListener(null);
    buttonActionView = null;
    sessionTimeoutView.setOnClickListener(null);
    sessionTimeoutView = null;
  }
}
