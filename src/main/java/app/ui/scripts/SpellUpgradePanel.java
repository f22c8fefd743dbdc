/*
 * Drives the mine's bottom panel: a spell bar of four slots, an upgrade button with a brain badge,
 * a progress bar and block info, and a drag-and-drop path for placing a selected spell into a
 * slot. init must run first, because it finds every child actor, lays them out against the stage
 * width and wires the listeners, scripts and drop targets. Afterwards onEvent, fed by the
 * EventBus, shows or hides the panel by camera mode and refreshes the brain badge, the
 * notification text and the slot contents. Each frame, act slides the panel with the camera and
 * shows a pending spell icon after a half-second delay.
 */
package app.ui.scripts;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.DragAndDrop;
import com.gartevik.demolisher.data.vo.LevelsVO;
import com.gartevik.demolisher.data.vo.PriceVO;
import com.gartevik.demolisher.data.vo.spell.SpellData;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scripts.IActorScript;

import java.util.HashMap;
import java.util.Iterator;

import app.game.GameScreen;
import app.game.core.analytics.AnalyticsTracker;
import app.camera.ShaftController;
import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.prediction.BlockCache;
import app.screen.effects.LocationScreen;
import app.effect.ParticleActor;
import app.effect.SpineActor;
import app.ui.dialog.BuildingUpgradeDialog;
import app.ui.dialog.SpellUpgradeDialog;
import app.ui.spellcooldown.SpellCooldownScript;
import app.util.ViewportHelper;

public class SpellUpgradePanel implements IActorScript, EventListener {
    private BossBlockScript plastInfoScript;
    private CompositeActor plastInfoActor;
    public CompositeActor innerContent;
    private SpineActor machineActor;
    private CompositeActor background;
    private ParticleActor buildingUpgradeEffect;
    private NotifBadge notificationScript;
    private CompositeActor rootActor;
    private CompositeActor spellsDialogButton;
    CompositeActor upgradeButton;
    private Actor slotHighlight0;
    private Actor slotHighlight1;
    private Actor slotHighlight2;
    private Actor slotHighlight3;
    /**
     * True between showPanel and hidePanelRoot. act moves the panel with the camera only while
     * this is set; otherwise it parks the panel two of its heights below zero.
     */
    private boolean active;
    private SpellUpgradePanel.UpgradeResultCallback panelCallback;
    /**
     * Seconds since the last block-destroy event. It starts at 10, so the first frame after
     * showPanel already follows the camera, and it is reset to 0 when a block breaks.
     */
    private float idleTimer = 10.0F;
    private BlockDamageBarScript progressScript;
    private CompositeActor progressBar;
    /**
     * Created in setupDragSlots; SpellDragSource uses it to place the drag actor under the
     * pointer.
     */
    DragAndDrop dragAndDrop;
    /**
     * Set by SpellDragSource whenever a first-pointer drag begins, held spell or not.
     */
    boolean spellDragging = false;
    /**
     * Together with spellShowTimer, delays showSpellIcon by 0.5 s after this flag is raised; act
     * clears both once the delay ends.
     */
    boolean spellShowPending = false;
    float spellShowTimer = 0.0F;
    /**
     * True from showSpellIcon until a drop, the end of a drag or cancelSpellDrag. The drag source
     * and the slot-0 target accept a drag only while it holds.
     */
    boolean hasSpell;
    /**
     * A new Image each time showSpellIcon runs; the drag source also uses it as both drag actors.
     */
    Image spellIcon;
    /**
     * Spell that the icon shows and that a slot-0 drop writes; null makes showSpellIcon do
     * nothing.
     */
    SpellData selectedSpell;
    /**
     * Stage point the spell icon is centred on when it appears; it must be set before
     * showSpellIcon runs.
     */
    com.badlogic.gdx.math.Vector2 anchorPoint;
    /**
     * Slot that receives slot 0's previous spell when the selected spell is dropped on slot 0.
     */
    int swapSlot;
    private final Color clearColor;
    private final Color dimColor;
    private final Color upgradeColor;
    private final Color glowColor;
    final GameScreen owner;

    /**
     * Only the colours and the owner are set here; every actor is looked up later in init.
     */
    public SpellUpgradePanel(GameScreen owner) {
        this.clearColor = Color.WHITE;
        this.dimColor = new Color(0.2F, 0.2F, 0.2F, 1.0F);
        this.upgradeColor = new Color(-830203137);
        this.glowColor = new Color(-548128513);
        this.owner = owner;
    }

    /**
     * Price for the next panel level. It starts as a simple price from BlockCache's mine value for
     * level+1, and is replaced by the level table's price when the table has an entry at level+2.
     * For example, at level 3 the mine value for 4 is used unless levels holds key 5.
     */
    private PriceVO getNextPrice() {
        int nextLevel = this.owner.playerData.getLevel() + 1;
        LevelsVO levelData = this.owner.gameData.levels.get(nextLevel + 1);
        PriceVO price = PriceVO.makeSimple(BlockCache.getMineValue(nextLevel));
        if(levelData != null) {
            price = new PriceVO(levelData.getPrice());
        }

        return price;
    }

    /**
     * Adds each slot's touch listener and one DragAndDrop. Its drop targets are the four highlight
     * actors, so init must fetch the highlights before calling this.
     */
    private void setupDragSlots() {
        CompositeActor slot1 = this.innerContent.getItem("slot1", CompositeActor.class);
        CompositeActor slot2 = this.innerContent.getItem("slot2", CompositeActor.class);
        CompositeActor slot3 = this.innerContent.getItem("slot3", CompositeActor.class);
        CompositeActor slot4 = this.innerContent.getItem("slot4", CompositeActor.class);
        slot1.addListener(new SlotTouchListener0(this, slot1));
        slot2.addListener(new SlotTouchListener1(this, slot2));
        slot3.addListener(new SlotTouchListener2(this, slot3));
        slot4.addListener(new SlotTouchListener3(this, slot4));
        this.dragAndDrop = new DragAndDrop();
        // The whole panel is the drag source; SpellDragSource itself refuses a drag unless a spell
        // is held.
        this.dragAndDrop.addSource(new SpellDragSource(this, this.getRootActor()));
        this.dragAndDrop.addTarget(new SpellDropListener(this, this.slotHighlight0));
        this.dragAndDrop.addTarget(new SecondDropHandler(this, this.slotHighlight2));
        this.dragAndDrop.addTarget(new ThirdDropHandler(this, this.slotHighlight3));
        this.dragAndDrop.addTarget(new DropTargetListener(this, this.slotHighlight1));
    }

    /**
     * Drops a held spell without a drop target: clears the flag, takes the icon off the stage and
     * hides the overlay. spellIcon must already exist, that is, showSpellIcon has run at least
     * once.
     */
    final void cancelSpellDrag() {
        this.hasSpell = false;
        this.spellIcon.remove();
        this.owner.getPlayScreen().hud.overlay.hide();
    }

    /**
     * Builds a fresh icon for the selected spell, adds it to the stage centred on anchorPoint and
     * shows the HUD overlay. Setting hasSpell here is what lets a drag start.
     */
    private void showSpellIcon() {
        if(this.selectedSpell == null) {
            return;
        }
        this.hasSpell = true;
        this.spellIcon = new Image(new com.badlogic.gdx.graphics.g2d.TextureRegion(this.owner.assets.getTextureRegion(this.selectedSpell.getIcon())));
        // Origin 1 is Align.center, so scaling or rotation acts around the icon's middle.
        this.spellIcon.setOrigin(1);
        this.owner.stage.addActor(this.spellIcon);
        this.spellIcon.setPosition(this.anchorPoint.x - this.spellIcon.getWidth() / 2.0F, this.anchorPoint.y - this.spellIcon.getHeight() / 2.0F);
        this.owner.getPlayScreen().hud.overlay.show();
    }

    private void resetEffect() {
        this.buildingUpgradeEffect.start();
    }

    final void upgradeSpell() {
        // The price is read before the level is raised, because getNextPrice depends on the
        // current level.
        PriceVO price = this.getNextPrice();
        int level = this.owner.playerData.getLevel();
        this.owner.playerData.setCurrentLevel(level + 1);
        this.owner.playerData.setPrice(price);
        this.updateUpgradeBrain();
        this.resetEffect();
        // Analytics send getLevel()+1 read after setCurrentLevel. The tracked and forwarded events
        // go out only when the level table has an entry for the old level; the simple event and
        // the GPGS dispatch go out every time.
        if(this.owner.gameData.levels.get(level) != null) {
            AnalyticsTracker.getInstance().trackEvent("CURRENT_PANEL_LEVEL", "PANEL_LEVEL", "" + (this.owner.playerData.getLevel() + 1));
            HashMap params = new HashMap<>();
            params.put("PANEL_LEVEL", "" + (this.owner.playerData.getLevel() + 1));
            AnalyticsTracker.getInstance().forwardEvent("CURRENT_PANEL_LEVEL", params);
        }

        AnalyticsTracker.getInstance().trackSimpleEvent("CURRENT_PANEL_LEVEL", "" + (this.owner.playerData.getLevel() + 1));
        EventBus.dispatch("GPGS_CUSTOM_EVENT", "CURRENT_PANEL_LEVEL");
    }

    // Shows "new" on the spells button when some visible, locked spell is unlockable and affordable.
    private void updateNotification() {
        HashMap<String, SpellData> spells = this.owner.gameData.spells;
        boolean hasAvailableSpell = false;
        Iterator iterator = spells.keySet().iterator();

        while(iterator.hasNext()) {
            String key = (String)iterator.next();
            SpellData spell = spells.get(key);
            // The unlock test is level >= unlockLevel - 1, so a spell with unlock level 5 already
            // counts at player level 4. The first match ends the scan.
            if(spell.isSpellVisibleInLocation() && !this.owner.playerData.isSpellUnlocked(spell.getName()) && this.owner.playerData.getLevel() >= spell.getUnlockLevel() - 1 && spell.getCost() <= this.owner.playerData.getSpellPoints()) {
                hasAvailableSpell = true;
                break;
            }
        }

        if(hasAvailableSpell) {
            this.notificationScript.setText("new");
        } else {
            this.notificationScript.setText("0");
        }

    }

    /**
     * Each frame, while active and with settings not enabled, once 0.6 s have passed since the
     * last block-destroy event, the panel's y is set to minus the distance between the camera's y
     * and the shaft top. When inactive, the panel is parked two of its heights below zero.
     */
    @Override
    public void act(float delta) {
        if(this.active) {
            this.idleTimer += delta;
            if(this.idleTimer > 0.6F && !EventBus.getGame().settings.isEnabled()) {
                float offset = this.owner.getPlayScreen().zoomController.getCamera().position.y - this.owner.getPlayScreen().shaftController.getTopHeight();
                // Math.abs gives the same result whether the camera is above or below the top; for
                // example, camera y 900 and top 1000 give y -100.
                this.rootActor.setY(-Math.abs(offset));
            }
        } else {
            this.rootActor.setY(-this.rootActor.getHeight() * 2.0F);
        }

        if(this.spellShowPending) {
            this.spellShowTimer += delta;
            // The icon appears 0.5 s after spellShowPending is raised; the timer resets so the
            // next request waits again.
            if(this.spellShowTimer >= 0.5F) {
                this.spellShowTimer = 0.0F;
                this.spellShowPending = false;
                this.showSpellIcon();
            }
        }

    }

    /**
     * Registers with the EventBus, then finds each child and lays it out against the stage width.
     * The order matters: refreshSlots and updateUpgradeBrain need innerContent and upgradeButton,
     * setupDragSlots needs the slot highlights, and updateNotification needs notificationScript.
     */
    @Override
    public void init(CompositeActor actor) {
        EventBus.addListenerWithResource(this, true);
        this.rootActor = actor;
        // Hidden until a MODE_TARGETED or MODE_CHANGED event for the mine calls showPanel.
        this.rootActor.setVisible(false);
        this.innerContent = (CompositeActor)this.rootActor.getItem("innerContent");
        // Centres the inner content on the stage; for example, stage width 720 and content width
        // 600 put it at x 60.
        this.innerContent.setX(this.owner.stage.getWidth() / 2.0F - this.innerContent.getWidth() / 2.0F);
        this.background = (CompositeActor)this.rootActor.getItem("bg");
        this.background.setWidth(this.owner.stage.getWidth());
        Image bgRight = (Image)this.background.getItem("bgRight");
        Image bgLeft = (Image)this.background.getItem("bgLeft");
        Image bgMiddle = (Image)this.background.getItem("bgMiddle");
        // The middle strip fills the width between the two end pieces, plus a scaled 10 units of
        // overlap; for example, stage width 720 with 40-wide ends gives 640 plus the overlap.
        bgMiddle.setWidth(this.owner.stage.getWidth() - bgLeft.getWidth() - bgRight.getWidth() + ViewportHelper.scaleWidth(10.0F));
        // Puts the right end piece flush with the stage's right edge.
        bgRight.setX(this.owner.stage.getWidth() - bgRight.getWidth());
        this.rootActor.setOriginX(this.rootActor.getWidth() / 2.0F);
        this.rootActor.setX(0.0F);
        this.machineActor = (SpineActor)this.rootActor.getItem("machine");
        this.machineActor.setX(this.rootActor.getWidth() / 2.0F + ViewportHelper.scaleWidth(10.0F));
        this.machineActor.setY(ViewportHelper.scaleHeight(100.0F));
        this.progressBar = this.rootActor.getItem("progressBar", CompositeActor.class);
        this.progressBar.setX(this.owner.stage.getWidth() / 2.0F - this.progressBar.getWidth() / 2.0F);
        this.progressScript = new BlockDamageBarScript(this.owner);
        this.progressBar.addScript(this.progressScript);
        this.plastInfoActor = this.rootActor.getItem("plastInfo", CompositeActor.class);
        this.plastInfoActor.setX(this.owner.stage.getWidth() / 2.0F - this.plastInfoActor.getWidth() / 2.0F);
        this.plastInfoScript = new BossBlockScript(this.owner);
        this.plastInfoActor.addScript(this.plastInfoScript);
        // One callback shared by both upgrade dialogs opened from this panel.
        this.panelCallback = new ResultCallback(this);
        this.spellsDialogButton = this.innerContent.getItem("spellsDialogBtn", CompositeActor.class);
        this.upgradeButton = this.innerContent.getItem("upgradeBtn", CompositeActor.class);
        this.upgradeButton.getItem("glowImg").setVisible(false);
        this.spellsDialogButton.addListener(new OwnerMenuClickListener(this));
        this.upgradeButton.addListener(new OpenMenuClickListener(this));
        // refreshSlots runs before the highlights are fetched and the drag is wired, since it
        // needs only innerContent and the player's spell ids.
        this.refreshSlots();
        this.updateUpgradeBrain();
        this.slotHighlight0 = this.innerContent.getItem("slothighlight_0");
        this.slotHighlight1 = this.innerContent.getItem("slothighlight_1");
        this.slotHighlight2 = this.innerContent.getItem("slothighlight_2");
        this.slotHighlight3 = this.innerContent.getItem("slothighlight_3");
        this.slotHighlight0.setVisible(false);
        this.slotHighlight1.setVisible(false);
        this.slotHighlight2.setVisible(false);
        this.slotHighlight3.setVisible(false);
        this.setupDragSlots();
        CompositeActor notification = this.spellsDialogButton.getItem("notification", CompositeActor.class);
        this.notificationScript = new NotifBadge();
        notification.addScript(this.notificationScript);
        this.updateNotification();
        // Particles that resetEffect starts on each upgrade, centred horizontally on the stage and
        // vertically in the panel.
        this.buildingUpgradeEffect = new ParticleActor("building-upgrade", 2.5F);
        this.rootActor.addActor(this.buildingUpgradeEffect);
        this.buildingUpgradeEffect.setPosition(this.owner.stage.getWidth() / 2.0F, this.rootActor.getHeight() / 2.0F);
    }

    /**
     * Leaves visibility unchanged; it bounces the progress bar and refreshes the block info.
     */
    public void hidePanel() {
        this.progressScript.bounce();
        this.plastInfoScript.refresh();
    }

    /**
     * Marks the panel active so act starts positioning it, makes it visible and refreshes the
     * block info.
     */
    public void showPanel() {
        this.active = true;
        this.rootActor.setVisible(true);
        this.plastInfoScript.refresh();
    }

    /**
     * Opens the building upgrade dialog only while the level table has an entry at level+2, first
     * closing a visible spell dialog; otherwise it does nothing.
     */
    public void openUpgradeDialog() {
        int nextLevel = this.owner.playerData.getLevel() + 1;
        if(this.owner.gameData.levels.get(nextLevel + 1) != null) {
            SpellUpgradeDialog spellDialog = this.owner.dialogs.spellUpgradeDialog;
            if(spellDialog.visible) {
                spellDialog.hide();
            }

            this.owner.dialogs.buildingUpgradeDialog.open(this.panelCallback);
        }
    }

    /**
     * Shows all four slot highlights and starts one pulse on each.
     */
    public void showHighlights() {
        this.slotHighlight0.setVisible(true);
        this.slotHighlight1.setVisible(true);
        this.slotHighlight2.setVisible(true);
        this.slotHighlight3.setVisible(true);
        this.playPulse(this.slotHighlight0);
        this.playPulse(this.slotHighlight1);
        this.playPulse(this.slotHighlight2);
        this.playPulse(this.slotHighlight3);
    }

    /**
     * Toggles one dialog: the building upgrade dialog while the level table has an entry at
     * level+2, otherwise the spell upgrade dialog. For example, at level 2 the choice depends on
     * key 4. Either way it then sends SPELL_UPGRADE_BTN_CLICKED with the current level.
     */
    public void openSpellsDialog() {
        int nextLevel = this.owner.playerData.getLevel() + 1;
        if(this.owner.gameData.levels.get(nextLevel + 1) != null) {
            BuildingUpgradeDialog buildingDialog = this.owner.dialogs.buildingUpgradeDialog;
            if(buildingDialog.visible) {
                buildingDialog.hide();
            } else {
                buildingDialog.open(this.panelCallback);
            }
        } else {
            SpellUpgradeDialog spellDialog = this.owner.dialogs.spellUpgradeDialog;
            if(spellDialog.visible) {
                spellDialog.hide();
            } else {
                spellDialog.open(this.panelCallback);
            }
        }

        EventBus.sendEventInt("SPELL_UPGRADE_BTN_CLICKED", "level", Integer.valueOf(this.owner.playerData.getLevel()));
    }

    public CompositeActor getRootActor() {
        return this.rootActor;
    }

    /**
     * Clears active so act parks the panel off-screen on the next frame, and hides it.
     */
    public void hidePanelRoot() {
        this.active = false;
        this.rootActor.setVisible(false);
    }

    /**
     * A pulse stopped by clearActions keeps the alpha it had reached; the next playPulse fades
     * from there back to full.
     */
    public void hideHighlights() {
        this.slotHighlight0.setVisible(false);
        this.slotHighlight1.setVisible(false);
        this.slotHighlight2.setVisible(false);
        this.slotHighlight3.setVisible(false);
        this.slotHighlight0.clearActions();
        this.slotHighlight1.clearActions();
        this.slotHighlight2.clearActions();
        this.slotHighlight3.clearActions();
    }

    /**
     * Keeps the brain badge in step with whether the level table has an entry at level+2. A change
     * of state plays an alpha flicker on the whole button, runs the show or hide runnable partway
     * through, then fades back to full. With no change, it only sets the badge's visibility again.
     */
    public void updateUpgradeBrain() {
        int nextLevel = this.owner.playerData.getLevel() + 1;
        if(this.owner.gameData.levels.get(nextLevel + 1) != null) {
            // The flicker's steps take 0.56 s in total before the runnable, followed by a 0.45 s
            // pow2 fade to full alpha.
            if(!((CompositeActor)this.upgradeButton.getItem("brain")).isVisible()) {
                // clearActions drops an unfinished flicker, so a second call restarts the sequence
                // instead of running two at once.
                this.upgradeButton.clearActions();
                this.upgradeButton.addAction(Actions.sequence(Actions.alpha(0.2F, 0.05F), Actions.alpha(0.7F, 0.1F), Actions.alpha(0.3F, 0.02F), Actions.alpha(0.8F, 0.05F), Actions.alpha(0.1F, 0.03F), Actions.alpha(0.9F, 0.11F), Actions.alpha(0.2F, 0.2F), Actions.run(new ShowBrainRunnable(this)), Actions.alpha(1.0F, 0.45F, com.badlogic.gdx.math.Interpolation.pow2)));
            } else {
                ((CompositeActor)this.upgradeButton.getItem("brain")).setVisible(true);
            }
        } else if(((CompositeActor)this.upgradeButton.getItem("brain")).isVisible()) {
            // Mirror of the branch above: no entry exists but the badge still shows, so the
            // sequence ends in HideBrainRunnable.
            this.upgradeButton.clearActions();
            this.upgradeButton.addAction(Actions.sequence(Actions.alpha(0.2F, 0.05F), Actions.alpha(0.7F, 0.1F), Actions.alpha(0.3F, 0.02F), Actions.alpha(0.8F, 0.05F), Actions.alpha(0.1F, 0.03F), Actions.alpha(0.9F, 0.11F), Actions.alpha(0.2F, 0.2F), Actions.run(new HideBrainRunnable(this)), Actions.alpha(1.0F, 0.45F, com.badlogic.gdx.math.Interpolation.pow2)));
        } else {
            ((CompositeActor)this.upgradeButton.getItem("brain")).setVisible(false);
        }

    }

    /**
     * Rebuilds each slot's scripts: all existing ones are disposed and removed, then a new
     * cooldown script is bound to the slot's spell id from player data. Indices 0 to 3 map to
     * slot1 to slot4, and a null id leaves the new script without a spell.
     */
    public void refreshSlots() {
        for(int slotIndex = 0; slotIndex < 4; ++slotIndex) {
            CompositeActor slot = this.innerContent.getItem("slot" + (slotIndex + 1), CompositeActor.class);
            SpellCooldownScript cooldownScript = new SpellCooldownScript();
            String spellId = this.owner.playerData.getSpellId(slotIndex);
            Iterator iterator = slot.getScripts().iterator();

            while(iterator.hasNext()) {
                IActorScript script = (IActorScript)iterator.next();
                // Disposing and clearing the old scripts keeps repeated refreshes from stacking
                // cooldown scripts on a slot.
                script.dispose();
            }

            slot.getScripts().clear();
            slot.addScript(cooldownScript);
            if(spellId != null) {
                // A spell id that gameData.spells does not hold passes null to setSpell.
                cooldownScript.setSpell(this.owner.gameData.spells.get(spellId));
            }
        }

    }

    /**
     * Event names the EventBus delivers to onEvent; PLAYER_DATA_READY is listed, but onEvent takes
     * no action for it.
     */
    @Override
    public String[] getEvents() {
        return new String[]{"PLAYER_DATA_READY", "MODE_TARGETED", "MODE_CHANGED", "MODE_FLY_OVER", "BLOCK_DESTROYED", "ASTEROID_BLOCK_DESTROYED", "LOCATION_BLOCK_DESTROYED", "LOCATION_MODE_CHANGED", "CASH_AMOUNT_CHANGED", "RESOURCE_AMOUNT_CHANGED", "SPELL_POINT_AMOUNT_CHANGED"};
    }

    /**
     * Looks the highlight up by name on each call, 0-based like the fields, so index 2 is
     * slothighlight_2.
     */
    public Actor getHighlight(int index) {
        return this.innerContent.getItem("slothighlight_" + index);
    }

    @Override
    public GameMode[] getModes() {
        return null;
    }

    /**
     * Dispatches on the event name. Mode events show or hide the panel depending on whether the
     * mode is MINE. Cash and resource changes refresh the brain badge, and spell point changes
     * refresh the notification text. Block-destroy events only reset the idle timer, and location
     * changes refill the slots.
     */
    @Override
    public void onEvent(String event, Object data) {
        if(event.equals("MODE_TARGETED")) {
            // MODE_TARGETED both shows and hides: the mine shows the panel and any other mode
            // hides it.
            if((ShaftController.Mode)data == ShaftController.Mode.MINE) {
                this.showPanel();
            } else {
                this.hidePanelRoot();
            }
        } else if(event.equals("MODE_FLY_OVER")) {
            // Flying over the mine hides the panel; flying over other modes changes nothing.
            if((ShaftController.Mode)data == ShaftController.Mode.MINE) {
                this.hidePanelRoot();
            }
        } else if(event.equals("MODE_CHANGED")) {
            // Leaving the mine always hides the panel; entering it shows the panel only while the
            // engine has no IntroMovieScript system.
            if((ShaftController.Mode)data != ShaftController.Mode.MINE) {
                this.hidePanelRoot();
            } else if(this.owner.engine.getSystem(app.intro.IntroMovieScript.class) == null) {
                // The arrival at the mine shows the panel, also when the change of place that sent
                // the camera there (the elder's scan, played by its MODE_CHANGED) hid it after; the
                // landing movie's camera, which goes down past the mine's top, shows none.
                this.showPanel();
            }
        } else if(event.equals("CASH_AMOUNT_CHANGED")) {
            this.updateUpgradeBrain();
        } else if(event.equals("RESOURCE_AMOUNT_CHANGED")) {
            this.updateUpgradeBrain();
        } else if(!event.equals("BLOCK_DESTROYED") && !event.equals("ASTEROID_BLOCK_DESTROYED") && !event.equals("LOCATION_BLOCK_DESTROYED")) {
            if(!event.equals("PLAYER_DATA_READY")) {
                if(event.equals("SPELL_POINT_AMOUNT_CHANGED")) {
                    this.updateNotification();
                } else if(event.equals("LOCATION_MODE_CHANGED")) {
                    // data is an Object[] whose first element is the new location type.
                    Object[] args = (Object[])data;
                    LocationScreen.LocationType locationType = (LocationScreen.LocationType)args[0];
                    // Fill the slots with the spells bound to the current event location.
                    if(locationType == LocationScreen.LocationType.EXTRA_LOCATION && EventBus.getGame().playerData.getEventSpell() == null) {
                        String locationId = EventBus.getGame().getPlayScreen().getExtraLocation().getLocationData().getId();
                        // Takes up to four matching spells in the map's iteration order, writes
                        // them to slots 0 to 3 and unlocks any still locked. Slots after the last
                        // match keep their ids.
                        int eventSlot = 0;
                        Iterator<SpellData> iterator = EventBus.getGame().gameData.spells.values().iterator();

                        SpellData spell;
                        while(eventSlot < 4 && iterator.hasNext()) {
                            spell = iterator.next();
                            // Compares the string form of the spell's event location with the
                            // extra location's id; spells with no event location are skipped.
                            if(spell.getEventLocation() != null && locationId.equals(spell.getEventLocation().toString())) {
                                EventBus.getGame().playerData.setSpellId(eventSlot, spell.getName());
                                if(!EventBus.getGame().playerData.isSpellUnlocked(spell.getName())) {
                                    EventBus.getGame().playerData.unlockSpell(spell.getName());
                                }

                                ++eventSlot;
                            }
                        }
                    }

                    int slotIndex;
                    // Off Earth, any slot still empty takes the Earth location spell of the same
                    // index, so an event location with fewer than four matches still fills the
                    // rest.
                    if(locationType != LocationScreen.LocationType.EARTH) {
                        for(slotIndex = 0; slotIndex < 4; ++slotIndex) {
                            if(EventBus.getGame().playerData.getSpellId(slotIndex) == null) {
                                String defaultSpell = EventBus.getGame().playerData.getLocationSpell(LocationScreen.LocationType.EARTH, slotIndex);
                                EventBus.getGame().playerData.setSpellId(slotIndex, defaultSpell);
                            }
                        }
                    }

                    // The screen, the slot scripts and the notification text are all rebuilt from
                    // the updated player data.
                    EventBus.getGame().screenController.refresh();
                    this.refreshSlots();
                    this.updateNotification();
                }
            }
        } else {
            // Holds the camera-following in act for 0.6 s after a block breaks.
            this.idleTimer = 0.0F;
        }

    }

    @Override
    public void dispose() {
    }

    /**
     * Fades the highlight out and back in over 0.35 s each, then runs ShowDialogRunnable with it;
     * each call plays one pulse.
     */
    public void playPulse(Actor highlight) {
        highlight.addAction(Actions.sequence(Actions.fadeOut(0.35F), Actions.fadeIn(0.35F), Actions.run(new ShowDialogRunnable(this, highlight))));
    }

    /** The spell bar button of a 0-based slot index (0 to 3); getSlot counts from 1. */
    public CompositeActor getButton(int index) {
        return getSlot(index + 1);
    }

    /** Same as getRootActor: the spell window slides up to its top edge. */
    public CompositeActor getTopActor() {
        return getRootActor();
    }

    /**
     * Same as refreshSlots, then the info block and the progress bar follow the current block
     * (hidePanel): the spell bar after a slot change, the tips panel after a block breaks.
     */
    public void refresh() {
        refreshSlots();
        hidePanel();
    }

    /**
     * Same as showHighlights: the slots light up while a spell is chosen for them. The highlights
     * are then only a sign over the slots, so a tap goes through to the slot's own listener.
     */
    public void select() {
        showHighlights();
        for (int i = 0; i < 4; i++) {
            getHighlight(i).setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
        }
    }

    /** Same as hideHighlights. */
    public void reset() {
        hideHighlights();
    }

    /** Same as hideHighlights: the tutorial clears the spell bar's slot highlights. */
    public void clear() {
        hideHighlights();
    }

    /** Same as hideHighlights. */
    public void clearSelection() {
        hideHighlights();
    }

    public CompositeActor getSlot(int index) {
        return this.innerContent.getItem("slot" + index, CompositeActor.class);
    }

    /** Same as getRootActor: the spell panel, which the terraforming tutorial makes untouchable and then touchable again. */
    public CompositeActor getActor() {
        return getRootActor();
    }

    /**
     * Callback handed to both upgrade dialogs; this panel passes the ResultCallback built in init.
     */
    public interface UpgradeResultCallback {
        void onResult(boolean result);

        /** Same as onResult, under the name the pickaxe buy listener uses. */
        default void upgrade(boolean result) {
            onResult(result);
        }
    }

    /** Same as getSlot (counts from 1): the slot the tutorial's spell hint points at. */
    public CompositeActor getPhrase(int index) {
        return getSlot(index);
    }
}
