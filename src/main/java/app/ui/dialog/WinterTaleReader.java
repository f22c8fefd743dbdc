/*
 * Card-reader overlay for a five-chapter tale in which each completed chapter achievement unlocks
 * one page picture and one text. init centres the root actor, builds a dimming overlay, wires the
 * slot, back, info and close buttons, loads five page textures and fills in the chapter ids and
 * page texts. show builds the actor on first use. refreshState then either opens the reader on the
 * last unlocked page, adding the overlay, reader and back button to the UI root, or shows a toast
 * chosen by the live event's step. Clicking the overlay or the back button calls removeFromStage,
 * and dispose frees the page and overlay textures.
 */
package app.ui.dialog;

import app.core.EventBus;
import app.util.ViewportHelper;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scripts.IActorScript;
import com.badlogic.gdx.utils.Align;

public class WinterTaleReader implements IActorScript {

    /**
     * Holds slot_0 to slot_4 in index order; index i matches entry i of chapterIds, pageTexts and
     * pageImages.
     */
    private com.badlogic.gdx.utils.Array<CompositeActor> slots;

    private CompositeActor backButton;
    private CompositeActor container;

    /**
     * Hidden until infoBtn is pressed; showPage places each page just under it in z-order.
     */
    CompositeActor infoText;

    private CompositeActor infoButton;
    /**
     * Shown only when the player has finished the whole tale.
     */
    private CompositeActor completedText;

    /**
     * Shows the unlocked count over the slot count, such as 3/5; the page pictures are positioned
     * from its Y.
     */
    private com.badlogic.gdx.scenes.scene2d.ui.Label cardLabel;
    /**
     * Template whose style every text line label reuses.
     */
    private com.badlogic.gdx.scenes.scene2d.ui.Label textLabel;

    private com.badlogic.gdx.scenes.scene2d.ui.Table contentTable;

    /**
     * Every line label created by layoutText; it grows with each selected page and is emptied only
     * by removeFromStage.
     */
    private com.badlogic.gdx.utils.Array<com.badlogic.gdx.scenes.scene2d.ui.Label> cardLabels;

    private CompositeActor rootActor;

    /**
     * The picture on screen; null until the first selectPage.
     */
    private com.badlogic.gdx.scenes.scene2d.ui.Image currentPage;

    private com.badlogic.gdx.utils.Array<com.badlogic.gdx.scenes.scene2d.ui.Image> pageImages;

    private com.badlogic.gdx.utils.Array<String> pageTexts;
    private com.badlogic.gdx.utils.Array<String> chapterIds;

    private com.badlogic.gdx.scenes.scene2d.ui.Image closeButton;
    private com.badlogic.gdx.scenes.scene2d.ui.Image overlay;

    /**
     * Kept so dispose can free each page texture.
     */
    private com.badlogic.gdx.utils.Array<com.badlogic.gdx.graphics.g2d.TextureRegion> pageTextures;

    private app.game.GameScreen game;



    /**
     * 15 scaled width units, set in setupLayout, around the text scroll pane.
     */
    private float padding;
    /**
     * Container width minus the padding on both sides; it is the scroll pane's width and the base
     * for each line label's width.
     */
    private float contentWidth;

    /**
     * One flag per slot, rewritten by refreshSlots; selectPage ignores slots whose flag is false.
     */
    private boolean slotUnlocked[];

    /**
     * -1 until refreshState or selectPage sets it.
     */
    private int selectedIndex = -1;

    /**
     * Tint for locked slot backgrounds; brightColor, which is white, marks unlocked ones.
     */
    private com.badlogic.gdx.graphics.Color dimColor = new com.badlogic.gdx.graphics.Color(96/255f, 135/255f, 138/255f, 1);
    private com.badlogic.gdx.graphics.Color brightColor = new com.badlogic.gdx.graphics.Color(1,1,1,1);

    private String lineBreak = "\n";

    /**
     * Unlocked chapters counted by the last refreshSlots.
     */
    private int unlockedCount = 0;

    public WinterTaleReader() {
        super();
        slots = new com.badlogic.gdx.utils.Array<>();
        pageTexts = new com.badlogic.gdx.utils.Array<>();
        chapterIds = new com.badlogic.gdx.utils.Array<>();
        cardLabels = new com.badlogic.gdx.utils.Array<com.badlogic.gdx.scenes.scene2d.ui.Label>();
        // Its length of five sets how many page textures and slot actors setupLayout loads.
        slotUnlocked  = new boolean[5];
    }

    /**
     * Builds the dimming backdrop, a 1x1 black texture scaled up to the screen size at 80%
     * opacity; clicking it closes the reader.
     */
    private void createOverlay() {

        com.badlogic.gdx.graphics.Pixmap pixmap = new com.badlogic.gdx.graphics.Pixmap(1, 1, com.badlogic.gdx.graphics.Pixmap.Format.RGBA8888);
        pixmap.setColor(com.badlogic.gdx.graphics.Color.BLACK);
        pixmap.fillRectangle(0, 0, 1, 1);
        com.badlogic.gdx.graphics.Texture texture = new com.badlogic.gdx.graphics.Texture(pixmap, com.badlogic.gdx.graphics.Pixmap.Format.RGBA8888, false);

        overlay = new com.badlogic.gdx.scenes.scene2d.ui.Image(texture);
        overlay.setScale(game.sceneLoader.getScreenWidth(), game.sceneLoader.getScreenHeight());
        overlay.getColor().a = 0.8f;
        overlay.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                removeFromStage();
            }

        });

        // The pixmap is disposed once the texture has been made from it; the texture itself is
        // freed in dispose.
        pixmap.dispose();

    }

    /**
     * Must run after game and rootActor are set, because it reads the screen size and the root's
     * items.
     */
    private void setupLayout() {

        setupInfo();

        completedText = (CompositeActor) rootActor.getItem("completedText");
        ((com.badlogic.gdx.scenes.scene2d.ui.Label) completedText.getItem("text")).setWrap(true);

        backButton = (CompositeActor) rootActor.getItem("backBtn");
        // Taken out of the root so it can be placed in screen coordinates, 10 scaled units from
        // the top-left corner, and added to the UI root on its own by refreshState.
        rootActor.removeActor(backButton);
        backButton.setX(ViewportHelper.scaleWidth(10));
        backButton.setY(game.sceneLoader.getScreenHeight() - backButton.getHeight() - ViewportHelper.scaleWidth(10));
        backButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                removeFromStage();
            }
        });


        container = (CompositeActor) rootActor.getItem("container");

        cardLabel = (com.badlogic.gdx.scenes.scene2d.ui.Label) rootActor.getItem("cardText");

        textLabel = (com.badlogic.gdx.scenes.scene2d.ui.Label) rootActor.getItem("text");
        contentTable = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        contentTable.top();
        com.badlogic.gdx.scenes.scene2d.ui.ScrollPane scrollPane = new com.badlogic.gdx.scenes.scene2d.ui.ScrollPane(contentTable);
        // Only vertical scrolling is allowed; the lines wrap to the width instead.
        scrollPane.setScrollingDisabled(true, false);
        padding = ViewportHelper.scaleWidth(15);
        contentWidth = container.getWidth() - padding * 2;

        scrollPane.setWidth(contentWidth);
        scrollPane.setHeight(container.getHeight() - padding * 2);
        scrollPane.setX(padding);
        scrollPane.setY(padding);
        container.addActor(scrollPane);

        // Detached from the tree but kept, because layoutText builds every line label from
        // textLabel.getStyle().
        textLabel.remove();

        pageImages = new com.badlogic.gdx.utils.Array<com.badlogic.gdx.scenes.scene2d.ui.Image>();

        pageTextures = new com.badlogic.gdx.utils.Array<com.badlogic.gdx.graphics.g2d.TextureRegion>();

        for(int i = 0; i < slotUnlocked.length; i++) {

            // Reads winterTale0.jpg to winterTale4.jpg from the folder for the loaded resolution;
            // a missing file makes the Texture constructor throw.
            com.badlogic.gdx.graphics.Texture texture = new com.badlogic.gdx.graphics.Texture(com.badlogic.gdx.Gdx.files.internal("wintertale/" + game.resolutionManager.getLoadedResolution().name + "/winterTale"+(i)+".jpg"));
            com.badlogic.gdx.graphics.g2d.TextureRegion region = new com.badlogic.gdx.graphics.g2d.TextureRegion(texture);
            com.badlogic.gdx.scenes.scene2d.ui.Image img = new com.badlogic.gdx.scenes.scene2d.ui.Image(region);
            img.setWidth(ViewportHelper.scaleWidth(330));
            img.setHeight(ViewportHelper.scaleHeight(193));
            img.setOrigin(img.getWidth() / 2f, img.getHeight() / 2f);
            // Scaled to 93% about its centre, so it draws slightly inside its 330 by 193 box.
            img.setScale(0.93f);
            // Centred horizontally on the root with a 5 unit shift to the right, and placed just
            // above the card label.
            img.setX((rootActor.getWidth() - img.getWidth()) * 0.5f + ViewportHelper.scaleWidth(5));
            img.setY(cardLabel.getY() + ViewportHelper.scaleHeight(20));

            pageImages.add(img);
            pageTextures.add(region);

        }

        for(int i = 0; i < slotUnlocked.length; i++) {


            final CompositeActor slot = (CompositeActor) rootActor.getItem("slot_" + (i));
            slots.add(slot);
            // Copied into a final local so each listener keeps its own slot index.
            final int index = i;
            slot.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
                public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    selectPage(index);
                }
            });

        }

    }

    /**
     * Swaps the visible page picture and keeps it below infoText, so the info panel still covers
     * it.
     */
    private void showPage(int index) {

        if (currentPage != null && currentPage.hasParent()) {
            currentPage.remove();
        }
        currentPage = pageImages.get(index);
        rootActor.addActor(currentPage);
        currentPage.setZIndex(infoText.getZIndex() - 1);

    }


    /**
     * The info panel starts hidden; the info button shows it and its close button hides it again.
     */
    private void setupInfo() {

        infoText = (CompositeActor) rootActor.getItem("infoText");
        infoText.setVisible(false);
        ((com.badlogic.gdx.scenes.scene2d.ui.Label) infoText.getItem("text")).setWrap(true);
        closeButton = (com.badlogic.gdx.scenes.scene2d.ui.Image) infoText.getItem("closeBtn");

        infoButton = (CompositeActor) rootActor.getItem("infoBtn");
        infoButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                infoText.setVisible(true);
            }
        });

        closeButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                infoText.setVisible(false);
            }
        });

    }

    /**
     * Achievement ids in chapter order; refreshSlots tests entry i for slot i.
     */
    private void loadChapterIds() {

        chapterIds.add("chapter_1_candy_sock");
        chapterIds.add("chapter_2_battery");
        chapterIds.add("chapter_3_candy_sock");
        chapterIds.add("chapter_4_circuits");
        chapterIds.add("wintertale_last_chapter");

    }

    /**
     * Translated texts in the same chapter order, read when a page is selected.
     */
    private void loadPageTexts() {

        pageTexts.add(EventBus.translate("$CD_WINTERTALE_READER_PAGE_1"));
        pageTexts.add(EventBus.translate("$CD_WINTERTALE_READER_PAGE_2"));
        pageTexts.add(EventBus.translate("$CD_WINTERTALE_READER_PAGE_3"));
        pageTexts.add(EventBus.translate("$CD_WINTERTALE_READER_PAGE_4"));
        pageTexts.add(EventBus.translate("$CD_WINTERTALE_READER_PAGE_5"));

    }

    /**
     * Drops every slot back to Y 0, so only the slot that selectPage lifts afterwards stays
     * raised.
     */
    private void hideSlots() {

        for(int i = 0; i < slots.size; i++) {
            slots.get(i).setY(0);
        }

    }

    /**
     * Recounts the unlocked chapters from the achievements, tints each slot and records its flag.
     * Example: with chapters 1 to 3 complete there are three bright slots, two dim ones and the
     * card text 3/5.
     */
    private void refreshSlots() {

        unlockedCount = 0;

        for(int i = 0; i < slots.size; i++) {
            if(game.player.isAchievementComplete(chapterIds.get(i))) {
                slots.get(i).getItem("bg").setColor(brightColor);
                slotUnlocked[i] = true;
                unlockedCount++;
            } else {
                slots.get(i).getItem("bg").setColor(dimColor);
                slotUnlocked[i] = false;
            }
        }

        cardLabel.setText((unlockedCount) + "/" + slots.size);
    }


    /***
     * ==== INITS AND UPDATES ===
     */

    @Override
    public void init(CompositeActor b) {
        // setupLayout needs game and rootActor, so they are set first; the page texts and chapter
        // ids are read only later, by refreshState and selectPage.
        rootActor = b;

        game = EventBus.getGame();

        rootActor.setX(game.sceneLoader.getScreenWidth() / 2f - rootActor.getWidth() / 2f);
        rootActor.setY(game.sceneLoader.getScreenHeight() / 2f - rootActor.getHeight() / 2f);
        createOverlay();
        setupLayout();
        loadPageTexts();
        loadChapterIds();
    }




    /**
     * Until the first chapter is complete, nothing but a toast is shown.
     */
    public void refreshState() {

        if(game.player.isAchievementComplete("chapter_1_candy_sock")) {
            selectedIndex = 0;
            refreshSlots();
            if(selectedIndex >= 0 ) {
                // Opens the page at unlockedCount - 1, which is the latest chapter when the
                // chapters unlock in order; if that slot is locked, selectPage returns without
                // changing the view. Example: three unlocked chapters select index 2.
                selectPage(unlockedCount-1);
            }

            if(game.player.isWintertaleFinished()) {
                completedText.setVisible(true);
            } else {
                completedText.setVisible(false);
            }


            // Added in this order so the overlay lies under the reader and the back button sits on
            // top.
            game.uiLayer.root.addActor(overlay);
            game.uiLayer.root.addActor(rootActor);
            game.uiLayer.root.addActor(backButton);

            return;
        }

        // Before the first chapter, steps 1 and 2 show one message, step 3 shows another, and any
        // other step shows nothing.
        if(game.liveEvents.getCurrentEvent().getStep() == 1 || game.liveEvents.getCurrentEvent().getStep() == 2) {
            game.getPlayScreen().hud.toast.show(EventBus.translate("$CD_WINTERTALE_READER_MSG_2"),2);
        } else if(game.liveEvents.getCurrentEvent().getStep() == 3) {
            game.getPlayScreen().hud.toast.show(EventBus.translate("$CD_WINTERTALE_READER_MSG_1"),2);
        }



    }

    /**
     * Used by the slot listeners and by refreshState. A locked index is ignored; otherwise the
     * text, the picture and the raised slot all switch to that index. An index outside 0 to 4
     * throws on slotUnlocked.
     */
    void selectPage(int index) {

        if(!slotUnlocked[index]) return;
        String info = pageTexts.get(index);
        layoutText(info);
        showPage(index);
        hideSlots();

        CompositeActor slot = slots.get(index);
        slot.setY(ViewportHelper.scaleHeight(10));

        selectedIndex = index;

    }

    /**
     * Splits the text on newlines and adds one wrapping label per line, each on its own table row,
     * replacing the table's previous content.
     */
    private void layoutText(String string) {
        this.contentTable.clear();

        if (cardLabels == null)
            cardLabels = new com.badlogic.gdx.utils.Array<com.badlogic.gdx.scenes.scene2d.ui.Label>();
        com.badlogic.gdx.utils.Array<String> lines = new com.badlogic.gdx.utils.Array<String>();
        // getting all the lines
        int firstNewLine = string.indexOf(lineBreak);
        String sub;
        if (firstNewLine == -1)
            sub = string;
        else
            sub = string.substring(0, firstNewLine);
        // Example: A, newline, B gives the lines A and B. A trailing newline adds no empty last
        // line, inner blank lines are kept as empty labels, and an empty string gives no lines.
        while (string.length() != 0) {
            lines.add(sub);
            if (string.indexOf(lineBreak) == -1)
                break;
            // Cuts off the line just added plus its newline; sub is always the text before the
            // first newline, so the string now starts at the next line.
            string = string.substring(sub.length() + lineBreak.length());
            firstNewLine = string.indexOf(lineBreak);
            if (firstNewLine == -1)
                sub = string;
            else
                sub = string.substring(0, firstNewLine);
        }

        // adding them to table
        for (int i = 0; i < lines.size; i++) {
            com.badlogic.gdx.scenes.scene2d.ui.Label label = new com.badlogic.gdx.scenes.scene2d.ui.Label(lines.get(i),  textLabel.getStyle());
            // Tracked so removeFromStage can detach it; the next layoutText clears it from the
            // table anyway.
            cardLabels.add(label);
            label.setText(lines.get(i));
            label.setAlignment(Align.topLeft);
            // Each line is 10 scaled units narrower than the content width, on both the label and
            // its cell.
            label.setWidth(contentWidth - ViewportHelper.scaleWidth(10));
            label.setWrap(true);

            com.badlogic.gdx.scenes.scene2d.ui.Cell cell = this.contentTable.add(label);
            cell.width(contentWidth - ViewportHelper.scaleWidth(10));
            cell.padBottom(ViewportHelper.scaleHeight(4));
            cell.row();
        }

    }


    /***
     * ==== END INITS AND UPDATES ===
     */


    /**
     * Opens the reader (the Christmas building's card reader, DialogManager.cardReaderDialog): on
     * first use it is built from its library item "winterTaleReader"; refreshState then shows the
     * unlocked pages.
     */
    public void show() {
        // rootActor is set only by init, so the reader is built once and later calls reuse it.
        if (rootActor == null) {
            EventBus.getGame().uiManager.createActor("winterTaleReader").addScript(this);
        }
        refreshState();
    }

    /**
     * Detaches the line labels and takes the overlay, reader and back button off the UI root; the
     * textures stay loaded for the next show.
     */
    public void removeFromStage() {
        for (com.badlogic.gdx.scenes.scene2d.ui.Label label : cardLabels) {
            label.remove();
        }
        cardLabels.clear();

        game.uiLayer.root.removeActor(overlay);
        game.uiLayer.root.removeActor(rootActor);
        game.uiLayer.root.removeActor(backButton);

    }


    @Override
    public void act(float delta) {

    }

    @Override
    public void dispose() {

        // Frees the five page textures and then the overlay's texture.
        for(com.badlogic.gdx.graphics.g2d.TextureRegion s : pageTextures) {
            s.getTexture().dispose();
        }
        ((com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable) overlay.getDrawable()).getRegion().getTexture().dispose();

    }
}
