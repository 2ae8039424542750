// Stand-in for Minecraft's Language: translation keys to English text, filled from the mods' en_us.json.
package net.minecraft.locale;

import java.util.HashMap;
import java.util.Map;

public final class Language {
    public static final Map<String, String> ENGLISH = new HashMap<>();

    private Language() {}
}
