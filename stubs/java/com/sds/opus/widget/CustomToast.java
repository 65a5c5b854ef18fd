/* Stand-in for the proprietary opus UI kit: its CustomToast, a Toast whose view is a LinearLayout holding a TextView. */
package com.sds.opus.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;
import android.widget.Toast;

public class CustomToast extends Toast {

    public CustomToast(Context context) {
        super(context);
    }

    public static CustomToast makeText(Context context, String text, int duration) {
        float density = context.getResources().getDisplayMetrics().density;
        int padding = Math.round(12 * density);

        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setText(text);

        GradientDrawable background = new GradientDrawable();
        background.setColor(0xE0323232);
        background.setCornerRadius(20 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setBackground(background);
        layout.setPadding(padding * 2, padding, padding * 2, padding);
        layout.addView(textView);

        CustomToast toast = new CustomToast(context);
        toast.setView(layout);
        toast.setDuration(duration);
        return toast;
    }
}
