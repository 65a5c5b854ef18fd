/* Stand-in for the proprietary opus UI kit: its CustomEditText, an EditText that marks its input good or wrong with a text. */
package com.sds.opus.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;

public class CustomEditText extends EditText {

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the text beside the field with a green mark. */
    public void setGood(String text) {
        int size = Math.round(16 * getResources().getDisplayMetrics().density);
        ShapeDrawable mark = new ShapeDrawable(new OvalShape());
        mark.getPaint().setColor(Color.rgb(0x2E, 0x9E, 0x44));
        mark.setBounds(0, 0, size, size);
        setError(text, mark);
    }

    /** Shows the text beside the field with the error mark. */
    public void setError(String text) {
        super.setError(text);
    }

    /** Removes the good or error text. */
    public void clearState() {
        super.setError(null);
    }
}
