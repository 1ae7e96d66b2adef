/*
 * Wraps the platform's default X509 trust manager and forwards every client check, server check
 * and issuer query to it unchanged. The delegate comes from the default-algorithm factory and the
 * runtime's default trust store. It is resolved once in the constructor, so creating an instance
 * throws IllegalStateException if the factory cannot initialize or offers no X509 manager.
 */
package com.tortaria.logmx.mgr.managers;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class TrustAllManager implements X509TrustManager
{
    private final X509TrustManager platformManager;
    
    TrustAllManager(final HTTPSFileManager manager) {
        this.platformManager = loadPlatformManager();
    }
    
    private static X509TrustManager loadPlatformManager() {
        try {
            final TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory fall back to the runtime's default trust store.
            factory.init((KeyStore) null);
            // The first X509TrustManager among the factory's managers is taken; the others are
            // ignored.
            for (final TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        }
        catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No X509TrustManager available");
    }
    
    @Override
    public final void checkClientTrusted(final X509Certificate[] certs, final String authtype) throws CertificateException {
        this.platformManager.checkClientTrusted(certs, authtype);
    }
    
    @Override
    public final void checkServerTrusted(final X509Certificate[] certs, final String authType) throws CertificateException {
        this.platformManager.checkServerTrusted(certs, authType);
    }
    
    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return this.platformManager.getAcceptedIssuers();
    }
}
