/*
 * Combines several X509 trust managers into one that accepts a certificate chain if any member
 * accepts it. The no-arg constructor holds only the platform default. The KeyStore constructor
 * adds a manager built from that store after the default. A check tries members in list order and
 * stops at the first success. Only when every member rejects the chain is a new
 * CertificateException thrown, and the members' own exceptions are dropped. The static helpers
 * build managers through TrustManagerFactory and wrap them in TrustManager arrays.
 */
package bramevio.com.utils;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class CompositeTrustManager implements X509TrustManager {

    private final List<X509TrustManager> trustManagers;

    public CompositeTrustManager() {
        List<X509TrustManager> trustManagers = new ArrayList<>();

        trustManagers.add(defaultTrustManager());

        this.trustManagers = trustManagers;
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes to that list change what
     * this manager checks.
     */
    public CompositeTrustManager(List<X509TrustManager> trustManagers) {
        this.trustManagers = trustManagers;
    }

    public CompositeTrustManager(KeyStore additionalTrustStore) {
        List<X509TrustManager> trustManagers = new ArrayList<>();

        trustManagers.add(defaultTrustManager());
        trustManagers.add(defaultTrustManagerFor(additionalTrustStore));

        this.trustManagers = trustManagers;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // With an empty list the loop never runs, and the exception below is thrown every time.
        for (X509TrustManager trustManager : this.trustManagers) {
            try {
                trustManager.checkClientTrusted(chain, authType);
                return;
            } catch (CertificateException e) {
            }
        }

        throw new CertificateException("None of the TrustManagers trust this certificate chain");
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Same order and first-success rule as the client check. A member rejection is caught, and
        // the next member is tried.
        for (X509TrustManager trustManager : this.trustManagers) {
            try {
                trustManager.checkServerTrusted(chain, authType);
                return;
            } catch (CertificateException e) {
            }
        }

        throw new CertificateException("None of the TrustManagers trust this certificate chain");
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        List<X509Certificate> certificates = new ArrayList<>();

        for (X509TrustManager trustManager : this.trustManagers) {
            // Issuers are concatenated in member order. Duplicates across members are kept.
            Collections.addAll(certificates, trustManager.getAcceptedIssuers());
        }

        return certificates.toArray(new X509Certificate[certificates.size()]);
    }

    public static X509TrustManager defaultTrustManager() {
        return defaultTrustManagerFor(null);
    }

    public static TrustManager[] createDefaultTrustManagers() {
        return new TrustManager[]{defaultTrustManager()};
    }

    public static TrustManager[] createTrustManagers(KeyStore additionalTrustStore) {
        return new TrustManager[]{new CompositeTrustManager(additionalTrustStore)};
    }

    /**
     * A null store makes the factory use the platform's default trust material, which is how
     * defaultTrustManager gets the system manager.
     */
    public static X509TrustManager defaultTrustManagerFor(KeyStore trustStore) {
        return createTrustManager(TrustManagerFactory.getDefaultAlgorithm(), trustStore);
    }

    public static X509TrustManager createTrustManager(String algorithm, KeyStore trustStore) {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(algorithm);

            factory.init(trustStore);

            TrustManager[] trustManagers = factory.getTrustManagers();

            // Takes the first manager the factory returns and casts it to X509TrustManager. On a
            // NoSuchAlgorithmException or KeyStoreException the stack trace is printed and null is
            // returned.
            return (X509TrustManager) trustManagers[0];
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            e.printStackTrace();
        }

        return null;
    }
}
