/*
 * Example page that takes a photo through the system camera app in two ways and shows it in
 * image_circle. The first button asks only for a thumbnail returned in the result intent. The
 * second first creates an empty file under the app's external Pictures directory and records its
 * path in imageUri. It then passes a FileProvider URI so the camera writes the full image there.
 * Both use request code 1, and onActivityResult tells them apart by whether the result carries
 * extras.
 */
package com.zalsavel.ce.mobile.example;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalsavel.bpo.mobile.gmk.R;
import com.zalsavel.ce.mobile.common.navigation.base.BasePageFragment;
import com.zalsavel.ce.mobile.common.navigation.base.PageLayout;
import com.zalsavel.ce.mobile.common.util.ToastUtil;
import com.sds.opus.widget.Button;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

@PageLayout(layoutRes= R.layout.page_example_camera_control)
public class CameraControlExamplePageFragment extends BasePageFragment {

    String	imageUri;
    @BindView(R.id.image_circle)	ImageView image_circle;


    private File createImageFile() throws IOException {

        // The stamp follows yyyyMMdd_HHmmss, and createTempFile adds its own random digits after
        // the prefix, so two files made in the same second still get distinct names.
        String	   timeStamp	= new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String	   imageFileName	= "JPEG_" + timeStamp + "_";
        File         storageDir	= getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File         image	= File.createTempFile(imageFileName, ".jpg", storageDir);
        // The path is saved as a file: URI string, which onActivityResult loads once the camera
        // has written the photo.
        imageUri	= "file:" + image.getAbsolutePath();

        return image;

    }

    @Override
    public void initToolbar(Toolbar toolbar) {

        toolbar.setTitle(getString(R.string.app_camera_control));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if(requestCode == 1) {
            Log.d("결과 코드", resultCode + "");
            // Without EXTRA_OUTPUT the camera app returns a small thumbnail in the "data" extra.
            // With EXTRA_OUTPUT the image goes to the file at imageUri instead, and the intent may
            // come without extras. A cancel without extras changes nothing.
            if(data != null && data.getExtras() != null){
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                image_circle.setImageBitmap(bitmap);

            } else if(resultCode == Activity.RESULT_OK && imageUri != null) {
                image_circle.setImageURI(Uri.parse(imageUri));
            }
        }

    }

    @OnClick(R.id.button_camera)
    public void onCameraOnClick(Button button) {

		Intent takePictureIntent	= new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no app handles the capture intent, and then the click
        // does nothing.
        if(takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(takePictureIntent, 1);
        }
    }

    @OnClick(R.id.button_cemera_2)
    public void saveWithGivenPath(Button button) {
		Intent takePictureIntent	= new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		if(takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
			File photoFile	= null;
			try {
				photoFile	= createImageFile();
			}
			catch(IOException e) {
				// Without a file no camera is started, so this toast is all the user sees.
				ToastUtil.showToast(getActivity(), getString(R.string.Z00042));
			}

			if(photoFile != null) {
				// getUriForFile needs this authority to match a provider declared for the app
				// whose paths cover the Pictures directory, or it throws.
				Uri  photoUri	= FileProvider.getUriForFile(getActivity(), "com.zalsavel.ce.mobile.fileProvider", photoFile);
				takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
				startActivityForResult(takePictureIntent, 1);
			}
		}
    }
}
