package zb;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

import cc.BasicTrustRootIndex;
import cc.CertificateChainCleaner;
import okhttp3.internal.tls.BasicCertificateChainCleaner;

/**
 * The platform that the TLS code runs on, reached through {@link #Companion}.
 */
public class Platform {
  public static final Companion Companion = new Companion();

  /**
   * Built once at class load; every Companion.get call returns this same object.
   */
  private static final Platform platform = new Platform();

  /**
   * A cleaner that walks the chain with okhttp's BasicCertificateChainCleaner, over an index of the
   * trust manager's accepted issuers.
   */
  public CertificateChainCleaner buildCertificateChainCleaner(X509TrustManager trustManager) {
    // The index is built once from the issuers accepted at this moment; later changes in the trust
    // manager are not seen.
    final BasicCertificateChainCleaner cleaner =
        new BasicCertificateChainCleaner(new BasicTrustRootIndex(trustManager.getAcceptedIssuers()));
    return new CertificateChainCleaner() {
      @Override
      public List<Certificate> clean(List<? extends Certificate> chain, String hostname)
          throws SSLPeerUnverifiedException {
        // Chain and hostname pass straight through.
        return cleaner.clean(chain, hostname);
      }
    };
  }

  public static final class Companion {
    private Companion() {
    }

    /** Returns the platform. */
    public Platform get() {
      return platform;
    }
  }
}
