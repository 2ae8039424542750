/*
 * Adds a pseudo-skill row for the quartet to the demo's H-menu. It puts one QuartetMenuSkill
 * instance into private static maps of SkillKeys and SkillSet, and caches reflective handles to
 * WhiteSpace and SkillTuning. ensure performs this install once and records the outcome in
 * installState; each public entry point calls it and falls back to null, false or neutral values
 * when it fails. A row click records the selection in WhiteSpace and sets pending, and tick then
 * starts QuadState after the menu closes. Tuning values come from SkillTuning's getters, are
 * clamped, and are seeded from the saved properties file at install time.
 */
package dev.sq.quartet.menu;

import cyou.rimuru.shootingstardemo.mc1211.client.magic.LockedSkill;
import cyou.rimuru.shootingstardemo.mc1211.client.magic.SkillKeys;
import cyou.rimuru.shootingstardemo.mc1211.client.magic.WhiteSpace;
import cyou.rimuru.shootingstardemo.mc1211.magic.Power;
import cyou.rimuru.shootingstardemo.mc1211.magic.Skill;
import cyou.rimuru.shootingstardemo.mc1211.magic.SkillSet;
import cyou.rimuru.shootingstardemo.mc1211.magic.Tuning;
import cyou.rimuru.shootingstardemo.mc1211.registry.ModSkills;
import cyou.rimuru.shootingstardemo.mc1211.star.StarSkill;

import dev.sq.quartet.StarQuartet;
import dev.sq.quartet.client.QuadState;
import dev.sq.quartet.client.QuartetClient;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

/**
 * The H-menu row for Stellar Quartet: a pseudo-skill registered into the demo's
 * private skill tables through reflection.
 */
public final class StarQuartetMenu {
	/**
	 * This id is the skill id, the config key suffix, and the last segment of the slider row id
	 * "power:…:quartet".
	 */
	public static final String ROW_ID = "quartet";
	/** Click id of the row in the skill-icon grid. */
	private static final String ROW_CLICK_ID = "skill:" + ROW_ID;

	private StarQuartetMenu() {
	}

	/** Pseudo-skill standing in for the quartet row. */
	private static final class QuartetMenuSkill implements Skill {
		@Override public String id() { return ROW_ID; }
		@Override public String tier() { return "星之四重奏 · 四分屏演出"; }
		@Override public String title() { return "Stellar Quartet"; }
		/**
		 * Reading Tuning.SPEED is wrapped so that any failure, such as a class initialisation
		 * error, yields null instead of throwing.
		 */
		@Override public Power power() {
			try {
				return Tuning.SPEED;
			} catch (Throwable e) {
				return null;
			}
		}
		@Override public int color() { return 0x9BE8FF; }
		@Override public int cooldown() { return 0; }
		@Override public int duration() { return 0; }
		@Override public int defaultKey() { return 0; }
	}

	/**
	 * Created once in ensure; QuartetMenuSkill does not override equals, so every map entry is
	 * keyed by this exact instance.
	 */
	private static QuartetMenuSkill SKILL;

	/** 0 untouched / 1 installed / 2 failed (do nothing) -- decided exactly once. */
	private static int installState = 0;

	/**
	 * Set in ensure step 3 and used by onRowClicked; they stay null until ensure succeeds.
	 */
	private static Field fChosen, fChosenAt, fOutAt, fDenied, fDeniedAt, fClock;
	/**
	 * Set in the optional step 4; if that step fails they stay null and value() returns its
	 * fallbacks.
	 */
	private static Field fTuningConfig, fTuningValues;
	private static Method mTuningPower, mTuningDamage, mTuningSpeed;

	/** Installs the pseudo-skill once; returns whether the entry is available. */
	public static boolean ensure() {
		// Only the first call tries the install; fail() can later move the state to 2, after which
		// this returns false.
		if (installState != 0) return installState == 1;
		try {
			if (SKILL == null) SKILL = new QuartetMenuSkill();

			// 1) skill -> key binding.
			Field keysField = SkillKeys.class.getDeclaredField("KEYS");
			// Both directions are registered so that a lookup by skill and a lookup by key both
			// find the row.
			keysField.setAccessible(true);
			((Map<Object, Object>) keysField.get(null)).put(SKILL, QuartetClient.KEY_QUARTET);

			// 1b) key binding -> skill.
			Field skillsField = SkillKeys.class.getDeclaredField("SKILLS");
			skillsField.setAccessible(true);
			((Map<Object, Object>) skillsField.get(null)).put(QuartetClient.KEY_QUARTET, SKILL);

			// 2) sort index for the pseudo-skill.
			Field indexField = SkillSet.class.getDeclaredField("INDEX");
			indexField.setAccessible(true);
			((Map<Object, Integer>) indexField.get(null)).put(SKILL, 1000);

			// 3) WhiteSpace selection state.
			fChosen = field(WhiteSpace.class, "chosen");
			fChosenAt = field(WhiteSpace.class, "chosenAt");
			fOutAt = field(WhiteSpace.class, "outAt");
			fDenied = field(WhiteSpace.class, "denied");
			fDeniedAt = field(WhiteSpace.class, "deniedAt");
			fClock = field(WhiteSpace.class, "clock");

			// 4) tuning slider: the row shares the shooting star's skill set.
			try {
				Class<?> tuning = Class.forName("cyou.rimuru.shootingstardemo.mc1211.client.magic.SkillTuning");
				fTuningConfig = field(tuning, "CONFIG");
				fTuningValues = field(tuning, "VALUES");
				mTuningPower = method(tuning, "power", Skill.class);
				mTuningDamage = method(tuning, "damage", Skill.class);
				mTuningSpeed = method(tuning, "speed", Skill.class);
				// The row's tuning is tied to the shooting star's set through OWNER; if of returns
				// null, both OWNER and seeding are skipped.
				SkillSet quartetSet = SkillSet.of(StarSkill.THE_SHOOTING_STAR);
				if (quartetSet != null) {
					Field ownerField = field(SkillSet.class, "OWNER");
					@SuppressWarnings("unchecked")
					Map<Skill, SkillSet> owner = (Map<Skill, SkillSet>) ownerField.get(null);
					owner.put(SKILL, quartetSet);
					seedSavedTuning(quartetSet);
				}
			} catch (Throwable e) {
				StarQuartet.LOGGER.warn("[Star Quartet] speed slider unavailable", e);
			}

			installState = 1;
			StarQuartet.LOGGER.info("[Star Quartet] H-menu entry installed");
			return true;
		} catch (Throwable e) {
			installState = 2;
			StarQuartet.LOGGER.error("[Star Quartet] H-menu entry unavailable", e);
			return false;
		}
	}

	/** Stellar Remote row order with the quartet row placed before the locked skills; null otherwise. */
	public static List<Skill> listOrder(SkillSet set, Object kind) {
		try {
			// Returns null for any other set or for a non-list kind. For example, the order [A,
			// LockedL, B] becomes [A, B, quartet, LockedL].
			if (set != ModSkills.STELLAR_REMOTE || !(kind instanceof List<?> order) || !ensure()) return null;
			List<Skill> skills = new ArrayList<>();
			List<Skill> disabled = new ArrayList<>();
			for (Object next : order) {
				if (!(next instanceof Skill skill)) continue;
				if (skill instanceof LockedSkill) disabled.add(skill);
				else skills.add(skill);
			}
			List<Skill> result = new ArrayList<>(skills.size() + disabled.size() + 1);
			result.addAll(skills);
			result.add(SKILL);
			result.addAll(disabled);
			return result;
		} catch (Throwable e) {
			// Marks the entry as failed, so later ensure calls return false.
			fail("list order", e);
			return null;
		}
	}

	/** Handles a click on the quartet row; returns whether the id belongs to it. */
	public static boolean onRowClicked(String id) {
		// Foreign ids return false; the quartet's ids return true even if install or the click
		// fails, so the caller treats the click as handled.
		if (!isOurs(id)) return false;
		try {
			if (ensure()) {
				Minecraft mc = Minecraft.getInstance();
				int clock = fClock.getInt(null);
				// When a start is allowed, chosen, chosenAt and outAt = clock + 4 are set and
				// pending is raised; otherwise the click is recorded as denied at the current
				// clock.
				if (QuadState.canStart(mc)) {
					pending = true;
					fChosen.set(null, id);
					fChosenAt.setInt(null, clock);
					fOutAt.setInt(null, clock + 4);
				} else {
					fDenied.set(null, id);
					fDeniedAt.setInt(null, clock);
				}
			}
		} catch (Throwable e) {
			fail("menu click", e);
		}
		return true;
	}

	public static boolean isOurs(String id) {
		// Accepts both the bare row id and the "skill:" click id from the icon grid.
		return ROW_ID.equals(id) || ROW_CLICK_ID.equals(id);
	}

	/** Returns the pseudo-skill for the quartet row id. */
	public static Skill pseudoSkill(String id) {
		try {
			if (!ROW_ID.equals(id) || !ensure()) return null;
			return SKILL;
		} catch (Throwable e) {
			return null;
		}
	}

	/** Current quartet tuning: power, damage, speed. */
	public static float[] quartetTuning() {
		try {
			if (ensure()) {
				// The order is power, damage, speed. Power and speed are clamped to [0.3, 3], and
				// damage has a floor of 2 and no cap; a power getter returning 5 yields 3.0.
				return new float[] {
						value(mTuningPower, 1.0f, 0.3f, 3.0f),
						value(mTuningDamage, Float.POSITIVE_INFINITY, 2.0f, Float.POSITIVE_INFINITY),
						value(mTuningSpeed, 1.0f, 0.3f, 3.0f) };
			}
		} catch (Throwable ignored) { /* neutral fallback below */ }
		// The same neutral triple that seedSavedTuning uses for a new entry.
		return new float[] { 1.0f, Float.POSITIVE_INFINITY, 1.0f };
	}

	/** Hint text for the quartet row's power slider. */
	public static Component sliderHint(String rowId) {
		try {
			// Matches ids of the form "power:<anything>:quartet".
			if (rowId == null || !rowId.startsWith("power:") || !rowId.endsWith(":" + ROW_ID) || !ensure()) return null;
			return Component.literal("Stellar Quartet · Power " + fmt(value(mTuningPower, 1.0f, 0.3f, 3.0f)) + "× · scales all four strikes");
		} catch (Throwable e) {
			return null;
		}
	}

	/** Set when the row was chosen; the quartet starts once the menu has closed. */
	public static boolean pending = false;

	/** Client tick: once WhiteSpace closes, start the quartet. */
	public static void tick() {
		if (!pending) return;
		boolean menuClosed;
		try {
			menuClosed = !WhiteSpace.active();
		} catch (Throwable e) {
			// Treat a failure as closed so the flag cannot get stuck.
			menuClosed = true;
		}
		if (!menuClosed) return;
		pending = false;
		Minecraft mc = Minecraft.getInstance();
		// A start needs both a player and a level and is skipped if the quartet is already
		// running.
		if (mc.player != null && mc.level != null && !QuadState.active) {
			QuadState.start(mc);
		}
	}

	private static float value(Method getter, float fallback, float min, float max) {
		try {
			// A null getter, a non-Float result or NaN gives the fallback. Infinity passes through
			// clamp, so damage keeps +∞ and power becomes 3.
			if (getter == null || !(getter.invoke(null, SKILL) instanceof Float value) || Float.isNaN(value)) return fallback;
			return clamp(value, min, max);
		} catch (Throwable e) {
			return fallback;
		}
	}

	/** Loads this row's saved tuning from the SkillTuning config file. */
	private static void seedSavedTuning(SkillSet owner) {
		try {
			Path path = (Path) fTuningConfig.get(null);
			// With no config path or no file, the saved values are left as they are.
			if (path == null || !Files.exists(path)) return;
			Properties props = new Properties();
			try (InputStream input = Files.newInputStream(path)) {
				props.load(input);
			}
			// For a set whose id path is p, the keys read are p.quartet.power, p.quartet.damage
			// and p.quartet.speed.
			String prefix = owner.id.getPath() + "." + ROW_ID;
			@SuppressWarnings("unchecked")
			Map<Skill, float[]> values = (Map<Skill, float[]>) fTuningValues.get(null);
			float[] entry = values.get(SKILL);
			// The array is created with neutral defaults if missing and then changed in place, so
			// SkillTuning sees the loaded values.
			if (entry == null) {
				entry = new float[] { 1.0f, Float.POSITIVE_INFINITY, 1.0f };
				values.put(SKILL, entry);
			}

			String power = props.getProperty(prefix + ".power");
			if (power != null) {
				try {
					float value = Float.parseFloat(power.trim());
					// Unparsable or NaN text leaves the previous value in place.
					if (!Float.isNaN(value)) entry[0] = clamp(value, 0.3f, 3.0f);
				} catch (NumberFormatException ignored) { }
			}

			String damage = props.getProperty(prefix + ".damage");
			if (damage != null) {
				String trimmed = damage.trim();
				// "infinite", in any letter case, means unlimited damage.
				if (trimmed.equalsIgnoreCase("infinite")) {
					entry[1] = Float.POSITIVE_INFINITY;
				} else {
					try {
						float value = Float.parseFloat(trimmed);
						// A numeric damage is raised to at least the first step, then replaced by
						// the DAMAGE_STEPS entry at the index damageStep returns.
						if (!Float.isNaN(value)) entry[1] = Tuning.DAMAGE_STEPS[Tuning.damageStep(Math.max(value, Tuning.DAMAGE_STEPS[0]))];
					} catch (NumberFormatException ignored) { }
				}
			}

			String speed = props.getProperty(prefix + ".speed");
			if (speed != null) {
				try {
					float value = Float.parseFloat(speed.trim());
					if (!Float.isNaN(value)) entry[2] = clamp(value,
							0.3f, 3.0f);
				} catch (NumberFormatException ignored) { }
			}
		} catch (Throwable e) {
			// Saved tuning is optional; keep the current values.
		}
	}

	private static void fail(String operation, Throwable e) {
		// Only the first failure is logged; repeat failures are silent.
		if (installState != 2) {
			installState = 2;
			StarQuartet.LOGGER.error("[Star Quartet] H-menu " + operation + " failed - entry disabled", e);
		}
	}

	private static Field field(Class<?> owner, String name) throws NoSuchFieldException {
		Field value = owner.getDeclaredField(name);
		value.setAccessible(true);
		return value;
	}

	private static Method method(Class<?> owner, String name, Class<?>... parameters)
			throws NoSuchMethodException {
		// getDeclaredMethod finds only methods declared on this class itself, not inherited ones.
		Method value = owner.getDeclaredMethod(name, parameters);
		value.setAccessible(true);
		return value;
	}

	private static float clamp(float value, float min, float max) {
		// A NaN input fails both comparisons and comes back as NaN; callers filter NaN before
		// calling.
		return value < min ? min : value > max ? max : value;
	}

	/**
	 * Values below 1 use two decimals with trailing zeros dropped, so 0.30 becomes "0.3" and 0.999
	 * becomes "1.00" then "1". Values from 1 up to 10 keep one decimal, so 3 becomes "3.0". Whole
	 * numbers from 10 up print with no decimal.
	 */
	private static String fmt(float value) {
		if (value < 1.0f) {
			String out = String.format(Locale.ROOT, "%.2f", value);
			while (out.endsWith("0")) out = out.substring(0, out.length() - 1);
			if (out.endsWith(".")) out = out.substring(0, out.length() - 1);
			return out;
		}
		if (value < 10.0f) return String.format(Locale.ROOT, "%.1f", value);
		return value == Math.round(value)
				? Integer.toString(Math.round(value))
				: String.format(Locale.ROOT, "%.1f", value);
	}
}
