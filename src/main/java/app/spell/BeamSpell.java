/*
 * Lightning beam that costs materials to cast. `cast` checks that the player holds `materialCount`
 * of `materialName` and spends them. It then runs the area-damage cast, plays a zap and creates a
 * lightning entity from 520 units above the target down to it. Finally it deals one hit through
 * `drawEffect`. Without enough material it only shows the translated `requireText` as floating
 * text. Subclasses set `spellData`, `requireText` and the bolt fields before calling `init`,
 * because the inherited `init` reads the config. Each `update` moves the beam so it keeps
 * following the cell.
 */
package app.spell;

import app.game.core.components.ActorRefComponent;
import app.core.EventBus;
import app.effects.lightning.Lightning;
import com.badlogic.gdx.math.Vector2;

public class BeamSpell extends AreaDamageSpell {
    protected float interval;
    protected int segments;
    protected int width;
    protected float thickness;
    protected Lightning.BoltColor color2;
    private com.badlogic.gdx.graphics.Color tint;
    private int materialCount;
    private String materialName;
    protected String requireText;
    private com.badlogic.ashley.core.Entity beam = null;
    /**
     * `start` and `end` are reused for every placement instead of allocating new vectors each
     * frame.
     */
    private com.badlogic.ashley.core.ComponentMapper<ActorRefComponent> beamMapper = com.badlogic.ashley.core.ComponentMapper.getFor(ActorRefComponent.class);
    private Vector2 start = new Vector2();
    private Vector2 end = new Vector2();

    public void init() {
        super.init();
        // The beam spell lasts 0.2 s. It is applied after the parent `init`, so it replaces any
        // earlier value.
        duration = 0.2f;
        // The material cost comes from the `count` attribute of the config's `material` child; if
        // that attribute is missing it falls back to 1.
        materialCount = Integer.parseInt(spellData.getConfig().getChildByName("material").get("count", "1"));
        materialName = spellData.getConfig().getChildByName("material").getText();
        tint = new com.badlogic.gdx.graphics.Color(com.badlogic.gdx.graphics.Color.ORANGE);
        // Alpha 0.4 makes the "not enough material" text translucent orange.
        tint.a = 0.4f;
        running = true;
    }

    public void cast() {
        if (EventBus.getGame().player.getMaterialAmount(materialName) >= materialCount) {
            // The material is spent before `super.cast()`, so the cost is paid whenever the check
            // passes.
            EventBus.getGame().player.spendMaterialAmount(materialName, materialCount, false);
            super.cast();
            EventBus.getGame().sounds.play("electric_zap", EventBus.getGame().getPlayScreen().getCell().getY(), 0.2f);
            float x = EventBus.getGame().stage.camera.viewport.getWorldWidth() / 2;
            com.badlogic.gdx.math.MathUtils.random(0, 100);
            start.set(x, baseY + 520);
            end.set(x, baseY);
            beam = EventBus.getGame().effects.createLightning(
                    start,
                    end,
                    interval, segments, width, thickness, color2);
            beamMapper.get(beam).lightning.setThickness(1f);
            drawEffect();
        } else {
            showText(EventBus.translate(requireText), tint, 1.25f);
        }
    }

    public float update() {
        if (beam != null) {
            // Recomputes the same height formula as `cast` every frame, so the beam stays on the
            // cell while the cell moves.
            float y = EventBus.getGame().getPlayScreen().getCell().getY() + spellData.getBlockOffset(EventBus.getGame().getPlayScreen().getCell().getBlock().getType());
            float x = EventBus.getGame().stage.camera.viewport.getWorldWidth() / 2;
            start.set(x, y + 520);
            end.set(x, y);
            beamMapper.get(beam).lightning.reposition(start, end);
        }
        return super.update();
    }
}
