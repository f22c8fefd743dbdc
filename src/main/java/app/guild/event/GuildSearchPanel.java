/*
 * Builds the guild search tab in the guild screen: show puts a header with a filter button, a text
 * field and a search button over an emptied result table, then either requests the guild list or
 * replays the cached results through the same callback. sendRequest builds a path from the filter
 * dialog's values and sends it with the second request type; both requests report to one callback,
 * whose success runnable fills the table and fills the cache on the first success.
 */
package app.guild.event;

import com.uwsoft.editor.renderer.scene2d.CompositeActor;

import app.core.EventBus;
import app.guild.api.GuildListRequest;
import app.guild.api.GuildListRequest2;
import app.guild.api.RequestCallback;
import app.guild.ui.GuildScreen;
import app.guild.ui.SearchFilterDialog;
import app.model.social.GuildSummary;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class GuildSearchPanel {
    GuildScreen screen;
    TextField searchField;
    /**
     * True until the first successful reply is stored; the success runnable then sets it false so
     * later shows replay the cached list.
     */
    public boolean useCache = true;
    /**
     * Results of the first successful reply, replayed by show instead of asking again.
     */
    ArrayList<GuildSummary> cachedResults = new ArrayList<>();
    /**
     * Request used by show for the unfiltered list; sendRequest uses requestHttp instead.
     */
    private GuildListRequest searchRequest = new GuildListRequest();
    public GuildListRequest2 requestHttp = new GuildListRequest2();
    public RequestCallback searchCallback = new GuildSearchCallback(this);
    private Table rootTable;
    private CompositeActor container;
    Table contentTable;
    private CompositeActor bottomPanel;


    private TextField.TextFieldStyle createFont() {
        TextField.TextFieldStyle style;
        BitmapFont font = EventBus.getGame().resources.getBitmapFont("Agency FB", 50);
        style = new TextField.TextFieldStyle();
        style.font = font;
        style.fontColor = Color.GRAY;
        return style;
    }

    public GuildSearchPanel(GuildScreen guildScreen) {
        this.screen = guildScreen;
        rootTable = guildScreen.contentTable;
        container = guildScreen.header;
        contentTable = guildScreen.thirdTab;
        bottomPanel = guildScreen.footer;
    }

    private String buildSearchUrl() {
        SearchFilterDialog searchFilterDialog = EventBus.getGame().ui.searchFilter;

        int fromLevel = searchFilterDialog.getFromValue();
        int toLevel = searchFilterDialog.getToValue();

        String selectedType = searchFilterDialog.getTypeString();
        String selectedLocation = searchFilterDialog.getLocation();
        String filterName = searchFilterDialog.getName();
        // Encoded, so a name with spaces, slashes or other reserved characters stays one path part.
        filterName = URLEncoder.encode(filterName, StandardCharsets.UTF_8);

        // Path parts are, in order, name, location, type, from level and to level, e.g. levels 1
        // and 10 end the path with /1/10.
        String url = "http://guild-server.example:3001/api/guilds/1/" + filterName + "/" + selectedLocation + "/"
                + selectedType + "/" + fromLevel + "/" + toLevel;

        System.out.println(url);

        return url;
    }

    public void show() {
        container.clearChildren();

        CompositeActor guildRequestsMainHolder = EventBus.getGame().assets.createActor("guildSearchHeader");

        container.addActor(guildRequestsMainHolder);
        container.setHeight(guildRequestsMainHolder.getHeight());

        ((CompositeActor) guildRequestsMainHolder.getItem("showBtn")).addListener(new SearchToggleListener(this));

        rootTable.invalidateHierarchy();

        CompositeActor searchHolder = (CompositeActor) guildRequestsMainHolder.getItem("searchArea");
        CompositeActor btnSearch = (CompositeActor) guildRequestsMainHolder.getItem("searchBtn");

        // A new field is made on every show, so setSearchText acts on the latest one and throws a
        // NullPointerException if show has not run yet.
        searchField = new TextField("", createFont());
        searchHolder.addActor(searchField);
        // Starts a tenth of the holder's width in and fills the other nine tenths, e.g. a holder
        // 500 wide gives x 50 and width 450.
        searchField.setX(searchHolder.getWidth() / 10);
        searchField.setWidth((searchHolder.getWidth() / 10) * 9);
        searchField.setHeight(searchHolder.getHeight());
        searchField.setTextFieldFilter(new SearchLengthFilter(this));
        searchField.setTextFieldListener(new SearchSubmitListener(this));

        btnSearch.addListener(new SearchButtonListener(this));

        contentTable.clear();

        // The first time the list is loaded from the server, afterwards the cached results are shown.
        if (useCache == true) {
            EventBus.getGame().executeRequest(searchRequest, searchCallback);
        } else {
            // Replays the cached list through the success path; useCache is false here, so the
            // updater reads this list without clearing it first.
            searchCallback.onSuccess(cachedResults);
        }
    }

    public void sendRequest() {
        String url = this.buildSearchUrl();

        requestHttp.setUserId(url);

        EventBus.getGame().executeRequest(requestHttp, searchCallback);

        // The success runnable hides this indicator again; on error the connectivity error is
        // shown instead.
        screen.headerUi.showLoading();

        EventBus.getGame().helpDialog.hide();
    }

    public void setSearchText(String text) {
        searchField.setText(text);
    }

    /** Same as setSearchText(text): the filter dialog's name field types into the search. */
    public void setSearchFilter(String text) {
        setSearchText(text);
    }

    /** Same as sendRequest: searches again with the filters just confirmed in the filter dialog. */
    public void reset() {
        sendRequest();
    }
}
