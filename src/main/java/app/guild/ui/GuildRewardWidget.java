/*
 * Dialog that shows one guild reward: earned-items text, the room type as its description, an
 * animated count, the current and next guild level, an experience bar and an image built from the
 * room title. init looks up the layout items by name and attaches a ProgressBarScript3 to the bar.
 * showReward fills these for one reward, and hide disposes the image.
 */
package app.guild.ui;

import com.uwsoft.editor.renderer.scene2d.CompositeActor;

import app.core.EventBus;
import d.d.a.n.socket.ChatRoomData;
import d.d.a.n.socket.EventProgress;
import d.d.a.n.socket.GuildInfo;
import app.ui.dialog.BaseDialog;
import app.ui.scripts.ProgressBarScript3;
import app.util.RemoteImage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import game.dialog.manager.DialogManager;

public class GuildRewardWidget extends BaseDialog {

    private CompositeActor imageContainer;

    private CompositeActor progressBar;

    private Label description;
    private Label earnedText;
    Label itemsCount;

    private Label currentLevel;
    private Label nextLevel;

    private RemoteImage rewardView;

    private ProgressBarScript3 progress;

    public GuildRewardWidget(DialogManager game, CompositeActor widgetHolder) {
        super(game, widgetHolder);
    }

    @Override
    public void hide() {
        super.hide();

        rewardView.dispose();
    }

    @Override
    public void init(CompositeActor actor) {

        super.init(actor);

        alpha = 0.7f;

        imageContainer = (CompositeActor) actor.getItem("imageContainer");
        progressBar = (CompositeActor) actor.getItem("progressBar");

        description = (Label) actor.getItem("description");
        earnedText = (Label) actor.getItem("earnedText");
        itemsCount = (Label) actor.getItem("itemsCount");

        currentLevel = (Label) actor.getItem("currentLevel");
        nextLevel = (Label) actor.getItem("nextLevel");

        progress = new ProgressBarScript3();
        progressBar.addScript(progress);

        description.setWrap(true);
    }

    @Override
    public void show2() {
        super.show2();
    }

    /**
     * The next level shown is simply the current level plus one, so level 4 shows 4 and 5.
     */
    public void showReward(ChatRoomData data, EventProgress reward, GuildInfo guildInfo) {

        String text = EventBus.translateFormat("$O2D_GUILD_EARNED_ITEMS", reward.getCount());

        earnedText.setText(text);

        description.setText(data.roomType);

        // the count label changes between two 0.15s transitions
        itemsCount.addAction(Actions.sequence(Actions.fadeOut(0.15f), Actions.run(new RewardLevelRunnable(this, reward)), Actions.fadeIn(0.15f)));

        currentLevel.setText("" + guildInfo.getLevel());
        nextLevel.setText("" + (guildInfo.getLevel() + 1));

        // Passes exp and maxExp unchanged to the bar script.
        progress.setProgress(guildInfo.getExp(), guildInfo.getMaxExp());

        // The previous image is disposed before it is replaced, so repeated calls keep only one
        // alive. The container is cleared so that the new image is its only child.
        if (rewardView != null) {
            rewardView.dispose();
        }
        rewardView = new RemoteImage(data.getRoomTitle(), imageContainer.getWidth(), imageContainer.getHeight());
        imageContainer.clear();
        imageContainer.addActor(rewardView);
    }
}
