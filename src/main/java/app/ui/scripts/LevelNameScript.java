/*
 * Actor script for the player's level and name plate. init fills the lvl label with the stored
 * level plus one, and fills the gpgslbl label with the gpgs player name fitted to the nameCon
 * image. The constructor registers the script on EventBus. After that, LEVEL_CHANGED plays a fade
 * on the level label, and SIGN_IN_STATE_CHANGED queues a SignInRefreshTask that fills the name
 * again. The task uses the same fitText as init.
 */
package app.ui.scripts;

import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scripts.IActorScript;

public class LevelNameScript implements IActorScript, EventListener {

    com.badlogic.gdx.scenes.scene2d.ui.Label levelLabel;
    com.badlogic.gdx.scenes.scene2d.ui.Label gpgsLabel;
    private com.badlogic.gdx.scenes.scene2d.ui.Image nameContainer;
    String playerName;
    private int lastLevel = 0;
    private String cachedLevel = "0";
    private CompositeActor actor;
    private GlyphLayout layout;

    public LevelNameScript() {
        EventBus.addListener(this);
        layout = new GlyphLayout();
    }

    public void playAnimation() {
        // Fades the label out over 0.25 s, runs DelayedLevelTextRunnable while the label is faded,
        // then fades back in over 0.25 s, all in one sequence.
        this.levelLabel.addAction(
                com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
                        com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut(0.25f),
                        com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new DelayedLevelTextRunnable(this)),
                        com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(0.25f)
                )
        );
    }

    @Override
    public void init(CompositeActor actor) {
        this.actor = actor;
        levelLabel = (com.badlogic.gdx.scenes.scene2d.ui.Label) this.actor.getItem("lvl");
        gpgsLabel = (com.badlogic.gdx.scenes.scene2d.ui.Label) this.actor.getItem("gpgslbl");
        nameContainer = (com.badlogic.gdx.scenes.scene2d.ui.Image) this.actor.getItem("nameCon");
        // With no player name, the name label keeps the text it has in the scene.
        if (EventBus.getGame().gpgs.getPlayerName() != null) {
            playerName = EventBus.getGame().gpgs.getPlayerName();
            gpgsLabel.setText(fitText(playerName));
        }
        // A stored level of 0 shows as 1.
        levelLabel.setText(String.valueOf(EventBus.getGame().playerData.getLevel() + 1));
    }

    // Cuts the name and appends "..." when it is too wide for the name container.
    final String fitText(String title) {
        layout.setText(gpgsLabel.getStyle().font, title);
        // Example: with a container 300 wide, a name that measures under 263 is kept whole.
        if (layout.width < nameContainer.getWidth() - 37f) {
            return title;
        } else {
            // reset sets the measured width back to zero, so the loop below starts from an empty
            // prefix.
            layout.reset();
            String finalTitle = "";
            char[] beforeFinalTitle = title.toCharArray();
            int count = 0;
            // Characters are added one at a time until the prefix measures at least the container
            // width less 57, and then "..." is appended. With a container 300 wide, the cut comes
            // once the prefix reaches 243.
            while (layout.width < nameContainer.getWidth() - 57f) {
                finalTitle = finalTitle + beforeFinalTitle[count];
                layout.setText(gpgsLabel.getStyle().font, finalTitle);
                count++;
            }
            finalTitle += "...";
            return finalTitle;
        }
    }

    @Override
    public String[] getEvents() {
        return new String[] {"LEVEL_CHANGED", "SIGN_IN_STATE_CHANGED"};
    }

    @Override
    public void onEvent(String event, Object payload) {
        if (event.equals("LEVEL_CHANGED")) {
            this.playAnimation();
        }else if (event.equals("SIGN_IN_STATE_CHANGED")) {
            // postRunnable defers the label update to the next frame on the rendering thread.
            com.badlogic.gdx.Gdx.app.postRunnable(new SignInRefreshTask(this));
        }
    }

    @Override
    public GameMode[] getModes() {
        return new GameMode[0];
    }

    @Override
    public void act(float delta) {
    }

    @Override
    public void dispose() {
    }

}
