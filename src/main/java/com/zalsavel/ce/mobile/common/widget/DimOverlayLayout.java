/*
 * Full-size overlay with two stacked children. The first is a dim layer tinted with black_overlay
 * whose alpha starts at 0. The second is a transparent, clickable layer added after it, so it sits
 * on top. setScreenAlpha fades the tint, and the fraction accessors move the whole overlay in
 * units of its own width or height, in the get/set shape that property animators look up by name.
 */
package com.zalsavel.ce.mobile.common.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalsavel.bpo.mobile.gmk.R;

public class DimOverlayLayout extends RelativeLayout {

	LinearLayout dimLayer;
	LinearLayout touchLayer;

	public DimOverlayLayout(Context context) {
		super(context);

		dimLayer = new LinearLayout(context);
		dimLayer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		dimLayer.setAlpha(0);
		dimLayer.setBackgroundColor(context.getResources().getColor(R.color.black_overlay));
		dimLayer.setClickable(false);
		addView(dimLayer);

		touchLayer = new LinearLayout(context);
		touchLayer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		touchLayer.setBackgroundColor(context.getResources().getColor(R.color.transparent));
		// Being clickable, this layer consumes the touches that reach it, so views under the
		// overlay do not get them.
		touchLayer.setClickable(true);
		addView(touchLayer);

	}

	// *************************** GETTER *****************************
	
	public float getScreenAlpha(){
		return dimLayer.getAlpha();
	}
	
	public float getXFraction() {
		final float posX = getX();
		final float width = getWidth();
		// Example: x = 540 with width 1080 gives 0.5; before layout the width is 0, and 0 is
		// returned instead of dividing by zero.
		return (width != 0) ? (posX / width) : 0;
	}

	public float getYFraction() {
		final float posY = getY();
		final float height = getHeight();
		return (height == 0) ? 0 : (posY / height);
	}

	// *************************** SETTER *****************************
	
	public void setScreenAlpha(float value){
		// The dim layer is raised above the touch layer before its alpha changes, so the tint is
		// drawn on top.
		dimLayer.bringToFront();
		dimLayer.setAlpha(value);
	}
	
	public void setXFraction(float xFraction) {
		final float width = getWidth();
		// Example: width 1080 and fraction -1 give x = -1080, one full width to the left; with
		// width 0 there is nothing to scale, so x is set to 9999.
		setX((width == 0) ? 9999 : (width * xFraction));
	}

	public void setYFraction(float yFraction) {
		final float height = getHeight();
		setY((height == 0) ? 9999 : (height * yFraction));
	}
}
