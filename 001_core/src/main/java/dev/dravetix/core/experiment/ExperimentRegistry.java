/*
 * Tracks which registered experiment owns the session and gates commands on it. Starting calls the
 * experiment's start hook, and stopping calls its stop hook and marks the registry as stopping.
 * Ownership is released only once the cleanupComplete check returns true. Every public method is
 * synchronized, and most call finishCleanup first, so a pending release is applied on the next
 * query rather than by a callback.
 */
package dev.dravetix.core.experiment;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/** Enforces that at most one mutually exclusive experiment is active. */
public final class ExperimentRegistry {
    private record Entry(String title, Supplier<String> start, Supplier<String> stop,
            BooleanSupplier cleanupComplete) { }

    private final Map<String, Entry> entries = new LinkedHashMap<>();
    /**
     * Owner id; it stays set while stopping, so no other experiment can start until finishCleanup
     * clears it.
     */
    private String active;
    private boolean stopping;
    /**
     * Set when the stop hook threw; it keeps finishCleanup from releasing ownership until a later
     * stop call retries the hook.
     */
    private boolean cleanupFailed;

    public synchronized void register(String id, String title,
            Supplier<String> start, Supplier<String> stop, BooleanSupplier cleanupComplete) {
        if (entries.putIfAbsent(id, new Entry(title, start, stop, cleanupComplete)) != null) {
            throw new IllegalArgumentException("Duplicate experiment: " + id);
        }
    }

    public synchronized String start(String id) {
        Entry entry = entry(id);
        finishCleanup();
        if (active != null) {
            if (stopping) {
                return "Experiment " + active + " is still cleaning up. Please wait before starting another experiment.";
            }
            if (active.equals(id)) {
                return "Experiment " + id + " is already active.";
            }
            return "Experiment " + active + " is active. Run /pixel " + active
                    + " stop first, then /pixel " + id + " start.";
        }
        // Ownership is claimed before the hook runs, so if the start hook throws, the stop hook
        // runs as a rollback. If cleanup is already complete, the owner goes back to null;
        // otherwise the registry stays in the stopping state.
        active = id;
        cleanupFailed = false;
        try {
            return entry.start().get();
        } catch (RuntimeException startFailure) {
            stopping = true;
            try {
                entry.stop().get();
            } catch (RuntimeException cleanupFailure) {
                cleanupFailed = true;
                startFailure.addSuppressed(cleanupFailure);
            }
            finishCleanup();
            return "Could not start " + id + ": " + startFailure.getMessage();
        }
    }

    /** Begin cleanup immediately; ownership remains held until cleanupComplete() is true. */
    public synchronized String stop(String id) {
        entry(id);
        finishCleanup();
        if (!id.equals(active)) {
            return "Experiment " + id + " is inactive.";
        }
        // Reset before retrying, so a repeated stop after a failed cleanup can release ownership.
        stopping = true;
        cleanupFailed = false;
        String message;
        try {
            message = entries.get(id).stop().get();
        } catch (RuntimeException cleanupFailure) {
            cleanupFailed = true;
            return "Cleanup failed for " + id + ": " + cleanupFailure.getMessage()
                    + ". Run /pixel " + id + " stop to retry.";
        }
        finishCleanup();
        return message;
    }

    /** Used when a world is unloaded; there is no implicit switching to another experiment. */
    public synchronized String stopActive() {
        finishCleanup();
        // While ownership is held, even in the stopping state, this runs the owner's stop hook
        // again through stop.
        return active == null ? "All experiments are inactive." : stop(active);
    }

    public synchronized String runIfActive(String id, Supplier<String> action) {
        if (!isActive(id)) {
            return "Experiment " + id + " is inactive. Run /pixel " + id + " start first.";
        }
        return action.get();
    }

    public synchronized boolean isActive(String id) {
        finishCleanup();
        // A stopping owner counts as inactive, so ticks and commands are refused while cleanup is
        // pending.
        return !stopping && id.equals(active);
    }

    public synchronized String activeId() {
        finishCleanup();
        return stopping ? null : active;
    }

    public synchronized String describe() {
        finishCleanup();
        StringBuilder text = new StringBuilder("Pixel Intelligence experiments: ");
        entries.forEach((id, entry) -> text.append(id).append(" (").append(entry.title()).append(") "));
        return text + "| active=" + (active == null ? "none" : active + (stopping ? " (cleaning up)" : ""))
                + " | /pixel <experiment> start | /pixel <experiment> stop. Only one experiment may be active.";
    }

    private Entry entry(String id) {
        Entry entry = entries.get(id);
        if (entry == null) {
            throw new IllegalArgumentException("Unknown experiment: " + id);
        }
        return entry;
    }

    /**
     * Example: after stop, a cleanupComplete result of false leaves active set and stopping true;
     * once it returns true, the next call that reaches here clears both.
     */
    private void finishCleanup() {
        if (stopping && !cleanupFailed && active != null
                && entries.get(active).cleanupComplete().getAsBoolean()) {
            active = null;
            stopping = false;
        }
    }
}
