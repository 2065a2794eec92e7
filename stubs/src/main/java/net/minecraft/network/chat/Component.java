// Stand-in for Minecraft 26.1.
package net.minecraft.network.chat;

@FunctionalInterface
public interface Component {
    String getString();

    static Component literal(String text) {
        // Gives a bare text holder with no style or siblings, unlike the real mutable component.
        return () -> text;
    }
}
