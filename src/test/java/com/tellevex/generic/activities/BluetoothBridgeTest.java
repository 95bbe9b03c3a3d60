/*
 * Exercises the BluetoothBridge that WebActivity gives its pages as AndroidBluetoothInterface, on
 * Robolectric's Bluetooth, GATT and LE-scanner shadows. setUp enables the adapter and stores one
 * previously recognized address in WebActivity's preferences. It then opens WebActivity and takes
 * the bridge from the WebView's JavaScript interfaces. The bridge answers by evaluating
 * TellevexThermometerService JavaScript in the WebView; lastScript drains the main looper and
 * reads the last of these. Tests cover the device picker, connect, read, write and disconnect,
 * scanning with filters, connect timeouts, unknown devices, cleanup on destroy, and the
 * permission, Bluetooth and location checks.
 */
package com.tellevex.generic.activities;

import static com.tellevex.generic.Screens.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

import app.bluetooth2.BluetoothBridge;
import com.tellevex.generic.R;

/** The pages' AndroidBluetoothInterface, on Robolectric's Bluetooth shadows. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothBridgeTest {
    /**
     * Address of the device that the picker returns, or that is added, in most tests.
     */
    static final String ADDRESS = "00:11:22:33:44:55";
    /**
     * Service the bridge is told to recognize, and a characteristic inside it.
     */
    static final String SERVICE = "0000fff0-0000-1000-8000-00805f9b34fb";
    static final String CHARACTERISTIC = "0000fff1-0000-1000-8000-00805f9b34fb";

    private ActivityController<WebActivity> controller;
    private WebActivity web;
    private WebView webView;
    private BluetoothBridge bridge;
    private BluetoothAdapter adapter;

    /**
     * Address written to preferences as already recognized, and used as the bonded device.
     */
    static final String PAIRED = "AA:BB:CC:DD:EE:FF";

    @Before
    public void setUp() {
        // The adapter starts enabled, so calls get past the Bluetooth-disabled checks unless a
        // test turns it off.
        adapter = ((BluetoothManager) app().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        // A device that an earlier session recognized, as BleController keeps it.
        app().getSharedPreferences("activities.WebActivity", Context.MODE_PRIVATE).edit()
                .putStringSet("PREF_KEY_RECOGNIZED_DEVICES", Collections.singleton(PAIRED)).commit();
        // Opens WebActivity with an empty intent through WebActivityTest's helper; the controller
        // is kept so one test can destroy the activity.
        controller = WebActivityTest.open(new Intent());
        web = controller.get();
        webView = web.findViewById(R.id.webkit);
        // The bridge is the very object the WebView exposes to pages under that name.
        bridge = (BluetoothBridge) shadowOf(webView).getJavascriptInterface("AndroidBluetoothInterface");
    }

    /**
     * Idling runs the work posted to the main thread, so scripts queued by bridge calls are
     * evaluated first. Only the last one can be read, so each check has to follow the call that
     * caused it.
     */
    private String lastScript() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    /** The picker's answer with the device, then its connection with a recognized service. */
    private BluetoothGatt pickAndConnect(BluetoothGattCharacteristic characteristic) {
        // Marks SERVICE as recognized before the picker answers, so the connected device reports
        // it as its recognized service.
        bridge.addRecognizedService(SERVICE);
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        // requestDevice starts the picker for a result; feeding back RESULT_OK with the device
        // makes the bridge open a GATT, taken from the device shadow.
        bridge.requestDevice();
        shadowOf(web).receiveResult(shadowOf(web).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().putExtra("device", device));
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        BluetoothGattService service = new BluetoothGattService(UUID.fromString(SERVICE), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        // The service and its characteristic are made discoverable before the connection is
        // reported, so they are present when it is.
        service.addCharacteristic(characteristic);
        ShadowBluetoothGatt shadowGatt = Shadow.extract(gatt);
        shadowGatt.addDiscoverableService(service);
        shadowGatt.notifyConnection(ADDRESS);
        return gatt;
    }

    @Test
    public void pickedDeviceConnectsReadsWritesAndDisconnects() {
        // The characteristic allows both reading and writing, since the test does both.
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(UUID.fromString(CHARACTERISTIC),
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGatt gatt = pickAndConnect(characteristic);
        // The device JSON as the bridge writes it; this shadow device has no name, and the name
        // field holds the text "null".
        String device = "{ \"name\": \"null\", \"address\": \"" + ADDRESS + "\", \"recognizedServiceUUID\": \"" + SERVICE + "\", \"isConnected\": true }";
        assertEquals("TellevexThermometerService.onAndroidRequestDeviceResult('" + device + "');", lastScript());
        assertEquals(SERVICE, bridge.getDeviceRecognizedService(ADDRESS));
        // The connected device also appears in the paired list, as a JSON array.
        assertEquals("[" + device + "]", bridge.getPairedDevices());

        // A read the device refuses is reported, and the next read goes out.
        bridge.readDeviceProbeValue(ADDRESS, SERVICE, CHARACTERISTIC);
        // Invokes the GATT read callback directly with GATT_READ_NOT_PERMITTED, as if the device
        // had refused.
        Shadow.<ShadowBluetoothGatt>extract(gatt).getGattCallback().onCharacteristicRead(gatt, characteristic, BluetoothGatt.GATT_READ_NOT_PERMITTED);
        assertEquals("TellevexThermometerService.onAndroidReadDeviceProbeValueError('Failed to read characteristic');", lastScript());
        // The bytes 36 and -2 come back as "[36, -2]", that is signed Java bytes. The expected
        // device text is built from device with its "true" changed to "false".
        characteristic.setValue(new byte[]{36, -2});
        bridge.readDeviceProbeValue(ADDRESS, SERVICE, CHARACTERISTIC);
        assertEquals("TellevexThermometerService.onAndroidReadDeviceProbeValueResult('"
                + device.replace("true", "false") + "', '[36, -2]');", lastScript());

        // 7 is written as an unsigned 8-bit value at offset 0, which is where the characteristic
        // is read back.
        bridge.writeCharacteristic(ADDRESS, SERVICE, CHARACTERISTIC, 7);
        assertEquals(7, characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0).intValue());
        assertEquals("TellevexThermometerService.onAndroidWriteDeviceCharacteristic();", lastScript());

        // disconnectGATT returns true, the page is told, and the device leaves the paired list.
        assertTrue(bridge.disconnectGATT(ADDRESS));
        assertEquals("TellevexThermometerService.onAndroidExplicitDisconnectFromDevice();", lastScript());
        assertEquals("[]", bridge.getPairedDevices());
    }

    @Test
    public void closingTheWebScreenClosesTheLinksAndItsReceivers() {
        // A characteristic without properties is enough here, since nothing is read or written.
        BluetoothGatt gatt = pickAndConnect(new BluetoothGattCharacteristic(UUID.fromString(CHARACTERISTIC), 0, 0));
        // Destroying the activity must close the open GATT and unregister the bond-state receiver.
        controller.pause().stop().destroy();
        assertTrue(Shadow.<ShadowBluetoothGatt>extract(gatt).isClosed());
        assertTrue(shadowOf(app()).getReceiversForIntent(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)).isEmpty());
    }

    @Test
    public void aNewlyRecognizedDeviceIsWrittenBesideTheStoredOnes() throws Exception {
        pickAndConnect(new BluetoothGattCharacteristic(UUID.fromString(CHARACTERISTIC), 0, 0));
        // Reads the preferences XML from the app's data directory, so the check covers what
        // reached the file, not only memory. The earlier address must still be there next to the
        // new one.
        String file = new String(Files.readAllBytes(new File(app().getDataDir(), "shared_prefs/activities.WebActivity.xml").toPath()));
        assertTrue(file, file.contains(PAIRED) && file.contains(ADDRESS));
    }

    @Test
    public void pickingATrackedDeviceAnswersWithIt() {
        // The bonded device is listed through getPairedDevices before the picker returns it.
        BluetoothDevice paired = adapter.getRemoteDevice(PAIRED);
        shadowOf(adapter).setBondedDevices(Collections.singleton(paired));
        bridge.getPairedDevices();
        bridge.requestDevice();
        shadowOf(web).receiveResult(shadowOf(web).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().putExtra("device", paired));
        ShadowBluetoothGatt gatt = Shadow.extract(shadowOf(paired).getBluetoothGatts().get(0));
        gatt.addDiscoverableService(new BluetoothGattService(UUID.fromString(SERVICE), BluetoothGattService.SERVICE_TYPE_PRIMARY));
        gatt.notifyConnection(PAIRED);
        // recognizedServiceUUID is null because addRecognizedService was never called in this
        // test.
        assertEquals("TellevexThermometerService.onAndroidRequestDeviceResult('{ \"name\": \"null\", \"address\": \""
                + PAIRED + "\", \"recognizedServiceUUID\": null, \"isConnected\": true }');", lastScript());
    }

    @Test
    public void scanReportsDevicesAndItsStop() throws Exception {
        // Adding the same service filter again returns false.
        assertTrue(bridge.addServiceScanFilter(SERVICE));
        assertFalse(bridge.addServiceScanFilter(SERVICE));
        assertTrue(bridge.addManufacturerScanFilter(76));
        // A second filter for manufacturer 76 is refused even when it carries data.
        assertFalse(bridge.addManufacturerScanFilter(76, new byte[]{1}));
        bridge.startScan(5000);

        ShadowBluetoothLeScanner scanner = Shadow.extract(adapter.getBluetoothLeScanner());
        // Both accepted filters reach the active scan.
        assertEquals(2, scanner.getActiveScans().get(0).scanFilters().size());
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        // Feeds one scan result for ADDRESS into the scanner's registered callback, with no scan
        // record.
        scanner.getScanCallbacks().iterator().next().onScanResult(0, new ScanResult(device, null, -50, 0));
        // Each lastScript call idles again and reads the same last script.
        assertTrue(lastScript(), lastScript().startsWith("TellevexThermometerService.onAndroidDeviceScanned("));
        assertTrue(lastScript().contains("\"address\": \"" + ADDRESS + "\""));

        bridge.stopScan();
        assertEquals("TellevexThermometerService.onAndroidScanStopped();", lastScript());
    }

    @Test
    public void requestDeviceOpensThePickerWithTheFilters() {
        bridge.addServiceScanFilter(SERVICE);
        bridge.requestDevice();
        // The picker is DeviceScanActivity, started with request code 420, and the filters go with
        // it as a parcelable list under "scan_filters".
        ShadowActivity.IntentForResult picker = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(DeviceScanActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(420, picker.requestCode);
        ArrayList<ScanFilter> filters = picker.intent.getParcelableArrayListExtra("scan_filters");
        assertEquals(SERVICE, filters.get(0).getServiceUuid().toString());

        // With the adapter disabled, requestDevice reports an error instead of opening the picker.
        shadowOf(adapter).setEnabled(false);
        bridge.requestDevice();
        assertEquals("TellevexThermometerService.onAndroidRequestDeviceError('Bluetooth is disabled');", lastScript());
    }

    @Test
    public void pairedDeviceIsListedAndConnectsOnRequest() {
        BluetoothDevice paired = adapter.getRemoteDevice(PAIRED);
        shadowOf(adapter).setBondedDevices(Collections.singleton(paired));
        // A bonded device is listed as not connected and with no recognized service.
        assertEquals("[{ \"name\": \"null\", \"address\": \"" + PAIRED + "\", \"recognizedServiceUUID\": null, \"isConnected\": false }]",
                bridge.getPairedDevices());
        // Listed, but not connected yet.
        bridge.writeCharacteristic(PAIRED, SERVICE, CHARACTERISTIC, 1);
        // "Device is not connected" is for a known device without a link, and differs from the
        // "Device not found" given for unknown addresses.
        assertEquals("TellevexThermometerService.onAndroidWriteDeviceCharacteristicError('Device is not connected');", lastScript());
        bridge.readCharacteristic(PAIRED, SERVICE, CHARACTERISTIC);
        assertEquals("TellevexThermometerService.onAndroidReadDeviceProbeValueError('Device is not connected');", lastScript());

        // connectGATT opens the GATT itself; reporting the connection produces the
        // explicit-connect callback.
        bridge.connectGATT(PAIRED);
        ShadowBluetoothGatt gatt = Shadow.extract(shadowOf(paired).getBluetoothGatts().get(0));
        gatt.addDiscoverableService(new BluetoothGattService(UUID.fromString(SERVICE), BluetoothGattService.SERVICE_TYPE_PRIMARY));
        gatt.notifyConnection(PAIRED);
        assertEquals("TellevexThermometerService.onAndroidExplicitConnectToDevice();", lastScript());
    }

    @Test
    public void connectThatTimesOutIsReported() {
        shadowOf(adapter).setBondedDevices(Collections.singleton(adapter.getRemoteDevice(PAIRED)));
        bridge.getPairedDevices();
        bridge.connectGATT(PAIRED);
        // The first connect starts at 0 ms on the looper clock, and the clock is moved to 1000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        // A second device's connect has its own 1500 ms.
        bridge.addDevice(ADDRESS);
        // The second connect starts at 1000 ms. At 2000 ms its 1500 ms have not run out and the
        // error is not yet the last script; at 2500 ms they have, and the error is.
        bridge.connectGATT(ADDRESS);
        String error = "TellevexThermometerService.onAndroidExplicitConnectToDeviceError('Failed to connect to device');";
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        assertNotEquals(error, lastScript());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertEquals(error, lastScript());
    }

    @Test
    public void callsForAnUnknownDeviceReportErrors() {
        // ADDRESS was never picked, added or bonded here, so every call for it reports "Device not
        // found", and connectAndReadCharacteristic returns false.
        bridge.connectGATT(ADDRESS);
        assertEquals("TellevexThermometerService.onAndroidExplicitConnectToDeviceError('Device not found');", lastScript());
        bridge.readCharacteristic(ADDRESS, SERVICE, CHARACTERISTIC);
        assertEquals("TellevexThermometerService.onAndroidReadDeviceProbeValueError('Device not found');", lastScript());
        bridge.writeCharacteristic(ADDRESS, SERVICE, CHARACTERISTIC, 1);
        assertEquals("TellevexThermometerService.onAndroidWriteDeviceCharacteristicError('Device not found');", lastScript());
        assertFalse(bridge.connectAndReadCharacteristic(ADDRESS, SERVICE, CHARACTERISTIC));
        // A malformed address makes addDevice report an add error.
        bridge.addDevice("not an address");
        assertEquals("TellevexThermometerService.onAndroidAddDeviceError('Failed to connect to device');", lastScript());

        // Once the adapter is off, the disabled message replaces "Device not found", so the
        // Bluetooth check comes before the device lookup; the paired list is then empty.
        shadowOf(adapter).setEnabled(false);
        bridge.connectGATT(ADDRESS);
        assertEquals("TellevexThermometerService.onAndroidExplicitConnectToDeviceError('Bluetooth is disabled');", lastScript());
        assertEquals("[]", bridge.getPairedDevices());
    }

    @Test
    public void permissionsThenBluetoothThenLocationAreAskedForInTurn() {
        // With the scan and connect permissions denied, verifyPermissionsAndServices returns false
        // and asks for them with request code 4.
        shadowOf(app()).denyPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        assertFalse(bridge.verifyPermissionsAndServices());
        assertEquals(4, shadowOf(web).getLastRequestedPermission().requestCode);

        // With the permissions granted but Bluetooth off, it starts an activity for result with
        // code 9001.
        shadowOf(app()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(adapter).setEnabled(false);
        assertFalse(bridge.verifyPermissionsAndServices());
        assertEquals(9001, shadowOf(web).getNextStartedActivityForResult().requestCode);

        shadowOf(adapter).setEnabled(true);
        // With location off, it opens the location settings with code 119. Once that result comes
        // back, the page is told the bridge is ready.
        shadowOf(web.getSystemService(LocationManager.class)).setLocationEnabled(false);
        assertFalse(bridge.verifyPermissionsAndServices());
        ShadowActivity.IntentForResult settings = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        assertEquals(119, settings.requestCode);
        shadowOf(web).receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertEquals("TellevexThermometerService.onAndroidReady();", lastScript());

        // With the permissions, Bluetooth and location all in place, the check passes.
        shadowOf(web.getSystemService(LocationManager.class)).setLocationEnabled(true);
        assertTrue(bridge.verifyPermissionsAndServices());
    }
}
