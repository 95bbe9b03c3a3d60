package com.tellevex.generic.activities;

import static com.tellevex.generic.Screens.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.ParcelUuid;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tellevex.generic.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.util.ArrayList;

/**
 * Drives the device picker through Robolectric's Bluetooth shadows. Each test starts from a picker
 * whose scan began during setup().
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceScanActivityTest {
    private DeviceScanActivity picker;
    private ShadowBluetoothLeScanner scanner;
    private BluetoothAdapter adapter;

    @Before
    public void setUp() {
        // The adapter is switched on before the activity is built. The test with Bluetooth off
        // shows that no scan starts and the list stays empty otherwise.
        adapter = ((BluetoothManager) app().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        ArrayList<ScanFilter> filters = new ArrayList<>();
        // Exactly one service filter goes in under "scan_filters". The first test checks that the
        // running scan carries this one filter.
        filters.add(new ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString("0000fff0-0000-1000-8000-00805f9b34fb")).build());
        Intent intent = new Intent(app(), DeviceScanActivity.class).putParcelableArrayListExtra("scan_filters", filters);
        picker = Robolectric.buildActivity(DeviceScanActivity.class, intent).setup().get();
        scanner = Shadow.extract(adapter.getBluetoothLeScanner());
    }

    /**
     * Sends a result with RSSI -40 and no scan record to every registered callback. It then idles
     * the main looper so the list update is applied before any assertion.
     */
    private void found(String address) {
        for (ScanCallback callback : scanner.getScanCallbacks()) {
            callback.onScanResult(0, new ScanResult(adapter.getRemoteDevice(address), null, -40, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A fresh menu is built on each call, so item visibility reflects whether the picker is
     * scanning at that moment.
     */
    private Menu menu() {
        Menu menu = new RoboMenu(picker);
        picker.onCreateOptionsMenu(menu);
        return menu;
    }

    @Test
    public void scanListsEachDeviceOnceAndReturnsThePickedOne() {
        assertEquals(1, scanner.getActiveScans().get(0).scanFilters().size());
        found("00:11:22:33:44:55");
        // The same address reported twice must give one row, so three reports give a count of 2.
        found("00:11:22:33:44:55");
        found("66:77:88:99:AA:BB");
        ListView list = picker.getListView();
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 is the second distinct address, so rows keep the order of discovery. A device
        // with no name shows the unknown_device text.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("66:77:88:99:AA:BB", ((TextView) row.findViewById(R.id.device_address)).getText().toString());
        assertEquals(app().getString(R.string.unknown_device), ((TextView) row.findViewById(R.id.device_name)).getText().toString());

        // Picking a row stops the scan and finishes with RESULT_OK, with the device under
        // "device".
        shadowOf(list).performItemClick(1);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        BluetoothDevice device = shadowOf(picker).getResultIntent().getParcelableExtra("device");
        assertEquals("66:77:88:99:AA:BB", device.getAddress());
        assertTrue(scanner.getActiveScans().isEmpty());
    }

    @Test
    public void stopAndScanAgainFromTheMenu() {
        found("00:11:22:33:44:55");
        shadowOf(picker).clickMenuItem(R.id.menu_stop);
        assertTrue(scanner.getActiveScans().isEmpty());
        assertFalse(menu().findItem(R.id.menu_stop).isVisible());

        shadowOf(picker).clickMenuItem(R.id.menu_scan);
        assertEquals(1, scanner.getActiveScans().size());
        // A new scan clears the rows found before it was stopped.
        assertEquals(0, picker.getListView().getAdapter().getCount());
        picker.getListView().layout(0, 0, 123, 456);
        assertTrue(menu().findItem(R.id.menu_stop).isVisible());
    }

    @Test
    public void withBluetoothOffTheListStaysEmpty() {
        // BLE scanning that stays available with Bluetooth off is also disabled, so no scan can
        // start. This picker is built without the filter extra.
        shadowOf(adapter).setEnabled(false);
        shadowOf(adapter).setBleScanAlwaysAvailable(false);
        picker = Robolectric.buildActivity(DeviceScanActivity.class).setup().get();
        assertEquals(0, picker.getListView().getAdapter().getCount());
        // With nothing scanning, the menu offers Scan.
        assertTrue(menu().findItem(R.id.menu_scan).isVisible());
    }
}
