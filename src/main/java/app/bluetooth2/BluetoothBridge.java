/*
 * Exposes a BleController to a WebView's JavaScript. The page adds scan filters, checks
 * permissions and adapter state, and scans or opens DeviceScanActivity. It then connects to
 * devices and reads and writes GATT characteristics by device address. Most methods pass their
 * arguments straight to the controller, and the failures caught here are reported through
 * BleCallback. The filter list lives here and is shared by both startScan overloads and
 * requestDevice, so filters must be added before scanning to apply; nothing in this class removes
 * them.
 */
package app.bluetooth2;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanFilter;
import android.content.Intent;
import android.os.ParcelUuid;
import android.util.Log;
import android.webkit.JavascriptInterface;

import app.bluetooth.BleCallback;
import app.bluetooth.BleController;
import app.bluetooth.BluetoothDeviceWrapper;
import app.permissions.PermissionHelper;

import com.tellevex.generic.activities.DeviceScanActivity;
import com.tellevex.generic.activities.WebActivity;

import java.util.ArrayList;
import java.util.Set;

public class BluetoothBridge {

    private static final String TAG = "BluetoothBridge";
    private BleCallback callback;
    private BleController controller;
    private WebActivity activity;
    /**
     * Holds at most one filter per service UUID text and one per manufacturer id, as enforced by
     * the two add methods.
     */
    private ArrayList<ScanFilter> scanFilters;

    public BluetoothBridge(WebActivity activity, BleController controller, BleCallback callback) {
        this.callback = callback;
        this.controller = controller;
        this.activity = activity;
        this.scanFilters = new ArrayList<>();
    }

    private static boolean matchesManufacturer(int manufacturerId, ScanFilter filter) {
        return filter.getManufacturerId() == manufacturerId;
    }

    /**
     * A filter without a service UUID never matches; otherwise the UUID's text must equal the
     * given string exactly, case included.
     */
    private static boolean matchesService(String serviceUUID, ScanFilter filter) {
        if (filter.getServiceUuid() != null) {
            return filter.getServiceUuid().toString().equals(serviceUUID);
        }
        return false;
    }

    @SuppressLint("MissingPermission")
    public boolean ensureBluetoothEnabled() {
        if (!controller.isBluetoothEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            activity.startActivityForResult(enableBtIntent, 9001);
            return false;
        } else {
            activity.markBluetoothPending();
        }

        return activity.ensureLocationEnabled();
    }

    @JavascriptInterface
    public void stopScan() {
        controller.stopScan();
    }

    @JavascriptInterface
    @SuppressLint("MissingPermission")
    public boolean verifyPermissionsAndServices() {
        final boolean gpsOK = PermissionHelper.checkPermissions(activity, true);
        // The && short-circuits, so the Bluetooth enable request and location check run only after
        // the permission check passes.
        return gpsOK && ensureBluetoothEnabled();
    }

    @JavascriptInterface
    public void startScan() throws Exception {
        controller.startScan(scanFilters);
    }

    @JavascriptInterface
    public void startScan(int timeoutMs) throws Exception {
        controller.startScanWithTimeout(scanFilters, timeoutMs);
    }

    @JavascriptInterface
    public void connectGATT(String bleAddress) {
        // Any exception from the controller reaches the page as onConnectError with its message,
        // instead of propagating through the JavaScript bridge.
        try {
            controller.connectToPairedDevice(bleAddress);
        } catch (Exception e) {
            callback.onConnectError(e.getMessage());
        }
    }

    @SuppressLint("MissingPermission")
    @JavascriptInterface
    public String getPairedDevices() {
        return getPairedDevices(false);
    }

    @SuppressLint("MissingPermission")
    @JavascriptInterface
    public String getPairedDevices(boolean includeBondedDevices) {
        // Builds array text from each device's toString joined by commas. Two devices give
        // "[A,B]"; no devices, or a null set, give "[]".
        String result = "[";
        Set<BluetoothDeviceWrapper> pairedDevices = controller.getDevices(includeBondedDevices);
        if (pairedDevices != null) {
            for (BluetoothDeviceWrapper deviceAddress : pairedDevices) {
                result += deviceAddress + ",";
            }

            // This is true only when at least one device was appended, so only the trailing comma
            // is cut and never the opening bracket.
            if (result.length() > 1) {
                result = result.substring(0, result.length() - 1);
            }
        }

        result += "]";
        return result;
    }

    @JavascriptInterface
    public void requestDevice() {
        // With Bluetooth off, no scan screen opens and the page is told through
        // onDeviceUnrecognized instead.
        if (controller.isBluetoothEnabled()) {
            Intent deviceScanActivity = new Intent(activity, DeviceScanActivity.class);
            // Hands the current filters to the picker; its result comes back to the activity under
            // request code 420.
            deviceScanActivity.putParcelableArrayListExtra("scan_filters", scanFilters);
            activity.startActivityForResult(deviceScanActivity, 420);
        } else {
            callback.onDeviceUnrecognized("Bluetooth is disabled");
        }
    }

    @JavascriptInterface
    public void discoverServices(String bleAddress) {
        controller.discoverServices(bleAddress);
    }

    @JavascriptInterface
    public boolean isGATTConnected(String bleAddress) throws Exception {
        return controller.isConnected(bleAddress);
    }

    @JavascriptInterface
    public void addDevice(String bleAddress) {
        controller.connectByAddress(bleAddress);
    }

    @JavascriptInterface
    public void readDeviceProbeValue(String bleAddress, String serviceId, String charId) {
        // Makes the same controller call as readCharacteristic.
        controller.readCharacteristic(bleAddress, serviceId, charId);
    }

    @JavascriptInterface
    public void readCharacteristic(String bleAddress, String serviceId, String charId) {
        controller.readCharacteristic(bleAddress, serviceId, charId);
    }

    @JavascriptInterface
    public void writeCharacteristic(String bleAddress, String serviceId, String charId, final int value) {
        controller.writeCharacteristic(bleAddress, serviceId, charId, value);
    }

    @JavascriptInterface
    public boolean connectAndReadProbeValue(String bleAddress, String serviceId, String charId) {
        return controller.connectToRead(bleAddress, serviceId, charId);
    }

    @JavascriptInterface
    public boolean connectAndReadCharacteristic(String bleAddress, String serviceId, String charId) {
        return controller.connectToRead(bleAddress, serviceId, charId);
    }

    @JavascriptInterface
    public boolean disconnectGATT(String bleAddress) {
        return disconnectGATT(bleAddress, false);
    }

    @JavascriptInterface
    public boolean disconnectGATT(String bleAddress, boolean forceClose) {
        return controller.disconnect(bleAddress, forceClose);
    }

    @JavascriptInterface
    public String getDeviceRecognizedService(String bleAddress) {
        return controller.getServiceUuid(bleAddress);
    }

    @JavascriptInterface
    public void addRecognizedService(String serviceId) {
        controller.addServiceUuid(serviceId);
    }

    @JavascriptInterface
    public boolean addServiceScanFilter(String uuid) {
        // Adds a filter only when none has the same UUID text, returning true when added and false
        // for a duplicate. ParcelUuid.fromString throws on text that is not a UUID.
        if (!scanFilters.stream().filter(f -> matchesService(uuid, f)).findAny().isPresent()) {
            Log.d(TAG, "adding scan filter for service UUID " + uuid);
            return scanFilters.add(new ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString(uuid)).build());
        }
        return false;
    }

    @JavascriptInterface
    public boolean addManufacturerScanFilter(int manufacturerId) {
        // Filters on the manufacturer id with an empty data array.
        return addManufacturerScanFilter(manufacturerId, new byte[0]);
    }

    @JavascriptInterface
    public boolean addManufacturerScanFilter(int manufacturerId, byte[] data) {
        // Duplicates are judged by manufacturer id only, so a later call for a known id with
        // different data returns false and keeps the first filter.
        if (!scanFilters.stream().filter(f -> matchesManufacturer(manufacturerId, f)).findAny().isPresent()) {
            Log.d(TAG, "adding scan filter for manufacturer id " + manufacturerId);
            return scanFilters.add(new ScanFilter.Builder().setManufacturerData(manufacturerId, data).build());
        }
        return false;
    }

    @JavascriptInterface
    public boolean isBluetoothEnabled() {
        return controller.isBluetoothEnabled();
    }

}
