// Stand-in for Minecraft's Minecraft: the client with its player, flat level, window and renderer, and
// the integrated server's level and player in the same process.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.pipeline.TextureTarget;
import com.mojang.blaze3d.platform.Window;

import cyou.rimuru.shootingstardemo.mc1211.client.cinematic.CutsceneDirector;
import cyou.rimuru.shootingstardemo.mc1211.client.fx.FxManager;
import cyou.rimuru.shootingstardemo.mc1211.client.magic.WhiteSpace;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.Util;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.social.SocialInteractionsScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    /**
     * Always false here; Minecraft sets it from the running OS.
     */
    public static final boolean ON_OSX = false;
    private static Minecraft instance;

    /** What the last frame put on the screen, one line a draw. */
    public final List<String> drawn = new ArrayList<>();
    /** The GUI layers mods registered, drawn in order above the game's own HUD. */
    public final List<LayeredDraw.Layer> layers = new ArrayList<>();
    public final Options options = new Options();
    public final Font font = new Font();
    public final Window window = new Window();
    private final RenderTarget mainRenderTarget = new TextureTarget(window.getWidth(), window.getHeight(), true, ON_OSX);
    private final RenderBuffers renderBuffers = new RenderBuffers();
    public final KeyboardHandler keyboardHandler = new KeyboardHandler(this);
    public final GameRenderer gameRenderer = new GameRenderer(this);
    public final Level level = new Level();
    public final Player player = new Player();
    public final ServerLevel serverLevel = new ServerLevel();
    public final ServerPlayer serverPlayer = new ServerPlayer(serverLevel);
    public Screen screen;

    public Minecraft() {
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public Window getWindow() {
        return window;
    }

    public RenderTarget getMainRenderTarget() {
        return mainRenderTarget;
    }

    public RenderBuffers renderBuffers() {
        return renderBuffers;
    }

    public Entity getCameraEntity() {
        return player;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        System.out.println("[screen] " + (screen == null ? "none" : screen.getClass().getSimpleName()));
    }

    /** One client tick: key bindings, the end-of-tick event, then the demo's menu and effects. */
    public void tick() {
        handleKeybinds();
        // Only Post is posted; NeoForge also posts ClientTickEvent.Pre at the start of a tick.
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        WhiteSpace.tick();
        FxManager.tick();
        CutsceneDirector.tick();
        Util.clock += 50;
    }

    private void handleKeybinds() {
        while (options.keySocialInteractions.consumeClick()) setScreen(new SocialInteractionsScreen());
    }
}
