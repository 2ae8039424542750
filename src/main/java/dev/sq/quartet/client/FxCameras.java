/*
 * Swaps the rendering state of an FX manager between four screen quadrants through reflection on
 * its static fields. captureQuadrant copies the current view matrix, projection matrix and camera
 * value into per-quadrant slots 0 to 3. begin saves the live matrices, the previous
 * view-projection, the camera value and the vanilla camera pose. use writes one quadrant's copies
 * back into the manager's matrices in place and moves the vanilla camera to that quadrant's
 * QuadState view, and end writes the saved state back. use and end rely on captureQuadrant and
 * begin having filled their state first, and a single field lookup failure turns every method into
 * a no-op.
 */
package dev.sq.quartet.client;

import cyou.rimuru.shootingstardemo.mc1211.client.fx.FxManager;

import dev.sq.quartet.StarQuartet;
import dev.sq.quartet.mixin.CameraAccessor;

import java.lang.reflect.Field;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

/**
 * Captures the matrices and camera FX render with for each quadrant, and swaps them in and out of
 * {@code FxManager} through reflection.
 */
public final class FxCameras {

    private static Field viewField;
    private static Field projField;
    private static Field lastViewProjField;
    private static Field cameraField;
    private static boolean ready;
    private static boolean failed;

    /**
     * Indexed by quadrant 0 to 3; a slot stays null until captureQuadrant fills it, and use skips
     * null slots.
     */
    private static final Matrix4f[] VIEW = new Matrix4f[4];
    private static final Matrix4f[] PROJ = new Matrix4f[4];
    private static final Vec3[] CAM = new Vec3[4];

    private static Matrix4f savedView;
    private static Matrix4f savedProj;
    private static Matrix4f savedLastViewProj;
    private static Object savedCamera;
    private static Vec3 savedPosePos;
    private static float savedPoseXRot;
    private static float savedPoseYRot;

    private FxCameras() {}

    /**
     * Resolves the four fields on the first call; failed is latched, so a lookup error is logged
     * once and never retried.
     */
    private static boolean ensure() {
        if (failed) return false;
        if (ready) return true;
        try {
            viewField = FxManager.class.getDeclaredField("CAPTURED_VIEW");
            viewField.setAccessible(true);
            projField = FxManager.class.getDeclaredField("CAPTURED_PROJECTION");
            projField.setAccessible(true);
            lastViewProjField = FxManager.class.getDeclaredField("LAST_VIEW_PROJECTION");
            lastViewProjField.setAccessible(true);
            cameraField = FxManager.class.getDeclaredField("lastCamera");
            cameraField.setAccessible(true);
            ready = true;
            return true;
        } catch (Throwable t) {
            failed = true;
            StarQuartet.LOGGER.error("[Star Quartet] fx camera hooks unavailable", t);
            return false;
        }
    }

    /** Snapshots the clip matrix and camera of one quadrant for later replay. */
    public static void captureQuadrant(int idx) {
        if (!ensure() || idx < 0 || idx > 3) return;
        try {
            // Copied because use and end overwrite the manager's matrix objects in place, so a
            // stored reference would change along with them.
            VIEW[idx] = new Matrix4f((Matrix4f) viewField.get(null));
            PROJ[idx] = new Matrix4f((Matrix4f) projField.get(null));
            Object cam = cameraField.get(null);
            // A value that is not a Vec3 is stored as null, and use then leaves lastCamera as it
            // finds it.
            CAM[idx] = cam instanceof Vec3 v ? v : null;
        } catch (Throwable t) {
            // Best effort.
        }
    }

    /** Saves the real camera state before the first quadrant overwrites it. */
    public static void begin() {
        if (!ensure()) return;
        try {
            savedView = new Matrix4f((Matrix4f) viewField.get(null));
            savedProj = new Matrix4f((Matrix4f) projField.get(null));
            savedLastViewProj = new Matrix4f((Matrix4f) lastViewProjField.get(null));
            savedCamera = cameraField.get(null);
            // The vanilla pose is saved only if a camera exists, and end checks savedPosePos
            // before restoring it.
            Camera cam = liveCamera();
            if (cam != null) {
                CameraAccessor a = (CameraAccessor) cam;
                savedPosePos = a.starQuartet$getPosition();
                savedPoseXRot = a.starQuartet$getXRot();
                savedPoseYRot = a.starQuartet$getYRot();
            }
        } catch (Throwable ignored) {
        }
    }

    /** Points FX and the vanilla camera at one quadrant's captured view. */
    public static void use(int idx) {
        if (!ensure() || idx < 0 || idx > 3 || VIEW[idx] == null || PROJ[idx] == null) return;
        try {
            ((Matrix4f) viewField.get(null)).set(VIEW[idx]);
            ((Matrix4f) projField.get(null)).set(PROJ[idx]);
            // Keep the previous view-projection consistent with the two matrices above.
            ((Matrix4f) lastViewProjField.get(null)).set(PROJ[idx]).mul(VIEW[idx]);
            if (CAM[idx] != null) cameraField.set(null, CAM[idx]);

            // Also move the vanilla camera to the quadrant's view.
            QuadState.View view = QuadState.VIEWS[idx];
            // The vanilla camera is moved only when QuadState also has a view for this index and a
            // game renderer exists.
            Camera cam = liveCamera();
            if (view != null && cam != null) {
                CameraAccessor a = (CameraAccessor) cam;
                a.starQuartet$setPosition(view.pos());
                a.starQuartet$setXRot(view.pitch());
                a.starQuartet$setYRot(view.yaw());
            }
        } catch (Throwable ignored) {
        }
    }

    /** Restores the real camera state saved by {@link #begin}. */
    public static void end() {
        // savedView is null until begin has copied the matrices once, so end does nothing before
        // that.
        if (!ensure() || savedView == null) return;
        try {
            ((Matrix4f) viewField.get(null)).set(savedView);
            ((Matrix4f) projField.get(null)).set(savedProj);
            ((Matrix4f) lastViewProjField.get(null)).set(savedLastViewProj);
            if (savedCamera != null) cameraField.set(null, savedCamera);
            Camera cam = liveCamera();
            if (cam != null && savedPosePos != null) {
                CameraAccessor a = (CameraAccessor) cam;
                a.starQuartet$setPosition(savedPosePos);
                a.starQuartet$setXRot(savedPoseXRot);
                a.starQuartet$setYRot(savedPoseYRot);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Returns null while the game renderer is not yet created.
     */
    private static Camera liveCamera() {
        Minecraft mc = Minecraft.getInstance();
        return mc.gameRenderer == null ? null : mc.gameRenderer.getMainCamera();
    }
}
