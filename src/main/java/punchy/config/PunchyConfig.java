/*
 * The mod's settings: three switches and an item blacklist by item id, kept in one plain
 * punchy.properties file in the game's config dir. A missing or unreadable file gives the
 * defaults: mod enabled, enhanced fire arm effects on, Better Combat compat on, nothing blacklisted.
 */
package punchy.config;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashSet;
import java.util.Properties;
import java.util.Set;
import java.util.StringJoiner;

import com.mojang.logging.LogUtils;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.FMLPaths;

public final class PunchyConfig {
    private static boolean modEnabled;
    private static boolean disableEnhancedFireArmEffects;
    private static boolean betterCombatCompatEnabled;
    private static Set<ResourceLocation> itemBlacklist;

    static {
        load();
    }

    private PunchyConfig() {
    }

    public static boolean isModEnabled() { return modEnabled; }
    public static boolean disableEnhancedFireArmEffects() { return disableEnhancedFireArmEffects; }
    public static boolean isBetterCombatCompatEnabled() { return betterCombatCompatEnabled; }

    public static boolean isItemBlacklisted(ItemStack stack) {
        return stack != null && !stack.isEmpty() && itemBlacklist.contains(BuiltInRegistries.ITEM.getKey(stack.getItem()));
    }

    /** The blacklist as the config screen shows it: ids separated by commas. */
    public static String itemBlacklistText() {
        StringJoiner text = new StringJoiner(", ");
        itemBlacklist.forEach(id -> text.add(id.toString()));
        return text.toString();
    }

    /** Sets the values and writes the file; ids that name no item are dropped. */
    public static void save(boolean enabled, boolean disableFireArmEffects, boolean betterCombatCompat, String blacklist) {
        modEnabled = enabled;
        disableEnhancedFireArmEffects = disableFireArmEffects;
        betterCombatCompatEnabled = betterCombatCompat;
        itemBlacklist = parseBlacklist(blacklist);
        Properties props = new Properties();
        props.setProperty("modEnabled", String.valueOf(modEnabled));
        props.setProperty("disableEnhancedFireArmEffects", String.valueOf(disableEnhancedFireArmEffects));
        props.setProperty("betterCombatCompatEnabled", String.valueOf(betterCombatCompatEnabled));
        props.setProperty("itemBlacklist", itemBlacklistText());
        try {
            Files.createDirectories(file().getParent());
            try (Writer out = Files.newBufferedWriter(file())) {
                props.store(out, "Punchy settings");
            }
        } catch (IOException e) {
            LogUtils.getLogger().error("Punchy: could not save {}", file(), e);
        }
    }

    /** Reads the file again; any value it lacks keeps its default. */
    public static void load() {
        Properties props = new Properties();
        try (Reader in = Files.newBufferedReader(file())) {
            props.load(in);
        } catch (IOException | IllegalArgumentException e) {
            props.clear();
        }
        modEnabled = Boolean.parseBoolean(props.getProperty("modEnabled", "true"));
        disableEnhancedFireArmEffects = Boolean.parseBoolean(props.getProperty("disableEnhancedFireArmEffects", "false"));
        betterCombatCompatEnabled = Boolean.parseBoolean(props.getProperty("betterCombatCompatEnabled", "true"));
        itemBlacklist = parseBlacklist(props.getProperty("itemBlacklist", ""));
    }

    /** Comma-separated ids; blanks, malformed ids and ids that name no item are left out. */
    static Set<ResourceLocation> parseBlacklist(String text) {
        Set<ResourceLocation> ids = new LinkedHashSet<>();
        for (String part : text.split(",")) {
            ResourceLocation id = ResourceLocation.tryParse(part.trim());
            if (id != null && BuiltInRegistries.ITEM.getOptional(id).isPresent()) ids.add(id);
        }
        return ids;
    }

    private static Path file() {
        return FMLPaths.CONFIGDIR.get().resolve("punchy.properties");
    }
}
