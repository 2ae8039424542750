package dev.sq.quartet;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;

/**
 * Pluggable hooks into the host environment. Unwired defaults are safe
 * no-ops, so the mod stays inert until they are installed.
 */
public final class Env {
    /**
     * Holds only static hooks, so it is never instantiated.
     */
    private Env() {}

    /** Sends a message to a player; the flag marks an action-bar message. */
    public interface MessageSink {
        void send(Player player, Component message, boolean actionBar);
    }

    /**
     * Defaults to false, so mod-presence checks report every mod absent until installed.
     */
    public static java.util.function.Predicate<String> modLoaded = id -> false;
    public static java.util.function.Consumer<CustomPacketPayload> toServer = payload -> {};
    /**
     * Unwired default ignores the action-bar flag and always sends a plain system message.
     */
    public static MessageSink messages = (player, message, actionBar) ->
            player.sendSystemMessage(message);

    /** Read and write the hide-GUI flag. No-ops when unwired. */
    public static java.util.function.BooleanSupplier hideGui = () -> false;
    public static java.util.function.Consumer<Boolean> setHideGui = v -> {};

    /** Whether a screen is open. */
    public static java.util.function.BooleanSupplier screenOpen = () -> false;

    /** Close the open social screen; no-op when unwired. */
    public static Runnable closeSocialScreen = () -> {};
}
