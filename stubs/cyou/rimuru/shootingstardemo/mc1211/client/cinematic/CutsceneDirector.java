// Stand-in for the demo mod's CutsceneDirector: plays one cutscene at a time and draws its HUD.
package cyou.rimuru.shootingstardemo.mc1211.client.cinematic;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.phys.Vec3;

public final class CutsceneDirector {
    private static Cutscene current;
    /** The weight the HUD last drew with. */
    private static float lastWeight;
    private static boolean automatic = true;

    private CutsceneDirector() {}

    public static boolean automatic() {
        return automatic;
    }

    public static void setAutomatic(boolean value) {
        automatic = value;
    }

    public static void clear() {
        current = null;
    }

    public static boolean playing() {
        return current != null;
    }

    public static void play(Cutscene cutscene) {
        current = cutscene;
    }

    public static void tick() {
        if (current == null) return;
        current.age++;
        current.clock += current.speed;
        if (current.age > current.end) current = null;
    }

    /** Where the playing cutscene films its subject from, 40 blocks south and 24 up; null when none films. */
    public static Vec3 camera(float partialTick) {
        if (current == null || current.weight(partialTick) <= 0f) return null;
        return current.subject.position().add(new Vec3(0, 24, 40));
    }

    /** How much the subject's cutscene is filming, 0 when it is not the current one. */
    public static float weight(Subject subject) {
        return current != null && current.subject == subject ? current.weight(0f) : 0f;
    }

    /** The film time of the subject's cutscene, NaN when it is not the current one. */
    public static float time(Subject subject, float partialTick) {
        return current != null && current.subject == subject ? current.time(partialTick) : Float.NaN;
    }

    /** The film caption, eased from the last drawn weight toward the current one. */
    public static void renderHud(GuiGraphics graphics, float partialTick) {
        if (current == null) return;
        lastWeight += (current.weight(partialTick) - lastWeight) * 0.5f;
        if (lastWeight <= 0.001f) return;
        graphics.drawString(Minecraft.getInstance().font, String.format(Locale.ROOT, "REC  %s  %.1f",
                current.name, current.time(partialTick)), 8, graphics.guiHeight() - 24, 0xFFFFFF, false);
    }
}
