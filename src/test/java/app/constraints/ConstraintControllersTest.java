/*
 * Checks that each constraint controller reports a work spec as constrained only when the spec
 * asks for a condition and the device state seen by the Robolectric trackers fails it. Every test
 * builds controllers over the test Application and an executor, loads specs with replace, then
 * asks isWorkSpecConstrained by spec id. Device state comes from sticky or plain broadcasts and
 * from PowerManager and ConnectivityManager shadows. The main looper is idled so that broadcasts
 * reach the tracker receivers. Both tracker singletons are cleared before each test, so each
 * test's controllers start from that test's own state.
 */
package app.constraints;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.PowerManager;

import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.Arrays;

import app.trackers.Trackers;

@RunWith(RobolectricTestRunner.class)
public class ConstraintControllersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Background work is handed to Runnable::run, so it runs inline on the calling thread and has
     * finished by the time the next assertion runs.
     */
    private final TaskExecutor executor = new WorkManagerTaskExecutor(Runnable::run);
    /**
     * Default Constraints require nothing, so no controller should ever hold this spec back.
     */
    private final WorkSpec free = new WorkSpec("free", "Worker");

    /** The trackers are process-wide; each test starts them again over its own Application. */
    @Before
    public void newTrackers() throws Exception {
        // Clears the androidx Trackers singleton so that the next controller builds new trackers.
        androidx.work.impl.constraints.trackers.Trackers.setInstance(null);
        // The app's own Trackers keeps its singleton in a static field named instance; reflection
        // nulls it for the same reason as the androidx one above.
        Field instance = Trackers.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static WorkSpec spec(String id, Constraints constraints) {
        WorkSpec spec = new WorkSpec(id, "Worker");
        spec.constraints = constraints;
        return spec;
    }

    @Test
    public void batteryNotLowHoldsWorkBackOnLowBattery() {
        // The sticky broadcast is in place before the controller exists: level 5 of scale 100 (5%)
        // while discharging, so the battery starts out low.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 5).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        ConstraintController<Boolean> controller = new BatteryNotLowController(context, executor);
        controller.replace(Arrays.asList(spec("b", new Constraints.Builder().setRequiresBatteryNotLow(true).build()), free));
        assertTrue(controller.isWorkSpecConstrained("b"));
        // "free" carries no battery requirement, so it is not constrained even on a low battery.
        assertFalse(controller.isWorkSpecConstrained("free"));
        // ACTION_BATTERY_OKAY only reaches the receiver once the main looper is idled; the spec is
        // then released.
        context.sendBroadcast(new Intent(Intent.ACTION_BATTERY_OKAY));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(controller.isWorkSpecConstrained("b"));
    }

    @Test
    public void storageNotLowHoldsWorkBackOnLowStorage() {
        ConstraintController<Boolean> controller = new StorageNotLowController(context, executor);
        // Sent after the controller is built but before replace, so the state read when the specs
        // are loaded is already low storage.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_DEVICE_STORAGE_LOW));
        controller.replace(Arrays.asList(spec("s", new Constraints.Builder().setRequiresStorageNotLow(true).build())));
        assertTrue(controller.isWorkSpecConstrained("s"));
    }

    @Test
    public void idleHoldsWorkBackUntilTheDeviceIdles() {
        PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        ConstraintController<Boolean> controller = new IdleController(context, executor);
        controller.replace(Arrays.asList(spec("i", new Constraints.Builder().setRequiresDeviceIdle(true).build())));
        // The shadow PowerManager starts out not idle, so the idle-requiring spec is held back.
        assertTrue(controller.isWorkSpecConstrained("i"));
        // Flips idle mode on the shadow first; the change broadcast then makes the tracker read
        // the new value once the looper runs.
        shadowOf(power).setIsDeviceIdleMode(true);
        context.sendBroadcast(new Intent(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(controller.isWorkSpecConstrained("i"));
    }

    /**
     * Builds fresh controllers, in the same order as the types array below, so index i pairs a
     * controller with the network type it checks.
     */
    private ConstraintController<?>[] networkControllers() {
        return new ConstraintController<?>[]{new NetworkConnectedController(context, executor),
                new NetworkMeteredController(context, executor), new NetworkNotRoamingController(context, executor),
                new NetworkUnmeteredController(context, executor)};
    }

    /**
     * Uses the enum name as the spec id, for example "METERED", so the test can look a spec up
     * again by its type.
     */
    private static WorkSpec needs(NetworkType type) {
        return spec(type.name(), new Constraints.Builder().setRequiredNetworkType(type).build());
    }

    @Test
    public void networkControllersAnswerFromTheNetworksState() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes the active network an available, connected Wi-Fi.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The capabilities mark the network as validated and not metered, and are attached to the
        // active network.
        NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), validated);

        ConstraintController<?>[] controllers = networkControllers();
        NetworkType[] types = {NetworkType.CONNECTED, NetworkType.METERED, NetworkType.NOT_ROAMING, NetworkType.UNMETERED};
        // Expected answers on a validated, unmetered Wi-Fi: only METERED (index 1) is constrained,
        // because this network is not metered.
        boolean[] onValidatedWifi = {false, true, false, false};
        for (int i = 0; i < controllers.length; i++) {
            controllers[i].replace(Arrays.asList(needs(types[i])));
            // Compares expected with actual, so a mismatch in either direction fails, and the
            // message names the network type.
            assertTrue(types[i].name(), onValidatedWifi[i] == controllers[i].isWorkSpecConstrained(types[i].name()));
        }

        // New trackers are needed because the old ones still hold the Wi-Fi state.
        newTrackersQuietly();
        // With no active network, all four requirements must fail, so each controller built
        // afterwards reports its spec as constrained.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        controllers = networkControllers();
        for (int i = 0; i < controllers.length; i++) {
            controllers[i].replace(Arrays.asList(needs(types[i])));
            assertTrue(types[i].name(), controllers[i].isWorkSpecConstrained(types[i].name()));
        }
    }

    /**
     * Wraps the checked exception from newTrackers, so that a test method without a throws clause
     * can call it.
     */
    private void newTrackersQuietly() {
        try {
            newTrackers();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
