/* Stand-in for the proprietary opus UI kit: its Dialog, an android.app.Dialog with title, message, optional content and three action buttons. */
package com.sds.opus.app;

import android.content.Context;

import com.sds.opus.widget.Button;

public class Dialog extends android.app.Dialog {

    Button positiveButton;
    Button negativeButton;
    Button neutralButton;

    public Dialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public Button getPositiveButton() {
        return positiveButton;
    }

    public Button getNegativeButton() {
        return negativeButton;
    }

    public Button getNeutralButton() {
        return neutralButton;
    }
}
