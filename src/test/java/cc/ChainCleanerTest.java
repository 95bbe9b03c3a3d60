/*
 * Builds a small certificate hierarchy: a root, an intermediate signed by it, an impostor with the
 * intermediate's name but its own key, and a leaf signed by the intermediate. BasicTrustRootIndex
 * must match an issuer by both name and signature, so the same-named impostor is never returned.
 * CertificateChainCleaner must reorder a shuffled chain from the leaf up to a trusted root. It
 * must throw SSLPeerUnverifiedException when no trusted root signed the chain.
 */
package cc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.security.cert.Certificate;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import org.junit.Test;

public class ChainCleanerTest {
  /**
   * certificateAuthority takes the number of CAs allowed below this one: the root may have one
   * intermediate, and the intermediate may sign only leaves.
   */
  private final HeldCertificate root = new HeldCertificate.Builder()
      .commonName("Test Root").certificateAuthority(1).build();
  private final HeldCertificate intermediate = new HeldCertificate.Builder()
      .commonName("Test Intermediate").certificateAuthority(0).signedBy(root).build();
  /** Same subject as the intermediate, another key: it did not sign the leaf. */
  private final HeldCertificate impostor = new HeldCertificate.Builder()
      .commonName("Test Intermediate").certificateAuthority(0).signedBy(root).build();
  private final HeldCertificate leaf = new HeldCertificate.Builder()
      .commonName("localhost").addSubjectAlternativeName("localhost").signedBy(intermediate).build();

  /**
   * Returns a trust manager whose only trust anchor is the given CA.
   */
  private static X509TrustManager trusting(HeldCertificate ca) {
    return new HandshakeCertificates.Builder().addTrustedCertificate(ca.certificate()).build().trustManager();
  }

  @Test
  public void indexFindsTheCaThatSignedACertificate() {
    BasicTrustRootIndex index = new BasicTrustRootIndex(root.certificate(), impostor.certificate(), intermediate.certificate());
    // The impostor comes first and its name matches the leaf's issuer, yet only the intermediate's
    // key verifies the leaf's signature, so the intermediate is returned.
    assertSame(intermediate.certificate(), index.findByIssuerAndSignature(leaf.certificate()));
    assertSame(root.certificate(), index.findByIssuerAndSignature(intermediate.certificate()));
    // With the real intermediate absent, the name match alone is not enough and the lookup returns
    // null.
    assertNull(new BasicTrustRootIndex(root.certificate(), impostor.certificate()).findByIssuerAndSignature(leaf.certificate()));
  }

  @Test
  public void cleanerOrdersATrustedChainUpToItsRoot() throws Exception {
    CertificateChainCleaner cleaner = CertificateChainCleaner.Companion.get(trusting(root));
    // The input is leaf, root, intermediate; the cleaner must return leaf, intermediate, root.
    List<Certificate> cleaned = cleaner.clean(
        Arrays.asList(leaf.certificate(), root.certificate(), intermediate.certificate()), "localhost");
    assertEquals(Arrays.asList(leaf.certificate(), intermediate.certificate(), root.certificate()), cleaned);
  }

  @Test
  public void cleanerRefusesAChainThatNoTrustedRootSigned() {
    HeldCertificate otherRoot = new HeldCertificate.Builder().commonName("Other Root").certificateAuthority(1).build();
    // Only an unrelated root is trusted, so nothing reachable from the leaf is trusted.
    CertificateChainCleaner cleaner = CertificateChainCleaner.Companion.get(trusting(otherRoot));
    try {
      cleaner.clean(Arrays.asList(leaf.certificate(), intermediate.certificate()), "localhost");
      // Reached only if clean returns, which counts as failure.
      fail("an untrusted chain was cleaned");
    } catch (SSLPeerUnverifiedException expected) {
    }
  }
}
