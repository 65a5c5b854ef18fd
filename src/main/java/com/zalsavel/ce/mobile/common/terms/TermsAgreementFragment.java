/*
 * Screen that asks for consent to the personal-information terms during login. When the view is
 * created it asks TermsAgreementService for the consent status. If consent is already recorded it
 * moves straight on to the passcode step; otherwise it shows the terms text for the device
 * language. Agreeing marks that entry as consented, saves it, and then moves on; disagreeing
 * returns to the start screen. selectedTerms links these steps: showTerms sets it and onClickAgree
 * sends it.
 */
package com.zalsavel.ce.mobile.common.terms;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalsavel.bpo.mobile.gmk.R;
import com.zalsavel.ce.mobile.common.login.LoginNavigator;
import com.zalsavel.ce.mobile.common.navigation.base.BasePageFragment;
import com.zalsavel.ce.mobile.common.navigation.base.PageLayout;
import com.zalsavel.ce.mobile.common.terms.vo.TermsAgreementSaveSvo;
import com.zalsavel.ce.mobile.common.terms.vo.TermsAgreementSvo;
import com.zalsavel.ce.mobile.common.terms.vo.TermsContentVo;
import com.sds.opus.widget.Button;
import com.sds.opus.widget.TextView;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@PageLayout(layoutRes = R.layout.page_common_terms)
public class TermsAgreementFragment extends BasePageFragment {

    @BindView(R.id.button_terms_agree) Button button_terms_agree;
    @BindView(R.id.button_terms_disagree) Button button_terms_disagree;
    @BindView(R.id.textView_terms_contents) TextView textView_terms_contents;

    private TermsContentVo selectedTerms = null;
    private LoginNavigator loginManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        loginManager = new LoginNavigator(getActivity());

        showMessage("");
        TermsAgreementService.getInstance().checkConsent(new TermsAgreementService.AgreementStatusListener() {
            @Override
            public void onAgreed(TermsAgreementSvo svo) {
                hideProgress();
                Log.e("개인정보 활용 동의", "?? 동의가 되어 있는데 왜 이화면으로 왔지??");
                finishWithArguments();
            }

            @Override
            public void onNotAgreed(TermsAgreementSvo svo) {
                hideProgress();
                showTerms(svo);
            }
        });

        // let the terms text scroll
        textView_terms_contents.setMovementMethod(new ScrollingMovementMethod());
        return view;
    }

    private void showTerms(TermsAgreementSvo svo) {
        List<TermsContentVo> tcvList = svo.getPrsInfoMain();

        // Uppercased so it matches the server's language codes; for example, a Korean locale gives
        // "KO".
        String languageCode = Locale.getDefault().getLanguage().toUpperCase();

        // Falls back to the first entry when no language matches. The list is non-empty here,
        // because checkConsent routes an empty list to onAgreed, not onNotAgreed.
        selectedTerms = tcvList.get(0);
        for(TermsContentVo tcv : tcvList) {
            if(tcv.getLangCd().equals(languageCode)) {
                selectedTerms = tcv;
                break;
            }
        }

        textView_terms_contents.setText(selectedTerms.getPrsInfoConsentContent());
    }

    /**
     * Passes this fragment's own arguments on, so the login parameters that reached this screen
     * carry through to the passcode step.
     */
    public void finishWithArguments() {
        loginManager.proceedToPasscode(loginManager.extractLoginParams(getArguments()));
    }

    @OnClick(R.id.button_terms_agree)
    public void onClickAgree() {
        TermsAgreementSaveSvo svo = new TermsAgreementSaveSvo();
        selectedTerms.setConsentYn("Y");
        // The consent time comes from the device clock, not the server.
        selectedTerms.setConsentDtm(new Timestamp(System.currentTimeMillis()));
        // Only the entry that was displayed is sent, not every language entry.
        svo.setSaveData(Arrays.asList(selectedTerms));

        showMessage("");
        TermsAgreementService.getInstance().saveAgreement(svo, new TermsAgreementService.AgreementSaveListener() {
            @Override
            public void onSaved() {
                hideProgress();
                finishWithArguments();
            }
        });
    }

    @OnClick(R.id.button_terms_disagree)
    public void onClickDisAgree() {
        // 동의를 안해서 진행할 수 있는게 없음... start 로 이동.
        loginManager.routeToStartScreen();
    }
}
