package app.bluetooth;

/**
 * One BLE operation: what to do, on which path, with what arguments.
 */
public class BleRequest {
    private final RequestType type;
    private final String path;
    private final Object[] args;
    private final String name;

    public BleRequest(String name, String path, RequestType type) {
        // Requests without arguments get an empty array, not null.
        this(name, path, type, new Object[0]);
    }

    public BleRequest(String name, String path, RequestType type, Object[] args){
        this.name = name;
        this.path = path;
        this.type = type;
        this.args = args;
    }

    public RequestType getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    /**
     * Returns the stored array itself, so callers share it.
     */
    public Object[] getArgs() {
        return args;
    }

    public String getName() {
        return name;
    }
}
