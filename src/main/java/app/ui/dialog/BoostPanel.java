/*
 * Shows the boost offer for one building: a title built from the building name, the boost
 * description, and a buy button with the boost price next to a crystal icon. init looks up the
 * child actors and attaches a BoostBuyClickListener, so it must run before show. show stores the
 * price and the completion callback in package-private fields, and the listener reads them when
 * the button is clicked.
 */
package app.ui.dialog;

import app.core.EventBus;
import app.game.GameScreen;
import app.util.ViewportHelper;
import com.gartevik.demolisher.data.vo.BoostVO;
import com.gartevik.demolisher.data.vo.BuildingBluePrintVO;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import game.dialog.manager.DialogManager;
import com.badlogic.gdx.utils.Align;

public class BoostPanel extends BaseDialog {
    private Label titleLabel;
    private Label descriptionLabel;
    private Label buyLabel;
    private BoostVO boost;
    private CompositeActor buyButton;
    private Image icon;
    /**
     * Package-private so BoostBuyClickListener and OpenShopCallback can read them; both are
     * replaced on each show call.
     */
    int price;
    Callback callback;

    /**
     * Run by the buy listener only when the player holds enough crystals, before they are spent.
     */
    public interface Callback {
        void onComplete();
    }

    public BoostPanel(DialogManager dialogManager, CompositeActor closeBtn) {
        super(dialogManager, closeBtn);
    }

    @Override
    public void init(CompositeActor actor) {
        super.init(actor);
        GameScreen gameScreen = EventBus.getGame();

        this.titleLabel = (Label) actor.getItem("titleLbl");
        this.descriptionLabel = (Label) actor.getItem("description");
        this.descriptionLabel.setWrap(true);

        this.buyButton = (CompositeActor) actor.getItem("setBtn");
        this.icon = (Image) buyButton.getItem("icon");
        this.buyLabel = (Label) buyButton.getItem("text");
        buyButton.addListener(new BoostBuyClickListener(this, gameScreen));

    }

    public void show(final BuildingBluePrintVO buildingData, final Callback callback) {
        super.show2();

        this.callback = callback;

        // The title is uppercased with the game's current locale, so that locale's casing rules
        // apply.
        this.titleLabel.setText((buildingData.name + " " + EventBus.translate("$O2D_LBL_BOOST")).toUpperCase(EventBus.getGame().localizer.getLocale()));

        this.boost = buildingData.boost;
        this.descriptionLabel.setText(boost.getDescription());

        this.price = this.boost.getBoostPrice();
        this.buyLabel.setText("" + Integer.toString(price));
        this.buyLabel.layout();
        // Measure the price text so it can be centered together with the icon
        float fullWidth = new com.badlogic.gdx.graphics.g2d.BitmapFontCache(this.buyLabel.getStyle().font).setText(this.buyLabel.getText(), com.badlogic.gdx.Gdx.graphics.getWidth() / 2, com.badlogic.gdx.Gdx.graphics.getHeight() / 2, 50, Align.left, false).width;
        // Shifting right by half the scaled icon width centres text and icon together; e.g. button
        // 200, text 40, icon 30 at scale 1 gives x = 100 - 20 + 15 = 95.
        this.buyLabel.setX(this.buyButton.getWidth() / 2 - fullWidth / 2 + (icon.getWidth() * icon.getScaleX()) / 2);

        // The icon goes left of the text with a scaled 5-unit gap; in the example above it starts
        // at 65 minus that gap.
        icon.setX(buyLabel.getX() - (icon.getWidth() * icon.getScaleX()) - ViewportHelper.scaleWidth(5));


        screen.showDimmer();
        screen.hideDimmer();
    }
}
