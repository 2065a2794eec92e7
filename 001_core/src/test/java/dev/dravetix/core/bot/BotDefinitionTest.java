/*
 * Checks that BotDefinition refuses bad names, skins and a null id, and that named gives the same
 * id to names that differ only in letter case.
 */
package dev.dravetix.core.bot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.UUID;

import org.junit.jupiter.api.Test;

class BotDefinitionTest {
    @Test
    void namesAndSkinsMustBeSimple() {
        UUID id = UUID.randomUUID();
        // Refused names are empty, a dot, 17 characters, non-ASCII letters and null; the
        // 16-character name below marks the upper bound.
        for (String name : new String[] {"", "bad.name", "seventeen_letters", "Ünïcode", null}) {
            assertThrows(IllegalArgumentException.class, () -> new BotDefinition(id, name, "pixlo", false), name);
        }
        // Uppercase, a slash, empty and null are refused; pix_lo-2 shows that underscore, hyphen
        // and digits pass.
        for (String skin : new String[] {"Pixlo", "pix/lo", "", null}) {
            assertThrows(IllegalArgumentException.class, () -> new BotDefinition(id, "Pixlo", skin, false), skin);
        }
        assertThrows(IllegalArgumentException.class, () -> new BotDefinition(null, "Pixlo", "pixlo", false));
        assertEquals("Sixteen_letters1", new BotDefinition(id, "Sixteen_letters1", "pix_lo-2", true).name());
    }

    @Test
    void namedGivesOneIdToNamesThatDifferOnlyInCase() {
        assertEquals(BotDefinition.named("Pixlo", "pixlo", false).id(), BotDefinition.named("PIXLO", "pixlo", true).id());
    }
}
