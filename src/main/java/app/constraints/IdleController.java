/*
 * Constraint check for work that requires the device to be idle, using the tracker that Trackers
 * returns from getDeviceIdleTracker.
 */
package app.constraints;

import android.content.Context;

import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import app.trackers.Trackers;

public class IdleController extends ConstraintController<Boolean> {

    public IdleController(
            Context context, TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor).getDeviceIdleTracker());
    }

    @Override
    boolean hasConstraint(WorkSpec workSpec) {
        return workSpec.constraints.requiresDeviceIdle();
    }

    @Override
    boolean isConstrained(Boolean value) {
        // Constrained exactly when the tracked Boolean is false; null would throw on unboxing.
        return !value;
    }
}
