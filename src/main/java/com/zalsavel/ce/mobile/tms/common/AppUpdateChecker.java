/*
 * Asks the "tms" service for the latest app version and compares it with a fixed local version,
 * "1.19.0", through compareVersions. checkUpdate and showUpdateSnackbar each build a fresh request
 * with createRequest, run it through CelloCallWrapper, and act only when the result code is
 * "SUCCESS". checkUpdate either prompts through AppUpdater or toasts that the app is current.
 * showUpdateSnackbar offers an update action in a snackbar and stays silent when nothing newer
 * exists. The latest version is read from strField2 of the response's comnEtc, and the download
 * link from strField3.
 */
package com.zalsavel.ce.mobile.tms.common;

import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;

import com.zalsavel.bpo.mobile.gmk.R;
import com.zalsavel.ce.mobile.common.navigation.base.BasePageFragment;
import com.zalsavel.ce.mobile.common.network.CelloCallWrapper;
import com.zalsavel.ce.mobile.common.network.RetrofitClientManager;
import com.zalsavel.ce.mobile.common.util.ToastUtil;
import com.zalsavel.ce.mobile.common.version.AppUpdater;
import com.zalsavel.ce.mobile.tms.shipment.MobileApi;
import com.zalsavel.ce.mobile.tms.shipment.vo.ComnVo;
import com.zalsavel.ce.mobile.tms.shipment.vo.MobileSvo;

/**
 * <pre>
 * 1. AppUpdateChecker 개요
 * 앱 버전을 조회하여 업데이트 여부를 확인
 * </pre>
 */
public class AppUpdateChecker {

    /**
     * Supplies getActivity, getString and toasts inside the asynchronous response callbacks.
     */
    private BasePageFragment fragment;

    public AppUpdateChecker(BasePageFragment targetFragment) {
        this.fragment = targetFragment;
    }

    /**
     * 앱 버전 조회 API Request 객체 생성
     *
     * @return
     */
    private retrofit2.Call<MobileSvo> createRequest() {
        // The request carries the app's package name as its reference number. The returned call is
        // not yet executed, and a new one is made for each check because a Retrofit call can run
        // only once.
        ComnVo comnVo = new ComnVo();
        comnVo.setRefNo("com.zalsavel.bpo.mobile.gmk");

        MobileApi appVersionApi = RetrofitClientManager.getRetrofit("tms").create(MobileApi.class);
        return appVersionApi.fetchMobile(comnVo);
    }

    /**
     * Compares dotted versions part by part, a longer number part being the larger, so "1.9.0" is
     * older than "1.10.0"; a missing part counts as "0".
     */
    private static int compareVersions(String a, String b) {
        // Parts are compared as strings, and parts of equal length fall back to lexical order. So
        // "1.01" counts as newer than "1.1", and "1.9" against "1.9.0" compares equal.
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i] : "0", q = i < y.length ? y[i] : "0";
            int d = p.length() != q.length() ? p.length() - q.length() : p.compareTo(q);
            if (d != 0) return d;
        }
        return 0;
    }


    public void checkUpdate() {
        retrofit2.Call<MobileSvo> mobileSvoServiceCall = createRequest();

        CelloCallWrapper<MobileSvo> iCallWrapper = new CelloCallWrapper<>();

        iCallWrapper.setCall(mobileSvoServiceCall)
                .setSuccessListener(new CelloCallWrapper.SuccessListener<MobileSvo>() {
                    @Override
                    public void onSuccess(MobileSvo response) {
                        // Any other result code ends the callback with neither a prompt nor a
                        // toast.
                        if ("SUCCESS".equals(response.getRsltCd())) {
                            // Versions are compared with compareVersions.
                            // compareVersions("1.19.0", "1.20.0") is negative, so a server value
                            // of "1.20.0" prompts, while "1.19.0" toasts.
                            String localVer = "1.19.0";

                            // A negative result means the server version is newer. An equal or
                            // older version takes the toast branch.
                            if (compareVersions(localVer, response.getComnEtc().getStrField2()) < 0) {
                                String downloadUrl = response.getComnEtc().getStrField3();

                                AppUpdater appUpdater = AppUpdater.getInstance(fragment.getActivity());
                                appUpdater.setDownloadUrl(downloadUrl);
                                appUpdater.promptUpdate();
                            } else {
                                ToastUtil.showToast(fragment, fragment.getString(R.string.app_update_recent));
                            }
                        }
                    }
                })
                .execute();
    }


    /**
     * 새 버전이 있으면 스낵바로 알리고 업데이트 버튼을 제공
     *
     * @param anchorView
     */
    public void showUpdateSnackbar(final View anchorView) {
        retrofit2.Call<MobileSvo> mobileSvoServiceCall = createRequest();

        CelloCallWrapper<MobileSvo> iCallWrapper = new CelloCallWrapper<>();

        iCallWrapper.setCall(mobileSvoServiceCall)
                .setSuccessListener(new CelloCallWrapper.SuccessListener<MobileSvo>() {
                    @Override
                    public void onSuccess(MobileSvo response) {
                        Log.d("TmsAppUpdater", "VERSION getRsltCd: " + response.getRsltCd());
                        Log.d("TmsAppUpdater", "VERSION getRsltMsg: " + response.getRsltMsg());

                        if ("SUCCESS".equals(response.getRsltCd())) {

                            Log.d("TmsAppUpdater", "VERSION AppVer: " + response.getComnEtc());
                            String latestVer = response.getComnEtc().getStrField2();
                            if (compareVersions("1.19.0", latestVer) < 0) {
                                final String downloadUrl = response.getComnEtc().getStrField3();

                                String updateMsg = "신규 업데이트가 있습니다. " + latestVer;

                                // setDuration(6000) replaces LENGTH_INDEFINITE, so the snackbar is
                                // shown for 6000 ms rather than indefinitely.
                                Snackbar.make(anchorView, updateMsg, Snackbar.LENGTH_INDEFINITE)
                                        .setDuration(6000)
                                        .setActionTextColor(
                                                ContextCompat.getColor(fragment.getActivity(), R.color.yellow))
                                        .setAction(fragment.getString(R.string.common_update).toUpperCase(), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                AppUpdater appUpdater = AppUpdater.getInstance(fragment.getActivity());
                                                appUpdater.setDownloadUrl(downloadUrl);
                                                appUpdater.promptUpdate();
                                            }
                                        })
                                        .show();
                            }
                        }
                    }
                })
                .execute();
    }

}
