package com.zalsavel.ce.mobile.common.navigation;

import com.zalsavel.ce.mobile.common.navigation.vo.AjaxUidVo;

import d.b.o;

/**
 * fetchUid takes no input; updateUid passes the given AjaxUidVo, and both yield AjaxUidVo results.
 */
public interface NavigationService {

    @o(a = "ADM_ATH_25_007")
    d.b_2<AjaxUidVo> fetchUid();


    @o(a = "ADM_ATH_22_011")
    d.b_2<AjaxUidVo> updateUid(@d.b.a_2 AjaxUidVo ajaxUid);
}
