/* Stand-in for Minecraft's Resource: a file in one pack, knowing that pack's id. */
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public final class Resource {
    private final String packId;
    private final Path file;

    public Resource(String packId, Path file) {
        this.packId = packId;
        this.file = file;
    }

    public String sourcePackId() { return packId; }
    public InputStream open() throws IOException { return Files.newInputStream(file); }
    public Reader openAsReader() throws IOException { return Files.newBufferedReader(file, StandardCharsets.UTF_8); }
}
