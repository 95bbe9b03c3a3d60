/*
 * Runs a timed low-latency BLE scan: startScan posts a timeout and starts the platform scanner,
 * and results with a usable device address go to the listener. A caller, the timeout or a scan
 * failure reaches stopScan, which halts the scan, cancels the timeout and tells the listener.
 */
package app.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;

public class BleScanner {
    private static final String TAG = "BleScanner";

    private BleCallback listener;
    private boolean scanning;
    private final Runnable timeoutTask;
    private final Handler handler;
    private BluetoothLeScanner scanner;
    private BluetoothAdapter adapter;

    public BleScanner(BluetoothAdapter adapter, BleCallback listener) {
        this.listener = listener;
        timeoutTask = () -> onTimeout();
        // The no-argument Handler binds to the looper of the constructing thread, so the timeout
        // runs on that thread.
        handler = new Handler();
        this.adapter = adapter;
    }

    private ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanFailed(int errorCode) {
            Log.e(TAG, "Bluetooth scan failed with code: " + errorCode);
            super.onScanFailed(errorCode);
            stopScan();
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BluetoothDevice device = result.getDevice();
            // Devices with no address or an empty address are dropped before the listener sees
            // them.
            if (device == null || device.getAddress() == null || device.getAddress().isEmpty())
                return;
            listener.onDeviceAdded(device);
        }
    };

    private void onTimeout(){
        stopScan();
    }

    @SuppressLint("MissingPermission")
    public void startScan(ArrayList<ScanFilter> filters, int timeoutMs) {
        if (scanner == null) {
            // The platform scanner is fetched on the first start and then reused.
            scanner = adapter.getBluetoothLeScanner();
        }

        if (scanning) {
            // Restarting stops the old scan first, which also fires onScanStopped before the new
            // scan begins.
            stopScan();
        }

        // For example, a timeoutMs of 10000 calls stopScan after ten seconds unless an earlier
        // stopScan removed this task.
        handler.postDelayed(timeoutTask, timeoutMs);

        scanning = true;
        scanner.startScan(filters, new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), scanCallback);
        Log.d(TAG, "Started Bluetooth scan");
    }

    @SuppressLint("MissingPermission")
    public void stopScan() {
        scanning = false;
        if (scanner != null)
            scanner.stopScan(scanCallback);
        handler.removeCallbacks(timeoutTask);
        // The listener is notified even when no scan was running.
        listener.onScanStopped();
        Log.d(TAG, "Stopped Bluetooth scan");
    }

    @Override
    protected void finalize() {
        if (scanning)
            stopScan();
    }
}
