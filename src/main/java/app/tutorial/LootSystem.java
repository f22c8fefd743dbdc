/*
 * Turns material drops into animated loot entities. On LOOT_DROPPED it creates one entity per unit
 * of each material drop. Each entity fades and scales in, then bounces down 130 units. When its
 * countdown ends while it is active, it flies to the centre of the HUD target, shrinks, and then
 * runs an EngineRemoveTask. Block-destruction events re-bounce all active loot. drawLoot renders
 * in three passes: non-rare items, additive sparkles behind rare items, and rare items on top.
 */
package app.tutorial;

import app.components.LootComponent;
import app.game.core.components.ParticleEffectComponent;
import app.model.DropBundle;
import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.action.tween.ActionFactory;
import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.gartevik.demolisher.data.vo.DropVO;
import com.uwsoft.editor.renderer.systems.action.Actions;

public class LootSystem extends IteratingSystem implements EventListener {

    private ComponentMapper<ParticleEffectComponent> motionMapper;
    private ComponentMapper<LootComponent> lootMapper;
    /**
     * Reusable scratch vector for the target position, so launchLoot allocates nothing per launch.
     */
    private Vector2 targetVector;
    private Color tmpColor;

    public LootSystem() {
        super(Family.all(LootComponent.class).get());
        motionMapper = ComponentMapper.getFor(ParticleEffectComponent.class);
        lootMapper = ComponentMapper.getFor(LootComponent.class);
        tmpColor = new Color();
        targetVector = new Vector2();

        EventBus.addListener(this);
    }

    private void launchLoot(Entity entity) {
        ParticleEffectComponent m = motionMapper.get(entity);


        // A random 0 to 0.2 second start delay staggers items launched on the same frame.
        final float particleDelay = MathUtils.random(0f, 0.2f);

        final Actor target = EventBus.getGame().getPlayScreen().hud.target.actor;
        // Uses the centre of the target actor, converted to screen coordinates before it is used
        // as the destination.
        targetVector.set(target.getX() + target.getWidth() / 2, target.getY() + target.getHeight() / 2);
        app.util.ViewportHelper.toScreenCoords(targetVector);

        float toX = targetVector.x;
        float toY = targetVector.y;


        Actions.addAction(entity, Actions.sequence(Actions.delay(particleDelay), ActionFactory.moveTo(toX, toY, .4f)));
        // The scale sequence starts 0.1 seconds after the move and ends by running an
        // EngineRemoveTask for the entity.
        Actions.addAction(entity, Actions.sequence(Actions.delay(particleDelay + 0.1f), ActionFactory.scaleTo(0.2f, 0.3f), Actions.run(new EngineRemoveTask(this, entity))));
    }

    private Entity createLootEntity() {
        // The cast requires this system to be added to a PooledEngine; any other engine type
        // throws ClassCastException here.
        PooledEngine engine = (PooledEngine) getEngine();
        Entity entity = engine.createEntity();

        LootComponent lc = engine.createComponent(LootComponent.class);
        ParticleEffectComponent pmc = engine.createComponent(ParticleEffectComponent.class);

        // Both components are needed: LootComponent makes the entity match this system's family,
        // and motionMapper lookups elsewhere expect ParticleEffectComponent.
        entity.add(lc);
        entity.add(pmc);
        engine.addEntity(entity);

        return entity;
    }

    private void bounceLoot() {
        // Target rest height is 130 units above the top of the play screen's bottom bounds.
        float y = EventBus.getGame().getPlayScreen().getBottomBounds().getHeight() + 130;

        ImmutableArray<Entity> all = getEngine().getEntitiesFor(getFamily());
        for (int i = 0; i < all.size(); i++) {
            Entity e = all.get(i);

            ParticleEffectComponent m = motionMapper.get(e);
            LootComponent l = lootMapper.get(e);

            // Inactive loot is skipped, so items that have already launched toward the HUD keep
            // their flight.
            if (!l.active) continue;

            // Any running actions are cleared first so the new bounce does not run alongside an
            // earlier move.
            Actions.removeActions(e);

            // Keeps the current x. Each item waits a random time of up to 0.3 seconds, then
            // bounces to the rest height plus up to 10 units of jitter over one second.
            Actions.addAction(e, Actions.sequence(
                    Actions.delay(MathUtils.random(0.3f)),
                    ActionFactory.moveTo(m.item.x, MathUtils.random(-10f, 10f) + y, 1,
                            com.badlogic.gdx.math.Interpolation.bounceOut)));
        }
    }

    @Override
    public String[] getEvents() {
        return new String[]{"LOOT_DROPPED", "BLOCK_DESTROYED", "LOCATION_BLOCK_DESTROYED", "ASTEROID_BLOCK_DESTROYED"};
    }

    @Override
    protected void processEntity(Entity entity, float deltaTime) {
        LootComponent l = lootMapper.get(entity);
        l.timer -= deltaTime;
        // Timer counts down every frame from spawn. The launch happens only while active is true,
        // and clearing active stops it from firing again on later frames.
        if (l.timer <= 0 && l.active) {
            l.timer = 0;
            l.active = false;
            launchLoot(entity);
        }
    }

    @Override
    public void onEvent(String type, Object data) {
        if (type.equals("LOOT_DROPPED")) {
            DropBundle bundle = (DropBundle) data;
            spawnLoot(bundle);
        }

        // All three destruction events trigger the same bounce.
        if (type.equals("BLOCK_DESTROYED") || type.equals("ASTEROID_BLOCK_DESTROYED") || type.equals("LOCATION_BLOCK_DESTROYED")) {
            bounceLoot();
        }
    }

    private void spawnLoot(DropBundle bundle) {
        for (DropVO dropVO : bundle.drops.values()) {
            // Drops of any other type produce no entities. The texture is fetched once per drop
            // and shared by all of its units.
            if (dropVO.type == DropVO.DropItemType.MATERIAL) {
                TextureRegion texture = app.util.UiTextureCache.getTexture(dropVO.name);
                for (int i = 0; i < dropVO.amount; i++) {
                    Entity entity = createLootEntity();
                    // Rarity is read from the item's tags in game data, so every dropped name must
                    // have an entry in gameData.items.
                    boolean isRare = EventBus.getGame().gameData.items.get(dropVO.name).getTags().contains("rare", false);
                    initLoot(entity, texture, dropVO.name, bundle.spawnX, bundle.spawnY, isRare);
                }
            }
        }
    }

    private void initLoot(Entity entity, TextureRegion texture, String itemName, float x, float y, boolean isRare) {
        ParticleEffectComponent m = motionMapper.get(entity);
        LootComponent c = lootMapper.get(entity);

        // Each unit starts up to 120 units left or right and 12 units up or down from the spawn
        // point.
        m.item.x = x + MathUtils.random(-120f, 120f);
        m.item.y = y + MathUtils.random(-12f, 12f);
        c.itemName = itemName;
        c.region = texture;
        // Alpha starts at 0, so the item is invisible until the fadeIn action runs.
        m.item.alpha = 0f;
        m.item.rotation = MathUtils.random(0f, 360f);
        m.item.scaleX = m.item.scaleY = MathUtils.random(0.7f, 1.2f);
        // Timer runs concurrently with the intro. For example, with a 0.3 second delay the intro
        // ends at 0.3 + 0.1 + 1 = 1.4 seconds, so a 2.7 second timer expires 1.3 seconds after
        // landing. Rare items always wait 4.5 seconds.
        c.timer = MathUtils.random(2.5f, 3f);
        c.rare = isRare;

        c.tint.set(Color.WHITE);
        c.spin = MathUtils.random(360f);
        c.tint.a = 0.9f;

        if (isRare) {
            c.timer = 4.5f;
        }

        // After a random delay of up to 0.4 seconds, the item scales and fades in over 0.1
        // seconds, bounces 130 units down over one second, and then runs a FlagSetTask with its
        // LootComponent.
        Actions.addAction(entity, Actions.sequence(Actions.delay(MathUtils.random(0.4f)), Actions.parallel(ActionFactory.scaleTo(1, 0.1f), ActionFactory.fadeIn(0.1f)), ActionFactory.moveTo(m.item.x, m.item.y - 130, 1, com.badlogic.gdx.math.Interpolation.bounceOut), Actions.run(new FlagSetTask(this, c))));
    }

    public void drawLoot(Batch batch) {
        ImmutableArray<Entity> all = getEngine().getEntitiesFor(getFamily());
        int size = all.size();
        for (int i = 0; i < size; i++) {
            Entity e = all.get(i);
            ParticleEffectComponent m = motionMapper.get(e);
            LootComponent c = lootMapper.get(e);

            // Rare items are skipped here so that the third pass can draw them above their
            // sparkles.
            if (c.rare) continue;

            tmpColor.set(Color.WHITE);
            tmpColor.a = m.item.alpha;
            batch.setColor(tmpColor);
            // Drawn as a square 23 units wide per unit of scaleX, centred on the item position.
            float size2 = m.item.scaleX * 23f;
            batch.draw(c.region, m.item.x - size2 / 2, m.item.y - size2 / 2, size2, size2);
            batch.setColor(Color.WHITE);
        }

        // additive blending for the sparkles around rare loot
        for (int i = 0; i < size; i++) {
            // Additive blending is switched on at the first entity and restored at the last one.
            // With no entities the batch's blend function is left untouched.
            if (i == 0)
                batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
            Entity e = all.get(i);
            ParticleEffectComponent m = motionMapper.get(e);
            LootComponent c = lootMapper.get(e);

            // Spin advances 50 degrees per second for every entity on each draw call, using the
            // frame delta rather than the system update.
            c.spin += 50f * Gdx.graphics.getDeltaTime();

            if (c.rare) {
                TextureRegion part1 = EventBus.getGame().textureAtlas.getTextureRegion("chest-particle-1");
                TextureRegion part2 = EventBus.getGame().textureAtlas.getTextureRegion("chest-particle-2");

                c.tint.a = 0.3f * m.item.alpha;
                batch.setColor(c.tint);
                // The origin is at half the 253 and 92 sizes, so both sparkle layers rotate about
                // the item centre. Their alpha is 0.3 and 0.55 of the item's alpha.
                batch.draw(part1, m.item.x - 126.5f, m.item.y - 126.5f, 126.5f, 126.5f, 253f, 253f, m.item.scaleX, m.item.scaleY, c.spin + 45);

                c.tint.a = 0.55f * m.item.alpha;
                batch.setColor(c.tint);
                batch.draw(part2, m.item.x - 46f, m.item.y - 46f, 46f, 46f, 92f, 92f, m.item.scaleX, m.item.scaleY, c.spin);
                batch.setColor(Color.WHITE);
            }

            // Restores normal alpha blending before the rare-item pass.
            if (i == size - 1)
                batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        }

        for (int i = 0; i < size; i++) {
            Entity e = all.get(i);
            ParticleEffectComponent m = motionMapper.get(e);
            LootComponent c = lootMapper.get(e);

            if (!c.rare) continue;

            tmpColor.set(Color.WHITE);
            tmpColor.a = m.item.alpha;
            batch.setColor(tmpColor);
            // Rare items are drawn 1.2 times larger: at scaleX 1 this is 27.6 units, against 23
            // for normal items.
            float size2 = m.item.scaleX * 23f * 1.2f;
            batch.draw(c.region, m.item.x - size2 / 2, m.item.y - size2 / 2, size2, size2);
            batch.setColor(Color.WHITE);
        }
    }

    @Override
    public GameMode[] getModes() {
        return new GameMode[]{GameMode.GAME};
    }
}
