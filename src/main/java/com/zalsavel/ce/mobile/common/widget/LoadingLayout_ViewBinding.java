/*
 * Binds LoadingLayout's panel, message text and nine indicator fields to views found by id under a
 * source view, and clears them again on unbind. The constructor needs a source view that contains
 * all eleven ids. Each binding can be unbound only once.
 */
package com.zalsavel.ce.mobile.common.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsavel.bpo.mobile.gmk.R;
import com.wang.avi.AVLoadingIndicatorView;

public class LoadingLayout_ViewBinding implements Unbinder {
  private LoadingLayout target;

  @UiThread
  public LoadingLayout_ViewBinding(LoadingLayout target, View source) {
    this.target = target;

    // Each lookup throws with a message naming the field when its id is missing or the view has
    // another type, so a layout change shows up here rather than as a null later.
    target.loading_placeholder = Utils.findRequiredViewAsType(source, R.id.loading_placeholder, "field 'loading_placeholder'", LinearLayout.class);
    target.text_loading_message = Utils.findRequiredViewAsType(source, R.id.text_loading_message, "field 'text_loading_message'", TextView.class);
    target.loading_indecator_1 = Utils.findRequiredViewAsType(source, R.id.loading_indecator_1, "field 'loading_indecator_1'", AVLoadingIndicatorView.class);
    target.loading_indecator_2 = Utils.findRequiredViewAsType(source, R.id.loading_indecator_2, "field 'loading_indecator_2'", AVLoadingIndicatorView.class);
    target.loading_indecator_3 = Utils.findRequiredViewAsType(source, R.id.loading_indecator_3, "field 'loading_indecator_3'", AVLoadingIndicatorView.class);
    target.loading_indecator_4 = Utils.findRequiredViewAsType(source, R.id.loading_indecator_4, "field 'loading_indecator_4'", AVLoadingIndicatorView.class);
    target.loading_indecator_5 = Utils.findRequiredViewAsType(source, R.id.loading_indecator_5, "field 'loading_indecator_5'", AVLoadingIndicatorView.class);
    target.loading_indecator_6 = Utils.findRequiredViewAsType(source, R.id.loading_indecator_6, "field 'loading_indecator_6'", AVLoadingIndicatorView.class);
    target.loading_indecator_7 = Utils.findRequiredViewAsType(source, R.id.loading_indecator_7, "field 'loading_indecator_7'", AVLoadingIndicatorView.class);
    target.loading_indecator_8 = Utils.findRequiredViewAsType(source, R.id.loading_indecator_8, "field 'loading_indecator_8'", AVLoadingIndicatorView.class);
    target.loading_indecator_9 = Utils.findRequiredViewAsType(source, R.id.loading_indecator_9, "field 'loading_indecator_9'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingLayout target = this.target;
    // target also serves as the bound flag: it is nulled right after this check, so a second
    // unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields are cleared; the indicators array that LoadingLayout built keeps its own
    // references to the views.
    target.loading_placeholder = null;
    target.text_loading_message = null;
    target.loading_indecator_1 = null;
    target.loading_indecator_2 = null;
    target.loading_indecator_3 = null;
    target.loading_indecator_4 = null;
    target.loading_indecator_5 = null;
    target.loading_indecator_6 = null;
    target.loading_indecator_7 = null;
    target.loading_indecator_8 = null;
    target.loading_indecator_9 = null;
  }
}
