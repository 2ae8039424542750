// Stand-in for Minecraft's Options: the settings and vanilla key mappings used here.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.function.Supplier;

import org.lwjgl.glfw.GLFW;

public class Options {
    public boolean hideGui;
    public final KeyMapping keyAttack = new KeyMapping("key.attack", InputConstants.Type.MOUSE, GLFW.GLFW_MOUSE_BUTTON_LEFT, "key.categories.gameplay");
    public final KeyMapping keyUse = new KeyMapping("key.use", InputConstants.Type.MOUSE, GLFW.GLFW_MOUSE_BUTTON_RIGHT, "key.categories.gameplay");
    public final KeyMapping keySocialInteractions = new KeyMapping("key.socialInteractions", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_O, "key.categories.multiplayer");

    public Options() {
        KeyMapping.ALL.add(keySocialInteractions);
    }

    public Supplier<Integer> fov() {
        // Fixed at 70 here, while Minecraft's setting is the field of view the player picked.
        return () -> 70;
    }
}
