/*
 * Scans for Bluetooth LE devices, lists each one found, and returns the device the user taps to
 * the activity that started it. onCreate reads the scan filters from the starting intent, takes
 * the scanner and starts a low-latency scan, and a handler stops that scan after 8000 ms. Scan
 * results arrive through the callback and are moved to the UI thread, where the adapter adds each
 * device once. The scanning flag drives the options menu: each start or stop invalidates the menu,
 * so onCreateOptionsMenu swaps the scan and stop items and the progress spinner.
 */
package com.tellevex.generic.activities;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.ListActivity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tellevex.generic.R;

import java.util.ArrayList;
import java.util.List;

public class DeviceScanActivity extends ListActivity {
    private String tag = getClass().getSimpleName();
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothLeScanner bluetoothLeScanner;
    /**
     * Taken as is from the "scan_filters" intent extra and passed unchanged to every startScan
     * call.
     */
    private ArrayList<ScanFilter> scanFilters;
    /**
     * Read by the options menu and the click handler; set true only once a scan has really been
     * started.
     */
    private boolean scanning;
    private Handler handler;
    private Runnable stopScanRunnable;
    private DeviceListAdapter adapter;

    /**
     * The scan settings set no report delay, so devices come one at a time through onScanResult,
     * and onBatchScanResults adds nothing to the list.
     */
    private ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            // The flag stays true after a failure, so the menu keeps showing stop until the timed
            // stop or the user clears it.
            Log.e(tag,"Bluetooth scan failed with code: " + errorCode);
        }

        @SuppressLint("MissingPermission")
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // The adapter's list and notifyDataSetChanged must be touched only on the UI thread,
            // so each result is posted there.
            runOnUiThread(new Runnable() {
                @Override
                @SuppressLint("MissingPermission")
                public void run() {
                    BluetoothDevice device = result.getDevice();
                    // Results without a usable address are dropped, because the list shows and
                    // deduplicates devices by address.
                    if(device!=null && device.getAddress()!=null && !device.getAddress().isEmpty()){
                        adapter.addDevice(result.getDevice());
                        adapter.notifyDataSetChanged();
                    }
                }
            });

        }
    };

    /**
     * Runs only from the timed runnable, which is posted only when a scanner exists, so the
     * scanner is not null here.
     */
    private void stopScan(){
        Log.d(tag,"Stopping Bluetooth scan");
        scanning = false;


        bluetoothLeScanner.stopScan(scanCallback);
        // Rebuilds the menu so the scan item comes back and the spinner goes away.
        invalidateOptionsMenu();
    }
    /**
     * Starting a scan schedules a stop after 8000 ms. Stopping cancels the scan and any pending
     * timed stop.
     */
    @SuppressLint("MissingPermission")
    private void setScanning(boolean status) {

        // With Bluetooth off there is no scanner, and the list stays empty.
        if(status && bluetoothLeScanner != null) {
            //If status is true then start scanning
            // Stops scanning after a pre-defined scan period.
            stopScanRunnable = () -> stopScan();
            // The field keeps the runnable so cancelScan can remove this timed stop if the user
            // stops first.
            handler.postDelayed(stopScanRunnable, 8000);

            scanning = true;


            // The same callback object is used to stop the scan later; a different callback would
            // not stop it.
            bluetoothLeScanner.startScan(scanFilters,new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), scanCallback);
        } else {
            cancelScan();
        }
        invalidateOptionsMenu();
    }

    @SuppressLint("MissingPermission")
    private void cancelScan(){
        scanning = false;
        if (bluetoothLeScanner != null)
            bluetoothLeScanner.stopScan(scanCallback);
        // Without this, the pending runnable would later call stopScan again after a manual stop.
        handler.removeCallbacks(stopScanRunnable);
    }


    @SuppressLint("MissingPermission")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActionBar actionBar = getActionBar();
        if( actionBar != null){
            actionBar.setTitle(R.string.title_devices);
        }
        handler = new Handler();
        bluetoothAdapter = ((BluetoothManager)getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        //Get the scanFilters param passed in the starting intent
        scanFilters = getIntent().getParcelableArrayListExtra("scan_filters");
        // The scanner is taken once here. It is null when Bluetooth is off, and no scan is started
        // then.
        bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();

        adapter = new DeviceListAdapter();
        setListAdapter(adapter);
        setScanning(true);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);

        // The refresh item's action view is the spinner while scanning, and null removes it.
        if(!scanning){
            menu.findItem(R.id.menu_stop).setVisible(false);
            menu.findItem(R.id.menu_scan).setVisible(true);
            menu.findItem(R.id.menu_refresh).setActionView(null);
        }else {
            menu.findItem(R.id.menu_stop).setVisible(true);
            menu.findItem(R.id.menu_scan).setVisible(false);
            menu.findItem(R.id.menu_refresh).setActionView(R.layout.actionbar_indeterminate_progress);
        }
        return true;
    }

    @SuppressLint("MissingPermission")
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // The position comes from the list view, so it indexes the adapter's current list.
        final BluetoothDevice device = adapter.getDevice(position);
        if(device !=null){
            Log.d(tag, "Clicked on " + device.getName());
            if(scanning) {
                // The scan and its timed stop are ended before leaving, so no result arrives after
                // finish.
                cancelScan();
            }
            final Intent intent = new Intent();
            // The caller reads the chosen device from the "device" extra when the result is
            // RESULT_OK.
            intent.putExtra("device",device);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.menu_scan:
                // A manual rescan drops the previous results first.
                adapter.clear();
                adapter.notifyDataSetChanged();
                setScanning(true);
                break;
            case R.id.menu_stop:
                setScanning(false);
                break;

        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        // Leaving the screen ends any scan and removes the pending timed stop.
        setScanning(false);
        setResult(RESULT_CANCELED, null);
        super.onStop();
    }

    /**
     * Cached in each row's tag so getView does not search the row for its text views again on
     * reuse.
     */
    static class ViewHolder{
        TextView addressView;
        TextView nameView;
    }

    private class DeviceListAdapter extends BaseAdapter{
        private ArrayList<BluetoothDevice> devices;
        private LayoutInflater layoutInflater;

        public DeviceListAdapter(){
            super();
            devices = new ArrayList<BluetoothDevice>();
            layoutInflater = getLayoutInflater();
        }

        public void addDevice(BluetoothDevice device){
            // BluetoothDevice equality compares addresses, so a device that advertises many times
            // appears only once.
            if(!devices.contains(device)){
                devices.add(device);
            }
        }

        public void clear(){
            devices.clear();
        }

        public BluetoothDevice getDevice(int position) {
            return devices.get(position);
        }

        @Override
        public int getCount() {
            return devices.size();
        }

        @Override
        public Object getItem(int position) {
            return devices.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the position, so ids change after clear and are not stable.
            return position;
        }

        @SuppressLint("MissingPermission")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;

            // A recycled row already carries its holder in the tag; only a new row is inflated and
            // given one.
            if(convertView == null){
                convertView = layoutInflater.inflate(R.layout.listitem_device, null);
                viewHolder = new ViewHolder();
                viewHolder.addressView = convertView.findViewById(R.id.device_address);
                viewHolder.nameView = convertView.findViewById(R.id.device_name);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder)convertView.getTag();
            }

            BluetoothDevice device = devices.get(position);
            final String deviceName = device.getName();
            // A null or empty name shows the unknown-device text, while the address is always
            // shown.
            if(deviceName!= null && deviceName.length() > 0){
                viewHolder.nameView.setText(deviceName);
            }else {
                viewHolder.nameView.setText(R.string.unknown_device);
            }

            viewHolder.addressView.setText(device.getAddress());
            return convertView;
        }
    }
}
