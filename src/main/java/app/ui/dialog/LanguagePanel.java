/*
 * Lets the player pick a game language from a vertically scrolling two-column list of language
 * buttons, with an OK button. init builds the table inside a scroll pane sized to the container
 * and attaches the OK listener. show2 rebuilds the list on every call from the game's language
 * codes and marks the stored language as selected. LanguageItemClickListener then moves the
 * selection as buttons are clicked, through the shared selectedItem field.
 */
package app.ui.dialog;

import app.model.GameProgress;
import app.ui.scripts.LanguageButton;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import game.dialog.manager.DialogManager;

public class LanguagePanel extends BaseDialog {
    public Table table;
    public CompositeActor okButton;
    public ScrollPane scrollPane;
    /**
     * Starts null; show2 sets it to the entry matching the stored language code, and clicks
     * replace it.
     */
    LanguageButton selectedItem = null;

    public LanguagePanel(DialogManager dialogManager, CompositeActor closeBtn) {
        super(dialogManager, closeBtn);
    }

    @Override
    public void init(CompositeActor actor) {
        super.init(actor);
        table = new Table();
        table.top();
        scrollPane = new ScrollPane(table);
        // Only vertical scrolling stays enabled, so the two-column table never scrolls sideways.
        scrollPane.setScrollingDisabled(true, false);

        CompositeActor cont = (CompositeActor) this.actor.getItem("container");
        cont.addActor(scrollPane);
        scrollPane.setSize(cont.getWidth(), cont.getHeight());

        okButton = (CompositeActor) this.actor.getItem("okBtn");
        okButton.addListener(new LanguageButtonListener(this));

        for (int i = 0; i < (getGame()).gameData.languageCodes.size; i++) {
            CompositeActor item = getGame().actorFactory.createActor("languageItem");
            Image im = (Image) item.getItem("flag");
            im.setVisible(false);
            System.out.println(im.getName() + "asd");
        }

    }

    @Override
    public void show2() {
        // Clearing first keeps entries from piling up across repeated shows.
        table.clear();
        super.show2();
        for (int i = 0; i < (getGame()).gameData.languageCodes.size; i++) {

            CompositeActor item = getGame().actorFactory.createActor("languageItem");
            LanguageButton controller = new LanguageButton(item, (getGame()).gameData.languages.get((getGame()).gameData.languageCodes.get(i)));
            item.addListener(new LanguageItemClickListener(this, controller));
            // If no code matches, selectedItem keeps whatever value it had before.
            if (GameProgress.getLanguageCode().equals((getGame()).gameData.languageCodes.get(i))) {
                controller.select();
                selectedItem = controller;
            } else {
                controller.deselect();
            }

            table.add(item);
            // A row break after each odd index gives two columns: indices 0 and 1, then 2 and 3.
            if (i % 2 != 0) {
                table.row();
            }
        }

    }


}
