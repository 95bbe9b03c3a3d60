/*
 * Applies to work that asks for an unmetered network in either form, and reads the shared
 * network-state tracker from Trackers.
 */
package app.constraints;

import android.content.Context;

import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import androidx.work.impl.constraints.NetworkState;
import app.trackers.Trackers;
import androidx.work.NetworkType;

/**
 * {@link ConstraintController} for checking for unmetered connections.
 */
public class NetworkUnmeteredController extends ConstraintController<NetworkState> {

    public NetworkUnmeteredController(
            Context context, TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor).getNetworkStateTracker());
    }

    @Override
    boolean hasConstraint(WorkSpec workSpec) {
        // TEMPORARILY_UNMETERED matches too, and both types then get the same test below, which
        // reads only isMetered.
        return ((workSpec.constraints.getRequiredNetworkType() == NetworkType.UNMETERED)
                || (workSpec.constraints.getRequiredNetworkType() == NetworkType.TEMPORARILY_UNMETERED));
    }

    @Override
    boolean isConstrained(NetworkState state) {
        // Connected and not metered is the one free case; for example, a connected metered network
        // keeps the work constrained.
        return !state.isConnected() || state.isMetered();
    }
}
