/*
 * Binds DirectCameraControlExamplePageFragment's preview frame and picture view, and routes its
 * flip, shoot and upload buttons to cameraFlipOnClick, takePictureOnClick and upload. Each button
 * view is kept in its own field so unbind can detach its listener after the fragment's fields are
 * cleared. All lookups are relative to the source view, so the same id can name a different button
 * in another page.
 */
package com.zalsavel.ce.mobile.example;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsavel.bpo.mobile.gmk.R;
import com.sds.opus.widget.Button;

public class DirectCameraControlExamplePageFragment_ViewBinding implements Unbinder {
  private DirectCameraControlExamplePageFragment target;

  private View cameraFlipButton;

  private View takePictureButton;

  private View uploadButton;

  @UiThread
  public DirectCameraControlExamplePageFragment_ViewBinding(final DirectCameraControlExamplePageFragment target,
      View source) {
    this.target = target;

    target.camera_preview = Utils.findRequiredViewAsType(source, R.id.camera_preview, "field 'camera_preview'", FrameLayout.class);
    target.image_pictureTaketn = Utils.findRequiredViewAsType(source, R.id.image_pictureTaketn, "field 'image_pictureTaketn'", ImageView.class);
    View view;
    // The description names only the method, since these buttons have no matching field in the
    // fragment.
    view = Utils.findRequiredView(source, R.id.button_cemera_1, "method 'cameraFlipOnClick'");
    cameraFlipButton = view;
    // Debouncing keeps a double tap from flipping twice, which would release and reopen the camera
    // two times.
    cameraFlipButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cameraFlipOnClick(Utils.castParam(p0, "doClick", 0, "cameraFlipOnClick", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.button_cemera_2, "method 'takePictureOnClick'");
    takePictureButton = view;
    takePictureButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takePictureOnClick(Utils.castParam(p0, "doClick", 0, "takePictureOnClick", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.button_upload, "method 'upload'");
    uploadButton = view;
    uploadButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.upload(Utils.castParam(p0, "doClick", 0, "upload", 0, Button.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DirectCameraControlExamplePageFragment target = this.target;
    // A second unbind throws here rather than touching listeners on views that were already
    // dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.camera_preview = null;
    target.image_pictureTaketn = null;

    cameraFlipButton.setOnClickListener(null);
    cameraFlipButton = null;
    takePictureButton.setOnClickListener(null);
    takePictureButton = null;
    uploadButton.setOnClickListener(null);
    uploadButton = null;
  }
}
