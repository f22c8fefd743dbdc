/*
 * Warehouse dialog with four tabs: owned ordinary materials narrowed by tag filters, the rare
 * materials, found cave discoveries, and chests in one of three sort orders. init builds the tag
 * row, title, sort bar, selected-item panel and tabs once. show2 and refresh both go through
 * refreshTabContent, which updates the tabs' markers and loads the selected tab. Each loader
 * clears the shared table and itemsGroup, drops the EventBus listeners it built before, then
 * builds new cells; items and itemNames tie the shown names to their cell scripts for selection,
 * glow and removal. The tag row and the title panel take turns: one is shown at full height while
 * the other collapses to zero.
 */
package app.ui.dialog;

import app.core.EventBus;
import app.core.EventListener;
import app.game.core.chests.SortedChestList;
import game.dialog.manager.DialogManager;
import app.ui.drop.ShadedGroup;
import app.ui.scripts.AnimatedTextPanel;
import app.ui.scripts.ChestRewardScript;
import app.ui.scripts.DiscoveryPanelScript;
import app.ui.scripts.LearnButtonScript;
import app.ui.scripts.MaterialCellScript;
import app.ui.scripts.RareItemScript;
import app.ui.scripts.WarehouseItemPanel;
import app.ui.scripts.WarehouseTagWidget;
import app.ui.tabs.TabGroup;
import app.ui.widget.anim.ChestWidget;
import app.util.ActorTint;
import app.util.ViewportHelper;
import com.gartevik.demolisher.data.vo.ChestVO;
import com.gartevik.demolisher.data.vo.MaterialVO;
import com.gartevik.demolisher.data.vo.WarehouseTagVO;
import com.gartevik.demolisher.data.vo.expedition.CaveData;
import com.gartevik.demolisher.data.vo.expedition.DiscoveryData;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class WarehouseDialog extends BaseListDialog {


  /**
   * Material name to the cell script built for it. Entries from earlier loads stay until
   * overwritten or removed, and highlightItem walks every one.
   */
  private HashMap<String, MaterialCellScript> items;

  /**
   * Names of the items or rare tab in display order; layoutItems and removeItem index into it.
   */
  private com.badlogic.gdx.utils.Array<String> itemNames;

  /**
   * Sort panel's full height, given back to sortGroup when the chests tab shows the panel.
   */
  private float sortHeight;

  private MaterialCellScript.ItemSelectListener itemListener;

  private ChestWidget.RemoveCallback chestListener;

  /**
   * Scripts of the tag buttons, built in init in WarehouseTagType order.
   */
  private com.badlogic.gdx.utils.Array<WarehouseTagWidget> tags;

  private CompositeActor tagsContainer;

  /**
   * Full height of the tag row, restored by showTagsPanel after showTitlePanel collapses it to
   * zero.
   */
  private float tagsHeight;

  /**
   * Full height of the title panel, restored by showTitlePanel after showTagsPanel collapses it.
   */
  private float titleHeight;

  /**
   * Chosen filter tags. When empty, loadItems shows every owned non-rare material.
   */
  com.badlogic.gdx.utils.Array<WarehouseTagType> tagFilters;

  /**
   * Last chest actor built by buildChests, overwritten on each pass of its loop.
   */
  private CompositeActor chestActor;

  private ChestWidget chestWidget;

  /**
   * Chest widgets in table order; showChest finds the tapped chest here by its index.
   */
  private com.badlogic.gdx.utils.Array<ChestWidget> chestItems;

  private CompositeActor sortPanel;

  private com.badlogic.gdx.scenes.scene2d.ui.Label sortLabel;

  /**
   * Chest order used by showChests: 0 all chests, 1 by priority, 2 reversed.
   */
  int sortMode;

  private String sortModeText;

  /**
   * Chest list from the last showChests; null until the chests tab first opens.
   */
  private com.badlogic.gdx.utils.Array<ChestVO> chests;

  /**
   * Index into materials of the last rare pick. findGlowIndex starts its search just after it
   * while useDefaultSort is set.
   */
  private int selectedIndex;

  private SortedChestList chestSorter;

  /**
   * Fixed list for the rare tab: dust first, then staticData.rareMaterials in their order.
   */
  private com.badlogic.gdx.utils.Array<MaterialVO> materials;

  private CompositeActor titlePanel;

  private com.badlogic.gdx.scenes.scene2d.ui.Label titleLabel14;

  private TabGroup<AnimatedTextPanel> tabs;

  /**
   * Holds the selected-item or rare panel below the list. Tabs that show neither set it to zero
   * height.
   */
  private com.badlogic.gdx.scenes.scene2d.Group itemsGroup;

  /**
   * Holder of the sort panel in the content table; setPanelVisible adds or removes the panel and
   * resizes the group.
   */
  private com.badlogic.gdx.scenes.scene2d.Group sortGroup;

  private CompositeActor selectedItemActor;

  public WarehouseItemPanel selectedItem;

  private CompositeActor selectedRareActor;

  public RareItemScript selectedRareItem;

  /** Same object as selectedItem, the selected item's panel with its sell button, under the name the tutorial points its hint at. */
  public WarehouseItemPanel warehouseScript;

  /**
   * Counter that onSwipe steps on each accepted swipe. It has no bound, and only the values 0 to 3
   * select a tab.
   */
  private int swipeIndex = 0;

  /**
   * Reused for each swipe's length and angle so no vector is made per call.
   */
  private com.badlogic.gdx.math.Vector2 swipeVector = new com.badlogic.gdx.math.Vector2();

  /**
   * Scripts built by each loader, kept so disposeList can take them off EventBus on reload or
   * hide; one list per tab.
   */
  com.badlogic.gdx.utils.Array<EventListener> itemListeners = new com.badlogic.gdx.utils.Array<>();

  private com.badlogic.gdx.utils.Array<EventListener> rareItemListeners = new com.badlogic.gdx.utils.Array<>();

  private com.badlogic.gdx.utils.Array<EventListener> explorableListeners = new com.badlogic.gdx.utils.Array<>();

  private com.badlogic.gdx.utils.Array<EventListener> chestListeners = new com.badlogic.gdx.utils.Array<>();

  /**
   * When true, findGlowIndex searches from selectedIndex + 1. loadRare sets it false, so later
   * rare loads search from index 1 until setSortDefault(true).
   */
  private boolean useDefaultSort = true;

  /**
   * Filter tags for materials; each key is matched against a material's tags in loadItems and
   * findTag.
   */
  public static enum WarehouseTagType {
    ORE("ore"), PRODUCABLE("producable"), CHEM_MATERIAL("chem-material"), POLISHED_JEW("polished-jew"), ORGANIC("organic");

    private String key;

    WarehouseTagType(String k) {
      this.key = k;
    }

    public String getKey() {
      return this.key;
    }
  }

  public WarehouseDialog(DialogManager ctx, CompositeActor rootActor) {
    super(ctx, rootActor);
  }

  /**
   * Runs on hide, so the scripts of a hidden dialog are not left registered on EventBus.
   */
  final void disposeListeners() {
    disposeList(this.itemListeners);
    disposeList(this.rareItemListeners);
    disposeList(this.explorableListeners);
    disposeList(this.chestListeners);
  }

  /**
   * Empties the list after removal, so the next load starts with only its own scripts.
   */
  private void disposeList(com.badlogic.gdx.utils.Array<EventListener> listeners) {
    for (final EventListener l : listeners) {
      EventBus.removeListener(l);
    }

    listeners.clear();
  }

  @Override
  public void act(float delta) {
    super.act(delta);
  }

  @Override
  public void hide() {
    super.hide();
    disposeListeners();
  }

  @Override
  public void init(CompositeActor rootActor) {
    super.init(rootActor);
    this.items = new HashMap<>();
    this.itemNames = new com.badlogic.gdx.utils.Array<>();
    this.tagFilters = new com.badlogic.gdx.utils.Array<>();
    this.sortMode = 0;
    this.chestSorter = new SortedChestList();
    this.tags = new com.badlogic.gdx.utils.Array<>();
    this.chestItems = new com.badlogic.gdx.utils.Array<>();

    // One button per WarehouseTagType. buildTags needs this list filled before it runs.
    this.tags.add(new WarehouseTagWidget(new WarehouseTagVO("resources", WarehouseTagType.ORE.getKey())));
    this.tags.add(new WarehouseTagWidget(new WarehouseTagVO("craftable", WarehouseTagType.PRODUCABLE.getKey())));
    this.tags.add(new WarehouseTagWidget(new WarehouseTagVO("chemistry", WarehouseTagType.CHEM_MATERIAL.getKey())));
    this.tags.add(new WarehouseTagWidget(new WarehouseTagVO("jewels", WarehouseTagType.POLISHED_JEW.getKey())));
    this.tags.add(new WarehouseTagWidget(new WarehouseTagVO("bio", WarehouseTagType.ORGANIC.getKey())));

    buildTags();

    this.titlePanel = (CompositeActor) this.rootActor.getItem("title");
    this.titleHeight = titlePanel.getHeight();
    this.titleLabel14 = (com.badlogic.gdx.scenes.scene2d.ui.Label) titlePanel.getItem("text");
    // Origin at Align.center (1), so buildHeader's scale animation grows the title from its
    // middle.
    titlePanel.setOrigin(1);

    contentTable.row();
    com.badlogic.gdx.scenes.scene2d.ui.Cell titleCell = contentTable.add(titlePanel);
    titleCell.top().padTop(13f);

    contentTable.row();

    sortGroup = new com.badlogic.gdx.scenes.scene2d.Group();

    this.sortPanel = getGame().actorFactory.createActor("sort");
    this.sortLabel = ((com.badlogic.gdx.scenes.scene2d.ui.Label) sortPanel.getItem("lbl"));
    this.sortHeight = sortPanel.getHeight();
    sortGroup.addActor(sortPanel);
    com.badlogic.gdx.scenes.scene2d.ui.Cell sortCell = contentTable.add(sortGroup);
    sortCell.growY().padRight(ViewportHelper.scaleWidth(170f));

    setupSortButton();

    buildLayout();

    itemsGroup = new com.badlogic.gdx.scenes.scene2d.Group();

    selectedItemActor = getGame().actorFactory.createActor("warehouseSelectedItem");
    selectedItem = new WarehouseItemPanel(getGame());
    warehouseScript = selectedItem;
    selectedItemActor.addScript(selectedItem);
    itemsGroup.addActor(selectedItemActor);
    // The group takes the panel's size so its table cell leaves room for it.
    itemsGroup.setWidth(selectedItemActor.getWidth());
    itemsGroup.setHeight(selectedItemActor.getHeight());

    contentTable.row();

    contentTable.add(itemsGroup).pad(ViewportHelper.scaleWidth(20f));

    // Built now, but only loadRare puts it into itemsGroup.
    selectedRareActor = getGame().actorFactory.createActor("warehouseSelectedItemRare");
    selectedRareItem = new RareItemScript(getGame());
    selectedRareActor.addScript(selectedRareItem);

    CompositeActor tabs = (CompositeActor) this.rootActor.getItem("tabs");
    this.tabs = new TabGroup<>(tabs, AnimatedTextPanel.class);
    this.tabs.setListener(new TabSelectListener(this));
    contentTable.row();
    contentTable.add(this.tabs.getActor()).bottom();

    itemListener = new ResourceSelectListener(this);

    chestListener = new SegmentSelectListener(this);
    materials = new com.badlogic.gdx.utils.Array<>();

    // Dust goes first, so it is index 0 in the rare list; findGlowIndex never returns 0.
    materials.add(getGame().staticData.materials.get("dust"));
    for (MaterialVO vo : getGame().staticData.rareMaterials) {
      materials.add(vo);
    }
  }

  private void setupSortButton() {
    CompositeActor sortBtn = (CompositeActor) sortPanel.getItem("sortBtn");
    ((com.badlogic.gdx.scenes.scene2d.ui.Label) sortBtn.getItem("sortLbl")).setText(EventBus.translate("$TXT_SORT_CHEST"));
    sortBtn.addScript(new LearnButtonScript());

    sortBtn.addListener(new CycleModeListener(this));
  }

  private void buildTags() {
    tagsContainer = (CompositeActor) rootActor.getItem("tagsContainer");
    // Kept so showTagsPanel can restore the row after it has been collapsed.
    tagsHeight = tagsContainer.getHeight();

    com.badlogic.gdx.scenes.scene2d.Actor tb = null;

    for (int i = 0; i < tags.size; i++) {
      WarehouseTagWidget wc = tags.get(i);


      CompositeActor actor = EventBus.getGame().actorFactory.createActor("warehouseTagBtn");
      actor.addScript(wc);

      // Buttons sit in one row, each step being a button's width plus 13 scaled units, and are
      // centred vertically in the container.
      actor.setX(i * (actor.getWidth() + ViewportHelper.scaleWidth(13)));
      actor.setY((tagsContainer.getHeight() - actor.getHeight()) * .5f);

      tagsContainer.addActor(actor);
      actor.addListener(new TagToggleListener(this, wc));
      tb = actor;
    }

    // The container joins the table only when at least one button exists. It is sized from the
    // last button with the trailing gap removed: five buttons of width w give 5w + 52 scaled
    // units.
    if (tb != null) {
      contentTable.row();
      tagsContainer.setWidth(tags.size * (tb.getWidth() + ViewportHelper.scaleWidth(13f)) - ViewportHelper.scaleWidth(13f));
      com.badlogic.gdx.scenes.scene2d.ui.Cell tcc = contentTable.add(tagsContainer);
      // Above the tags a band for the layout's title and X, which the list would otherwise cover.
      tcc.top().fill().center().padTop(93f);
      contentTable.invalidate();
    }
  }

  // tab order: 0 items, 1 rare, 2 exploration, 3 chests
  private void refreshTabContent() {
    // Markers are updated first; the items and rare loaders update them again after building.
    updateTabCounts();
    if (tabs.getSelectedIndex() == 0) {
      loadItems();
    } else if (tabs.getSelectedIndex() == 1) {
      loadRare();
    } else if (tabs.getSelectedIndex() == 2) {
      loadExplorable();
    } else if (tabs.getSelectedIndex() == 3) {
      showChests();
    } else {
      // Any other index falls back to the items tab.
      tabs.selectTab(0);
    }
  }

  // three cells per row, padded with disabled placeholders
  private void layoutItems() {
    // Rebuilds the grid from itemNames; items must hold a cell for each name.
    table.clear();
    int itemCount = itemNames.size;
    for (int i = 0; i < itemCount; ) {
      com.badlogic.gdx.scenes.scene2d.ui.Cell cell = table.add(items.get(itemNames.get(i)).getActor());
      cell.top();
      cell.pad(ViewportHelper.scaleWidth(10f));
      i++;
      if (i % 3 == 0) {
        table.row();
      }
    }
    // Placeholders are added only below 8 items and fill up to 9. With 5 items, 4 placeholders
    // complete the third row; with 8 items none are added.
    if (itemCount < 8) {
      while (itemCount < 9) {
        final CompositeActor actor = getGame().actorFactory.createActor("warehouseItemDisabled");
        ActorTint.tintRed(actor);
        com.badlogic.gdx.scenes.scene2d.ui.Cell cell = table.add(actor);
        cell.top();
        cell.pad(ViewportHelper.scaleWidth(10f));
        itemCount++;
        if (itemCount % 3 == 0) {
          table.row();
        }
      }
    }
    // With no items left, the panel is locked.
    if (itemNames.size == 0) {
      resetSelectedItem();
    }
  }

  private void buildChests() {
    if (this.chests != null) {
      for (int i = 0; i < chests.size; ) {
        ChestVO vo = chests.get(i);
        chestActor = getGame().actorFactory.createActor("warehouseChest");
        // A chest's index i equals its position in chestItems, which showChest reads when that
        // chest is tapped.
        chestWidget = new ChestWidget(i, chestListener, getGame(), vo);
        chestActor.addScript(chestWidget);
        chestItems.add(chestWidget);
        com.badlogic.gdx.scenes.scene2d.ui.Cell cell = table.add(chestActor);
        cell.growX();
        cell.pad(ViewportHelper.scaleWidth(5f));
        cell.padLeft(55f);
        i++;
        if (i % 3 == 0) {
          table.row();
        }
      }
    }
  }

  @Override
  public void show2() {
    super.show2();

    // Only on the first show, while started is false, does the header animation run.
    if (!started) {
      buildHeader();
    }

    refreshTabContent();
    EventBus.fire("WAREHOUSE_DIALOG_SHOWN");
  }

  final void selectItem(String itemName) {
    // The panel gets the item and its cell glows, except for dust. Rare-tagged materials also go
    // to the rare panel. highlightItem needs the name in items.
    this.selectedItem.setItemId(itemName);
    if (!itemName.equals("dust")) {
      highlightItem(itemName);
    }
    if (EventBus.getGame().staticData.materials.get(itemName).getTags().contains("rare", false)) {
      this.selectedRareItem.setItemName(itemName);
    }
  }

  public void showChests() {
    // The old list is emptied before a fresh one is taken from chestSorter for the current
    // sortMode.
    if (this.chests != null) {
      this.chests.clear();
    }
    // This is the only tab with the sort bar; its group regains the bar and its height.
    setPanelVisible(true, sortPanel);
    table.left();
    table.top();
    sortPanel.setVisible(true);

    showTitlePanel();

    titleLabel14.setText(EventBus.translate("$O2D_LBL_CHESTS"));

    // No selected-item panel on this tab, so the group collapses.
    itemsGroup.clearChildren();
    itemsGroup.setHeight(0);

    table.clear();
    chestItems.clear();

    switch (this.sortMode) {
      case 0:
        this.chests = chestSorter.getAllChests();
        sortModeText = EventBus.translate("$TXT_SORT_MODE_NORMAL");
        break;
      case 1:
        this.chests = chestSorter.getSortedByPriority();
        sortModeText = EventBus.translate("$TXT_SORT_MODE_TYPE");
        break;
      case 2:
        this.chests = chestSorter.getReversedChests();
        sortModeText = EventBus.translate("$TXT_SORT_MODE_DATE");
    }
    // The label reads the mode text, a slash, then the sort caption.
    sortLabel.setText(sortModeText + "/" + EventBus.translate("$TXT_SORT_MODE"));

    buildChests();
  }

  @Override
  protected void buildHeader() {
    // The title is animated only on tabs other than items. It jumps to invisible at zero scale,
    // fades in while scaling to 1.1 over 0.25 s with a circle curve, waits 0.05 s, then settles to
    // 1 over 0.1 s.
    if (tabs.getSelectedIndex() != 0) {
      showTitlePanel();

      titlePanel.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut(0f), com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(0f, 0f, 0f),
          com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(0.25f), com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1.1f, 1.1f, 0.25f, com.badlogic.gdx.math.Interpolation.circle)),
          com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.05f), com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1f, 1f, 0.1f)));
    }
    super.buildHeader();

  }

  public void refreshTags() {
    for (int i = 0; i < tags.size; i++) {
      WarehouseTagWidget wc = tags.get(i);
      wc.disable();
    }
  }

  public void resetSelectedItem() {
    this.selectedItem.deactivate();
  }

  public void disposeTags() {
    for (int i = 0; i < tags.size; i++) {
      WarehouseTagWidget wc = tags.get(i);
      wc.enable();
    }
  }

  public void refreshSelected() {
    this.selectedItem.activate();
  }

  public TabGroup<AnimatedTextPanel> getTabs() {
    return this.tabs;
  }

  public void updateTabCounts() {
    // Only names from getAvailableMaterials count. Those tagged rare or dust fill the rare set and
    // the rest fill the normal set. Tab 2's marker is set off, and tab 3's follows the chest
    // state's hasNew flag.
    Set<String> normalSet = new HashSet<>();
    Set<String> rareSet = new HashSet<>();
    Set<String> exploreSet = new HashSet<>();
    Set<String> artifactSet = new HashSet<>();
    for (String name : getGame().dataManager.getAvailableMaterials()) {
      MaterialVO vo = getGame().staticData.materials.get(name);
      if (!vo.getTags().contains("rare", false) && !vo.getTags().contains("dust", false)) {
        normalSet.add(name);
        continue;
      }
      rareSet.add(name);
    }
    tabs.getTabScript(0).setNotificationVisible(normalSet.size() > 0);
    tabs.getTabScript(1).setNotificationVisible(rareSet.size() > 0);
    tabs.getTabScript(2).setNotificationVisible(false);
    tabs.getTabScript(3).setNotificationVisible(getGame().dataManager.getChestState().hasNew);
  }


  public void loadItems() {
    // Items tab: owned materials (count above zero) shown when they match any chosen filter, or
    // when no filter is chosen, and lack the rare, real and dust tags. Plain ones come first in
    // staticData key order, craft-tagged ones after. Each cell goes to fadeInItem with its running
    // index.
    showTagsPanel();

    this.table.validate();
    this.itemNames.clear();

    this.table.clear();

    itemsGroup.clearChildren();
    disposeList(itemListeners);
    int counter = 0;
    HashMap<String, MaterialVO> craftables = new HashMap<>();
    for (String name : getGame().staticData.materials.keySet()) {

      // A material with no entry, or a count of zero or less, is skipped.
      if (getGame().dataManager.getMaterials().get(name) == null || getGame().dataManager.getMaterials().get(name).getValue() <= 0) {
        continue;
      }
      MaterialVO vo = getGame().staticData.materials.get(name);

      boolean og = false;

      // og turns true when any chosen filter tag is on the material.
      for (WarehouseTagType tag : this.tagFilters) {

        if (vo.getTags().contains(tag.getKey(), false)) {
          og = true;
          break;
        }
      }

      if ((og || this.tagFilters.size <= 0) && (!vo.getTags().contains("rare", false))) {
        if (!vo.getTags().contains("real", false) && !vo.getTags().contains("dust", false)) {
          if (!vo.getTags().contains("craft", false)) {
            final CompositeActor actor = getGame().actorFactory.createActor("warehouseItem");

            MaterialCellScript kc = new MaterialCellScript(getGame(), name, counter, itemListener);
            itemListeners.add(kc);
            actor.addScript(kc);
            fadeInItem(actor, counter);

            items.put(name, kc);
            // A pending notification is shown on the cell once and then cleared, so the next load
            // shows the cell without it.
            boolean notification = getGame().dataManager.hasMaterialNotification(name);
            kc.setNotification(notification);
            if (notification) {
              getGame().dataManager.clearMaterialNotification(name);
            }
            itemNames.add(name);

            // The first plain item becomes the selection: panel set, cell glowing, panel unlocked.
            if (counter == 0) {
              this.selectedItem.setItemId(getGame().staticData.materials.get(name).getName());
              highlightItem(name);
              refreshSelected();
            }
            counter++;
          } else
            craftables.put(name, vo);
        }
      }
    }

    // Craft-tagged materials follow the plain ones. HashMap iteration gives them no fixed order
    // among themselves.
    for (String name : craftables.keySet()) {
      MaterialVO vo = craftables.get(name);

      if (!vo.getTags().contains("rare", false) && !vo.getTags().contains("dust", false) && !vo.getTags().contains("real", false)) {

        final CompositeActor actor = getGame().actorFactory.createActor("warehouseItem");

        MaterialCellScript kc = new MaterialCellScript(getGame(), name, counter, itemListener);
        itemListeners.add(kc);
        actor.addScript(kc);
        fadeInItem(actor, counter);

        items.put(name, kc);
        boolean notification = getGame().dataManager.hasMaterialNotification(name);
        kc.setNotification(notification);
        if (notification) {
          getGame().dataManager.clearMaterialNotification(name);
        }
        itemNames.add(name);

        // A craftable becomes the first selection only when no plain item was shown.
        if (counter == 0) {
          selectItem(name);
        }
        counter++;
      }
    }

    if (counter == 0) {
      resetSelectedItem();
    }

    // Same placeholder rule as layoutItems: below 8 shown items, the counter is padded up to 9.
    if (counter < 8) {
      while (counter < 9) {
        final CompositeActor actor = getGame().actorFactory.createActor("warehouseItemDisabled");
        ActorTint.tintRed(actor);
        fadeInItem(actor, counter);
        counter++;
      }
    }


    // clearChildren above removed the panel, so it is put back.
    itemsGroup.addActor(selectedItemActor);
    itemsGroup.setHeight(selectedItemActor.getHeight());

    updateTabCounts();
  }

  public void loadRare() {

    setPanelVisible(false, sortPanel);
    contentTable.invalidate();
    table.validate();

    sortPanel.setVisible(false);

    showTitlePanel();

    titleLabel14.setText(EventBus.translate("$CHEST_LISTING_RARE_NAME"));

    this.itemNames.clear();

    this.table.clear();

    itemsGroup.clearChildren();
    itemsGroup.setHeight(0);
    disposeList(rareItemListeners);
    int counter = 0;
    for (int i = 0; i < materials.size; i++) {
      String name = materials.get(i).getName();

      final CompositeActor actor = getGame().actorFactory.createActor("warehouseItem");

      ShadedGroup shn = new ShadedGroup(actor);

      MaterialCellScript kc = new MaterialCellScript(getGame(), name, counter, itemListener);
      rareItemListeners.add(kc);
      actor.addScript(kc);

      fadeInItem(shn, counter);

      // Dust is never shaded, even at zero count.
      if (kc.getCount() <= 0 && !name.equals("dust")) {
        shn.setDrawMode(ShadedGroup.DrawMode.SHADING);
      } else {
        shn.setDrawMode(ShadedGroup.DrawMode.NORMAL);
      }


      // The cell shows no marker here, but a pending notification is still cleared.
      boolean not = getGame().dataManager.hasMaterialNotification(name);
      kc.setNotification(false);
      if (not) {
        getGame().dataManager.clearMaterialNotification(name);
      }
      items.put(name, kc);
      itemNames.add(name);
      counter++;
    }
    // findGlowIndex gives 1 to 7, so dust at index 0 is never the default pick.
    selectedIndex = findGlowIndex();
    String rareName = materials.get(selectedIndex).getName();
    selectedItem.setItemId(rareName);
    highlightItem(rareName);
    refreshSelected();
    // Also hands the pick to the rare panel when it is rare-tagged.
    selectItem(rareName);
    // From now on the glow search starts at index 1 until setSortDefault(true).
    useDefaultSort = false;
    itemsGroup.addActor(selectedRareActor);
    itemsGroup.setHeight(selectedRareActor.getHeight());

    updateTabCounts();
  }

  public void loadExplorable() {

    setPanelVisible(false, sortPanel);

    contentTable.invalidateHierarchy();
    table.validate();

    sortPanel.setVisible(false);

    showTitlePanel();

    titleLabel14.setText(EventBus.translate("$O2D_LBL_EXPLORATION"));

    this.table.clear();

    itemsGroup.clearChildren();
    itemsGroup.setHeight(0);
    disposeList(explorableListeners);

    int itemCounter = 0;

    for (String key : getGame().staticData.caves.keySet()) {
      CaveData cave = getGame().staticData.caves.get(key);
      for (int i = 0; i < cave.getDiscoveries().size; i++) {
        DiscoveryData ed = cave.getDiscoveries().get(i);
        if (getGame().dataManager.hasFoundExpedition(ed)) {
          final CompositeActor actor = getGame().actorFactory.createActor("explorableItemRow");
          DiscoveryPanelScript aa = new DiscoveryPanelScript(getGame(), ed);
          explorableListeners.add(aa);
          actor.addScript(aa);

          addAnimatedRow(actor, itemCounter, 20f);
        }
        // Counts every discovery, found or not, so a row's animation index is its place in the
        // full cave list.
        itemCounter++;
      }
    }
  }

  private void showChest(int id) {
    // Replaces the chest grid with one reward view for chestItems[id]; id must come from the last
    // buildChests.
    setPanelVisible(false, sortPanel);
    itemsGroup.setHeight(0);
    itemsGroup.clearChildren();
    disposeList(chestListeners);

    table.clear();
    table.top();

    final CompositeActor actor = getGame().actorFactory.createActor("chestItem");
    ChestRewardScript rs = new ChestRewardScript(getGame(), chestItems.get(id));
    chestListeners.add(rs);
    actor.addScript(rs);

    com.badlogic.gdx.scenes.scene2d.ui.Cell cell = table.add(actor);
    cell.expandY().fillY();
  }

  private void showTagsPanel() {
    // Items tab layout: sort bar and title collapse to zero height so they take no space, and the
    // tag row gets its height back.
    this.sortPanel.setHeight(0);
    this.sortPanel.setVisible(false);
    this.titlePanel.setHeight(0);
    this.titlePanel.setVisible(false);
    this.tagsContainer.setHeight(this.tagsHeight);
    this.tagsContainer.setVisible(true);
  }

  private void showTitlePanel() {
    // Layout for the other tabs: the title gets its height back and the tag row collapses.
    this.titlePanel.setHeight(titleHeight);
    this.titlePanel.setVisible(true);
    this.tagsContainer.setHeight(0);
    this.tagsContainer.setVisible(false);
  }

  private int findGlowIndex() {
    // The search starts at selectedIndex + 1, or at 1. From there, each non-dust item the player
    // has none of moves the start one further, and the first owned one stops the walk. Example:
    // start 1, items 1 and 2 at zero and item 3 owned gives 3. A result of 0, or of 8 and more,
    // becomes 1.
    int lastDushIndex = this.useDefaultSort ? this.selectedIndex + 1 : 1;

    for (int i = 0; i < materials.size; i++) {
      String name = materials.get(i).getName();
      if (i >= lastDushIndex && !name.equals("dust")) {
        if (EventBus.getGame().dataManager.getMaterialCount(name) > 0) {
          break;
        }
        lastDushIndex++;
      }
    }
    System.out.println("Glow index" + lastDushIndex);
    return lastDushIndex >= 8 || lastDushIndex <= 0 ? 1 : lastDushIndex;
  }

  final WarehouseTagType findTag(String key) {
    // Linear search over the enum by key; returns null when no type has the key.
    for (WarehouseTagType type : WarehouseTagType.values()) {
      if (key.equals(type.getKey())) {
        return type;
      }
    }
    return null;
  }

  public void setSelectedIndex(int selectedIndex) {
    // Sets where findGlowIndex next starts: this index plus one while useDefaultSort is set.
    this.selectedIndex = selectedIndex;
  }

  public void removeItem(String name) {
    // Disables and drops the item, selects and glows a neighbour, then rebuilds the grid. Removing
    // the first item selects the new first; otherwise the item that moved into its place is
    // selected, or the new last item. Example: [a,b,c] minus c leaves [a,b] with b selected.
    int index = 0;
    for (int i = 0; i < itemNames.size; i++) {
      if (itemNames.get(i).equals(name)) {
        index = i;
        break;
      }
    }
    if (index == 0) {
      (items.get(name)).showDisabled();
      items.remove(name);
      itemNames.removeIndex(index);
      if (itemNames.size > 0) {
        this.selectedItem.setItemId(itemNames.get(0));
        items.get(itemNames.get(0)).setGlowVisible(true);
      }
    } else {
      (items.get(name)).showDisabled();
      itemNames.removeIndex(index);
      items.remove(name);
      if (index >= itemNames.size) {
        this.selectedItem.setItemId(itemNames.get(index - 1));
        items.get(itemNames.get(index - 1)).setGlowVisible(true);
      } else {
        this.selectedItem.setItemId(itemNames.get(index));
        items.get(itemNames.get(index)).setGlowVisible(true);
      }
    }
    layoutItems();
  }

  public void enableTab(int index) {
    // Undoes disableTab: the tab takes touches again and loses its tint.
    com.badlogic.gdx.scenes.scene2d.Actor actor = this.tabs.getTab(index).getActor();
    actor.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
    ActorTint.resetTint(actor);
  }

  public void setSortDefault(boolean status) {
    this.useDefaultSort = status;
  }

  private void setPanelVisible(boolean wSort, com.badlogic.gdx.scenes.scene2d.Actor bars) {
    // Showing puts the panel back with the sort bar's height; hiding removes it and zeros the
    // group so its row collapses. Width stays 0 either way.
    if (wSort) {
      this.sortGroup.addActor(bars);
      this.sortGroup.setSize(0, sortHeight);
    } else {
      this.sortGroup.removeActor(bars);
      this.sortGroup.setSize(0, 0);
    }
  }

  public void addMaterial(String id, int count) {
    // The dirt id is ignored; any other id is added and saved at once.
    if (!"dirt".equals(id)) {
      this.getGame().dataManager.addMaterial(id, count);
      this.getGame().saveManager.save();
    }
  }

  public void highlightItem(String id) {
    // Clears the glow on every cell in items, including cells kept from other tabs' loads, before
    // lighting one. id must be in items.
    for (String key : items.keySet()) {
      items.get(key).setGlowVisible(false);
    }
    items.get(id).setGlowVisible(true);
  }

  /**
   * The tutorial's names for the dialog's parts, each the nearest member: the tabs are its slots,
   * the tag filters its slot row, the selected item's panel its slot panel.
   */
  /** Same as enableTab. */
  public void enableSlot(int index) {
    enableTab(index);
  }

  /** Same as disableTab. */
  public void disableSlot(int index) {
    disableTab(index);
  }

  /** Same as refreshTags: disables the tag filters. */
  public void hideSlots() {
    refreshTags();
  }

  /** Same as disposeTags: enables the tag filters. */
  public void showSlots() {
    disposeTags();
  }

  /** Same as refreshSelected: the selected item's panel takes touches again. */
  public void showSlotPanel() {
    refreshSelected();
  }

  /** Same as resetSelectedItem: the selected item's panel is locked. */
  public void hideSlotPanel() {
    resetSelectedItem();
  }

  /** Same as resetSelectedItem, under the name the tutorial uses once everything is sold. */
  public void clearSlots() {
    resetSelectedItem();
  }

  /** Same as setSortDefault(true): the glow search starts over from the first item. */
  public void resetSlots() {
    setSortDefault(true);
  }

  /** Same as updateTabCounts: the tabs' markers show what is new. */
  public void animateSlots() {
    updateTabCounts();
  }

  public void disableTab(int index) {
    // Blocks touches and tints the tab red, the same tint used on the grid's placeholders.
    com.badlogic.gdx.scenes.scene2d.Actor actor = this.tabs.getTab(index).getActor();
    actor.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
    ActorTint.tintRed(actor);
  }

  // a long horizontal swipe moves to the neighbouring tab
  public void onSwipe(float startX, float startY) {

    // The two arguments are read as one vector, and only lengths over 1000 count. 135°–225°
    // (leftward) moves to the next tab; 0°–45° or 315°–360° (rightward) moves to the previous one.
    // Example: (-1200, 100) is about 175°, so swipeIndex goes up by one.
    if (this.visible) {
      swipeVector.set(startX, startY);
      boolean accept = false;
      if (swipeVector.len() > 1000) {
        if (swipeVector.angle() >= 135 && swipeVector.angle() <= 225) {
          swipeIndex++;
          accept = true;
        } else if ((swipeVector.angle() >= 0 && swipeVector.angle() <= 45) || (swipeVector.angle() >= 315 && swipeVector.angle() <= 360)) {
          swipeIndex--;
          accept = true;
        } else {
          accept = false;
        }
        if (accept && swipeIndex >= 0 && swipeIndex <= 3) {
          this.tabs.selectTab(swipeIndex);
        }
      }
    }
  }

  /** Accessor the chests tab's widgets use: a tapped chest opens (showChest). */
  static void setSelectedIndex(WarehouseDialog dialog, int selectedIndex) {
    dialog.showChest(selectedIndex);
  }

  /**
   * Accessor the tag toggles use before reloading the items: unregisters the given item
   * listeners, as disposeListeners does on hide.
   */
  static void refreshItemListeners(WarehouseDialog dialog, com.badlogic.gdx.utils.Array<EventListener> listeners) {
    dialog.disposeList(listeners);
  }

  // ---- Members the warehouse's own panels reach. ----

  /** Set when the counts shown are stale (after a rare item trade); apply then shows the tab anew. */
  private boolean dirty;

  /** Same as removeItem: the last unit of the item was sold. */
  public void onItemSoldOut(String name) {
    removeItem(name);
  }

  /** Shows the selected tab's content anew (refreshTabContent). */
  @Override
  public void refresh() {
    refreshTabContent();
  }

  public void setDirty(boolean dirty) {
    this.dirty = dirty;
  }

  /** Shows the tab anew when it was marked stale, with the rare item chosen before still chosen. */
  public void apply() {
    // The rare choice is read before refresh, because reloading the rare tab picks an item again
    // through findGlowIndex.
    if (dirty) {
      dirty = false;
      String chosen = selectedRareItem.getItemName();
      refresh();
      selectItem(chosen);
    }
  }
}
