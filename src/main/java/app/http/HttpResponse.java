/*
 * Two values fixed at construction; the getters return them as given, with no check on the code's
 * range or on a null body.
 */
package app.http;

/**
 * The status code and body of a response.
 */
public class HttpResponse {
    private final int responseCode;
    private final String response;

    public HttpResponse(int responseCode, String response) {
        this.responseCode = responseCode;
        this.response = response;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponse() {
        return response;
    }
}
