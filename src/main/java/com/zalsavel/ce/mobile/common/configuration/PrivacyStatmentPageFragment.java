/*
 * Shows privacy-policy and terms text supplied through TermsAgreementService. After the base
 * onCreateView returns, both text views are made to scroll their own content and a status listener
 * is registered. Only the agreed callback fills the texts, using the first main privacy-info
 * entry. If the not-agreed callback runs instead, both views keep whatever text the layout gave
 * them.
 */
package com.zalsavel.ce.mobile.common.configuration;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.zalsavel.bpo.mobile.gmk.R;
import com.zalsavel.ce.mobile.common.navigation.base.BasePageFragment;
import com.zalsavel.ce.mobile.common.navigation.base.PageLayout;
import com.zalsavel.ce.mobile.common.terms.TermsAgreementService;
import com.zalsavel.ce.mobile.common.terms.vo.TermsAgreementSvo;
import com.zalsavel.ce.mobile.common.terms.vo.TermsContentVo;
import com.sds.opus.widget.TextView;

@PageLayout(layoutRes = R.layout.page_common_privacy_statment)
public class PrivacyStatmentPageFragment extends BasePageFragment {
    @BindView(R.id.textView_privacy_policy)
    TextView textView_privacy_policy;


    @BindView(R.id.textView_terms_of_service)
    TextView textView_terms_of_service;

    @Override
    public void initToolbar(Toolbar toolbar) {
        toolbar.setTitle(getString(R.string.app_privacy_policy_title));
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // ScrollingMovementMethod lets each TextView scroll its own long text by touch instead of
        // needing an enclosing scroll container.
        textView_privacy_policy.setMovementMethod(new ScrollingMovementMethod());
        textView_terms_of_service.setMovementMethod(new ScrollingMovementMethod());

        TermsAgreementService.getInstance().checkTermsIfPresent(new TermsAgreementService.AgreementStatusListener() {
            @Override
            public void onAgreed(TermsAgreementSvo terms) {
                // Only the entry at index 0 is displayed. Its summary fills the privacy-policy
                // view and its full consent text fills the terms-of-service view.
                TermsContentVo prsInfoMain = terms.getPrsInfoMain().get(0);
                textView_privacy_policy.setText(prsInfoMain.getPrsInfoConsentSummuryContent());
                textView_terms_of_service.setText(prsInfoMain.getPrsInfoConsentContent());
            }

            @Override
            public void onNotAgreed(TermsAgreementSvo terms) {

            }
        });
        return view;
    }

}
