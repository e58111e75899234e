/* Stand-in for Minecraft's Minecraft client: one instance holding the player, level, options,
 * screen, resources and renderers the mod reaches. */
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.server.packs.resources.ResourceManager;

public class Minecraft {
    private static Minecraft instance;

    public final Options options = new Options();
    public final Font font = new Font();
    public final MouseHandler mouseHandler = new MouseHandler();
    public final KeyboardHandler keyboardHandler = new KeyboardHandler();
    public final GameRenderer gameRenderer = new GameRenderer();
    public final LevelRenderer levelRenderer = new LevelRenderer();
    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    private final Window window = new Window();
    private final ItemModelResolver itemModelResolver = new ItemModelResolver();
    private final ItemInHandRenderer itemInHandRenderer = new ItemInHandRenderer();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final GameNarrator narrator = new GameNarrator();
    /**
     * Null until setResourceManager is called, whereas the game's client always holds one.
     */
    private ResourceManager resourceManager;

    public Minecraft() {
        instance = this;
    }

    public static Minecraft getInstance() { return instance; }

    public Window getWindow() { return window; }
    public ItemModelResolver getItemModelResolver() { return itemModelResolver; }
    public ItemInHandRenderer getItemInHandRenderer() { return itemInHandRenderer; }
    public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }
    public BlockRenderDispatcher getBlockRenderer() { return blockRenderer; }
    public RenderBuffers renderBuffers() { return renderBuffers; }
    public GameNarrator getNarrator() { return narrator; }
    public ResourceManager getResourceManager() { return resourceManager; }
    public void setResourceManager(ResourceManager resourceManager) { this.resourceManager = resourceManager; }

    /**
     * Unlike Minecraft, which picks a title or death screen when given null, a null screen stays
     * null here, and each change is printed; init still gets the window's gui-scaled size.
     */
    public void setScreen(Screen next) {
        if (screen != null) screen.removed();
        screen = next;
        if (next != null) next.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        System.out.println("screen: " + (next == null ? "none" : next.getTitle().getString()));
    }
}
