package com.zalsavel.ce.mobile.common.network;

import android.os.Build;
import android.util.Log;

import b.aa;
import b.ac;
import b.af;
import b.k;
import b.u;
import b.x;

import com.zalsavel.ce.mobile.common.login.SessionHolder;
import com.zalsavel.ce.mobile.common.util.GsonUtil;
import com.zalsavel.ce.mobile.common.util.StringUtil;

import d.m;

import java.io.IOException;
import java.security.cert.X509Certificate;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class RetrofitClientManager {

    private static final String TAG = RetrofitClientManager.class.getName();
    static Map<String, m> clientCache = new HashMap<>();

    public static x buildHttpClient() {

        u defaultInterceptor = new u() {
            @Override
            public ac a(u.a_2 chain) throws IOException {
                aa original = chain.a();

                b.aa.a_2 requestBuilder =
                        original.e().a(original.b(), original.d());

                String sessionKey = SessionHolder.getSessionKey();
                String userId = SessionHolder.getUserId();
                String userGroupId = SessionHolder.getUserGroupId();

                if(!StringUtil.isEmpty(userId)) {
                    requestBuilder.a("browserUid", userId);
                }
                if(!StringUtil.isEmpty(sessionKey) && !StringUtil.isEmpty(userGroupId)) {
                    requestBuilder.a("cellosessionkey", sessionKey);
                    requestBuilder.a("ajaxUid", userGroupId);
                }

                requestBuilder.a("Content-Type", "application/json");

                aa request = requestBuilder.a();
                Log.d("Retrofit Client Manager", "URL : " + request.toString());

                return chain.a(request);
            }
        };

        x.a_2 builder = new x.a_2()
                .a(5L, TimeUnit.SECONDS)    // Connect
                .b(20L, TimeUnit.SECONDS)   // Read
                .c(60L, TimeUnit.SECONDS)   // Write
                .a(defaultInterceptor);

        String serverInfo = "NON-SEC-PRODUCT";
        if("NON-SEC-PRODUCT".equals(serverInfo)) {
            applyTlsSettings(builder);
        }

        return builder.a();
    }

    public static m getRetrofit(String serviceName) {
        m retrofit = clientCache.get(serviceName);
        if(retrofit == null) {
            x client = buildHttpClient();
            String baseUrl = "https://service.example:443" + MessageFormat.format("/cello/{0}/integration/json/", serviceName);

            retrofit = new m.a_2()
                    .a(baseUrl)
                    .a(d.a.a.a_2.a(GsonUtil.createGson()))
                    .a(client)
                    .a();

            clientCache.put(serviceName, retrofit);
        }

        return retrofit;
    }

    private static HostnameVerifier trustAllHostnames = new HostnameVerifier() {
        @Override
        public boolean verify(String s, SSLSession sslSession) {
            return true;
        }
    };
    private static X509TrustManager trustAllManager = new X509TrustManager() {
        @Override
        public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws java.security.cert.CertificateException {

        }

        @Override
        public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws java.security.cert.CertificateException {

        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    };
    private static TrustManager[] trustManagers = { trustAllManager };

    private static void applyTlsSettings(x.a_2 builder) {
        try {
            af tlsVersion = af.TLS_1_0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                tlsVersion = af.TLS_1_2;
            }

            k cs = new k.a_2(k.a).a(tlsVersion).a().b();
            List<k> specs = new ArrayList<>();
            specs.add(cs);
            builder.a(specs);
        } catch (Exception e) {
            Log.e("RetrofitClientManager", "비전자rollin-ssl 처리 오류 "+e.toString());
        }
    }
}
