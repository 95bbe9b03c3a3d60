/*
 * Kinds of BLE operation a BleRequest can ask for.
 */
package app.bluetooth;

public enum RequestType {
    READ,
    WRITE,
    CONNECT,
    DISCONNECT,
    REQUEST_DEVICE
}
