/*
 * Indexes CA certificates by their subject name so that the CA which signed a given certificate
 * can be found. The constructor groups the certificates into one set per subject;
 * findByIssuerAndSignature looks up the set matching the certificate's issuer and tries each CA's
 * public key until one verifies the signature. Equality and the hash code depend only on that
 * grouping.
 */
package cc;

import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.internal.tls.TrustRootIndex;

/**
 * Indexes CA certificates by subject so that the CA certificate which signed a given
 * certificate can be looked up.
 */
public final class BasicTrustRootIndex implements TrustRootIndex {
  private final Map<X500Principal, Set<X509Certificate>> subjectToCaCerts;

  public BasicTrustRootIndex(X509Certificate... caCerts) {
    // LinkedHashMap and LinkedHashSet keep input order, so CAs that share a subject are tried in
    // the order they were passed in; passing the same certificate twice stores it once.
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

    this.subjectToCaCerts = map;
  }

  @Override
  public X509Certificate findByIssuerAndSignature(X509Certificate cert) {
	X500Principal issuerX500Principal = cert.getIssuerX500Principal();
    Set<X509Certificate> certificates = subjectToCaCerts.get(issuerX500Principal);
    // No CA has a subject equal to this issuer, so no verification is tried.
    if (certificates == null) return null;

    // Return the first CA certificate whose public key verifies the signature
    for (X509Certificate caCert : certificates) {
      try {
        // verify throws if the key does not match the signature or cannot check it, so any
        // exception just moves on to the next CA with the same subject.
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
        (other instanceof BasicTrustRootIndex
        && Intrinsics.areEqual(((BasicTrustRootIndex) other).subjectToCaCerts, subjectToCaCerts));
  }

  @Override
  public int hashCode() {
    return subjectToCaCerts.hashCode();
  }
}
