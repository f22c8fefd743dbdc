/*
 * Render pass that picks each frame's on-screen building scripts and draws them, either plainly or
 * tinted with a shader blur path. render2 rebuilds visible from nearby floors and/or a vertical
 * camera range. It then appends the moving script. swapVisible releases views that dropped out
 * before drawVisible draws the list in order. A roof label is created lazily and, on the earth
 * location, shown once the camera passes the top building.
 */
package app.world.segment;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Matrix4;
import com.gartevik.demolisher.logic.building.scripts.AbstractBuildingScript;
import com.gartevik.demolisher.logic.building.scripts.TopgroundBuildingScript;
import com.gartevik.demolisher.logic.building.scripts.UndergroundBuildingScript;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import app.render.PostProcessRenderer;
import app.render.RenderPass;
import app.screen.effects.LocationScreen;
import app.ui.scripts.MapBuilding;
import app.util.MathHelper;
import app.prediction.BlockController;
import com.badlogic.gdx.graphics.GL20;

public class BlurredBuildingRenderer extends RenderPass {

	private BuildingManager owner;
	private com.badlogic.gdx.utils.Array<AbstractBuildingScript> lastVisible = new com.badlogic.gdx.utils.Array<>();
	private com.badlogic.gdx.utils.Array<AbstractBuildingScript> visible = new com.badlogic.gdx.utils.Array<>();
	private com.badlogic.gdx.math.Affine2 tmpPosition = new com.badlogic.gdx.math.Affine2();
	private Matrix4 transform = new Matrix4();
	private Matrix4 savedTransform = new Matrix4();
	private com.badlogic.gdx.utils.Array<AbstractBuildingScript> inRange = new com.badlogic.gdx.utils.Array<>();
	private com.badlogic.gdx.utils.viewport.Viewport frameBuffer;
	private com.badlogic.gdx.graphics.glutils.FrameBuffer sceneBuffer;
	private com.badlogic.gdx.graphics.glutils.FrameBuffer blurBuffer;
	private ShaderProgram colorShader;
	private ShaderProgram horizontalBlurShader;
	private ShaderProgram verticalBlurShader;
	private Vector2 tmpVec = new Vector2();
	private Vector2 screenSize = new Vector2();

	public BlurredBuildingRenderer(BuildingManager owner, PostProcessRenderer ppRenderer, com.badlogic.gdx.graphics.g2d.Batch batch) {
		super(ppRenderer, batch);
		this.owner = owner;

		// The viewport covers a 480 by 600 world but is updated to a fifth of that, 96 by 120
		// pixels; each buffer side uses screenSize.y / 5, so both are 120 by 120.
		screenSize.set(480, 600);
		this.frameBuffer = new com.badlogic.gdx.utils.viewport.StretchViewport(screenSize.x, screenSize.y);
		frameBuffer.update((int) (screenSize.x / 5f), (int) (screenSize.y / 5f), true);
		this.sceneBuffer = new com.badlogic.gdx.graphics.glutils.FrameBuffer(Pixmap.Format.RGBA8888, (int) (screenSize.y / 5f), (int) (screenSize.y / 5f), false);
		this.blurBuffer = new com.badlogic.gdx.graphics.glutils.FrameBuffer(Pixmap.Format.RGBA8888, (int) (screenSize.y / 5f), (int) (screenSize.y / 5f), false);

		this.colorShader = ppRenderer.loadShader("color-shader");
		this.horizontalBlurShader = ppRenderer.loadShader("horizontalBlurPass");
		this.verticalBlurShader = ppRenderer.loadShader("buildingVerticalBlurPass");
	}

	private void drawSlot(int floor) {
		UndergroundBuildingScript uScript = owner.getUndergroundScript(floor);
		if (uScript != null) {
			addVisibleScript(uScript);
		}
	}

	/**
	 * Floors below minFloor that would be negative are skipped, while minFloor + 1 is always
	 * requested: minFloor 0 gives floors 0 and 1, minFloor -1 only floor 0.
	 */
	private void drawNearby() {
		int minFloor = owner.getMinFloor();

		if (minFloor - 1 >= 0)
			drawSlot(minFloor - 1);

		if (minFloor >= 0)
			drawSlot(minFloor);

		drawSlot(minFloor + 1);
	}


	private void drawInRange() {
		// The range reaches 100 units past each camera edge: camera y 500 and world height 600
		// give 100 to 900, so scripts just off screen are collected.
		float startY = state.effectPool.getCamera().position.y - (state.effectPool.getWorldHeight()/2f) - 100;
		float endY = state.effectPool.getCamera().position.y + (state.effectPool.getWorldHeight()/2f) + 100;
		owner.collectScriptsInRange(inRange, startY, endY);

		for (AbstractBuildingScript script : inRange) {
			addVisibleScript(script);
		}
	}

	private void drawVisible() {
		// List order is draw order, so the moving script appended last in render2 lands on top;
		// the default shader is restored because tinted drawing leaves its own shader bound.
		renderer.mainPass.applyProjection();
		for (AbstractBuildingScript script : visible) {
			drawScript(script);
		}

		batch.setShader(renderer.getDefaultShader());
	}

	private void drawBlurredTop() {
		if (state.game.dataService.getRoofItem().equals("")) return;

		float y = state.effectPool.getCamera().position.y;
		if (y >= 0) {
			TopgroundBuildingScript topScript = owner.getTopgroundScript(owner.getTopgroundCount() - 1);
			float wy = y + (state.effectPool.getWorldHeight()/2f);
			float sy = topScript.getPosY() + topScript.getTotalTime();

			// wy is the camera's top edge and sy the top of the highest topground script: camera y
			// 1000 and height 600 give wy 1300, above sy 1280 for posY 1200 and total time 80, so
			// the label is drawn at 1310.
			if (wy > sy) {
				if (!indicatorShown) {
					label.spawn();
					indicatorShown = true;
				}
				renderer.mainPass.applyProjection();
				this.label.draw(topScript.getPosX(), topScript.getPosY() + topScript.getTotalTime() + 30);
				this.batch.setShader(renderer.getDefaultShader());
			} else {
				if (indicatorShown) {
					label.despawn();
					// A null label makes render2 build a new MapBuilding on a later frame.
					label = null;
					indicatorShown = false;
				}
			}
		}
	}

	private LocationScreen state;

	@Override public void render2() {
		if (state == null) state = owner.getGame().getPlayScreen();
		float y = state.effectPool.getCamera().position.y;
		int minFloor = owner.getMinFloor();
		com.badlogic.gdx.graphics.Camera shaftCamera = null;
		shaftCamera = state.zoomController.getCamera();

		this.viewRect.set(shaftCamera.position.x - shaftCamera.viewportWidth / 2, shaftCamera.position.y - shaftCamera.viewportHeight / 2, shaftCamera.viewportWidth, shaftCamera.viewportHeight);

		visible.clear();

		// With minFloor above 0 only nearby floors are used; otherwise the camera above half the
		// world height uses the range alone, and below it both run, with duplicates ignored.
		if (minFloor > 0) {
			drawNearby();
		} else if (y > state.effectPool.getWorldHeight()/2f) {
			drawInRange();
		} else {
			drawInRange();
			drawNearby();
		}

		// Removing and re-adding puts the moving script last in visible.
		if (owner.getMovingScript() != null) {
			if (visible.contains(owner.getMovingScript(), true)) {
				visible.removeValue(owner.getMovingScript(), true);
			}

			addIfOnScreen(owner.getMovingScript(), false);
		}

		// Must run after visible is complete and before drawing, so acquireView and releaseView
		// stay paired across frames.
		swapVisible();
		drawVisible();

		if (owner.getGame().dataService.hasRoofItem() && !paused) {
			if (this.label == null) {
				this.label = new MapBuilding(owner.getGame(), owner.getGame().dataService.getRoofItem());
			}

			if (state.location == LocationScreen.LocationType.EARTH) {
				drawBlurredTop();
			}
		}
	}

	private void drawScript(AbstractBuildingScript script) {
		if (!script.isEnabled())
			return;
		script.setScale(com.badlogic.gdx.Gdx.graphics.getDeltaTime());

		if (script.isIdle()) {
			if (!script.isFinishRequested()) {
				if (!script.animating) {
					script.render(renderer, batch);
				} else {
					drawScriptTinted(script, script.highlightColor, script.progress, 1, false);
				}
			}
		} else {
			// A non-idle script's x offset is both the tint mix and the scale source: offset 1
			// gives about 1.03. Topground scripts keep scale 1 and their base y; the others are
			// aligned to the viewport.
			float q = script.getOffsetX();
			float s = (1f + q * 0.029999971f);
			if (script instanceof TopgroundBuildingScript) {
				drawScriptTinted(script, topgroundColor, q, 1, false);
			} else {
				drawScriptTinted(script, highlightColor, q, s, true);
			}
		}
	}

	private void addVisibleScript(AbstractBuildingScript script) {
		addIfOnScreen(script, false);
	}

	/**
	 * acquireView fires only for scripts absent last frame. With clip set, a script whose
	 * rectangle (position, view width, total time as height) misses viewRect is left out; both
	 * callers pass false.
	 */
	private void addIfOnScreen(AbstractBuildingScript script, boolean clip) {
		if (!visible.contains(script, true)) {
			scratchRect.set(script.getPosX(), script.getPosY(), viewRect.width, script.getTotalTime());

			if (clip && !scratchRect.overlaps(viewRect)) {
				visible.removeValue(script, true);
			} else {
				visible.add(script);
				if (!lastVisible.contains(script, true)) {
					script.acquireView();
				}
			}
		}
	}

	private Color highlightColor = new Color(0.12109375f, 0.625f, 0.88671875f ,0.9f);
	private Color topgroundColor = new Color(0.078125f, 0.796875f,
			0.76953125f, 0.7f);
	private Color tintColor = new Color();

	private Rectangle viewRect = new Rectangle();
	private Rectangle scratchRect = new Rectangle();

	private void drawScriptTinted(AbstractBuildingScript script, Color color, float alphaMod, float scale,
								  boolean align) {
		if (!script.isEnabled())
			return;
		tintColor.set(color);
		tintColor.a = MathHelper.lerp(1f - alphaMod, color.a, 1f);

		com.badlogic.gdx.utils.viewport.Viewport camera = renderer.mainPass.getViewport();
		float adjY = (camera.getWorldHeight() - BlockController.getRowHeight())/2f;
		// adjY is half the space left after one block row, so aligned scripts sit 190 units above
		// the viewport bottom plus that margin.
		float y = align ? (camera.getCamera().position.y - (camera.getWorldHeight() / 2)) + 190 + adjY: script.getBaseY();

		if (renderer.shadersReady) {
			int res_h = state.game.resourceManager.getProjectVO().originalResolution.height;
			int res_w = state.game.resourceManager.getProjectVO().originalResolution.width;
			com.badlogic.gdx.Gdx.graphics.getHeight();
			com.badlogic.gdx.Gdx.graphics.getWidth();
			float centerY = script.getTotalTime()/2f;

			batch.setShader(colorShader);
			colorShader.setUniformf("mixValue",alphaMod);
			colorShader.setUniformf("colorValue",tintColor);
			// Scaling happens about half the world width and the script's vertical center, so the
			// drawing grows from its middle, not its corner.
			tmpPosition.setToTrnRotScl(camera.getWorldWidth() / 2, y + centerY,0,scale, scale);
			tmpPosition.translate(-camera.getWorldWidth() / 2, -y - centerY);
			transform.set(tmpPosition);
			savedTransform.set(batch.getTransformMatrix());
			batch.setTransformMatrix(transform);

			script.draw(renderer, batch, script.getPosX(), y);
			batch.flush();
			batch.setTransformMatrix(savedTransform);
			// The script is redrawn at (20, 0) into the small scene buffer, then blurred
			// horizontally into blurBuffer; the sprite is placed at posX - 20 to undo that shift.
			batch.setProjectionMatrix(frameBuffer.getCamera().combined);
			renderer.beginFrameBuffer(sceneBuffer, true);

			colorShader.setUniformf("colorValue", tintColor);
			script.draw(renderer, batch, 20, 0);
			batch.setProjectionMatrix(renderer.mainPass.viewport.getCamera().combined);
			renderer.endFrameBuffer(sceneBuffer);
			batch.setShader(horizontalBlurShader);
			horizontalBlurShader.setUniformf("targetWidth", (float)sceneBuffer.getWidth());
			renderer.beginFrameBuffer(blurBuffer, true);
			batch.setProjectionMatrix(frameBuffer.getCamera().combined);
			renderer.drawFrameBuffer(sceneBuffer, 0, 0, screenSize.x, screenSize.y);

			batch.setProjectionMatrix(renderer.mainPass.viewport.getCamera().combined);
			renderer.endFrameBuffer(blurBuffer);
			batch.setShader(verticalBlurShader);
			verticalBlurShader.setUniformf("targetWidth", (float)sceneBuffer.getWidth());

			// additive blending: source alpha, one
			batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);

			// The blurred texture is stretched back to screenSize, scaled about the same center,
			// and added on top with alpha set to alphaMod.
			Sprite tex = new Sprite(blurBuffer.getColorBufferTexture());
			Color c = renderer.tint;
			c.a = alphaMod;
			tex.setColor(c);

			tex.setSize(screenSize.x, screenSize.y);
			tex.setScale(scale);

			tex.setOrigin(screenSize.x / 2, centerY);
			tex.setPosition(script.getPosX()-20, y);
			renderer.drawRegion(tex);

			// back to source alpha, one minus source alpha
			batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		} else {
			batch.setShader(colorShader);
			colorShader.setUniformf("mixValue",alphaMod);
			colorShader.setUniformf("colorValue",tintColor);

			script.render(renderer, batch);
		}
		renderer.mainPass.applyProjection();
	}

	public void swapVisible() {
		// Scripts visible last frame but not now get releaseView; lastVisible then copies this
		// frame's list.
		for (AbstractBuildingScript script : lastVisible) {
			if (!visible.contains(script, true)) {
				script.releaseView();
			}
		}

		lastVisible.clear();
		lastVisible.addAll(visible);
	}

	private boolean indicatorShown;
	private MapBuilding label;
	/**
	 * The label only toggles while shown; while paused render2 skips the roof block, so no label
	 * is spawned.
	 */
	public void setPaused(boolean paused) {
		if (indicatorShown) {
			if (paused) {
				label.despawn();
			} else {
				label.spawn();
			}
		}

		this.paused = paused;
	}

	private boolean paused = false;

	public MapBuilding getLabel() {
		return label;
	}

	public Vector2 getTopPosition() {
		TopgroundBuildingScript topScript = owner.getTopgroundScript(owner.getTopgroundCount() - 1);
		return new Vector2(topScript.getPosX(), topScript.getPosY() + topScript.getTotalTime());
	}

	public void dispose() {
		this.colorShader.dispose();
		this.verticalBlurShader.dispose();
		this.horizontalBlurShader.dispose();
		this.sceneBuffer.dispose();
		this.blurBuffer.dispose();
	}
}
