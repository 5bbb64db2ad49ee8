/*
 * Builds a TLS socket factory and its X509 trust manager from certificates supplied by the caller,
 * with an optional client key store. getSslSocketFactory parses each certificate into an empty
 * in-memory trust store and derives trust managers from that store. It adds key managers only when
 * a BKS stream and a password are both given. It returns the socket factory and the first trust
 * manager together in SSLParams.
 */
package com.welravio.netModules.okhttp;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * <p>Https证书配置：信任给定的证书</p>
 */

public class HttpsUtils {

    /**
     * Pairs the socket factory with the trust manager that backs it, so callers receive both from
     * one call.
     */
    public static class SSLParams {
        public SSLSocketFactory sSLSocketFactory;
        public X509TrustManager trustManager;
    }

    /**
     * @param certificates the X.509 certificates to trust
     * @param bksFile      a client key store (BKS) or null
     * @param password     the key store's password or null
     */
    public static SSLParams getSslSocketFactory(InputStream[] certificates, InputStream bksFile, String password) {
        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) initialises an empty store. Without it, setCertificateEntry throws
            // KeyStoreException.
            trustStore.load(null);
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            // With an empty certificates array the loop is skipped, and the resulting trust
            // managers accept no server certificate.
            for (int i = 0; i < certificates.length; i++) {
                // The aliases are the array indexes ("0", "1", ...), so each certificate gets its
                // own entry. Each stream is closed right after it is parsed, so callers cannot
                // read it again.
                trustStore.setCertificateEntry(String.valueOf(i), certificateFactory.generateCertificate(certificates[i]));
                certificates[i].close();
            }
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(trustStore);
            KeyManager[] keyManagers = null;
            // Client keys are loaded only when bksFile and password are both non-null. Otherwise
            // keyManagers stays null, and SSLContext.init looks up the provider's default key
            // managers.
            if (bksFile != null && password != null) {
                // BKS is the Bouncy Castle key store type. Where no provider offers it,
                // getInstance throws, and the catch below wraps that exception.
                KeyStore clientKeyStore = KeyStore.getInstance("BKS");
                clientKeyStore.load(bksFile, password.toCharArray());
                KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                // The same password opens the store and recovers its private keys.
                keyManagerFactory.init(clientKeyStore, password.toCharArray());
                keyManagers = keyManagerFactory.getKeyManagers();
            }
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // A null SecureRandom makes the context use its default source of randomness.
            sslContext.init(keyManagers, trustManagers, null);
            SSLParams sslParams = new SSLParams();
            sslParams.sSLSocketFactory = sslContext.getSocketFactory();
            // Only the first trust manager is returned, and the cast assumes it is an
            // X509TrustManager. Any other type throws ClassCastException, which the catch below
            // wraps.
            sslParams.trustManager = (X509TrustManager) trustManagers[0];
            return sslParams;
        } catch (Exception e) {
            // Every failure is rethrown as an unchecked IllegalStateException, including a bad
            // certificate, a wrong password, a missing algorithm, or a NullPointerException from a
            // null certificates array.
            throw new IllegalStateException(e);
        }
    }
}
