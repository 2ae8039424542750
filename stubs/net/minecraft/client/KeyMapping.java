// Stand-in for Minecraft's KeyMapping: a named key that counts its clicks.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

public class KeyMapping {
    /** The game's key mappings: vanilla's and the registered ones. */
    public static final List<KeyMapping> ALL = new ArrayList<>();
    public final String name;
    public final String category;
    public final int key;
    private int clickCount;

    /**
     * Unlike Minecraft, constructing a mapping does not add it to ALL.
     */
    public KeyMapping(String name, InputConstants.Type type, int key, String category) {
        this.name = name;
        this.key = key;
        this.category = category;
    }

    /** A press of {@code key} clicks every mapping bound to it. */
    public static void click(int key) {
        for (KeyMapping mapping : ALL) if (mapping.key == key) mapping.clickCount++;
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
