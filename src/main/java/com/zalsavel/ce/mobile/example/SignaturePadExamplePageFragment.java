/*
 * A signature capture page that saves the drawn signature as an image or vector file and uploads
 * it as JPEG bytes. onCreateView binds a listener on the pad and starts the save, upload and clear
 * buttons disabled. The listener enables those buttons once something is signed and disables them
 * when the pad is cleared. Both save buttons go through showSaveResult, which picks the file type
 * by button id and toasts success or failure. The upload toasts the name from the returned file
 * info.
 */
package com.zalsavel.ce.mobile.example;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalsavel.bpo.mobile.gmk.R;
import com.zalsavel.ce.mobile.common.file.FileUploader;
import com.zalsavel.ce.mobile.common.file.vo.DAFileInfo;
import com.zalsavel.ce.mobile.common.navigation.base.BasePageFragment;
import com.zalsavel.ce.mobile.common.navigation.base.PageLayout;
import com.zalsavel.ce.mobile.common.util.DateUtil;
import com.zalsavel.ce.mobile.common.util.FileUtil;
import com.zalsavel.ce.mobile.common.util.SignatureFileUtil;
import com.zalsavel.ce.mobile.common.util.ToastUtil;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.sds.opus.widget.Button;

@PageLayout(layoutRes = R.layout.page_example_signature_pad)
public class SignaturePadExamplePageFragment extends BasePageFragment {

    private FileUploader fileManager = FileUploader.getInstance();

    /**
     * Static, so it is formatted once when the class loads. Every save and upload in the same
     * process passes the same 15-character stamp, so repeated saves pass the same name.
     */
    private static String timestamp = DateUtil.formatNow("yyyyMMdd_HHmmss");

    @BindView(R.id.signature_pad)
    SignaturePad signature_pad;

    @BindView(R.id.button_save_signature_image)
    Button button_save_signature_image;

    @BindView(R.id.button_save_signature_vector)
    Button button_save_signature_vector;

    @BindView(R.id.button_clear_signature)
    Button button_clear_signature;

    @BindView(R.id.button_upload_signature)
    Button button_upload_signature;

    private void showSaveResult(int id) {
        boolean isOK = saveSignatureForButton(id);

        if (isOK) {
            ToastUtil.showToast(getActivity(), getString(R.string.common_save) + " " + getString(R.string.common_success));
        } else {
            ToastUtil.showToast(getActivity(), getString(R.string.common_save) + " " + getString(R.string.common_fail));
        }
    }

    /**
     * The clear button is toggled with the others, so it stays disabled until the pad reports a
     * signature.
     */
    private void setSaveButtonsEnabled(final boolean isEnabled) {
        button_save_signature_image.setEnabled(isEnabled);
        button_save_signature_vector.setEnabled(isEnabled);
        button_upload_signature.setEnabled(isEnabled);
        button_clear_signature.setEnabled(isEnabled);
    }

    private void bindSignatureListener() {
        signature_pad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {
            }

            @Override
            public void onSigned() {
                setSaveButtonsEnabled(true);
            }

            @Override
            public void onClear() {
                setSaveButtonsEnabled(false);
            }
        });
    }

    /**
     * Only the two save button ids produce a file; any other id leaves isOK false, which
     * showSaveResult reports as a failure.
     */
    private boolean saveSignatureForButton(int buttonId) {
        boolean isOK = false;

        if (buttonId == R.id.button_save_signature_image) {
            isOK = SignatureFileUtil.saveSignatureFile(getActivity(), SignatureFileUtil.getSignatureJpgFile(signature_pad, "SIGNATURE_IMAGE_" + timestamp));
        } else if (buttonId == R.id.button_save_signature_vector) {
            isOK = SignatureFileUtil.saveSignatureFile(getActivity(), SignatureFileUtil.getSignatureSvgFile(signature_pad, "SIGNATURE_VECTOR_" + timestamp));
        }

        return isOK;
    }

    @Override
    public void initToolbar(Toolbar toolbar) {
        toolbar.setTitle(getString(R.string.app_signature_pad));
    }

    @OnClick(R.id.button_clear_signature)
    public void onClearSignaturePadClick() {
        signature_pad.clear();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Runs after super.onCreateView because it needs signature_pad bound; the buttons then
        // start disabled since the pad is empty.
        bindSignatureListener();
        setSaveButtonsEnabled(false);
        return view;
    }

    @OnClick(R.id.button_save_signature_image)
    public void onSaveSignaturePadToImageClick() {
        showSaveResult(R.id.button_save_signature_image);
    }

    @OnClick(R.id.button_save_signature_vector)
    public void onSaveSignaturePadToVectorClick() {
        showSaveResult(R.id.button_save_signature_vector);
    }

    @OnClick(R.id.button_upload_signature)
    public void onUploadSignatureClick() {
        // Uploads the pad's current bitmap as JPEG bytes under "SIGNATURE_IMAGE_<timestamp>.jpg",
        // with "SAMPLE" passed as given. The callback overrides onUploaded only and toasts the
        // stored file's name.
        fileManager.upload(FileUtil.toJpegBytes(signature_pad.getSignatureBitmap()), "SIGNATURE_IMAGE_" + timestamp + ".jpg", "SAMPLE", new FileUploader.UploadCallback() {
            @Override
            public void onUploaded(DAFileInfo daFileInfo) {
                ToastUtil.showToast(getActivity(), daFileInfo.getName());
            }
        });
    }
}
