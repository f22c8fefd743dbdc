/*
 * Plays short stage animations for rewards, floating numbers and screen flashes over the game
 * screen. The constructor registers the object with EventBus, finds two stage-sized,
 * touch-disabled containers in the stage root, and sets up pools for labels and coin icons. The
 * show methods build or obtain actors and place them at stage positions, often the coin counter,
 * gem counter or storage button read through the play screen's render. They attach action
 * sequences whose last step removes the actor or hands it to a finish runnable. Particles it
 * starts are recorded in the particles field.
 */
package app.game;

import app.camera.ShaftController;
import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.effect.ParticleActor;
import app.prediction.BlockCache;
import app.util.ColorPresets;
import app.util.UiTextureCache;
import app.util.ViewportHelper;
import app.number.BigNumber;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Pool;
import com.gartevik.demolisher.data.vo.BundleVO;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class UiEffects implements EventListener {

    private final GameScreen screen;
    /**
     * Lower layer for labels and damage bursts; with touch disabled, scene2d also skips its
     * children when hit-testing, so floating effects never catch taps meant for the HUD.
     */
    private CompositeActor effectsContainer;
    /**
     * Upper layer for the chest reward flights; scene2d clamps the maximum z index to the last
     * position, so it draws above its sibling actors.
     */
    private CompositeActor upperEffectsContainer;


    /**
     * Sizes both layers to the stage root as it is at construction; the root must already hold
     * items named uiEffectsContainer and upperUiEffectsContainer, since both are cast and used at
     * once.
     */
    public UiEffects(GameScreen screen) {
        EventBus.addListener(this);
        this.screen = screen;
        effectsContainer = (CompositeActor) screen.stage.root.getItem("uiEffectsContainer");
        effectsContainer.setWidth(screen.stage.root.getWidth());
        effectsContainer.setHeight(screen.stage.root.getHeight());
        effectsContainer.setTouchable(Touchable.disabled);
        upperEffectsContainer = (CompositeActor) screen.stage.root.getItem("upperUiEffectsContainer");
        upperEffectsContainer.setWidth(screen.stage.root.getWidth());
        upperEffectsContainer.setHeight(screen.stage.root.getHeight());
        upperEffectsContainer.setTouchable(Touchable.disabled);
        upperEffectsContainer.setZIndex(Integer.MAX_VALUE);

        // Pool.obtain reuses a freed label or calls newObject; new labels come from createLabel
        // with empty text, and showFloatingText sets text, colour and scale on each use.
        labelPool = new Pool<Label>() {
            @Override
            protected Label newObject() {
                return createLabel("");
            }
        };
        // Pooled images all use the coin icon region; showDamageNumber takes its rising burst icon
        // from here.
        imagePool = new Pool<Image>() {
            @Override
            protected Image newObject() {
                return createImage("ui-main-coin-icon");
            }
        };
    }

    /**
     * Scratch field that showCoinReward, showGemReward and showDamageNumber replace with a new
     * style before building each label; a Label keeps the style object it was given, so later
     * replacements leave earlier labels unchanged.
     */
    private Label.LabelStyle labelStyle;

    /**
     * Flies up to five coin icons from the source's bottom-left stage corner to the coin counter
     * icon, one every 0.1 s, each halving its scale during a 0.5 s move and removing itself on
     * arrival; a green label rises 20 units over 0.75 s. With coinCount 12, five icons fly, the
     * last starting at 0.4 s, and the label reads +12; with coinCount 0 no icon flies but +0 still
     * shows.
     */
    public void showCoinReward(com.badlogic.gdx.scenes.scene2d.Actor source, int coinCount) {
        // at most 5 icons fly, the label still shows the full amount
        int count = coinCount > 5 ? 5 : coinCount;
        Vector2 pointFrom = source.localToStageCoordinates(new Vector2(0, 0));
        Vector2 pointTo = screen.getPlayScreen().render.coinsCounter.getIcon().localToStageCoordinates(new Vector2(0, 0));
        for (int i = 0; i < count; i++) {
            // Icons go straight onto the stage, not into an effect layer, so clear() does not take
            // them off; each is a new Image rather than one from imagePool.
            final Image img = new Image(screen.assets.getTextureRegion("ui-main-coin-icon"));
            screen.stage.addActor(img);
            img.setPosition(pointFrom.x, pointFrom.y);
            // 1 = centered origin
            img.setOrigin(1);
            img.addAction(Actions.sequence(Actions.delay(i * 0.1f),
                Actions.parallel(
                    Actions.scaleTo(0.5f, 0.5f, 0.5f),
                    Actions.moveTo(pointTo.x, pointTo.y, 0.5f)
                ),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        img.remove();
                    }
                }))
            );
        }
        labelStyle = new Label.LabelStyle();
        labelStyle.font = screen.assets.getBitmapFont("Agency FB", 50);
        final Label lb = new Label("+" + coinCount, labelStyle);
        lb.setColor(Color.GREEN);
        effectsContainer.addActor(lb);
        // pointFrom is the source's bottom-left corner, so adding half its width and its full
        // height puts the label's lower-left corner at the middle of the source's top edge.
        lb.setPosition(pointFrom.x + source.getWidth() / 2, pointFrom.y + source.getHeight());
        lb.addAction(Actions.sequence(
            Actions.moveBy(0f, 20f, 0.75f),
            Actions.run(new Runnable() {
                @Override
                public void run() {
                    lb.remove();
                }
            })
        ));
    }

    /**
     * Gem version of showCoinReward with sew as the amount: up to five gem icons, 0.1 s apart,
     * move to the gem counter icon over 1.5 s without shrinking, and the green label shows the
     * full sew.
     */
    public void showGemReward(com.badlogic.gdx.scenes.scene2d.Actor source, int sew) {

        int count = sew > 5 ? 5 : sew;
        Vector2 pointFrom = source.localToStageCoordinates(new Vector2(0, 0));
        Vector2 pointTo = screen.getPlayScreen().render.gemsCounter.getIcon().localToStageCoordinates(new Vector2(0, 0));
        for (int i = 0; i < count; i++) {
            final Image img = new Image(screen.assets.getTextureRegion("ui-main-gem-icon"));
            screen.stage.addActor(img);
            img.setPosition(pointFrom.x, pointFrom.y);
            img.setOrigin(1);
            img.addAction(Actions.sequence(Actions.delay(i * 0.1f),
                Actions.parallel(Actions.moveTo(pointTo.x, pointTo.y, 1.5f)),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        img.remove();
                    }
                }))
            );
        }
        labelStyle = new Label.LabelStyle();
        labelStyle.font = screen.assets.getBitmapFont("Agency FB", 50);
        final Label lb = new Label("+" + sew, labelStyle);
        lb.setColor(Color.GREEN);
        effectsContainer.addActor(lb);
        lb.setPosition(pointFrom.x + source.getWidth() / 2, pointFrom.y + source.getHeight());
        lb.addAction(Actions.sequence(
            Actions.moveBy(0f, 20f, 0.75f),
            Actions.run(new Runnable() {
                @Override
                public void run() {
                    lb.remove();
                }
            })
        ));
    }


    Pool<Label> labelPool;

    /**
     * Each call builds its own LabelStyle with the 50-size font, so setting fontColor on one
     * pooled label does not recolour the others.
     */
    final Label createLabel(String text) {
        Label.LabelStyle style = new Label.LabelStyle();
        style.font = screen.assets.getBitmapFont("Agency FB", 50);
        return new Label(text, style);
    }

    /**
     * from is used as a stage position as given. Up to five regionName icons, 0.1 s apart, fly to
     * the storage button's target actor over 1.5 s and remove themselves, with no amount label. A
     * count of 0 or less adds nothing.
     */
    public void showMaterialReward(String regionName, Vector2 from, int count) {
        if (count > 5) {
            count = 5;
        }
        Vector2 pointTo = screen.getPlayScreen().render.storageButton.getTargetActor().localToStageCoordinates(new Vector2(0, 0));
        for (int i = 0; i < count; i++) {
            final Image img = new Image(screen.assets.getTextureRegion(regionName));
            screen.stage.addActor(img);
            img.setPosition(from.x, from.y);
            img.setOrigin(1);
            img.addAction(Actions.sequence(Actions.delay(i * 0.1f),
                Actions.parallel(Actions.moveTo(pointTo.x, pointTo.y, 1.5f)),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        img.remove();
                    }
                }))
            );
        }
    }

    /**
     * Flies a copy of source that shares its drawable, while source itself stays put. The copy
     * swells to 1.3 with swingOut over 0.5 s, then halves its scale in 0.5 s while swinging to the
     * storage target over 1.5 s, so it lands 2 s after the call and removes itself.
     */
    public void showImageFly(Image source) {
        Vector2 pointFrom = source.localToStageCoordinates(new Vector2(0, 0));
        Vector2 pointTo = screen.getPlayScreen().render.storageButton.getTargetActor().localToStageCoordinates(new Vector2(0, 0));
        final Image img = new Image(source.getDrawable());
        screen.stage.addActor(img);
        img.setPosition(pointFrom.x, pointFrom.y);
        img.setOrigin(1);
        img.addAction(Actions.sequence(
            Actions.scaleTo(1.3f, 1.3f, 0.5f, Interpolation.swingOut),
            Actions.parallel(
                Actions.scaleTo(0.5f, 0.5f, 0.5f),
                Actions.moveTo(pointTo.x, pointTo.y, 1.5f, Interpolation.swing)
            ),
            Actions.run(new Runnable() {
                @Override
                public void run() {
                    img.remove();
                }
            })
        ));
    }

    private Image createImage(String regionName) {
        return new Image(new TextureRegion(screen.assets.getTextureRegion(regionName)));
    }

    /**
     * Over 2 s the pooled label rises 75 scaled height plus a random 0 to 50 scaled width with
     * swingOut; meanwhile it fades in for 0.25 s, holds 1 s and fades out for 0.75 s, so both
     * branches end together before FreeActorRunnable gets it. scale must not be 0, since 1/scale
     * would push xTo to infinity.
     */
    public void showFloatingText(String text, Color color, float x, float y, float scale) {

        final Label lb = labelPool.obtain();
        lb.getStyle().fontColor = color;
        lb.setText(text);
        lb.setFontScale(scale);
        // lb.layout() is called on every use, so lb.getGlyphLayout().width matches the new text and scale.
        lb.layout();
        // Shifts x left by half the width gained through scaling. For example, if lb.getGlyphLayout().width is 100
        // at scale 2, xTo = x - 100 * 0.5 / 2 = x - 25. At scale 1 there is no shift.
        float xTo = x - ((lb.getGlyphLayout().width * (1 - 1f / scale)) / 2.0F);

        lb.setPosition(xTo, y);
        // A newly built label starts fully opaque; zeroing alpha makes fadeIn start from
        // transparent instead of showing the text at once.
        lb.getColor().a = 0;
        effectsContainer.addActor(lb);
        lb.addAction(Actions.sequence(
            Actions.parallel(
                Actions.moveBy(0f, ViewportHelper.scaleHeight(75f)
                    + MathUtils.random(ViewportHelper.scaleWidth(50f)), 2f, Interpolation.swingOut),
                Actions.sequence(
                    Actions.fadeIn(0.25f),
                    Actions.delay(1f),
                    Actions.fadeOut(0.75f))
            ),
            Actions.run(new FreeActorRunnable(this, lb))
        ));

    }

    /**
     * Nothing shows unless the shaft's mode is MINE. A negative mantissa marks healing: a negated
     * copy is shown after a plus sign, olive when result is 0 and blue otherwise, then freed.
     * Other amounts show after a minus sign, white when result is 0 and blue otherwise. So -40
     * with result 0 gives olive text and 40 with result 2 gives blue.
     */
    public void showHealthChange(BigNumber damage, int result, float xTarget, float yTarget) {
        if (screen.getPlayScreen().shaft.getMode() != ShaftController.Mode.MINE)
            return;
        if (damage.getMantissa() < 0) {
            Color color = result == 0 ? Color.OLIVE : Color.BLUE;
            BigNumber tmp = damage.copy();
            tmp.multiply(-1);
            showFloatingText("+" + tmp.toString(), color, xTarget, yTarget, damageScale(tmp));
            tmp.free();
        } else {
            Color color = result == 0 ? Color.WHITE : Color.BLUE;
            showFloatingText("-" + damage, color, xTarget, yTarget, damageScale(damage));
        }
    }

    /**
     * Text scale is 0.8 plus damage.interpolate(low, hi), where low is a third and hi three times
     * the current level's block cost; a cost of 300 gives 100 and 900. min is copied before each
     * multiply so the BlockCache value is not changed, and both copies are freed.
     */
    private float damageScale(BigNumber damage) {

        BigNumber min = BlockCache.getCostBlock(screen.gameState.getLevel());
        BigNumber low = min.copy();
        low.multiply(0.33333334f);
        BigNumber hi = min.copy();
        hi.multiply(3);
        float scale = damage.interpolate(low, hi);
        low.free();
        hi.free();
        return scale + 0.8f;
    }

    /**
     * Scratch vector for showDamageNumber, so no Vector2 is made per call; only its y is set
     * there, and x keeps whatever an earlier call left.
     */
    private Vector2 tmpVector = new Vector2();

    /**
     * y is converted to world coordinates before use. x is the stage center plus MathUtils.random(-w/3, w/3).
     * For a 900-wide stage that is 450 with bounds of -300 and 300.
     */
    /** Same as showHealthChange, under the name most callers use. */
    public void show(BigNumber damage, int result, float xTarget, float yTarget) {
        showHealthChange(damage, result, xTarget, yTarget);
    }

    /**
     * Same as showFloatingText, under the name the asteroid blocks use for their notices: x and y in
     * the world camera's view (the block's middle of the screen), the text centred on that point and
     * no wider than the world between the HUD's side columns (110 wide, 10 from each edge, which lie
     * over the effects), 10 clear of each.
     */
    public void show(String text, Color color, float x, float y, float scale) {
        // toStage is stage units per world unit, the stage width over the world camera viewport's
        // world width: a 1080-wide stage over a 540-wide world gives 2, so world x 100 becomes
        // stage x 200.
        float toStage = screen.stage.getWidth() / screen.renderer.camera.getViewport().getWorldWidth();
        float width = new com.badlogic.gdx.graphics.g2d.GlyphLayout(screen.assets.getBitmapFont("Agency FB", 50), text).width;
        // fit caps scale so the text fits between two scaled 130-unit margins. Taking
        // scaleWidth(130) as 130 on a 1080 stage leaves 820, and a 410-wide text caps at 2, so
        // scale 3 becomes 2 while 1.5 stays. Empty text has width 0, the quotient is infinite and
        // scale is kept.
        float fit = Math.min(scale, (screen.stage.getWidth() - 2 * ViewportHelper.scaleWidth(130)) / width);
        // x is passed as 0 because the label's x is replaced next; peek() returns
        // effectsContainer's last child, the label just added, as long as nothing else is added
        // between the two calls.
        showFloatingText(text, color, 0, y * toStage, fit);
        // placed here: the pooled label may still hold the width of the text it showed before
        effectsContainer.getChildren().peek().setX(x * toStage - width * fit / 2);
    }

    /**
     * Pops a yellow label that rises 20 units over 0.75 s from 75 scaled units above the converted
     * y. A half-scale coin icon from imagePool starts at the same point, rises 100 scaled units in
     * 0.5 s while fading in over the first 0.25 s, then rises 20 more while fading out, 1 s in
     * all.
     */
    public void showDamageNumber(int value, float y) {
        tmpVector.y = y;
        ViewportHelper.toWorldCoords(tmpVector);
        y = tmpVector.y;
        float x = screen.stage.getWidth() / 2 + MathUtils.random(-screen.stage.getWidth() / 3f, screen.stage.getWidth() / 3f);
        labelStyle = new Label.LabelStyle();
        labelStyle.font = screen.assets.getBitmapFont("Agency FB", 50);
        final Label lb = new Label("+" + (value), labelStyle);
        lb.setColor(Color.YELLOW);
        effectsContainer.addActor(lb);
        lb.setPosition(x, ViewportHelper.scaleHeight(75f) + y);
        lb.addAction(Actions.sequence(
            Actions.moveBy(0f, 20f, 0.75f),
            Actions.run(new DamageLabelFinish(this, lb))
        ));

        // Scale and alpha are set on each use, so a reused icon does not keep the values its last
        // run ended with; fadeOut(0) makes it transparent at once, and fadeIn starts from there.
        final Image boom = imagePool.obtain();
        boom.setScale(0.5f);
        effectsContainer.addActor(boom);
        boom.setPosition(x, y + ViewportHelper.scaleHeight(75f));
        boom.setOrigin(1);
        boom.addAction(Actions.sequence(
            Actions.fadeOut(0f),
            Actions.parallel(
                Actions.moveBy(0f, ViewportHelper.scaleHeight(100f), 0.5f),
                Actions.fadeIn(0.25f)
            ),
            Actions.parallel(
                Actions.moveBy(0f, ViewportHelper.scaleHeight(20f), 0.5f),
                Actions.fadeOut(0.5f)),
            Actions.run(new DamageIconFinish(this, boom)))
        );
    }

    Pool<Image> imagePool;

    /**
     * Shows a red Miss at scale 1, so showFloatingText applies no centring shift; this mode test
     * uses getActiveMode where showHealthChange uses getMode.
     */
    public void showMiss(float xTarget, float yTarget) {
        if (screen.getPlayScreen().shaft.getActiveMode() == ShaftController.Mode.MINE)
            showFloatingText("Miss", ColorPresets.red, xTarget, yTarget, 1f);
    }

    /**
     * Plays the chest-opening effect in the upper layer from the source's bottom-left stage
     * corner, where a 2 s building-upgrade particle starts and is recorded in particles. By what
     * the bundle holds: one chest image grows to 1.5 while dropping 30 scaled units in 0.5 s, then
     * shrinks into the storage button in 0.3 s. Three gems leave from 0.3 s, 0.25 s apart, for the
     * gem counter. Three coins and one icon per material key leave from 0.8 s for the coin counter
     * and storage button.
     */
    public void showChestRewards(com.badlogic.gdx.scenes.scene2d.Actor source, final BundleVO reward) {
        Vector2 pointFrom = source.localToStageCoordinates(new Vector2(0, 0));
        final Vector2 pointChest = source.localToStageCoordinates(new Vector2(0f, 0f));
        Vector2 pointCoin = source.localToStageCoordinates(new Vector2(0f, 0f));
        Vector2 pointChestTo = screen.getPlayScreen().render.storageButton.getTargetActor().localToStageCoordinates(new Vector2(0f, 0f));
        Vector2 pointGemTo = screen.getPlayScreen().render.gemsCounter.getIcon().localToStageCoordinates(new Vector2(0f, 0f));
        Vector2 pointCoinTo = screen.getPlayScreen().render.coinsCounter.getIcon().localToStageCoordinates(new Vector2(0f, 0f));

        // The same particle object goes to every CoinRewardFinish and MaterialRewardFinish made
        // below; the chest and gem flights only remove their own images.
        final ParticleActor emptyBuildingParticle = new ParticleActor("building-upgrade", 2f);
        particles.add(emptyBuildingParticle);
        upperEffectsContainer.addActor(emptyBuildingParticle);
        emptyBuildingParticle.setPosition(pointChest.x, pointChest.y);
        emptyBuildingParticle.start();

        // One chest image shows whatever the number of chests; it starts at scale 0, so it stays
        // unseen until it grows.
        if (reward.getChests().size > 0) {
            Image chest = new Image(screen.assets.getTextureRegion("ui-shop-basic-chest"));
            upperEffectsContainer.addActor(chest);
            chest.setPosition(pointFrom.x, pointFrom.y + ViewportHelper.scaleHeight(15f));
            chest.setOrigin(1);
            chest.setScale(0);
            chest.addAction(Actions.sequence(
                Actions.parallel(
                    Actions.scaleTo(1.5f, 1.5f, 0.5f, Interpolation.pow3),
                    Actions.moveTo(pointFrom.x, pointFrom.y - ViewportHelper.scaleHeight(15f), 0.5f, Interpolation.pow3)
                ),
                Actions.parallel(
                    Actions.scaleTo(0.5f, 0.5f, 0.3f),
                    Actions.moveTo(pointChestTo.x, pointChestTo.y, 0.3f)
                ),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        chest.remove();
                    }
                })
            ));
        }

        // Exactly three gems fly for any positive crystal count, with no amount label. Gem i waits
        // 0.3 + 0.25 × i s (0.3, 0.55 and 0.8 s) at scale 0, so it stays unseen. It then grows
        // while landing up to 100 units to either side before flying to the gem counter.
        if (reward.getCrystals() > 0) {
            for (int i = 0; i < 3; i++) {
                Image img = new Image(screen.assets.getTextureRegion("ui-main-gem-icon"));
                upperEffectsContainer.addActor(img);
                img.setPosition(pointChest.x, pointChest.y + ViewportHelper.scaleHeight(15f));
                img.setOrigin(1);
                img.setScale(0);
                img.addAction(Actions.sequence(
                    Actions.delay(0.3f),
                    Actions.delay(i * 0.25f),
                    Actions.parallel(
                        Actions.scaleTo(1.5f, 1.5f, 0.3f),
                        Actions.moveTo(pointChest.x + MathUtils.random(-100, 100), pointChest.y - ViewportHelper.scaleHeight(15f), 0.3f)
                    ),
                    Actions.parallel(
                        Actions.scaleTo(0.5f, 0.5f, 0.4f),
                        Actions.moveTo(pointGemTo.x, pointGemTo.y, 0.4f)
                    ),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            img.remove();
                        }
                    })
                ));
            }
        }

        // Also three icons for any positive coin amount, as with gems, but waiting 0.8 + 0.25 × i
        // s (0.8, 1.05, 1.3 s); CoinRewardFinish gets the image, its index i and the shared
        // particle.
        if (reward.getsCoins() > 0) {
            for (int i = 0; i < 3; i++) {
                Image img = new Image(screen.assets.getTextureRegion("ui-main-coin-icon"));
                upperEffectsContainer.addActor(img);
                img.setPosition(pointCoin.x, pointCoin.y + ViewportHelper.scaleHeight(15f));
                img.setOrigin(1);
                img.setScale(0);
                img.addAction(Actions.sequence(
                    Actions.delay(0.8f),
                    Actions.delay(i * 0.25f),
                    Actions.parallel(
                        Actions.scaleTo(1.5f, 1.5f, 0.3f),
                        Actions.moveTo(pointCoin.x + MathUtils.random(-100, 100), pointCoin.y - ViewportHelper.scaleHeight(15f), 0.3f)
                    ),
                    Actions.parallel(
                        Actions.scaleTo(0.5f, 0.5f, 0.4f),
                        Actions.moveTo(pointCoinTo.x, pointCoinTo.y, 0.4f)
                    ),
                    Actions.run(new CoinRewardFinish(this, img, i, emptyBuildingParticle))));
            }
        }

        // One icon per material key. Material icons use the coin start point and the storage target point.
        if (reward.getMaterials().size() > 0) {
            // cntr[0] numbers the keys in the map's iteration order: icon k waits 0.8 + 0.25 × k s
            // and MaterialRewardFinish gets k, so three keys leave at 0.8, 1.05 and 1.3 s,
            // alongside the coins.
            final int[] cntr = {0};
            for (String s : reward.getMaterials().keySet()) {
                final SpriteDrawable itemToAdd = UiTextureCache.getRegion(s);
                final Image img = new Image(itemToAdd);
                img.setWidth(itemToAdd.getSprite().getWidth());
                img.setHeight(itemToAdd.getSprite().getHeight());
                upperEffectsContainer.addActor(img);
                img.setPosition(pointCoin.x, pointCoin.y + ViewportHelper.scaleHeight(15f));
                img.setOrigin(1);
                img.setScale(0);
                img.addAction(Actions.sequence(
                    Actions.delay(0.8f),
                    Actions.delay(cntr[0] * 0.25f),
                    Actions.parallel(
                        Actions.scaleTo(1.5f, 1.5f, 0.3f),
                        Actions.moveTo(pointCoin.x + MathUtils.random(-100, 100), pointCoin.y - ViewportHelper.scaleHeight(15f), 0.3f)
                    ),
                    Actions.parallel(
                        Actions.scaleTo(0.5f, 0.5f, 0.4f),
                        Actions.moveTo(pointChestTo.x, pointChestTo.y, 0.4f)
                    ),
                    Actions.run(new MaterialRewardFinish(this, img, cntr[0], emptyBuildingParticle))));
                cntr[0]++;
            }
        }
    }

    /**
     * Subscribes to BLOCK_DMG and MULTIPLAYER_BLOCK_HIT through EventBus; the onEvent body is
     * empty, so these events start no effect, and effects run only when a method of this class is
     * called.
     */
    @Override
    public String[] getEvents() {
        return new String[]{"BLOCK_DMG", "MULTIPLAYER_BLOCK_HIT"};
    }

    @Override
    public void onEvent(String eventName, Object data) {

    }

    @Override
    public GameMode[] getModes() {
        return null;
    }

    /**
     * Phase callbacks for the four-argument showScreenFlash, which hands the listener, possibly
     * null, to FlashFadeInDone, FlashHoldDone and FlashFadeOutDone as each phase ends.
     */
    public interface EffectListener {
        void onStart();

        void onFinish();

        void onCancel();
    }

    /**
     * Covers the stage with a black overlay that fades in over fadeIn, holds for delay and fades
     * out over fadeOut, with a runnable after each phase, so it lasts their sum; start() gives 0.5
     * + 0.25 + 0.2 = 0.95 s. The image is 200 scaled units wider and 300 taller than the stage and
     * shifted by half of each, so it overhangs every edge by 100 and 150.
     */
    public void showScreenFlash(float fadeIn, float delay, final float fadeOut, final EffectListener listener) {
        final Image img = new Image(screen.assets.getTextureRegion("ui-bg-white"));
        img.setWidth(screen.stage.getWidth() + ViewportHelper.scaleWidth(200f));
        img.setHeight(screen.stage.getHeight() + ViewportHelper.scaleHeight(300f));
        img.setY(-ViewportHelper.scaleHeight(150f));
        img.setX(-ViewportHelper.scaleWidth(100f));
        screen.stage.addActor(img);
        // Black tints the white region; alpha is then zeroed so the overlay begins transparent and
        // fadeIn brings it to full.
        img.setColor(Color.BLACK);
        img.getColor().a = 0;
        img.addAction(Actions.sequence(
            Actions.fadeIn(fadeIn),
            Actions.run(new FlashFadeInDone(this, listener)),
            Actions.delay(delay),
            Actions.run(new FlashHoldDone(this, img, listener)),
            Actions.fadeOut(fadeOut),
            Actions.run(new FlashFadeOutDone(this, img, listener))
        ));
    }


    /**
     * Same as the special effects' spawnDebris(x, y, intensity, duration): a light flash at a
     * stage position, under the name the location jump listeners use when the jump starts.
     */
    public void showScreenFlash(float x, float y, float intensity, float duration) {
        screen.flash.spawnDebris(x, y, intensity, duration);
    }

    public void showScreenFlash(float fadeIn, float delay, final float fadeOut) {
        showScreenFlash(fadeIn, delay, fadeOut, null);
    }

    /** Same as showScreenFlash(fadeIn, delay, fadeOut), under the name the iron expedition's movie uses. */
    public void applyEffect(float fadeIn, float delay, float fadeOut) {
        showScreenFlash(fadeIn, delay, fadeOut);
    }

    /**
     * Unlike the chest reward particle, this one goes into the container the caller passes, at x,
     * y in that container's space; it is recorded in particles, started with the given duration
     * and returned to the caller.
     */
    public ParticleActor spawnChestParticle(CompositeActor target, float x, float y, float duration) {
        ParticleActor particle = new ParticleActor("chestparticle", duration);
        particles.add(particle);
        target.addActor(particle);
        particle.setPosition(x, y);
        particle.start();
        return particle;
    }

    /** Same as the stage's createActor: a fresh actor from the scene project's library item. */
    public CompositeActor createActor(String name) {
        return screen.stage.createActor(name);
    }

    /** Takes every running effect off the screen (both effect containers). */
    public void clear() {
        // Only children of the two layers go, and removed actors no longer act, so their final
        // runnables don't run. Flights from showCoinReward, showGemReward, showMaterialReward and
        // showImageFly, and flashes, are on the stage itself and keep running. The particles
        // record is left as it is.
        effectsContainer.clearChildren();
        upperEffectsContainer.clearChildren();
    }

    /** Same as clear, under the name the intro movie uses before its closing flash. */
    public void reset() {
        clear();
    }

    /** The flash of a jump between locations (showScreenFlash 0.5, 0.25, 0.2): it closes the intro movie. */
    public void start() {
        showScreenFlash(0.5f, 0.25f, 0.2f);
    }

    /** The particles this layer has put on the stage, which the full-screen dialogs clear and restart. */
    public final UiParticles particles = new UiParticles();

    /**
     * How bright the scene behind the dialogs is drawn (the post process's brightness): 1 in full,
     * 0.5 while an animated dialog is open.
     */
    public void setDimAmount(float amount) {
        screen.renderer.brightness = amount;
    }

    /** How much the scene behind the dialogs is blurred; no blur below 0. */
    public void setBlurAmount(float amount) {
        screen.renderer.blurAmount = Math.max(0f, amount);
    }

    /** Same as showCoinReward: the coins fly from the reward image to the coin counter. */
    public void collectReward(Image source, int coinCount) {
        showCoinReward(source, coinCount);
    }

    /** Same as showImageFly: the reward image flies to the warehouse button. */
    public void collectReward(Image source) {
        showImageFly(source);
    }
}
