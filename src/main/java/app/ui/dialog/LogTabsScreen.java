/*
 * A header dialog with three tabs that share one scrollable table. Each populate method clears
 * that table and refills it from the game progress: quick notifications and helper messages newest
 * first, found tapes in stored order. init builds the layout once (tab strip, header, scroll pane,
 * footer with back button) and selects tab 0; show2 rebuilds whichever tab is selected each time
 * the dialog opens, and showTab maps a tab index to its populate method.
 */
package app.ui.dialog;

import app.core.EventBus;
import app.ui.scripts.ToggleButtonActor;
import app.ui.tabs.TabGroup;
import app.util.DebugLog;
import com.gartevik.demolisher.data.vo.HelperLogData;
import com.gartevik.demolisher.data.vo.QuickNotificationLogData;
import com.gartevik.demolisher.data.vo.TapeData;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import game.dialog.manager.DialogManager;

public class LogTabsScreen extends HeaderDialog {
   private CompositeActor tabs;
   private TabGroup<ToggleButtonActor> tabPager;
   /**
    * Shared by all three tabs; every populate method clears it before adding rows, so only one
    * tab's entries are present at a time.
    */
   private com.badlogic.gdx.scenes.scene2d.ui.Table logTable;
   /**
    * Wraps logTable so long logs scroll; created once in init.
    */
   private com.badlogic.gdx.scenes.scene2d.ui.ScrollPane logScrollPane;
   private CompositeActor footer;
   private CompositeActor header;
   String title;

   public LogTabsScreen(DialogManager dialogManager, CompositeActor actor) {
      super(dialogManager, actor, false);
   }

   /**
    * Walks the notification array from its last index down to 0, so the most recently appended
    * entry ends up at the top; a null array leaves the table empty.
    */
   private void populateQuickNotifications() {
      DebugLog.log("tab ", 0);
      this.logTable.clear();
      com.badlogic.gdx.utils.Array logs = this.getGame().progress.getQuickNotificationLog();
      if(logs != null) {
         for(int i = logs.size - 1; i >= 0; --i) {
            QuickNotificationLogData data = (QuickNotificationLogData)logs.get(i);
            CompositeActor box = this.getGame().sceneLoader.createComposite("quickNotificationBox");
            box.getItem("text", com.badlogic.gdx.scenes.scene2d.ui.Label.class).setText(data.getText());
            com.badlogic.gdx.scenes.scene2d.ui.Image icon = (com.badlogic.gdx.scenes.scene2d.ui.Image)box.getItem("img");
            com.badlogic.gdx.graphics.g2d.TextureRegion region = this.getGame().resourceManager.getTextureRegion(data.getIconRegionName());
            float scale;
            // Type 0 icons are drawn at 40% of their region size and every other type at full
            // size; for example a 100x80 region becomes a 40x32 image.
            if(data.type == 0) {
               scale = 0.4F;
            } else {
               scale = 1.0F;
            }

            icon.setWidth(region.getRegionWidth() * scale);
            icon.setHeight(region.getRegionHeight() * scale);
            // Origin value 1 is libGDX Align.center, so any later scaling or rotation pivots on
            // the icon's centre.
            icon.setOrigin(1);
            icon.setDrawable(new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(region));
            // Each entry gets 15 pixels of padding and its own row, so entries stack vertically.
            this.logTable.add(box).pad(15.0F);
            this.logTable.row();
         }
      }

   }

   /**
    * Uses the same newest-first order as the notification tab; the message text wraps to the box
    * width and the bot name goes into the author label.
    */
   private void populateHelperLogs() {
      DebugLog.log("tab ", 1);
      this.logTable.clear();
      com.badlogic.gdx.utils.Array logs = this.getGame().progress.getHelperLog();

      for(int i = logs.size - 1; i >= 0; --i) {
         HelperLogData data = (HelperLogData)logs.get(i);
         CompositeActor box = this.getGame().sceneLoader.createComposite("helperBox");
         com.badlogic.gdx.scenes.scene2d.ui.Label text = box.getItem("text", com.badlogic.gdx.scenes.scene2d.ui.Label.class);
         text.setText(data.text);
         text.setWrap(true);
         ((com.badlogic.gdx.scenes.scene2d.ui.Label)box.getItem("author")).setText(data.botName);
         this.logTable.add(box).pad(15.0F);
         this.logTable.row();
      }

   }

   /**
    * Lists tapes from index 0 upward, skipping null slots, and gives each entry a button wired to
    * a TapeClickListener for that tape.
    */
   private void populateTapes() {
      DebugLog.log("tab ", 2);
      this.logTable.clear();
      com.badlogic.gdx.utils.Array tapes = this.getGame().progress.getFoundTapes();

      for(int i = 0; i < tapes.size; ++i) {
         TapeData tape = (TapeData)tapes.get(i);
         if(tape != null) {
            CompositeActor box = this.getGame().sceneLoader.createComposite("tapeBox");
            com.badlogic.gdx.scenes.scene2d.ui.Label text = box.getItem("text", com.badlogic.gdx.scenes.scene2d.ui.Label.class);
            text.setText(tape.title);
            text.setWrap(true);
            CompositeActor button = box.getItem("btn", CompositeActor.class);
            com.badlogic.gdx.scenes.scene2d.ui.Label buttonLabel = button.getItem("text", com.badlogic.gdx.scenes.scene2d.ui.Label.class);
            String iconName;
            // VIDEO tapes get the video icon and a Watch label; every other type falls to the
            // default branch and gets the cassette icon and a Read label.
            switch(tape.type) {
            case VIDEO:
               iconName = "ui-log-video-icon";
               buttonLabel.setText(EventBus.translate("$O2D_LBL_WATCH"));
               break;
            default:
               iconName = "ui-log-cassete-icon";
               buttonLabel.setText(EventBus.translate("$O2D_LBL_READ"));
            }

            com.badlogic.gdx.graphics.g2d.TextureRegion region = this.getGame().resourceManager.getTextureRegion(iconName);
            com.badlogic.gdx.scenes.scene2d.ui.Image icon = box.getItem("img", com.badlogic.gdx.scenes.scene2d.ui.Image.class);
            // Tape icons keep their region's native size, a scale of 1.
            icon.setWidth(1.0F * region.getRegionWidth());
            icon.setHeight(region.getRegionHeight() * 1.0F);
            icon.setOrigin(1);
            icon.setDrawable(new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(region));
            button.addListener(new TapeClickListener(this, tape));
            this.logTable.add(box).pad(15.0F);
            this.logTable.row();
         }
      }

   }

   @Override
   public void init(CompositeActor actor) {
      super.init(actor);
      this.tabs = (CompositeActor)this.rootActor.getItem("tabs");
      this.tabPager = new TabGroup(this.tabs, ToggleButtonActor.class);
      this.tabPager.setListener(new ValueChangeListener(this));
      com.badlogic.gdx.scenes.scene2d.ui.Cell tabsCell = this.contentTable.add(this.tabs);
      tabsCell.top();
      tabsCell.padTop(15.0F);
      this.contentTable.row();
      // Z-index 2 keeps the tab strip above the scroll pane, which is pushed to index 0 below.
      this.contentTable.getCell(this.tabs).getActor().setZIndex(2);
      this.contentTable.row();
      this.header = this.rootActor.getItem("header", CompositeActor.class);
      this.contentTable.row();
      this.contentTable.add(this.header).bottom();
      this.contentTable.row();
      this.logTable = new com.badlogic.gdx.scenes.scene2d.ui.Table();
      this.logTable.top();
      this.logTable.pad(50.0F);
      this.logScrollPane = new com.badlogic.gdx.scenes.scene2d.ui.ScrollPane(this.logTable);
      com.badlogic.gdx.scenes.scene2d.ui.Cell scrollCell = this.contentTable.add(this.logScrollPane);
      scrollCell.fillY();
      scrollCell.fillX();
      scrollCell.bottom();
      scrollCell.padTop(10.0F);
      this.contentTable.getCell(this.logScrollPane).getActor().setZIndex(0);
      // Tab 0 is selected before the first show, so show2 opens on quick notifications unless
      // another tab has been picked since.
      this.tabPager.setSelectedIndex(0);
      this.contentTable.row();
      this.footer = this.rootActor.getItem("footer", CompositeActor.class);
      this.contentTable.row();
      this.contentTable.add(this.footer).bottom();
      CompositeActor backButton = this.footer.getItem("backBtn", CompositeActor.class);
      backButton.addListener(new ButtonClickListener(this));
   }

   /**
    * Rebuilding on every show picks up entries added to the progress data since the dialog was
    * last open.
    */
   @Override
   public void show2() {
      super.show2();
      this.showTab(this.tabPager.getSelectedIndex());
   }

   /**
    * Index values other than 0, 1 and 2 match no case and leave the table as it was.
    */
   void showTab(int index) {
      switch(index) {
      case 0:
         this.populateQuickNotifications();
         break;
      case 1:
         this.populateHelperLogs();
         break;
      case 2:
         this.populateTapes();
      }

   }
}
