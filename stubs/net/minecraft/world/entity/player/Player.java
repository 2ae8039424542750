// Stand-in for Minecraft's Player: game mode, main hand and messages, which are printed.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;

public class Player extends Entity {
    public GameType gameMode = GameType.CREATIVE;
    public ItemStack mainHand = ItemStack.EMPTY;

    public boolean isCreative() {
        return gameMode == GameType.CREATIVE;
    }

    public boolean isSpectator() {
        return gameMode == GameType.SPECTATOR;
    }

    public ItemStack getMainHandItem() {
        return mainHand;
    }

    public void displayClientMessage(Component message, boolean actionBar) {
        // Printed here, whereas in the game the message shows in chat or on the action bar.
        System.out.println((actionBar ? "[action bar] " : "[chat] ") + message);
    }

    public void sendSystemMessage(Component message) {
        displayClientMessage(message, false);
    }
}
