/*
 * Validated bot identity record: the compact constructor rejects a null id, names that are not
 * 1–16 letters, digits or underscores, and skins that are not lowercase resource names, while
 * named derives the id from the name.
 */
package dev.dravetix.core.bot;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

public record BotDefinition(UUID id, String name, String skin, boolean slim) {
    public BotDefinition {
        if (id == null || name == null || !name.matches("[A-Za-z0-9_]{1,16}")) {
            throw new IllegalArgumentException("Bot name must contain 1–16 letters, digits or underscores.");
        }
        if (skin == null || !skin.matches("[a-z0-9_-]+")) {
            throw new IllegalArgumentException("Skin must be a simple lowercase resource name.");
        }
    }

    public static BotDefinition named(String name, String skin, boolean slim) {
        // Name-based UUID over the lowercased name, so "Steve" and "steve" map to the same id on
        // every run.
        return new BotDefinition(
                UUID.nameUUIDFromBytes(("pixel-intelligence:bot:" + name.toLowerCase(Locale.ROOT))
                        .getBytes(StandardCharsets.UTF_8)),
                name,
                skin,
                slim);
    }
}
