/*
 * Shows a loading panel with a message and one of nine indicator views picked at random. Both
 * constructors inflate the shared layout into this view and bind the fields with ButterKnife. They
 * then collect the nine indicators into the array that showLoading draws from. hideLoading only
 * hides the panel and leaves the indicators as they were.
 */
package com.zalsavel.ce.mobile.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalsavel.bpo.mobile.gmk.R;
import com.zalsavel.ce.mobile.common.util.RandomHolder;
import com.zalsavel.ce.mobile.common.util.StringUtil;
import com.wang.avi.AVLoadingIndicatorView;

public class LoadingLayout extends LinearLayout {

	@BindView(R.id.loading_placeholder) LinearLayout loading_placeholder;
	@BindView(R.id.text_loading_message) TextView text_loading_message;

	@BindView(R.id.loading_indecator_1) AVLoadingIndicatorView loading_indecator_1;
	@BindView(R.id.loading_indecator_2) AVLoadingIndicatorView loading_indecator_2;
	@BindView(R.id.loading_indecator_3) AVLoadingIndicatorView loading_indecator_3;
	@BindView(R.id.loading_indecator_4) AVLoadingIndicatorView loading_indecator_4;
	@BindView(R.id.loading_indecator_5) AVLoadingIndicatorView loading_indecator_5;
	@BindView(R.id.loading_indecator_6) AVLoadingIndicatorView loading_indecator_6;
	@BindView(R.id.loading_indecator_7) AVLoadingIndicatorView loading_indecator_7;
	@BindView(R.id.loading_indecator_8) AVLoadingIndicatorView loading_indecator_8;
	@BindView(R.id.loading_indecator_9) AVLoadingIndicatorView loading_indecator_9;

	AVLoadingIndicatorView[] indicators = null;

	Context context;

	public LoadingLayout(Context context) {
		super(context);
		// Inflating with this as the root attaches the layout's views here and returns this, so
		// the bindings resolve inside this view.
		ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.view_common_loading_layout, this));
		// The array is built after bind because the indicator fields are still null before it.
		indicators = new AVLoadingIndicatorView[]{
				loading_indecator_1, loading_indecator_2, loading_indecator_3,
				loading_indecator_4, loading_indecator_5, loading_indecator_6,
				loading_indecator_7, loading_indecator_8, loading_indecator_9
		};
		this.context = context;
	}

	public LoadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.view_common_loading_layout, this));
		indicators = new AVLoadingIndicatorView[]{
				loading_indecator_1, loading_indecator_2, loading_indecator_3,
				loading_indecator_4, loading_indecator_5, loading_indecator_6,
				loading_indecator_7, loading_indecator_8, loading_indecator_9
		};
		this.context = context;
	}

	public void hideLoading() {
		loading_placeholder.setVisibility(GONE);
	}

	public void showLoading(String message) {
		// Every indicator is hidden first, so only the newly picked one stays visible across
		// repeated calls.
		for (AVLoadingIndicatorView indicatorView : indicators) {
			indicatorView.setVisibility(GONE);
		}

		// nextInt(9) gives 0 to 8; for example, 4 shows loading_indecator_5.
		int index = RandomHolder.getRandom().nextInt(indicators.length);
		indicators[index].setVisibility(VISIBLE);

		// A message that StringUtil.isEmpty reports as empty is replaced by the common_loading
		// string, which needs the context kept by the constructor.
		text_loading_message.setText(StringUtil.isEmpty(message) ? context.getString(R.string.common_loading) : message);
		loading_placeholder.setVisibility(VISIBLE);
	}
}
