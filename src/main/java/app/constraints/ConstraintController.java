package app.constraints;

import androidx.work.impl.constraints.ConstraintListener;
import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.model.WorkSpec;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to one tracker and answers whether a work spec that has this constraint is held back by
 * the tracker's latest value.
 */
public abstract class ConstraintController<T> implements ConstraintListener<T> {
    private final List<String> matchingWorkSpecIds = new ArrayList<>();
    private final ConstraintTracker<T> tracker;
    /**
     * Null until the tracker first reports a value; until then no work spec counts as constrained.
     */
    private T currentValue;

    ConstraintController(ConstraintTracker<T> tracker) {
        this.tracker = tracker;
    }

    abstract boolean hasConstraint(WorkSpec workSpec);

    abstract boolean isConstrained(T value);

    /**
     * Keeps the work specs that have this constraint; the tracker is listened to only while there
     * are any.
     */
    public void replace(Iterable<WorkSpec> workSpecs) {
        // The previous set is dropped, so each call must pass the full current list of work specs.
        matchingWorkSpecIds.clear();
        for (WorkSpec workSpec : workSpecs) {
            if (hasConstraint(workSpec)) {
                matchingWorkSpecIds.add(workSpec.id);
            }
        }
        // An empty list, or one where no spec has the constraint, stops listening to the tracker.
        if (matchingWorkSpecIds.isEmpty()) {
            tracker.removeListener(this);
        } else {
            tracker.addListener(this);
        }
    }

    public boolean isWorkSpecConstrained(String workSpecId) {
        return currentValue != null && isConstrained(currentValue)
                && matchingWorkSpecIds.contains(workSpecId);
    }

    @Override
    public void onConstraintChanged(T newValue) {
        currentValue = newValue;
    }
}
