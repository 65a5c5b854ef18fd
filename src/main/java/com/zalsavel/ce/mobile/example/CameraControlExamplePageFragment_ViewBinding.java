/*
 * Binds CameraControlExamplePageFragment's image view and its two camera buttons to views found
 * under a source view. Each click is forwarded with the clicked view cast to Button. Both button
 * views are kept so unbind can detach their listeners.
 */
package com.zalsavel.ce.mobile.example;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsavel.bpo.mobile.gmk.R;
import com.sds.opus.widget.Button;

public class CameraControlExamplePageFragment_ViewBinding implements Unbinder {
  private CameraControlExamplePageFragment target;

  private View cameraButton;

  private View saveButton;

  @UiThread
  public CameraControlExamplePageFragment_ViewBinding(final CameraControlExamplePageFragment target, View source) {
    this.target = target;

    target.image_circle = Utils.findRequiredViewAsType(source, R.id.image_circle, "field 'image_circle'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.button_camera, "method 'onCameraOnClick'");
    cameraButton = view;
    cameraButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to the Button parameter, and throws with a message
        // naming the method when the view has another type.
        target.onCameraOnClick(Utils.castParam(p0, "doClick", 0, "onCameraOnClick", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.button_cemera_2, "method 'saveWithGivenPath'");
    saveButton = view;
    saveButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveWithGivenPath(Utils.castParam(p0, "doClick", 0, "saveWithGivenPath", 0, Button.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraControlExamplePageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image_circle = null;

    // The listeners are removed after the fields are cleared, so the buttons no longer call into
    // the fragment.
    cameraButton.setOnClickListener(null);
    cameraButton = null;
    saveButton.setOnClickListener(null);
    saveButton = null;
  }
}
