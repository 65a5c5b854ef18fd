/*
 * Master page of the message example. Its action button opens the detail page, and any arguments
 * handed to handleArgs appear as "key:value" toasts. A switch decides whether going back is
 * allowed, and a second button opens the session-expired dialog. It uses the same layout as the
 * detail page, so after the base class binds the views, onCreateView hides the unused text field,
 * relabels the shared button and enables options-menu callbacks.
 */
package com.zalsavel.ce.mobile.example.messageQueue;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalsavel.bpo.mobile.gmk.R;
import com.zalsavel.ce.mobile.common.log.ErrorDialogManager;
import com.zalsavel.ce.mobile.common.navigation.base.BasePageFragment;
import com.zalsavel.ce.mobile.common.navigation.base.PageArg;
import com.zalsavel.ce.mobile.common.navigation.base.PageLayout;
import com.zalsavel.ce.mobile.common.navigation.base.PageRoute;
import com.zalsavel.ce.mobile.common.network.CelloServiceVo;
import com.zalsavel.ce.mobile.common.util.ToastUtil;
import com.sds.opus.widget.Button;
import com.sds.opus.widget.CustomEditText;
import com.sds.opus.widget.Switch;

import java.util.List;

/**
 * <PRE>
 *
 * 1. PageMessageMasterPageFragment.java 개요
 * 페이지 Fragment Master - PageLayout, PageTitle, UI 생성 작업
 *
 * </PRE>
 */
@PageLayout(layoutRes = R.layout.page_example_message_bus)
public class PageMessageMasterPageFragment extends BasePageFragment {

    @BindView(R.id.button_action) Button button_action;
    @BindView(R.id.text_input_message) CustomEditText text_input_message;
    @BindView(R.id.switches_goback_switch) Switch switches_goback_switch;


    @Override
    public void initToolbar(Toolbar toolbar) {
        toolbar.setTitle("메시지 마스터 ");
    }
    Handler handler = null;

    @Override
    public void handleArgs(List<PageArg> pageArgList) {

        // Each argument gives its own toast, and an empty list shows nothing. For example, key 0
        // with text "hi" produces the toast "0:hi".
        for (PageArg pageArg : pageArgList) {
            String msg = pageArg.key+":"+pageArg.value;
            Log.d("메인메인 ", pageArg.value+"");
            Log.d("메인메인 ", pageArg.value+"");
            Log.d("메인메인 ", pageArg.value+"");
            Log.d("메인메인 ", pageArg.value+"");

            ToastUtil.showToast(getActivity(), msg);
        }
    }

    @Override
    public boolean isRetainable() {
        // When the go-back switch is on, this toasts a warning and returns false. When the switch
        // is off, it returns true without a toast.
        boolean backpressLock = switches_goback_switch.isChecked();

        if (backpressLock) {
            ToastUtil.showToast(getActivity(), "뒤로돌아가기 금지");
        }

        return !backpressLock;
    }

    @OnClick(R.id.button_action)
    public void goToDetail() {
        navigator.navigateTo(PageRoute.exampleMessageDetail, null);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates through the activity's menu inflater rather than the one passed in. This
        // callback runs only because onCreateView calls setHasOptionsMenu(true).
        getActivity().getMenuInflater().inflate(R.menu.tms_options_barcode, menu);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        text_input_message.setText("");
        text_input_message.setVisibility(View.GONE);
        setHasOptionsMenu(true);

        button_action.setText("상세화면으로");
        return rootView;
    }

    @OnClick(R.id.button_session_timeout)
    public void onSessionTimeout() {
        // A fresh, unfilled CelloServiceVo is passed as the request for the session-expired
        // dialog.
        CelloServiceVo requestCriteria = new CelloServiceVo();

        ErrorDialogManager.getInstance().showSessionExpired(requestCriteria);
    }

}
