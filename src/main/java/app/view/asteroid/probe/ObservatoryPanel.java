package app.view.asteroid.probe;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.asteroid.AbstractAsteroid;
import game.dialog.manager.DialogManager;
import app.ui.scripts.LearnButtonScript;
import app.ui.scripts.asteroid.AsteroidTravelScript;
import app.ui.scripts.asteroid.QuestTimerScript;
import app.util.ActorTint;
import app.util.UiTextureCache;
import app.util.ViewportHelper;
import app.effect.SpineActor;
import app.ui.dialog.BaseDialog;
import com.gartevik.demolisher.data.vo.MaterialVO;
import com.gartevik.demolisher.data.vo.asteroids.AsteroidState;
import com.gartevik.demolisher.logic.building.scripts.ObservatoryBuildingScript;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

import java.util.LinkedHashMap;

public class ObservatoryPanel extends BaseDialog implements EventListener {

	/**
	 * The 'up' and 'down' buttons used to turn the spin wheels
	 */
	private Array<CompositeActor> upDownButtons;

	/**
	 * The 'random' button of the spin panel
	 */
	private CompositeActor randomButton;

	/**
	 * List of asteroid group IDs
	 */
	private Array<String> groupIds;

	/**
	 * Group buttons by group ID ( LinkedHashMap keeps the insertion order for iteration )
	 */
	private LinkedHashMap<String, CompositeActor> groupButtons;

	/**
	 * The container for the spin wheels that generate the asteroid ID
	 */
	private CompositeActor spinPanel;

	/**
	 * The group character of the asteroid shown on the spin panel
	 */
	Label spinGroupLabel;

	/**
	 * The group character of the asteroid shown on the result item
	 */
	private Label resGroupLabel;

	/**
	 * The asteroid name shown on the result item
	 */
	private Label resNameLabel;

	/**
	 * The asteroid rarity label shown on the result item
	 */
	private Label resRarityLabel;

	/**
	 * The material icons images
	 */
	private Image[] resIconImages;

	/**
	 * The center of the panel label that informs players of various things ( probing, no data found )
	 */
	private Label centerLabel;

	/**
	 * The asteroid name, material icons and rarity group item
	 */
	private CompositeActor resItem;

	/**
	 * The material icons list container
	 */
	private CompositeActor resIconsContainer;

	/**
	 * The button that initiates the probing process
	 */
	private CompositeActor setButton;

	/**
	 * The loading indicator, visible only in the PROBING state
	 */
	private SpineActor loadingIndicator;

	/**
	 * The bar that holds the finish now mechanic ( instant probe ) visible only in the PROBING state
	 */
	private CompositeActor finishNowBar;

	/**
	 * The finish now mechanic script, controls the instant probe count down timer
	 */
	private QuestTimerScript finishNowScript;

	/**
	 * The script attached to the set button
	 */
	private AsteroidTravelScript setButtonScript;

	/**
	 * Instance of the probing building, used to get global information about the probing process
	 */
	ObservatoryBuildingScript building;

	/**
	 * Name of the glow image that marks the group of the current asteroid
	 */
	private final String glowImgName = "glowImg";

	public ObservatoryPanel(DialogManager dialogManager, CompositeActor window) {
		super(dialogManager, window);

		EventBus.addListenerWithResource(this, true);
	}

	@Override
	public void init(CompositeActor window) {
		super.init(window);

		// The order matters: initSpinButtons sets spinPanel, which initButtons needs to find the
		// random button, and initGroups fills groupButtons before it updates the labels.
		initResultItem();
		initGroups();
		initSpinButtons();
		initButtons();
	}

	/**
	 * While the current asteroid is unprobed and no probing runs, unlocks the set button if the player can afford
	 * probing and locks it otherwise.
	 */
	private void updateSetButton() {

		// RESOURCE_AMOUNT_CHANGED can arrive before setBuilding is called, since the listener is
		// registered in the constructor.
		if (building == null) {
			return;
		}

		if (building.isProbing()) {
			return;
		}

		// Only an unprobed asteroid changes the button here. In the other states the button keeps
		// whatever state it already has.
		if (EventBus.getGame().asteroidStates.getState(EventBus.getGame().getGameScene().getAsteroidManager().getActiveAsteroid().getId()) == AsteroidState.UNPROBED) {
			if (building.canAffordProbing()) {
				unlockSetButton();
			} else {
				lockSetButton();
			}
		}
	}

	/**
	 * Prevent the player from interacting with the set button
	 */
	private void lockSetButton() {
		ActorTint.tintRed(setButton);
		setButton.setTouchable(Touchable.disabled);
	}

	/**
	 * Make the set button active, it can be used by the player
	 */
	private void unlockSetButton() {
		ActorTint.resetTint(setButton);
		setButton.setTouchable(Touchable.enabled);
		setButtonScript.refreshPrice();
	}

	/**
	 * Builds the four-letter asteroid name: the group letter followed by the three wheel letters.
	 * Every label must hold at least one character.
	 */
	final char[] getSpinChars() {
		char[] chars = new char[4];
		chars[0] = spinGroupLabel.getText().charAt(0);
		for (int i = 0; i < 3; i++) {
			Label lbl = spinPanel.getItem("lbl" + (i));
			chars[(i + 1)] = lbl.getText().charAt(0);
		}
		return chars;
	}

	private void initSpinButtons() {
		spinPanel = actor.getItem("spinItem");

		// Runs after spinPanel is assigned, because it reads the wheel labels from spinPanel.
		setSpinFromAsteroidName();

		upDownButtons = new Array<>();

		for (int i = 0; i < 3; i++) {
			final Label lbl = spinPanel.getItem("lbl" + i);
			// Wheel i only cycles through its own letter set.
			final char[] spinChars = ObservatoryBuildingScript.charSets.get(i);

			CompositeActor upButton = spinPanel.getItem("up" + i);
			upButton.addListener(new SolveWordListener(this, lbl, spinChars));
			upDownButtons.add(upButton);

			CompositeActor downButton = spinPanel.getItem("down" + i);
			downButton.addListener(new ProbeWordListener(this, lbl, spinChars));
			upDownButtons.add(downButton);
		}
	}

	private void initButtons() {
		// ------------------ setup random button -------------------
		randomButton = spinPanel.getItem("randomBtn");
		randomButton.addScript(new LearnButtonScript());
		randomButton.addListener(new RevealWordListener(this));

		// ------------------ setup skip time bar -------------------
		finishNowBar = actor.getItem("finishNowBar");
		finishNowBar.setVisible(false);

		finishNowScript = new QuestTimerScript();
		finishNowBar.addScript(finishNowScript);

		// ------------------ setup probing button ------------------
		setButton = actor.getItem("setBtn");
		setButton.addScript(new LearnButtonScript());

		setButtonScript = new AsteroidTravelScript();
		setButton.addScript(setButtonScript);

		setButton.addListener(new AsteroidClickListener(this));
	}

	private void initResultItem() {
		// -------------- fill in result container -------------------
		resItem = actor.getItem("resItem");
		resGroupLabel = resItem.getItem("groupLbl");
		resNameLabel = resItem.getItem("nameLbl");
		resRarityLabel = resItem.getItem("rarityLbl");
		resIconsContainer = resItem.getItem("resIcons");

		resIconImages = new Image[3];

		for (int i = 0; i < resIconImages.length; i++) {
			resIconImages[i] = resIconsContainer.getItem("icon" + i);
			// The icons are resized to 25 units, scaled to the viewport.
			resIconImages[i].setWidth(ViewportHelper.scaleWidth(25));
			resIconImages[i].setHeight(ViewportHelper.scaleHeight(25));
		}

		// -------------- center label ------------------------------
		centerLabel = actor.getItem("centerLbl");

		// -------------- loading indicator -------------------------
		loadingIndicator = actor.getItem("loadingItem", SpineActor.class);
	}

	private void setSpinFromAsteroidName() {
		String asteroidName = EventBus.getGame().getGameScene().getAsteroidManager().getActiveAsteroid().getId();
		char[] letters = asteroidName.toCharArray();

		setSpinChars(letters);
	}

	private void initGroups() {

		groupIds = EventBus.getGame().gameData.groupNames;
		CompositeActor groupsContainer = actor.getItem("groupContainer");
		groupButtons = new LinkedHashMap<>();

		for (int i = 0; i < groupIds.size; i++) {
			final String groupId = groupIds.get(i);
			// The container needs one button named group0Btn, group1Btn and so on for each group
			// id, in the same order as the ids.
			CompositeActor groupButton = groupsContainer.getItem("group" + (i) + "Btn");
			Image groupIcon = groupButton.getItem("icon");
			groupIcon.setDrawable(new TextureRegionDrawable(EventBus.getGame().resourceManager.getTextureRegion(EventBus.getGame().gameData.typeGroups.get(groupId).getIconRegion())));
			groupButton.addScript(new LearnButtonScript());
			groupButton.addListener(new LetterGuessListener(this, groupId));

			groupButtons.put(groupIds.get(i), groupButton);
		}

		updateGroupLabels();
	}

	final void showProbing() {
		finishNowScript.setQuest(building.getProbingTimerKey());
		spinPanel.setVisible(false);
		finishNowBar.setVisible(true);
		setButtonScript.updateState();
		resItem.setVisible(false);
		centerLabel.setText(EventBus.translate("$CD_ASTEROID_STATE_PROBING"));
		centerLabel.setY(ViewportHelper.scaleHeight(150));
		centerLabel.setVisible(true);
		loadingIndicator.setVisible(true);
	}

	private void updateEnabledState() {
		// An observatory that has not been visited locks all spin, random and group controls.
		if (building.isNotVisited()) {
			for (CompositeActor button : upDownButtons) {
				ActorTint.tintRed(button);
				button.setTouchable(Touchable.disabled);
			}

			ActorTint.tintRed(randomButton);
			randomButton.setTouchable(Touchable.disabled);

			for (CompositeActor button : groupButtons.values()) {
				ActorTint.tintRed(button);
				button.setTouchable(Touchable.disabled);
			}
		} else {
			for (CompositeActor button : upDownButtons) {
				ActorTint.resetTint(button);
				button.setTouchable(Touchable.enabled);
			}

			ActorTint.resetTint(randomButton);
			randomButton.setTouchable(Touchable.enabled);

			for (CompositeActor button : groupButtons.values()) {
				ActorTint.resetTint(button);
				button.setTouchable(Touchable.enabled);
			}
		}
	}

	private void refreshAsteroidState() {
		onAsteroidStateChanged(EventBus.getGame().asteroidStates.getState(EventBus.getGame().getGameScene().getAsteroidManager().getActiveAsteroid().getId()));
	}

	private void fillResultItem() {
		char[] chars = getSpinChars();
		String asteroidName = new String(chars);
		resNameLabel.setText(asteroidName);
		String groupId = Character.toString(chars[0]);
		resGroupLabel.setText(groupId);
		AbstractAsteroid asteroid = EventBus.getGame().getGameScene().getAsteroidManager().getActiveAsteroid();
		resRarityLabel.setText(asteroid.getTitle());
		resRarityLabel.setColor(asteroid.getColor());
		resIconsContainer.setVisible(true);

		String[] iconStrings = asteroid.getTopKeys();
		// The asteroid may have at most three materials, because there are only three icon images.
		for (int i = 0; i < iconStrings.length; i++) {
			Image resIcon = resIconImages[i];
			String materialID = iconStrings[i];
			resIcon.setDrawable(UiTextureCache.getRegion(materialID));
			MaterialVO materialVO = EventBus.getGame().gameData.materials.get(materialID);
			// Clears old listeners so that refilling the result does not stack material listeners
			// on the same icon.
			resIcon.clearListeners();
			resIcon.addListener(new MaterialInfoListener(this, resIcon, materialVO));
		}
	}

	private void updateGroupLabels() {
		if (groupIds == null) {
			return;
		}

		for (int i = 0; i < groupIds.size; i++) {
			String groupId = groupIds.get(i);
			CompositeActor groupButton = groupButtons.get(groupId);
			Label groupLabel = groupButton.getItem("text");
			groupLabel.setText(EventBus.translate("$O2D_LBL_GROUP") + " " + groupIds.get(i));
		}
	}

	final void showTravelInfo() {
		String text = EventBus.getGame().navigation.getCurrentAsteroid().getTitle();
		EventBus.getGame().uiManager.infoDialog.show(EventBus.translateFormat("$CD_ASTEROID_TRAVEL_ONLY_WHEN_CLOSED", text), EventBus.translate("$INFO"));
	}

	@Override
	public void refresh() {
		super.refresh();
		setSpinFromAsteroidName();

		if (groupIds == null) {
			return;
		}

		for (int i = 0; i < groupIds.size; i++) {
			final String groupId = groupIds.get(i);
			CompositeActor groupButton = groupButtons.get(groupId);

			// Groups up to and including the building level are usable. For example, level 0
			// unlocks only the first group and level 2 unlocks the first three.
			if (i < building.getVO().currentLevel + 1) {
				markGroupActive(groupButton);
			} else {
				markGroupInactive(groupButton);
			}
		}
	}

	private void markGroupActive(CompositeActor groupButton) {
		ActorTint.resetTint(groupButton);
		groupButton.setTouchable(Touchable.enabled);
		groupButton.getColor().a = 1;
	}

	private void markGroupInactive(CompositeActor groupButton) {
		ActorTint.tintRed(groupButton);
		groupButton.setTouchable(Touchable.disabled);
		// Inactive groups are also dimmed to 70% opacity as well as being tinted red.
		groupButton.getColor().a = .7f;
	}

	void highlightGroup(String groupID) {
		for (String key : groupButtons.keySet()) {
			CompositeActor button = groupButtons.get(key);
			Actor glowImage = button.getItem(glowImgName);
			// Only the button for the current group shows its glow. All the other glows are
			// hidden.
			glowImage.setVisible(key.equals(groupID));
		}
	}

	public void setBuilding(ObservatoryBuildingScript building) {

		this.building = building;

		// The building must be assigned first, because showProbing reads its timer key and refresh
		// reads its level.
		if (building.isProbing()) {
			showProbing();
		} else {
			setButtonScript.updateState();
			updateSetButton();
			refreshAsteroidState();
		}

		updateEnabledState();

		// Runs after updateEnabledState, so for group buttons the per-level state set here
		// replaces the tint and touchability set there.
		refresh();
	}

	private char prevSpinChar(char currentChar, char[] orderedLetters) {
		char prevChar = orderedLetters[orderedLetters.length - 1];

		for (int i = orderedLetters.length - 1; i > 0; i--) {
			char letter = orderedLetters[i];
			if (currentChar == letter) {
				// The wheel wraps backwards: the loop stops before index 0, so a match on the
				// first letter, or a letter not in the set, falls back to the last letter. For
				// example, with letters A, B, C, stepping down from A gives C and stepping down
				// from B gives A.
				prevChar = orderedLetters[i -= 1];
				break;
			}
		}

		return prevChar;
	}

	void decrementSpin(Label lbl, char[] orderedLetters) {
		lbl.setText(Character.toString(prevSpinChar(lbl.getText().toString().charAt(0), orderedLetters)));
	}

	@Override
	public String[] getEvents() {
		return new String[]{"ASTEROID_STATE_CHANGED", "RESOURCE_AMOUNT_CHANGED"};
	}

	/**
	 * The name must have at least four characters. Only the first four are shown, with the first
	 * one as the group letter.
	 */
	void setSpinChars(char[] letters) {
		spinGroupLabel = spinPanel.getItem("groupLbl");
		spinGroupLabel.setText(Character.toString(letters[0]));

		for (int i = 0; i < 3; i++) {
			final Label lbl = spinPanel.getItem("lbl" + i);
			lbl.setText(Character.toString(letters[i + 1]));
		}
	}

	private char nextSpinChar(char currentChar, char[] orderedLetters) {
		// The wheel wraps forwards: a match on the last letter, or a letter not in the set, falls
		// back to the first letter. For example, with letters A, B, C, stepping up from C gives A.
		char nextChar = orderedLetters[0];

		for (int i = 0; i < orderedLetters.length; i++) {
			char letter = orderedLetters[i];
			if (currentChar == letter) {

				int nextCharID = i + 1;
				if (nextCharID < orderedLetters.length) {
					return orderedLetters[nextCharID];
				}
			}
		}

		return nextChar;
	}

	void incrementSpin(Label lbl, char[] orderedLetters) {
		lbl.setText(Character.toString(nextSpinChar(lbl.getText().toString().charAt(0), orderedLetters)));
	}

	private void onAsteroidStateChanged(AsteroidState state) {
		// The wheel shows the selected asteroid, which an arrival makes the one travelled to.
		setSpinFromAsteroidName();
		switch (state) {
			case UNPROBED:
			case LOCKED:
				resItem.setVisible(false);
				centerLabel.setText(EventBus.translate("$O2D_LBL_NO_DATA_FOUND"));
				// The label sits higher here than while probing, where it is placed at 150.
				centerLabel.setY(ViewportHelper.scaleHeight(170));
				centerLabel.setVisible(true);
				loadingIndicator.setVisible(false);
				finishNowBar.setVisible(false);
				spinPanel.setVisible(true);
				break;
			case PROBED:
			case VISITED:
				resItem.setVisible(true);
				centerLabel.setVisible(false);
				loadingIndicator.setVisible(false);
				finishNowBar.setVisible(false);
				spinPanel.setVisible(true);
				fillResultItem();
				break;
		}

		// Runs for every state, so the group glow always follows the current asteroid.
		highlightGroup(EventBus.getGame().getGameScene().getAsteroidManager().getActiveAsteroid().getTypeGroup().getId());
	}

	@Override
	public void onEvent(String id, Object data) {
		if (id.equals("ASTEROID_STATE_CHANGED")) {
			// The state-changed event is expected to carry an AsteroidState as its data.
			AsteroidState state = (AsteroidState) data;
			onAsteroidStateChanged(state);
		} else if (id.equals("RESOURCE_AMOUNT_CHANGED")) {
			updateSetButton();
		}
	}

    @Override
    public GameMode[] getModes() {
        return new GameMode[0];
    }

	/** The observatory's Search: fills the panel from the observatory (setBuilding) and shows it. */
	public void show(ObservatoryBuildingScript building) {
		setBuilding(building);
		show();
	}
}
