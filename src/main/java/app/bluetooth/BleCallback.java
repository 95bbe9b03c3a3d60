/*
 * Abstract receiver for Bluetooth LE events: connection and service changes, read and write
 * results, scan progress, and failures described by a message, some with the device address.
 * BleController and the BleScanner it creates both get the same instance.
 */
package app.bluetooth;

import android.bluetooth.BluetoothDevice;

public abstract class BleCallback {
    public abstract void onDeviceUnrecognized(String message);

    public abstract void onConnectionStateChanged(DeviceConnection deviceConnection);

    public abstract void onDeviceAdded(BluetoothDevice device);

    public abstract void onScanStopped();

    /**
     * value is a bracketed list of signed decimal bytes, not text; for example "[72, 105]".
     */
    public abstract void onCharacteristicRead(BluetoothDeviceWrapper deviceWrapper, String value);

    public abstract void onReadError(String deviceAddress, String message);

    public abstract void onServicesDiscovered(DeviceConnection deviceConnection);

    public abstract void onWriteSuccess(BluetoothDevice device);

    public abstract void onWriteError(String deviceAddress, String message);

    public abstract void onDisconnected();

    public abstract void onConnectError(String message);

    public abstract void onAddError(String message);

    public abstract void onConnected(DeviceConnection deviceConnection);
}
