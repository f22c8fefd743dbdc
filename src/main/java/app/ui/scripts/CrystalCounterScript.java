/*
 * Actor script for the crystal counter. init looks up the crystalLbl label and the plus button,
 * and gives the button a LearnButtonScript and a PlusClickListener that opens the shop. act then
 * keeps the label in step with the player's crystal count. init must run before act, since act
 * writes to the label that init finds.
 */
package app.ui.scripts;

import app.game.GameScreen;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scripts.IActorScript;

public class CrystalCounterScript implements IActorScript {

    private com.badlogic.gdx.scenes.scene2d.ui.Label counterLabel;
    private CompositeActor actor;
    private CompositeActor plusButton;
    private int lastCount = 0;
    private String cachedText = "0";
    final GameScreen game;

    public CrystalCounterScript(GameScreen game) {
        this.game = game;
    }

    @Override
    public void act(float delta) {
        // The string is rebuilt only when the count changes. A starting lastCount of 0 with text
        // "0" already matches a player who has no crystals.
        if (lastCount != game.playerData.getCrystals()) {
            lastCount = game.playerData.getCrystals();
            this.cachedText = "" + lastCount;
        }
        counterLabel.setText(this.cachedText);
    }

    @Override
    public void init(CompositeActor actor) {
        this.actor = actor;
        counterLabel = (com.badlogic.gdx.scenes.scene2d.ui.Label) this.actor.getItem("crystalLbl");
        plusButton = (CompositeActor) this.actor.getItem("plus");
        plusButton.addScript(new LearnButtonScript());
        plusButton.addListener(new PlusClickListener(this));
    }

    public CompositeActor getActor() {
        return actor;
    }

    @Override
    public void dispose() {

    }

    /** Same as getActor(): the crystal box that reward gems fly to. */
    public CompositeActor getIcon() {
        return getActor();
    }
}
