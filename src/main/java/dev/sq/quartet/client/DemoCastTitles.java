/*
 * Narrows the static title list in CastTitles to one skill's entries while a callback runs, then
 * puts the full list back. ensure() resolves the private TITLES field and the nested Title's skill
 * accessor once, and a failure there disables the class for good. withOnly copies the list,
 * removes the other skills' titles in place, runs the callback and restores the copy in finally.
 */
package dev.sq.quartet.client;

import cyou.rimuru.shootingstardemo.mc1211.client.fx.CastTitles;
import cyou.rimuru.shootingstardemo.mc1211.magic.Skill;

import dev.sq.quartet.StarQuartet;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Narrows CastTitles.TITLES to one skill's entries for the duration of a
 * call, through reflection. A reflection failure is logged once.
 */
public final class DemoCastTitles {
    private DemoCastTitles() {}

    private static Field titlesField;
    private static Method skillMethod;
    private static boolean ready, failed, logged;

    private static boolean ensure() {
        if (failed) return false;
        if (ready) return true;
        try {
            titlesField = CastTitles.class.getDeclaredField("TITLES");
            titlesField.setAccessible(true);
            // Nested classes are loaded by their binary name, which joins the outer and inner
            // names with a dollar sign.
            var title = Class.forName(CastTitles.class.getName() + "$Title");
            skillMethod = title.getDeclaredMethod("skill");
            skillMethod.setAccessible(true);
            ready = true;
        } catch (Throwable t) {
            failed = true;
            StarQuartet.LOGGER.error("[Star Quartet] cast title hooks unavailable", t);
            return false;
        }
        return true;
    }

    /** Run `run` with `CastTitles.TITLES` narrowed to just `skill`'s entries,
     *  restored in `finally`. With a null skill or unavailable hooks nothing
     *  runs. */
    public static void withOnly(Skill skill, Runnable run) {
        if (skill == null || !ensure()) return;
        List list;
        try {
            list = (List) titlesField.get(null);
        } catch (Throwable t) {
            return;
        }
        // The copy is taken before any removal, so finally can rebuild the original contents and
        // order even if filtering or the callback throws.
        var snapshot = new ArrayList<>(list);
        try {
            list.removeIf(title -> {
                try {
                    // A title is kept only when its skill is the same instance; an entry whose
                    // accessor throws is dropped.
                    return skillMethod.invoke(title) != skill;
                } catch (Throwable t) {
                    return true;
                }
            });
            run.run();
        } catch (Throwable t) {
            if (!logged) { logged = true; StarQuartet.LOGGER.error("[Star Quartet] cast title playback failed", t); }
        } finally {
            // Restoring through clear and addAll refills the same list object rather than
            // replacing the field.
            list.clear();
            list.addAll(snapshot);
        }
    }
}
