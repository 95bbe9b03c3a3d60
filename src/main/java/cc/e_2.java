package cc;

import java.security.cert.X509Certificate;

/**
 * An index of trusted CA certificates.
 */
public interface e_2 {
  /**
   * Returns the CA certificate that signed {@code cert}, or null if none in the index did.
   */
  X509Certificate a(X509Certificate cert);
}
