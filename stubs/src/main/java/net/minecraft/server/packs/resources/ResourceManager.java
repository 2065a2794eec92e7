// Stand-in for Minecraft 26.1.
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import net.minecraft.resources.Identifier;

/** Reads assets/<namespace>/<path> from the class path, where the mods' resources are. */
public interface ResourceManager {
    default InputStream open(Identifier id) throws IOException {
        InputStream stream = ResourceManager.class.getClassLoader()
            .getResourceAsStream("assets/" + id.namespace() + "/" + id.path());
        if (stream == null) throw new FileNotFoundException(id.toString());
        return stream;
    }
}
