/*
 * Applies only to work whose required network type is METERED, and reads the same network-state
 * tracker as the other network controllers in this package.
 */
package app.constraints;

import android.content.Context;

import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import androidx.work.impl.constraints.NetworkState;
import app.trackers.Trackers;
import androidx.work.Logger;
import androidx.work.NetworkType;

/**
 * {@link ConstraintController} for checking for metered connections.
 */
public class NetworkMeteredController extends ConstraintController<NetworkState> {
    private static final String TAG = Logger.tagWithPrefix("NetworkMeteredCtrlr");

    public NetworkMeteredController(
            Context context, TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor).getNetworkStateTracker());
    }

    @Override
    boolean hasConstraint(WorkSpec workSpec) {
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.METERED;
    }

    @Override
    boolean isConstrained(NetworkState state) {
        // Only a connected, metered network frees the work; a connected unmetered network stays
        // constrained, and so does any disconnected state, whatever its metered flag.
        return !state.isConnected() || !state.isMetered();
    }
}
