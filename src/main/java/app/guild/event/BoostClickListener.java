package app.guild.event;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * The Class BoostClickListener.
 */
class BoostClickListener extends ClickListener {

    /** The dialog. */
    final GuildEventPanel dialog;

    /**
	 * Instantiates a new boost click listener.
	 *
	 * @param dialog
	 *            the dialog
	 */
    BoostClickListener ( final GuildEventPanel dialog ) {
        this.dialog = dialog;
    }

    /* (non-Javadoc)
	 * @see ClickListener#clicked(InputEvent, float, float)
	 */
    @Override
    public void clicked ( final InputEvent event, final float x, final float y ) {

        // Opens the event's top contributors list, which asks the server anew on each show.
        EventBus.getGame ( ).uiController.clanMembersDialog.show ( );

    }
}
