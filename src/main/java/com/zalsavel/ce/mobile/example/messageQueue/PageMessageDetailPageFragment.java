/*
 * Shows a text field and a send button. When the button is clicked, the typed text is wrapped in a
 * PageArg with key 0 and registered with the navigator under PageRoute.exampleMessage. The page
 * then navigates to that route, and the keyboard is hidden.
 */
package com.zalsavel.ce.mobile.example.messageQueue;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalsavel.bpo.mobile.gmk.R;
import com.zalsavel.ce.mobile.common.navigation.base.BasePageFragment;
import com.zalsavel.ce.mobile.common.navigation.base.PageArg;
import com.zalsavel.ce.mobile.common.navigation.base.PageLayout;
import com.zalsavel.ce.mobile.common.navigation.base.PageRoute;
import com.zalsavel.ce.mobile.common.util.KeyboardUtil;
import com.sds.opus.widget.Button;
import com.sds.opus.widget.CustomEditText;

/**
 * <PRE>
 *
 * 1. PageMessageDetailPageFragment.java 개요
 * 페이지 Fragment Detail - PageLayout, PageTitle, UI 생성 작업
 *
 * </PRE>
 */
@PageLayout(layoutRes = R.layout.page_example_message_bus)
public class PageMessageDetailPageFragment extends BasePageFragment {
    @BindView(R.id.button_action) Button button_action;
    @BindView(R.id.text_input_message) CustomEditText text_input_message;


    @Override
    public void initToolbar(Toolbar toolbar) {
        toolbar.setTitle("메시지 디테일 ");
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super.onCreateView must bind the views, because text_input_message and button_action are
        // used right after it.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The field and button can be reset only after the base class's onCreateView has bound
        // them.
        text_input_message.setText("");

        button_action.setText("메시지 전송하기..");
        return rootView;
    }

    @OnClick(R.id.button_action)
    public void pushMessage(Button pageButton) {
        // 입력한 메시지를 마스터 페이지로 전달
        PageArg arg = new PageArg(0, text_input_message.getText().toString());
        // registerItem runs before navigateTo, so the argument is already held for
        // PageRoute.exampleMessage when navigation to that route starts. An empty field still
        // sends an empty string.
        navigator.registerItem(PageRoute.exampleMessage, arg);
        navigator.navigateTo(PageRoute.exampleMessage, null);
        // The clicked button supplies the view the keyboard helper works from.
        KeyboardUtil.hideKeyboardDefault(getActivity(), pageButton);

    }

}
