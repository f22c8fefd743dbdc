/*
 * Opens a log tape when it is clicked. Video tapes and URL tapes go to the platform's openUrl. Any
 * other tape opens the image dialog if it has an image name, and the text dialog if it does not.
 */
package app.ui.dialog;

import com.gartevik.demolisher.data.vo.TapeData;
import app.core.EventBus;

class TapeClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final LogTabsScreen screen;
    final TapeData tape;

    TapeClickListener(LogTabsScreen screen, TapeData tape) {
        this.screen = screen;
        this.tape = tape;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        // The sound manager is created on first use if it does not exist yet, as in
        // ButtonClickListener.
        if (EventBus.getGame().soundManager == null) {
            EventBus.getGame().initSoundManager();
        }

        EventBus.getGame().soundManager.playSound("button_click");
        switch (this.tape.type) {
            case VIDEO:
                this.screen.getGame().platform.openUrl(this.tape.videoUrl);
                break;
            case URL:
                this.screen.getGame().platform.openUrl(this.tape.url);
                break;
            default:
                // The chosen image name is written to the screen's shared title field before the
                // dialog opens, and it stays there afterwards. The stone-of-strength tape always
                // uses a fixed region name instead of its own imageName.
                if (this.tape.imageName != null) {
                    if (this.tape.id.equals("stone-of-strength-tape")) {
                        this.screen.title = "ui-wisdom-boss-art";
                    } else {
                        this.screen.title = this.tape.imageName;
                    }

                    this.screen.getGame().dialogs.tapeImageDialog.show(this.screen.title, this.tape.text, this.tape.title);
                } else {
                    this.screen.getGame().dialogs.tapeTextDialog.show(this.tape.text, this.tape.title);
                }
        }

    }
}
