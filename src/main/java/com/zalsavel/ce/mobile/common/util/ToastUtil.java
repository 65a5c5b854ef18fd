/*
 * Shows short CustomToast messages, either with default styling or with a chosen text size.
 */
package com.zalsavel.ce.mobile.common.util;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsavel.ce.mobile.common.navigation.base.BasePageFragment;
import com.sds.opus.widget.CustomToast;

public class ToastUtil {

  /**
   * 토스트 메시지를 띄위는 함수.
   */
  public static void showToast(Context context, String msg) {

    CustomToast toast = CustomToast
        .makeText(context, msg, Toast.LENGTH_SHORT);
    toast.show();
  }

  public static void showToastWithSize(Context context, String msg, int textSize) {

    CustomToast toast = CustomToast
        .makeText(context, "", Toast.LENGTH_SHORT);
    // Assumes the toast's view is a LinearLayout whose first child is the message TextView. The
    // text is set after creation so the new size applies to it, and setTextSize takes sp units.
    LinearLayout toastLayout = (LinearLayout) toast.getView();
    TextView toastTV = (TextView) toastLayout.getChildAt(0);
    toastTV.setTextSize(textSize);
    toastTV.setText(msg);
    toast.show();
  }

  public static void showToast(final BasePageFragment fragment, final String message) {

    // Skips the toast when the fragment is detached or has no activity, so late callbacks show
    // nothing. Otherwise the text is shown at 16 sp.
    if (fragment != null && fragment.getActivity() != null && fragment.isAdded()) {
      ToastUtil.showToastWithSize(fragment.getActivity(), message, 16);
    }
  }
}
