// Stand-in for Minecraft's Level: flat ground whose top surface stands at GROUND everywhere.
package net.minecraft.world.level;

import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class Level implements BlockGetter {
    public static final int GROUND = 64;

    /** The y of the first free block above the ground in the column. */
    public int getHeight(Heightmap.Types type, int x, int z) {
        // Type and column are ignored here; Minecraft reads the heightmap.
        return GROUND;
    }

    public int getMinBuildHeight() {
        return -64;
    }

    /** The ray meets the ground's top face, or misses at its end. */
    public BlockHitResult clip(ClipContext context) {
        Vec3 from = context.from(), to = context.to();
        if (from.y < GROUND || to.y >= GROUND) return new BlockHitResult(HitResult.Type.MISS, to);
        return new BlockHitResult(HitResult.Type.BLOCK, from.lerp(to, (from.y - GROUND) / (from.y - to.y)));
    }
}
