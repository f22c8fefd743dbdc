package app.guild.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

import app.ui.dialog.BaseDialog;
import app.core.EventBus;
import game.dialog.manager.DialogManager;

import java.util.LinkedHashMap;

/**
 * Dialog with search filters for name, level range, location and type.
 */
public class SearchFilterDialog extends BaseDialog {
    /**
     * Appended after every level number shown on the from and to labels.
     */
    private static String LEVEL_SUFFIX = "";
    /**
     * Sentinel strings that mean "no filter"; the getters below return the same literals rather
     * than these fields.
     */
    private final String DEFAULT_NAME_FILTER = "empty&-&name";

    private final String DEFAULT_LOCATION_FILTER = "empty&-&location";
    private final String DEFAULT_TYPE_FILTER = "empty&-&type";

    /**
     * Level range for both filters: the increments stop at 50 and decrementFrom stops at 1.
     */
    private final int DEFAULT_MIN_LEVEL = 1;
    private final int DEFAULT_MAX_LEVEL = 50;

    /**
     * Minimum level of the filter; toValue is the maximum.
     */
    private int notchValue;
    private int toValue;
    boolean resetToDefaults;
    private LinkedHashMap<String, CompositeActor> availableCountries;
    NameHeaderDialog backButton;
    Label counterDialog;
    Label locationLabel;
    private Label myCounter1;
    private Label myCounter2;
    CompositeActor listActor;
    CompositeActor selectedActor;
    String locationValue;
    String selectedLocation;
    /**
     * Order matters: getTypeString maps index 0, 1 and 2 to ALL, OPEN and PRIVATE, whatever the
     * translated label reads.
     */
    private String[] titleTypes = {
            EventBus.translate("$CD_ALL"),
            EventBus.translate("$CD_OPEN"),
            EventBus.translate("$CD_PRIVATE")
    };
    private int titleIndex = 0;
    TextField gameMenu;

    public SearchFilterDialog(DialogManager dialogManager, CompositeActor actor) {
        super(dialogManager, actor);
        notchValue = DEFAULT_MIN_LEVEL;
        toValue = DEFAULT_MAX_LEVEL;
        resetToDefaults = true;

        availableCountries = new LinkedHashMap<>();
        backButton = dialogManager.nameHeaderDialog;
        alpha = 0.7f;

        CompositeActor backBtn = (CompositeActor)actor.getItem("fromLeftBtn");
        CompositeActor forwardBtn = (CompositeActor)actor.getItem("fromRightBtn");
        CompositeActor backward2Btn = (CompositeActor)actor.getItem("toLeftBtn");
        CompositeActor forward2Btn = (CompositeActor)actor.getItem("toRightBtn");
        CompositeActor backward3Btn = (CompositeActor)actor.getItem("typeLeftBtn");
        CompositeActor forward3Btn = (CompositeActor)actor.getItem("typeRightBtn");
        CompositeActor countyBtn = (CompositeActor)actor.getItem("locationBtn");
        CompositeActor confirmBtn = (CompositeActor)actor.getItem("okBtn");

        locationLabel = (Label)actor.getItem("locationLbl");
        counterDialog = (Label)actor.getItem("fromLbl");
        counterDialog.setText(notchValue + LEVEL_SUFFIX);
        myCounter2 = (Label)actor.getItem("toLbl");
        myCounter2.setText(toValue + LEVEL_SUFFIX);
        myCounter1 = (Label)actor.getItem("typeLbl");
        myCounter1.setText((titleTypes[titleIndex]));

        setupSearchArea(actor);

        // Must run before the first entry is clicked below; with an empty countries array,
        // iterator().next() throws NoSuchElementException. The click also assumes the first
        // element's first listener is a ClickListener.
        populateCountries();

        // Select the first country entry
        EventListener countrySelectListener = availableCountries.values().iterator().next().getListeners().first();
        ((ClickListener)countrySelectListener).clicked((InputEvent)null, 0.0F, 0.0F);
        // Adopts the selection left by the synthetic click as the confirmed one and shows it on
        // the location label.
        selectedActor = listActor;
        selectedLocation = locationValue;
        locationLabel.setText(selectedLocation);

        // backButton is the shared ui.nameDialog, so its ok and close buttons also get listeners
        // bound to this dialog.
        EventListener confirmBackListener = new BackTabListener(this);
        backButton.getActor().getItem("okBtn").addListener(confirmBackListener);
        EventListener closeListener = new CancelTabListener(this);
        backButton.getActor().getItem("closeBtn").addListener(closeListener);

        EventListener backwardListener = new DecrementFromListener(this);
        backBtn.addListener(backwardListener);

        EventListener forwardListener = new IncrementFromListener(this);
        forwardBtn.addListener(forwardListener);
        EventListener backward2Listener = new DecrementToListener(this);
        backward2Btn.addListener(backward2Listener);
        EventListener forward2Listener = new IncrementToListener(this);
        forward2Btn.addListener(forward2Listener);
        EventListener backward3Listener = new PreviousTypeListener(this);
        backward3Btn.addListener(backward3Listener);
        EventListener forward3Listener = new NextTypeListener(this);
        forward3Btn.addListener(forward3Listener);
        EventListener locationListener = new SelectLocationListener(this);
        countyBtn.addListener(locationListener);
        EventListener confirmListener = new ShowPanelListener(this);
        confirmBtn.addListener(confirmListener);
    }

    /**
     * Creates font style for text fields.
     */
    private TextField.TextFieldStyle createFontStyle() {
        BitmapFont font = EventBus.getGame().assets.getBitmapFont("Agency FB", 50);
        TextField.TextFieldStyle style = new TextField.TextFieldStyle();
        style.font = font;
        style.fontColor = Color.GRAY;
        return style;
    }

    /**
     * Decreases the minimum level filter value.
     */
    final void decrementFrom() {
        // Floor at the default minimum; further presses leave the value and label unchanged.
        if (notchValue == DEFAULT_MIN_LEVEL) {
            return;
        }

        notchValue--;
        counterDialog.setText(notchValue + LEVEL_SUFFIX);
    }

    /**
     * Decreases the maximum level filter value.
     */
    final void decrementTo() {
        // Floor for the maximum.
        if (toValue == DEFAULT_MIN_LEVEL) {
            return;
        }

        toValue--;
        myCounter2.setText(toValue + LEVEL_SUFFIX);

        // If max becomes less than min, adjust min
        if (toValue < notchValue) {
            decrementFrom();
        }
    }

    /**
     * Increases the minimum level filter value.
     */
    final void incrementFrom() {
        // At 50 the minimum stays put, which also keeps the maximum from being pushed past 50.
        if (notchValue == DEFAULT_MAX_LEVEL) {
            return;
        }

        notchValue++;

        // If min becomes greater than max, adjust max
        if (notchValue > toValue) {
            // Pushing the minimum past the maximum drags the maximum along, so from 10 and to 10
            // become 11 and 11. incrementTo updates its own label.
            incrementTo();
        }

        counterDialog.setText(notchValue + LEVEL_SUFFIX);
    }

    /**
     * Increases the maximum level filter value.
     */
    final void incrementTo() {
        // Ceiling for the maximum.
        if (toValue == DEFAULT_MAX_LEVEL) {
            return;
        }

        toValue++;
        myCounter2.setText(toValue + LEVEL_SUFFIX);
    }

    /**
     * Selects the previous tab type (All/Open/Private).
     */
    final void selectPreviousType() {
        EventBus.getGame().sound.playSound("button_click");
        int previousIndex = titleIndex - 1;

        // Implement cyclic navigation
        if (previousIndex < 0) {
            // From index 0 this wraps to the last type, index 2.
            previousIndex = titleTypes.length - 1;
        }

        titleIndex = previousIndex;
        myCounter1.setText((titleTypes[titleIndex]));
    }

    /**
     * Selects the next tab type (All/Open/Private).
     */
    final void selectNextType() {
        EventBus.getGame().sound.playSound("button_click");
        int nextIndex = titleIndex + 1;

        // Implement cyclic navigation
        if (nextIndex >= titleTypes.length) {
            // Past the last type this wraps back to index 0.
            nextIndex = 0;
        }

        titleIndex = nextIndex;
        myCounter1.setText((titleTypes[titleIndex]));
    }

    /**
     * Populates the country selection list.
     */
    private void populateCountries() {
        // LinkedHashMap keeps array order, so countries[0] stays the first entry and is the one
        // clicked in the constructor. A duplicate name keeps its first position but maps to the
        // later actor.
        for (int i = 0; i < EventBus.getGame().gameData.countries.length; i++) {
            String countryName = EventBus.getGame().gameData.countries[i];
            CompositeActor countryActor = createCountryElement(countryName);
            availableCountries.put(countryName, countryActor);
        }
    }

    /**
     * Fills the country selection list in the provided table.
     *
     * @param targetTable The table to populate with country elements
     */
    void fillCountryList(Table targetTable) {
        // Cleared first so each actor is added once, one per row.
        targetTable.clear();

        for (CompositeActor countryActor : availableCountries.values()) {
            Cell cell = targetTable.add(countryActor);
            cell.pad(5f);
            cell.row();
        }
    }

    /**
     * Creates a country selection element.
     *
     * @param countryName The name of the country
     * @return A configured CompositeActor for the country element
     */
    private CompositeActor createCountryElement(String countryName) {
        CompositeActor countryElement = EventBus.getGame().dialogManager.createActor("countryElement");
        CompositeActor checkbox = (CompositeActor)countryElement.getItem("bgCheck");
        // The check mark starts hidden on every entry.
        checkbox.setVisible(false);

        Label countryLabel = (Label)countryElement.getItem("country");
        countryLabel.setText(countryName);

        countryElement.addListener(new TabClickListener(this, checkbox, countryName));
        return countryElement;
    }

    /**
     * Sets the text of the name search field.
     *
     * @param searchText The text to put into the field
     */
    public void applySearch(String searchText) {
        // gameMenu is created in setupSearchArea during construction, so this works once the
        // dialog exists.
        gameMenu.setText(searchText);
    }

    /**
     * Retrieves the currently configured minimum level filter value.
     *
     * @return The minimum level filter
     */
    public int getFromValue() {
        return notchValue;
    }

    /**
     * Retrieves the currently configured maximum level filter value.
     *
     * @return The maximum level filter
     */
    public int getToValue() {
        return toValue;
    }

    /**
     * Retrieves the currently selected country filter.
     *
     * @return The country filter string or "empty&-&location" if the first entry is selected
     */
    public String getLocation() {
        // The first country counts as no location filter and is reported as the sentinel.
        String location = locationLabel.getText().toString();

        // Handle default case
        if (location.equals(EventBus.getGame().gameData.countries[0])) {
            return "empty&-&location";
        }

        return location;
    }

    /**
     * Retrieves the currently selected type filter.
     *
     * @return The type filter string
     */
    public String getTypeString() {
        String title = myCounter1.getText().toString();

        // An empty label means no type filter.
        if (title.length() == 0) {
            return "empty&-&type";
        } else {
            // Fixed codes are returned instead of the translated label text.
            if (titleIndex == 0) return "ALL";
            if (titleIndex == 1) return "OPEN";
            if (titleIndex == 2) return "PRIVATE";
        }

        // Reached only if titleIndex were outside 0 to 2, which the cycling methods never produce.
        return title;
    }

    /**
     * Retrieves the currently entered name filter.
     *
     * @return The name filter string or "empty&-&name" if none entered
     */
    public String getName() {
        String jobTagFilter = gameMenu.getText();
        return jobTagFilter.length() == 0 ? "empty&-&name" : jobTagFilter;
    }

    /**
     * Sets up the search area input field.
     *
     * @param dialogActor The parent dialog composite actor
     */
    private void setupSearchArea(CompositeActor dialogActor) {
        CompositeActor searchArea = (CompositeActor)dialogActor.getItem("searchArea");

        // Created with empty text, so getName reports the name sentinel until something is typed.
        gameMenu = new TextField("", createFontStyle());
        searchArea.addActor(gameMenu);

        // The field starts a tenth of the way in and spans the remaining nine tenths, so a
        // 500-wide area gives x 50 and width 450.
        gameMenu.setX(searchArea.getWidth()/10);
        gameMenu.setWidth(searchArea.getWidth()/10*9);
        gameMenu.setHeight(searchArea.getHeight());
        gameMenu.setTextFieldFilter(new CharLimitFilter(this));
        gameMenu.setTextFieldListener(new MessageTypedListener(this));
    }

    /** Same as show2: opens the filter dialog. */
    public void open() {
        show2();
    }
}
