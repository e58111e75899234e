/*
 * Stand-in for the game and its mod loader. Loads the mod's @Mod class (found by its annotation in
 * the mod jar) with a real event bus, fires the mod-bus events, builds the resources from the
 * stand-in vanilla pack, the mod and the packs it offers and the game dir's resourcepacks/ folders,
 * runs the reload listeners, registers the client commands, then reads player actions from stdin,
 * one a line (see README), and prints what the mod's code produced.
 */
package host;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import fuzs.swordblockingmechanics.client.handler.FirstPersonRenderingHandler;
import net.minecraft.client.CameraType;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.ScreenEffectRenderer;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.ModLoadingContext;
import net.neoforged.neoforge.client.event.AddClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddPackFindersEvent;

import org.joml.Matrix4f;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import timmychips.modefiteitemdefinitions.property.resolver.rangeentry.UseDurationFloat;

public final class Launcher {
    private final Minecraft mc = new Minecraft();
    private final List<KeyMapping> keyMappings = new ArrayList<>();
    private final Map<ResourceLocation, PreparableReloadListener> reloadListeners = new LinkedHashMap<>();
    private final Map<String, Path> packs = new LinkedHashMap<>();
    private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();

    private static Launcher instance;

    public static void main(String[] args) throws Exception {
        for (int i = 0; i + 1 < args.length; i += 2) if (args[i].equals("--mod")) ModList.get().add(args[i + 1]);
        Launcher launcher = boot();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (!launcher.act(line)) break;
        }
    }

    /** Starts the game once per JVM (the tests share it). */
    public static synchronized Launcher boot() throws Exception {
        if (instance == null) {
            Items.AIR.getClass(); // the stand-in bootstrap: registers the items
            instance = new Launcher();
            instance.load();
        }
        return instance;
    }

    /** Runs one typed action; false after quit. */
    public boolean act(String line) throws Exception {
        line = line.trim();
        if (line.isEmpty() || line.startsWith("#")) return true;
        System.out.println("> " + line);
        try {
            return act(line.split("\\s+", 2)[0], line.contains(" ") ? line.substring(line.indexOf(' ') + 1) : "");
        } catch (RuntimeException e) {
            System.out.println("failed: " + e);
            return true;
        }
    }

    private void load() throws Exception {
        mc.level = new ClientLevel();
        mc.player = new LocalPlayer(mc.level);
        ModList.get().add("punchy");
        IEventBus modBus = BusBuilder.builder().build();
        Class<?> modClass = Class.forName(findModClass());
        System.out.println("mod class " + modClass.getName());
        // Only a constructor taking exactly an IEventBus is looked up, while NeoForge also injects
        // ModContainer and Dist parameters.
        modClass.getConstructor(IEventBus.class).newInstance(modBus);
        keyMappings.addAll(modBus.post(new RegisterKeyMappingsEvent()).getMappings());
        keyMappings.forEach(k -> System.out.println("key mapping " + k.getName() + " (" + k.getCategory() + ", key " + k.getKey() + ")"));
        packs.put("vanilla", packRoot(Launcher.class.getResource("/vanilla/pack.mcmeta")));
        packs.put("mod_resources", packRoot(Launcher.class.getResource("/META-INF/neoforge.mods.toml")).getParent());
        for (AddPackFindersEvent.Found pack : modBus.post(new AddPackFindersEvent(PackType.CLIENT_RESOURCES)).getFound()) {
            System.out.println("built-in pack " + pack.id() + " \"" + pack.title().getString() + "\" " + pack.position() + (pack.alwaysActive() ? ", always on" : ""));
            packs.put(pack.id(), pack.root());
        }
        reloadListeners.putAll(modBus.post(new AddClientReloadListenersEvent()).getListeners());
        reloadListeners.keySet().forEach(id -> System.out.println("reload listener " + id));
        reload();
        NeoForge.EVENT_BUS.post(new RegisterClientCommandsEvent(commands));
        commands.getRootNames().forEach(name -> System.out.println("client command /" + name));
        System.out.println("config screen factory " + (ModLoadingContext.get().getExtensionPoint(IConfigScreenFactory.class) != null ? "registered" : "missing"));
    }

    /** Rebuilds the resources, with the pack folders now in the game dir's resourcepacks/. */
    private void reload() throws Exception {
        Map<String, Path> all = new LinkedHashMap<>(packs);
        Path userPacks = Path.of(System.getProperty("punchy.gameDir", ".")).resolve("resourcepacks");
        if (Files.isDirectory(userPacks)) {
            try (Stream<Path> list = Files.list(userPacks)) {
                // Every folder under resourcepacks is loaded, sorted by name, and zip files are
                // skipped. The game loads only the packs selected in its options.
                list.filter(Files::isDirectory).sorted().forEach(p -> all.put("file/" + p.getFileName(), p));
            }
        }
        System.out.println("packs " + all.keySet());
        MultiPackResourceManager manager = new MultiPackResourceManager(all);
        mc.setResourceManager(manager);
        Language.load(manager);
        mc.getItemModelResolver().reload(manager);
        // Listeners get only the manager and are called in turn, in registration order. The game
        // passes a barrier and executors for staged, partly background reloads.
        reloadListeners.values().forEach(listener -> listener.reload(manager));
    }

    /** The class in the mod's jar (the one holding its mods.toml) annotated with @Mod. */
    private static String findModClass() throws Exception {
        Path root = packRoot(Launcher.class.getResource("/META-INF/neoforge.mods.toml")).getParent();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                String[] found = new String[1];
                new ClassReader(Files.readAllBytes(file)).accept(new ClassVisitor(Opcodes.ASM9) {
                    @Override public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                        // The first @Mod class the walk finds is taken and the annotation's mod id
                        // is not read. FML pairs each @Mod with a mod id from mods.toml.
                        if (descriptor.equals("Lnet/neoforged/fml/common/Mod;")) found[0] = root.relativize(file).toString();
                        return null;
                    }
                }, ClassReader.SKIP_CODE);
                if (found[0] != null) return found[0].replace(".class", "").replace('/', '.');
            }
        }
        throw new IllegalStateException("no @Mod class in " + root);
    }

    private static Path packRoot(URL marker) throws Exception {
        if (marker.getProtocol().equals("jar")) {
            try {
                FileSystems.getFileSystem(marker.toURI());
            } catch (FileSystemNotFoundException e) {
                FileSystems.newFileSystem(marker.toURI(), Map.of());
            }
        }
        return Path.of(marker.toURI()).getParent();
    }

    private InteractionHand hand(String name) {
        return name.startsWith("off") ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
    }

    private boolean act(String action, String rest) throws Exception {
        String[] a = rest.isEmpty() ? new String[0] : rest.split("\\s+");
        LocalPlayer player = mc.player;
        MultiBufferSource.BufferSource buffers = mc.renderBuffers().bufferSource();
        Screen screen = mc.screen;
        switch (action) {
            case "hold" -> player.setItemInHand(hand(a[0]), a.length < 2 ? ItemStack.EMPTY
                    : new ItemStack(BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse(a[1])).orElseThrow()));
            case "use" -> player.startUsingItem(hand(a.length == 0 ? "main" : a[0]));
            case "stop" -> player.stopUsingItem();
            case "camera" -> mc.options.setCameraType(a[0].startsWith("third") ? CameraType.THIRD_PERSON_BACK : CameraType.FIRST_PERSON);
            case "fire" -> player.setSharedFlagOnFire(a[0].equals("on"));
            case "tick" -> {
                for (int i = a.length == 0 ? 1 : Integer.parseInt(a[0]); i > 0; i--) {
                    mc.level.tick();
                    player.tick();
                    if (mc.screen != null) mc.screen.tick();
                    NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
                }
                System.out.println("game time " + mc.level.getGameTime() + ", use remaining " + player.getUseItemRemainingTicks());
            }
            case "key" -> keyMappings.stream().filter(k -> k.getName().equals(a[0])).findFirst().orElseThrow().click();
            case "command" -> {
                try {
                    commands.execute(rest.startsWith("/") ? rest.substring(1) : rest, new CommandSourceStack());
                } catch (CommandSyntaxException e) {
                    System.out.println("error: " + e.getMessage());
                }
            }
            case "resolve" -> {
                boolean first = mc.options.getCameraType() == CameraType.FIRST_PERSON;
                for (InteractionHand hand : InteractionHand.values()) {
                    boolean right = hand == InteractionHand.MAIN_HAND;
                    ItemDisplayContext context = first ? (right ? ItemDisplayContext.FIRST_PERSON_RIGHT_HAND : ItemDisplayContext.FIRST_PERSON_LEFT_HAND)
                            : (right ? ItemDisplayContext.THIRD_PERSON_RIGHT_HAND : ItemDisplayContext.THIRD_PERSON_LEFT_HAND);
                    ItemStackRenderState state = new ItemStackRenderState();
                    // As vanilla: the first-person hand resolves the top item, entity renderers resolve for the living.
                    if (first) mc.getItemModelResolver().updateForTopItem(state, player.getItemInHand(hand), context, mc.level, player, 0);
                    else mc.getItemModelResolver().updateForLiving(state, player.getItemInHand(hand), context, player);
                    System.out.println(hand + " " + player.getItemInHand(hand) + " " + context.getSerializedName() + ": " + state.describe());
                }
            }
            case "hands" -> mc.getItemInHandRenderer().renderHandsWithItems(new PoseStack(), buffers, player, 0xF000F0);
            case "world" -> {
                mc.levelRenderer.renderLevel(null, runsNormally -> 0F, false, mc.gameRenderer.getMainCamera(), mc.gameRenderer,
                        new Matrix4f().rotateY((float) Math.toRadians(30)), new Matrix4f().perspective(1.2F, 16F / 9F, 0.05F, 256F));
                System.out.println("frame ended");
            }
            case "overlay" -> {
                ScreenEffectRenderer.renderScreenEffect(mc, new PoseStack(), buffers);
                buffers.endBatch();
                System.out.println("overlay done");
            }
            case "minecart" -> {
                mc.getEntityRenderDispatcher().renderMinecart(BuiltInRegistries.ENTITY_TYPE.getOptional(ResourceLocation.parse(a[0])).orElseThrow(),
                        new PoseStack(), buffers, 0xF000F0);
                buffers.endBatch();
            }
            case "sword" -> System.out.println("sword blocking handler returned " + FirstPersonRenderingHandler.onRenderBothHands(
                    mc.getItemInHandRenderer(), InteractionHand.MAIN_HAND, player, HumanoidArm.RIGHT, player.getMainHandItem(),
                    new PoseStack(), buffers, 0xF000F0, 0F, 0F, 0F, 0F, 0F));
            case "modefite" -> System.out.println("modefite use duration " + new UseDurationFloat().getValue(player.getMainHandItem(), player,
                    new UseDurationFloat.Definition(a.length > 0 && a[0].equals("remaining"))));
            case "usedur" -> System.out.println("use_duration " + new net.minecraft.client.renderer.item.properties.numeric.UseDuration(false)
                    .get(player.getItemInHand(player.getUsedItemHand()), mc.level, player, 0));
            case "config" -> mc.setScreen(ModLoadingContext.get().getExtensionPoint(IConfigScreenFactory.class)
                    .createScreen(new ModContainer("punchy"), mc.screen));
            case "draw" -> {
                mc.mouseHandler.setPos(a.length > 1 ? Double.parseDouble(a[0]) : 0, a.length > 1 ? Double.parseDouble(a[1]) : 0);
                screen.render(new GuiGraphics(), a.length > 1 ? Integer.parseInt(a[0]) : 0, a.length > 1 ? Integer.parseInt(a[1]) : 0, 0F);
            }
            case "click" -> screen.mouseClicked(Double.parseDouble(a[0]), Double.parseDouble(a[1]), a.length > 2 ? Integer.parseInt(a[2]) : 0);
            case "unclick" -> screen.mouseReleased(Double.parseDouble(a[0]), Double.parseDouble(a[1]), a.length > 2 ? Integer.parseInt(a[2]) : 0);
            case "move" -> screen.mouseMoved(Double.parseDouble(a[0]), Double.parseDouble(a[1]));
            case "scroll" -> screen.mouseScrolled(Double.parseDouble(a[0]), Double.parseDouble(a[1]), 0, Double.parseDouble(a[2]));
            case "type" -> rest.chars().forEach(c -> screen.charTyped((char) c, 0));
            case "press" -> {
                screen.keyPressed(Integer.parseInt(a[0]), 0, 0);
                screen.keyReleased(Integer.parseInt(a[0]), 0, 0);
            }
            case "paste" -> {
                mc.keyboardHandler.setClipboard(rest);
                Screen.setModifiers(false, true, false);
                screen.keyPressed(86, 0, 2);
                screen.keyReleased(86, 0, 2);
                Screen.setModifiers(false, false, false);
            }
            case "escape" -> screen.keyPressed(256, 0, 0);
            case "reload" -> reload();
            case "quit" -> {
                return false;
            }
            default -> System.out.println("unknown action " + action);
        }
        return true;
    }
}
