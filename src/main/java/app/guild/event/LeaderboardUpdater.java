/*
 * Rebuilds the search result table from a guild list on the render thread: while the panel still
 * wants a cache, the list is copied into it and the flag cleared, then one row per guild shows
 * rank, level, name, member count and badge, and gets a click listener for that guild.
 */
package app.guild.event;

import com.gartevik.demolisher.data.vo.BageVO;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

import app.core.EventBus;
import app.model.social.GuildSummary;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.ArrayList;

class LeaderboardUpdater implements Runnable {
    final GuildSearchCallback owner;
    final Object data;

    LeaderboardUpdater(GuildSearchCallback guildSearchCallback, Object obj) {
        this.owner = guildSearchCallback;
        this.data = obj;
    }

    @Override
    public void run() {

        // Cleared first, so each reply replaces the previous results rather than appending to
        // them.
        owner.panel.contentTable.clear();

        final ArrayList guilds = (ArrayList) data;

        // Only the first success is stored; once useCache is false, search replies are shown but
        // not cached, and show keeps replaying this first list.
        if (owner.panel.useCache) {
            owner.panel.cachedResults.clear();
            for (GuildSummary g : (ArrayList<GuildSummary>) guilds) {
                owner.panel.cachedResults.add(g);
            }

            owner.panel.useCache = false;
        }

        for (int i = 0; i < guilds.size(); i++) {
            final GuildSummary g = (GuildSummary) guilds.get(i);
            CompositeActor guildRowHolder = EventBus.getGame().assets.createActor("guildRow");

            final Label lblName = (Label) guildRowHolder.getItem("guildName");
            final Label lblLevel = (Label) guildRowHolder.getItem("levelLbl");
            final Label lblMembersCount = (Label) guildRowHolder.getItem("membersCount");
            final Label lblIndex = (Label) guildRowHolder.getItem("index");

            // i is 0-based, so the third guild reads "#3.".
            lblIndex.setText("#" + (i + 1) + ".");
            lblLevel.setText("" + g.getLevel());

            lblName.setText(g.getName());

            lblMembersCount.setText("" + g.getMembersCount());

            CompositeActor holder = (CompositeActor) guildRowHolder.getItem("flagHolder");
            Image img = (Image) holder.getItem("img");

            BageVO bage = EventBus.getGame().data.badges.get(g.getBadge());

            if (bage != null) {
                TextureRegion tex = EventBus.getGame().resources.getTextureRegion(bage.getRegion());
                if (tex != null) {
                    img.setDrawable(new TextureRegionDrawable(tex));
                }
            }

            owner.panel.contentTable.add(guildRowHolder).pad(10);
            owner.panel.contentTable.row();

            // The listener keeps the whole list and the index as well as the guild; it reads the
            // id from the list and the member count from the guild.
            guildRowHolder.addListener(new GuildRowClickListener(this, guilds, i, g));
        }

        owner.panel.screen.headerUi.hideLoading();
    }
}
