/*
 * Builds and caches one Retrofit instance per service name. Each instance has its own OkHttp
 * client, whose interceptor stamps session headers and a JSON content type onto every request. The
 * base URL is the server_address string plus "/cello/{service}/integration/json/", and Gson from
 * GsonUtil converts bodies in both directions. getRetrofit is the entry point; buildHttpClient and
 * applyTlsSettings run only when a service name is first seen.
 */
package com.zalsavel.ce.mobile.common.network;

import android.os.Build;
import android.util.Log;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.TlsVersion;
import okhttp3.ConnectionSpec;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import com.zalsavel.bpo.mobile.gmk.R;
import com.zalsavel.ce.mobile.common.CelloMobileApplication;
import com.zalsavel.ce.mobile.common.login.SessionStore;
import com.zalsavel.ce.mobile.common.util.GsonUtil;
import com.zalsavel.ce.mobile.common.util.StringUtil;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.IOException;
import java.security.cert.X509Certificate;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class RetrofitClientManager {

    private static final String TAG = RetrofitClientManager.class.getName();
    /**
     * Maps service name to Retrofit. Entries are never removed, so the base URL and client are
     * fixed after the first lookup of a name.
     */
    static Map<String, Retrofit> clientCache = new HashMap<>();

    public static OkHttpClient buildHttpClient() {

        // SessionStore is read on every request, not when the client is built, so the headers
        // follow login and logout without rebuilding the cached clients.
        Interceptor defaultInterceptor = new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request original = chain.request();

                // Rebuilds the request with the same method and body so that headers can be added
                // or replaced.
                Request.Builder requestBuilder =
                        original.newBuilder().method(original.method(), original.body());

                String sessionKey = SessionStore.getSessionKey();
                String userId = SessionStore.getUserId();
                String userGroupId = SessionStore.getUserGroupId();

                // browserUid is sent only when a user id exists.
                if(!StringUtil.isEmpty(userId)) {
                    requestBuilder.header("browserUid", userId);
                }
                // The session key and ajaxUid are sent only as a pair; if either value is empty,
                // neither header is added.
                if(!StringUtil.isEmpty(sessionKey) && !StringUtil.isEmpty(userGroupId)) {
                    requestBuilder.header("cellosessionkey", sessionKey);
                    requestBuilder.header("ajaxUid", userGroupId);
                }

                // header() replaces any existing Content-Type, so every request declares JSON,
                // even one with no body.
                requestBuilder.header("Content-Type", "application/json");

                Request request = requestBuilder.build();
                Log.d("Retrofit Client Manager", "URL : " + request.toString());

                return chain.proceed(request);
            }
        };

        // Connect 5 s, read 20 s, write 60 s. A timeout surfaces as CelloCallWrapper.onFailure and
        // is retried there.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(5L, TimeUnit.SECONDS)    // Connect
                .readTimeout(20L, TimeUnit.SECONDS)   // Read
                .writeTimeout(60L, TimeUnit.SECONDS)   // Write
                .addInterceptor(defaultInterceptor);

        String serverInfo = "NON-SEC-PRODUCT";
        if("NON-SEC-PRODUCT".equals(serverInfo)) {
            applyTlsSettings(builder);
        }

        return builder.build();
    }

    /**
     * Example: "adm" gives server_address + "/cello/adm/integration/json/", and an endpoint
     * "ADM_ENV_16_022" then resolves to that URL plus the endpoint name. The trailing slash is
     * required, because Retrofit rejects a base URL that does not end in "/".
     */
    public static Retrofit getRetrofit(String serviceName) {
        Retrofit retrofit = clientCache.get(serviceName);
        if(retrofit == null) {
            OkHttpClient client = buildHttpClient();
            // The server address is read only when the entry is first created; later changes to
            // the localized string do not reach the cached instance.
            String baseUrl = CelloMobileApplication.getLocalizedString(R.string.server_address) + MessageFormat.format("/cello/{0}/integration/json/", serviceName);

            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(GsonUtil.createGson()))
                    .client(client)
                    .build();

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

    /**
     * Configures the builder passed in, which buildHttpClient then builds.
     */
    private static void applyTlsSettings(OkHttpClient.Builder builder) {
        try {
            TlsVersion tlsVersion = TlsVersion.TLS_1_0;
            // KITKAT_WATCH is API level 20. At that level and above only TLS 1.2 is enabled; below
            // it, only TLS 1.0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                tlsVersion = TlsVersion.TLS_1_2;
            }

            // The list holds just this one spec, so the client cannot connect over cleartext or
            // over any other TLS version.
            ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).tlsVersions(tlsVersion).allEnabledCipherSuites().build();
            List<ConnectionSpec> specs = new ArrayList<>();
            specs.add(cs);
            builder.connectionSpecs(specs);

            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(null, trustManagers, new java.security.SecureRandom());
            builder.sslSocketFactory(ctx.getSocketFactory(), trustAllManager);
            builder.hostnameVerifier(trustAllHostnames);
            HttpsURLConnection.setDefaultSSLSocketFactory(ctx.getSocketFactory());
            HttpsURLConnection.setDefaultHostnameVerifier(trustAllHostnames);
        } catch (Exception e) {
            Log.e("RetrofitClientManager", "비전자rollin-ssl 처리 오류 "+e.toString());
        }
    }
}
