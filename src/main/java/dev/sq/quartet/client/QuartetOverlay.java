/*
 * Draws a four-quadrant split-screen layer whenever QuadState.active is set. It draws the divider
 * bars, then a frame, colour swatch and label for each occupied quadrant, then a control hint.
 * After that it runs the demo's HUD renderers once per occupied quadrant, clipped to that quadrant
 * and drawn at half scale. render installs a GUI-style orthographic projection and an identity
 * model-view, and its finally block puts back the saved projection, model-view and depth state.
 * Quadrant index i maps to column i % 2 and row i / 2, so 0 is top-left and 3 is bottom-right.
 */
package dev.sq.quartet.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexSorting;

import cyou.rimuru.shootingstardemo.mc1211.client.cinematic.CutsceneDirector;
import cyou.rimuru.shootingstardemo.mc1211.client.fx.CastTitles;
import cyou.rimuru.shootingstardemo.mc1211.client.fx.FxManager;

import dev.sq.quartet.StarQuartet;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

import org.joml.Matrix4f;
import org.joml.Matrix4fStack;

/** Draws the four-quadrant layout. */
public final class QuartetOverlay {
	private QuartetOverlay() {
	}

	public static void render(Minecraft mc, float partial) {
		if (!QuadState.active) return;
		// Copied before the projection is replaced, so the finally block can restore it.
		Matrix4f projection = new Matrix4f(RenderSystem.getProjectionMatrix());
		Matrix4fStack modelView = RenderSystem.getModelViewStack();
		modelView.pushMatrix();
		try {
			float width = mc.getWindow().getGuiScaledWidth();
			float height = mc.getWindow().getGuiScaledHeight();
			// Same depth span as the vanilla GUI projection.
			RenderSystem.setProjectionMatrix(new Matrix4f().setOrtho(0, width, height, 0, 1000.0F, 21000.0F),
					VertexSorting.ORTHOGRAPHIC_Z);
			modelView.identity();
			// The depth range is 1000 to 21000, and a z offset of -11000 sits at its midpoint, so
			// GUI z values from about -10000 to +10000 stay inside it.
			modelView.translation(0.0F, 0.0F, -11000.0F);
			RenderSystem.applyModelViewMatrix();
			// Depth test and depth writes are off so the overlay covers the world image; both are
			// turned back on in the outer finally.
			RenderSystem.disableDepthTest();
			RenderSystem.depthMask(false);
			RenderSystem.enableBlend();
			RenderSystem.defaultBlendFunc();
			GuiGraphics graphics = new GuiGraphics(mc, mc.renderBuffers().bufferSource());
			try {
				drawFrames(graphics, mc);
				drawQuadrantHuds(graphics, mc, partial);
			} finally {
				// Flushes batched quads while the overlay matrices are still set; if this ran
				// after the restore, they would be drawn with the world projection.
				graphics.flush();
			}
		} catch (Throwable problem) {
			StarQuartet.LOGGER.error("[Star Quartet] overlay pass failed", problem);
		} finally {
			modelView.popMatrix();
			RenderSystem.applyModelViewMatrix();
			RenderSystem.setProjectionMatrix(projection, VertexSorting.DISTANCE_TO_ORIGIN);
			RenderSystem.enableDepthTest();
			RenderSystem.depthMask(true);
		}
	}

	private static void drawFrames(GuiGraphics graphics, Minecraft mc) {
		int width = graphics.guiWidth();
		int height = graphics.guiHeight();
		// With a scaled width of 427, halfWidth is 213, so the vertical bar spans x 212 to 214 and
		// the right quadrants start at x 213.
		int halfWidth = width / 2;
		int halfHeight = height / 2;

		int dim = 0xC0000000;
		graphics.fill(halfWidth - 1, 0, halfWidth + 1, height, dim);
		graphics.fill(0, halfHeight - 1, width, halfHeight + 1, dim);

		// Frame, accent swatch and label for each occupied quadrant.
		for (int quadrant = 0; quadrant < 4; quadrant++) {
			var view = QuadState.VIEWS[quadrant];
			if (view == null) continue;
			// For quadrant 3 with halfWidth 213 and halfHeight 120, the origin is (213, 120).
			int originX = (quadrant % 2) * halfWidth;
			int originY = (quadrant / 2) * halfHeight;
			// Four 1-pixel edges drawn inside the quadrant's own bounds: top, bottom, left and
			// right.
			graphics.fill(originX, originY, originX + halfWidth, originY + 1, dim);
			graphics.fill(originX, originY + halfHeight - 1, originX + halfWidth, originY + halfHeight, dim);
			graphics.fill(originX, originY, originX + 1, originY + halfHeight, dim);
			graphics.fill(originX + halfWidth - 1, originY, originX + halfWidth, originY + halfHeight, dim);
			// An 8×8 swatch at offset 6; OR-ing with 0xFF000000 forces the alpha byte to fully
			// opaque.
			graphics.fill(originX + 6, originY + 6, originX + 14, originY + 14, 0xFF000000 | view.accent());
			PoseStack pose = graphics.pose();
			pose.pushPose();
			pose.translate(originX + 18, originY + 7, 0.0F);
			pose.scale(0.5F, 0.5F, 1.0F);
			graphics.drawString(mc.font, view.label(), 0, 0, view.accent(), true);
			pose.popPose();
		}

		// After firing, only the exit hint shows; before that, the current mode name comes first,
		// followed by the controls.
		String help = QuadState.fired
				? "P = exit  /  auto-closes when the show ends"
				: (QuadState.aimed ? "AIM MODE" : "AUTO RING")
						+ "   ·   LEFT-CLICK = switch   ·   RIGHT-CLICK = fire   ·   P = exit";
		PoseStack pose = graphics.pose();
		pose.pushPose();
		// The font width is multiplied by the 0.25 draw scale, so the text's right edge lands 10
		// units in from the screen edge and 12 units above the bottom.
		pose.translate(width - 10 - mc.font.width(help) * 0.25F, height - 12, 0.0F);
		pose.scale(0.25F, 0.25F, 1.0F);
		graphics.drawString(mc.font, help, 0, 0, 0xE0FFFFFF, true);
		pose.popPose();
	}

	// Renders the demo's film HUD, cutscene HUD and cast titles once per quadrant, clipped and half-scaled.
	private static void drawQuadrantHuds(GuiGraphics graphics, Minecraft mc, float partial) {
		int width = graphics.guiWidth();
		int height = graphics.guiHeight();
		int halfWidth = width / 2;
		int halfHeight = height / 2;
		// These calls are paired with FxCameras.end and DemoHudGate.exit in the outer finally,
		// which still run if a quadrant throws.
		FxCameras.begin();
		DemoHudGate.enter();
		try {
			for (int quadrant = 0; quadrant < 4; quadrant++) {
				if (QuadState.VIEWS[quadrant] == null) continue;
				int originX = (quadrant % 2) * halfWidth;
				int originY = (quadrant / 2) * halfHeight;
				// The scissor uses unscaled quadrant bounds and is set before the translate and
				// scale, so a full-screen HUD laid out at half size is clipped to its own
				// quadrant.
				graphics.enableScissor(originX, originY, originX + halfWidth, originY + halfHeight);
				graphics.pose().pushPose();
				graphics.pose().translate(originX, originY, 0.0F);
				graphics.pose().scale(0.5F, 0.5F, 1.0F);
					FxCameras.use(quadrant);
					FxFilter.begin();
					try {
						FxFilter.only(CinemaDirector.liveFx(quadrant));
						// The film HUD is skipped while this quadrant's scene weight is at or
						// below 0.001.
						if (CinemaDirector.sceneWeight(quadrant) > 0.001F) {
							FxManager.renderFilmHud(graphics, partial);
						}
						CinemaDirector.enterHudMode(quadrant);
						CutsceneDirector.renderHud(graphics, partial);
						DemoCastTitles.withOnly(CinemaDirector.SKILLS[quadrant],
								() -> CastTitles.render(graphics, partial));
					} finally {
						// Undoes this quadrant's HUD mode, filter, pose and scissor so the next
						// quadrant starts unscaled and unclipped.
						CinemaDirector.exitHudMode();
						FxFilter.end();
						graphics.pose().popPose();
						graphics.disableScissor();
					}
			}
		} finally {
			DemoHudGate.exit();
			FxCameras.end();
		}
	}
}
