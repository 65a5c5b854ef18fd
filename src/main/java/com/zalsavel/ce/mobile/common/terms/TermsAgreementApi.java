package com.zalsavel.ce.mobile.common.terms;

import com.zalsavel.ce.mobile.common.network.CelloServiceVo;
import com.zalsavel.ce.mobile.common.terms.vo.TermsAgreementSaveSvo;
import com.zalsavel.ce.mobile.common.terms.vo.TermsAgreementSvo;

import d.b.a_2;
import d.b.o;
import d.b_2;

public interface TermsAgreementApi {

    @o(a = "ADM_ENV_16_022")
    b_2<TermsAgreementSvo> fetchConsentStatus();

    @o(a = "ADM_ENV_16_002")
    b_2<TermsAgreementSvo> fetchTerms();

    @o(a = "ADM_ENV_16_015")
    b_2<CelloServiceVo> saveConsent(
        @a_2 TermsAgreementSaveSvo svo
    );

}
