/*
 * Drives one material row in a resource request list. init finds the row's child items, hides the
 * disabled overlay, notification and glow, then fills the title, icon, craftable background and
 * frame, and count from the material data. Clicking the row hands the material to the owning
 * ResourceRequestScript and the request dialog through MaterialRowClickListener, which reads this
 * script's package-level fields. setGlowVisible lets other code highlight the row once init has
 * run.
 */
package app.guild.ui;

import app.core.EventBus;
import app.game.GameScreen;
import app.util.ActorTint;
import app.util.ImageActorUtils;
import app.util.UiTextureCache;
import com.gartevik.demolisher.data.vo.MaterialVO;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scripts.IActorScript;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class MaterialRowScript implements IActorScript {
    CompositeActor rowActor;
    private CompositeActor disabledOverlay;
    final GameScreen game;
    ResourceRequestScript owner;
    final String materialId;
    private Label nameLabel;
    private Label countLabel;
    /**
     * Amount given by the creator; init shows it, and a click copies it into the request dialog.
     */
    public int count;
    private Image craftableBg;
    private Image craftableFrame;
    private Image materialIcon;
    private Image glow;

    public MaterialRowScript(GameScreen game, String materialId, ResourceRequestScript owner, int count) {
        this.game = game;
        this.materialId = materialId;
        this.owner = owner;
        this.count = count;
    }

    @Override
    public void init(CompositeActor actor) {
        rowActor = actor;
        disabledOverlay = (CompositeActor) actor.getItem("disabled");
        // The disabled overlay is tinted red and then hidden; nothing in this class shows it
        // again.
        ActorTint.tintRed(disabledOverlay);
        disabledOverlay.setVisible(false);
        // materialId must exist in the materials data, because every apply step below uses the
        // result.
        MaterialVO material = game.data.materials.get(materialId);

        nameLabel = (Label) actor.getItem("name");
        countLabel = (Label) actor.getItem("countLbl");
        ((CompositeActor) actor.getItem("notif")).setVisible(false);

        craftableBg = (Image) ((CompositeActor) actor.getItem("materialContainer")).getItem("bg");

        materialIcon = (Image) ((CompositeActor) actor.getItem("materialContainer")).getItem("img");
        craftableFrame = (Image) ((CompositeActor) actor.getItem("materialContainer")).getItem("fr");

        glow = (Image) actor.getItem("glow");
        glow.setVisible(false);
        applyTitleAndCount(material);
        applyIcon(material);
        applyCraftableBg(material);
        applyCraftableFrame(material);
        // This overwrites the player's stored amount written by applyTitleAndCount, so the row
        // shows the count given to the constructor.
        countLabel.setText(count + "");
        rowActor.addListener(new MaterialRowClickListener(this));
    }

    /**
     * Shows the craftable background, sized to its texture region, only for materials tagged
     * "craft"; other rows hide it. The empty region name only marks that the tag was absent.
     */
    private void applyCraftableBg(MaterialVO material) {
        String regionName = "";
        if (material.getTags().contains("craft", false)) {
            regionName = "ui-warehouse-craftable-bg";
        }
        if (!regionName.equals("")) {
            com.badlogic.gdx.graphics.g2d.TextureRegion region = game.assets.getTextureRegion(regionName);
            craftableBg.setDrawable(
                    new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(region));
            craftableBg.setWidth(region.getRegionWidth());
            craftableBg.setHeight(region.getRegionHeight());
            craftableBg.setVisible(true);
        } else {
            craftableBg.setVisible(false);
        }
    }

    /**
     * Same rule as applyCraftableBg, using the frame region and the frame image.
     */
    private void applyCraftableFrame(MaterialVO material) {
        String regionName = "";
        if (material.getTags().contains("craft", false)) {
            regionName = "ui-warehouse-craftable-fr";
        }
        if (!regionName.equals("")) {
            com.badlogic.gdx.graphics.g2d.TextureRegion region = game.assets.getTextureRegion(regionName);
            craftableFrame.setDrawable(
                    new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(region));
            craftableFrame.setWidth(region.getRegionWidth());
            craftableFrame.setHeight(region.getRegionHeight());
            craftableFrame.setVisible(true);
        } else {
            craftableFrame.setVisible(false);
        }
    }

    /**
     * Uses the material's own region and falls back to the region named "gold". When neither
     * loads, the image keeps whatever it had.
     */
    private void applyIcon(MaterialVO material) {
        com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable item = UiTextureCache.getRegion(material.getName(), true);
        if (item == null) {
            item = UiTextureCache.getRegion("gold", true);
        }
        if (item != null) {
            ImageActorUtils.applyItem(materialIcon, item);
        }
    }

    /**
     * Titles of ten or more characters switch to the Agency FB size 40 font at 0.9 scale and break
     * at their first space, so "IRON INGOTS" (11 characters) becomes two lines. Shorter titles
     * reset the scale to 1.
     */
    private void applyTitleAndCount(MaterialVO material) {
        String materialTitle = material.getTitle().toUpperCase(game.assets.getLocale());
        if (materialTitle.length() >= 10) {
            nameLabel.getStyle().font =
                    EventBus.getGame().assets.getBitmapFont("Agency FB", 40);
            nameLabel.setFontScale(0.9f);
            if (materialTitle.contains(" ")) {
                materialTitle = materialTitle.replaceFirst(" ", "\n");
            }
        } else {
            nameLabel.setFontScale(1f);
        }

        nameLabel.setText(materialTitle + "");
        countLabel.setText(game.player.getMaterialAmount(material.getName()) + "");
    }

    @Override
    public void act(float delta) {

    }

    @Override
    public void dispose() {

    }

    public CompositeActor getActor() {
        return rowActor;
    }

    public String getMaterialId() {
        return materialId;
    }

    /**
     * glow is found in init, so this must not be called before init.
     */
    public void setGlowVisible(boolean visible) {
        glow.setVisible(visible);
    }
}
