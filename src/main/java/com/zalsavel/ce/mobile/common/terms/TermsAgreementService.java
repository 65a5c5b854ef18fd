/*
 * Client for the terms-consent calls against the "adm" service. Each method wraps one
 * TermsAgreementApi call in CelloCallWrapper and turns a successful body into a callback on the
 * caller's listener. Server and network errors never reach these listeners: no error listener is
 * set, so they end in CelloCallWrapper's dialog handling. Callers reach it through the lazily
 * created getInstance().
 */
package com.zalsavel.ce.mobile.common.terms;

import com.zalsavel.ce.mobile.common.network.CelloCallWrapper;
import com.zalsavel.ce.mobile.common.network.CelloServiceVo;
import com.zalsavel.ce.mobile.common.network.RetrofitClientManager;
import com.zalsavel.ce.mobile.common.terms.vo.TermsAgreementSaveSvo;
import com.zalsavel.ce.mobile.common.terms.vo.TermsAgreementSvo;
import com.zalsavel.ce.mobile.common.terms.vo.TermsContentVo;

import retrofit2.Call;
import retrofit2.Retrofit;

import java.util.ArrayList;
import java.util.List;

public class TermsAgreementService {
    private static TermsAgreementService instance;
    /**
     * Static but assigned in the constructor, so each new instance replaces the API object that
     * every instance shares.
     */
    private static TermsAgreementApi api = null;

    public TermsAgreementService() throws RuntimeException {
        Retrofit retrofit = RetrofitClientManager.getRetrofit("adm");
        api = retrofit.create(TermsAgreementApi.class);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance. The constructor can
     * throw while building the Retrofit client.
     */
    public static synchronized TermsAgreementService getInstance() throws RuntimeException {
        if(instance == null) {
            instance = new TermsAgreementService();
        }
        return instance;
    }

    public interface AgreementStatusListener {
        public void onAgreed(TermsAgreementSvo svo);
        public void onNotAgreed(TermsAgreementSvo svo);
    }

    public void checkConsent(AgreementStatusListener listener) {
        Call<TermsAgreementSvo> serviceCall = api.fetchConsentStatus();
        new CelloCallWrapper<TermsAgreementSvo>()
        .setCall(serviceCall)
        .setSuccessListener(new CelloCallWrapper.SuccessListener<TermsAgreementSvo>(){
            @Override
            public void onSuccess(TermsAgreementSvo svo) {
                List<TermsContentVo> tcvList = svo.getPrsInfoMain();
                // Example: an empty prsInfoMain list counts as agreed, so callers never receive
                // onNotAgreed with an empty list.
                if(tcvList.size() == 0) { // 서버에 약관이 하나도 없다면 그냥 동의된 거로 하자.
                    listener.onAgreed(svo);
                } else {
                    // Only the first entry decides the result. Any value other than "Y", including
                    // null, counts as not agreed.
                    TermsContentVo tcv = tcvList.get(0);
                    if ("Y".equals(tcv.getConsentYn())) {
                        listener.onAgreed(svo);
                    } else {
                        listener.onNotAgreed(svo);
                    }
                }
            }
        }).execute();
    }

    public interface AgreementSaveListener {
        public void onSaved();
    }

    public void saveAgreement(TermsAgreementSaveSvo svo, AgreementSaveListener listener) {
        // Replaces the additional-info list with an empty one on every save, whatever the caller
        // put there.
        svo.setPrsConsentAddInfo(new ArrayList<>());

        Call<CelloServiceVo> serviceCall = api.saveConsent(svo);
        new CelloCallWrapper<CelloServiceVo>()
        .setCall(serviceCall)
        .setSuccessListener(new CelloCallWrapper.SuccessListener<CelloServiceVo>(){
            @Override
            public void onSuccess(CelloServiceVo vo) {
                listener.onSaved();
            }
        }).execute();
    }

    public void checkTermsIfPresent(AgreementStatusListener listener) {
        Call<TermsAgreementSvo> serviceCall = api.fetchTerms();
        new CelloCallWrapper<TermsAgreementSvo>()
        .setCall(serviceCall)
        .setSuccessListener(new CelloCallWrapper.SuccessListener<TermsAgreementSvo>(){
            @Override
            public void onSuccess(TermsAgreementSvo svo) {
                // Calls onAgreed only when terms exist. An empty list produces no callback, and
                // onNotAgreed is never called from this method.
                if(svo.getPrsInfoMain().size() != 0) {
                    listener.onAgreed(svo);
                }
            }
        }).execute();
    }

}
