/*
 * Shows or hides the soft keyboard for a view through the activity's InputMethodManager.
 */
package com.zalsavel.ce.mobile.common.util;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil {

    public static void showKeyboard(Activity activity, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Focus is requested first because showSoftInput acts on the focused view. SHOW_FORCED
        // keeps the keyboard up until it is hidden explicitly.
        view.requestFocus();
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    public static void hideKeyboard(Activity activity, View view, int hideFlag) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Only the view's window token is used, so any view attached to the window works.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), hideFlag);
    }

    public static void hideKeyboardDefault(Activity activity, View view) {
        hideKeyboard(activity, view, 0);
    }
}
