/*
 * Example page that drives the device camera directly. It opens a camera by id, shows its live
 * image in a SurfaceView inside camera_preview, takes a still picture into an image view, and
 * uploads the JPEG bytes. showPreview sets camera and preview together, and releaseCamera clears
 * the camera. The flip button toggles cameraId between 0 and 1, then calls releaseCamera and
 * showPreview in that order. onCreateView opens the camera and onDestroyView releases it.
 */
package com.zalsavel.ce.mobile.example;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalsavel.bpo.mobile.gmk.R;
import com.zalsavel.ce.mobile.common.file.FileUploader;
import com.zalsavel.ce.mobile.common.file.vo.DAFileInfo;
import com.zalsavel.ce.mobile.common.navigation.base.BasePageFragment;
import com.zalsavel.ce.mobile.common.navigation.base.PageLayout;
import com.zalsavel.ce.mobile.common.util.DateUtil;
import com.zalsavel.ce.mobile.common.util.ToastUtil;
import com.sds.opus.widget.Button;

import java.io.IOException;

@PageLayout(layoutRes=R.layout.page_example_direct_camera_control)
public class DirectCameraControlExamplePageFragment extends BasePageFragment {


    @BindView(R.id.camera_preview) FrameLayout camera_preview;
    @BindView(R.id.image_pictureTaketn) ImageView image_pictureTaketn;
    Bitmap picture;
    byte[] pictureData;
    int cameraId;
    private Camera camera;
    private CameraPreview preview;
    String logTag;


    /**
     * Any failure to open, such as an id with no camera or a camera held elsewhere, is swallowed
     * and returned as null, which the callers check for.
     */
    public static Camera openCamera(int position) {

        Camera camera	= null;
        try {
            camera	= Camera.open(position);
        }
        catch(Exception e) {
        }

        return camera;
    }

    @Override
    public void  initToolbar(Toolbar toolbar) {
        toolbar.setTitle("Direct Camera Control");
    }

    /**
     * Opens the camera for cameraId and replaces any earlier preview view with a new one tied to
     * it. When the camera cannot be opened, the earlier view is removed and none replaces it.
     */
    public void  showPreview() {
        //기본 카메라로 처리함. front camera 에 대해서는 cameraId = 1을 넘겨야함
        camera		= openCamera(cameraId);
        // With no camera there is no preview, so the old view is still removed below but nothing
        // is added.
        preview	    = camera == null ? null : new CameraPreview(getActivity(), camera);
        // Clearing first keeps at most one preview in the frame, tied to the current camera.
        camera_preview.removeAllViews();
        if (preview != null) camera_preview.addView(preview);
    }

    /**
     * Does nothing to release when no camera is open. It has to be released before another camera
     * can be opened.
     */
    public void releaseCamera(){
        if (camera != null) camera.release();
        camera = null;
    }

    @OnClick(R.id.button_cemera_1)
    public void cameraFlipOnClick(Button button) {

        // Any id other than 0 flips back to 0, so after the first press cameraId stays within 0
        // and 1.
        if( cameraId == 0 ){
            cameraId = 1;
        }else{
            cameraId = 0;
        }
        // Example: with camera 0 open, a press sets cameraId to 1, releases camera 0 and then
        // opens camera 1; if camera 1 cannot be opened, the frame is left empty and camera stays
        // null.
        releaseCamera();
        showPreview();

    }

    @Override
    public
    @Nullable View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View  view	= super.onCreateView(inflater, container, savedInstanceState);
        // camera_preview has to be set before showPreview adds to it, so this runs only after
        // super.onCreateView.
        showPreview();

        return view;
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        // Releasing here frees the camera for other apps and for the next time this page creates
        // its view.
        releaseCamera();
    }

    @OnClick(R.id.button_cemera_2)
    public void takePictureOnClick(Button button) {
        // No camera could be opened, so there is nothing to take a picture with.
        if (camera == null) return;

        // Only the third callback is given, so data arrives as compressed JPEG bytes.
        camera.takePicture(null, null, new Camera.PictureCallback(){
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // Taking a picture stops the preview, and the next takePicture needs it running.
                camera.startPreview();

                BitmapFactory.Options options = new BitmapFactory.Options();
                // Example: a picture 3264 wide shown in an 800-wide view gives 3264 / 800 = 4 in
                // integer division, so the bitmap is decoded at a quarter size; BitmapFactory
                // rounds other values down to a power of two, so a ratio of 3 decodes at half
                // size.
                options.inSampleSize = camera.getParameters().getPictureSize().width / image_pictureTaketn.getMeasuredWidth();
                // The undecoded bytes are kept because upload sends them rather than the scaled
                // bitmap.
                pictureData = data;
                picture = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                image_pictureTaketn.setImageBitmap(picture);
            }
        });

    }

    @OnClick(R.id.button_upload)
    public void upload(Button button) {
        // picture is set only after a shot has been taken and decoded, so pressing upload before
        // that does nothing.
        if (picture != null) {
            // The name carries the current time to the second, and EXAMPLES is passed as the third
            // argument; the callback shows the stored file's name in a toast.
            String fileNameToUpload = "picture_" + DateUtil.formatNow("yyyyMMdd_HHmmss") + ".jpg";
            FileUploader.getInstance().upload(pictureData, fileNameToUpload, "EXAMPLES", new FileUploader.UploadCallback() {
                @Override
                public void onUploaded(DAFileInfo info) {
                    ToastUtil.showToast(getActivity(), info.getName());
                }
            });
        }

    }

    /**
     * Inner class, so it can log with the fragment's logTag.
     */
    public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

        private SurfaceHolder holder;
        private Camera camera;


        public CameraPreview(Context context, Camera camera) {
            super(context);
            this.camera	= camera;
            // The 90-degree rotation applies to the on-screen preview only, not to the captured
            // picture bytes.
            this.camera.setDisplayOrientation(90);

            holder	= getHolder();
            holder.addCallback(this);
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {

            try {
                // Once the surface exists the camera can draw into it, so the preview starts here.
                camera.setPreviewDisplay(holder);
                camera.startPreview();

            } catch (IOException e) {
                Log.d(logTag, "Error setting camera preview: " + e.getMessage());
            }
        }

        /**
         * Nothing is released here; the camera stays open until the fragment's releaseCamera runs.
         */
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            // With no surface there is nothing to draw on, so the restart is skipped.
            if (this.holder.getSurface() == null) {
                return;
            }

            try {
                // Stopping can fail when no preview is running; that is ignored because the next
                // block restarts the preview anyway.
                camera.stopPreview();
            }
            catch(Exception e) {
            }

            try {
                // Reattaching the holder and restarting picks up the surface's new format or size.
                camera.setPreviewDisplay(this.holder);
                camera.startPreview();
            }
            catch (Exception e) {
                Log.d(logTag, "Error starting camera preview: " + e.getMessage());
            }

        }
    }
}
