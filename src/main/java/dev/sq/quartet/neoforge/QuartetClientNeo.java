/*
 * Connects the shared client logic to NeoForge. init assigns the Env function hooks for packet
 * sending, chat and action-bar messages, GUI hiding and screen checks. It then registers listeners
 * for key mappings and the HUD layer on the mod bus, and for ticks, interaction keys and tooltips
 * on the game bus. While a quartet is active and has neither fired nor begun exiting, attack and
 * use presses are cancelled and routed to QuartetClient instead of vanilla handling.
 */
package dev.sq.quartet.neoforge;

import dev.sq.quartet.Env;
import dev.sq.quartet.client.QuadHud;
import dev.sq.quartet.client.QuadState;
import dev.sq.quartet.client.QuartetClient;
import dev.sq.quartet.client.QuartetTooltip;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/** Client-only NeoForge wiring: networking, keys, HUD, ticks, interaction gating. */
public final class QuartetClientNeo {

    private QuartetClientNeo() {
    }

    static void init(IEventBus bus) {
        Env.toServer = QuartetClientNeo::sendToServer;
        Env.messages = (player, message, actionBar) -> player.displayClientMessage(message, actionBar);
        Env.hideGui = () -> Minecraft.getInstance().options.hideGui;
        Env.setHideGui = value -> Minecraft.getInstance().options.hideGui = value;
        Env.screenOpen = () -> Minecraft.getInstance().screen != null;
        Env.closeSocialScreen = QuartetClientNeo::closeSocialScreen;

        // Key mapping and GUI layer registration are mod-bus events, while tick, input and tooltip
        // events fire on NeoForge.EVENT_BUS, so the listeners are split across the two buses.
        bus.addListener(QuartetClientNeo::registerKeys);
        bus.addListener(QuartetClientNeo::registerHud);
        NeoForge.EVENT_BUS.addListener(QuartetClientNeo::onClientTick);
        NeoForge.EVENT_BUS.addListener(QuartetClientNeo::onInteraction);
        NeoForge.EVENT_BUS.addListener(QuartetClientNeo::onTooltip);
    }

    private static void sendToServer(CustomPacketPayload payload) {
        PacketDistributor.sendToServer(payload);
    }

    private static void registerKeys(RegisterKeyMappingsEvent event) {
        event.register(QuartetClient.KEY_QUARTET);
    }

    private static void registerHud(RegisterGuiLayersEvent event) {
        // Registering above all other layers draws the HUD over every vanilla GUI layer.
        event.registerAboveAll(QuadHud.ID, QuadHud::render);
    }

    private static void onClientTick(ClientTickEvent.Post event) {
        QuartetClient.onEndTick(Minecraft.getInstance());
    }

    private static void onInteraction(InputEvent.InteractionKeyMappingTriggered event) {
        Minecraft mc = Minecraft.getInstance();
        // If any of these checks fails (no active quartet, already fired, a nonzero exitStage, or
        // no player), the event passes through untouched and vanilla attack or use proceeds
        // normally.
        if (!QuadState.active || QuadState.fired || QuadState.exitStage != 0 || mc.player == null) {
            return;
        }
        // Checking the exact vanilla attack and use bindings limits interception to those two
        // keys. Cancelling suppresses the vanilla action; for use, setSwingHand(true) keeps the
        // hand swing animation.
        if (event.isAttack() && event.getKeyMapping() == mc.options.keyAttack) {
            event.setCanceled(true);
            QuartetClient.onAttack();
        } else if (event.isUseItem() && event.getKeyMapping() == mc.options.keyUse) {
            event.setCanceled(true);
            event.setSwingHand(true);
            QuartetClient.onUse();
        }
    }

    private static void onTooltip(ItemTooltipEvent event) {
        QuartetTooltip.append(event.getItemStack(), event.getToolTip());
    }

    /** Closes the social-interactions screen if it is the one currently open. */
    private static void closeSocialScreen() {
        Minecraft mc = Minecraft.getInstance();
        // The screen is matched by a substring of its class name rather than by type, and any
        // other open screen is left alone.
        if (mc.screen != null
                && mc.screen.getClass().getName().contains("SocialInteractions")) {
            mc.setScreen(null);
        }
    }
}
