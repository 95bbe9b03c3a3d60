package zb;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

import cc.b_2;
import cc.c_2;
import okhttp3.internal.tls.BasicCertificateChainCleaner;

/**
 * The platform that the TLS code runs on, reached through {@link #c}.
 */
public class h_2 {
  public static final a_2 c = new a_2();

  private static final h_2 platform = new h_2();

  /**
   * A cleaner that walks the chain with okhttp's BasicCertificateChainCleaner, over an index of the
   * trust manager's accepted issuers.
   */
  public c_2 c(X509TrustManager trustManager) {
    final BasicCertificateChainCleaner cleaner =
        new BasicCertificateChainCleaner(new b_2(trustManager.getAcceptedIssuers())::a);
    return new c_2() {
      @Override
      public List<Certificate> a(List<? extends Certificate> chain, String hostname)
          throws SSLPeerUnverifiedException {
        return cleaner.clean(chain, hostname);
      }
    };
  }

  public static final class a_2 {
    private a_2() {
    }

    /** Returns the platform. */
    public h_2 g() {
      return platform;
    }
  }
}
