/*
 * Full-screen dialog base with an optional header row holding a back button, level name, cash and
 * crystal counters. init sizes the root and background to the layout, tiles a pattern into
 * repeatableContainer when present, and adds a fill-parent content table; when showHeader is set
 * the header goes into that table first, ahead of any content a subclass adds. Showing closes the
 * screen and restarts its particles, hiding clears them, and the back button plays a click and
 * hides the dialog.
 */
package app.ui.dialog;

import game.dialog.manager.DialogManager;
import app.ui.scripts.CashLabelScript;
import app.ui.scripts.CrystalCounterScript;
import app.ui.scripts.LearnButtonScript;
import app.ui.scripts.LevelNameScript;
import app.effect.WrapperActor;
import app.util.ActorAligner;
import app.util.ActorTint;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

public class HeaderDialog extends BaseDialog {

    public CompositeActor rootActor;
    public CompositeActor backButton;
    public com.badlogic.gdx.scenes.scene2d.ui.Image background;
    public com.badlogic.gdx.scenes.scene2d.ui.Table contentTable;
    /**
     * Read only in init, so changing it afterwards does not add or remove the header.
     */
    protected boolean showHeader;
    private CompositeActor repeatableContainer;

    public HeaderDialog(DialogManager dialogManager, CompositeActor dialog, boolean showHeader) {
        super(dialogManager, dialog);
        this.showHeader = showHeader;
        // Turns off BaseDialog's animated flag for every header dialog.
        animated = false;
    }

    /**
     * The hook a dialog overrides to rebuild its content when it opens (the quests' and the
     * beacon's lists; the warehouse's title). The header row itself is built once, by init.
     */
    protected void buildHeader() {
    }

    /**
     * Needs contentTable, so it runs only from init after the table exists. Each box is aligned
     * against the screen root, and the header is stretched to the root's width.
     */
    private void createHeader() {
        CompositeActor headerActor = getGame().layout.createActor("dialogHeader");
        headerActor.setWidth(this.screen.root.getWidth());

        this.backButton = (CompositeActor) headerActor.getItem("backBtn");
        backButton.addScript(new LearnButtonScript());
        ActorAligner.alignActor(backButton, this.screen.root);
        // Origin 1 is Align.center in libGDX, so the button scales or rotates about its middle.
        backButton.setOrigin(1);
        backButton.addListener(new BackButtonListener(this));

        CompositeActor levelNameBox = (CompositeActor) headerActor.getItem("levelBox");
        ActorAligner.alignActor(levelNameBox, this.screen.root);
        levelNameBox.addScript(new LevelNameScript());

        CompositeActor cashBox = (CompositeActor) headerActor.getItem("cashBox");
        cashBox.addScript(new CashLabelScript(getGame()));
        ActorAligner.alignActor(cashBox, this.screen.root);

        CompositeActor crystalsBox = (CompositeActor) headerActor.getItem("crystalsBox");
        ActorAligner.alignActor(crystalsBox, this.screen.root);
        crystalsBox.addScript(new CrystalCounterScript(getGame()));
        this.contentTable.add(headerActor).top();
    }

    @Override
    public void hide() {
        // Particles are cleared before BaseDialog hides the dialog; show2 restarts them.
        this.screen.root.effects.particles.clear();
        super.hide();
    }

    @Override
    public void init(CompositeActor i1) {
        super.init(i1);
        this.rootActor = i1;
        this.background = (com.badlogic.gdx.scenes.scene2d.ui.Image) this.rootActor.getItem("bg");

        // The bg item is optional; a layout without it skips the resize.
        if (this.background != null) {
            this.background.setWidth(this.getGame().layout.getWidth());
            this.background.setHeight(this.getGame().layout.getHeight());
        }

        this.repeatableContainer = (CompositeActor) this.rootActor.getItem("repeatableContainer");


        // The pattern actor is given the full layout size so the tiling covers the whole screen.
        if (this.repeatableContainer != null) {
            WrapperActor wrapper = new WrapperActor(this.getGame().assets.getTextureRegion("ui-warehouse-bg-pattern"), this.getGame().layout.getWidth(), this.getGame().layout.getHeight());
            this.repeatableContainer.addActor(wrapper);
        }


        // Added after the background and pattern, so scene2d draws the content above them.
        this.contentTable = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        this.rootActor.addActor(this.contentTable);

        this.rootActor.setWidth(this.getGame().layout.getWidth());
        this.rootActor.setHeight(this.getGame().layout.getHeight());
        this.contentTable.setFillParent(true);
        this.contentTable.top();

        if (this.showHeader) {
            this.createHeader();
        }
    }

    /**
     * Empty hooks for subclasses; nothing in this class calls them.
     */
    public void onOpened() {
    }

    public void onClosed() {
    }

    @Override
    public void show2() {
        super.show2();
        this.screen.closeScreen();
        this.screen.root.effects.particles.restart();
    }

    /**
     * Pairs with enableBackButton: disabled means untouchable, half alpha and a red tint, and
     * enable restores touch, full alpha and the normal tint. Both need the header, since
     * backButton stays null when showHeader was false.
     */
    public void disableBackButton() {
        this.backButton.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
        this.backButton.getColor().a = 0.5f;

        ActorTint.tintRed(this.backButton);
    }

    public void enableBackButton() {
        this.backButton.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
        this.backButton.getColor().a = 1.0f;

        ActorTint.resetTint(this.backButton);
    }

}
