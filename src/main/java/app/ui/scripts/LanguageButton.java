/*
 * Wraps one composite actor as an entry in a language list for one LanguagesVO. The constructor
 * builds the view at once: it hides the flag image, puts the language's text art into the "lang"
 * image sized to that art, and shows the check mark and highlight background only when the saved
 * language code matches this entry. select and deselect later switch that same pair on and off.
 */
package app.ui.scripts;

import app.core.EventBus;
import app.model.GameProgress;
import com.gartevik.demolisher.data.vo.LanguagesVO;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class LanguageButton {
    private Image checkIcon;
    private final CompositeActor rootActor;
    private final LanguagesVO languageData;
    private Image background;
    /**
     * Read once from getId() in the constructor; getLanguageId and getLanguage both return it.
     */
    private String languageId;

    public LanguageButton(CompositeActor rootActor, LanguagesVO languageData) {
        this.rootActor = rootActor;
        this.languageData = languageData;
        languageId = languageData.getId();
        setupView();
    }

    private void setupView() {
        checkIcon = (Image) rootActor.getItem("check");
        background = (Image) rootActor.getItem("bg");

        Image flag = (Image) rootActor.getItem("flag");
        flag.setVisible(false);

        Image text = (Image) rootActor.getItem("lang");
        // A new TextureRegion copies the asset's region, and the image is sized to its pixel width
        // and height so the text art is drawn unscaled.
        TextureRegion textRegion = new TextureRegion(EventBus.getGame().assets.getTextureRegion(languageData.getTextRegion()));
        text.setWidth(textRegion.getRegionWidth());
        text.setHeight(textRegion.getRegionHeight());
        text.setDrawable(new TextureRegionDrawable(textRegion));

        // The start state follows the saved language code: a match with this entry's id shows
        // check and background, anything else hides both.
        if (GameProgress.getLanguageCode().equals(languageData.id)) {
            checkIcon.setVisible(true);
            background.setVisible(true);
        } else {
            checkIcon.setVisible(false);
            background.setVisible(false);
        }
    }

    public String getLanguageId() {
        return languageId;
    }

    public void select() {
        checkIcon.setVisible(true);
        background.setVisible(true);
    }

    public void deselect() {
        checkIcon.setVisible(false);
        background.setVisible(false);
    }

    /** Same as getLanguageId: the language code saved when the player picks this button. */
    public String getLanguage() {
        return getLanguageId();
    }
}
