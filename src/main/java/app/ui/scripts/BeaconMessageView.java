/*
 * Binds a beacon message card to its data. The constructor finds the child actors, shows the seen
 * background for a beacon already seen, and hooks the read button to close. close shows the
 * beacon's stored text and title in the shared confirm popup with no callbacks, then marks the
 * beacon seen, which swaps the two backgrounds.
 */
package app.ui.scripts;

import app.core.EventBus;
import app.ui.dialog.ConfirmPopup;
import com.gartevik.demolisher.data.vo.BeaconMessageVO;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class BeaconMessageView {
    private BeaconMessageVO beacon;
    private Image bgImage, seenBgImage;
    private CompositeActor readButton;
    private Label titleLabel;
    private String title;
    private String text;

    public BeaconMessageView(CompositeActor view, BeaconMessageVO beacon) {
        this.beacon = beacon;
        bgImage = (Image) view.getItem("bg");
        seenBgImage = (Image) view.getItem("seenBg");
        readButton = (CompositeActor) view.getItem("readBtn");
        titleLabel = (Label) view.getItem("title");
        // For an unseen beacon the layout's own background visibility is left as it is.
        if (beacon.isSeen()) {
            bgImage.setVisible(false);
            seenBgImage.setVisible(true);
        }
        // Text and title are copied here, and confirm shows these copies.
        text = beacon.getText();
        title = beacon.getTitle();

        setTitle(beacon.getTitle());
        readButton.addScript(new LearnButtonScript());
        readButton.addListener(new BeaconCloseListener(this));
    }


    public void setTitle(String text) {
        titleLabel.setText(text);
    }

    public void close() {
        confirm(null, null);
    }

    public void markSeen() {
        // The guard makes every call after the first do nothing.
        if (!beacon.isSeen()) {
            beacon.setSeen(true);
            bgImage.setVisible(false);
            seenBgImage.setVisible(true);
        }
    }

    public void confirm(final ConfirmPopup.ConfirmCallback confirmCallback, final ConfirmPopup.CloseCallback closeCallback) {
        EventBus.getGame().uiManager.confirmPopup.show(text,
                title,
               confirmCallback, closeCallback);

        markSeen();
    }
}
