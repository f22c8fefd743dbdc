/*
 * Edits a guild's name, description, OPEN/PRIVATE type, badge and country in a form whose name and
 * description widgets are built in code and added to the scene's areas. init makes one badge
 * button per gameData.badges entry and one row per gameData.countries entry. It preselects the
 * first of each by calling its click listener directly, then copies the resulting mark, badge, row
 * and name into their last/selected fields. selectItem shows the dialog and fills the form from a
 * GuildDetails through the same simulated clicks.
 */
package app.ui.dialog;

import app.core.EventBus;
import app.guild.api.EditGuildRequest;
import app.guild.api.RequestCallback;
import app.guild.ui.NameHeaderDialog;
import app.model.social.GuildDetails;
import app.util.UiHelper;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import game.dialog.manager.DialogManager;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class LocationBadgeDialog extends BaseDialog {
   private CompositeActor root;
   private CompositeActor createBtn;
   private CompositeActor badgeBrowseBtn;
   private CompositeActor locationBtn;
   private CompositeActor typeLeftBtn;
   private CompositeActor typeRightBtn;
   com.badlogic.gdx.scenes.scene2d.ui.Label locationLbl;
   private CompositeActor nameArea;
   com.badlogic.gdx.scenes.scene2d.ui.TextField nameField;
   com.badlogic.gdx.scenes.scene2d.ui.TextArea descriptionField;
   private CompositeActor descriptionArea;
   com.badlogic.gdx.scenes.scene2d.ui.Label typeLbl;
   CompositeActor badgeComposite;
   /**
    * Indexed by typeIndex, where 0 is OPEN and 1 is PRIVATE; the label shows the translation of
    * "$CD_" plus the name, so index 1 shows $CD_PRIVATE translated.
    */
   String[] typeNames = {"OPEN", "PRIVATE"};
   String locationName;
   String lastLocationName;
   CompositeActor locationActor;
   CompositeActor lastLocationActor;
   float badgeWidth;
   float badgeHeight;
   com.badlogic.gdx.scenes.scene2d.ui.Image locationMark;
   com.badlogic.gdx.scenes.scene2d.ui.Image lastLocationMark;
   BadgeWrapper selectedBadge;
   BadgeWrapper pendingBadge;
   int typeIndex = 0;
   SelectionType selectionType = SelectionType.NO_SELECTION;
   GuildDetails selection;
   /**
    * True throughout init and cleared as its last step, so anything the simulated clicks run sees
    * it set.
    */
   boolean initializing = true;
   EditGuildRequest changeSignal = new EditGuildRequest();
   RequestCallback changeListener = new AsyncResponseListener(this);
   NameHeaderDialog parentDialog;
   final HashMap<com.badlogic.gdx.scenes.scene2d.ui.Image, com.badlogic.gdx.scenes.scene2d.ui.Image> badgeImageMap = new HashMap<>();
   /**
    * A HashMap, so the badge order follows hashing rather than gameData.badges; that order decides
    * which badge init preselects and how layoutBadges fills the grid.
    */
   private final HashMap<String, BadgeWrapper> badgeMap = new HashMap<>();
   /**
    * Insertion-ordered, so init preselects gameData.countries[0] and the list keeps the array's
    * order.
    */
   private LinkedHashMap<String, CompositeActor> countryActors = new LinkedHashMap<>();

   public LocationBadgeDialog(DialogManager screen, CompositeActor actor) {
      super(screen, actor);
   }

   @Override
   public void init(CompositeActor actor) {
      super.init(actor);
      // BaseDialog.show2 reads this for the dimmer, so after init this dialog gets a darker
      // backdrop (0.7) than the default 0.5.
      this.alpha = 0.7F;
      this.root = actor;
      this.createBtn = (CompositeActor)this.root.getItem("createBtn");
      this.badgeBrowseBtn = (CompositeActor)this.root.getItem("bageBrowsBtn");
      this.locationBtn = (CompositeActor)this.root.getItem("locationBtn");
      this.typeLeftBtn = (CompositeActor)this.root.getItem("typeLeftBtn");
      this.typeRightBtn = (CompositeActor)this.root.getItem("typeRightBtn");
      this.locationLbl = (com.badlogic.gdx.scenes.scene2d.ui.Label)this.root.getItem("locationLbl");
      this.nameArea = (CompositeActor)this.root.getItem("nameArea");
      this.descriptionArea = (CompositeActor)this.root.getItem("descriptionArea");
      this.nameField = new com.badlogic.gdx.scenes.scene2d.ui.TextField("", UiHelper.createLabelStyle());
      this.nameField.setTextFieldFilter(new NameLengthFilter3(this));
      this.nameArea.addActor(this.nameField);
      this.nameField.setWidth(this.nameArea.getWidth());
      this.nameField.setHeight(this.nameArea.getHeight());
      // The field fills nameArea and starts a twentieth of its width in, for example at 10 in a
      // 200-wide area.
      this.nameField.setX(this.nameArea.getWidth() / 20.0F);
      this.descriptionField = new com.badlogic.gdx.scenes.scene2d.ui.TextArea("", UiHelper.createLabelStyle());
      this.descriptionField.setTextFieldFilter(new NameLengthFilter4(this));
      this.descriptionArea.addActor(this.descriptionField);
      // Nine tenths of the area, offset by a twentieth on each axis, so it sits centered: a
      // 300×100 area gives 270×90 at (15, 5).
      this.descriptionField.setWidth(this.descriptionArea.getWidth() / 10.0F * 9.0F);
      this.descriptionField.setHeight(this.descriptionArea.getHeight() / 10.0F * 9.0F);
      this.descriptionField.setPosition(this.descriptionArea.getWidth() / 20.0F, this.descriptionArea.getHeight() / 20.0F);
      this.typeLbl = (com.badlogic.gdx.scenes.scene2d.ui.Label)this.root.getItem("typeLbl");
      this.typeLbl.setText(EventBus.translate("$CD_" + this.typeNames[this.typeIndex]));
      this.badgeComposite = (CompositeActor)this.root.getItem("badgeComposite");
      this.parentDialog = EventBus.getGame().dialogs.nameHeaderDialog;
      // getChildren().first() throws when badgeComposite has no children, so the scene must give
      // it at least one.
      this.badgeWidth = this.badgeComposite.getChildren().first().getWidth();
      this.badgeHeight = this.badgeComposite.getChildren().first().getHeight();
      // The buttons must exist before the preselect below, which also needs at least one badge;
      // child 1 of a BadgeWrapper is the icon, whose first listener is its ShowDetailBoxListener.
      this.createBadgeButtons();
      // Preselect the first badge by simulating a click on it
      ((com.badlogic.gdx.scenes.scene2d.utils.ClickListener)this.badgeMap.values().iterator().next().getChildren().get(1).getListeners().first()).clicked(null, 0.0F, 0.0F);
      // Records what the simulated click left in locationMark and pendingBadge as the last and
      // selected values.
      this.lastLocationMark = this.locationMark;
      this.selectedBadge = this.pendingBadge;
      // The preselect below needs at least one country, and it relies on a row's first listener
      // being its PanelToggleListener.
      this.createCountryButtons();
      // Preselect the first country by simulating a click on it
      ((com.badlogic.gdx.scenes.scene2d.utils.ClickListener)this.countryActors.values().iterator().next().getListeners().first()).clicked(null, 0.0F, 0.0F);
      // The row and name that the click left become the last values, and locationLbl shows that
      // name.
      this.lastLocationActor = this.locationActor;
      this.lastLocationName = this.locationName;
      this.locationLbl.setText(this.lastLocationName);
      this.addListeners();
      this.initializing = false;
   }

   private BadgeWrapper createBadgeButton(String badgeId) {
      BadgeWrapper[] badgeHolder = new BadgeWrapper[1];
      com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable drawable = new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(EventBus.getGame().atlas.getTextureRegion(EventBus.getGame().gameData.badges.get(badgeId).getRegion()));
      com.badlogic.gdx.scenes.scene2d.ui.Image icon = new com.badlogic.gdx.scenes.scene2d.ui.Image(drawable);
      // The background starts hidden; BadgeWrapper adds it as child 0 and the icon as child 1, the
      // indexes the simulated clicks rely on.
      com.badlogic.gdx.scenes.scene2d.Actor bg = this.createBadgeBackground();
      bg.setVisible(false);
      badgeHolder[0] = new BadgeWrapper(bg, icon);
      icon.addListener(new ShowDetailBoxListener(this, badgeHolder[0], icon, drawable, badgeId));
      return badgeHolder[0];
   }

   private CompositeActor createCountryButton(String countryName) {
      CompositeActor item = EventBus.getGame().screenFx.createActor("countryElement");
      CompositeActor bgCheck = (CompositeActor)item.getItem("bgCheck");
      bgCheck.setVisible(false);
      com.badlogic.gdx.scenes.scene2d.ui.Label label = (com.badlogic.gdx.scenes.scene2d.ui.Label)item.getItem("country");
      label.setText(countryName);
      item.addListener(new PanelToggleListener(this, bgCheck, countryName));
      return item;
   }

   private com.badlogic.gdx.scenes.scene2d.ui.Image createBadgeBackground() {
      TextureRegion bg = EventBus.getGame().sceneAssets.getAtlas().getTextureRegion("ui-social-common-badge-bg");
      return new com.badlogic.gdx.scenes.scene2d.ui.Image(bg);
   }

   private void createBadgeButtons() {
      for (String badgeId : EventBus.getGame().gameData.badges.keySet()) {
         BadgeWrapper button = this.createBadgeButton(badgeId);
         this.badgeMap.put(badgeId, button);
      }
   }

   private void addListeners() {
      this.typeLeftBtn.addListener(new PreviousItemClickListener(this));
      this.typeRightBtn.addListener(new NextItemClickListener(this));
      this.badgeBrowseBtn.addListener(new BadgeSelectClickListener(this));
      this.locationBtn.addListener(new LocationSelectClickListener(this));
      this.createBtn.addListener(new BuildingActionClickListener(this));
      this.parentDialog.getActor().getItem("okBtn").addListener(new ViewModeClickListener(this));
      this.parentDialog.getActor().getItem("closeBtn").addListener(new TabSwitchListener(this));
   }

   /**
    * Clears the table and starts a new row before every cellAmount-th badge, including the first:
    * 10 badges with cellAmount 4 give rows of 4, 4 and 2. cellAmount must be positive, because
    * zero makes the modulo throw.
    */
   final void layoutBadges(com.badlogic.gdx.scenes.scene2d.ui.Table contents, int cellAmount) {
      contents.clear();
      int i = 0;

      for (BadgeWrapper pad : this.badgeMap.values()) {
         if (i % cellAmount == 0) {
            contents.row();
         }

         ++i;
         contents.add(pad);
      }

   }

   /**
    * Rebuilds the table with one country per row, each padded by 5, in countryActors' order.
    */
   void layoutCountries(com.badlogic.gdx.scenes.scene2d.ui.Table contents) {
      contents.clear();

      for (CompositeActor item : this.countryActors.values()) {
         com.badlogic.gdx.scenes.scene2d.ui.Cell btn = contents.add(item);
         btn.pad(5.0F);
         btn.row();
      }

   }

   private void createCountryButtons() {
      for(int i = 0; i < EventBus.getGame().gameData.countries.length; ++i) {
         String countryName = EventBus.getGame().gameData.countries[i];
         CompositeActor countryBtn = this.createCountryButton(countryName);
         // A repeated country name replaces the earlier button but keeps the map position of its
         // first occurrence, so only one row shows.
         this.countryActors.put(countryName, countryBtn);
      }

   }

   /**
    * The guild's badge and location must be keys of badgeMap and countryActors; for any other
    * value get returns null and the click call fails. Any type other than exactly OPEN selects
    * PRIVATE.
    */
   private void applySelection() {
      this.nameField.setText(this.selection.getName());
      this.descriptionField.setText(this.selection.getDescription());
      BadgeWrapper badgeWrapper = this.badgeMap.get(this.selection.getBadge());
      ((com.badlogic.gdx.scenes.scene2d.utils.ClickListener)badgeWrapper.getChildren().get(1).getListeners().first()).clicked(null, 0.0F, 0.0F);
      CompositeActor actor = this.countryActors.get(this.selection.getLocation());
      ((com.badlogic.gdx.scenes.scene2d.utils.ClickListener)actor.getListeners().first()).clicked(null, 0.0F, 0.0F);
      this.locationLbl.setText(this.locationName);
      if (this.selection.getType().equals("OPEN")) {
         this.typeIndex = 0;
      } else {
         this.typeIndex = 1;
      }

      this.typeLbl.setText(EventBus.translate("$CD_" + this.typeNames[this.typeIndex]));
   }

   /**
    * Shows before filling, so BaseDialog.show2 has already hidden the offer, secondary, name and
    * guild dialogs and raised the dimmer by the time the form is filled.
    */
   public void selectItem(GuildDetails selection) {
      this.selection = selection;
      super.show2();
      this.applySelection();
   }

   @Override
   public void hide() {
      super.hide();
   }

   /**
    * Takes both width and height from whichever of background and icon is wider, and centers the
    * icon on the background: a 100×100 background with an 80×120 icon gives a 100×100 group with
    * the icon at (10, -10). With equal widths it takes the icon's size.
    */
   class BadgeWrapper extends com.badlogic.gdx.scenes.scene2d.Group {
      private com.badlogic.gdx.scenes.scene2d.Actor background;
      private com.badlogic.gdx.scenes.scene2d.Actor icon;

      BadgeWrapper(com.badlogic.gdx.scenes.scene2d.Actor background, com.badlogic.gdx.scenes.scene2d.Actor icon) {
         float width;
         float height;
         if (background.getWidth() > icon.getWidth()) {
            width = background.getWidth();
            height = background.getHeight();
         } else {
            width = icon.getWidth();
            height = icon.getHeight();
         }

         this.setTransform(false);
         this.setWidth(width);
         this.setHeight(height);
         this.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.childrenOnly);
         icon.setX((background.getWidth() - icon.getWidth()) / 2.0F);
         icon.setY((background.getHeight() - icon.getHeight()) / 2.0F);
         this.background = background;
         this.icon = icon;
         this.addActor(background);
         this.addActor(icon);
      }

      void setBackgroundVisible(boolean value) {
         this.background.setVisible(value);
      }
   }

   static enum SelectionType {
      NO_SELECTION,
      LOCATION,
      BADGE;
   }
}
