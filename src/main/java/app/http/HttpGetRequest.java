/*
 * Performs one HTTPS GET. The parameters are joined into a query on the base URL, the added
 * headers are set on the connection, and the status code and body text come back as an
 * HttpResponse. Each execute opens and closes its own connection.
 */
package app.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import app.logging.Logger;

public class HttpGetRequest {

    private final String baseUrl;
    private final Map<String, String> params;
    private final Map<String, String> headers;

    public HttpGetRequest(String baseUrl, Map<String, String> params) {
        this.baseUrl = baseUrl;
        this.params = params;
        this.headers = new HashMap<>();
    }

    /**
     * Method to build the GET variables in the url
     *
     * @param params
     * @return query
     */
    private String buildQuery(Map<String, String> params) {
        // Joins entries as key=value with "&" in the map's iteration order, appending keys and
        // values exactly as given. A null value leaves "key=", so {a=1, b=null} can give "a=1&b=",
        // and an empty map gives "".
        StringBuilder result = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        if (!iterator.hasNext()) {
            return "";
        }
        Map.Entry<String, String> entry = iterator.next();
        StringBuilder builder = new StringBuilder();
        builder.append(entry.getKey()).append("=");
        result.append((entry.getValue() == null) ? builder.append("").toString()
                : builder.append(entry.getValue()).toString());
        while (iterator.hasNext()) {
            entry = iterator.next();
            builder = new StringBuilder();
            builder.append("&").append(entry.getKey()).append("=");
            result.append((entry.getValue() == null) ?
                    builder.append("").toString() : builder.append(entry.getValue()).toString());
        }
        return result.toString();
    }

    /**
     * method to append params to url
     *
     * @param baseUrl
     * @param params
     * @return url
     */
    private String appendQuery(String baseUrl, Map<String, String> params) {
        String url;
        String result = buildQuery(params);
        if (result.isEmpty()) {
            return baseUrl;
        } else {
            url = baseUrl;
        }
        if (url.contains("?")) {
            url += url.endsWith("&") ? result : ("&" + result);
        } else {
            url += "?" + result;
        }
        return url;
    }

    private String readStream(InputStream in) throws IOException {
        // The body is decoded as UTF-8 whatever charset the response declares, read in
        // 8192-character chunks until end of stream.
        Reader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        char[] chars = new char[8192];
        StringBuilder sb = new StringBuilder();
        int n;
        while ((n = reader.read(chars)) != -1) {
            sb.append(chars, 0, n);
        }
        return sb.toString();
    }

    /**
     * Method used to actually make the http get request
     *
     * @return http response
     * @throws IOException
     */
    public HttpResponse execute() throws IOException {
        String url = appendQuery(baseUrl, params);
        Logger.getLogger().i("GET Request URL: " + url);
        // The cast requires an https URL; any other scheme yields a connection that is not an
        // HttpsURLConnection, and the cast throws.
        HttpsURLConnection conn = (HttpsURLConnection) new URL(url).openConnection();
        InputStream in = null;
        try {
            // Both the connect wait and the read wait are capped at ten seconds.
            conn.setReadTimeout(10000);
            conn.setConnectTimeout(10000);
            conn.setRequestMethod("GET");

            // Headers must be set here, before connect, because a connection rejects request
            // properties once it is connected.
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                conn.addRequestProperty(entry.getKey(), entry.getValue());
            }
            conn.connect();
            int responseCode = conn.getResponseCode();
            // An error status has its body in the error stream, which is null when there is none.
            in = responseCode >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String response = null;
            if (in != null) response = readStream(in);
            return new HttpResponse(responseCode, response);
        } finally {
            // Runs on success and on failure, closing the stream when one was opened and then
            // releasing the connection.
            if (in != null) in.close();
            conn.disconnect();
        }
    }

    /**
     * Returns this for chaining; putting the same key again replaces the earlier value, and only
     * headers added before execute are sent.
     */
    public HttpGetRequest addHeader(String key, String value) {
        headers.put(key, value);
        return this;
    }

}
