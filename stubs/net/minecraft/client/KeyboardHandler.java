// Stand-in for Minecraft's KeyboardHandler: Escape opens or closes a screen, other keys click mappings.
package net.minecraft.client;

import net.minecraft.client.gui.screens.PauseScreen;

import org.lwjgl.glfw.GLFW;

public class KeyboardHandler {
    private Minecraft minecraft;

    public KeyboardHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void keyPress(long window, int key, int scancode, int action, int mods) {
        if (action != GLFW.GLFW_PRESS) return;
        if (key == GLFW.GLFW_KEY_ESCAPE) minecraft.setScreen(minecraft.screen == null ? new PauseScreen() : null);
        else KeyMapping.click(key);
    }
}
