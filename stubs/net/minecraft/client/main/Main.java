// Stand-in for Minecraft's client entry point: starts the client and its integrated server, loads the
// mods and posts their registration events, then plays the game from commands typed on standard input.
package net.minecraft.client.main;

import com.google.gson.Gson;

import cyou.rimuru.shootingstardemo.mc1211.client.magic.WhiteSpace;
import cyou.rimuru.shootingstardemo.mc1211.registry.ModItems;
import cyou.rimuru.shootingstardemo.mc1211.spell.GreaterTeleportation;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

import org.lwjgl.glfw.GLFW;

/**
 * Unlike Minecraft's Main, which parses launch options and runs the game loop in a window, this
 * stub plays only from commands on standard input and advances time only on tick.
 */
public final class Main {
    private static final String HELP = """
            hold stellar_remote|nothing    mode creative|survival|spectator    look <yaw> <pitch>
            key p|esc|social    click left|right    tick [n]    frame    tooltip    lift
            menu open|close|rows    menu click|info|hint <id>    menu point <id>|none    quit""";
    private static final DeltaTracker FRAME = runsNormally -> 0f;

    private Main() {}

    public static void main(String[] args) throws Exception {
        Minecraft mc = new Minecraft();
        if (Arrays.asList(args).contains("--with-halley")) ModList.get().ids.add("shooting_star_addition");
        IEventBus modBus = BusBuilder.builder().build();
        ModLoader.load(Main.class.getClassLoader(), modBus);
        for (String modId : ModList.get().ids) loadLanguage(modId);
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterKeyMappingsEvent());
        mc.layers.addAll(modBus.post(new RegisterGuiLayersEvent()).layers.values());
        for (KeyMapping key : KeyMapping.ALL) {
            System.out.println("[key] " + Component.translatable(key.category).getString() + " / "
                    + Component.translatable(key.name).getString() + " = " + GLFW.glfwGetKeyName(key.key, 0));
        }
        System.out.println("[host] mods " + ModList.get().ids + "; type help");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            if (line.isBlank()) continue;
            System.out.println("> " + line.trim());
            try {
                run(mc, line.trim().split("\\s+"));
            } catch (RuntimeException e) {
                System.out.println("[host] " + e);
            }
        }
        System.exit(0);
    }

    private static void loadLanguage(String modId) throws Exception {
        try (InputStream in = Main.class.getClassLoader().getResourceAsStream("assets/" + modId + "/lang/en_us.json")) {
            if (in == null) return;
            @SuppressWarnings("unchecked")
            Map<String, String> entries = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class);
            Language.ENGLISH.putAll(entries);
        }
    }

    private static void run(Minecraft mc, String[] words) {
        String arg = words.length > 1 ? words[1] : "";
        Player[] players = {mc.player, mc.serverPlayer};
        switch (words[0]) {
            case "help" -> System.out.println(HELP);
            case "hold" -> {
                ItemStack stack = arg.equals("stellar_remote") ? new ItemStack(ModItems.STELLAR_REMOTE) : ItemStack.EMPTY;
                for (Player player : players) player.mainHand = stack;
            }
            case "mode" -> {
                for (Player player : players) player.gameMode = GameType.valueOf(arg.toUpperCase(Locale.ROOT));
            }
            case "look" -> {
                for (Player player : players) player.setRot(Float.parseFloat(arg), Float.parseFloat(words[2]));
            }
            case "key" -> {
                int key = switch (arg) {
                    case "p" -> GLFW.GLFW_KEY_P;
                    case "esc" -> GLFW.GLFW_KEY_ESCAPE;
                    case "social" -> mc.options.keySocialInteractions.key;
                    default -> throw new IllegalArgumentException("key p|esc|social");
                };
                mc.keyboardHandler.keyPress(mc.window.handle, key, 0, GLFW.GLFW_PRESS, 0);
            }
            case "click" -> {
                boolean attack = arg.equals("left");
                var event = NeoForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(attack,
                        attack ? mc.options.keyAttack : mc.options.keyUse));
                if (!event.isCanceled()) System.out.println("[vanilla] " + (attack ? "attack" : "use item"));
            }
            case "tick" -> {
                // Each tick runs one client tick and then one frame at partial tick zero, so time
                // moves only as commands arrive.
                for (int i = words.length > 1 ? Integer.parseInt(arg) : 1; i > 0; i--) {
                    mc.tick();
                    mc.gameRenderer.render(FRAME);
                }
            }
            case "frame" -> {
                mc.gameRenderer.render(FRAME);
                for (String drawn : mc.drawn) System.out.println("  " + drawn);
            }
            case "tooltip" -> {
                ItemStack stack = mc.player.getMainHandItem();
                List<Component> lines = new ArrayList<>();
                lines.add(Component.literal(stack.getItem() == null ? "(empty hand)" : stack.getItem().name));
                NeoForge.EVENT_BUS.post(new ItemTooltipEvent(stack, lines));
                for (Component line : lines) System.out.println("[tooltip] " + line);
            }
            case "lift" -> {
                Vec3 to = GreaterTeleportation.lift(mc.serverPlayer, mc.serverPlayer.position(), 8, 8, 4);
                mc.player.setPos(mc.serverPlayer.position());
                System.out.println("[lift] " + (to == null ? "none" : "to " + to));
            }
            case "menu" -> menu(words, arg);
            default -> System.out.println("[host] unknown command; type help");
        }
    }

    private static void menu(String[] words, String arg) {
        String id = words.length > 2 ? words[2] : "";
        switch (arg) {
            case "open" -> WhiteSpace.open();
            case "close" -> WhiteSpace.close();
            case "rows" -> WhiteSpace.layout().forEach(row -> System.out.println("[menu] row " + row));
            case "click" -> {
                WhiteSpace.leftClick(id);
                System.out.println("[menu] " + WhiteSpace.state());
            }
            case "info" -> WhiteSpace.rightClick(id);
            case "hint" -> {
                Component hint = WhiteSpace.sliderHint(id);
                System.out.println("[menu] hint " + (hint == null ? "none" : hint.getString()));
            }
            case "point" -> WhiteSpace.pointed = id.equals("none") ? null : id;
            default -> System.out.println("[host] menu open|close|rows|click|info|hint|point");
        }
    }
}
