/* Stand-in for the proprietary opus UI kit: AlertDialogFragment, an android.app.DialogFragment that shows the dialog its SimpleDialog.Builder describes. */
package com.sds.opus.app;

import android.app.DialogFragment;
import android.os.Bundle;

public class AlertDialogFragment extends DialogFragment {

    private SimpleDialog.Builder builder;

    public static AlertDialogFragment newInstance(SimpleDialog.Builder builder) {
        AlertDialogFragment fragment = new AlertDialogFragment();
        fragment.builder = builder;
        return fragment;
    }

    @Override
    public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = builder.build(getActivity(), this);
        builder.onDialogCreated(this);
        return dialog;
    }

    @Override
    public Dialog getDialog() {
        return (Dialog) super.getDialog();
    }
}
