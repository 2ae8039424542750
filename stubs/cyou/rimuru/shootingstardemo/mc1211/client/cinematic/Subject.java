// Stand-in for the demo mod's Subject: what a cutscene films.
package cyou.rimuru.shootingstardemo.mc1211.client.cinematic;

import net.minecraft.world.phys.Vec3;

public record Subject(Vec3 position) {}
