package app.api;

/**
 * An action that is built now and run later, when execute is called.
 */
public abstract class DeferredAction {
    public abstract void execute();
}
