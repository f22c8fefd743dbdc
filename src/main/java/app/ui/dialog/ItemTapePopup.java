/*
 * Shows an item's lore card when a "GET_REAL_ITEM" event names a showable material that has a
 * matching tape. showItem sets the picture, splits the tape text between two wrapping labels,
 * sizes the background to fit them and the OK button, and fills in the title. init must run before
 * any show, since it resolves every label and image and binds the OK and close buttons.
 */
package app.ui.dialog;

import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.ui.scripts.LearnButtonScript;
import app.util.ImageActorUtils;
import app.util.MessageParams;
import app.util.UiTextureCache;
import com.gartevik.demolisher.data.vo.MaterialVO;
import com.gartevik.demolisher.data.vo.TapeData;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import app.util.ViewportHelper;
import game.dialog.manager.DialogManager;

import java.util.HashMap;
import java.util.regex.Pattern;

public class ItemTapePopup extends BaseDialog implements EventListener {
    private Label titleText, bodyText;
    private CompositeActor closeButton;
    private CompositeActor okButton;
    private CompositeActor titleItem;
    private CompositeActor imageContainer;
    private Image background;
    private Image itemImage;
    private Label titleLabel6;

    private HashMap<String, TapeData> tapeData;

    public ItemTapePopup(DialogManager dialogManager, CompositeActor actor) {
        super(dialogManager, actor);
        // Registers for events at construction and keeps the game's tape table for onEvent.
        EventBus.addListener(this);
        tapeData = EventBus.getGame().gameData.tapes;
    }

    /**
     * Returns the words that fit in the first label and puts the rest into bodyText; e.g. for "a
     * bb ccc", if adding "ccc" makes the label too tall, the first label keeps "a bb " and
     * bodyText gets "ccc".
     */
    private String wrapText(String text) {
        String[] words = text.split(Pattern.quote(" "));
        String drawText = "";
        String previousText = drawText;
        // Fill the first label word by word until it is taller than the image; the overflowing word is dropped
        for (int i = 0; i < words.length; i++) {
            previousText = drawText;
            drawText += words[i] + " ";
            titleText.clear();
            titleText.setText(drawText);
            // The limit is the picture's preferred height plus 70, so the first label grows no
            // taller than that.
            if (titleText.getPrefHeight() >= itemImage.getPrefHeight() + 70) {
                // After the break the label still shows the overflowing attempt; showItem sets it
                // back to the returned text.
                drawText = previousText;
                break;
            }
        }

        // The remaining text goes into the second label
        if (drawText.length() < text.length()) {
            String secondText = text.substring(drawText.length(), text.length());
            bodyText.setText(secondText);
        } else {
            bodyText.setText("");
        }

        layoutBackground();
        return drawText;
    }

    private void layoutBackground() {
        // Must run after both labels hold their text, since their preferred heights, the button
        // height and 55 more give the height.
        background.setHeight(bodyText.getPrefHeight() + titleText.getPrefHeight() + okButton.getHeight() + 55);
        // Hangs the background under the title item, overlapping it by 5 scaled units, and puts
        // the OK button at its bottom edge.
        background.setY(titleItem.getY() - background.getHeight() + ViewportHelper.scaleHeight(5));
        okButton.setY(background.getY());
    }

    public void showItem(String itemName, String text, String title) {
        super.show2();
        // This one name is taken from the game atlas; any other name goes through UiTextureCache.
        if (itemName.equals("ui-wisdom-boss-art")) {
            itemImage.setDrawable(new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(EventBus.getGame().atlas.getTextureRegion(itemName)));
        } else {
            ImageActorUtils.applyItem(itemImage, UiTextureCache.getRegion(itemName));
        }

        String drawText = wrapText(text);
        // Resets the first label, which wrapText can leave holding the word that did not fit.
        titleText.setText(drawText);
        titleLabel6.setText(title);
    }

    @Override
    public String[] getEvents() {
        return new String[]{"GET_REAL_ITEM"};
    }

    @Override
    public GameMode[] getModes() {
        return new GameMode[0];
    }

    @Override
    public void init(CompositeActor actor) {
        super.init(actor);
        titleText = (Label) actor.getItem("text");
        bodyText = (Label) actor.getItem("text2");
        titleItem = (CompositeActor) actor.getItem("titleItem");
        titleLabel6 = (Label) titleItem.getItem("title");
        imageContainer = (CompositeActor) actor.getItem("imgCont");
        itemImage = (Image) imageContainer.getItem("img");
        background = (Image) actor.getItem("bg");
        titleLabel6.setWrap(true);
        titleText.setWrap(true);
        bodyText.setWrap(true);

        Gdx.app.log("_____>", " " + titleText.getPrefHeight() + "-->" + titleText.getHeight());

        okButton = (CompositeActor) actor.getItem("okBtn");
        okButton.addScript(new LearnButtonScript());
        okButton.addListener(new ReturnButtonListener(this));

        closeButton = (CompositeActor) titleItem.getItem("closeBtn");
        closeButton.addScript(new LearnButtonScript());
        closeButton.addListener(new ItemCloseListener(this));
    }

    @Override
    public void onEvent(String eventName, Object payload) {
        if (eventName.equals("GET_REAL_ITEM")) {
            MessageParams params = (MessageParams) payload;
            if (params != null) {
                // The event's item_id is looked up in the game's materials table.
                MaterialVO data = EventBus.getGame().gameData.materials.get(params.get("item_id"));

                // Only materials tagged "showable" get a card; the tape is the one whose id is the
                // material name plus "-tape", and the first match wins.
                if (data.getTags().contains("showable", false)) {
                    for (String key : tapeData.keySet()) {
                        TapeData dt = tapeData.get(key);
                        if (dt.id.equals(data.getName() + "-tape")) {
                            String name = data.getName();
                            // The stone of strength tape shows the atlas art instead of the
                            // material's icon.
                            if (dt.id.equals("stone-of-strength-tape")) {
                                name = "ui-wisdom-boss-art";
                            }
                            showItem(name, dt.text, dt.title);
                            break;
                        }
                    }
                }
            }
        }
    }

    /** Same as showItem(itemName, text, title). */
    public void show(String itemName, String text, String title) {
        showItem(itemName, text, title);
    }
}
