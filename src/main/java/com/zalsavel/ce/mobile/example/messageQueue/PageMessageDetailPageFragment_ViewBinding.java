/*
 * Binds the detail fragment's text field and button from a root view, and routes button clicks to
 * pushMessage with the clicked view cast to Button. Construction fails if either id is missing
 * from the layout or holds a view of another type. unbind clears the fragment's view fields and
 * the click listener, and it may run only once per binding.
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

public class PageMessageDetailPageFragment_ViewBinding implements Unbinder {
  private PageMessageDetailPageFragment target;

  private View buttonActionView;

  @UiThread
  public PageMessageDetailPageFragment_ViewBinding(final PageMessageDetailPageFragment target,
      View source) {
    this.target = target;

    View view;
    target.text_input_message = Utils.findRequiredViewAsType(source, R.id.text_input_message, "field 'text_input_message'", CustomEditText.class);
    view = Utils.findRequiredView(source, R.id.button_action, "field 'button_action' and method 'pushMessage'");
    target.button_action = Utils.castView(view, R.id.button_action, "field 'button_action'", Button.class);
    buttonActionView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before doClick is reached.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.pushMessage(Utils.castParam(clickedView, "doClick", 0, "pushMessage", 0, Button.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PageMessageDetailPageFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding must be paired with
    // exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_input_message = null;
    target.button_action = null;

    buttonActionView.setOnClickListener(null);
    buttonActionView = null;
  }
}
