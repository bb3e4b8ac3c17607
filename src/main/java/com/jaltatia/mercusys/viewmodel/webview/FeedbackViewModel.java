/*
 * Gathers data for a feedback page: a feedback URL from the log client, a base64 copy of a device
 * log, and the model names of the network's devices. The URL fetch and the log export run as
 * separate RxJava chains that write plain fields and then set AtomicBoolean flags, which callers
 * poll through isUrlFetched and isLogFetched before reading the getters. The log export asks the
 * advanced repository for a download URL, downloads it over HTTP, follows a 307 redirect to HTTPS,
 * and base64-encodes the body. An export-enabled LiveData is recomputed whenever the network
 * LiveData emits, and both subscriptions are disposed in onCleared.
 */
package com.jaltatia.mercusys.viewmodel.webview;

import android.annotation.SuppressLint;
import android.app.Application;
import android.text.TextUtils;
import android.util.Base64;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import app.common.log.feedback.client.LogClient;
import app.device.features.DeviceFeatures;
import app.device.features.NetworkStateBase;
import app.core.ui.viewmodel.BaseViewModel;

import com.jaltatia.libtpnetwork.MeshNetwork.device.Device;
import com.jaltatia.libtpnetwork.MeshNetwork.device.DeviceComponent;
import com.jaltatia.libtpnetwork.MeshNetwork.device.MeshDeviceNode;
import com.jaltatia.libtpnetwork.MeshNetwork.device.MultiDeviceNetwork;
import com.jaltatia.libtpnetwork.MeshNetwork.device.SingleDeviceNetwork;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshAdvancedRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshNetworkRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;
import com.jaltatia.mercusys.view.onboarding.content.DeviceModel;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class FeedbackViewModel extends BaseViewModel {
    private String feedbackUrl;
    private String logBase64;
    private MeshAdvancedRepository advancedRepository;
    private Disposable fetchDisposable;
    private Disposable exportDisposable;
    /**
     * Fed only by the source registered in the constructor, so it never gets a value when the
     * network state passed in is null.
     */
    private MediatorLiveData<Boolean> exportEnabledData = new MediatorLiveData<>();
    /**
     * Each flag is set only after its matching field is written, so a true flag means the string
     * is in place; neither flag is ever reset to false.
     */
    private AtomicBoolean urlFetched;
    private AtomicBoolean logFetched;

    public FeedbackViewModel(Application application, NetworkStateBase networkState) {
        super(application, networkState);
        // With a null network state both repositories stay unset, so startLogExport does nothing
        // and the export flag never emits.
        if (networkState != null) {
            this.advancedRepository = ViewModelProviders.get(networkState, MeshAdvancedRepository.class);
            MeshNetworkRepository networkRepository = ViewModelProviders.get(networkState, MeshNetworkRepository.class);
            this.exportEnabledData.addSource(networkRepository.getNetworkLiveData(), (v) -> {
                // The emitted network value is ignored; the flag is true exactly when the
                // connection is not a cloud connection, and postValue allows this to run off the
                // main thread.
                this.exportEnabledData.postValue(!this.featureSupport.isCloudConnection());
            });
        }
        // Empty strings, not null, stand for results that have not arrived, and the getters return
        // them until the fetches finish.
        this.feedbackUrl = "";
        this.logBase64 = "";
        this.urlFetched = new AtomicBoolean(false);
        this.logFetched = new AtomicBoolean(false);
    }

    private Observable<String> requestFeedbackUrl() {
        // fromFuture waits for the future on the subscribing thread; the URL is stored before the
        // flag is set, so a reader that sees the flag also sees the URL.
        return Observable.fromFuture(LogClient.getInstance(getContext()).getFeedbackUrl()).doOnNext((url) -> {
            this.feedbackUrl = url;
            this.urlFetched.set(true);
        });
    }

    private void downloadLogAsBase64(String url) throws IOException, KeyManagementException, NoSuchAlgorithmException {
        // The flag is set even when the download returns an empty string after a bad status or
        // short read, so isLogFetched means finished, not succeeded; a thrown exception leaves it
        // false.
        this.logBase64 = this.fetchBase64Http(url);
        this.logFetched.set(true);
    }

    /**
     * Multi-device networks collect each node's trimmed model name, single-device networks return
     * that device's model directly, and any other or missing state leaves the list empty.
     */
    private String getDeviceNameText() {
        List<String> names = new ArrayList<>();
        if (this.featureSupport != null && this.featureSupport.getState() != null) {
            DeviceComponent state = this.featureSupport.getState();
            if (state instanceof MultiDeviceNetwork) {
                List<MeshDeviceNode> deviceList = ((MultiDeviceNetwork)state).getDevices();
                if (deviceList != null && deviceList.size() > 0) {
                    for (Device node : deviceList) {
                        String name = node.getDeviceModel();
                        if (TextUtils.isEmpty(name)) {
                            continue;
                        }

                        // Drop a parenthesized suffix from the model name
                        if (name.contains("(") && name.contains(")")) {
                            int idx = name.indexOf("(");
                            // A name that starts with "(" gives index 0 and is skipped rather than
                            // added empty; for example "X20(EU)" becomes "X20", while "(EU)X20" is
                            // dropped.
                            if (idx <= 0 || idx >= name.length()) {
                                continue;
                            }

                            name = name.substring(0, idx);
                        }

                        names.add(name);
                    }
                }
            } else if (state instanceof SingleDeviceNetwork) {
                SingleDeviceNetwork single = (SingleDeviceNetwork)state;
                if (single.getDevice() != null) {
                    // Returns the raw model name, without the parenthesis trimming or priority
                    // pick used for multi-device networks.
                    return single.getDevice().getDeviceModel();
                }
            }
        }

        // Reached for multi-device networks and whenever no usable state exists, in which case the
        // list is empty.
        return DeviceModel.pickHighestPriority(names, false);
    }

    private String fetchBase64Http(String url) throws IOException, KeyManagementException, NoSuchAlgorithmException {
        HttpURLConnection conn = (HttpURLConnection)(new URL(url)).openConnection();
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(5000);
        conn.setDoInput(true);
        conn.setDoOutput(false);
        conn.setRequestMethod("GET");
        // getResponseCode sends the GET; any status other than 200 or 307 yields an empty string.
        int code = conn.getResponseCode();
        if (code == 200) {
            int len = conn.getContentLength();
            ByteArrayOutputStream total = new ByteArrayOutputStream();
            byte[] read = new byte[1024];
            InputStream inputStream = conn.getInputStream();

            int offset;
            int pos;
            // offset totals the bytes read so it can be checked against Content-Length; a length
            // of -1 means the server sent no length and the check is skipped.
            for(offset = 0; (pos = inputStream.read(read)) != -1; offset += pos) {
                total.write(read, 0, pos);
            }

            // Flag 2 is Base64.NO_WRAP, so the result has no line breaks; for example
            // Content-Length 5000 with 4096 bytes read returns an empty string, not a truncated
            // log.
            return len >= 0 && offset != len ? "" : Base64.encodeToString(total.toByteArray(), 2);
        } else if (code == 307) {
            // Follow a redirect to the HTTPS location
            String location = conn.getHeaderField("Location");
            // Only a Location containing "https" is followed, and only once, since the HTTPS path
            // follows no further redirects; any other 307 gives an empty string.
            return location != null && location.contains("https") ? this.fetchBase64Https(location) : "";
        } else {
            return "";
        }
    }

    private String fetchBase64Https(String url) throws IOException, KeyManagementException, NoSuchAlgorithmException {
        HttpsURLConnection conn = (HttpsURLConnection)(new URL(url)).openConnection();
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(5000);
        conn.setDoInput(true);
        conn.setDoOutput(false);
        conn.setRequestMethod("GET");
        SSLContext sslContext = SSLContext.getInstance("SSL");
        sslContext.init(null, new TrustManager[]{new FeedbackViewModel.CertificateTrustManager()}, new SecureRandom());
        conn.setSSLSocketFactory(sslContext.getSocketFactory());
        conn.setHostnameVerifier((hostname, session) -> {
            return true;
        });
        int code = conn.getResponseCode();
        // Any non-200 reply here, including another redirect, gives an empty string.
        if (code != 200) {
            return "";
        } else {
            int len = conn.getContentLength();
            ByteArrayOutputStream total = new ByteArrayOutputStream();
            byte[] read = new byte[1024];
            InputStream inputStream = conn.getInputStream();

            int offset;
            int pos;
            for(offset = 0; (pos = inputStream.read(read)) != -1; offset += pos) {
                total.write(read, 0, pos);
            }

            // Same length check as the HTTP path: a body shorter or longer than a declared
            // Content-Length is discarded.
            if (len >= 0 && offset != len) {
                return "";
            } else {
                return Base64.encodeToString(total.toByteArray(), 2);
            }
        }
    }

    public void startFetchUrl() {
        // No scheduler is set, so the wait on the future happens on the calling thread.
        this.fetchDisposable = this.requestFeedbackUrl().subscribe();
    }

    public void startLogExport() {
        if (this.advancedRepository != null) {
            // canExportLog is checked once here; if it is false nothing starts and logFetched
            // stays false.
            if (this.canExportLog()) {
                // If fetching the log URL fails, a fixed fallback URL is used instead;
                // subscribeOn(io) runs the blocking download in the subscriber on an io thread.
                this.exportDisposable = this.advancedRepository.fetchFeedbackLogUrl().onErrorReturnItem("http://192.168.1.1:30000/log_export/feedback.log").subscribeOn(Schedulers.io()).subscribe((url) -> {
                    this.downloadLogAsBase64(url);
                });
            }

        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposing stops later results from reaching this instance after it is cleared, and
        // nulling the fields makes a second call a no-op.
        if (this.fetchDisposable != null && !this.fetchDisposable.isDisposed()) {
            this.fetchDisposable.dispose();
            this.fetchDisposable = null;
        }

        if (this.exportDisposable != null && !this.exportDisposable.isDisposed()) {
            this.exportDisposable.dispose();
            this.exportDisposable = null;
        }

    }

    public String getFeedbackUrl() {
        return this.feedbackUrl;
    }

    public LiveData<Boolean> getExportEnabled() {
        return this.exportEnabledData;
    }

    public String getLogBase64() {
        return this.logBase64;
    }

    /**
     * Returns null unless the feature support object is a DeviceFeatures.
     */
    public Device getCurrentDevice() {
        return this.featureSupport instanceof DeviceFeatures ? ((DeviceFeatures)this.featureSupport).getMemberInfo() : null;
    }

    public String getDeviceNames() {
        return this.getDeviceNameText();
    }

    public boolean isUrlFetched() {
        return this.urlFetched.get();
    }

    public boolean canExportLog() {
        // Needs both a non-cloud connection and log-export support; false when featureSupport is
        // null.
        return this.featureSupport != null && !this.featureSupport.isCloudConnection() && this.featureSupport.supportsLogExport();
    }

    public boolean isLogFetched() {
        return this.logFetched.get();
    }

    // Accepts a server chain only by checking that the auth type is one of the listed key-exchange types
    private static class CertificateTrustManager implements X509TrustManager {
        private CertificateTrustManager() {
        }

        @Override
        @SuppressLint({"TrustAllX509TrustManager"})
        public void checkClientTrusted(X509Certificate[] x509Certificates, String s) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
            if (x509Certificates != null && x509Certificates.length != 0) {
                if (s != null && s.length() != 0) {
                    if (!s.equalsIgnoreCase("ECDHE_RSA") && !s.equalsIgnoreCase("ECDHE_ECDSA") && !s.equalsIgnoreCase("RSA") && !s.equalsIgnoreCase("ECDSA")) {
                        throw new CertificateException("Certificate is not trust");
                    }
                } else {
                    throw new IllegalArgumentException("Authtype is null or empty");
                }
            } else {
                throw new IllegalArgumentException("Certificate is null or empty");
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }
}
