// Stand-in for Minecraft's Component: literal or translatable text with one colour.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public final class Component {
    private final String text;
    private final boolean translatable;
    private ChatFormatting style;

    private Component(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    public static Component literal(String text) {
        return new Component(text, false);
    }

    public static Component translatable(String key) {
        return new Component(key, true);
    }

    public Component withStyle(ChatFormatting formatting) {
        // This replaces any earlier colour, whereas Minecraft's withStyle merges the formatting
        // into the existing style.
        style = formatting;
        return this;
    }

    public String getString() {
        return translatable ? Language.ENGLISH.getOrDefault(text, text) : text;
    }

    @Override
    public String toString() {
        return style == null ? getString() : getString() + " (" + style.name().toLowerCase() + ")";
    }
}
