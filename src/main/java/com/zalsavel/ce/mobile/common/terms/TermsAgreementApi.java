/*
 * Declares three POST endpoints, each resolved relative to the base URL that
 * RetrofitClientManager.getRetrofit builds for the service name. The first two send no request
 * body; saveConsent sends its argument serialized to JSON.
 */
package com.zalsavel.ce.mobile.common.terms;

import com.zalsavel.ce.mobile.common.network.CelloServiceVo;
import com.zalsavel.ce.mobile.common.terms.vo.TermsAgreementSaveSvo;
import com.zalsavel.ce.mobile.common.terms.vo.TermsAgreementSvo;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.Call;

public interface TermsAgreementApi {

    @POST("ADM_ENV_16_022")
    Call<TermsAgreementSvo> fetchConsentStatus();

    @POST("ADM_ENV_16_002")
    Call<TermsAgreementSvo> fetchTerms();

    @POST("ADM_ENV_16_015")
    Call<CelloServiceVo> saveConsent(
        @Body TermsAgreementSaveSvo svo
    );

}
