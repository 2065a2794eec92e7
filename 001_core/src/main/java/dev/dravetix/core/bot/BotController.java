/*
 * Asynchronous bot control: each operation completes later with a BotState snapshot.
 */
package dev.dravetix.core.bot;

import java.util.concurrent.CompletionStage;

public interface BotController {
    CompletionStage<BotState> observe();

    CompletionStage<BotState> lookAt(double x, double y, double z);
}
