/*
 * Reads product settings from config.json in the given directory, writing a default file first
 * only when none exists. Any I/O error, malformed JSON, missing key, configVersion other than 1,
 * or non-boolean debug value produces the defaults (version 1, debug off) with a warning, and the
 * file on disk stays as it was.
 */
package dev.dravetix.fabric.config;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

import org.slf4j.LoggerFactory;

public record ProductConfig(int configVersion, boolean debug) {
    public static ProductConfig load(Path directory) {
        var defaults = new ProductConfig(1, false);
        try {
            // This also creates the directory itself and a logs subfolder inside it.
            Files.createDirectories(directory.resolve("logs"));
            Path file = directory.resolve("config.json");
            try {
                // CREATE_NEW fails when the file already exists, so an edited config is never
                // overwritten. That exception is swallowed and the existing file is read instead.
                Files.writeString(file,
                        "{\n  \"configVersion\": 1,\n  \"debug\": false\n}\n",
                        StandardOpenOption.CREATE_NEW);
            } catch (FileAlreadyExistsException ignored) {}
            var json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
            // A missing key makes get return null, and the following call then throws. That
            // exception is caught below as a RuntimeException, like the explicit check.
            if (json.get("configVersion").getAsInt() != 1 || !json.get("debug").isJsonPrimitive()
                    || !json.get("debug").getAsJsonPrimitive().isBoolean()) {
                throw new IllegalArgumentException("Unsupported configVersion or invalid debug value");
            }
            // The version is written as 1 because only version 1 can reach this line.
            return new ProductConfig(1, json.get("debug").getAsBoolean());
        } catch (IOException | RuntimeException error) {
            LoggerFactory.getLogger("pixel-intelligence")
                    .warn("Using default product settings; config left unchanged: {}", error.toString());
            return defaults;
        }
    }
}
