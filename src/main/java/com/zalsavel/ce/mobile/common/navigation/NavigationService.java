/*
 * Retrofit calls that POST to two fixed relative paths, one fetching a uid value object and one
 * sending it as the body.
 */
package com.zalsavel.ce.mobile.common.navigation;

import com.zalsavel.ce.mobile.common.navigation.vo.AjaxUidVo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface NavigationService {

    @POST("ADM_ATH_25_007")
    Call<AjaxUidVo> fetchUid();


    @POST("ADM_ATH_22_011")
    Call<AjaxUidVo> updateUid(@Body AjaxUidVo ajaxUid);
}
