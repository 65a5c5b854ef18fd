/* Stand-in for the proprietary opus UI kit: SimpleDialog.Builder, which describes a dialog (title, message, content layout, buttons) and receives its button taps. */
package com.sds.opus.app;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.sds.opus.widget.Button;
import com.sds.opus.widget.TextView;

public final class SimpleDialog {

    private SimpleDialog() {
    }

    public static class Builder {

        private final int styleRes;
        private CharSequence title;
        private CharSequence message;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private CharSequence neutralText;
        private int contentLayout;
        private Dialog dialog;

        public Builder() {
            this(0);
        }

        public Builder(int styleRes) {
            this.styleRes = styleRes;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder message(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder positiveAction(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder negativeAction(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public Builder neutralAction(CharSequence text) {
            this.neutralText = text;
            return this;
        }

        /** A layout inflated between the message and the buttons. */
        public Builder contentView(int layout) {
            this.contentLayout = layout;
            return this;
        }

        /** The dialog last built from this builder, or null before it is shown. */
        public Dialog getDialog() {
            return dialog;
        }

        public void onPositiveActionClicked(AlertDialogFragment fragment) {
            fragment.dismiss();
        }

        public void onNegativeActionClicked(AlertDialogFragment fragment) {
            fragment.dismiss();
        }

        public void onNeutralActionClicked(AlertDialogFragment fragment) {
            fragment.dismiss();
        }

        /** Called once the dialog of the fragment has been built. */
        public void onDialogCreated(AlertDialogFragment fragment) {
        }

        Dialog build(Context context, final AlertDialogFragment fragment) {
            dialog = new Dialog(context, styleRes);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Context themed = dialog.getContext();
            float density = themed.getResources().getDisplayMetrics().density;
            int padding = Math.round(24 * density);

            LinearLayout root = new LinearLayout(themed);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(padding, padding, padding, padding / 3);

            TextView titleView = new TextView(themed);
            titleView.setTextSize(20);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setPadding(0, 0, 0, padding / 2);
            titleView.setText(title);
            titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
            root.addView(titleView);

            TextView messageView = new TextView(themed);
            messageView.setTextSize(16);
            messageView.setText(message);
            messageView.setVisibility(message == null ? View.GONE : View.VISIBLE);
            root.addView(messageView);

            if (contentLayout != 0) {
                FrameLayout content = new FrameLayout(themed);
                LayoutInflater.from(themed).inflate(contentLayout, content, true);
                root.addView(content, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            }

            LinearLayout buttons = new LinearLayout(themed);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            buttons.setGravity(Gravity.END);
            buttons.setPadding(0, padding / 2, 0, 0);
            dialog.neutralButton = addButton(buttons, neutralText);
            dialog.negativeButton = addButton(buttons, negativeText);
            dialog.positiveButton = addButton(buttons, positiveText);
            root.addView(buttons);

            dialog.neutralButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNeutralActionClicked(fragment);
                }
            });
            dialog.negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNegativeActionClicked(fragment);
                }
            });
            dialog.positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPositiveActionClicked(fragment);
                }
            });

            dialog.setContentView(root);
            return dialog;
        }

        private static Button addButton(LinearLayout bar, CharSequence text) {
            Button button = new Button(bar.getContext());
            button.setText(text);
            button.setVisibility(text == null ? View.GONE : View.VISIBLE);
            bar.addView(button, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return button;
        }
    }
}
