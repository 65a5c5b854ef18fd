/*
 * Drives the ASN camera page on a simulated device with a back camera and flash support. The torch
 * menu items swap as each one is pressed. The page's view is detached and attached once, and
 * decoded barcodes are then handed straight to the barcode view's result handler, bypassing the
 * camera. A first decode adds a row and toasts Z00031, and decoding the same number again brings
 * the duplicate dialog naming it. Saving through StopPages then checks that the number reaches the
 * stop.
 */
package com.zalsavel.ce.mobile.tms.shipment;

import android.app.Fragment;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.zalsavel.bpo.mobile.gmk.R;
import com.zalsavel.ce.mobile.AppDriver;
import com.zalsavel.ce.mobile.AppTestBase;
import com.zalsavel.ce.mobile.ShellDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

import java.lang.reflect.Field;

import static com.zalsavel.ce.mobile.tms.shipment.StopPages.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 21: ASNs decoded by the camera view are checked and saved at the stop; the torch goes on and off. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ShipmentAsnCameraPageFragmentTest extends AppTestBase {
    @Test
    public void cameraDecodedAsnsAreCheckedAndSavedWithTorch() throws Exception {
        // A device with a back camera that has a flash.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        // The flash feature is set on the application's package manager before the page opens.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        StopPages app = new StopPages("SH24000102");
        shadowOf(app.main).clickMenuItem(R.id.tms_options_barcode);
        Fragment camera = AppDriver.waitForPage(app.main, ShipmentAsnCameraPageFragment.class);
        Menu menu = ((Toolbar) app.main.findViewById(R.id.main_toolbar)).getMenu();
        // Pressing "off" shows the "on" item and pressing "on" shows the "off" item, so the pair
        // swaps on each press.
        shadowOf(app.main).clickMenuItem(R.id.tms_options_flashlight_off);
        assertTrue(menu.findItem(R.id.tms_options_flashlight_on).isVisible());
        shadowOf(app.main).clickMenuItem(R.id.tms_options_flashlight_on);
        assertTrue(menu.findItem(R.id.tms_options_flashlight_off).isVisible());
        // the page's view is made again while the page stays, as when it comes back from the back stack
        app.main.getFragmentManager().beginTransaction().detach(camera).commitNow();
        app.main.getFragmentManager().beginTransaction().attach(camera).commitNow();
        decode(camera, "400000001");
        assertEquals(app.main.getString(R.string.Z00031), ShellDriver.toast());
        // Finding the row by its number shows that the first decode was added to the list.
        StopPages.row(camera, R.id.recyclerview_asn_camera, R.id.textview_asn_camera_number, "400000001");
        decode(camera, "400000001");
        dialog(app.main.getString(R.string.Z00023) + " (400000001)").getPositiveButton().performClick();
        app.saveAndReturn(camera, R.id.button_camera_save, "400000001");
    }

    /** Hands a decoded barcode to the view's result handler, as its decoder thread does. */
    private static void decode(Fragment camera, String text) throws Exception {
        // The barcode view is taken from the page's current view, so decode has to run after the
        // re-attach above.
        BarcodeView view = ((DecoratedBarcodeView) camera.getView().findViewById(R.id.zxing_barcode_scanner)).getBarcodeView();
        // resultHandler is private to BarcodeView, so it is reached by reflection.
        Field handler = BarcodeView.class.getDeclaredField("resultHandler");
        handler.setAccessible(true);
        // The message carries the library's decode-succeeded id and a BarcodeResult wrapping a
        // CODE_128 Result with only the text. It has no raw bytes, points or source data.
        Message.obtain((Handler) handler.get(view), com.google.zxing.client.android.R.id.zxing_decode_succeeded,
                new BarcodeResult(new Result(text, null, null, BarcodeFormat.CODE_128), null)).sendToTarget();
        // Idling the main looper delivers the message now, so the caller can check the toast and
        // the list right after decode returns.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
