/*
 * Makes a clicked badge the pending pick. It hides the markers of the confirmed badge and the
 * previous pending badge, shows the clicked one, and puts its background image into the badge
 * composite.
 */
package app.guild.event;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

class ItemSelectListener extends ClickListener {
    final GuildCreateScreen owner;
    final GuildCreateScreen.BadgeItem item;
    final Image key;
    final TextureRegionDrawable region;
    final String name;

    ItemSelectListener(GuildCreateScreen owner, GuildCreateScreen.BadgeItem item, Image key, TextureRegionDrawable region, String name) {
        this.owner = owner;
        this.item = item;
        this.key = key;
        this.region = region;
        this.name = name;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // The initializing flag lets setup code pick a default badge through this listener without
        // playing a click sound.
        if (!owner.initializing) {
            EventBus.getGame().sound.playSound("button_click");
        }

        if (owner.selectedBadge != null) {
            owner.selectedBadge.setBadgeVisible(false);
        }

        if (owner.initialBadge != null) {
            owner.initialBadge.setBadgeVisible(false);
        }

        item.setBadgeVisible(true);
        owner.initialBadge = item;

        // The old pending background is removed first so that successive picks don't stack their
        // backgrounds.
        if (owner.initialBg != null) {
            owner.initialBg.remove();
        }
        if (owner.badgeBgMap.containsKey(key)) {
            owner.initialBg = owner.badgeBgMap.get(key);
        } else {
            owner.initialBg = new Image(region);
            // Only a newly made image gets this name here. The submit listener sends the pending
            // background's name as the badge.
            owner.initialBg.setName(name);
        }

        // Centers the background in the badge area. For example, a 200 by 200 area and a 120 by 80
        // image give position 40, 60.
        owner.initialBg.setPosition((owner.badgeWidth - owner.initialBg.getWidth()) / 2f, (owner.badgeHeight - owner.initialBg.getHeight()) / 2f);
        owner.badgeComposite.addActor(owner.initialBg);
    }
}
