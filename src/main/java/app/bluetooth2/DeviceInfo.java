/*
 * Reports the device manufacturer to JavaScript in lower case, computed once at construction. A
 * fixed placeholder is used when Build.MANUFACTURER is null.
 */
package app.bluetooth2;

import android.os.Build;
import android.webkit.JavascriptInterface;

import java.util.Locale;

public class DeviceInfo {

    private final String fallbackManufacturer = "no-manufacturer-found";
    private String manufacturer;

    public DeviceInfo() {
        this.manufacturer = Build.MANUFACTURER;
        // Locale.ENGLISH keeps the lowercasing independent of the device's locale.
        this.manufacturer = this.manufacturer != null ? this.manufacturer.toLowerCase(Locale.ENGLISH) : fallbackManufacturer;
    }

    @JavascriptInterface
    public String getManufacturer() {
        return this.manufacturer;
    }

}
