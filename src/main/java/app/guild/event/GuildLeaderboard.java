/*
 * Builds the guild leaderboard in the guild screen: loading puts a centred, wrapping title into
 * the header, empties the list table and the copy list, then builds rows from the held guild list
 * or, when none is held, sends a list request whose reply goes to an event callback. Each row
 * shows rank, level, name, member count and badge and gets an item click listener, and the loading
 * indicator hides after the last row.
 */
package app.guild.event;

import com.gartevik.demolisher.data.vo.BageVO;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

import app.core.EventBus;
import app.guild.api.GuildListRequest2;
import app.guild.api.RequestCallback;
import app.guild.ui.GuildScreen;
import app.model.social.GuildSummary;
import app.util.ViewportHelper;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;

public class GuildLeaderboard {
	/**
	 * Guild list to display; while it is null, loading sends the request instead of building rows.
	 */
	ArrayList<GuildSummary> guilds;
	GuildScreen screen;
	private Table root;
	private CompositeActor container;
	private Table listTable;
	/**
	 * The screen's content table, header and third tab are shared, so every load draws into those
	 * same screen parts.
	 */
	public GuildLeaderboard(GuildScreen guildScreen) {
		screen = guildScreen;
		root = screen.contentTable;
		container = screen.header;
		listTable = screen.thirdTab;
	}
	
	public void loadLeaderboard() {
		container.clearChildren();
		CompositeActor actor = EventBus.getGame().assets.createActor("guildLeaderboardHeader");
    	Label label = (Label) actor.getItem("headerTxt");
    	// Leaves 100 scaled units of margin in total; the next line centres the label, e.g. with a
    	// scale of 1 an actor 600 wide gives a label 500 wide at x 50.
    	label.setWidth(actor.getWidth() - ViewportHelper.scaleWidth(100));
    	label.setWrap(true);
    	label.setAlignment(Align.center);
    	label.setX((actor.getWidth() - label.getWidth()) * 0.5f);
		container.addActor(actor);
		container.setHeight(actor.getHeight());

		root.invalidateHierarchy();
		listTable.clear();
		
		// Emptied on each load so repeated loads do not stack copies of the list.
		cachedGuilds.clear();
		// Rows come from the already loaded list, otherwise they are requested from the server.
		if (guilds != null) {
			populateRows();
		} else {
			requester.setUserId("http://guild-server.example:3001/api/guilds/leaderboard");
			EventBus.getGame().executeRequest(requester, responseListener);
		}
	}

	private ArrayList<GuildSummary> cachedGuilds = new ArrayList<GuildSummary>();

	public GuildListRequest2 requester = new GuildListRequest2();
	public RequestCallback responseListener = new EventCallback(this);

	final void populateRows() {
		for (GuildSummary g : guilds) {
			cachedGuilds.add(g);
		}

		for (int i = 0; i < guilds.size(); i++) {
			final int index = i;
			final GuildSummary g = guilds.get(i);
			CompositeActor guildRowHolder = EventBus.getGame().assets.createActor("guildRow");

			final Label lblName = (Label) guildRowHolder.getItem("guildName");
			final Label lblLevel = (Label) guildRowHolder.getItem("levelLbl");
			final Label lblMembersCount = (Label) guildRowHolder.getItem("membersCount");
			final Label lblIndex = (Label) guildRowHolder.getItem("index");

			// Rank is the 1-based list position, so the first guild reads "#1.".
			lblIndex.setText("#" + (index + 1) + ".");
			lblLevel.setText("" + g.getLevel());

			lblName.setText(g.getName());

			lblMembersCount.setText("" + g.getMembersCount());

			CompositeActor holder = (CompositeActor) guildRowHolder.getItem("flagHolder");
			Image img = (Image) holder.getItem("img");

			BageVO bage = EventBus.getGame().data.badges.get(g.getBadge());

			// A badge id that is unknown or has no texture leaves the image from the row template.
			if (bage != null) {
				TextureRegion tex = EventBus.getGame().resources.getTextureRegion(bage.getRegion());
				if (tex != null) {
					img.setDrawable(new TextureRegionDrawable(tex));
				}
			}

			listTable.add(guildRowHolder).pad(10);
			listTable.row();

			guildRowHolder.addListener(new ItemClickListener(this, index, g));
		}
		
		screen.headerUi.hideLoading();
	}

	/** Same as loadLeaderboard: the guild screen shows this tab by loading it. */
	public void show() {
		loadLeaderboard();
	}
}
