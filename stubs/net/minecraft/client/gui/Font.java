// Stand-in for Minecraft's Font: a fixed six-pixel advance per character.
package net.minecraft.client.gui;

public class Font {
    public int width(String text) {
        // Fixed width; Minecraft measures each glyph.
        return text.length() * 6;
    }
}
