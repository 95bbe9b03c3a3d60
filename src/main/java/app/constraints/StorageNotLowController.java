/*
 * Constraint check for work that requires storage not to be low, using the tracker that Trackers
 * returns from getStorageNotLowTracker.
 */
package app.constraints;

import android.content.Context;

import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import app.trackers.Trackers;

public class StorageNotLowController extends ConstraintController<Boolean> {
    public StorageNotLowController(
            Context context, TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor).getStorageNotLowTracker());
    }

    @Override
    boolean hasConstraint(WorkSpec workSpec) {
        return workSpec.constraints.requiresStorageNotLow();
    }

    @Override
    boolean isConstrained(Boolean value) {
        // Constrained exactly when the tracked value is false; a null value would throw on
        // unboxing.
        return !value;
    }
}
