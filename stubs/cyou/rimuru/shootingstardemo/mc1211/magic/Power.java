// Stand-in for the demo mod's Power: a skill's power range and starting value.
package cyou.rimuru.shootingstardemo.mc1211.magic;

public record Power(float min, float initial, float max) {
    public float clamp(float value) {
        return Math.max(min, Math.min(max, value));
    }
}
