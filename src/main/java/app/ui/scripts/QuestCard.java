/*
 * Fills a quest card from its QuestGoal: group, name, description and reward labels, a progress
 * bar, a check mark, a claim button, and a normal or seasonal background. init builds everything
 * and uses the stored progress to decide whether the card starts completed. act then polls
 * gameProgress each frame, so a quest finished while the card is showing switches to the completed
 * look. The claim button's visibility serves as the completed flag that act reads, so init must
 * run first.
 */
package app.ui.scripts;

import com.gartevik.demolisher.data.vo.quests.QuestData;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scripts.IActorScript;
import app.game.GameScreen;
import app.number.BigNumber;
import app.quests.QuestGoal;
import app.util.ViewportHelper;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

public class QuestCard implements IActorScript {
    final GameScreen game;
    protected QuestGoal quest;
    protected CompositeActor claimButton;
    private CompositeActor progressBar;
    private ProgressBarScript progressScript;
    private Image background;
    private Label groupLabel;
    private Label nameLabel;
    private Label descLabel;
    private Label rewardLabel;
    private Actor checkIcon;
    private Actor checkBg;
    private Image crystal;
    /**
     * Copied from the quest in init and again when act reloads the quest.
     */
    private long progress;
    private CompositeActor root;

    public QuestCard(GameScreen game, QuestGoal quest) {
        this.game = game;
        this.quest = quest;
    }

    private boolean isComplete() {
        // Reaching the maximum counts as complete: progress 5 against a maximum of 5 is complete,
        // and 4 is not.
        return progress >= quest.getQuestData().getProgressMax();
    }

    private void showCompleted() {
        // Sets the bar to a width of 236 scaled by ViewportHelper, then reveals the claim button.
        // Both init and act reach the completed look through this method.
        progressScript.setBarWidth(ViewportHelper.scaleWidth(236));
        claimButton.setVisible(true);
    }

    public void setupClaim() {
        QuestData data = quest.getQuestData();
        // The button starts hidden, and only showCompleted reveals it. Each call adds another
        // QuestClaimListener.
        claimButton.setVisible(false);
        claimButton.addListener(new QuestClaimListener(this, data));
    }

    @Override
    public void act(float delta) {

        // A quest completed while its card shows (the save holds -1 until the claim): the card takes the stored
        // progress again, as when built again, and shows its claim button.
        if (!claimButton.isVisible() && game.gameProgress.isReadyToClaim(quest.getQuestData().getId())) {
            quest.load(quest.getQuestData(), game.gameProgress);
            progress = quest.getCurrentProgress();
            progressScript.setLongProgress(progress, quest.getQuestData().getProgressMax());
            checkIcon.setVisible(true);
            showCompleted();
        }
    }

    @Override
    public void init(CompositeActor item) {
        root = item;
        QuestData data = quest.getQuestData();
        groupLabel = (Label) item.getItem("groupName");
        groupLabel.setColor(Color.YELLOW);
        // The group is found by the quest's group id, and its name is upper-cased in the game's
        // locale.
        groupLabel.setText(game.gameData.groups.get(data.getGroupId()).getName().toUpperCase(game.locale.getLocale()));
        nameLabel = (Label) item.getItem("name");
        nameLabel.setColor(Color.CYAN);
        nameLabel.setWrap(true);
        nameLabel.setAlignment(Align.topLeft);
        nameLabel.setText(data.getName());
        descLabel = (Label) item.getItem("desc");
        descLabel.setWrap(true);
        descLabel.setAlignment(Align.topLeft);
        String desc = data.getDescription();
        descLabel.setText(desc);
        rewardLabel = item.getItem("rewardAmount", Label.class);
        // With touch disabled, presses on the reward text go through to the actors beneath.
        rewardLabel.setTouchable(Touchable.disabled);
        rewardLabel.setText(Integer.toString(data.getReward()));
        progress = quest.getCurrentProgress();
        progressBar = (CompositeActor) item.getItem("progressBar");
        progressScript = new ProgressBarScript(game);
        progressBar.addScript(progressScript);
        claimButton = (CompositeActor) item.getItem("claimBtn");
        claimButton.addScript(new LearnButtonScript());
        background = item.getItem("bg", Image.class);
        Image winterBackground = item.getItem("winterBg", Image.class);
        // Seasonal quest groups use the alternative background
        if (game.gameData.groups.get(data.getGroupId()).getTags().contains("christmas", false) || game.gameData.groups.get(data.getGroupId()).getTags().contains("aprilone", false)) {
            // Only winterBg is null-checked; bg is used directly.
            if (winterBackground != null) winterBackground.setVisible(true);
            background.setVisible(false);
        } else {
            if (winterBackground != null) winterBackground.setVisible(false);
            background.setVisible(true);
        }

        // setupClaim hides the claim button, so it must run before showCompleted reveals it again
        // for a completed quest.
        setupClaim();
        checkBg = item.getItem("checkBg");
        checkIcon = item.getItem("check");
        checkIcon.setVisible(isComplete());
        crystal = item.getItem("crystal", Image.class);
        crystal.setTouchable(Touchable.disabled);
        if (isComplete()) {
            showCompleted();
        }
        // Big-number quests show the stored string progress over the text of their damage value,
        // with the quotient as the bar ratio. Other quests use the long progress against
        // progressMax.
        if (data.BLPValues) {

            BigNumber max = new BigNumber(data.getValues().getChildByName("damage").getText());
            BigNumber value = new BigNumber(game.playerData.getQuestStringProgress(data.getId()));

            progressScript.setRatioText(value.toString(), max.toString(), value.quotient(max));
        } else {
            progressScript.setLongProgress(progress, data.getProgressMax());
        }
        // A quest with a maximum of 1 shows no bar, only the check mark once it is done.
        progressBar.setVisible(data.getProgressMax() != 1);
        // A zero reward hides both the crystal icon and the reward amount.
        if (data.getReward() == 0) {
            crystal.setVisible(false);
            rewardLabel.setVisible(false);
        }
    }

    @Override
    public void dispose() {

    }

    public QuestGoal getQuest() {
        return quest;
    }
}
