/*
 * Drives one donation row. The constructor binds named children of a CompositeActor, and setItem
 * and setProgress fill in the item, the "current/max" label and the progress bar, choosing between
 * the done icon and the send button. refreshState allows sending only while the inventory holds
 * the item and the row is unlocked. A send click goes through ItemClickListener and the popup back
 * to collectItem, which sends the amount and flies item images to the icon. Several classes in the
 * package read maxCount, currentCount, itemsCount and materialContainer directly.
 */
package d.d.a.n.socket;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.ui.scripts.ProgressBarScript3;
import app.util.ActorTint;
import app.util.ImageActorUtils;
import app.util.UiTextureCache;

public class ResourceItemWidget implements EventListener {
    private final CompositeActor sendButton;
    private final CompositeActor progressBar;
    final CompositeActor materialContainer;
    private final Image itemImage;
    private final CompositeActor doneIcon;
    final Label itemsCount;
    /**
     * Upper bound shown in the label and passed to the popup; setItemCount changes it without
     * touching any visuals.
     */
    int maxCount;
    private final Label itemName;
    private ProgressBarScript3 progressScript;
    private String itemKey;
    /**
     * Count last written by ProgressUpdateTask. It stays -1 until the first update, so the first
     * setProgress always runs and setItem shows the send button for any non-negative maxCount.
     */
    int currentCount;
    /**
     * Read by refreshState; setLocked only stores it, so a lock takes effect at the next refresh.
     */
    public boolean locked;

    public ResourceItemWidget(String itemId, CompositeActor root) {
        this.currentCount = -1;
        EventBus.addListener(this);
        this.itemName = (Label) root.getItem("itemName");
        this.itemsCount = (Label) root.getItem("itemsCount");
        this.materialContainer = (CompositeActor) root.getItem("materialContainer");
        // Origin given by an alignment value; it is the point the pulse in animateIcon scales
        // around.
        this.materialContainer.setOrigin(1);
        this.itemImage = (Image) this.materialContainer.getItem("img");
        this.sendButton = (CompositeActor) root.getItem("sendBtn");
        this.doneIcon = (CompositeActor) root.getItem("done");
        this.doneIcon.setVisible(false);
        this.progressBar = (CompositeActor) root.getItem("progressBar");
        this.progressScript = new ProgressBarScript3();
        this.progressBar.addScript(this.progressScript);
        this.sendButton.addListener(new ItemClickListener(this, itemId));
    }

    // short pause, then the icon pulses up and back to its normal size
    private void animateIcon() {
        materialContainer.clearActions();
        // Clearing first restarts the pulse rather than stacking it. Transform is on only for the
        // scale steps, because a Group ignores its scale without it; the whole run takes 0.87 s.
        materialContainer.addAction(Actions.sequence(Actions.run(new EnableTransformTask(this)), Actions.delay(0.5f), Actions.scaleTo(1.3f, 1.3f, 0.25f), Actions.scaleTo(1.0f, 1.0f, 0.12f), Actions.run(new DisableTransformTask(this))));
    }

    public void enableSend() {
        sendButton.setTouchable(Touchable.enabled);
        ActorTint.resetTint(sendButton);
    }

    public void refreshState() {
        // Sending is disabled at zero or less in stock or while locked; for example, 3 in stock
        // and unlocked enables it.
        if (EventBus.getGame().inventory.getCount(itemKey) <= 0 || this.locked) {
            disableSend();
        } else {
            enableSend();
        }
    }

    // an item image starts at the screen centre and flies to the icon
    private void spawnFlyingItem(String key, int i) {
        Vector2 icon_pos = itemImage.localToStageCoordinates(new Vector2(0.0f, 0.0f));
        Image image = new Image(UiTextureCache.getRegion(key));
        image.setPosition((EventBus.getGame().stage.getWidth() / 2.0f) - (image.getWidth() / 2.0f), (EventBus.getGame().stage.getHeight() / 2.0f) - (image.getHeight() / 2.0f));
        EventBus.getGame().stage.addActor(image);
        // Item n waits (n+1)*0.12 s, so five items leave between 0.12 s and 0.6 s; each moves for
        // 0.12 s and is then removed from the stage.
        image.addAction(Actions.sequence(Actions.delay((i + 1) * 0.12f), Actions.moveTo(icon_pos.x, icon_pos.y, 0.12f), Actions.run(new RemoveActorTask(this, image))));
        animateIcon();
    }

    final void collectItem(String key, int i) {
        if (i < 0) {
            i = 1;
        }
        // Sends only when stock covers the amount; otherwise nothing is sent and no animation
        // plays.
        if (EventBus.getGame().inventory.getCount(key) >= i) {
            EventBus.getGame().ui.guildScreen.memberTab.protocol.addEventItem(key, i);
            int previousCount = currentCount;
            // At most five images fly: an amount of 12 shows 5, and an amount of 3 shows 3.
            for (int n = 0; n < (i > 5 ? 5 : i); n++) {
                spawnFlyingItem(key, n);
            }
        }
    }

    public void disableSend() {
        this.sendButton.setTouchable(Touchable.disabled);
        ActorTint.tintRed(this.sendButton);
    }

    public void setItem(String key, int maxCount) {
        this.itemKey = key;
        this.maxCount = maxCount;
        ImageActorUtils.applyRegionName(this.itemImage, UiTextureCache.getRegion(key));
        this.itemName.setText(EventBus.getGame().data.items.get(key).getTitle());
        if (this.currentCount >= maxCount) {
            this.doneIcon.setVisible(true);
            this.sendButton.setVisible(false);
        } else {
            this.doneIcon.setVisible(false);
            this.sendButton.setVisible(true);
        }
        refreshState();
    }

    public Label getItemsCountActor() {
        return this.itemsCount;
    }

    @Override
    public String[] getEvents() {
        return new String[]{"RESOURCE_AMOUNT_CHANGED"};
    }

    public void setItemCount(int i) {
        this.maxCount = i;
    }

    public void setProgress(int progress) {
        // currentCount changes only inside ProgressUpdateTask after the 0.11 s fade-out, so a
        // repeat of the same value within that window is not skipped.
        if (this.currentCount == progress) {
            return;
        }
        // Clearing drops any pending label update, so two calls within 0.11 s show only the later
        // value.
        this.itemsCount.clearActions();
        this.itemsCount.addAction(Actions.sequence(Actions.fadeOut(0.11f), Actions.run(new ProgressUpdateTask(this, progress)), Actions.fadeIn(0.15f)));
        this.progressScript.setProgress(progress, this.maxCount);
        // Uses the new progress rather than currentCount; for example, 10 of 10 shows the done
        // icon at once and hides the send button.
        if (progress >= this.maxCount) {
            this.doneIcon.setVisible(true);
            this.sendButton.setVisible(false);
        } else {
            this.doneIcon.setVisible(false);
            this.sendButton.setVisible(true);
        }
        refreshState();
    }

    @Override
    public void onEvent(String event, Object payload) {
        if (event.equals("RESOURCE_AMOUNT_CHANGED")) {
            refreshState();
        }
    }


    @Override
    public GameMode[] getModes() {
        return new GameMode[]{GameMode.GAME};
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
