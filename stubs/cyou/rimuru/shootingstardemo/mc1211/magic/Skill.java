// Stand-in for the demo mod's Skill: one castable row of a skill set.
package cyou.rimuru.shootingstardemo.mc1211.magic;

public interface Skill {
    String id();

    String tier();

    String title();

    /** The power range of the skill; null when it has none. */
    Power power();

    int color();

    int cooldown();

    int duration();

    int defaultKey();
}
