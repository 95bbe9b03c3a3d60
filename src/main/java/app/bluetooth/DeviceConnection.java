/*
 * Mutable per-device record: the device is fixed at construction, while the GATT handle, pending
 * request, service UUID, auto-connect flag and an integer state are replaced through setters by
 * the code that drives the connection.
 */
package app.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

/**
 * State for one device: its GATT handle, pending request, matched service UUID and whether to
 * reconnect automatically.
 */
public class DeviceConnection {
    private final BluetoothDevice device;
    private BluetoothGatt gatt;
    /**
     * Holds at most one request at a time, and setRequest replaces it.
     */
    private BleRequest request;
    private String serviceUuid;
    private boolean autoConnect;
    /**
     * Starts at 0 until setState changes it.
     */
    private int state = 0;

    public DeviceConnection(BluetoothDevice device, BluetoothGatt gatt, BleRequest request, boolean autoConnect) {
        this.request = request;
        this.autoConnect = autoConnect;
        this.device = device;
        this.gatt = gatt;
    }

    /**
     * Built from an open GATT handle, with no pending request.
     */
    public DeviceConnection(BluetoothDevice device, BluetoothGatt gatt, boolean autoConnect) {
        this(device, gatt, null, autoConnect);
    }

    public DeviceConnection(BluetoothDevice device, BleRequest request, boolean autoConnect) {
        // Built for a pending request before any GATT handle exists, so gatt stays null until
        // setGatt.
        this(device, null, request, autoConnect);
    }

    public int getState() {
        return state;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public BluetoothGatt getGatt() {
        return gatt;
    }

    public BleRequest getRequest() {
        return request;
    }

    public String getServiceUuid() {
        // Null until setServiceUuid is called.
        return serviceUuid;
    }

    public boolean isAutoConnect() {
        return autoConnect;
    }

    public void setAutoConnect(boolean autoConnect) {
        this.autoConnect = autoConnect;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setRequest(BleRequest request) {
        this.request = request;
    }

    public void setGatt(BluetoothGatt gatt) {
        this.gatt = gatt;
    }

    public void setServiceUuid(String serviceUuid) {
        this.serviceUuid = serviceUuid;
    }
}
