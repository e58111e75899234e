/* Stand-in for Minecraft's MultiPackResourceManager over pack folders (assets/<namespace>/...). */
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public class MultiPackResourceManager implements ResourceManager {
    /** Pack id to pack root, lowest priority first. */
    private final Map<String, Path> packs;

    public MultiPackResourceManager(Map<String, Path> packs) {
        this.packs = new LinkedHashMap<>(packs);
    }

    private static Path assets(Path root, String namespace) {
        return root.resolve("assets").resolve(namespace);
    }

    @Override public Set<String> getNamespaces() {
        Set<String> namespaces = new TreeSet<>();
        for (Path root : packs.values()) {
            // Only assets folders are read, since there is no pack type here, so a pack's data
            // folder is never seen.
            try (Stream<Path> list = Files.list(root.resolve("assets"))) {
                list.forEach(p -> namespaces.add(p.getFileName().toString().replace("/", "")));
            } catch (IOException ignored) {
            }
        }
        return namespaces;
    }

    @Override public List<Resource> getResourceStack(ResourceLocation location) {
        List<Resource> stack = new ArrayList<>();
        packs.forEach((id, root) -> {
            Path file = assets(root, location.getNamespace()).resolve(location.getPath());
            if (Files.isRegularFile(file)) stack.add(new Resource(id, file));
        });
        return stack;
    }

    @Override public Map<ResourceLocation, Resource> listResources(String folder, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> found = new TreeMap<>();
        for (String namespace : getNamespaces()) {
            packs.forEach((id, root) -> {
                Path base = assets(root, namespace);
                Path dir = base.resolve(folder);
                if (!Files.isDirectory(dir)) return;
                try (Stream<Path> files = Files.walk(dir)) {
                    files.filter(Files::isRegularFile).forEach(file -> {
                        // A file name with a character outside the allowed set throws here and
                        // ends the whole listing; Minecraft logs and skips such a file.
                        ResourceLocation loc = ResourceLocation.fromNamespaceAndPath(namespace, base.relativize(file).toString().replace('\\', '/'));
                        if (filter.test(loc)) found.put(loc, new Resource(id, file));
                    });
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
        }
        return found;
    }
}
