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

        // Opens the shared boost dialog with no arguments. Nothing from the panel is passed to it.
        EventBus.getGame ( ).uiController.boostDialog.show ( );

    }
}
