/*
 * Builds the guild-creation form from the splash stage's createGuildContent and createGuildHeader
 * composites: a name field, a description area, an open/private type picker, a badge grid and a
 * country list. The constructor finds the form's items and adds the text inputs with length
 * filters. It wires the buttons and the shared name-header dialog to listener objects, then builds
 * one BadgeItem per badge id and one country element per country. It preselects a badge and a
 * country by calling their click listeners directly while initializing is true, then copies the
 * initial picks into the selected fields. show() later places the header and content on the owning
 * GuildScreen.
 */
package app.guild.event;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

import app.core.EventBus;
import app.guild.api.CreateGuildRequest;
import app.guild.api.RequestCallback;
import app.guild.ui.GuildScreen;
import app.guild.ui.NameHeaderDialog;
import app.util.UiHelper;
import app.util.ViewportHelper;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextArea;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class GuildCreateScreen {
    final GuildScreen screen;
    private CompositeActor createButton;
    private CompositeActor nameArea;
    private CompositeActor descriptionArea;
    private CompositeActor locationButton;
    private CompositeActor badgeBrowseButton;
    private CompositeActor typeLeftButton;
    private CompositeActor typeRightButton;
    TextField nameField;
    TextArea descriptionField;
    Label typeLabel;
    Label locationLabel;
    /**
     * These two values are the only type choices, and typeIndex starts at 0, so the form opens on
     * OPEN and the label shows the translation of $CD_OPEN.
     */
    String[] types = {"OPEN", "PRIVATE"};
    int typeIndex = 0;
    private final HashMap<String, BadgeItem> badgeItems = new HashMap<>();
    private final CompositeActor guildHeader;
    /**
     * Stays true through the constructor's simulated clicks and is cleared only as the
     * constructor's last step.
     */
    boolean initializing = true;
    Selection selection = Selection.NO_SELECTION;
    CreateGuildRequest createRequest = new CreateGuildRequest();
    RequestCallback createCallback = new GuildCallbackAdapter(this);

    enum Selection {
       NO_SELECTION,
       LOCATION,
       BADGE
    }

    /**
     * Keeps a background image and a badge image in one group, with the badge centred over the
     * background; the group itself is not hit-testable, so clicks reach only the children's
     * listeners.
     */
    class BadgeItem extends Group {
        private Actor background;
        private Actor badge;


        BadgeItem(Actor background, Actor badge) {
            float w,h;

            this.background = background;
            this.badge = badge;

            // size the item after the wider of the two actors
            if (background.getWidth() > badge.getWidth()) {
                w = background.getWidth();
                h = background.getHeight();
            } else {
                w = badge.getWidth();
                h = badge.getHeight();
            }

            // Without a transform, the children draw at the group's position without a matrix
            // push, so the item cannot be scaled or rotated as a whole.
            setTransform(false);
            setWidth(w);
            setHeight(h);
            setTouchable(Touchable.childrenOnly);

            // Centring uses the background's size, not the group's: a 60-wide background with a
            // 40-wide badge puts the badge at x 10.
            badge.setX((background.getWidth()-badge.getWidth() )/2);
            badge.setY((background.getHeight()-badge.getHeight() )/2);

            addActor(background);
            addActor(badge);
        }

        /**
         * Shows or hides only the background, which createBadgeItem starts hidden; the badge image
         * stays visible either way.
         */
        void setBadgeVisible(boolean isVisible){

            background.setVisible(isVisible);

        }
    }

    private Table locationList;
    private CompositeActor container;
    private Table badgeList;
    private CompositeActor badgeHolder;
    private final CompositeActor guildContent;
    NameHeaderDialog dialog;
    CompositeActor badgeComposite;
    private LinkedHashMap<String, CompositeActor> countryActors = new LinkedHashMap<>();
    CompositeActor initialCountry;
    String initialRegion;
    CompositeActor selectedCountry;
    String selectedRegion;
    BadgeItem initialBadge;
    Image initialBg;
    BadgeItem selectedBadge;
    Image selectedBg;
    float badgeWidth, badgeHeight;
    final HashMap<Image, Image> badgeBgMap = new HashMap<>();
    public GuildCreateScreen(GuildScreen screen){
        this.screen = screen;
        locationList = screen.contentTable;
        container = screen.header;
        badgeList = screen.tabContent;
        badgeHolder = screen.footer;



        guildContent = EventBus.getGame().splashStage.createActor("createGuildContent");
        guildHeader = EventBus.getGame().splashStage.createActor("createGuildHeader");
        createButton = (CompositeActor) guildContent.getItem("createBtn");
        badgeBrowseButton = (CompositeActor) guildContent.getItem("bageBrowsBtn");
        locationButton = (CompositeActor) guildContent.getItem("locationBtn");
        typeLeftButton = (CompositeActor) guildContent.getItem("typeLeftBtn");
        typeRightButton = (CompositeActor) guildContent.getItem("typeRightBtn");

        locationLabel = (Label) guildContent.getItem("locationLbl");
        nameArea = (CompositeActor) guildContent.getItem("nameArea");
        descriptionArea = (CompositeActor) guildContent.getItem("descriptionArea");
        nameField = new TextField("", UiHelper.createLabelStyle());
        nameField.setTextFieldFilter(new NameLengthFilter(this));
        nameArea.addActor(nameField);
        nameField.setWidth(nameArea.getWidth());
        nameField.setHeight(nameArea.getHeight());
        // The field keeps the area's full width but is shifted right by a twentieth of it, for
        // example by 20 in a 400-wide area.
        nameField.setX(nameArea.getWidth()/20);


        descriptionField = new TextArea("", UiHelper.createLabelStyle());
        descriptionField.setTextFieldFilter(new DescriptionLengthFilter(this));
        descriptionArea.addActor(descriptionField);
        // The field takes nine tenths of each side and sits a twentieth in, so a 400 by 200 area
        // gets a 360 by 180 field at 20, 10, with equal margins all round.
        descriptionField.setWidth(descriptionArea.getWidth()/10*9);
        descriptionField.setHeight(descriptionArea.getHeight()/10*9);
        descriptionField.setPosition(descriptionArea.getWidth()/20, descriptionArea.getHeight()/20);


        typeLabel = (Label) guildContent.getItem("typeLbl");
        typeLabel.setText(EventBus.translate("$CD_" + types[typeIndex]));


        badgeComposite = (CompositeActor) guildContent.getItem("badgeComposite");


        dialog = EventBus.getGame().dialogs.nameHeaderDialog;



        // This is the size of badgeComposite's first child, so the composite must have at least
        // one child.
        badgeWidth =  badgeComposite.getChildren().first().getWidth();
        badgeHeight = badgeComposite.getChildren().first().getHeight();

        bindListeners();
        loadBadges();
        // preselect the first badge by simulating a click on it
        ((ClickListener)badgeItems.values().iterator().next().getChildren().get(1).getListeners().first()).clicked(null, 0, 0);
        // The selected badge fields are copied from initialBadge and initialBg, which the
        // constructor never sets itself. The click above targets child 1 of an item, which is the
        // badge image; child 0 is the background. badgeItems iterates in HashMap order, so the
        // preselected badge is not chosen by the data's order, and an empty badge map makes next()
        // throw.
        selectedBg = this.initialBg;
        selectedBadge = this.initialBadge;

        loadCountries();
        // preselect the first country by simulating a click on it
        ((ClickListener)countryActors.values().iterator().next().getListeners().first()).clicked(null, 0, 0);
        // countryActors is a LinkedHashMap, so the preselected country is countries[0]; the label
        // then shows initialRegion.
        selectedCountry = this.initialCountry;
        selectedRegion = this.initialRegion;
        locationLabel.setText(selectedRegion);

        initializing = false;
    }

    private void loadBadges() {

        // Builds one item per badge id, keyed by that id; a duplicate id cannot occur because the
        // ids come from a key set.
        for(String region: EventBus.getGame().data.badges.keySet()){
           BadgeItem item =  createBadgeItem(region);
            badgeItems.put(region, item);

        }

    }

    /**
     * Sizes the header container to the header composite before adding the composite, then adds
     * the content as a cell of the tab-content table.
     */
    public void show() {
        container.setHeight(guildHeader.getHeight());
        locationList.invalidateHierarchy();
        container.addActor(guildHeader);
        badgeList.add(guildContent);
    }

    private void bindListeners() {
        typeLeftButton.addListener(new PreviousOptionListener(this));
        typeRightButton.addListener(new NextOptionListener(this));
        badgeBrowseButton.addListener(new BadgeSelectListener(this));
        locationButton.addListener(new LocationSelectListener(this));
        createButton.addListener(new SubmitListener(this));
        // The dialog is the game's shared one, so each GuildCreateScreen that is built adds its
        // own pair of listeners to the dialog's ok and close buttons.
        dialog.getActor().getItem("okBtn").addListener(new ConfirmListener(this));
        dialog.getActor().getItem("closeBtn").addListener(new BadgeLocationClickListener(this));
    }

    private Image createBadgeBackground(){
       TextureRegion reg = EventBus.getGame().assets.getAtlas().getTextureRegion("ui-social-common-badge-bg");
        return new Image(reg);
    }

    private BadgeItem createBadgeItem(String regionId){
        // The badge data gives the atlas region name; the badge image comes from game.atlas, while
        // the background comes from assets.getAtlas().
        String region = EventBus.getGame().data.badges.get(regionId).getRegion();
        TextureRegionDrawable reg = new TextureRegionDrawable(EventBus.getGame().atlas.getTextureRegion(region));
        Image badge = new Image(reg);

        Actor bg = createBadgeBackground();
        bg.setVisible(false);

        BadgeItem item = new BadgeItem(bg, badge);
        // The listener goes on the badge image, not on the item, which is why the constructor
        // clicks child 1.
        badge.addListener(new ItemSelectListener(this, item, badge, reg, regionId));

        return item;
    }

    private void loadCountries() {

        for(int i = 0; i< EventBus.getGame().data.countries.length; i++) {
            String country = EventBus.getGame().data.countries[i];
            CompositeActor countryElement = createCountryElement(country);
            countryActors.put(country, countryElement);
        }
    }

    private CompositeActor createCountryElement(String country) {
        CompositeActor container = EventBus.getGame().splashStage.createActor("countryElement");


        CompositeActor bgCheck = (CompositeActor) container.getItem("bgCheck");
        // The check background starts hidden, and the row's listener receives it together with the
        // country name.
        bgCheck.setVisible(false);
        Label label = (Label) container.getItem("country");
        label.setText(country);
        container.addListener(new SelectButtonListener(this, bgCheck, country));

        return container;
    }

    /**
     * Clears the table, then adds one row per country in the order of the countries array, each
     * cell padded 5 on every side.
     */
    void fillCountries(Table table) {
        table.clear();
        for(Iterator countryActorIterator = countryActors.values().iterator(); countryActorIterator.hasNext();) {
            CompositeActor actor = (CompositeActor) countryActorIterator.next();
            com.badlogic.gdx.scenes.scene2d.ui.Cell b = table.add(actor);
            b.pad(5);
            b.row();
        }
    }

    /**
     * Sets each badge to a square 50 units wide, scaled by viewport width, and fills the table row
     * by row. Here rows means items per row: with 3, row() runs at i 0 and i 3, which gives rows
     * of three. A value of zero makes the modulo throw ArithmeticException.
     */
    final void layoutBadges(Table badgeList, int rows) {
        badgeList.clear();
        int i = 0;
        for (BadgeItem actor: badgeItems.values()) {
            actor.setWidth(ViewportHelper.scaleWidth(50F));
            actor.setHeight(ViewportHelper.scaleWidth(50F));
          // start a new row every "rows" items
          if (i % rows == 0) {
              badgeList.row();
          }
            i++;
            badgeList.add(actor);
        }
    }



}
