// Stand-in for the demo mod's Cutscene: a film of a subject that fades in, holds and fades out by its end.
package cyou.rimuru.shootingstardemo.mc1211.client.cinematic;

import net.minecraft.util.Mth;

public class Cutscene {
    private static final float FADE = 10f;
    final String name;
    final Subject subject;
    int age;
    int end;
    float clock;
    float speed = 1f;

    public Cutscene(String name, Subject subject, int end) {
        this.name = name;
        this.subject = subject;
        this.end = end;
    }

    float weight(float partialTick) {
        float t = age + partialTick;
        return Mth.clamp(Math.min(t / FADE, (end - t) / FADE), 0f, 1f);
    }

    float time(float partialTick) {
        return clock + partialTick * speed;
    }
}
