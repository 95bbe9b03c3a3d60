/*
 * Tracks Bluetooth LE devices for one activity and reports results to a BleCallback. Connect calls
 * create or reuse a DeviceConnection in the devices list, keyed by address. They open a GATT
 * client whose events all arrive at the one gattCallback, which stores the new state and notifies
 * the listener. Reads and writes put a BleRequest on the entry, then start at once when a matched
 * service UUID is known, or run service discovery first. Addresses that matched a listed service
 * are saved to the activity's preferences, and getDevices uses them to pick bonded devices to
 * track.
 */
package app.bluetooth;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanFilter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class BleController {
    private static final String TAG = "BleController";

    private Activity activity;
    /**
     * Matched by exact string equality against each discovered service's UUID.toString(), which is
     * lowercase hex, so entries must use that form; duplicates do no harm.
     */
    private ArrayList<String> serviceUuids;
    /**
     * Set only when the constructor got an adapter; startScan and startScanWithTimeout reach it
     * only after isBluetoothEnabled, which is false without an adapter.
     */
    private BleScanner scanner;
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    private BleCallback listener;
    // GATT callbacks change this list on a binder thread while the page's calls read it on others.
    private List<DeviceConnection> devices;
    private final BroadcastReceiver adapterStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // -1 is the fallback for a missing extra and equals no adapter state, so such an
                // intent changes nothing.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                // When the adapter turns off, every tracked entry is marked disconnected and its
                // GATT closed and dropped. Later connect calls then open a fresh GATT. The entries
                // stay in the list.
                if (state == BluetoothAdapter.STATE_OFF) {
                    for (DeviceConnection deviceConnection : devices) {
                        deviceConnection.setState(BluetoothProfile.STATE_DISCONNECTED);
                        if (deviceConnection.getGatt() != null)
                            deviceConnection.getGatt().close();
                        deviceConnection.setGatt(null);
                    }
                }
            }
        }
    };
    private Handler handler;
    private Runnable connectTimeoutRunnable;
    /**
     * Entry whose connect is timed by connectTimeoutRunnable; only connectToPairedDevice sets it
     * and only the timeout clears it, so a device that connected can stay here.
     */
    private DeviceConnection connectingDevice;
    /**
     * Addresses persisted under one preference key; this class adds to the set and removes none,
     * so a device stays recognized after it is unbonded.
     */
    private Set<String> recognizedAddresses;
    private final BroadcastReceiver bondStateReceiver = new BroadcastReceiver() {
        @SuppressLint("MissingPermission")
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                DeviceConnection deviceConnection = findDevice(device.getAddress());

                if (deviceConnection != null) {
                    Log.d(TAG, String.format("Device %s just got its bond state changed to %d", device.getName(), device.getBondState()));
                    // BOND_BONDED flags the entry autoConnect, the same flag getDevices gives the
                    // bonded devices it starts tracking, and that flag is what lets a later
                    // BOND_NONE remove the entry.
                    if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                        Log.d(TAG, "Got bonded with device " + device.getName());
                        deviceConnection.setAutoConnect(true);
                    } else if (device.getBondState() == BluetoothDevice.BOND_NONE) {
                        if (deviceConnection.isAutoConnect()) {
                            Log.d(TAG, String.format("Removing unbonded device %s from custom paired list", device.getName()));
                            // Removed before the disconnect, so the resulting
                            // onConnectionStateChange finds no entry and the listener hears
                            // nothing about it.
                            devices.remove(deviceConnection);
                            if (deviceConnection.getState() != BluetoothProfile.STATE_DISCONNECTED && deviceConnection.getState() != BluetoothProfile.STATE_DISCONNECTING) {
                                deviceConnection.getGatt().disconnect();
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Shared by every GATT client this class opens. Connection and discovery events look their
     * entry up by address and are dropped when it is not tracked; read and write results go to the
     * listener without a lookup.
     */
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

        @SuppressLint("MissingPermission")
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            DeviceConnection deviceConnection = findDevice(gatt.getDevice().getAddress());

            if (deviceConnection != null) {
                Log.d(TAG, "Current connection state: " + deviceConnection.getState());
                Log.d(TAG, "New connection state: " + newState);
            }

            // A repeat of the stored state returns early, so the listener gets one call per
            // change; with no entry there is nothing to update.
            if (deviceConnection == null || deviceConnection.getState() == newState) {
                return;
            }

            // Stored before the listener runs, so listener code that calls isConnected or
            // getDevices already sees the new state.
            deviceConnection.setState(newState);

            listener.onConnectionStateChanged(deviceConnection);

            if (newState == BluetoothProfile.STATE_CONNECTED) {
                Log.d(TAG, "GATT connected to " + gatt.getDevice().getName());
                // Only the timed device cancels the timeout; connectingDevice itself is left set
                // until a later connectToPairedDevice replaces it.
                if (deviceConnection == connectingDevice) {
                    handler.removeCallbacks(connectTimeoutRunnable);
                }
                listener.onConnected(deviceConnection);
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                Log.d(TAG, "GATT disconnected from " + gatt.getDevice().getName());
                BleRequest request = deviceConnection.getRequest();
                // Removal on disconnect happens only when disconnect asked for it. Other link
                // drops leave the entry tracked for reconnecting.
                if (request != null) {
                    if (request.getType() == RequestType.DISCONNECT) {
                        try {
                            // args[0] is the removePairedDevice flag set by disconnect. If
                            // unpairing fails it is logged, and removal still proceeds.
                            if (request.getArgs().length > 0 && (boolean) request.getArgs()[0]) {
                                unpairDevice(deviceConnection.getDevice());
                            }
                        } catch (Exception ex) {
                            Log.e(TAG, ex.getMessage());
                        }
                        devices.remove(deviceConnection);
                        listener.onDisconnected();
                    }
                }
            }
        }

        @SuppressLint("MissingPermission")
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            Log.d(TAG, "Discovered services of " + gatt.getDevice().getName());
            DeviceConnection deviceConnection = findDevice(gatt.getDevice().getAddress());
            if (deviceConnection == null) {
                return;
            }
            BluetoothDevice device = deviceConnection.getDevice();
            List<BluetoothGattService> services = gatt.getServices();
            for (BluetoothGattService service : services) {
                String uuid = service.getUuid().toString();
                if (serviceUuids.contains(uuid)) {
                    // Storing the matched UUID is what lets later reads and writes
                    // skip service discovery.
                    deviceConnection.setServiceUuid(uuid);

                    // The preference write happens once per address; later matches on the same
                    // device skip it.
                    if (!recognizedAddresses.contains(device.getAddress())) {
                        Log.d(TAG, "Adding " + device.getName() + " to the recognized devices");
                        recognizedAddresses.add(device.getAddress());
                        try {
                            // getPreferences opens this activity's own preference file, the one
                            // the constructor reads; commit writes synchronously, and any
                            // exception is only logged.
                            SharedPreferences preferences = activity.getPreferences(activity.MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putStringSet("PREF_KEY_RECOGNIZED_DEVICES", recognizedAddresses);
                            editor.commit();
                        } catch (Exception ex) {
                            Log.e(TAG, ex.getMessage());
                        }
                    }

                    // Stops at the first match in the order gatt.getServices returns, so a device
                    // exposing two listed services keeps whichever comes first.
                    break;
                }
            }

            // The listener is notified even when no service matched. The service UUID then keeps
            // its earlier value.
            listener.onServicesDiscovered(deviceConnection);
        }

        // Result of a characteristic read operation
        @SuppressLint("MissingPermission")
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic,
                                         int status) {
            byte[] dataBytes = characteristic.getValue();
            // A failed read raises onReadError, which ends the pending READ request.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                listener.onReadError(gatt.getDevice().getAddress(), "Failed to read characteristic");
            } else if (dataBytes != null) {
                // Arrays.toString gives signed decimals, so bytes 0x01 and 0xFF become "[1, -1]",
                // the string passed on as the value.
                String value = Arrays.toString(dataBytes);
                Log.d(TAG, "Read characteristic value data list: " + value);
                BluetoothDevice device = gatt.getDevice();
                // The wrapper carries the UUID of the characteristic's own service, not the one
                // stored on the entry, and reports itself as not connected.
                listener.onCharacteristicRead(new BluetoothDeviceWrapper(
                        device.getName(),
                        device.getAddress(),
                        characteristic.getService().getUuid().toString()
                ), value);
            }
        }

        @SuppressLint("MissingPermission")
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            BluetoothDevice device = gatt.getDevice();
            // Every non-success status, whatever its value, becomes the same onWriteError message.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                listener.onWriteSuccess(device);
            } else {
                listener.onWriteError(device.getAddress(), "Failed to write value to the characteristic");
            }
        }
    }; //end gattCallback

    /**
     * Calls BluetoothDevice's hidden removeBond through reflection; a missing method or a failed
     * call is caught and logged, so callers cannot tell whether unpairing happened.
     */
    @SuppressLint("MissingPermission")
    private void unpairDevice(BluetoothDevice device) {
        Log.d(TAG, "unpairing " + device.getName());
        try {
            Method m = device.getClass()
                    .getMethod("removeBond", (Class[]) null);
            m.invoke(device, (Object[]) null);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Starts the entry's WRITE request on its current GATT, which must be non-null. A null
     * request, a missing service or a missing characteristic ends with no callback. The request
     * stays on the entry after the write is started.
     */
    @SuppressLint("MissingPermission")
    private void performPendingWrite(DeviceConnection deviceConnection) {
        BleRequest request = deviceConnection.getRequest();
        if (request != null) {
            // Both UUIDs must parse, or UUID.fromString throws.
            BluetoothGattService service = deviceConnection.getGatt().getService(UUID.fromString(request.getServiceUuid()));
            if (service != null) {
                if (request.getType() == RequestType.WRITE) {
                    BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString(request.getCharacteristicUuid()));
                    if (characteristic != null) {
                        Object[] args = request.getArgs();
                        if (args.length > 0) {
                            // Only args[0] is written, as one unsigned byte, and it must be an
                            // Integer or the cast throws.
                            characteristic.setValue(
                                    (int) args[0],
                                    BluetoothGattCharacteristic.FORMAT_UINT8,
                                    0
                            );
                            // setValue keeps only the low 8 bits of the int, so 300 goes out as 44
                            // and -1 as 255. A false return means the write was not started, so no
                            // onCharacteristicWrite follows and the error is raised here instead.
                            if (!deviceConnection.getGatt().writeCharacteristic(characteristic)) {
                                listener.onWriteError(deviceConnection.getDevice().getAddress(), "Failed to set value to the characteristic");
                            }
                        } else {
                            listener.onWriteError(deviceConnection.getDevice().getAddress(), "Internal error during characteristic write action");
                        }
                    }
                } else {
                    Log.d(TAG, "Didn't find characteristic");
                }
            }
        }
    }

    /**
     * Starts the entry's READ request the way performPendingWrite starts writes; a null request, a
     * missing service or characteristic, or another request type ends without any callback, and a
     * started read reports through onCharacteristicRead.
     */
    @SuppressLint("MissingPermission")
    private void performPendingRead(DeviceConnection deviceConnection) {
        BleRequest request = deviceConnection.getRequest();
        if (request != null) {
            BluetoothGattService service = deviceConnection.getGatt().getService(UUID.fromString(request.getServiceUuid()));
            if (service != null) {
                if (request.getType() == RequestType.READ) {
                    BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString(request.getCharacteristicUuid()));
                    if (characteristic != null) {
                        boolean success = deviceConnection.getGatt().readCharacteristic(characteristic);
                        if (!success) {
                            listener.onReadError(deviceConnection.getDevice().getAddress(), "Failed to read characteristic");
                        }
                    }
                }
            }
        }
    }

    public BleController(Activity activity, BleCallback bleCallback) {
        this.activity = activity;
        // new Handler() binds to the Looper of the constructing thread, so the constructor needs a
        // thread with a Looper and the connect timeout runs on that thread.
        handler = new Handler();
        // Runs 1500 ms after connectToPairedDevice unless a CONNECTED event cancels it. It reports
        // the error, then clears a still-pending CONNECT so that a repeat connectToPairedDevice is
        // not ignored; the GATT attempt itself is left open.
        connectTimeoutRunnable = new Runnable() {
            @Override
            public void run() {
                listener.onConnectError("Failed to connect to device");
                if (connectingDevice != null) {
                    BleRequest request = connectingDevice.getRequest();
                    if (request != null && request.getType() == RequestType.CONNECT) {
                        connectingDevice.setRequest(null);
                    }
                    connectingDevice = null;
                }
            }
        };
        serviceUuids = new ArrayList<>();
        listener = bleCallback;
        bluetoothManager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        IntentFilter bondStateFilter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        // These receivers are unregistered in finalize, which the activity calls when it is
        // destroyed.
        activity.registerReceiver(bondStateReceiver, bondStateFilter);
        IntentFilter adapterStateFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        activity.registerReceiver(adapterStateReceiver, adapterStateFilter);

        // Without a manager or adapter the controller is still built; isBluetoothEnabled then
        // stays false, which makes the public calls that check it stop or throw.
        if (bluetoothManager == null) {
            Log.e(TAG, "Unable to get BluetoothManager");
        } else {
            bluetoothAdapter = bluetoothManager.getAdapter();
            if (bluetoothAdapter != null) {
                scanner = new BleScanner(bluetoothAdapter, listener);
            } else {
                Log.e(TAG, "Unable to get BluetoothAdapter");
            }
        }
        // CopyOnWriteArrayList makes each loop over devices walk a snapshot, so adds and removes
        // from callbacks or receivers during a loop do not throw.
        devices = new CopyOnWriteArrayList<>();
        SharedPreferences preferences = activity.getPreferences(activity.MODE_PRIVATE);
        // Uses the same key that onServicesDiscovered writes. An empty set is used when nothing is
        // stored. A copy, so that an added address differs from the stored set and gets written.
        recognizedAddresses = new HashSet<>(preferences.getStringSet("PREF_KEY_RECOGNIZED_DEVICES", new HashSet<String>()));

    }

    /**
     * Same as startScanWithTimeout with 8000 ms.
     */
    public void startScan(ArrayList<ScanFilter> filters) throws Exception {
        if (!isBluetoothEnabled()) {
            throw new Exception("Bluetooth is disabled");
        }
        scanner.startScan(filters, 8000);
    }
    public void startScanWithTimeout(ArrayList<ScanFilter> filters, int timeoutMs) throws Exception {
        if (!isBluetoothEnabled()) {
            throw new Exception("Bluetooth is disabled");
        }
        scanner.startScan(filters, timeoutMs);
    }

    /**
     * Goes straight to the scanner, without the enabled check the start calls make.
     */
    public void stopScan() {
        scanner.stopScan();
    }

    /**
     * Reports only through the listener: onWriteError for an unknown address, a missing GATT or a
     * write that fails to start, and no callback when Bluetooth is off or the entry already holds
     * a request.
     */
    @SuppressLint("MissingPermission")
    public void writeCharacteristic(String macAddress, String serviceUuid, String charUuid, int value) {
        Log.d(TAG, String.format("Writing value %d to characteristic %s from service %s from device with address: %s", value, charUuid, serviceUuid, macAddress));

        if (!isBluetoothEnabled()) {
            return;
        }

        DeviceConnection deviceConnection = findDevice(macAddress);
        if (deviceConnection != null && deviceConnection.getGatt() == null) {
            // Listed but never connected, or dropped when the adapter turned off.
            listener.onWriteError(macAddress, "Device is not connected");
        } else if (deviceConnection != null) {
            BleRequest request = deviceConnection.getRequest();
            // Any request already on the entry, of any type, including the REQUEST_DEVICE set by
            // the connect calls, makes this call do nothing.
            if (request == null) {
                deviceConnection.setRequest(new BleRequest(serviceUuid, charUuid, RequestType.WRITE, new Object[]{ value }));
                // A known service UUID means services were already matched, so the write goes out now.
                // Otherwise discovery runs first and the request stays pending.
                if (deviceConnection.getServiceUuid() != null) {
                    Log.d(TAG, "Calling performPendingWrite");
                    performPendingWrite(deviceConnection);
                } else {
                    Log.d(TAG, "Discovering services");
                    deviceConnection.getGatt().discoverServices();
                }
            }
        } else {
            listener.onWriteError(macAddress, "Device not found");
        }
    }

    @Override
    public void finalize() {
        // Releases the receivers; WebActivity calls this from onDestroy.
        activity.unregisterReceiver(adapterStateReceiver);
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so this must run once per controller.
        activity.unregisterReceiver(bondStateReceiver);
        try {
            super.finalize();
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    /**
     * Has no enabled check and no timeout, unlike connectToPairedDevice. An unknown address gets a
     * new entry and a GATT connection. A tracked entry that is not connected gets its old GATT
     * closed and a new one opened. A connected entry gets onAddError.
     */
    @SuppressLint("MissingPermission")
    public void connectByAddress(String macAddress) {
        DeviceConnection deviceConnection = findDevice(macAddress);
        if (deviceConnection == null) {
            try {
                // getRemoteDevice rejects a malformed address with IllegalArgumentException, and a
                // missing adapter throws as well; both land in the catch and become onAddError.
                BluetoothDevice device = bluetoothAdapter.getRemoteDevice(macAddress);
                deviceConnection = new DeviceConnection(
                        device,
                        new BleRequest(null, null, RequestType.REQUEST_DEVICE),
                        false
                );
                devices.add(deviceConnection);
                deviceConnection.setGatt(device.connectGatt(activity, false, gattCallback));
            } catch (Exception ex) {
                Log.e(TAG, ex.getMessage());
                listener.onAddError("Failed to connect to device");
            }
        } else if (deviceConnection.getState() != BluetoothProfile.STATE_CONNECTED) {
            Log.d(TAG, "Not connected to the GATT server. closing the old connection and trying to use a new one");
            if (deviceConnection.getGatt() != null) {
                deviceConnection.getGatt().close();
            }
            deviceConnection.setRequest(new BleRequest(null, null, RequestType.REQUEST_DEVICE));
            deviceConnection.setGatt(deviceConnection.getDevice().connectGatt(activity, false, gattCallback));
        } else {
            listener.onAddError("Device is already added");
        }
    }

    /**
     * A UUID must be added before discovery runs for that service to be recognized, because
     * discovery compares against the list as it is at that moment.
     */
    public void addServiceUuid(String uuid) {
        serviceUuids.add(uuid);
    }

    /**
     * Throws when Bluetooth is off or the device is null. A tracked entry that already has a GATT
     * gets onConnected straight away, whatever its stored state; otherwise a GATT is opened and
     * onConnected waits for the CONNECTED event.
     */
    @SuppressLint("MissingPermission")
    public void connectDevice(BluetoothDevice bluetoothDevice) throws Exception {
        if (!isBluetoothEnabled()) {
            throw new Exception("Bluetooth is disabled");
        }

        if (bluetoothDevice == null) {
            throw new Exception("Unspecified device");
        }

        DeviceConnection deviceConnection = findDevice(bluetoothDevice.getAddress());

        if (deviceConnection != null) {
            // A picked device that is already tracked is answered like a new one.
            deviceConnection.setRequest(new BleRequest(null, null, RequestType.REQUEST_DEVICE));
            if (deviceConnection.getGatt() != null) {
                Log.d(TAG, "Using an existing GATT connection for existing paired device " + bluetoothDevice.getName());
                listener.onConnected(deviceConnection);
            } else {
                Log.d(TAG, "Adding a new GATT connection for existing paired device " + bluetoothDevice.getName());
                deviceConnection.setGatt(bluetoothDevice.connectGatt(activity, false, gattCallback));
            }
        } else {
            Log.d(TAG, "Adding a new GATT connection for new paired device " + bluetoothDevice.getName());
            deviceConnection = new DeviceConnection(bluetoothDevice, new BleRequest(null, null, RequestType.REQUEST_DEVICE), false);
            devices.add(deviceConnection);
            deviceConnection.setGatt(bluetoothDevice.connectGatt(activity, false, gattCallback));
        }
    }

    /**
     * The only connect path that is timed. A pending CONNECT makes repeat calls return at once. A
     * connected entry gets onConnected, and a connecting one waits for its event. Any other state
     * closes the old GATT and opens a fresh one.
     */
    @SuppressLint("MissingPermission")
    public void connectToPairedDevice(String address) throws Exception {
        if (!isBluetoothEnabled()) {
            throw new Exception("Bluetooth is disabled");
        }

        DeviceConnection deviceConnection = findDevice(address);
        if (deviceConnection != null) {
            if (deviceConnection.getRequest() != null && deviceConnection.getRequest().getType() == RequestType.CONNECT) {
                return;
            }
            deviceConnection.setRequest(new BleRequest(null, null, RequestType.CONNECT));
            if (deviceConnection.getGatt() != null) {
                Log.d(TAG, "Using an existing GATT connection for existing paired device " + deviceConnection.getDevice().getName());
                if (deviceConnection.getState() == BluetoothProfile.STATE_CONNECTED) {
                    listener.onConnected(deviceConnection);
                    return;
                } else if (deviceConnection.getState() == BluetoothProfile.STATE_CONNECTING) {
                    return;
                } else {
                    Log.d(TAG, "Not connected to the GATT server. closing the old connection and trying to use a new one");
                    if (deviceConnection.getGatt() != null) {
                        deviceConnection.getGatt().close();
                    }
                }
            } else {
                Log.d(TAG, "Adding a new GATT connection for existing paired device " + deviceConnection.getDevice().getName());
            }
            // connectingDevice and the 1500 ms timeout are set before connectGatt, so a fast
            // CONNECTED callback can cancel the timeout. Only one device is timed at a time: a
            // new connect replaces the earlier device's timeout.
            connectingDevice = deviceConnection;
            handler.removeCallbacks(connectTimeoutRunnable);
            handler.postDelayed(connectTimeoutRunnable, 1500);
            deviceConnection.setGatt(deviceConnection.getDevice().connectGatt(activity, false, gattCallback));
        } else {
            listener.onConnectError("Device not found");
        }
    }

    /**
     * Replaces whatever request the entry holds with READ, then asks the existing GATT to
     * reconnect. The boolean is connect()'s own answer and no read is started here; false also
     * covers Bluetooth off, an unknown address or no GATT.
     */
    @SuppressLint("MissingPermission")
    public boolean connectToRead(String macAddress, String serviceUuid, String charUuid) {
        if (!isBluetoothEnabled()) {
            return false;
        }
        DeviceConnection deviceConnection  = findDevice(macAddress);
        if (deviceConnection != null && deviceConnection.getGatt() != null) {
            deviceConnection.setRequest(new BleRequest(serviceUuid, charUuid, RequestType.READ));
            return deviceConnection.getGatt().connect();
        }
        return false;
    }

    /**
     * Returns true whenever Bluetooth is on, even for an unknown address. A connected or
     * connecting entry is removed later by the DISCONNECTED callback, which uses the
     * removePairedDevice flag stored in the request. In any other state the device is unpaired if
     * asked, and the entry is removed with onDisconnected sent at once.
     */
    @SuppressLint("MissingPermission")
    public boolean disconnect(String macAddress, boolean removePairedDevice) {
        if (!isBluetoothEnabled()) {
            Log.w(TAG, "Bluetooth is disabled");
            return false;
        }

        DeviceConnection deviceConnection  = findDevice(macAddress);
        if (deviceConnection != null) {
            if (deviceConnection.getState() == BluetoothProfile.STATE_CONNECTED || deviceConnection.getState() == BluetoothProfile.STATE_CONNECTING) {
                deviceConnection.setRequest(new BleRequest(null, null, RequestType.DISCONNECT, new Object[]{ removePairedDevice }));
                deviceConnection.getGatt().disconnect();
            } else {
                if (removePairedDevice) {
                    unpairDevice(deviceConnection.getDevice());
                }
                devices.remove(deviceConnection);
                listener.onDisconnected();
            }
        }

        return true;
    }

    /**
     * Does nothing without a tracked entry that has a GATT; the result arrives through
     * onServicesDiscovered.
     */
    @SuppressLint("MissingPermission")
    public void discoverServices(String macAddress) {
        DeviceConnection deviceConnection  = findDevice(macAddress);
        if (deviceConnection != null && deviceConnection.getGatt() != null) {
            deviceConnection.getGatt().discoverServices();
        }
    }

    /**
     * Returns null when Bluetooth is off. Otherwise it wraps every tracked entry, then adds bonded
     * devices that are recognized but untracked and tracks them too, connecting at once only when
     * autoConnect is true. Example: bonded A, B and C, with A tracked and only B recognized, gives
     * wrappers for A and B and a new entry for B; a second call finds B tracked and adds nothing.
     */
    @SuppressLint("MissingPermission")
    public Set<BluetoothDeviceWrapper> getDevices(boolean autoConnect) {
        if (isBluetoothEnabled()) {
            Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
            Set<BluetoothDeviceWrapper> set = new HashSet<>();

            ArrayList<String> addresses = new ArrayList<>();
            for (DeviceConnection deviceConnection : devices) {
                addresses.add(deviceConnection.getDevice().getAddress());
                set.add(new BluetoothDeviceWrapper(deviceConnection));
            }

            for (BluetoothDevice device : pairedDevices) {
                if (!addresses.contains(device.getAddress()) && recognizedAddresses.contains(device.getAddress())) {
                    set.add(new BluetoothDeviceWrapper(
                            device.getName(),
                            device.getAddress()
                    ));
                    DeviceConnection connection;
                    if (autoConnect) {
                        connection = new DeviceConnection(device, device.connectGatt(activity, false, gattCallback), true);
                    } else {
                        connection = new DeviceConnection(device, (BluetoothGatt) null, true);
                    }
                    devices.add(connection);
                }
            }

            return set;
        }
        return null;
    }


    public String getServiceUuid(String address) {
        // An unknown address also gives null, the same as a tracked device whose services never
        // matched.
        DeviceConnection deviceConnection = findDevice(address);
        if (deviceConnection != null) {
            // Null until discovery matches a service.
            return deviceConnection.getServiceUuid();
        }
        return null;
    }

    /**
     * Linear search for an exact, case-sensitive match; Android reports device addresses in
     * uppercase, so a lowercase address finds nothing. A null address throws once the list has any
     * entry.
     */
    public DeviceConnection findDevice(String deviceAddress) {
        for (DeviceConnection deviceConnection : devices) {
            if (deviceAddress.equals(deviceConnection.getDevice().getAddress())) {
                return deviceConnection;
            }
        }
        return null;
    }

    /**
     * False as well when the constructor found no adapter.
     */
    public boolean isBluetoothEnabled() {
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    /**
     * Throws instead of returning false when Bluetooth is off or the address is unknown;
     * CONNECTING and DISCONNECTING count as not connected.
     */
    public boolean isConnected(String macAddress) throws Exception {
        if (!isBluetoothEnabled()) {
            throw new Exception("Bluetooth is disabled");
        }

        DeviceConnection deviceConnection = findDevice(macAddress);
        if (deviceConnection == null) {
            throw new Exception("Device not found");
        } else {
            Log.d(TAG, "CONNECTION STATE: " + deviceConnection.getState());
            return deviceConnection.getState() == BluetoothProfile.STATE_CONNECTED;
        }
    }

    /**
     * Mirrors writeCharacteristic for READ requests: onReadError for an unknown address or a
     * missing GATT, and no callback when Bluetooth is off or a request is already pending.
     */
    @SuppressLint("MissingPermission")
    public void readCharacteristic(String deviceAddress, String serviceUuid, String uuid) {
        Log.d(TAG, String.format("Reading characteristic %s from service %s from device with address: %s", uuid, serviceUuid, deviceAddress));

        if (!isBluetoothEnabled()) {
            return;
        }

        DeviceConnection deviceConnection = findDevice(deviceAddress);
        if (deviceConnection != null && deviceConnection.getGatt() == null) {
            listener.onReadError(deviceAddress, "Device is not connected");
        } else if (deviceConnection != null) {
            BleRequest request = deviceConnection.getRequest();
            if (request == null) {
                deviceConnection.setRequest(new BleRequest(serviceUuid, uuid, RequestType.READ));
                if (deviceConnection.getServiceUuid() != null) {
                    performPendingRead(deviceConnection);
                } else {
                    deviceConnection.getGatt().discoverServices();
                }
            }
        } else {
            listener.onReadError(deviceAddress, "Device not found");
        }
    }
    @SuppressLint("MissingPermission")
    public void disconnectAll() {
        // Entries with a GATT are disconnected and closed, while entries without one are only
        // dropped by the clear below; there is no enabled check.
        for (DeviceConnection deviceConnection : devices) {
            if (deviceConnection.getGatt() != null) {
                deviceConnection.getGatt().disconnect();
                deviceConnection.getGatt().close();
            }
        }
        // The list is cleared right after the disconnects are requested. Closed clients get no
        // further callbacks, and no onDisconnected is sent.
        devices.clear();
    }
}
