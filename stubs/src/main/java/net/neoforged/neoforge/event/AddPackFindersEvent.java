/* Stand-in for NeoForge's AddPackFindersEvent: a pack folder inside the mod's resources, found on
 * the class path. */
package net.neoforged.neoforge.event;

import java.net.URL;
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.neoforged.bus.api.Event;

public class AddPackFindersEvent extends Event {
    public record Found(String id, Path root, Component title, boolean alwaysActive, Pack.Position position) {
    }

    private final PackType packType;
    private final List<Found> found = new ArrayList<>();

    public AddPackFindersEvent(PackType packType) {
        this.packType = packType;
    }

    public PackType getPackType() { return packType; }
    public List<Found> getFound() { return found; }

    /**
     * The packType argument is ignored and the source is dropped, so the pack is always recorded;
     * NeoForge adds it only when packType matches the event's type.
     */
    public void addPackFinders(ResourceLocation packLocation, PackType packType, Component title, PackSource source,
                               boolean alwaysActive, Pack.Position position) {
        try {
            URL url = getClass().getClassLoader().getResource(packLocation.getPath() + "/pack.mcmeta");
            if (url == null) throw new IllegalStateException("no pack at " + packLocation);
            if (url.getProtocol().equals("jar")) {
                try {
                    FileSystems.getFileSystem(url.toURI());
                } catch (FileSystemNotFoundException e) {
                    FileSystems.newFileSystem(url.toURI(), Map.of());
                }
            }
            found.add(new Found("mod/" + packLocation, Path.of(url.toURI()).getParent(), title, alwaysActive, position));
        } catch (Exception e) {
            throw new IllegalStateException("cannot open pack " + packLocation, e);
        }
    }
}
