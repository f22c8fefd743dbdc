package app.game;

import com.uwsoft.editor.renderer.scene2d.CompositeActor;

import app.screen.effects.LocationScreen;
import app.game.scripts.ChatPanel;
import app.ui.scripts.FreeChestScript;
import app.ui.scripts.QuestNotifier;
import app.ui.scripts.ResourceBadgeScript;
import app.ui.scripts.LevelNameScript;
import app.ui.scripts.SpellUpgradePanel;
import app.ui.scripts.SubtitleScript;
import app.ui.scripts.BlockPathMover;
import app.ui.scripts.BlockPathMover.PathPoints;
import app.ui.scripts.ShopIconScript;
import app.ui.scripts.CaveScript;
import app.ui.scripts.HelperDialogScript2;
import app.ui.widget.anim.CollectionNotifScript;
import app.ui.scripts.NavigatorScript;
import app.ui.scripts.LearnButtonScript;
import app.ui.scripts.SegmentPanelScript;
import app.ui.scripts.SpaceElevatorPanel;
import app.ui.scripts.BuildingElevatorPanel;
import app.ui.scripts.CashLabelScript;
import app.ui.scripts.CrystalCounterScript;
import app.ui.scripts.ElectricityScript;
import app.ui.scripts.FloorLabelScript;
import app.ui.scripts.HudButtonsScript;
import app.social.ChristmasEvent;
import app.camera.ShaftController;
import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.ui.tutorial.TutorialHelper;
import app.tutorial.TutorialController.TutorialStep;
import app.util.ActorAligner;
import app.util.ActorTint;
import app.util.ViewportHelper;
import app.ui.drop.LazyLootScript;
import app.ui.drop.LootPanelScript;

import static app.ui.scripts.BlockPathMover.PathPoint.END;
import static app.ui.scripts.BlockPathMover.PathPoint.START;
import com.badlogic.gdx.utils.Align;

/**
 * Builds and wires the HUD over a location scene and reacts to feature, mode, collection and swipe
 * events. Widgets under `root` come from the location's main scene; the containers for quick
 * notifications, widgets and the tutorial come from the game layout's root.
 */
public class MenuScreen implements EventListener {
    public QuestNotifier questNotifier;
    public SettingsPanel settingsPanel;
    public com.badlogic.gdx.scenes.scene2d.Group overlayGroup;
    public HudButtonsScript hudButtonsScript;
    public CrystalCounterScript crystalCounterScript;
    public CashLabelScript cashLabelScript;
    public LevelNameScript levelNameScript;
    public ElectricityScript electricityScript;
    public SpellUpgradePanel spellUpgradePanel;
    public NavigatorScript navigatorScript;
    public CompositeActor tutorialContainer;
    public CompositeActor menuBtn;
    private BuildingElevatorPanel buildingElevatorPanel;
    public SpaceElevatorPanel spaceElevatorPanel;
    public ResourceBadgeScript warehouseScript;
    public FreeChestScript freeChestScript;
    public SegmentPanelScript segmentPanel;

    final GameScreen gameScreen;
    private final LocationScreen locationScreen;
    public final CompositeActor root;
    public CompositeActor widgetsContainer;

    private CompositeActor mineBuildingsWidget;
    private CompositeActor mineBuildingsBtn;

    private CaveScript caveScript;

    private CompositeActor terraformingLocBtn;
    private HelperDialogScript2 helperDialogScript;
    private CompositeActor closeTerraformingBtn;
    private CompositeActor earthLocBtn;
    private CompositeActor terrScreenBtn;
    private CompositeActor spellContainer;
    public TutorialHelper tutorialHelper;
    private CompositeActor collectionsBtn;
    private BlockPathMover pathMover;
    private LootPanelScript lootPanel;
    private LazyLootScript lazyLootScript;

    /**
     * Features other than these three are ignored. A null feature throws, because equals is called
     * on it.
     */
    private void onFeatureUnlocked(String feature) {
        if (feature.equals(ButtonNames.CHAT)) {
            ActorTint.resetTint(getCrossroadActor("chatBtn"));
            settingsPanel.show();
        } else if (feature.equals(ButtonNames.TRANSFER)) {
            caveScript.showCave();
        } else if (feature.equals(ButtonNames.TERRAFORMING)) {
            helperDialogScript.enterEarthMode();
        }
    }

    /**
     * The listener is registered before setupUi assigns the fields that onEvent uses, so an event
     * delivered during setupUi would find those fields null.
     */
    public MenuScreen(LocationScreen locationScreen) {
        this.locationScreen = locationScreen;
        this.gameScreen = locationScreen.game;
        this.context = gameScreen;
        this.root = locationScreen.mainSceneActor;
        this.hudGroup = root;
        this.infoDialog = root;
        this.container = this.fadeActor = root;
        this.panel = root;
        this.stage = new com.badlogic.gdx.scenes.scene2d.Group();
        gameScreen.layout.getRoot().addActorAt(0, this.stage);
        EventBus.addListener(this);
        setupUi();
    }

    private void setupUi() {
        pathMover = new BlockPathMover(gameScreen);
        CompositeActor quickNotificationContainer = (CompositeActor) this
                .gameScreen.layout.root
                .getItem("quickNotificationContainer");
        quickNotificationContainer.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);

        widgetsContainer = (CompositeActor) this.gameScreen.layout.root
                .getItem("widgetsContainer");
        widgetsContainer.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.childrenOnly);
        widgetsContainer.setWidth(gameScreen.layout.getWidth());
        widgetsContainer.setHeight(gameScreen.layout.getHeight());

        // warehouse and quest buttons
        CompositeActor warehouseBtn = (CompositeActor) root
                .getItem("warehouseBtn");
        ActorAligner.alignActor(warehouseBtn, gameScreen.layout);
        ChatPanel panel = new ChatPanel(warehouseBtn);
        warehouseScript = new ResourceBadgeScript(gameScreen);
        storageButton = warehouseScript;
        topBar = warehouseScript;
        target = warehouseScript;
        inputHandler = resources = warehouseScript;
        warehouseBtn.addScript(warehouseScript);
        warehouseBtn.addScript(new LearnButtonScript());
        panel.addListener(new ResetClickListener(this));

        CompositeActor questBtn = (CompositeActor) root.getItem("questBtn");
        ChatPanel questPanel = new ChatPanel(questBtn);
        questNotifier = new QuestNotifier(gameScreen);
        questBtn.addScript(questNotifier);
        questBtn.addScript(new LearnButtonScript());
        ActorAligner.alignActor(questBtn, gameScreen.layout);
        questPanel.addListener(new ResetMenuClickListener(this));

        // top bar counters
        CompositeActor levelBox = (CompositeActor) root.getItem("levelBox");
        ActorAligner.alignActor(levelBox, gameScreen.layout);
        levelNameScript = new LevelNameScript();
        levelBox.addScript(levelNameScript);

        CompositeActor electricityBox = (CompositeActor) root
                .getItem("electricityBox");
        ActorAligner.alignActor(electricityBox, gameScreen.layout);
        electricityScript = new ElectricityScript(locationScreen
                .getSpaceScene().powerGrid);
        electricityMeter = electricityScript;
        electricityBox.addScript(electricityScript);

        CompositeActor cashBox = (CompositeActor) root.getItem("cashBox");
        ActorAligner.alignActor(cashBox, gameScreen.layout);
        cashLabelScript = new CashLabelScript(gameScreen);
        cashBox.addScript(cashLabelScript);
        coinsCounter = cashLabelScript;

        CompositeActor crystalsBox = (CompositeActor) root
                .getItem("crystalsBox");
        ActorAligner.alignActor(crystalsBox, gameScreen.layout);
        crystalCounterScript = new CrystalCounterScript(gameScreen);
        crystalsBox.addScript(crystalCounterScript);
        gemsCounter = crystalCounterScript;

        menuBtn = (CompositeActor) root.getItem("menuBtn");
        menuBtn.addScript(new LearnButtonScript());
        ActorAligner.alignActor(menuBtn, gameScreen.layout);

        CompositeActor settingsActor = (CompositeActor) root
                .getItem("settingsView");
        settingsPanel = new SettingsPanel(menuBtn, pathMover);
        settingsScript = settingsPanel;
        settingsActor.addScript(settingsPanel);

        // The settings view is detached from root before it is added to the layout's overlay
        // group, so it has only one parent.
        settingsActor.remove();
        gameScreen.layout.addActor(settingsActor);

        overlayGroup = new com.badlogic.gdx.scenes.scene2d.Group();
        overlayGroup.setTransform(false);
        gameScreen.layout.root.addActor(overlayGroup);
        // The z-index is set only after the group has been added, so it places the group first
        // among the layout root's children.
        overlayGroup.setZIndex(0);
        overlay = new HudOverlay(gameScreen, overlayGroup);
        hintLayer = overlayGroup;
        menuBtn.addListener(new SettingsToggleListener(this));

        CompositeActor shopBtn = (CompositeActor) root.getItem("shopBtn");
        ((CompositeActor) shopBtn.getItem("notif")).setVisible(false);
        ActorAligner.alignActor(shopBtn, gameScreen.layout);
        shopBtn.addScript(new LearnButtonScript());
        shopBtn.addScript(new ShopIconScript());
        shopPanel = (ShopIconScript) shopBtn.getScripts().peek();
        shopBtn.addListener(new ShopClickListener2(this));

        collectionsBtn = (CompositeActor) root.getItem("collectionsBtn");
        collectionsBtn.addScript(new CollectionNotifScript());
        ActorAligner.alignActor(collectionsBtn, gameScreen.layout);
        collectionsBtn.addScript(new LearnButtonScript());

        // The button keeps its Y and moves in X by two widths. For example, x 600 and width 80
        // give 600 to 760.
        pathMover.register(collectionsBtn,
                new PathPoints(END, START, END, collectionsBtn.getX(),
                        collectionsBtn.getX() + collectionsBtn.getWidth() * 2f,
                        collectionsBtn.getY(), collectionsBtn.getY()));

        collectionsBtn.addListener(new CollectionsClickListener(this));

        // The button starts hidden once the collection has been seen. ADDED_COLLECTION_ITEM shows
        // it again.
        if (EventBus.getGame().profile.hasNoCollectionItems())
            collectionsBtn.setVisible(false);

        CompositeActor christmasGiftBtn = (CompositeActor) root
                .getItem("christmasGiftBtn");
        ActorAligner.alignActor(christmasGiftBtn, gameScreen.layout);
        christmasGiftBtn.addListener(new InventoryClickListener(this));

        // The gift button is shown only when the active event is an unlocked ChristmasEvent. In
        // every other case it is hidden.
        if (gameScreen.eventManager.hasActiveEvent()) {
            if (gameScreen.eventManager.getActiveEvent() instanceof ChristmasEvent) {
                if (((ChristmasEvent) gameScreen.eventManager
                        .getActiveEvent()).isUnlocked())
                    christmasGiftBtn.setVisible(true);
                else
                    christmasGiftBtn.setVisible(false);
            } else {
                christmasGiftBtn.setVisible(false);
            }
        } else {
            christmasGiftBtn.setVisible(false);
        }
        CompositeActor inviteBtn = (CompositeActor) root.getItem("inviteBtn");
        inviteBtn.setVisible(false);

        CompositeActor giftsBtn = (CompositeActor) root.getItem("giftsBtn");
        giftsBtn.setVisible(false);

        // main
        CompositeActor zoneInfo = (CompositeActor) root.getItem("zoneInfo");
        ActorAligner.alignActor(zoneInfo, gameScreen.layout);
        segmentPanel = new SegmentPanelScript(gameScreen);
        zoneInfo.addScript(segmentPanel);

        CompositeActor floorInfo = (CompositeActor) root.getItem("floorInfo");
        ActorAligner.alignActor(floorInfo,
                gameScreen.layout);
        floorInfo
                .addScript(new FloorLabelScript(gameScreen));

        CompositeActor distance = (CompositeActor) root.getItem("distance");
        com.badlogic.gdx.math.Vector2 aligned = ActorAligner.computeAlignedPosition(distance, gameScreen.layout);
        spaceElevatorPanel = new SpaceElevatorPanel(gameScreen);
        distance.addScript(spaceElevatorPanel);

        // Both Y values are the same, so the widget moves only in X, between the aligned value
        // plus 100 and the aligned value. Y is the vertical centre plus 70 scaled units. For
        // example, world height 1080 and widget height 200 give 440 + scaleHeight(70).
        pathMover.register(distance, new PathPoints(START, START, END, aligned.x + 100, aligned.x, gameScreen.layout.getWorldHeight() / 2f - distance.getHeight() / 2f + ViewportHelper.scaleHeight(70), gameScreen.layout.getWorldHeight() / 2f - distance.getHeight() / 2f + ViewportHelper.scaleHeight(70)));

        CompositeActor buildingLift = (CompositeActor) root.getItem("buildingLift");
        buildingElevatorPanel = new BuildingElevatorPanel(gameScreen);
        buildingLift.addScript(buildingElevatorPanel);
        aligned = ActorAligner.computeAlignedPosition(buildingLift, gameScreen.layout);

        // This uses the same pattern as the distance widget, but with a 60-unit lift above centre.
        pathMover.register(buildingLift, new PathPoints(END, START, START, aligned.x + 100, aligned.x, gameScreen.layout.getWorldHeight() / 2f - buildingLift.getHeight() / 2f + ViewportHelper.scaleHeight(60), gameScreen.layout.getWorldHeight() / 2f - buildingLift.getHeight() / 2f + ViewportHelper.scaleHeight(60)));

        // location buttons
        terraformingLocBtn = (CompositeActor) root
                .getItem("terraformingLocBtn");

        helperDialogScript = new HelperDialogScript2();
        terraformingLocBtn.addScript(helperDialogScript);
        aligned = ActorAligner.computeAlignedPosition(terraformingLocBtn,
                gameScreen.layout);

        // This button's path runs from the aligned value to the aligned value plus 100. The close
        // and earth buttons below run to minus 100, the opposite side.
        pathMover.register(terraformingLocBtn, new PathPoints(END, START, END, aligned.x, aligned.x + 100f, terraformingLocBtn.getY(), terraformingLocBtn.getY()));

        closeTerraformingBtn = (CompositeActor) root
                .getItem("closeTeraformingBtn");
        aligned = ActorAligner.computeAlignedPosition(closeTerraformingBtn, gameScreen.layout);

        pathMover.register(closeTerraformingBtn, new PathPoints(END, START, END, aligned.x, aligned.x - 100f, closeTerraformingBtn.getY(), closeTerraformingBtn.getY()));
        closeTerraformingBtn.addListener(new CloseTerraformingListener(this));
        // The close button starts hidden. enterTerraformingMode shows it.
        hideCloseTerraforming();

        earthLocBtn = (CompositeActor) root.getItem("earthLocBtn");
        // This value is kept in its own variable because `aligned` is reused. terrScreenBtn's path
        // needs it.
        com.badlogic.gdx.math.Vector2 earthLocAligned = ActorAligner.computeAlignedPosition(earthLocBtn, gameScreen.layout);

        pathMover.register(earthLocBtn, new PathPoints(END, START, END, earthLocAligned.x, earthLocAligned.x - 100f, earthLocBtn.getY(), earthLocBtn.getY()));
        earthLocBtn.addListener(new EarthLocationListener(this));

        terrScreenBtn = (CompositeActor) root.getItem("terrScreenBtn");
        aligned = ActorAligner.computeAlignedPosition(terrScreenBtn, gameScreen.layout);

        // the start position is taken from the earth location button
        pathMover.register(terrScreenBtn, new PathPoints(END, START, END, earthLocAligned.x - 100f, aligned.x, terrScreenBtn.getY(), terrScreenBtn.getY()));
        terrScreenBtn.addListener(new TerrScreenListener(this));

        spellContainer = (CompositeActor) root.getItem("spelCP");
        ActorAligner.alignActor(spellContainer, gameScreen.layout);
        // Y is set after alignActor, so whatever Y the alignment chose is replaced. The panel then
        // sits exactly its own height below zero.
        spellContainer.setY(-spellContainer.getHeight());
        spellUpgradePanel = new SpellUpgradePanel(gameScreen);
        spellBar = slots = spellUpgradePanel;
        mainScreen = spellUpgradePanel;
        slideAnimator = gameScreen.ui.warehouseDialog;
        phrases = spellUpgradePanel;
        boostActive = gameScreen.ui.spellUpgradeDialog;
        tipsPanel = spellUpgradePanel;
        spellsPanel = spellUpgradePanel;
        topPanel = menuBar = spellUpgradePanel;
        spellContainer.addScript(spellUpgradePanel);

        // The upgrade glow starts hidden. getUpgradeGlow needs innerContent/upgradeBtn/glowImg to
        // exist inside spelCP.
        getUpgradeGlow().setVisible(false);

        // navigator
        CompositeActor zoneIndicator = (CompositeActor) root
                .getItem("zoneIndicator");
        // X is forced to 0 before the path is registered, so the path runs from 0 to minus its
        // width. The indicator sits in widgetsContainer rather than root.
        zoneIndicator.setX(0);
        this.navigatorScript = new NavigatorScript();
        mineButton = navigatorScript;
        zoneIndicatorScript = new NavigatorScript.Indicator(navigatorScript);
        resourcePanel = navigatorScript;
        zoneIndicator.addScript(navigatorScript);
        widgetsContainer.addActor(zoneIndicator);
        pathMover.register(zoneIndicator, new PathPoints(END, END, START, zoneIndicator.getX(), zoneIndicator.getX() - zoneIndicator.getWidth(), gameScreen.layout.getHeight() / 2f - zoneIndicator.getHeight() / 2f + ViewportHelper.scaleHeight(65), gameScreen.layout.getHeight() / 2f - zoneIndicator.getHeight() / 2f + ViewportHelper.scaleHeight(65)));
        // caves

        CompositeActor transferBtn = (CompositeActor) root.getItem("transferBtn");

        caveScript = new CaveScript(gameScreen, pathMover);
        transferBtn.addScript(caveScript);

        // navigation UI
        CompositeActor crossroadBottomUI = (CompositeActor) root
                .getItem("crossroadBottomUI");
        ActorAligner.alignActor(crossroadBottomUI, gameScreen.layout);
        hudButtonsScript = new HudButtonsScript(gameScreen, locationScreen);
        crossroadBottomUI.addScript(hudButtonsScript);
        itemContainer = hudButtonsScript.getItemContainer();

        // X stays fixed while Y runs from the current value to minus the bar's height. For
        // example, y 0 and height 150 end at -150.
        pathMover.register(crossroadBottomUI, new PathPoints(END, START, END, crossroadBottomUI.getX(), crossroadBottomUI.getX(), crossroadBottomUI.getY(), -crossroadBottomUI.getHeight()));

        // drop
        CompositeActor dropWidget = (CompositeActor) root
                .getItem("dropWidget");


        dropWidget.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
        root.addActor(dropWidget);
        lootPanel = new LootPanelScript(gameScreen);
        dropWidget.addScript(lootPanel);

        CompositeActor lazyDrop = (CompositeActor) root.getItem("lazyDrop");
        root.addActor(lazyDrop);
        lazyLootScript = new LazyLootScript(gameScreen);
        lazyDrop.addScript(lazyLootScript);

        // tutorial
        tutorialContainer = (CompositeActor) gameScreen.layout.root
                .getItem("tutorialContainer");
        tutorialContainer.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
        tutorialHelper = new TutorialHelper(gameScreen);
        messageBox = dialog = dialogs = messages = speechBubble = tutorial = notifications = tutorialHelper;
        tutorialDialog = dialogManager = dialogPanel = toast = hintPanel = hintOverlay = temperatureDialog = tutorialHelper;
        timer = tutorialHelper;
        arrow = tutorialHelper;
        controls = hudButtonsScript;
        loadingIndicator = menu = new LoadingIndicator(root);
        touchLock = locationScreen.routeController;

        // The chat button's starting tint matches the profile. onFeatureUnlocked clears the red
        // tint when CHAT unlocks later.
        if (gameScreen.profile.isFeatureUnlocked(ButtonNames.CHAT))
            ActorTint.resetTint(getCrossroadActor("chatBtn"));
        else
            ActorTint.tintRed(getCrossroadActor("chatBtn"));

        CompositeActor videoGiftWidget = (CompositeActor) root
                .getItem("videoGiftWidget");
        freeChestScript = new FreeChestScript(gameScreen);
        freeChestScript.init(videoGiftWidget);

        mineBuildingsWidget = (CompositeActor) root
                .getItem("mineBuildingsWidget");
        // the free chest slides in under it, in the HUD's left column
        bottomBar = mineBuildingsWidget;
        mineBuildingsWidget.addScript(new LearnButtonScript());

        // The end X is minus the sum of x and 1.5 widths. For example, x 20 and width 100 end at
        // -170.
        pathMover.register(mineBuildingsWidget, new PathPoints(END, START, END, mineBuildingsWidget.getX(), -(mineBuildingsWidget.getX() + mineBuildingsWidget.getWidth() * 3f / 2f), mineBuildingsWidget.getY(), mineBuildingsWidget.getY()));

        mineBuildingsWidget.addListener(new ShopButtonListener(this));

        mineBuildingsBtn = (CompositeActor) root.getItem("mineBuildingsBtn");
        // X is a fixed scaled 7 units. The end X is minus the sum of x and the width, and Y is the
        // vertical centre lowered by 95 scaled units.
        mineBuildingsBtn.setX(ViewportHelper.scaleWidth(7));
        widgetsContainer.addActor(mineBuildingsBtn);
        // in front of the building dialogs' layer (over the HUD root, as the helper's lines), beneath the dialogs: an
        // underground building's panel (560 wide, for four mined materials) does not cover the caption; it fades,
        // hides and locks with the HUD root (the intro, the portal's collapse)
        com.badlogic.gdx.scenes.scene2d.Group overPanels = new com.badlogic.gdx.scenes.scene2d.Group() {
            @Override
            public void act(float delta) {
                super.act(delta);
                getColor().a = root.getColor().a;
                setVisible(root.isVisible());
                setTouchable(root.getTouchable());
            }
        };
        overPanels.addActor(mineBuildingsBtn);
        gameScreen.stage.getRoot().addActorAfter(gameScreen.stage.buildingDialogLayer, overPanels);

        pathMover.register(mineBuildingsBtn, new PathPoints(END, END, START, mineBuildingsBtn.getX(), -(mineBuildingsBtn.getX() + mineBuildingsBtn.getWidth()), (gameScreen.layout.getHeight() - mineBuildingsBtn.getHeight()) * 0.5f - ViewportHelper.scaleHeight(95), (gameScreen.layout.getHeight() - mineBuildingsBtn.getHeight()) * 0.5f - ViewportHelper.scaleHeight(95)));

        mineBuildingsBtn.addListener(new MineBuildingsClickListener(this));

        // disable until the tutorial is completed
        if (EventBus.getGame().profile.getTutorialState() != TutorialStep.END.getIndex()) {
            tintActor(mineBuildingsBtn);
            tintActor(mineBuildingsWidget);
        }


        CompositeActor subtitlesActor = (CompositeActor) root.getItem("subtitles");
        subtitlesActor.addScript(new SubtitleScript());
    }

    @Override
    public String[] getEvents() {
        // onEvent compares these exact strings, so the spelling here and at the sender must match,
        // "MULIPLAYER" included.
        return new String[]{"FEATURE_UNLOCKED", "MULIPLAYER_MODE_INITIATED",
                "GAME_MODE_INITIATED", "ADDED_COLLECTION_ITEM", "INPUT_SWIPE", "ADDED_COLLECTION_ITEM"};
    }

    public boolean isActorTouchable(CompositeActor actor) {
        return actor.isTouchable();
    }

    public com.badlogic.gdx.scenes.scene2d.Actor getMainActor(String name) {
        return gameScreen.getPlayScreen().mainSceneActor.getItem(name);
    }

    public CompositeActor getHudActor(String name) {
        return (CompositeActor) gameScreen.getPlayScreen().hud
                .getMainActor(name);
    }

    public CompositeActor getHudWidgetActor(String name) {
        return (CompositeActor) gameScreen.getPlayScreen().hud.widgetsContainer
                .getItem(name);
    }

    /**
     * The name must resolve to an actor. Unlike tintActors, there is no null check here.
     */
    public boolean isHudActorTouchable(String actor) {
        CompositeActor item = getHudActor(actor);
        return isActorTouchable(item);
    }

    public void showPopup(String text) {
        showPopup(text, 1f);
    }

    /**
     * clearActions lets a new call restart the popup instead of queueing behind a running
     * sequence. The origin is centred so setScale(.7f) shrinks the popup around its middle.
     * showTime goes into the middle step of the sequence. The one-argument overload passes 1.
     */
    public void showPopup(String text, float showTime) {
        CompositeActor popup = (CompositeActor) getMainActor("textPopup");

        com.badlogic.gdx.scenes.scene2d.ui.Label label = (com.badlogic.gdx.scenes.scene2d.ui.Label) popup.getItem("text");
        // The text is upper-cased with the game language's locale, not the device default.
        label.setText(text.toUpperCase(gameScreen.language
                .getLocale()));
        popup.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
        popup.clearActions();
        popup.setX(gameScreen.layout.getWidth() / 2f - popup.getWidth() / 2f);
        popup.setY(gameScreen.layout.getHeight() - popup.getHeight()
                - ViewportHelper.scaleHeight(100));
        popup.setOrigin(popup.getWidth() / 2f, popup.getHeight() / 2f);
        popup.getColor().a = 0f;
        popup.setScale(.7f);
        popup.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
                com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1f, 1f, 0.2f), com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha(1f, .2f)),
                com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(showTime),
                com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1.3f, 1.3f, 0.2f), com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha(0f, .2f))));
    }

    /**
     * The popup is centred on the layout and then shifted by offsetX and offsetY.
     */
    public void showPhraseBubble(String text, float showTime, float offsetX, float offsetY) {
        CompositeActor popup = (CompositeActor) getMainActor("phraseBubble");

        com.badlogic.gdx.scenes.scene2d.ui.Label label = (com.badlogic.gdx.scenes.scene2d.ui.Label) popup.getItem("lbl");
        com.badlogic.gdx.scenes.scene2d.ui.Image bg = (com.badlogic.gdx.scenes.scene2d.ui.Image) popup.getItem("bg");

        label.setText(text);
        com.badlogic.gdx.graphics.g2d.BitmapFontCache glyphs = new com.badlogic.gdx.graphics.g2d.BitmapFontCache(label.getStyle().font);
        com.badlogic.gdx.graphics.g2d.GlyphLayout glyphLayout = glyphs.setText(label.getText(), com.badlogic.gdx.Gdx.graphics.getWidth() / 2, com.badlogic.gdx.Gdx.graphics.getHeight() / 2, 50, Align.left, false);

        // The label's inset from the background is added on both sides. For example, an inset of
        // 15 adds 30 to the measured width.
        float offset = label.getX() - bg.getX();

        bg.setWidth(glyphLayout.width + 2 * offset);


        popup.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
        popup.clearActions();
        popup.setX(gameScreen.layout.getWidth() / 2f - popup.getWidth() / 2f + offsetX);
        popup.setY(gameScreen.layout.getHeight() / 2f - popup.getHeight() / 2f + offsetY);
        popup.setOrigin(popup.getWidth() / 2f, popup.getHeight() / 2f);
        popup.getColor().a = 0f;
        popup.setScale(.7f);
        popup.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
                com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1f, 1f, 0.2f), com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha(1f, .2f)),
                com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(showTime),
                com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1.3f, 1.3f, 0.2f), com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha(0f, .2f))));
    }

    /**
     * tintActor and resetActorTint are a pair. The first disables touch, sets M to 0.5 and tints
     * red; the second enables touch, sets M to 1 and clears the tint.
     */
    public void tintActor(CompositeActor actor) {
        actor.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
        actor.getColor().a = 0.5f;
        ActorTint.tintRed(actor);
    }

    /**
     * Names with no HUD actor are skipped.
     */
    public void tintActors(String... names) {
        for (int i = 0; i < names.length; i++) {
            CompositeActor actor = getHudActor(names[i]);
            if (actor != null)
                tintActor(actor);
        }
    }

    public void resetActors(String... names) {
        for (int i = 0; i < names.length; i++) {
            CompositeActor actor = getHudActor(names[i]);
            if (actor != null)
                resetActorTint(actor);
        }
    }

    /**
     * Unlike resetActors, this has no null check, so the name must exist.
     */
    public void resetHudActor(String name) {
        CompositeActor actor = getHudActor(name);
        resetActorTint(actor);
    }

    public void resetHudWidgetActor(String name) {
        CompositeActor actor = getHudWidgetActor(name);
        resetActorTint(actor);
    }

    public void resetActorTint(CompositeActor actor) {
        actor.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
        actor.getColor().a = 1;
        ActorTint.resetTint(actor);
    }

    public void hideTerrScreen() {
        terrScreenBtn.setVisible(false);
    }

    /**
     * This looks up crossroadBottomUI on every call.
     */
    public CompositeActor getCrossroadActor(String id) {
        CompositeActor actor = (CompositeActor) ((CompositeActor) root
                .getItem("crossroadBottomUI")).getItem(id);
        return actor;
    }

    public HudButtonsScript getHudButtons() {
        return hudButtonsScript;
    }

    public CaveScript getTransferScript() {
        return caveScript;
    }


    public com.badlogic.gdx.scenes.scene2d.ui.Image getUpgradeGlow() {
        return spellContainer.getItem("innerContent", CompositeActor.class).getItem("upgradeBtn", CompositeActor.class).getItem("glowImg", com.badlogic.gdx.scenes.scene2d.ui.Image.class);
    }

    public FreeChestScript getVideoGiftWidget() {
        return freeChestScript;
    }

    @Override
    public void onEvent(String event, Object object) {
        if (event.equals("GAME_MODE_INITIATED")) {
            navigatorScript.setGameMode(true);
        } else if (event.equals("MULIPLAYER_MODE_INITIATED")) {
            navigatorScript.setGameMode(false);
        } else if (event.equals("FEATURE_UNLOCKED")) {
            onFeatureUnlocked((String) object);
        } else if (event.equals("ADDED_COLLECTION_ITEM")) {
            // A null item is ignored. The button is only ever switched on here, never off.
            String item = (String) object;
            if (item != null && !collectionsBtn.isVisible()) {
                collectionsBtn.setVisible(true);
            }
        } else if (event.equals("INPUT_SWIPE")) {
            // A swipe is ignored while a dialog is shown, the route is scrolling, input is busy,
            // or the profile has swipes disabled.
            if (!EventBus.getGame().dialogManager.isDialogOpen() && !EventBus.getGame().getPlayScreen().routeController.getScroller().isScrolling() && !EventBus.getGame().inputController.isBusy()) {
                if (EventBus.getGame().profile.isSwipeEnabled()) {

                    // Swipes do nothing in UNDERGROUND or MINE mode.
                    if (locationScreen.routeController.getMode() != ShaftController.Mode.UNDERGROUND && locationScreen.routeController.getMode() != ShaftController.Mode.MINE) {
                        // swipe direction codes: 2 leads from earth, 3 leads from terraforming
                        int direction = (int) object;
                        if (direction == 2) {
                            if (locationScreen.location == LocationScreen.LocationType.EARTH) {
                                locationScreen.jumpToTerraforming();
                            }
                        } else if (direction == 3) {
                            if (locationScreen.location == LocationScreen.LocationType.TERRAFORMING) {
                                locationScreen.jumpToEarth();
                            }
                        }

                    }
                }
            }
        }
    }

    public void hideMineBuildings() {
        mineBuildingsWidget.setVisible(false);
        mineBuildingsBtn.setVisible(false);
    }

    public void showMineBuildings() {
        mineBuildingsWidget.setVisible(true);
        mineBuildingsBtn.setVisible(true);
    }

    public void hideTerraformingLocBtn() {
        terraformingLocBtn.setVisible(false);
    }

    public void showCloseTerraforming() {
        closeTerraformingBtn.setVisible(true);
    }

    public void showEarthLoc() {
        earthLocBtn.setVisible(true);
    }

    public void showTerrScreen() {
        terrScreenBtn.setVisible(true);
    }

    public void hideCloseTerraforming() {
        closeTerraformingBtn.setVisible(false);
    }

    public void hideEarthLoc() {
        earthLocBtn.setVisible(false);
    }

    public void showTerraformingLoc() {
        terraformingLocBtn.setVisible(true);
    }

    /**
     * Clearing first keeps repeated calls from stacking pulses. The sequence repeats its inner
     * step 5 times and ends by running PulseRunnable.
     */
    public void pulseGlow(com.badlogic.gdx.scenes.scene2d.ui.Image image) {
        image.clearActions();
        image.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.repeat(5, com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut(0.3f), com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(0.3f))),
                com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut(.3f), com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new HideActorTask(this, image))));

    }

    /**
     * The close-terraforming button is hidden and terrScreenBtn is shown in either location. Only
     * the branch below differs: TERRAFORMING shows the earth button, and EARTH restores transfer,
     * navigator, mine buildings, the terraforming button and electricity.
     */
    public void enterEarthMode() {
        gameScreen.getPlayScreen().getTipsManager().onEarthMode();
        gameScreen.inputController.onEarthMode();
        hudButtonsScript.onEarthMode();
        // Earth mode shows and unlocks the route. enterTerraformingMode hides and locks it.
        EventBus.getGame().getPlayScreen().routeController.showRoute();
        EventBus.getGame().getPlayScreen().routeController.unlockRoute();
        spaceElevatorPanel.onEarthMode();
        buildingElevatorPanel.onEarthMode();
        hideCloseTerraforming();
        terrScreenBtn.setVisible(true);

        if (locationScreen.location == LocationScreen.LocationType.TERRAFORMING) {
            earthLocBtn.setVisible(true);
        } else if (locationScreen.location == LocationScreen.LocationType.EARTH) {
            getTransferScript().onEarthMode();
            navigatorScript.onEarthMode();
            showMineBuildings();
            showTerraformingLoc();
            electricityScript.onEarthMode();
        }
    }

    /**
     * This is the mirror of enterEarthMode, applied whatever the current location is.
     */
    public void enterTerraformingMode() {
        gameScreen.getPlayScreen().getTipsManager().onTerraformingMode();
        gameScreen.inputController.onTerraformingMode();
        hudButtonsScript.onTerraformingMode();
        EventBus.getGame().getPlayScreen().routeController.hideRoute();
        EventBus.getGame().getPlayScreen().routeController.lockRoute();
        mineBuildingsWidget.setVisible(false);
        spaceElevatorPanel.onTerraformingMode();
        buildingElevatorPanel.onTerraformingMode();
        hideEarthLoc();
        showCloseTerraforming();
        getTransferScript().onTerraformingMode();
        navigatorScript.onTerraformingMode();
        hideMineBuildings();
        hideTerraformingLocBtn();
        terrScreenBtn.setVisible(false);
        electricityScript.onTerraformingMode();
    }

    @Override
    public GameMode[] getModes() {
        return null;
    }

    /**
     * This is called each frame so that registered paths and the tutorial advance by delta.
     */
    public void update(float delta) {
        pathMover.update(delta);
        tutorialHelper.update(delta);
    }


    // ---- The members below are the ones above under the names their callers use. ----

    /** Same object as gameScreen, under the name the HUD's listeners use. */
    public final GameScreen context;

    /** Same object as root, under the name callers use. */
    public final CompositeActor hudGroup;

    /** Same object as root: the HUD that fades out while the settings panel is open. */
    public final CompositeActor infoDialog;

    /** Same object as root: the HUD whose touch and alpha the intro and helper dialog switch. */
    public CompositeActor container, fadeActor;
    /**
     * The layer the building dialogs put their floating product icons on: a group first on the game's UI stage
     * (gameScreen.layout), so they show over the world, beneath the HUD's controls and the dialogs.
     */
    public com.badlogic.gdx.scenes.scene2d.Group stage;

    /** Same objects as cashLabelScript and crystalCounterScript, under the names the reward effects use. */
    public CashLabelScript coinsCounter;
    public CrystalCounterScript gemsCounter;

    /** The mine buildings' widget (BUILD), under which the free chest slides in (FreeChestScript). */
    public CompositeActor bottomBar;

    /** Same object as electricityScript, the electricity meter's script, under the name callers use. */
    public ElectricityScript electricityMeter;

    /** Same object as tutorialHelper, the HUD's message box, under the names callers use. */
    public TutorialHelper messageBox, dialog, dialogs, messages, speechBubble, tutorial, notifications;

    /** Same object as tutorialHelper, under the names further callers use. */
    public TutorialHelper tutorialDialog, dialogManager, dialogPanel, toast, hintPanel, hintOverlay, temperatureDialog;

    /** Same object as tutorialHelper: the message box whose running message holds back the no-trigger block event. */
    public TutorialHelper timer;

    /** Same object as settingsPanel, under the name callers use. */
    public SettingsPanel settingsScript;

    /** Same object as spellUpgradePanel, the spell slot panel, under the names callers use. */
    public SpellUpgradePanel spellBar, slots;

    /** The dialog manager's warehouse dialog, whose tabs and panels the tutorial locks while it asks to sell (the warehouse button opened it under this name). */
    public app.ui.dialog.WarehouseDialog slideAnimator;

    /** Same object as spellUpgradePanel: the tutorial points its spell hints at the panel's slots (getPhrase). */
    public SpellUpgradePanel phrases;

    /** The dialog manager's spell upgrade dialog: the tutorial points at its upgrade button and closes it when the level changes. */
    public app.ui.dialog.SpellUpgradeDialog boostActive;

    /** Same object as navigatorScript: the zone navigator folds up once the shaft goes where it sent it (onSegmentFocused, onMineFocused). */
    public NavigatorScript mineButton;

    /** Same object as spellUpgradePanel, under the name the drop handlers use. */
    public SpellUpgradePanel spellsPanel;

    /** Same object as spellUpgradePanel, whose slots the mine refreshes after a new block takes over the spells. */
    public SpellUpgradePanel tipsPanel;

    /** The zone indicator as a whole (navigatorScript's widget), which the location jumps show and hide. */
    public NavigatorScript.Indicator zoneIndicatorScript;

    /** Same object as navigatorScript: the panel of the zones' resources, which a drag over the mine closes. */
    public NavigatorScript resourcePanel;

    /** Same object as warehouseScript, the warehouse button's script, under the name callers use. */
    public ResourceBadgeScript storageButton;

    /** Same object as warehouseScript: the bar's warehouse (bag) button, which loot and dialogs fly to. */
    public ResourceBadgeScript topBar;

    /** Same object as warehouseScript: the warehouse (bag) button the mined loot flies to. */
    public ResourceBadgeScript target;

    /** Same as getMainActor, under the names callers use. */
    public com.badlogic.gdx.scenes.scene2d.Actor getActor(String name) {
        return getMainActor(name);
    }

    /** Same as getMainActor. */
    public com.badlogic.gdx.scenes.scene2d.Actor findActor(String name) {
        return getMainActor(name);
    }

    /** Same as getMainActor, under the name the tutorial uses. */
    public com.badlogic.gdx.scenes.scene2d.Actor getTextPopupActor(String name) {
        return getMainActor(name);
    }

    /** Hides one HUD actor; showActor brings it back. */
    public void hideActor(CompositeActor actor) {
        actor.setVisible(false);
    }

    /** Same as getCrossroadActor, under the name callers use. */
    public CompositeActor getBottomActorByName(String id) {
        return getCrossroadActor(id);
    }

    /** Same as hideTerraformingLocBtn, the counterpart of showTerraformingLoc. */
    public void hideTerraformingLoc() {
        hideTerraformingLocBtn();
    }

    /**
     * Makes the named HUD actor visible again and takes touches, undimmed (resetHudActor): the
     * tutorial brings back the buttons it dimmed (tintActors), checking isHudActorTouchable first.
     */
    public void showActor(String name) {
        getHudActor(name).setVisible(true);
        resetHudActor(name);
    }

    /** Same as hideActors for one name: the tutorial hides the small mine-buildings button once its widget shows. */
    public void hideBottomActor(String name) {
        hideActors(name);
    }

    /**
     * Hides the named HUD actors. As in tintActors, names with no HUD actor are skipped.
     */
    public void hideActors(String... names) {
        for (int i = 0; i < names.length; i++) {
            CompositeActor actor = getHudActor(names[i]);
            if (actor != null)
                actor.setVisible(false);
        }
    }

    /** The panel level: the player's level (the value the spell panel reports as PANEL_LEVEL). */
    public int getLevel() {
        return gameScreen.playerData.getLevel();
    }

    /** Same as the player's isUnlocked(name). */
    public boolean isButtonUnlocked(String name) {
        return gameScreen.player.isUnlocked(name);
    }

    /** Same as getCrossroadActor(id): a button of the bottom bar. */
    public CompositeActor getButton(String id) {
        return getCrossroadActor(id);
    }

    /** Same as showPhraseBubble, under the name the bosses use. */
    public void showText(String text, float showTime, float offsetX, float offsetY) {
        showPhraseBubble(text, showTime, offsetX, offsetY);
    }

    /** Same as hideActor. */
    public void hideButton(CompositeActor actor) {
        hideActor(actor);
    }

    /** Same as getUpgradeGlow: the glow on the spell upgrade button that warns of a corrupted segment. */
    public com.badlogic.gdx.scenes.scene2d.ui.Image getCorruptionWarning() {
        return getUpgradeGlow();
    }

    /** Same as pulseGlow, under the name the mine uses. */
    public void showWidget(com.badlogic.gdx.scenes.scene2d.ui.Image image) {
        pulseGlow(image);
    }

    // ---- Members the bosses, triggers, tutorial steps and building dialogs reach. ----

    /** Same object as tutorialHelper: the tutorial arrow the beacon dialog points at its badge with. */
    public TutorialHelper arrow;

    /** Same object as hudButtonsScript: the HUD's buttons, which an earthquake disables while it plays. */
    public HudButtonsScript controls;

    /** The HUD's "please wait" panel, shown while a support report is sent. */
    public LoadingIndicator loadingIndicator;
    /** The same object as loadingIndicator, under the name the report's error path uses. */
    public LoadingIndicator menu;
    /** The play screen's shaft controller: a tap in the mine casts no spell while its input is locked. */
    public ShaftController touchLock;

    /** Opens the player's profile: the user dialog with the player's name. */
    public void showProfile() {
        gameScreen.ui.userDialog.show2();
    }

    /** Same group as overlayGroup (the empty group at the bottom of the HUD): it holds the tutorial's hint anchors. */
    public com.badlogic.gdx.scenes.scene2d.Group hintLayer;

    /** Removes the tutorial's earlier hint anchors from hintLayer. */
    public void clearHints() {
        hintLayer.clearChildren();
    }

    /** The HUD's panel at the index: the zone navigator is the HUD panel that opens and closes, so every index gives it. */
    public NavigatorScript getPanel(int index) {
        return navigatorScript;
    }

    /** Fades the HUD root in over the given seconds. */
    public void fadeIn(float seconds) {
        root.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(seconds));
    }

    /** Same as refresh, under the name the expedition movie uses when it hands control back. */
    public void reset() {
        refresh();
    }

    /** Shows the HUD root. */
    public void show() {
        root.setVisible(true);
    }

    /** Same as showText, under the name the bosses use for their speech bubbles (BlockController.bubbles). */
    public void show(String text, float showTime, float offsetX, float offsetY) {
        showText(text, showTime, offsetX, offsetY);
    }

    /** Lays the HUD out again for the location shown: the terraforming layout there, the earth layout elsewhere. */
    public void refresh() {
        if (locationScreen.location == LocationScreen.LocationType.TERRAFORMING) {
            enterTerraformingMode();
        } else {
            enterEarthMode();
            // the terraforming screen's button belongs to the terraforming side (LocationScreen shows it there only)
            hideTerrScreen();
        }
    }

    // ---- Members the HUD's own scripts reach (the spell drag, the tutorial, the chests). ----

    /** The overlay layer over overlayGroup: shown while a spell icon is dragged, and the group of the tutorial's anchors. */
    public HudOverlay overlay;

    /** The bottom bar's item container (HudButtonsScript.getItemContainer). */
    public CompositeActor itemContainer;

    /** The shop button's script: on tablets the free chest hides the shop button while it shows. */
    public ShopIconScript shopPanel;

    /** Same object as warehouseScript: the warehouse badge counts the items received and added. */
    public ResourceBadgeScript inputHandler, resources;

    /** Same object as spellUpgradePanel: the terraforming tutorial locks and unlocks the spell panel with the other HUD parts. */
    public SpellUpgradePanel topPanel, menuBar;

    /** Same object as root: the HUD stays touchable while the tutorial locks its parts one by one. */
    public final CompositeActor panel;

    /**
     * The bottom bar's terraforming button opens the terraforming screen, the planet's indexes, as
     * TERR SCREEN does; from another location the play screen first moves to the terraforming planet.
     */
    public void openRewards() {
        if (locationScreen.location != LocationScreen.LocationType.TERRAFORMING) {
            locationScreen.jumpToTerraforming();
        }
        enterTerraformingMode();
    }

    /** Hides the mine-buildings widgets, which the terraforming tutorial's button takes the place of. */
    public void hideUi() {
        hideMineBuildings();
    }

    /** Puts the bottom bar's buttons back in their default layout. */
    public void resetUi() {
        hudButtonsScript.showDefaultButtons();
    }

    /** Same as refresh: the HUD laid out for the location shown. */
    public void refreshUi() {
        refresh();
    }

    // ---- Under the names the shaft, the scripted scenes and the location jumps use. ----

    /** The HUD's bottom buttons, whose layout each location jump sets (HudButtonsScript.open, close, reset, show). */
    public HudButtonsScript getPanel() {
        return hudButtonsScript;
    }

    /** The player swiped the shaft: the tutorial's idle time starts over. */
    public void onSwipe() {
        gameScreen.idleTimer.reset();
    }

    /** The player pressed or let go of the lift button: the tutorial's idle time starts over. */
    public void onElevatorButton() {
        gameScreen.idleTimer.reset();
    }

    /** The shaft climbs past the rooftop only while the roof carries the rocket (GameProgress.isRocketRoof). */
    public boolean isRooftopClimbEnabled() {
        return gameScreen.player.isRocketRoof();
    }

    /** This HUD, under the name the time travel scene hides it by. */
    public MenuScreen getHud() {
        return this;
    }

    /** Hides the HUD root; show brings it back. */
    public void hide() {
        root.setVisible(false);
    }

    /** The HUD's buttons ignore touches while a scripted scene plays (HudButtonsScript.disable). */
    public void lock() {
        hudButtonsScript.disable();
    }

    /** The HUD's buttons take touches again (HudButtonsScript.enable). */
    public void unlock() {
        hudButtonsScript.enable();
    }

    // ---- Members the dialogs and the guild chat reach. ----

    /** The spell panel's upgrade button shows again whether the next level can be bought (after a donation or an accepted item). */
    public void update() {
        spellUpgradePanel.updateUpgradeBrain();
    }

    /** The bottom navigation bar, above which the resource chooser places itself. */
    public CompositeActor getView() {
        return (CompositeActor) root.getItem("crossroadBottomUI");
    }

    /** Same object as spellUpgradePanel, under the name the spell window refreshes the slots through; set with it. */
    public SpellUpgradePanel mainScreen;
}
