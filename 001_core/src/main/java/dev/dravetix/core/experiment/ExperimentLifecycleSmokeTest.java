/*
 * Runnable check of ExperimentRegistry's lifecycle rules without a server: it registers counting
 * fixtures, drives start, stop and command calls in a fixed order, and throws AssertionError at
 * the first broken expectation.
 */
package dev.dravetix.core.experiment;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/** Verifies the strict experiment lifecycle contract without a live server. */
public final class ExperimentLifecycleSmokeTest {
    public static void main(String[] args) {
        ExperimentRegistry registry = new ExperimentRegistry();
        AtomicInteger starts = new AtomicInteger();
        AtomicInteger work = new AtomicInteger();
        AtomicInteger stops = new AtomicInteger();
        // Shared cleanup flag that starts true; the language stop hook clears it, and the registry
        // keeps language as owner until the test sets it back to true.
        AtomicBoolean cleaned = new AtomicBoolean(true);

        registry.register("language", "Language", () -> {
            starts.incrementAndGet();
            return "started";
        }, () -> {
            stops.incrementAndGet();
            cleaned.set(false);
            return "stopping";
        }, cleaned::get);
        registry.register("memory", "Memory", () -> "started", () -> "stopped", () -> true);

        check(registry.activeId() == null && starts.get() == 0, "Registration must not start an experiment");
        // Called before any start, so the action must be refused and the work counter stays at
        // zero.
        registry.runIfActive("language", () -> {
            work.incrementAndGet();
            return "ran";
        });
        check(work.get() == 0, "Inactive commands must not dispatch work");

        registry.start("language");
        check(registry.isActive("language") && starts.get() == 1, "Explicit activation");
        registry.start("language");
        check(starts.get() == 1, "Duplicate start must not initialize twice");
        check(registry.start("memory").contains("stop first"), "Reject competing activation");

        // Because cleaned is now false, language stays owner in a stopping state, and memory is
        // refused with the cleaning-up message.
        registry.stopActive();
        check(stops.get() == 1 && !registry.isActive("language"), "Stopping suppresses ticks and chat immediately");
        check(registry.start("memory").contains("cleaning up"), "Cleanup must finish before ownership transfers");
        cleaned.set(true);
        registry.start("memory");
        check(registry.isActive("memory"), "Activation after cleanup");
        // Language is no longer the owner, so this only returns an inactive message and memory
        // keeps running.
        registry.stop("language");
        check(registry.isActive("memory"), "Stopping an inactive experiment cannot stop the active one");
        registry.stopActive();
        check(registry.activeId() == null, "World departure stops the active experiment");

        // The start hook throws, so the registry runs the stop hook, which reports cleanup
        // complete; ownership returns to none and the failure text is returned.
        registry.register("broken", "Broken", () -> {
            throw new IllegalStateException("fixture");
        }, () -> "cleaned", () -> true);
        check(registry.start("broken").contains("fixture") && registry.activeId() == null,
                "Failed activation rolls back ownership");
        System.out.println("Experiment lifecycle smoke tests passed "
                + "(default inactive, exclusivity, command gating, cleanup barrier, world stop, rollback).");
    }

    private static void check(boolean condition, String message) {
        if (!condition) {
            throw new AssertionError(message);
        }
    }
}
