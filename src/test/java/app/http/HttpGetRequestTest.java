/*
 * Runs HttpGetRequest against a local MockWebServer over HTTPS and checks the method, path with
 * query, headers, status code and body. setUp issues a localhost certificate and serves with it.
 * It then replaces HttpsURLConnection's process-wide default socket factory with one that trusts
 * only that certificate. tearDown must put the saved factory back and stop the server, or later
 * tests would inherit the test-only trust.
 */
package app.http;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpGetRequestTest {
    private final MockWebServer server = new MockWebServer();
    private SSLSocketFactory defaultFactory;
    private String base;

    @Before
    public void setUp() throws IOException {
        // The subject alternative name "localhost" matches the host in base, so hostname
        // verification passes.
        HeldCertificate localhost = new HeldCertificate.Builder().addSubjectAlternativeName("localhost").build();
        // The second argument turns off proxy tunnelling; the server speaks TLS directly.
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(localhost).build().sslSocketFactory(), false);
        server.start();
        defaultFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(new HandshakeCertificates.Builder()
                .addTrustedCertificate(localhost.certificate()).build().sslSocketFactory());
        // The server picks a free port on start, so base can only be built after start().
        base = "https://localhost:" + server.getPort() + "/readings";
    }

    @After
    public void tearDown() throws IOException {
        HttpsURLConnection.setDefaultSSLSocketFactory(defaultFactory);
        server.shutdown();
    }

    @Test
    public void getSendsTheQueryAndHeadersAndReturnsCodeAndBody() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(201).setBody("36.6"));
        Map<String, String> params = new LinkedHashMap<>();
        params.put("device", "t1");
        // A null value is still sent as "unit=", as the path assertion shows; LinkedHashMap keeps
        // device before unit.
        params.put("unit", null);
        // addHeader returns the request, so the call can be chained into execute.
        HttpResponse response = new HttpGetRequest(base, params).addHeader("X-Key", "k1").execute();
        assertEquals(201, response.getResponseCode());
        assertEquals("36.6", response.getResponse());
        RecordedRequest request = server.takeRequest();
        assertEquals("GET", request.getMethod());
        assertEquals("/readings?device=t1&unit=", request.getPath());
        assertEquals("k1", request.getHeader("X-Key"));
    }

    @Test
    public void queryJoinsAnExistingOneOrIsLeftOut() throws Exception {
        // One queued response per request, since each execute consumes one.
        server.enqueue(new MockResponse());
        server.enqueue(new MockResponse());
        // An existing query is continued with "&" rather than a second "?".
        new HttpGetRequest(base + "?page=2", Collections.singletonMap("size", "10")).execute();
        assertEquals("/readings?page=2&size=10", server.takeRequest().getPath());
        // With no parameters, no "?" is added at all.
        new HttpGetRequest(base, Collections.emptyMap()).execute();
        assertEquals("/readings", server.takeRequest().getPath());
    }

    @Test
    public void errorStatusComesBackWithItsBody() throws Exception {
        // A 404 does not throw; execute returns the code together with the error body.
        server.enqueue(new MockResponse().setResponseCode(404).setBody("no such device"));
        HttpResponse response = new HttpGetRequest(base, Collections.emptyMap()).execute();
        assertEquals(404, response.getResponseCode());
        assertEquals("no such device", response.getResponse());
    }
}
