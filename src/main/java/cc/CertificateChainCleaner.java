package cc;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

import zb.Platform;

/**
 * Turns a certificate chain from the peer into a checked chain for the given hostname.
 */
public abstract class CertificateChainCleaner {

  /**
   * Holds get, so callers write CertificateChainCleaner.Companion.get(trustManager).
   */
  public static final Companion Companion = new Companion();

  /**
   * Returns the cleaned certificate chain.
   *
   * @throws SSLPeerUnverifiedException if the peer cannot be verified.
   */
  public abstract List<Certificate> clean(List<? extends Certificate> chain, String hostname)
      throws SSLPeerUnverifiedException;

  /**
   * Static, so it needs no CertificateChainCleaner instance.
   */
  public static final class Companion {
    /**
     * Private so that the single Companion above is the only instance.
     */
    private Companion() {
    }

    /** Builds a cleaner for {@code trustManager}. */
    public final CertificateChainCleaner get(X509TrustManager trustManager) {
      // The cleaner comes from the platform, so how the chain is checked is decided there, not in
      // this class.
      return Platform.Companion.get().buildCertificateChainCleaner(trustManager);
    }
  }
}
