package web;

/**
 * A screen that opens a URL handed to it, such as one from a notification.
 */
public interface UrlLoader {
    /**
     * The screen decides how to load url; nothing here checks it.
     */
    void openUrl(String url);
}
