/*
 * Shows the player's cash in a label and wires up the plus button next to it. init looks up the
 * label and button and must run before act. act polls the cash every frame and reformats the text
 * only when the amount has changed.
 */
package app.ui.scripts;

import app.game.GameScreen;
import app.util.NumberParser;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scripts.IActorScript;

public class CashLabelScript implements IActorScript {
	private CompositeActor actor;
	private Label cashLabel;
	final GameScreen game;
	/**
	 * lastCash starts at 0 and cashText at "0", so a zero balance keeps the text that init set and
	 * is never reformatted.
	 */
	private long lastCash = 0;
	private String cashText = "0";
	private CompositeActor plusButton;

	public CashLabelScript(GameScreen game) {
		this.game = game;
	}

	@Override
	public void act(float delta) {

		if (lastCash != game.dataManager.getCash().getAmount()) {
			lastCash = game.dataManager.getCash().getAmount();
			cashText = NumberParser.formatWithDivisor(lastCash, 10000L);
			cashLabel.setText(cashText);
		}
	}

	@Override
	public void init(CompositeActor item) {
		actor = item;
		this.cashLabel = (Label) actor.getItem("cashLbl");
		this.plusButton = (CompositeActor) actor.getItem("plus");
		this.plusButton.addScript(new LearnButtonScript());
		this.plusButton.addListener(new ButtonClickListener2(this));
		cashLabel.setText(cashText);
	}

	@Override
	public void dispose() {
	}

	public CompositeActor getActor() {
		return actor;
	}

	/** Same as getActor(): the cash box that reward coins fly to. */
	public CompositeActor getIcon() {
		return getActor();
	}
}
