/*
 * Shows the player's collection as a vertically scrolling three-column grid of at least twelve
 * cells, above three base slots whose items are also placed on the main_floor building. init
 * builds the layout and setup then creates the slots from saved data and applies event rules. Each
 * show2 marks items seen, saves and rebuilds the grid. Grid positions and slot numbers are the
 * indexes shared by collectionItems, slots, selectSlot and removeItem. Every placement or removal
 * is written to dataManager and saved at once, and while an event is active the building is
 * changed only when an item is placed with isOnBaseLoading true.
 */
package app.ui.dialog;

import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.effect.SpineActor;
import app.ui.widget.anim.ElderFlaskItem;
import app.ui.widget.anim.GlowCollectionItem;
import app.ui.widget.anim.IconCollectionItem;
import app.ui.widget.anim.RemovableCollectionItem;
import app.util.ViewportHelper;
import app.world.segment.BuildingManager;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.gartevik.demolisher.data.vo.CollectionItemData;
import com.gartevik.demolisher.data.vo.CollectionItemVO;
import com.gartevik.demolisher.logic.building.scripts.DummyBuildingScript;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import game.dialog.manager.DialogManager;
import java.util.Iterator;

public class CollectionDialog extends BaseListDialog implements EventListener {
    private CompositeActor baseDisplay;
    private CompositeActor footer;
    private Label titleLabel;
    /**
     * Starts at -1; clearSelection sets it to -2, and any negative value means no grid item is
     * selected.
     */
    int selectedIndex = -1;
    /**
     * Cell scripts in grid order, fillers included, so index i is grid position i as used by
     * selectSlot and clearSelection.
     */
    Array<GlowCollectionItem> collectionItems;
    /**
     * The three base slots in slot-number order, filled by createSlots; removeItem and placeItem
     * index into it directly by slot number.
     */
    Array<RemovableCollectionItem> slots;
    private Label eventLabel;

    public CollectionDialog(DialogManager dialogManager, CompositeActor compositeActor) {
        super(dialogManager, compositeActor);
        EventBus.addListener(this);
    }

    /**
     * These static entry points only delegate, giving the listener and callback classes in this
     * package a way to reach the dialog's methods.
     */
    static void removeItemOf(CollectionDialog dialog, int index) {
        dialog.removeItem(index);
    }

    private void loadSavedItems() {
        // during a live event the base slots are cleared
        for (int i = 0; i < 3; i++) {
            CollectionItemData data = EventBus.getGame().dataManager.getBaseItem(i);
            // The slot is taken from the saved base index rather than from i, and because
            // removeFromBase does nothing during an event, only the slot widget and the saved
            // index are cleared.
            if (data != null && EventBus.getGame().eventManager.isEventActive()) {
                removeItem(data.getBaseIndex());
            }
        }
        if (EventBus.getGame().eventManager.isEventActive() && EventBus.getGame().eventManager.getCurrentEvent().getName().equals("halloween") && EventBus.getGame().dataManager.isCollectionItemPresent("pumpkin")) {
            // Passing true lets the pumpkin reach the building even though an event is active.
            placeItem("pumpkin", 0, true);
        }
    }

    final void refreshSlots() {
        // Hides the remove button on all three slots without changing their items.
        Iterator<RemovableCollectionItem> it = this.slots.iterator();
        while (it.hasNext()) {
            it.next().hideRemoveButton();
        }
    }

    private void createSlots() {
        this.slots = new Array<>();
        for (int i = 0; i < 3; i++) {
            RemovableCollectionItem slot = new RemovableCollectionItem();
            CompositeActor compositeActor = (CompositeActor) this.baseDisplay.getItem("slot_" + i);
            compositeActor.addScript(slot);
            // Saved base data for slot i, or null when that slot is empty.
            CollectionItemData data = EventBus.getGame().dataManager.getBaseItem(i);
            if (data != null) {
                slot.setItem(EventBus.getGame().gameData.collectionItems.get(data.getId()));
                // placeOnBase does nothing during an event, so during an event these slots are
                // later emptied by loadSavedItems.
                placeOnBase(data);
            }
            // Each remove callback and click listener is given its own slot number i.
            slot.setRemoveCallback(new SlotRemoveCallback(this, i));
            compositeActor.addListener(new SlotClickListener(this, slot, i));
            this.slots.add(slot);
        }
    }

    private void rebuildItems() {
        Array<GlowCollectionItem> items = this.collectionItems;
        // Created on the first rebuild and cleared on later ones, so grid indexes restart at 0
        // each time.
        if (items == null) {
            this.collectionItems = new Array<>();
        } else {
            items.clear();
        }
        this.table.clearChildren();
        // i counts grid cells actually placed while i2 walks the saved items; an item of another
        // type advances i2 but not i.
        int i = 0;
        for (int i2 = 0; i2 < EventBus.getGame().dataManager.getCollectionItems().size; i2++) {
            CollectionItemData data = EventBus.getGame().dataManager.getCollectionItems().get(i2);
            CollectionItemVO collectionItemVO = EventBus.getGame().gameData.collectionItems.get(data.getId());
            switch (collectionItemVO.getType()) {
                case elder: {
                    CompositeActor elderActor = getGame().sceneRenderer.createActor("collectionElderItem");
                    ElderFlaskItem elderFlaskItem = new ElderFlaskItem(collectionItemVO);
                    elderActor.addScript(elderFlaskItem);
                    addItemActor(elderActor, elderFlaskItem, i);
                    break;
                }
                case collectible: {
                    CompositeActor itemActor = getGame().sceneRenderer.createActor("collectionItem");
                    IconCollectionItem iconCollectionItem = new IconCollectionItem(collectionItemVO);
                    itemActor.addScript(iconCollectionItem);
                    addItemActor(itemActor, iconCollectionItem, i);
                    break;
                }
                default:
                    // other item types take no place in the grid
                    continue;
            }
            i++;
        }
        // fill the rest of the grid with empty cells
        while (i < 12) {
            // Example: five placed items leave seven fillers for positions 5 to 11; with twelve or
            // more items no filler is added. Fillers get no touch listener but still join
            // collectionItems.
            CompositeActor fillerActor = getGame().sceneRenderer.createActor("collectionItem");
            IconCollectionItem iconCollectionItem = new IconCollectionItem();
            fillerActor.addScript(iconCollectionItem);
            layoutItem(fillerActor, iconCollectionItem, i);
            i++;
        }
    }

    void refreshCollection() {
        rebuildItems();
        // Scrolls the rebuilt list back to the top.
        this.scrollContainer.setScrollY(0.0f);
        EventBus.fire("COLLECTION_ITEMS_SEEN");
    }

    final void clearSelection() {
        // Nothing selected, so there is no glow to remove.
        if (this.selectedIndex < 0) {
            return;
        }
        this.collectionItems.get(this.selectedIndex).hideGlow();
        this.selectedIndex = -2;
        Iterator<RemovableCollectionItem> it = this.slots.iterator();
        while (it.hasNext()) {
            it.next().hideGlow();
        }
    }

    @Override
    public void hide() {
        super.hide();
        // The dialog is hidden first, then any selection glow is cleared so the next opening
        // starts unselected.
        clearSelection();
    }

    @Override
    public void init(CompositeActor compositeActor) {
        super.init(compositeActor);
        CompositeActor compositeActor2 = (CompositeActor) compositeActor.getItem("title");
        this.titleLabel = (Label) compositeActor2.getItem("text");
        compositeActor2.setOrigin(1);
        this.contentTable.row();
        Cell titleCell = this.contentTable.add(compositeActor2);
        titleCell.top();
        titleCell.padTop(ViewportHelper.scaleHeight(13.0f));
        this.baseDisplay = (CompositeActor) compositeActor.getItem("baseDisplayItem");
        this.contentTable.row();
        Cell baseCell = this.contentTable.add(this.baseDisplay);
        baseCell.top();
        baseCell.padTop(ViewportHelper.scaleHeight(20.0f));
        this.eventLabel = (Label) compositeActor.getItem("eventTxt");
        // Checked only once here, so an event that starts or ends later neither adds nor removes
        // this row.
        if (EventBus.getGame().eventManager.isEventActive()) {
            this.contentTable.row();
            Cell eventCell = this.contentTable.add(this.eventLabel);
            eventCell.top();
            eventCell.padTop(ViewportHelper.scaleHeight(10.0f));
            eventCell.center();
        } else {
            this.eventLabel.setVisible(false);
        }
        this.table = new Table();
        this.scrollContainer = new com.badlogic.gdx.scenes.scene2d.ui.ScrollPane(this.table);
        // Horizontal scrolling is disabled, vertical scrolling stays on.
        this.scrollContainer.setScrollingDisabled(true, false);
        Table table = new Table();
        Cell scrollCell = table.add(this.scrollContainer);
        scrollCell.fillY();
        scrollCell.expandY();
        scrollCell.top();
        scrollCell.center();
        scrollCell.padTop(10.0f);
        scrollCell.pad(-20.0f);
        this.contentTable.row();
        Cell listCell = this.contentTable.add(table);
        listCell.fillY();
        listCell.expandY();
        this.footer = (CompositeActor) compositeActor.getItem("footer");
        SpineActor spineActor = (SpineActor) this.footer.getItem("machine");
        // Centres the footer animation horizontally on the dialog, shifted left by a scaled 14
        // units.
        spineActor.setX((compositeActor.getWidth() / 2.0f) - ViewportHelper.scaleWidth(14.0f));
        spineActor.setY(ViewportHelper.scaleHeight(20.0f));
        this.contentTable.row();
        Cell footerCell = this.contentTable.add(this.footer);
        footerCell.bottom();
        footerCell.pad(ViewportHelper.scaleHeight(-39.0f));
    }

    @Override
    public void show2() {
        super.show2();
        // Items are marked seen and saved before the grid is rebuilt.
        EventBus.getGame().dataManager.markCollectionItemsSeen();
        EventBus.getGame().saveManager.save();
        refreshCollection();
    }

    public void setup() {
        // Must follow init, which sets baseDisplay, and slots must exist before loadSavedItems
        // removes or places items in them.
        createSlots();
        loadSavedItems();
    }

    static boolean hasItemOf(CollectionDialog dialog, int index) {
        return dialog.hasItem(index);
    }

    static void selectSlotOf(CollectionDialog dialog, int index) {
        dialog.selectSlot(index);
    }

    static void placeItemSilentlyOf(CollectionDialog dialog, String id, int index) {
        dialog.placeItemSilently(id, index);
    }

    void removeItem(int i) {
        // Expects slot i to hold an item, because its id is read before the slot is emptied.
        RemovableCollectionItem removableCollectionItem = this.slots.get(i);
        String id = removableCollectionItem.getItem().getId();
        removeFromBase(id);
        removableCollectionItem.setItem((CollectionItemVO) null);
        // A saved index of -1 marks the item as not on the base.
        EventBus.getGame().dataManager.setCollectionItemIndex(id, -1);
        EventBus.getGame().saveManager.save();
    }

    void selectSlot(int i) {
        // Lights grid item i and every base slot, and records i so clearSelection can undo it.
        this.collectionItems.get(i).showGlow();
        this.selectedIndex = i;
        Iterator<RemovableCollectionItem> it = this.slots.iterator();
        while (it.hasNext()) {
            it.next().showGlow();
        }
    }

    private void placeItem(String id, int i, boolean isOnBaseLoading) {
        // Looks up the item definition by id; the new CollectionItemData carries only the id and
        // the slot number.
        this.slots.get(i).setItem(EventBus.getGame().gameData.collectionItems.get(id));
        CollectionItemData collectionItemData = new CollectionItemData();
        collectionItemData.setId(id);
        collectionItemData.setBaseIndex(i);
        placeOnBaseChecked(collectionItemData, isOnBaseLoading);
        EventBus.getGame().dataManager.setCollectionItemIndex(id, i);
        EventBus.getGame().saveManager.save();
    }

    private void removeFromBase(String str) {
        // During an event the building keeps its current state.
        if (EventBus.getGame().eventManager.isEventActive()) {
            return;
        }
        ((DummyBuildingScript) EventBus.getGame().engine.getSystem(BuildingManager.class).getAllScriptsById("main_floor").get(0)).resetItem(str);
    }

    private void layoutItem(CompositeActor compositeActor, GlowCollectionItem glowCollectionItem, int i) {
        Cell cell = this.table.add(compositeActor);
        // Row is i / 3 and column is i % 3; the first row gets 10 scaled units of top padding,
        // later rows 15. Example: i = 5 is row 1, column 2, so it gets 15 on top, 20 on the left,
        // and ends the row.
        if (i / 3 == 0) {
            cell.padTop(ViewportHelper.scaleHeight(10.0f));
        } else {
            cell.padTop(ViewportHelper.scaleHeight(15.0f));
        }
        cell.top();
        animateItem(compositeActor, i);
        // three items per row
        int i2 = i % 3;
        if (i2 != 0) {
            this.table.getCell(compositeActor).padLeft(ViewportHelper.scaleWidth(20.0f));
        }
        if (i2 == 2) {
            this.table.row();
        }
        // Added in layout order, which keeps list index equal to grid position.
        this.collectionItems.add(glowCollectionItem);
    }

    private void addItemActor(CompositeActor compositeActor, GlowCollectionItem glowCollectionItem, int i) {
        // The touch listener is given the grid position i.
        compositeActor.addListener(new SpellTouchDownListener(this, glowCollectionItem, i));
        layoutItem(compositeActor, glowCollectionItem, i);
    }

    void placeItemSilently(String str, int i) {
        placeItem(str, i, false);
    }

    @Override
    public String[] getEvents() {
        return new String[]{"QUEST_COMPLETE"};
    }

    boolean hasItem(int i) {
        // Reads the saved data, not the slot widget.
        return EventBus.getGame().dataManager.getBaseItem(i) != null;
    }

    private void placeOnBaseChecked(CollectionItemData collectionItemData, boolean z) {
        // During an event only a placement made while loading (z true) reaches the building; with
        // no event every call does.
        if (EventBus.getGame().eventManager.isEventActive() && !z) {
            return;
        }
        ((DummyBuildingScript) EventBus.getGame().engine.getSystem(BuildingManager.class).getAllScriptsById("main_floor").get(0)).moveItem(collectionItemData.getId(), collectionItemData.getCoordsOnBase());
    }

    private void placeOnBase(CollectionItemData collectionItemData) {
        placeOnBaseChecked(collectionItemData, false);
    }

    @Override
    public void onEvent(String str, Object obj) {
        // Only the final wintertale chapter adds the cardReaderPost item; the event payload is
        // cast to String.
        if (str.equals("QUEST_COMPLETE") && ((String) obj).equals("wintertale_last_chapter")) {
            EventBus.getGame().dataManager.addCollectionItem("cardReaderPost");
            EventBus.getGame().saveManager.save();
        }
    }

    @Override
    public GameMode[] getModes() {
        return new GameMode[0];
    }
}
