package app.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothProfile;

public class BluetoothDeviceWrapper {
    private String name;
    private String address;
    private String serviceUuid;
    private boolean connected;

    @SuppressLint("MissingPermission")
    public BluetoothDeviceWrapper(DeviceConnection deviceConnection) {
        // The name and address come from the device, the service UUID from the connection, which
        // BleController sets to the matched service UUID.
        this(
                deviceConnection.getDevice().getName(),
                deviceConnection.getDevice().getAddress(),
                deviceConnection.getServiceUuid(),
                deviceConnection.getState() == BluetoothProfile.STATE_CONNECTED);
    }

    public BluetoothDeviceWrapper(String name, String address) {
        this(name, address, null, false);
    }

    public BluetoothDeviceWrapper(String name, String address, String serviceUuid) {
        this(name, address, serviceUuid, false);
    }

    public BluetoothDeviceWrapper(String name, String address, String serviceUuid, boolean connected) {
        this.name = name;
        this.address = address;
        this.connected = connected;
        this.serviceUuid = serviceUuid;
    }

    @Override
    public String toString() {
        // A null UUID stays unquoted so the output shows null, not a quoted string. The name and
        // address are always quoted, so a null name prints as "null"; quotes and backslashes in a
        // name are escaped.
        String serviceUuidValue = null;
        if (serviceUuid != null) {
            serviceUuidValue = "\"" + serviceUuid + "\"";
        }
        return String.format("{ " +
                        "\"name\": \"%s\", " +
                        "\"address\": \"%s\", " +
                        "\"recognizedServiceUUID\": %s, " +
                        "\"isConnected\": %b " +
                        "}",
                name == null ? null : name.replace("\\", "\\\\").replace("\"", "\\\""),
                address,
                serviceUuidValue,
                connected
        );
    }

    public String getAddress() {
        return address;
    }
}
