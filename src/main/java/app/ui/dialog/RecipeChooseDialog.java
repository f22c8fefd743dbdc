/*
 * Lists the recipes a recipe building offers, one RecipeItem row per recipe that passes the event,
 * hidden and ownership filters. Each row gets a RecipeSelectCallback that carries the caller's
 * listener, the script and y. showRecipes places the dialog by device type, shows it without the
 * dimmer and announces CHOOSE_DIALOG_SHOWN. hide unregisters the rows from EventBus, drops them
 * and fires CHOOSE_DIALOG_CLOSED.
 */
package app.ui.dialog;

import app.game.GameScreen;
import app.core.EventBus;
import app.social.ChristmasEvent;
import app.ui.scripts.RecipeItem;
import app.util.ViewportHelper;
import com.gartevik.demolisher.data.vo.RecipeVO;
import com.gartevik.demolisher.logic.building.scripts.RecipeBuildingScript;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import game.dialog.manager.DialogManager;

public class RecipeChooseDialog extends ScrollContainerDialog {

   private com.badlogic.gdx.utils.Array<RecipeItem> items;
   /**
    * The row for the copper-bar recipe when one is listed; each showRecipes and each hide resets
    * it.
    */
   private RecipeItem copperBarItem;

   public RecipeChooseDialog(DialogManager screen, CompositeActor actor) {
      super(screen, actor);
      this.items = new com.badlogic.gdx.utils.Array<>();
   }

   /** Same as showRecipes(script, y, recipeSelectListener), under the name the recipe dialog uses. */
   public void show(RecipeBuildingScript script, float y, RecipeSelectListener recipeSelectListener) {
      showRecipes(script, y, recipeSelectListener);
   }

   public void showRecipes(RecipeBuildingScript script, float y, RecipeSelectListener recipeSelectListener) {
      this.table.clear();
      this.copperBarItem = null;
      // Each item receives the state of the item listed before it, and the first receives CHOOSE.
      RecipeItem.ViewState prevState = RecipeItem.ViewState.CHOOSE;
      int index = 0;

      for(String key : script.getRenderIndex().recipes.keySet()) {
         RecipeVO vo = script.getRenderIndex().recipes.get(key);
         // Event recipes are only listed while their event is running and unlocked far enough
         if (vo.hasSpaecialEvent()) {
            // Skipped when no event is active, when currentSegment is not above the cooldown (a
            // cooldown of 3 needs segment 4), when the step is below the unlock step, when the
            // names differ, or when a Christmas event is locked.
            if (!this.getGame().specialEvents.isActive() || this.getGame().playerData.getSegmentState().currentSegment <= this.getGame().specialEvents.getCurrentEvent().getCooldown() || this.getGame().specialEvents.getCurrentEvent().getStep() < vo.getSpecialEventUnlockStep() || !this.getGame().specialEvents.getCurrentEvent().getName().equals(vo.getSpecialEventName()) || this.getGame().specialEvents.getCurrentEvent() instanceof ChristmasEvent && !((ChristmasEvent)this.getGame().specialEvents.getCurrentEvent()).isUnlocked()) {
               continue;
            }
         }

         // A hidden recipe appears only once the player's flags hold its name, compared with
         // equals.
         if (vo.hidden && !this.getGame().playerData.getFlags().contains(vo.name, false)) {
            continue;
         }

         // "real" items are listed only until the player owns one
         if (this.getGame().gameData.items.get(vo.name).getTags().contains("real", false) && (this.getGame().playerData.getItemCount(vo.name) > 0 || this.getGame().playerData.getSettings().contains(vo.name, false))) {
            continue;
         }

         CompositeActor recipeActor = this.getGame().screenFx.createActor("recipeItem");
         this.table.add(recipeActor).row();
         RecipeItem item = new RecipeItem(this, this.getGame(), recipeActor, vo, index, prevState);
         this.items.add(item);
         if (vo.name.equals("copper-bar")) {
            this.copperBarItem = item;
         }

         item.setListener(new RecipeSelectCallback(this, recipeSelectListener, script, y));
         prevState = item.state;
         index++;
      }

      // Tablets use y as given and phones add 25 scaled units; other device types leave the
      // actor's y as it was.
      if (EventBus.getGame().deviceType == GameScreen.DeviceType.TABLET) {
         this.setActorY(y);
      } else if (EventBus.getGame().deviceType == GameScreen.DeviceType.PHONE) {
         this.setActorY(y + ViewportHelper.scaleWidth(25.0F));
      }

      super.show2();
      // show2 raises the dimmer, and hiding it right after leaves the scene behind the list
      // undimmed; show2's camera effects still apply when animated.
      this.screen.hideDimmer();
      EventBus.dispatch("CHOOSE_DIALOG_SHOWN", script);
   }

   @Override
   public void hide() {
      super.hide();

      // Each row is removed as an EventBus listener before the list is cleared.
      for (RecipeItem item : this.items) {
         EventBus.removeListener(item);
      }

      this.items.clear();
      this.copperBarItem = null;
      EventBus.fire("CHOOSE_DIALOG_CLOSED");
   }

   /**
    * Null unless the currently shown list has a copper-bar recipe.
    */
   public CompositeActor getCopperBarActor() {
      return this.copperBarItem != null ? this.copperBarItem.getChooseButton() : null;
   }

   public interface RecipeSelectListener {
      void onRecipeSelected(RecipeVO recipe);
   }

    /** Same as getActor: the recipes' tooltips are shown in the dialog's actor. */
    public CompositeActor getHud() {
        return getActor();
    }
}
