/*
 * The hand editor's saved values: one properties file, read when the prefs are made and written by
 * save(). A file that does not exist yet reads as empty.
 */
package punchy.client.menu.core.ui;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.util.Properties;

public final class Prefs {
    private final Path file;
    private final Properties values = new Properties();

    public Prefs(Path file) {
        this.file = file;
        try (Reader reader = Files.newBufferedReader(file)) {
            values.load(reader);
        } catch (NoSuchFileException e) {
            // nothing saved yet
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public float get(String key, float fallback) {
        String value = values.getProperty(key);
        return value == null ? fallback : Float.parseFloat(value);
    }

    public void put(String key, float value) {
        values.setProperty(key, Float.toString(value));
    }

    public void save() {
        try {
            Files.createDirectories(file.getParent());
            try (Writer writer = Files.newBufferedWriter(file)) {
                values.store(writer, "Punchy hand editor");
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
