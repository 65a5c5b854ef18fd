package com.zalsavel.ce.mobile;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper for the main shell: the clock moved on so animations end, the shown
 * dialog and toast, and clicks inside the current page (pages stay stacked in one container, so
 * an id is looked up in the page, not the activity).
 */
public final class ShellDriver {
    private ShellDriver() {
    }

    /** Moves the main looper's clock on so that view, drawer and page animations finish. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    /** Lets the activity draw frames while the clock moves on (a drawer slides while it is drawn). */
    public static void frames(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(canvas);
        }
    }

    public static void click(Fragment page, int id) {
        page.getView().findViewById(id).performClick();
        settle();
    }

    /** The dialog shown last, as the app's opus Dialog (its buttons run the builder's callbacks). */
    public static com.sds.opus.app.Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? (com.sds.opus.app.Dialog) dialog : null;
    }

    /** All texts a view shows, one per line (dialogs and toasts carry no view ids). */
    public static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    public static String dialogText() {
        return dialog() == null ? "" : texts(dialog().getWindow().getDecorView());
    }

    /** The text of the latest toast (the app's toasts are custom views). */
    public static String toast() {
        return ShadowToast.getLatestToast() == null ? "" : texts(ShadowToast.getLatestToast().getView()).trim();
    }
}
