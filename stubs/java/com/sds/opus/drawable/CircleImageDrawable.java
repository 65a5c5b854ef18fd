/* Stand-in for the proprietary opus UI kit: its CircleImageDrawable, an ImageView that shows its image in a circle. */
package com.sds.opus.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleImageDrawable extends ImageView {

    private final Path circle = new Path();

    public CircleImageDrawable(Context context) {
        super(context);
    }

    public CircleImageDrawable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageDrawable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        circle.reset();
        circle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(circle);
        super.onDraw(canvas);
        canvas.restore();
    }
}
