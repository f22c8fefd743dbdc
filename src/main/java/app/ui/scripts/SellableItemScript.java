/*
 * Fills a sellable item row from a SellableVO. init sets the upper-cased material title, the price
 * on the buy button and a BuyClickListener2. It also scales the material image, and the result
 * image when resultId is not empty, to a common height. act runs tryPurchase every frame, which
 * tints the buy button red while the player cannot afford the price and clears the tint otherwise.
 */
package app.ui.scripts;

import app.core.EventBus;
import app.util.ActorTint;
import app.util.UiTextureCache;
import app.util.ViewportHelper;
import com.gartevik.demolisher.data.vo.PriceVO;
import com.gartevik.demolisher.data.vo.SellableVO;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scripts.IActorScript;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

public class SellableItemScript implements IActorScript {

    SellableVO sellable;
    private String resultId;
    /**
     * Set in init and read each frame by tryPurchase; it stays 0 until init runs.
     */
    int price;
    private CompositeActor buyButton;

    public SellableItemScript(SellableVO sellable, String resultId) {
        this.sellable = sellable;
        this.resultId = resultId;
    }

    @Override
    public void act(float delta) {
        tryPurchase();
    }

    @Override
    public void init(CompositeActor item) {
        Label materialNameLabel = (Label) item.getItem("materialName");
        // The sellable's name must be a key of the materials data, because getTitle is called
        // directly on the lookup's result.
        String matName = EventBus.getGame().data.materials.get(sellable.getName()).getTitle().toUpperCase();
        materialNameLabel.setText(matName);

        CompositeActor view = (CompositeActor) item.getItem("learnView");
        buyButton = (CompositeActor) view.getItem("buyBtn");
        buyButton.addScript(new LearnButtonScript());

        Label priceLbl = (Label) buyButton.getItem("price");

        price = sellable.getPrice();
        priceLbl.setText(Integer.toString(price));

        buyButton.addListener(new BuyClickListener2(this));

        Image dependencyImg = (Image) view.getItem("img");
        SpriteDrawable sizedItem = UiTextureCache.getRegion(sellable.getName());
        // A missing cache entry leaves the image as it is laid out in the scene.
        if (sizedItem != null) {
            dependencyImg.setDrawable(sizedItem);
            float newHeight = ViewportHelper.scaleHeight(55f);
            // The scale keeps the aspect ratio at a 55-unit height; for example, a sprite 80 wide
            // and 110 high, with scaleHeight(55) giving 55, becomes 40 wide.
            float scl = newHeight / sizedItem.getSprite().getHeight();
            float newWidth = sizedItem.getSprite().getWidth() * scl;

            dependencyImg.setWidth(newWidth);
            dependencyImg.setHeight(newHeight);
            // Centres the image vertically within the item's height.
            dependencyImg.setY((item.getHeight() / 2) - dependencyImg.getHeight() / 2);
        }

        // An empty resultId skips the result image and leaves the view's own image unchanged.
        if (!resultId.equals("")) {
            Image completedImg = (Image) view.getItem("resultImg");
            SpriteDrawable doneItem = UiTextureCache.getRegion(resultId);
            if (doneItem != null) {
                completedImg.setDrawable(doneItem);
                float newHeight = ViewportHelper.scaleHeight(55f);
                float scl = newHeight / doneItem.getSprite().getHeight();
                float newWidth = doneItem.getSprite().getWidth() * scl;

                completedImg.setWidth(newWidth);
                completedImg.setHeight(newHeight);
                completedImg.setY((item.getHeight() / 2) - completedImg.getHeight() / 2);
            }
        }
    }

    private void tryPurchase() {
        if (EventBus.getGame().player.canAfford(new PriceVO(price))) {
            ActorTint.resetTint(buyButton);
        } else {
            ActorTint.tintRed(buyButton);
        }
    }

    @Override
    public void dispose() {

    }
}
