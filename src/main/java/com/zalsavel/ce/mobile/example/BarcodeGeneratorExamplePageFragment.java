/*
 * Example page that turns the text typed in the edit box into a barcode image when the generate
 * button is pressed, then shows the image and a success toast. The layout comes from the
 * PageLayout annotation, and the toolbar title comes from app_barcode_title.
 */
package com.zalsavel.ce.mobile.example;

import android.graphics.Bitmap;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalsavel.bpo.mobile.gmk.R;
import com.zalsavel.ce.mobile.common.navigation.base.BasePageFragment;
import com.zalsavel.ce.mobile.common.navigation.base.PageLayout;
import com.zalsavel.ce.mobile.common.util.BarcodeUtil;
import com.zalsavel.ce.mobile.common.util.ToastUtil;
import com.sds.opus.widget.Button;
import com.sds.opus.widget.EditText;

@PageLayout(layoutRes = R.layout.page_example_barcode_generator)
public class BarcodeGeneratorExamplePageFragment extends BasePageFragment {

	@BindView(R.id.editText_barcode_text)	EditText editText_barcode_text;
	@BindView(R.id.imageView_barcode)	ImageView imageView_barcode;
	@BindView(R.id.button_barcode_generate)	Button button_barcode_generate;

	@Override
	public void initToolbar(Toolbar toolbar) {
		toolbar.setTitle(getString(R.string.app_barcode_title));
	}

	@OnClick(R.id.button_barcode_generate)
	public void onGenerateButtonClick() {
		// The text is passed exactly as entered, with the fixed size arguments 750 and 250, and
		// the result goes straight into the image view.
		Bitmap barcode = BarcodeUtil.createBarcode(editText_barcode_text.getText().toString(), 750, 250);
		imageView_barcode.setImageBitmap(barcode);
		// invalidate asks the image view to redraw with the new bitmap.
		imageView_barcode.invalidate();

		// 생성됨 토스트 메시지 띄움
		// 텍스트 입력창에는 할 일 없음
		ToastUtil.showToast(getActivity(), getString(R.string.app_barcode_gen_success));
	}

}
