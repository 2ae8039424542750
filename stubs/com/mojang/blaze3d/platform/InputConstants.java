// Stand-in for Blaze3D's InputConstants: the key codes and input types used here.
package com.mojang.blaze3d.platform;

import org.lwjgl.glfw.GLFW;

public final class InputConstants {
    public static final int KEY_P = GLFW.GLFW_KEY_P;

    private InputConstants() {}

    public enum Type { KEYSYM, MOUSE }
}
