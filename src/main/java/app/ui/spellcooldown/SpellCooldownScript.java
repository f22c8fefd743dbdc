/*
 * Drives a spell button: an actor script tracks a spell's cooldown against a timestamp and a
 * stored time kept in the game's user data, and its inner actor paints the icon darkened with a
 * bright clockwise sweep that grows as the cooldown runs. init must run before setSpell, because
 * setSpell puts the new sweep actor into the child found by init. Each frame the sweep's draw
 * recomputes elapsedTime from the stored timestamp, and act compares it with the stored time to
 * send SPELL_COOLDOWN_ENDED when the cooldown finishes. Pause and resume events save the remaining
 * time and rebase the timestamp, so the sweep continues where it stopped.
 */
package app.ui.spellcooldown;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.gartevik.demolisher.data.vo.spell.SpellData;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scripts.IActorScript;

import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.util.MessageParams;
import app.util.ViewportHelper;

/**
 * Shows the icon of a given spell with a sweep that covers the cooldown visually.
 */
public class SpellCooldownScript implements IActorScript, EventListener {

	/**
	 * Spell shown and cast by this button. It is package-private so CooldownIconListener can read
	 * it, and it is null until setSpell.
	 */
	SpellData spell;
	/**
	 * elapsedTime is seconds since the stored cooldown timestamp and is written by the sweep's
	 * draw; -1 means no spell yet and turns off all cooldown tracking. sweepProgress is the part
	 * of the sweep already filled at resume, and it is added to later progress.
	 */
	private float elapsedTime, sweepProgress;
	/**
	 * Cooldown state from the previous act, so the end event fires only when it changes from true
	 * to false.
	 */
	private boolean onCooldown;
	private Vector2 tmpVecA = new Vector2();
	private Vector2 tmpVecB = new Vector2();
	private Vector2 regionSize = new Vector2();
	private Vector2 regionOffset = new Vector2();
	private CompositeActor hostActor, cooldownContainer;
	private CooldownSweep iconActor;
	private ClickListener clickListener;

	public SpellCooldownScript() {
		// Starting at -1 makes act, draw and the pause and resume handlers skip their cooldown
		// work until a spell is assigned.
		this.elapsedTime = -1;
	}

	/**
	 * Restarts tracking at zero elapsed time with an empty sweep, which also moves elapsedTime off
	 * the -1 sentinel.
	 */
	private void resetCooldownState() {
		elapsedTime = 0.0f;
		sweepProgress = 0;
	}

	/**
	 * Needs cooldownContainer from init and a non-null spell; anything already in the container is
	 * replaced.
	 */
	private void rebuildIcon() {
		cooldownContainer.clear();
		iconActor = new CooldownSweep(EventBus.getGame().resourceManager.getTextureRegion(spell.getIcon()));
		cooldownContainer.addActor(iconActor);
	}

	@Override
	public void act(float delta) {
		if (!EventBus.getGame().listPool) {
			if (elapsedTime != -1) {
				// The spell is still cooling while elapsed seconds do not exceed its stored time.
				// elapsedTime is refreshed in CooldownSweep.draw, so this check uses the value
				// from the most recent draw.
				boolean isOnCooldown = elapsedTime <= loadElapsed(spell.getName());
				if (onCooldown && !isOnCooldown) {
					// indicate cooldown is over
					EventBus.sendEventStr("SPELL_COOLDOWN_ENDED", "spell_name", spell.getName());
				}
				onCooldown = isOnCooldown;
			}
		}
	}

	@Override
	public void dispose() {
		// Undoes init: detaches the click listener, drops the sweep actor and stops event
		// delivery.
		hostActor.removeListener(clickListener);
		cooldownContainer.clear();
		EventBus.removeListener(this);
	}

	@Override
	public void init(CompositeActor item) {
		hostActor = item;
		// The sweep actor is placed into this child, which is looked up by the name "container".
		cooldownContainer = item.getItem("container", CompositeActor.class);
		EventBus.addListener(this);

		TextureRegion region = EventBus.getGame().resourceManager.getTextureRegion("ui-spell-cooldown");
		regionSize.set(region.getU(), region.getV2());
		regionOffset.set(region.getU2(), region.getV());

		clickListener = new CooldownIconListener(this);
		hostActor.addListener(clickListener);
	}

	@Override
	public String[] getEvents() {
		// Event ids handled in onEvent.
		return new String[]{
			"GAME_PAUSED",
			"GAME_RESUMED",
			"SPELL_COOLDOWN_STARTED"
		};
	}

	@Override
	public GameMode[] getModes() {
		return new GameMode[]{
		};
	}

	/**
	 * Millisecond timestamp, keyed by spell name, from which draw measures elapsed cooldown time.
	 */
	private long loadCooldownTimestamp(String key) {
		return EventBus.getGame().userData.getItemTimestamp(key);
	}

	/**
	 * Stored per-spell time in seconds, which act and draw compare directly with elapsedTime;
	 * after a pause it holds the remaining part.
	 */
	private float loadElapsed(String key) {
		return EventBus.getGame().userData.getItemRatio(key);
	}

	private void storeElapsed(String key, float elapsedTime) {
		EventBus.getGame().userData.setItemRatio(key, elapsedTime);
	}

	private void storeTimestamp(String key, long timestamp) {
		EventBus.getGame().userData.setItemTimestamp(key, timestamp);
	}

	/**
	 * Must follow init. Switching spells restarts tracking and swaps the icon actor.
	 */
	public void setSpell(SpellData spell) {
		this.spell = spell;
		resetCooldownState();
		rebuildIcon();
	}

	@Override
	public void onEvent(String eventId, Object payload) {
		if (eventId.equals("GAME_PAUSED")) {
			// On pause, stores the time still left, that is the stored time minus elapsed seconds.
			// For example, 10 stored with 6 elapsed leaves 4. This is skipped when the stored
			// value is -1.
			if (elapsedTime != -1 && (loadElapsed(spell.getName()) != -1)) {
				// calc the diff and store it
				storeElapsed(spell.getName(), loadElapsed(spell.getName()) - elapsedTime);
			}
		}
		if (eventId.equals("GAME_RESUMED")) {
			// On resume, elapsed time is measured again from now, and sweepProgress records how
			// much of the full cooldown had passed. Example: with a 10 s cooldown and 4 s left at
			// pause, sweepProgress = 1 - 4/10 = 0.6, and draw then gives 0.6 + t/10, which reaches
			// 1 when t reaches the stored 4 s.
			if (elapsedTime != -1) {
				// restart the stored timestamp from now
				storeTimestamp(spell.getName(), System.currentTimeMillis());
				// calculate pie
				sweepProgress = 1 - (loadElapsed(spell.getName()) / spell.getCooldown());
			}
		}
		if (eventId.equals("SPELL_COOLDOWN_STARTED")) {
			// The payload must be MessageParams carrying the spell name, or the cast throws
			// ClassCastException.
			String key = ((MessageParams) payload).get("spell_name");
			// Only the matching spell restarts its sweep from empty; no timestamp is written here.
			if (spell != null && spell.getName().equals(key)) {
				resetCooldownState();
			}
		}
	}

	/**
	 * Icon actor that paints the icon dark, then draws a bright pie over it using the texture
	 * coordinates of the icon region.
	 */
	public class CooldownSweep extends Actor {

		private Vector2 wedgeVector = new Vector2();
		private float progress;
		/**
		 * One triangle of three vertices with five floats each: x, y, packed colour, u and v,
		 * which is the PolygonSpriteBatch vertex layout.
		 */
		private float[] vertices = new float[5 * 3];
		private short[] indices = {0, 1, 2};
		/**
		 * Texture coordinate bounds of the icon region, copied in the constructor for interpolateU
		 * and interpolateV.
		 */
		private float u1, v11, u2, v2;
		private Color colorCooldownProgress = new Color(1, 1, 1, 1);
		private float cooldownProgressColor = colorCooldownProgress.toFloatBits();
		private TextureRegion region;

		public CooldownSweep(TextureRegion r) {
			region = r;
			u1 = r.getU();
			v11 = r.getV();
			u2 = r.getU2();
			v2 = r.getV2();
		}

		/**
		 * progress runs from 0 to 1 and sweeps clockwise from straight up as a fan of triangles
		 * from the centre: up to eight full 45-degree wedges plus one partial wedge.
		 */
		private void drawSweep(PolygonSpriteBatch batch, TextureRegion texture, float x, float y, float width, float height, float progress) {
			// background quad
			batch.setColor(0.2f, 0.2f, 0.2f, 1);
			// The whole icon is drawn tinted dark grey, and the colour is reset to white so later
			// draws are not tinted.
			batch.draw(texture, x, y, width, height);
			batch.setColor(1, 1, 1, 1);
			// sweep quads - complete, partial
			if (progress < 1) {
				colorCooldownProgress.set(1, 1, 1, 1);
				cooldownProgressColor = colorCooldownProgress.toFloatBits();
			} else {
				colorCooldownProgress.set(1, 1, 1, 1);
				cooldownProgressColor = colorCooldownProgress.toFloatBits();
			}
			// divide 360 degrees into eighths
			float norm = 1f / 8f;
			// Example: progress 0.3 gives 0.3 / 0.125 = 2.4, which is two full wedges from 0 to 90
			// degrees plus remaining 0.4, a partial wedge from 90 to 108 degrees. Progress 1 gives
			// eight full wedges and no partial one.
			int completeSegments = (int) (progress / norm);
			float remaining = (progress - (completeSegments * norm)) / norm;
			// now render complete segments
			for (int i = 0; i < completeSegments; i++) {
				float lastAngle = (i * 45);
				float thisAngle = ((i + 1) * 45);
				// For the 68 by 70 size drawn here, a vector twice the height long reaches past
				// the icon border, so clipping finds where the wedge line leaves the icon.
				wedgeVector.set(0, 2 * height);
				// Negative rotation turns clockwise, and angle 0 points straight up.
				wedgeVector.rotate(-lastAngle);
				// Coordinates are relative to the icon centre, so the rectangle spans plus or
				// minus half the width and height. The x and y values are passed before
				// wedgeVector is overwritten with the exit point.
				clipWedgeEdge(wedgeVector.x, wedgeVector.y, -width / 2, -height / 2, width, height, wedgeVector);
				clampVector(wedgeVector, width, height);
				// start edge of the wedge
				float u1, v1, u2, v2;
				// These locals shadow the region UV fields; they hold edge points in pixels from
				// the centre, not texture coordinates.
				u1 = wedgeVector.x;
				v1 = wedgeVector.y;
				wedgeVector.set(0, 2 * height);
				wedgeVector.rotate(-thisAngle);
				clipWedgeEdge(wedgeVector.x, wedgeVector.y, -width / 2, -height / 2, width, height, wedgeVector);
				clampVector(wedgeVector, width, height);
				u2 = wedgeVector.x;
				v2 = wedgeVector.y;
				// direction and length of wedge vector gives us uvs
				fillQuadVertices(x, y, width, height, u1, v1, u2, v2);
				// Draws one triangle made of the centre, the start edge point and the end edge
				// point.
				batch.draw(texture.getTexture(), vertices, 0, vertices.length, indices, 0,
					indices.length);
			}
			// now render incomplete section
			if (completeSegments < 8) {
				float lastAngle = completeSegments * 45;
				// The partial wedge spans remaining times 45 degrees; with progress 0 it is a
				// zero-width triangle.
				float thisAngle = lastAngle + (remaining * 45);
				wedgeVector.set(0, 2 * height);
				wedgeVector.rotate(-lastAngle);
				clipWedgeEdge(wedgeVector.x, wedgeVector.y, -width / 2, -height / 2, width, height, wedgeVector);
				clampVector(wedgeVector, width, height);
				// start edge of the wedge
				float u1, v1, u2, v2;
				u1 = wedgeVector.x;
				v1 = wedgeVector.y;
				wedgeVector.set(0, 2 * height);
				wedgeVector.rotate(-thisAngle);
				clipWedgeEdge(wedgeVector.x, wedgeVector.y, -width / 2, -height / 2, width, height, wedgeVector);
				clampVector(wedgeVector, width, height);
				u2 = wedgeVector.x;
				v2 = wedgeVector.y;
				// direction and length of wedge vector gives us uvs
				fillQuadVertices(x, y, width, height, u1, v1, u2, v2);
				// render quad
				batch.draw(texture.getTexture(), vertices, 0, vertices.length, indices, 0,
					indices.length);
			}
		}

		/**
		 * Snaps each coordinate lying within 1 unit of 0, width or height exactly onto that value.
		 */
		private void clampVector(Vector2 vec, float width, float height) {
			if (MathUtils.isEqual(0, vec.x, 1)) {
				vec.x = 0;
			}
			if (MathUtils.isEqual(0, vec.y, 1)) {
				vec.y = 0;
			}
			if (MathUtils.isEqual(width, vec.x, 1)) {
				vec.x = width;
			}
			if (MathUtils.isEqual(width, vec.y, 1)) {
				vec.y = width;
			}
			if (MathUtils.isEqual(height, vec.x, 1)) {
				vec.x = height;
			}
			if (MathUtils.isEqual(height, vec.y, 1)) {
				vec.y = height;
			}
		}

		/**
		 * Returns min or max when val is within 0.001 of it, otherwise val unchanged, so UVs land
		 * exactly on the region bounds.
		 */
		private float snapValue(float val, float min, float max) {
			if (MathUtils.isEqual(val, min, 0.001f)) {
				return min;
			}
			if (MathUtils.isEqual(val, max, 0.001f)) {
				return max;
			}
			return val;
		}

		/**
		 * Tests the segment from the origin to (x1, y1) against the bottom, top, left and right
		 * edges in that order, stopping at the first hit.
		 */
		private void clipWedgeEdge(float x1, float y1, float x, float y, float width, float height, Vector2 out) {
			// check for intersection of p1p2 and four relevant rect edges
			if (Intersector.intersectSegments(0, 0, x1, y1, x, y, x + width, y, out)) return;
			if (Intersector.intersectSegments(0, 0, x1, y1, x, y + height, x + width, y + height, out)) return;
			if (Intersector.intersectSegments(0, 0, x1, y1, x, y, x, y + height, out)) return;
			if (Intersector.intersectSegments(0, 0, x1, y1, x + width, y, x + width, y + height, out)) return;
		}

		/**
		 * Offsets the centre-relative points by the icon centre for screen position and maps each
		 * point's place inside the icon to a coordinate inside the region.
		 */
		private void fillQuadVertices(float x, float y, float width, float height, float u1, float v1, float u2, float v2) {
			vertices[0] = x + width / 2;
			vertices[1] = y + height / 2; // middle
			vertices[2] = cooldownProgressColor;
			vertices[3] = interpolateU(0.5f);
			vertices[4] = interpolateV(0.5f);
			vertices[5] = u1 + x + width / 2; // start edge
			vertices[6] = v1 + y + height / 2;
			vertices[7] = cooldownProgressColor;
			vertices[8] = interpolateU((u1 + width / 2) / width);
			// V is flipped because screen y grows upward while region v grows downward. For
			// example, the top-centre point (0, height/2) gets u fraction 0.5 and v fraction 0,
			// which is the region's top edge.
			vertices[9] = interpolateV(1 - (v1 + height / 2) / height);
			vertices[10] = x + u2 + width / 2; // end edge
			vertices[11] = y + v2 + height / 2;
			vertices[12] = cooldownProgressColor;
			vertices[13] = interpolateU((u2 + width / 2) / width);
			vertices[14] = interpolateV(1 - (v2 + height / 2) / height);
		}

		/**
		 * Linear interpolation from u1 to u2 by amt, snapped to the bounds.
		 */
		private float interpolateU(float amt) {
			float u = (u1 + amt * (u2 - u1));
			return snapValue(u, u1, u2);
		}

		private float interpolateV(float amt) {
			float v = (v11 + amt * (v2 - v11));
			return snapValue(v, v11, v2);
		}

		@Override
		public void draw(Batch batch, float parentAlpha) {
			// Defaults to a full sweep, showing the bright icon, when no cooldown is tracked or
			// the stored time has passed.
			progress = 1;
			if (!EventBus.getGame().listPool) {
				if (elapsedTime != -1) {
					long timest = System.currentTimeMillis();
					// Milliseconds since the stored timestamp, converted to seconds; act's check
					// also reads this value.
					elapsedTime = (timest - loadCooldownTimestamp(spell.getName())) / 1000f;
					if (elapsedTime <= loadElapsed(spell.getName())) {
						// Example with no pause: sweepProgress 0, an 8 s cooldown and 2 s elapsed
						// give 0.25. Negative results are clamped to 0.
						progress = sweepProgress + (elapsedTime / spell.getCooldown());
						if (progress < 0) {
							progress = 0;
						}
					}
				}
			}
			// The stage must draw with a PolygonSpriteBatch, because drawSweep submits raw
			// triangles; any other Batch throws ClassCastException.
			PolygonSpriteBatch b = (PolygonSpriteBatch) batch;
			// Fixed 68 by 70 size scaled to the viewport, whatever the actor's own size is.
			drawSweep(b, region, getX(), getY(), ViewportHelper.scaleWidth(68), ViewportHelper.scaleHeight(70),
				progress);
		}
	}
}
