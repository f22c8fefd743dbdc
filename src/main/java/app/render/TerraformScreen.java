/*
 * Draws the terraforming planet scene into its render pass: a sky composite, a glowing planet made
 * of water and land regions that crossfade when their level changes, optional clouds, and a fleet
 * of ships that fly in toward the planet. loadAssets and then createShips must run before anything
 * is drawn. The ships are placed around planetY, so positionPlanet comes first. Each render2 call
 * runs update, which lowers the crossfade alphas and, after start(), advances a timed schedule
 * that locks the HUD, launches ships in groups, then unlocks the HUD and moves the camera. Ship is
 * an inner class that reads the outer cameraX, planetY, shipSprite and shipColors.
 */
package app.render;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.uwsoft.editor.renderer.systems.action.Actions;

import app.game.ButtonNames;
import app.camera.CameraController;
import app.game.core.components.EffectComponent;
import app.game.core.components.ParticleEffectComponent;
import app.core.EventBus;
import app.scene.composite.CompositeInstance;
import app.scene.composite.ItemData;
import app.util.ColorPresets;
import app.util.MathHelper;
import app.util.ViewportHelper;
import app.action.tween.ActionFactory;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.graphics.Color;

import java.util.HashMap;
import com.badlogic.gdx.graphics.GL20;

public class TerraformScreen extends RenderPass
{
	/**
	 * Set by start(). Until then update skips ship movement and the launch schedule.
	 */
	private boolean started;
	private static final Color orange = new Color(0.99609375f, 0.5f, 0.00390625f, 1f);
	private static final Color teal = new Color(0.31640625f, 0.65234375f, 0.734375f, 1f);
	private static final Color blue = new Color(0.3515625f, 0.45703125f, 0.83984375f, 1f);

	private Entity stage;
	private TextureRegion waterRegion;
	private TextureRegion landRegion;
	private TextureRegion planetGlowRegion;
	private TextureRegion waterFadeRegion;
	private TextureRegion landFadeRegion;
	private CompositeInstance sky;
	private ItemData skyRoot;
	/**
	 * Set at the end of loadAssets. render2 returns before batch.begin() while this is false, so
	 * nothing is drawn before the regions exist.
	 */
	private boolean ready;
	/**
	 * Vertical centre of the planet in world units, set by positionPlanet. The regions and ships
	 * are centred horizontally on cameraX.
	 */
	private float planetY;
	private ParticleEffect clouds;
	private boolean cloudsVisible;
	/**
	 * Seconds summed by update since start(). step is the index of the next launch-schedule stage,
	 * from 0 to 12.
	 */
	private float elapsed;
	private int step;

	/**
	 * Keyed 1 to 4 by loadAssets. setWaterState and launchShipRegion take the new region from
	 * these maps, so a key outside that range yields null.
	 */
	private HashMap<Integer, TextureRegion> waterRegions = new HashMap<>();
	private HashMap<Integer, TextureRegion> landRegions = new HashMap<>();
	/**
	 * Alpha of the outgoing region drawn over the new one. -1 means no crossfade, which render2
	 * skips because it tests for >= 0.
	 */
	private float waterFade = -1f;
	private float landFade = -1f;

	private Array<Ship> ships = new Array<>();

	/**
	 * Filled by loadAssets. Each Ship picks a random tint from it in its constructor, so
	 * createShips must follow loadAssets.
	 */
	Array<Color> shipColors = new Array<>();

	private final float baseSpeed = 7f;
	/**
	 * Planet tint, replaced by one of the three constants in setWaterState. previousColor holds
	 * the batch colour across one drawRegionWithAlpha call, and overlayColor is the tint drawn
	 * with that call's alpha.
	 */
	private Color waterColor = new Color(1, 1, 1, 1);
	private Color previousColor = new Color(1, 1, 1, 1);
	private Color overlayColor = new Color(1, 1, 1, 1);
	private final Viewport viewport;
	/**
	 * Camera position captured once in the constructor. cameraX centres the planet, and
	 * positionPlanet offsets planetY by how far the camera has moved vertically since then.
	 */
	private float cameraX;
	private float cameraY;
	/**
	 * One sprite shared by all ships. render2 resets its size, origin, rotation, position and
	 * colour for each ship before drawing it.
	 */
	private Sprite shipSprite;

	public TerraformScreen(PostProcessRenderer postRenderer, Batch batch)
	{
		super(postRenderer, batch);
		viewport = postRenderer.mainPass.viewport;
		cameraX = viewport.getCamera().position.x;
		cameraY = viewport.getCamera().position.y;
		shipSprite = new Sprite(EventBus.getGame().atlas.getTextureRegion("game-final-space-ship"));
	}

	/**
	 * Returns the CameraController system. update calls its moveTo to pan at the start and at the
	 * end of the launch schedule.
	 */
	private CameraController getHud()
	{
		return EventBus.getGame().systems.getSystem(CameraController.class);
	}

	/**
	 * The button stops taking touches at once and only then fades out over 0.3 seconds. The
	 * overlay is hidden, the screen dimmed and the HUD effects cleared.
	 */
	private void disableControls()
	{
		EventBus.getGame().getHud().getOverlay().hide();
		EventBus.getGame().getHud().buttons.button.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
		EventBus.getGame().getHud().buttons.button.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut(.3f), com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new NoopRunnable(this))));
		EventBus.getGame().getHud().dimmer.dim();
		EventBus.getGame().getHud().effects.clear();
	}

	/**
	 * Mirror of disableControls, run at the last schedule stage. The button is touchable again
	 * before its 0.3 second fade-in ends.
	 */
	private void enableControls()
	{
		EventBus.getGame().getHud().getOverlay().show();
		EventBus.getGame().getHud().buttons.button.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
		EventBus.getGame().getHud().buttons.button.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(.3f), com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new IdleRunnable(this))));
		EventBus.getGame().getHud().dimmer.undim();
		// the movie ends on the terraforming side's HUD (EARTH, GO DOWN), leaving the indexes' mode that the trigger's refresh entered, as CLOSE does
		EventBus.getGame().getLocationScreen().hud.enterEarthMode();
	}

	/**
	 * The current region is copied into waterFadeRegion and drawn on top at alpha waterFade, which
	 * update lowers from 1 by 0.01 per frame, so the old water fades out over about 100 frames.
	 * States 1 and 2 share the orange tint, 3 uses teal and anything else blue. The state must be
	 * a key loaded in loadAssets, or waterRegion becomes null.
	 */
	public void setWaterState(int state)
	{
		waterFade = 1f;
		waterFadeRegion = new TextureRegion(waterRegion);
		waterRegion = waterRegions.get(state);
		switch (state)
		{
			case 1:
			case 2:
				waterColor = orange;
				break;

			case 3:
				waterColor = teal;
				break;

			default:
				waterColor = blue;
				break;

		}
	}

	public void start()
	{
		started = true;
	}

	public void hideClouds()
	{
		cloudsVisible = false;
	}

	/**
	 * Switches ship i to flying and spawns debris at the ship's x,y, which is the sprite's
	 * lower-left corner, not its centre. i must be below ships.size, so createShips must have run.
	 */
	private void launchShip(int i)
	{
		Ship ship = ships.get(i);
		ship.launch();
		EventBus.getGame().particles.spawnDebris(ship.x, ship.y, .35f, .25f);
	}

	/**
	 * Must run before createShips, setWaterState and launchShipRegion. It fills the region maps
	 * and ship colours, obtains the sky composite from its pool, and attaches the sky to a new
	 * stage entity that also carries the star actions.
	 */
	public void loadAssets()
	{
		planetGlowRegion = renderer.context.atlasHolder.getAtlas().getTextureRegion("game-final-planet-glow");
		waterRegion = renderer.context.atlasHolder.getAtlas().getTextureRegion("game-terraforming-water-state-one");
		landRegion = renderer.context.atlasHolder.getAtlas().getTextureRegion("game-terraforming-land-state-one");

		waterRegions.put(1, renderer.context.atlasHolder.getAtlas().getTextureRegion("game-terraforming-water-state-one"));
		waterRegions.put(2, renderer.context.atlasHolder.getAtlas().getTextureRegion("game-terraforming-water-state-two"));
		waterRegions.put(3, renderer.context.atlasHolder.getAtlas().getTextureRegion("game-terraforming-water-state-three"));
		waterRegions.put(4, renderer.context.atlasHolder.getAtlas().getTextureRegion("game-terraforming-water-state-four"));

		landRegions.put(1, renderer.context.atlasHolder.getAtlas().getTextureRegion("game-terraforming-land-state-one"));
		landRegions.put(2, renderer.context.atlasHolder.getAtlas().getTextureRegion("game-terraforming-land-state-two"));
		landRegions.put(3, renderer.context.atlasHolder.getAtlas().getTextureRegion("game-terraforming-land-state-three"));
		landRegions.put(4, renderer.context.atlasHolder.getAtlas().getTextureRegion("game-terraforming-land-state-four"));

		shipColors.add(new Color(0.69921875f, 0.7109375f, 0.71484375f, 1f));
		shipColors.add(new Color(0.84765625f, 0.53125f, 0.5f, 1f));
		shipColors.add(new Color(0.51953125f, 0.75390625f, 0.91015625f, 1f));
		sky = renderer.context.skeletonLoader.getPool("terraformingSky").obtain();
		skyRoot = sky.findItem("root");
		ready = true;
		stage = ParticleEffectComponent.create(EventBus.getGame());
		addSky(stage, sky);

		// Stars star_0 to star_17 (18 in all) each get their own randomised sequence, so they
		// start out of step.
		for(int i = 0; i <= 17; i++) {
			spawnStar("star_" + i);
		}

	}

	/**
	 * Builds a fleet of 34 ships. The launch schedule in update refers to them by index 0 to 33,
	 * so the order of these calls fixes which ship launches when.
	 */
	public void createShips()
	{
		Ship ship;
		// The arguments are start angle in degrees, start radius (half of viewport.getWorldHeight() less an
		// offset), speed, and the endRadius the ship slows onto.
		ship = new Ship(290, viewport.getWorldHeight() / 2 - 40, 100, 140);
		ships.add(ship);
		ship = new Ship(240, viewport.getWorldHeight() / 2 - 30, 105, 124);
		ships.add(ship);
		ship = new Ship(90, viewport.getWorldHeight() / 2 - 20, 90, 172);
		ships.add(ship);
		ship = new Ship(67, viewport.getWorldHeight() / 2 - 45, 80, 110);
		ships.add(ship);
		ship = new Ship(230, viewport.getWorldHeight() / 2 - 35, 85, 183);
		ships.add(ship);
		ship = new Ship(150, viewport.getWorldHeight() / 2 - 30, 70, 200);
		ships.add(ship);
		ship = new Ship(300, viewport.getWorldHeight() / 2 - 50, 90, 173);
		ships.add(ship);
		ship = new Ship(110, viewport.getWorldHeight() / 2 - 30, 102, 137);
		ships.add(ship);
		ship = new Ship(50, viewport.getWorldHeight() / 2 - 50, 97, 175);
		ships.add(ship);
		ship = new Ship(355, viewport.getWorldHeight() / 2 - 35, 90, 180);
		ships.add(ship);
		ship = new Ship(170, viewport.getWorldHeight() / 2 - 100, 70, 184);
		ships.add(ship);
		ship = new Ship(320, viewport.getWorldHeight() / 2 - 100, 100, 115);
		ships.add(ship);
		ship = new Ship(20, viewport.getWorldHeight() / 2 - 135, 110, 124);
		ships.add(ship);
		ship = new Ship(147, viewport.getWorldHeight() / 2 - 105, 97, 151);
		ships.add(ship);
		ship = new Ship(194, viewport.getWorldHeight() / 2 - 100, 89, 157);
		ships.add(ship);
		ship = new Ship(337, viewport.getWorldHeight() / 2 - 120, 100, 141);
		ships.add(ship);
		ship = new Ship(267, viewport.getWorldHeight() / 2 - 30, 115, 155);
		ships.add(ship);
		ship = new Ship(130, viewport.getWorldHeight() / 2 - 30, 105, 170);
		ships.add(ship);
		ship = new Ship(220, viewport.getWorldHeight() / 2 - 100, 75, 144);
		ships.add(ship);
		ship = new Ship(50, viewport.getWorldHeight() / 2 - 100, 110, 120);
		ships.add(ship);
		ship = new Ship(345, viewport.getWorldHeight() / 2 - 135, 112, 127);
		ships.add(ship);
		ship = new Ship(211, viewport.getWorldHeight() / 2 - 105, 107, 133);
		ships.add(ship);
		ship = new Ship(98, viewport.getWorldHeight() / 2 - 100, 99, 149);
		ships.add(ship);
		ship = new Ship(34, viewport.getWorldHeight() / 2 - 120, 90, 99);
		ships.add(ship);
		ship = new Ship(183, viewport.getWorldHeight() / 2 - 30, 115, 142);
		ships.add(ship);
		ship = new Ship(99, viewport.getWorldHeight() / 2 - 30, 105, 130);
		ships.add(ship);
		ship = new Ship(258, viewport.getWorldHeight() / 2 - 100, 120, 174);
		ships.add(ship);
		ship = new Ship(80, viewport.getWorldHeight() / 2 - 100, 110, 122);
		ships.add(ship);
		ship = new Ship(367, viewport.getWorldHeight() / 2 - 135, 112, 157);
		ships.add(ship);
		ship = new Ship(251, viewport.getWorldHeight() / 2 - 105, 120, 145);
		ships.add(ship);
		ship = new Ship(7, viewport.getWorldHeight() / 2 - 100, 99, 159);
		ships.add(ship);
		ship = new Ship(58, viewport.getWorldHeight() / 2 - 120, 90, 158);
		ships.add(ship);
		ship = new Ship(303, viewport.getWorldHeight() / 2 - 30, 115, 152);
		ships.add(ship);
		ship = new Ship(350, viewport.getWorldHeight() / 2 - 30, 125, 161);
		ships.add(ship);

		// When the final movie is already unlocked, every ship is parked at once: state 2, radius
		// set to endRadius, trail disposed.
		if (EventBus.getGame().progress.isFeatureUnlocked(ButtonNames.terraformingFinalMovieStart))
		{
			for (int i = 0; i < ships.size; i++)
			{
				ships.get(i).finish();
			}
		}
	}

	/**
	 * Runs on the stage entity. After a random 1.5 to 5 second delay come two tintTo actions on
	 * the named star, each with random values and durations and pow2 easing, then a
	 * ForwardingRunnable built from this screen and the star name.
	 */
	void spawnStar(String star)
	{
		Actions.addAction(stage, Actions.sequence(Actions.delay(MathUtils.random(1.5f, 5f)), ActionFactory.tintTo(star, MathUtils.random(0.1f, .2f), MathUtils.random(.5f, .7f), Interpolation.pow2), ActionFactory.tintTo(star, MathUtils.random(0.95f, 1), MathUtils.random(.4f, 1.75f), Interpolation.pow2), Actions.run(new ForwardingRunnable(this, star))));
	}

	public void showClouds()
	{
		cloudsVisible = true;
	}

	/**
	 * The same composite fills the composite, container and effect slots of a new EffectComponent,
	 * which is then added to the entity.
	 */
	public void addSky(Entity entity, CompositeInstance instance)
	{
		EffectComponent effectComponent = EventBus.getGame().systems.createComponent(EffectComponent.class);
		effectComponent.composite = instance;
		effectComponent.container = effectComponent.effect = instance;
		entity.add(effectComponent);
	}

	/**
	 * Applies the viewport and runs update even before loadAssets. It then draws back to front in
	 * one batch: sky, planet glow, water, land, the fading old water and land, clouds, then ships.
	 */
	@Override
	public void render2()
	{
		viewport.apply();
		batch.setProjectionMatrix(viewport.getCamera().combined);
		update(com.badlogic.gdx.Gdx.graphics.getDeltaTime());
		if (!ready) return;

		batch.begin();
		com.badlogic.gdx.Gdx.gl.glClearColor(.0390625f,.03125f,.16015625f,1);
		// color buffer bit
		com.badlogic.gdx.Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// The sky is centred horizontally. Vertically, its bottom sits at half the world height
		// less two thirds of the sky root's height.
		renderer.backgroundRenderer.draw(sky, viewport.getWorldWidth() / 2 - skyRoot.getWidth() / 2f, viewport.getWorldHeight() / 2 - skyRoot.getHeight() / 1.5f, com.badlogic.gdx.Gdx.graphics.getDeltaTime());
		// Loads waterColor into overlayColor, the tint drawRegionWithAlpha draws with.
		ColorPresets.copyColor(overlayColor, waterColor);

		// The glow is drawn at five times its region size, centred on (cameraX, planetY). For
		// example, a region 100 wide is drawn 500 wide, starting 250 left of cameraX.
		drawRegion(planetGlowRegion, cameraX - planetGlowRegion.getRegionWidth() * 5f / 2f, planetY - planetGlowRegion.getRegionHeight() * 5f / 2f, planetGlowRegion.getRegionWidth() * 5f);
		// The halving is integer division on the region sizes, so an odd width of 301 gives an
		// offset of 150.
		drawRegion(waterRegion, cameraX - waterRegion.getRegionWidth() / 2, planetY - waterRegion.getRegionHeight() / 2, waterRegion.getRegionWidth());
		drawRegion(landRegion, cameraX -landRegion.getRegionWidth() / 2, planetY - landRegion.getRegionHeight() / 2, landRegion.getRegionWidth());
		// The fade regions are placed and sized from the new region's dimensions, so the old image
		// is stretched onto the new one's box if their sizes differ.
		if (waterFade >= 0)
		{
			drawRegionWithAlpha(waterFadeRegion, cameraX - waterRegion.getRegionWidth() / 2,
				planetY - waterRegion.getRegionHeight() / 2, waterRegion.getRegionWidth(), waterFade);

		}

		if (landFade >= 0)
		{
			drawRegionWithAlpha(landFadeRegion, cameraX - landRegion.getRegionWidth() / 2,
				planetY - landRegion.getRegionHeight() / 2, landRegion.getRegionWidth(), landFade);
		}

		if (cloudsVisible)
		{
			// The clouds effect is obtained and started on the first visible frame and drawn from
			// the next frame on. It is kept but not updated while hidden.
			if (clouds != null)
			{
				// The clouds centre on the middle of the world width, not on cameraX.
				clouds.setPosition(viewport.getWorldWidth() / 2, planetY);
				clouds.update(com.badlogic.gdx.Gdx.graphics.getDeltaTime());
				clouds.draw(batch);
			}
			else
			{

				clouds = EventBus.getGame().skeletons.getParticle("clouds.p").obtain();

				clouds.start();
				clouds.scaleEffect(1f);
			}
		}
		// State 0 ships are skipped. Flying ships (state 1) draw their trail effect under the
		// sprite, and parked ships (state 2) draw only the sprite.
		for (int i = 0, n = ships.size; i < n; i++)
		{
			if (ships.get(i).state == 0) continue;
			shipSprite.setSize(ships.get(i).width, ships.get(i).height);
			shipSprite.setOriginCenter();
			shipSprite.setRotation(ships.get(i).rotation);
			shipSprite.setPosition(ships.get(i).x, ships.get(i).y);
			shipSprite.setColor(ships.get(i).tint);

			if (ships.get(i).state == 1)
			{
				ships.get(i).animation.draw(batch);
			}
			shipSprite.draw(batch);

		}

		batch.end();
	}

	/**
	 * The fade steps are per frame, not per second, so a crossfade's length depends on the frame
	 * rate. Ship movement and the schedule use delta and run only after start().
	 */
	private void update(float delta)
	{
		if (waterFade > 0f)
		{
			waterFade = waterFade - 1f / 100f;
		}

		if (landFade > 0f)
		{
			landFade = landFade - 1f / 100f;
		}

		if (started)
		{
			for (int i = 0, n = ships.size; i < n; i++)
			{
				ships.get(i).update(delta);
			}
			elapsed += delta;
			// timed launch sequence, one stage per frame
			if (elapsed >= 1 && step == 0)
			{
				// Step 0, at one second, locks the HUD before any ship leaves.
				disableControls();
				getHud().moveTo(planetY, 1);
				step = 1;
			}
			else if (elapsed >= 3 && step == 1)
			{

				// Steps 1 to 10 launch each of the 34 ships once, between 3 and 14 seconds, one to
				// four at a time.
				launchShip(0);
				step = 2;
			}
			else if (elapsed >= 5 && step == 2)
			{

				launchShip(1);
				launchShip(22);
				launchShip(26);

				step = 3;
			}
			else if (elapsed >= 7 && step == 3)
			{
				launchShip(2);
				launchShip(20);
				launchShip(21);
				launchShip(27);
				step = 4;
			}
			else if (elapsed >= 8 && step == 4)
			{
				launchShip(3);
				launchShip(4);
				launchShip(19);
				launchShip(28);
				step = 5;
			}
			else if (elapsed >= 9 && step == 5)
			{
				launchShip(5);
				launchShip(31);
				step = 6;
			}
			else if (elapsed >= 10 && step == 6)
			{
				launchShip(6);
				launchShip(7);
				launchShip(8);
				launchShip(18);
				step = 7;
			}
			else if (elapsed >= 11 && step == 7)
			{
				launchShip(9);
				launchShip(10);
				launchShip(29);
				launchShip(30);
				step = 8;
			}
			else if (elapsed >= 12 && step == 8)
			{
				launchShip(11);
				launchShip(12);
				launchShip(13);
				launchShip(25);
				step = 9;
			}
			else if (elapsed >= 13 && step == 9)
			{
				launchShip(14);
				launchShip(15);
				launchShip(24);
				launchShip(32);

				step = 10;
			}
			else if (elapsed >= 14 && step == 10)
			{
				launchShip(16);
				launchShip(17);
				launchShip(23);
				launchShip(33);
				step = 11;
			}
			else if (elapsed >= 19 && step == 11)
			{
				// After the last launch at 14 seconds the schedule waits until 19 seconds, then
				// restores the HUD and moves the camera to y 100. Step 12 matches no branch, so
				// the schedule ends here.
				enableControls();
				step = 12;

				getHud().moveTo(100, 1);
			}

		}
		// skyRoot is null until loadAssets. After that, the sky root's y follows the main pass
		// camera's y through MathHelper.inverseLerp over 0 to 200, scaled by 100.
		if (skyRoot != null) {
			float y = MathHelper.inverseLerp(renderer.mainPass.viewport.getCamera().position.y, 0, 200) * 100f;
			skyRoot.setY(y);
		}
	}

	public void clearState(int index)
	{
	}

	/**
	 * Draws at full alpha, with the height following from the width through the region's aspect
	 * ratio.
	 */
	public void drawRegion(TextureRegion region, float x, float y, float width)
	{
		drawRegionWithAlpha(region, x, y, width, 1);
	}

	/**
	 * Height is width times regionHeight/regionWidth, so a 200x100 region drawn 300 wide is 150
	 * high. The batch colour is saved, replaced by overlayColor with the given alpha for this one
	 * draw, then restored, and overlayColor is reset to the saved colour.
	 */
	public void drawRegionWithAlpha(TextureRegion region, float x, float y, float width, float alpha)
	{
		float height = (float) region.getRegionHeight() / region.getRegionWidth();
		ColorPresets.copyColor(previousColor, batch.getColor());
		overlayColor.a = alpha;
		batch.setColor(overlayColor);
		batch.draw(region, x, y, width, width * height);
		batch.setColor(previousColor);
		ColorPresets.copyColor(overlayColor, previousColor);
	}

	/**
	 * Converts the panel height to a world y with ViewportHelper.toLocalCoords, then puts the
	 * planet halfway between that y and the world height: a y of 100 with a height of 480 gives
	 * planetY 290. Subtracting cameraY minus the current camera y moves the planet up by however
	 * far the camera has risen since construction.
	 */
	public void positionPlanet(float height)
	{
		Vector2 c = new Vector2(0, height);
		ViewportHelper.toLocalCoords(c, viewport);
		float worldHeight = viewport.getWorldHeight();
		float v = c.y;
		planetY = v + (worldHeight - v) / 2;
		planetY -= cameraY - viewport.getCamera().position.y;
	}

	/**
	 * Land crossfade, like setWaterState's but with no colour change. index must be a landRegions
	 * key from 1 to 4.
	 */
	public void launchShipRegion(int index)
	{
		landFade = 1;
		landFadeRegion = new TextureRegion(landRegion);
		landRegion = landRegions.get(index);
	}

	/**
	 * A ship on a circle around (cameraX, planetY). It moves inward along a fixed angle from its
	 * start radius until it passes endRadius, then parks there.
	 */
	private class Ship
	{
		float x;
		float y;

		/**
		 * 0 is waiting, 1 is flying (updated, trail drawn), 2 is parked at endRadius.
		 */
		private int state = 0;

		int speed;

		float baseSize;
		float width;
		float height;
		float angle;
		float rotation;
		Color tint;

		ParticleEffect animation;

		/**
		 * The width is a random integer from 10 to 13, and the height keeps the sprite's aspect
		 * ratio. The angle is converted from degrees to radians, and the sprite is turned 90
		 * degrees less than the angle. shipColors must be filled and planetY set, because
		 * updatePosition runs here.
		 */
		public Ship(float startAngle, float radius, int speed, float endRadius)
		{

			this.endRadius = endRadius;
			this.radius = radius;
			this.speed = speed;
			baseSize = MathUtils.random(10, 13);
			width = baseSize;
			height = baseSize * shipSprite.getRegionHeight()/shipSprite.getRegionWidth() ;
			angle = startAngle * 0.017453292f;
			rotation = startAngle - 90;
			animation = EventBus.getGame().skeletons.getParticle("shippath.p").obtain();
			tint = shipColors.get(MathUtils.random(0, shipColors.size - 1));
			updatePosition();

		}

		float radius;
		float endRadius;

		/**
		 * Only flying ships change. Once radius drops below endRadius the ship finishes instead of
		 * moving, so a ship whose start radius is already below endRadius finishes on its first
		 * update after launch.
		 */
		private void update(float delta)
		{
			if (state == 1)
			{
				if (radius < endRadius)
				{
					finish();
					return;
				}
				move(delta);
			}
		}

		/**
		 * Centres the sprite on the point at this radius and angle around (cameraX, planetY): at
		 * 90 degrees and radius 200, the centre is 200 above the planet. The trail effect is
		 * placed at that centre.
		 */
		private void updatePosition()
		{
			x = (float) ((radius) * Math.cos(angle) + cameraX) - width / 2;
			y = (float) ((radius) * Math.sin(angle) + planetY) - height / 2;
			animation.setPosition(x + width / 2, y + height / 2);
		}

		/**
		 * Speed falls only while it is above 10 and the ship is within 100 of endRadius. The int
		 * cast truncates, so at 60 fps a speed of 100 loses 100*(1/60)/50 = 0.033 and becomes 99,
		 * dropping about one unit per frame until it reaches 10.
		 */
		public void move(float delta)
		{
			radius = radius - speed * delta;
			if (speed > 10) {
				if (radius < endRadius + 100) {
					speed = (int) (speed - speed * delta / 50);
				}
			}
			updatePosition();

			animation.update(delta);
		}

		public void launch()
		{
			state = 1;
		}

		/**
		 * Snaps the ship to endRadius and disposes the trail effect. render2 does not draw the
		 * trail for state 2.
		 */
		public void finish()
		{
			state = 2;
			radius = endRadius;
			updatePosition();
			animation.dispose();
		}
	}

	/** The ocean and flora levels shown, 1 to 4, as the water and land regions loaded first. */
	private int oceanLevel = 1;
	private int floraLevel = 1;

	/**
	 * Shows the water state of the ocean level (1 to 4); the crossfade of setWaterState runs
	 * only when the level changes.
	 */
	public void setOceanLevel(int level)
	{
		if (level == oceanLevel) return;
		oceanLevel = level;
		setWaterState(level);
	}

	/**
	 * Shows the land state of the flora level (1 to 4); the land crossfade (launchShipRegion)
	 * runs only when the level changes.
	 */
	public void setFloraLevel(int level)
	{
		if (level == floraLevel) return;
		floraLevel = level;
		launchShipRegion(level);
	}

	/**
	 * The planet has an ocean (ocean level 3 or more): the water shows at least the first ocean
	 * state, even while the terraforming panel is hidden and its exact level is not pushed here.
	 */
	public void enableOcean()
	{
		if (oceanLevel < 3) setOceanLevel(3);
	}

	/** The planet has no ocean (level under 3): the water goes back below the first ocean state. */
	public void disableOcean()
	{
		// Level 2 keeps the orange tint that setWaterState gives to levels 1 and 2.
		if (oceanLevel >= 3) setOceanLevel(2);
	}

	/** State 1 (the atmosphere fits) shows the clouds around the planet, any other state hides them. */
	public void setAtmosphereState(int state)
	{
		if (state == 1) showClouds();
		else hideClouds();
	}

	/** Same as positionPlanet: the planet sits between the top of the terraforming panel and the top of the view. */
	public void setPanelHeight(float height)
	{
		positionPlanet(height);
	}

	/**
	 * Loads the regions, the sky and the ships once the planet is placed; the ships orbit the
	 * planet's position, so setPanelHeight comes first.
	 */
	public void refresh()
	{
		// loadAssets must run first because Ship reads shipColors. Each further refresh adds three
		// more colours, a new sky and stage, and 34 more ships.
		loadAssets();
		createShips();
	}

	/**
	 * The player arrives at the terraforming planet (TerraformingCompleteListener). The view draws each
	 * frame of the terraforming mode (PostProcessRenderer's blurPass), so nothing more starts here:
	 * start() is the final movie's ship launch, which dims and locks the HUD (IngameAction).
	 */
	public void render()
	{
	}
}
