/*
 * Describes one BLE operation; its fields are final and set once in a constructor, and callers
 * read them through getters.
 */
package app.bluetooth;

/**
 * One BLE operation: what to do, on which service and characteristic, with what arguments.
 */
public class BleRequest {
    private final RequestType type;
    private final String characteristicUuid;
    private final Object[] args;
    private final String serviceUuid;

    public BleRequest(String serviceUuid, String characteristicUuid, RequestType type) {
        // Without arguments an empty array is stored, so getArgs returns a non-null array for
        // requests built here.
        this(serviceUuid, characteristicUuid, type, new Object[0]);
    }

    public BleRequest(String serviceUuid, String characteristicUuid, RequestType type, Object[] args){
        this.serviceUuid = serviceUuid;
        this.characteristicUuid = characteristicUuid;
        this.type = type;
        this.args = args;
    }

    public RequestType getType() {
        return type;
    }

    public String getCharacteristicUuid() {
        return characteristicUuid;
    }

    public Object[] getArgs() {
        // Returns the stored array itself, so changes to its elements are seen by every holder of
        // this request.
        return args;
    }

    public String getServiceUuid() {
        return serviceUuid;
    }
}
