// Stand-in for the demo mod's Tuning: the power, damage cap and speed a spell is cast with.
package cyou.rimuru.shootingstardemo.mc1211.magic;

public record Tuning(float power, float damage, float speed) {
    /** The damage caps a slider steps through; infinity means no cap. */
    public static final float[] DAMAGE_STEPS = {2f, 4f, 8f, 16f, 32f, 64f};
    /** The speed slider's range. */
    public static final Power SPEED = new Power(0.3f, 1f, 3f);

    /** Index of the highest step at or below {@code damage}, 0 below the first. */
    public static int damageStep(float damage) {
        int step = 0;
        while (step + 1 < DAMAGE_STEPS.length && DAMAGE_STEPS[step + 1] <= damage) step++;
        return step;
    }
}
