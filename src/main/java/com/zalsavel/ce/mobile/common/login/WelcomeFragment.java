/*
 * Shows a fixed welcome page. The fragment only inflates its layout without attaching it to the
 * container and adds no behavior of its own.
 */
package com.zalsavel.ce.mobile.common.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalsavel.bpo.mobile.gmk.R;
import com.zalsavel.ce.mobile.common.navigation.base.BasePageFragment;

public class WelcomeFragment extends BasePageFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.page_common_welcome, container, false);
    }
}
