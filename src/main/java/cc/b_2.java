package cc;

import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

import kotlin.jvm.internal.Intrinsics;

/**
 * Indexes CA certificates by subject so that the CA certificate which signed a given
 * certificate can be looked up.
 */
public final class b_2 implements e_2 {
  private final Map<X500Principal, Set<X509Certificate>> a;

  /**
   * Several CA certificates may share one subject, so each subject maps to a set; insertion order
   * is kept so lookups try them in the order given.
   */
  public b_2(X509Certificate... caCerts) {
    Map<X500Principal, Set<X509Certificate>> map = new LinkedHashMap<>();
    for (X509Certificate caCert : caCerts) {
      X500Principal subjectX500Principal = caCert.getSubjectX500Principal();
		Set<X509Certificate> certs =
          map.get(subjectX500Principal);
      if (certs == null) {
        certs = new LinkedHashSet<>();
		map.put(subjectX500Principal, certs);
      }
      certs.add(caCert);
    }

    this.a = map;
  }

  @Override
  public X509Certificate a(X509Certificate cert) {
	X500Principal issuerX500Principal = cert.getIssuerX500Principal();
    Set<X509Certificate> certificates = a.get(issuerX500Principal);
    if (certificates == null) return null;

    // Return the first CA certificate whose public key verifies the signature
    for (X509Certificate caCert : certificates) {
      try {
        // Any failure here, bad key type or mismatched signature, only means this candidate is
        // wrong, so the loop moves on to the next one.
        cert.verify(caCert.getPublicKey());
        return caCert;
      } catch (Exception ignored) {
      }
    }

    return null;
  }

  @Override
  public boolean equals(Object other) {
    return other == this ||
        (other instanceof b_2
        && Intrinsics.areEqual(((b_2) other).a, a));
  }

  @Override
  public int hashCode() {
    return a.hashCode();
  }
}
