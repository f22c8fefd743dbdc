package app.guild.event;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * The Class ExchangeClickListener.
 */
class ExchangeClickListener extends ClickListener {

    /** The dialog. */
    final GuildEventPanel dialog;

    /**
	 * Instantiates a new exchange click listener.
	 *
	 * @param dialog
	 *            the dialog
	 */
    ExchangeClickListener ( final GuildEventPanel dialog ) {
        this.dialog = dialog;
    }

    /* (non-Javadoc)
	 * @see ClickListener#clicked(InputEvent, float, float)
	 */
    @Override
    public void clicked ( final InputEvent event, final float x, final float y ) {
        // Reads the panel's displayedCount and event id when clicked, so the dialog gets the
        // current values, not the ones from construction.
        EventBus.getGame ( ).uiController.guildChestInfoDialog.setChestInfo ( this.dialog.displayedCount, this.dialog.eventInfo.roomId );
    }
}
