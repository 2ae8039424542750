// Stand-in for the demo mod's SpellFx: a spell's client effect, which ages a tick at a time and
// finishes once its time passes its lifetime.
package cyou.rimuru.shootingstardemo.mc1211.client.fx;

import cyou.rimuru.shootingstardemo.mc1211.client.cinematic.Cutscene;
import cyou.rimuru.shootingstardemo.mc1211.client.cinematic.Subject;
import cyou.rimuru.shootingstardemo.mc1211.client.render.PostPass;
import cyou.rimuru.shootingstardemo.mc1211.client.render.ScreenFx;
import cyou.rimuru.shootingstardemo.mc1211.magic.Skill;

import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.phys.Vec3;

public abstract class SpellFx implements ScreenFx {
    private final Skill skill;
    private final Subject subject;
    private final float speed;
    private final float lifetime;
    private int age;

    protected SpellFx(Skill skill, Vec3 target, float speed, float lifetime) {
        this.skill = skill;
        this.subject = new Subject(target);
        this.speed = speed;
        this.lifetime = lifetime;
    }

    public Skill skill() {
        return skill;
    }

    public Subject subject() {
        return subject;
    }

    public int age() {
        return age;
    }

    public float speed() {
        return speed;
    }

    /** Effect time: ticks scaled by the cast speed. */
    public float time(float partialTick) {
        return (age + partialTick) * speed;
    }

    public boolean finished() {
        return time(0f) >= lifetime;
    }

    void tick() {
        age++;
    }

    /** The post passes this effect draws with, by program. */
    public abstract List<PostPass> passes();

    /** The cutscene that films this effect. */
    public abstract Cutscene cutscene();

    /** The effect's HUD lines. */
    public abstract void hud(GuiGraphics graphics, float partialTick);

    protected String clock(float partialTick) {
        return String.format(Locale.ROOT, "T+%05.1f", time(partialTick) / 20f);
    }

    protected static void bracketed(GuiGraphics graphics, String text, int x, int color, int y) {
        centered(graphics, "[ " + text + " ]", x, color, y);
    }

    protected static void centered(GuiGraphics graphics, String text, int x, int color, int y) {
        graphics.drawString(Minecraft.getInstance().font, text, x - Minecraft.getInstance().font.width(text) / 2, y, color, true);
    }
}
