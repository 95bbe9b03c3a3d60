package cc;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

import zb.h_2;

/**
 * Turns a certificate chain from the peer into a checked chain for the given hostname.
 */
public abstract class c_2 {

  public static final a_2 a = new a_2();

  /**
   * Returns the cleaned certificate chain.
   *
   * @throws SSLPeerUnverifiedException if the peer cannot be verified.
   */
  public abstract List<Certificate> a(List<? extends Certificate> chain, String hostname)
      throws SSLPeerUnverifiedException;

  public static final class a_2 {
    private a_2() {
    }

    /** Builds a cleaner for {@code trustManager}. */
    public final c_2 a(X509TrustManager trustManager) {
      // The cleaner comes from h_2.c, so how the chain is checked is decided there, not in this
      // class.
      return h_2.c.g().c(trustManager);
    }
  }
}
