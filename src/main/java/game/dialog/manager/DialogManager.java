package game.dialog.manager;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.SnapshotArray;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

import app.game.GameScreen;
import app.guild.ui.ContributionPopup;
import app.guild.ui.GuildChatWidget;
import app.guild.ui.GuildChestInfoDialog;
import app.guild.ui.GuildPanel;
import app.guild.ui.GuildRewardWidget;
import app.guild.ui.GuildScreen;
import app.guild.ui.NameHeaderDialog;
import app.guild.ui.RewardWidget;
import app.guild.ui.SearchFilterDialog;
import app.ui.dialog.BaseDialog;
import app.ui.dialog.BeaconDialog;
import app.ui.dialog.BoostPanel;
import app.ui.dialog.BoostStationDialog;
import app.ui.dialog.BotActionsDialog;
import app.ui.dialog.BuilderActionsDialog;
import app.ui.dialog.ChangeNameDialog;
import app.ui.dialog.ChemistryMiningPopup;
import app.ui.dialog.ChestContentsDialog;
import app.ui.dialog.ChestDetailPanel;
import app.ui.dialog.ChestListingPanel;
import app.ui.dialog.ChestListingView;
import app.ui.dialog.ChestOpenDialog;
import app.ui.dialog.ChooseResourceDialog;
import app.ui.dialog.ChristmasGiftDialog;
import app.ui.dialog.ClanMembersDialog;
import app.ui.dialog.CollectionDialog;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.ConfirmPopup;
import app.ui.dialog.DataDumpDialog;
import app.ui.dialog.EditableInfoDialog;
import app.ui.dialog.ElectricityDialog;
import app.ui.dialog.FinishPopup;
import app.ui.dialog.FreeChestDialog;
import app.ui.dialog.GiftDialog;
import app.ui.dialog.GiftPopup;
import app.ui.dialog.InfoDialog;
import app.ui.dialog.ItemTapePopup;
import app.ui.dialog.LanguagePanel;
import app.ui.dialog.LegendaryChestDialog;
import app.ui.dialog.LocationBadgeDialog;
import app.ui.dialog.LogTabsScreen;
import app.ui.dialog.MessageDialog;
import app.ui.dialog.NameInputDialog;
import app.ui.dialog.NumberInputDialog;
import app.ui.dialog.OfflineDoubleDialog;
import app.ui.dialog.PumpkinBoostDialog;
import app.ui.dialog.QuestDialog;
import app.ui.dialog.RateDialog;
import app.ui.dialog.RecipeChooseDialog;
import app.ui.dialog.ReportDialog;
import app.ui.dialog.RewardCageDialog;
import app.ui.dialog.SavedGamesDialog;
import app.ui.dialog.SellableResourcePanel;
import app.ui.dialog.SlotDialog;
import app.ui.dialog.SpecialOfferDialog;
import app.ui.dialog.SpellUpgradeDialog;
import app.ui.dialog.SpellWindow;
import app.ui.dialog.TechLabPanel;
import app.ui.dialog.TextDialog;
import app.ui.dialog.TradeDialog;
import app.ui.dialog.TradeLocationsDialog;
import app.ui.dialog.WarehouseDialog;
import app.ui.dialog.WintertaleGiftDialog;
import app.ui.tooltip.ImageTextTooltip;
import app.view.asteroid.probe.AsteroidLogPopup;
import app.view.asteroid.probe.AsteroidResourcePopup;
import app.view.asteroid.probe.ObservatoryPanel;
import com.gartevik.demolisher.ui.dialogs.buildings.BuildingUpgradeDialog;
import legal.LegalSettingsPopup;
import legal.PrivacyPopup;
import shop.offers.AbstractShopScreen;
import shop.offers.ShopOffersPanel;
import splash.stage.SplashStage;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

/**
 * Owns every dialog of the game. Each dialog is built once from its library item of the scene
 * project and kept in a field. An open dialog sits in dialogContainer and on the dialog stack;
 * the dimmer lies directly beneath the topmost open dialog and is removed when none is left.
 */
public class DialogManager {

    /** The UI stage the dialogs are shown on. */
    public SplashStage screen;
    /** The stage whose root holds the dialog layer; the same stage as screen. */
    public SplashStage root;
    /** The layer open dialogs are added to, above everything else on the stage. */
    public Group dialogContainer;
    /** The number of open dialogs, kept by BaseDialog.show2 and hide; used as the z-index. */
    public int dialogDepth;

    private final GameScreen game;
    private final Array<BaseDialog> dialogStack = new Array<BaseDialog>();
    private final ObjectMap<String, BaseDialog> dialogsByName = new ObjectMap<String, BaseDialog>();
    private final Image dimmer;

    public InfoDialog infoDialog;
    public ConfirmDialog confirmDialog;
    public ConfirmPopup confirmPopup;
    public MessageDialog reportDialog;
    public ReportDialog nameDialog;
    public GuildScreen guildScreen;
    public GuildPanel guildDialog;
    public AbstractShopScreen shopScreen;
    public SpellUpgradeDialog spellUpgradeDialog;
    public app.ui.dialog.BuildingUpgradeDialog buildingUpgradeDialog;
    public BuildingUpgradeDialog upgradeDialog;
    public SpellWindow spellWindow;
    public RecipeChooseDialog recipeSelector;
    public SellableResourcePanel sellPanel;
    public ElectricityDialog electricityDialog;
    public SearchFilterDialog searchFilter;
    public NameHeaderDialog nameHeaderDialog;
    public ContributionPopup contributionPopup;
    public BotActionsDialog botActionsDialog;
    public BuilderActionsDialog builderActionsDialog;
    public TradeDialog tradeDialog;
    public TradeLocationsDialog locationDialog;
    public TechLabPanel techSelector;
    public BoostPanel boostPanel;
    public EditableInfoDialog botRewardDialog;
    public ChemistryMiningPopup chemistryMiningPopup;
    public ObservatoryPanel observatoryDialog;
    public ChestDetailPanel chestDialog;
    public ChestListingPanel chestHandler;
    public ChestListingView chestInfo;
    public FreeChestDialog freeChestDialog;
    public GiftDialog bundleDialog;
    public RewardCageDialog asteroidChestDialog;
    public OfflineDoubleDialog rewardDialog;
    public ItemTapePopup tapeImageDialog;
    public TextDialog tapeTextDialog;
    public NumberInputDialog amountRules;
    public FinishPopup busyDialog;
    public ChangeNameDialog userDialog;
    public LanguagePanel musicDialog;
    public LegalSettingsPopup supportPanel;
    public PumpkinBoostDialog boostDialog;
    public WintertaleGiftDialog wintertaleGift;
    public RateDialog rateDialog;
    public BoostStationDialog boostStationDialog;
    public ChestContentsDialog chestContentsDialog;
    public ChestOpenDialog chestOpenDialog;
    public ChooseResourceDialog chooseResourceDialog;
    public ChristmasGiftDialog christmasGiftDialog;
    public ClanMembersDialog clanMembersDialog;
    public CollectionDialog collectionDialog;
    public DataDumpDialog dataDumpDialog;
    public GiftPopup giftPopup;
    public LegendaryChestDialog legendaryChestDialog;
    public LocationBadgeDialog locationBadgeDialog;
    public LogTabsScreen logTabsScreen;
    public QuestDialog questDialog;
    public SavedGamesDialog savedGamesDialog;
    public SpecialOfferDialog specialOfferDialog;
    public PrivacyPopup privacyPopup;
    public SlotDialog slotDialog;
    public NameInputDialog nameInputDialog;
    public BeaconDialog beaconDialog;
    public AsteroidLogPopup asteroidLogPopup;
    public AsteroidResourcePopup asteroidResourcePopup;
    public GuildChestInfoDialog guildChestInfoDialog;
    public app.guild.ui.WarehouseDialog requestDialog;
    public WarehouseDialog warehouseDialog;
    /** The spells window under the name the mining panel's spells button toggles it by; set with spellWindow. */
    public SpellWindow chatPanel;
    public GuildChatWidget guildChatWidget;
    public RewardWidget rewardPanel;
    public GuildRewardWidget guildRewardWidget;
    /** The guild member's profile, opened from the member and join-request rows of the guild panel. */
    public app.ui.dialog.GuildMemberRow guildView;
    /** The shop screen, under the name the quick offer panel hands the scheduler as its chest timer's callback. */
    public AbstractShopScreen timerData;
    /** The chest contents dialog, under the name the quick offer's chest slots open it by. */
    public ChestContentsDialog chestPanel;

    /** The same dialogs as the fields above, under the names their callers use. */
    public InfoDialog messages, messageDialog, alerts, alert, notifier, dialogs, popups;
    public ConfirmDialog popup, alertDialog;
    public AbstractShopScreen shopPanel, shopDialog, shop, crystalShop, notEnoughCrystalsDialog, insufficientCrystalsDialog, container, videoAds;
    public ContributionPopup contribution;
    public NameHeaderDialog chooseDialog, selector, locationPicker;
    public GuildPanel guildPanel, guildController;
    public ChangeNameDialog changeNameDialog;
    public RecipeChooseDialog greenHouseSelector, recipeDialog;
    /** The info dialog, under the names the shop button and the settings panel use. */
    public InfoDialog notifications, infoPanel;
    /** The saved games dialog that the settings panel's Google Play button opens, under the names of its two platform forms. */
    public SavedGamesDialog notificationDialog, soundDialog;
    /** The legal settings popup, the help panel the settings panel closes before it opens. */
    public LegalSettingsPopup helpPanel;
    /** The Christmas gift dialog that the HUD's gift button opens. */
    public ChristmasGiftDialog inventoryDialog;
    /** The building upgrade dialog (upgradeDialog), under the name the mine's drag handler uses. */
    public BuildingUpgradeDialog baseDialog;
    /** The game's new building dialog, set by the game once it is built, so the mine's drag handler can close it. */
    public app.ui.dialog.NewBuildingDialog buildingDialog;
    /** The same object as screen, under the names its callers use; its items are those of the main UI actor. */
    public SplashStage viewport, mainLayer;
    /**
     * The layer just beneath the dialogs, for the panels that are no dialogs (the new building
     * panel): they stay out of dialogContainer, whose order the dialogs' depth counter keeps.
     */
    public Group layer;
    /** The same dialogs as the fields above, under the names further callers use; set in shareDialogs. */
    public BoostStationDialog dialog;
    public ElectricityDialog buildingInfoDialog, cargoPanel;
    public LogTabsScreen menuDialog;
    public AbstractShopScreen offlineDialogs, overlayDialog;
    /** The game's tooltips and the resource tooltip among them, which the dialogs show. */
    public TooltipManager tooltips;
    public ImageTextTooltip tooltip;
    /** The game's settings preferences. */
    public Preferences prefs;
    /**
     * The special offer dialog: opening any other dialog closes it first (BaseDialog.show2), like
     * the shop's offer view.
     */
    public SpecialOfferDialog secondaryDialog;
    /** The same offer popup, under the name BaseDialog.show2 closes it by; not the shop, whose buy popups open over it. */
    public SpecialOfferDialog offerView;
    /** The guild member list, asked for again from the server after a kick, promotion or demotion. */
    public app.guild.ui.GuildListView moderation;

    /** Same object as recipeSelector: the recipe selector a cancelled recipe reopens when it is shown; set in shareDialogs. */
    public RecipeChooseDialog activeDialog;
    /** Same object as electricityDialog, under the name the oil building's electricity indicator opens it with; set in shareDialogs. */
    public ElectricityDialog speedupDialog;
    /** Same object as shopScreen, whose offer timers (the event offers among them) the main floor refreshes; set in shareDialogs. */
    public AbstractShopScreen eventPanel;
    /** The dialog manager itself, under the name the observatory closes every dialog with (hideAll). */
    public final DialogManager panels = this;
    /** The card reader of the Christmas building: the winter tale's reader (built when first shown). */
    public final app.ui.dialog.WinterTaleReader cardReaderDialog = new app.ui.dialog.WinterTaleReader();
    /** The HUD's message box (MenuScreen.tutorialHelper), under the name the beacon building uses; set by GameScreen.shareMenu. */
    public app.ui.tutorial.TutorialHelper tutorialHud;
    /** Same object as warehouseDialog: the rare items trade marks its list stale and shows it anew; the chest rewards refresh it when closed. Set in shareDialogs. */
    public WarehouseDialog rareItems, tradePanel;
    /** Same object as observatoryDialog: the probing timer runs while it is shown; set in shareDialogs. */
    public ObservatoryPanel timers;
    /** Same object as legendaryChestDialog: a building short of a rare item offers the chest that holds it; set in shareDialogs. */
    public LegendaryChestDialog amountPanel;
    /** Same object as contributionPopup: the amount of a sellable item to buy is picked in it; set in shareDialogs. */
    public ContributionPopup amountDialog;
    /** Same object as boostStationDialog, which knows the tech lab buildings; set in shareDialogs. */
    public BoostStationDialog techRules;
    /** Same object as confirmPopup; the helper dialog's button closes it when shown. Set in shareDialogs. */
    public ConfirmPopup popupDialog;
    /** The HUD's overlay layer (MenuScreen.overlay), where the tutorial's anchors and arrow go; set by GameScreen.shareMenu. */
    public app.game.HudOverlay tutorial;

    /**
     * Builds the dialog layer on the stage, the dimmer, and then every dialog. The game's
     * resources and player progress must be loaded first: the dialogs read both when built.
     */
    public DialogManager(final SplashStage screen) {
        this.screen = screen;
        this.root = screen;
        this.game = screen.game;

        layer = new Group();
        layer.setTouchable(Touchable.childrenOnly);
        screen.addActor(layer);
        dialogContainer = new Group();
        dialogContainer.setTouchable(Touchable.childrenOnly);
        screen.addActor(dialogContainer);

        // A plain white pixel, tinted black; BaseDialog.show2 sets its alpha per dialog.
        Pixmap pixel = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        pixel.setColor(Color.WHITE);
        pixel.fill();
        dimmer = new Image(new Texture(pixel));
        pixel.dispose();
        dimmer.setColor(0f, 0f, 0f, 0f);
        dimmer.addListener(new DimmerClickListener(this));

        refresh();
    }

    /**
     * Builds the dialogs. The game must already hold this manager, because the dialogs reach it
     * through the game while they are built.
     */
    public void build() {
        createDialogs();
        shareDialogs();
    }

    private void shareDialogs() {
        messages = messageDialog = alerts = alert = notifier = dialogs = popups = infoDialog;
        popup = alertDialog = confirmDialog;
        shopPanel = shopDialog = shop = crystalShop = notEnoughCrystalsDialog = insufficientCrystalsDialog = container = videoAds = shopScreen;
        contribution = contributionPopup;
        timerData = shopScreen;
        chestPanel = chestContentsDialog;
        chooseDialog = selector = locationPicker = nameHeaderDialog;
        guildPanel = guildController = guildDialog;
        changeNameDialog = userDialog;
        greenHouseSelector = recipeDialog = recipeSelector;
        activeDialog = recipeSelector;
        speedupDialog = electricityDialog;
        eventPanel = shopScreen;
        notifications = infoPanel = infoDialog;
        notificationDialog = soundDialog = savedGamesDialog;
        helpPanel = supportPanel;
        inventoryDialog = christmasGiftDialog;
        baseDialog = upgradeDialog;
        viewport = mainLayer = screen;
        dialog = boostStationDialog;
        buildingInfoDialog = cargoPanel = electricityDialog;
        menuDialog = logTabsScreen;
        offlineDialogs = overlayDialog = shopScreen;
        tooltips = game.tooltips;
        tooltip = tooltips.resourceTooltip;
        prefs = game.prefs;
        secondaryDialog = offerView = specialOfferDialog;
        moderation = new app.guild.ui.GuildListView(guildScreen, true);
        rareItems = tradePanel = warehouseDialog;
        timers = observatoryDialog;
        amountPanel = legendaryChestDialog;
        amountDialog = contributionPopup;
        techRules = boostStationDialog;
        popupDialog = confirmPopup;
    }

    private void createDialogs() {
        infoDialog = add("infoDialog", new InfoDialog(this, createActor("infoDialog")));
        confirmDialog = add("confirmDialog", new ConfirmDialog(this, createActor("confirmDialog")));
        confirmPopup = add("confirmPopup", new ConfirmPopup(this, createActor("confirmPopup")));
        reportDialog = add("messageDialog", new MessageDialog(this, createActor("messageDialog")));
        nameDialog = add("reportDialog", new ReportDialog(this, createActor("reportDialog")));
        nameHeaderDialog = add("nameHeaderDialog", new NameHeaderDialog(this, createActor("nameHeaderDialog")));
        guildScreen = add("guildScreen", new GuildScreen(this, createActor("guildScreen")));
        guildDialog = add("guildPanel", new GuildPanel(this, createActor("guildPanel")));
        // The shop reaches itself through the game while its panels are built.
        shopScreen = new ShopOffersPanel(this, createActor("shopOffersPanel"));
        game.shop = game.store = game.packs = game.purchases = game.offerTracker = shopScreen;
        shopPanel = shopDialog = shop = crystalShop = notEnoughCrystalsDialog = insufficientCrystalsDialog = container = videoAds = timerData = eventPanel = shopScreen;
        add("shopOffersPanel", shopScreen);
        spellUpgradeDialog = add("spellUpgradeDialog", new SpellUpgradeDialog(this, createActor("spellUpgradeDialog")));
        buildingUpgradeDialog = add("levelUpgradeDialog", new app.ui.dialog.BuildingUpgradeDialog(this, createActor("levelUpgradeDialog")));
        upgradeDialog = add("buildingUpgradeDialog", new BuildingUpgradeDialog(this, createActor("buildingUpgradeDialog")));
        spellWindow = add("spellWindow", new SpellWindow(this, createActor("spellWindow")));
        chatPanel = spellWindow;
        recipeSelector = add("recipeChooseDialog", new RecipeChooseDialog(this, createActor("recipeChooseDialog")));
        sellPanel = add("sellableResourcePanel", new SellableResourcePanel(this, createActor("sellableResourcePanel")));
        electricityDialog = add("electricityDialog", new ElectricityDialog(this, createActor("electricityDialog")));
        searchFilter = add("searchFilterDialog", new SearchFilterDialog(this, createActor("searchFilterDialog")));
        contributionPopup = add("contributionPopup", new ContributionPopup(this, createActor("contributionPopup")));
        botActionsDialog = add("botActionsDialog", new BotActionsDialog(this, createActor("botActionsDialog")));
        builderActionsDialog = add("builderActionsDialog", new BuilderActionsDialog(this, createActor("builderActionsDialog")));
        tradeDialog = add("tradeDialog", new TradeDialog(this, createActor("tradeDialog")));
        locationDialog = add("tradeLocationsDialog", new TradeLocationsDialog(this, createActor("tradeLocationsDialog")));
        techSelector = add("techLabPanel", new TechLabPanel(this, createActor("techLabPanel")));
        boostPanel = add("boostPanel", new BoostPanel(this, createActor("boostPanel")));
        botRewardDialog = add("editableInfoDialog", new EditableInfoDialog(this, createActor("editableInfoDialog")));
        chemistryMiningPopup = add("chemistryMiningPopup", new ChemistryMiningPopup(this, createActor("chemistryMiningPopup")));
        // The observatory panel is built on its first use (getObservatoryPanel).
        chestDialog = add("chestDetailPanel", new ChestDetailPanel(this, createActor("chestDetailPanel")));
        chestHandler = add("chestListingPanel", new ChestListingPanel(this, createActor("chestListingPanel")));
        chestInfo = add("chestListingView", new ChestListingView(this, createActor("chestListingView")));
        freeChestDialog = add("freeChestDialog", new FreeChestDialog(this, createActor("freeChestDialog")));
        bundleDialog = add("giftDialog", new GiftDialog(this, createActor("giftDialog")));
        asteroidChestDialog = add("rewardCageDialog", new RewardCageDialog(this, createActor("rewardCageDialog")));
        rewardDialog = add("offlineDoubleDialog", new OfflineDoubleDialog(this, createActor("offlineDoubleDialog")));
        tapeImageDialog = add("itemTapePopup", new ItemTapePopup(this, createActor("itemTapePopup")));
        tapeTextDialog = add("textDialog", new TextDialog(this, createActor("textDialog")));
        amountRules = add("numberInputDialog", new NumberInputDialog(this, createActor("numberInputDialog")));
        busyDialog = add("finishPopup", new FinishPopup(this, createActor("finishPopup")));
        userDialog = add("changeNameDialog", new ChangeNameDialog(this, createActor("changeNameDialog")));
        musicDialog = add("languagePanel", new LanguagePanel(this, createActor("languagePanel")));
        supportPanel = add("legalSettingsPopup", new LegalSettingsPopup(this, createActor("legalSettingsPopup")));
        boostDialog = add("pumpkinBoostDialog", new PumpkinBoostDialog(this, createActor("pumpkinBoostDialog")));
        wintertaleGift = add("wintertaleGiftDialog", new WintertaleGiftDialog(this, createActor("wintertaleGiftDialog")));
        rateDialog = add("rateDialog", new RateDialog(this, createActor("rateDialog")));
        boostStationDialog = add("boostStationDialog", new BoostStationDialog(this, createActor("boostStationDialog")));
        chestContentsDialog = add("chestContentsDialog", new ChestContentsDialog(this, createActor("chestContentsDialog")));
        chestOpenDialog = add("chestOpenDialog", new ChestOpenDialog(this, createActor("chestOpenDialog")));
        chooseResourceDialog = add("chooseResourceDialog", new ChooseResourceDialog(this, createActor("chooseResourceDialog")));
        christmasGiftDialog = add("christmasGiftDialog", new ChristmasGiftDialog(this, createActor("christmasGiftDialog")));
        clanMembersDialog = add("clanMembersDialog", new ClanMembersDialog(this, createActor("clanMembersDialog")));
        collectionDialog = add("collectionDialog", new CollectionDialog(this, createActor("collectionDialog")));
        dataDumpDialog = add("dataDumpDialog", new DataDumpDialog(this, createActor("dataDumpDialog")));
        giftPopup = add("giftPopup", new GiftPopup(this, createActor("giftPopup")));
        legendaryChestDialog = add("legendaryChestDialog", new LegendaryChestDialog(this, createActor("legendaryChestDialog")));
        locationBadgeDialog = add("locationBadgeDialog", new LocationBadgeDialog(this, createActor("locationBadgeDialog")));
        logTabsScreen = add("logTabsScreen", new LogTabsScreen(this, createActor("logTabsScreen")));
        questDialog = add("questDialog", new QuestDialog(this, createActor("questDialog")));
        savedGamesDialog = add("savedGamesDialog", new SavedGamesDialog(this, createActor("savedGamesDialog")));
        specialOfferDialog = add("specialOfferDialog", new SpecialOfferDialog(this, createActor("specialOfferDialog")));
        privacyPopup = add("privacyPopup", new PrivacyPopup(this, createActor("privacyPopup")));
        slotDialog = add("slotDialog", new SlotDialog(this, createActor("slotDialog")));
        nameInputDialog = add("nameInputDialog", new NameInputDialog(this, createActor("nameInputDialog")));
        beaconDialog = add("beaconDialog", new BeaconDialog(this, createActor("beaconDialog")));
        asteroidLogPopup = add("asteroidLogPopup", new AsteroidLogPopup(this, createActor("asteroidLogPopup")));
        asteroidResourcePopup = add("asteroidResourcePopup", new AsteroidResourcePopup(this, createActor("asteroidResourcePopup")));
        guildChestInfoDialog = add("guildChestInfoDialog", new GuildChestInfoDialog(this, createActor("guildChestInfoDialog")));
        requestDialog = add("guildWarehouseDialog", new app.guild.ui.WarehouseDialog(this, createActor("guildWarehouseDialog")));
        warehouseDialog = add("warehouseDialog", new WarehouseDialog(this, createActor("warehouseDialog")));
        guildChatWidget = add("guildChatWidget", new GuildChatWidget(this, createActor("guildChatWidget")));
        rewardPanel = add("rewardWidget", new RewardWidget(this, createActor("rewardWidget")));
        guildRewardWidget = add("guildRewardWidget", new GuildRewardWidget(this, createActor("guildRewardWidget")));
        guildView = add("guildMemberRow", new app.ui.dialog.GuildMemberRow(this, createActor("guildMemberRow")));
    }

    /**
     * The observatory's probing panel, built on its first use: its wheels take their letter sets from
     * the observatory (ObservatoryBuildingScript.charSets, made with the building), which a new player
     * does not own yet.
     */
    public ObservatoryPanel getObservatoryPanel() {
        if (observatoryDialog == null) {
            observatoryDialog = timers = add("observatoryPanel", new ObservatoryPanel(this, createActor("observatoryPanel")));
        }
        return observatoryDialog;
    }

    /** Attaches the dialog to its actor (which runs its init) and registers it under its item name. */
    private <T extends BaseDialog> T add(String name, T dialog) {
        dialog.addToScreen();
        dialogsByName.put(name, dialog);
        return dialog;
    }

    /**
     * Builds a fresh actor from the library item of that name in the scene project, with the
     * game's resources for its images, fonts, spines and particles.
     */
    public CompositeActor createActor(String name) {
        return new CompositeActor(game.assets.getProjectVO().libraryItems.get(name), game.assets);
    }

    /**
     * Opens the dialog built from the library item of that name, as the story triggers ask.
     * An unknown name opens nothing.
     */
    public void openDialog(String dialogId) {
        BaseDialog dialog = dialogsByName.get(dialogId);
        if (dialog != null && !dialog.visible) {
            dialog.show2();
        }
    }

    /** Puts the dialog on top of the stack of open dialogs; one already open moves to the top. */
    public void pushDialog(BaseDialog dialog) {
        dialogStack.removeValue(dialog, true);
        dialogStack.add(dialog);
    }

    public void removeDialog(BaseDialog dialog) {
        dialogStack.removeValue(dialog, true);
    }

    public boolean hasDialogs() {
        return dialogStack.size > 0;
    }

    public boolean isDialogOpen() {
        return hasDialogs();
    }

    /** Hides every open dialog, the topmost first. */
    /** Same as closeAllDialogs, under the name the observatory uses (DialogManager.panels). */
    public void hideAll() {
        closeAllDialogs();
    }

    public void closeAllDialogs() {
        while (dialogStack.size > 0) {
            BaseDialog top = dialogStack.peek();
            top.hide();
            // A dialog whose hide keeps it on the stack is taken off here, so the loop ends.
            dialogStack.removeValue(top, true);
        }
    }

    /**
     * A full-screen dialog has just opened over the others: the dialogs beneath it are closed,
     * since nothing of them can be seen any more.
     */
    public void closeScreen() {
        if (dialogStack.size < 2) {
            return;
        }
        BaseDialog top = dialogStack.peek();
        for (int i = dialogStack.size - 2; i >= 0; i--) {
            BaseDialog dialog = dialogStack.get(i);
            dialog.hide();
            dialogStack.removeValue(dialog, true);
        }
        placeDimmerBelow(top.getActor());
    }

    /** Adds the dimmer directly beneath the dialog added last to the layer. */
    public void showDimmer() {
        dimmer.remove();
        SnapshotArray<Actor> children = dialogContainer.getChildren();
        if (children.size == 0) {
            dialogContainer.addActor(dimmer);
        } else {
            dialogContainer.addActorAt(children.size - 1, dimmer);
        }
    }

    public void hideDimmer() {
        dimmer.remove();
    }

    /**
     * Moves the dimmer beneath the topmost dialog left open, with that dialog's alpha. The
     * dialog being hidden may still be in the layer when this runs.
     */
    public void lowerDimmer() {
        if (dialogStack.size == 0) {
            hideDimmer();
            return;
        }
        BaseDialog top = dialogStack.peek();
        placeDimmerBelow(top.getActor());
        dimmer.getColor().a = top.alpha;
    }

    /** A popup has just opened over the others: the dimmer moves beneath it, with its alpha. */
    public void onOpened() {
        lowerDimmer();
    }
    public Image getDimmer() {
        return dimmer;
    }

    /** Sizes the dialog layer and the dimmer to the stage's view again. */
    public void refresh() {
        dialogContainer.setSize(screen.getViewWidth(), screen.getViewHeight());
        dimmer.setSize(screen.getViewWidth(), screen.getViewHeight());
    }

    /** The dimmer was tapped: the topmost dialog closes if it lets itself be closed. */
    void onDimmerClicked() {
        if (dialogStack.size > 0 && dialogStack.peek().closable) {
            dialogStack.peek().hide();
        }
    }

    private void placeDimmerBelow(Actor actor) {
        dimmer.remove();
        if (actor != null && actor.getParent() == dialogContainer) {
            dialogContainer.addActorBefore(actor, dimmer);
        } else {
            dialogContainer.addActorAt(0, dimmer);
        }
    }

    /** Same as refresh, under the name the shop and the chest generator use. */
    public void update() {
        refresh();
    }

    /** Same as refresh: sizes the dialog layer to the view again, e.g. after the keyboard closes. */
    public void reset() {
        refresh();
    }

    /** Same as hideDimmer: the dark overlay behind the dialogs goes away. */
    public void hideOverlay() {
        hideDimmer();
    }

    /** Same as refresh, under the name the purchase listeners use once the HUD's counters changed. */
    public void refreshResources() {
        refresh();
    }

    /** Same as reset: the bot name editor's keyboard has closed, so the dialog layer fits the view again. */
    public void onEdit() {
        reset();
    }

    /** Closes the on-screen keyboard (there is none on the desktop) and fits the dialog layer to the view again. */
    public void hideKeyboard() {
        if (Gdx.app.getType() != Application.ApplicationType.Desktop) {
            Gdx.input.setOnscreenKeyboardVisible(false);
        }
        reset();
    }

    /**
     * Ends the effects an animated dialog puts on the scene behind it (BaseDialog.show2): full
     * brightness and saturation, no dimming and no blur.
     */
    public void stopEffects() {
        game.cameraEffects.brightnessScale = 1.0F;
        game.cameraEffects.saturationBoost = 1.0F;
        game.screenFx.setDimAmount(1.0F);
        game.screenFx.setBlurAmount(0.0F);
    }

    /** Same as showDimmer, under the name the terraforming view uses. */
    public void dim() {
        showDimmer();
    }

    /** Same as hideDimmer, under the name the terraforming view uses. */
    public void undim() {
        hideDimmer();
    }
}
