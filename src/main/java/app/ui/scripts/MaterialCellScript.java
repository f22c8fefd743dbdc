/*
 * Actor script for one material cell. The constructor stores the material id, a count and a
 * selection callback, and registers the script on EventBus. init finds the cell's child items and
 * fills them from the material's MaterialVO: title, count, icon, and a background and frame for
 * craft-tagged materials. A MaterialClickListener on the cell uses the stored count and callback
 * on click, and a NotifBadge on the notif item can mark the cell as new. After that, events keep
 * the count label current and hide the glow when a tooltip closes.
 */
package app.ui.scripts;

import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.game.GameScreen;
import app.util.ActorTint;
import app.util.MessageParams;
import app.util.UiTextureCache;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.gartevik.demolisher.data.vo.MaterialVO;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scripts.IActorScript;

public class MaterialCellScript implements IActorScript, EventListener {

    /**
     * Key into gameData.materials and into the player's material counts; it is also the value that
     * onSelect receives.
     */
    final String materialId;
    /**
     * Amount fixed at construction. MaterialClickListener reads it on click, while getCount and
     * the count label use the player's stored count instead.
     */
    int count;
    private CompositeActor actor;
    private com.badlogic.gdx.scenes.scene2d.ui.Label nameLabel;
    private com.badlogic.gdx.scenes.scene2d.ui.Label countLabel;
    private com.badlogic.gdx.scenes.scene2d.ui.Image glowImage;
    private com.badlogic.gdx.scenes.scene2d.ui.Image bgImage;
    private com.badlogic.gdx.scenes.scene2d.ui.Image iconImage;
    private com.badlogic.gdx.scenes.scene2d.ui.Image frameImage;
    private CompositeActor disabledOverlay;
    private final GameScreen game;
    /**
     * May be null; MaterialClickListener then skips the selection call.
     */
    ItemSelectListener listener;
    NotifBadge notification;

    public MaterialCellScript(GameScreen game, String id, int count, ItemSelectListener callback) {
        this.game = game;
        this.materialId = id;
        this.count = count;
        this.listener = callback;
        EventBus.addListener(this);
    }

    /**
     * Needs init to have run, since both the overlay and the glow are found there.
     */
    public void showDisabled() {
        this.disabledOverlay.setVisible(true);
        this.setGlowVisible(false);
    }

    /**
     * Reads the live count from player data, so the result can differ from the count field after
     * resources change.
     */
    public int getCount() {
        return this.game.playerData.getMaterialCount(this.materialId);
    }

    public CompositeActor getActor() {
        return actor;
    }

    @Override
    public void init(CompositeActor actor) {
        this.actor = actor;
        this.disabledOverlay = (CompositeActor) actor.getItem("disabled");
        // The overlay is tinted red once here and stays hidden until showDisabled.
        ActorTint.tintRed(disabledOverlay);
        this.disabledOverlay.setVisible(false);

        // The material id must exist in gameData.materials, since every apply step below reads
        // from this value.
        MaterialVO mat = game.gameData.materials.get(materialId);

        this.nameLabel = (com.badlogic.gdx.scenes.scene2d.ui.Label) actor.getItem("name");
        this.countLabel = (com.badlogic.gdx.scenes.scene2d.ui.Label) actor.getItem("countLbl");
        this.bgImage = (com.badlogic.gdx.scenes.scene2d.ui.Image) (((CompositeActor) actor.getItem("materialContainer"))
                .getItem("bg"));
        this.iconImage = (com.badlogic.gdx.scenes.scene2d.ui.Image) (((CompositeActor) actor.getItem("materialContainer"))
                .getItem("img"));
        this.frameImage = (com.badlogic.gdx.scenes.scene2d.ui.Image) (((CompositeActor) actor.getItem("materialContainer"))
                .getItem("fr"));
        this.glowImage = (com.badlogic.gdx.scenes.scene2d.ui.Image) actor.getItem("glow");
        this.glowImage.setVisible(false);
        this.nameLabel.setY(80f);

        // applyTitle also fills the count label, so the count is set during init.
        applyTitle(mat);
        applyIcon(mat);
        applyBackground(mat);
        applyFrame(mat);

        this.actor.addListener(new MaterialClickListener(this));
        this.notification = new NotifBadge();
        this.notification.init(actor.getItem("notif", CompositeActor.class));
    }

    private void applyBackground(MaterialVO item) {
        String bgName = "";
        // Only materials tagged craft get a background, and the bg image is hidden for all others.
        // The false argument makes the tag lookup compare by equals rather than identity.
        if (item.getTags().contains("craft", false)) {
            bgName = "ui-warehouse-craftable-bg";
        }
        if (!bgName.equals("")) {
            TextureRegion bgRegion =
                    this.game.assets.getTextureRegion(bgName);
            this.bgImage.setDrawable(new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(bgRegion));
            // The image is sized to the region's own pixel size.
            this.bgImage.setWidth(bgRegion.getRegionWidth());
            this.bgImage.setHeight(bgRegion.getRegionHeight());
            this.bgImage.setVisible(true);
        } else this.bgImage.setVisible(false);
    }

    private void applyFrame(MaterialVO item) {
        String frName = "";
        // Same rule as the background: only craft-tagged materials show the fr frame.
        if (item.getTags().contains("craft", false)) {
            frName = "ui-warehouse-craftable-fr";
        }
        if (!frName.equals("")) {
            TextureRegion frRegion =
                    this.game.assets.getTextureRegion(frName);
            this.frameImage.setDrawable(new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(frRegion));
            this.frameImage.setWidth(frRegion.getRegionWidth());
            this.frameImage.setHeight(frRegion.getRegionHeight());
            this.frameImage.setVisible(true);
        } else this.frameImage.setVisible(false);
    }

    private void applyIcon(MaterialVO item) {
        String texName = item.getName();
        // The icon is looked up under the material's name, with gold as the fallback. If neither
        // exists, the icon keeps the drawable it has in the scene.
        com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable texRegion =
                UiTextureCache.getRegion(texName, true);
        if (texRegion == null) {
            texRegion = UiTextureCache.getRegion("gold", true);
        }
        if (texRegion != null) {
            this.iconImage.setDrawable(texRegion);
            // The image takes the sprite's size, so icons of different sizes keep their own
            // dimensions.
            this.iconImage.setWidth(texRegion.getSprite().getWidth());
            this.iconImage.setHeight(texRegion.getSprite().getHeight());
        }
    }

    private void applyTitle(MaterialVO item) {
      String title = item.getTitle().toUpperCase(game.assets.getLocale());
        // Long titles get a smaller font and are wrapped at the first space.
        if (title.length() >= 10) {
            this.nameLabel.getStyle().font =
                    EventBus.getGame().assets.getBitmapFont("Agency FB", 40);
            this.nameLabel.setFontScale(0.9f);
            if (title.contains(" ")) {
                title = title.replaceFirst(" ", "\n");
            }
        } else {
            this.nameLabel.setFontScale(1f);
        }
        this.nameLabel.setText("" + title);
        // A line wider than the name's place ("PUMPKIN TORCH") is scaled to it, clear of the selection marker.
        this.nameLabel.setFontScale(Math.min(this.nameLabel.getFontScaleX(), this.nameLabel.getWidth() / new com.badlogic.gdx.graphics.g2d.GlyphLayout(this.nameLabel.getStyle().font, title).width));
        // The count is read from player data by the material's name, not from the count field.
        this.countLabel.setText("" +
                game.playerData.getMaterialCount(item.getName()));
    }

    @Override
    public void onEvent(String event, Object payload) {
        // Any tooltip closing hides this cell's glow.
        if (event.equals("HIDE_TOOLTIP")) {
            this.glowImage.setVisible(false);
        } else if (event.equals("RESOURCE_AMOUNT_CHANGED")) {
            MessageParams params = (MessageParams) payload;
            // Changes to other materials are ignored. The label shows the new stored count, not
            // the amount carried in the message.
            if (this.materialId.equals(params.get("item_id"))) {
                this.countLabel.setText("" +
                        game.playerData.getMaterialCount(params.get("item_id")));
            }
        }
    }

    @Override
    public String[] getEvents() {
        return new String[] {"HIDE_TOOLTIP", "RESOURCE_AMOUNT_CHANGED"};
    }

    /**
     * true sets the badge text to new; false sets it to 0.
     */
    public void setNotification(boolean state) {
        if (state) this.notification.setText("new");
        else this.notification.setText("0");
    }

    @Override
    public GameMode[] getModes() {
        return new GameMode[] {GameMode.GAME};
    }

    public void setGlowVisible(boolean val) {
        this.glowImage.setVisible(val);
    }

    @Override
    public void act(float delta) {
    }

    @Override
    public void dispose() {
    }

    /**
     * Callback given the material id of the cell that was clicked.
     */
    public interface ItemSelectListener {
        void onSelect(String materialId);
    }
}
