/*
 * Exercises ExperimentRegistry's rule that only one experiment may be active, where each
 * registered experiment supplies start, stop and a cleaned-up check. A failed stop clears the
 * active id but still keeps the failing experiment blocking others until a later stop succeeds.
 * describe reports an experiment whose check returns false as cleaning up.
 */
package dev.dravetix.core.experiment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.jupiter.api.Test;

class ExperimentRegistryTest {
    @Test
    void failedCleanupKeepsOwnershipUntilARetrySucceeds() {
        ExperimentRegistry registry = new ExperimentRegistry();
        AtomicBoolean fail = new AtomicBoolean(true);
        registry.register("language", "Language", () -> "started", () -> {
            // The first stop throws, and the registry turns the exception into a retry message
            // rather than passing it on.
            if (fail.get()) throw new IllegalStateException("disk full");
            return "stopped";
        }, () -> true);
        registry.register("memory", "Memory", () -> "started", () -> "stopped", () -> true);
        registry.start("language");

        assertEquals("Cleanup failed for language: disk full. Run /pixel language stop to retry.", registry.stop("language"));
        assertNull(registry.activeId());
        assertTrue(registry.start("memory").contains("still cleaning up"));
        fail.set(false);
        assertEquals("stopped", registry.stop("language"));
        assertEquals("started", registry.start("memory"));
    }

    @Test
    void describeListsExperimentsAndTheActiveOne() {
        ExperimentRegistry registry = new ExperimentRegistry();
        AtomicBoolean cleaned = new AtomicBoolean(true);
        registry.register("language", "Language", () -> "started", () -> {
            // This stop returns normally but flips the cleaned-up check to false, so describe
            // still shows the experiment as cleaning up.
            cleaned.set(false);
            return "stopping";
        }, cleaned::get);
        registry.start("language");
        registry.stop("language");

        assertEquals("Pixel Intelligence experiments: language (Language) | active=language (cleaning up)"
            + " | /pixel <experiment> start | /pixel <experiment> stop. Only one experiment may be active.",
            registry.describe());
    }
}
