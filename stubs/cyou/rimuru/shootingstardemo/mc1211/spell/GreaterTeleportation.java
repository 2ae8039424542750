// Stand-in for the demo mod's GreaterTeleportation: lifts a player to the ground in a box around a point.
package cyou.rimuru.shootingstardemo.mc1211.spell;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

public final class GreaterTeleportation {
    private GreaterTeleportation() {}

    /** Tries {@code count} spots in the box and moves the player onto the highest ground; null when none. */
    public static Vec3 lift(ServerPlayer player, Vec3 near, double halfX, double halfZ, int count) {
        Vec3 best = null;
        for (int i = 0; i < count; i++) {
            double x = near.x + (player.getRandom().nextDouble() * 2 - 1) * halfX;
            double z = near.z + (player.getRandom().nextDouble() * 2 - 1) * halfZ;
            int y = player.serverLevel().getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Mth.floor(x), Mth.floor(z));
            if (best == null || y > best.y) best = new Vec3(x, y, z);
        }
        if (best != null) player.setPos(best);
        return best;
    }
}
