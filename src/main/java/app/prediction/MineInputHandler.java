/*
 * Handles touch input for a BlockController and reaches the game's UI through that owner.
 * touchDown records the touch point in panOffset, and each touchDragged subtracts the drag point
 * from it. A drag then hides every visible dialog and panel in a fixed list, including the HUD
 * resource panel. Once those are hidden, it checks whether no dialog remains open and the route
 * controller is in MINE mode. Key, pan and scroll input are ignored.
 */
package app.prediction;

import app.camera.ShaftController;
import app.debug.CheatInput;
import app.ui.dialog.NewBuildingDialog;
import app.ui.dialog.ElectricityDialog;
import app.ui.dialog.RecipeChooseDialog;
import app.ui.dialog.SellableResourcePanel;
import app.ui.dialog.BaseDialog;
import app.ui.dialog.SpellUpgradeDialog;
import app.ui.dialog.SpellWindow;
import com.badlogic.gdx.math.Vector2;
import app.ui.dialog.BuildingUpgradeDialog;

class MineInputHandler implements CheatInput.TouchListener {
  final BlockController owner;
  protected Vector2 panOffset;

  MineInputHandler(BlockController owner) {
    this.owner = owner;
    this.panOffset = new Vector2();
  }

  @Override
  public void touchDown(float x, float y) {
    // panOffset is reset only here, so each drag that follows works from this point.
    panOffset.set(x, y);
  }

  @Override
  public void touchDragged(float x, float y) {
    // Touching down at (100, 50) and dragging to (130, 40) leaves (-30, 10); a second drag event
    // subtracts its point from that value, not from the touch-down point.
    panOffset.sub(x, y);

    SpellWindow spellWindow = this.owner.game.uiManager.spellWindow;
    if(spellWindow.visible){
      spellWindow.hide();
    }

    NewBuildingDialog buildingDialog = this.owner.game.uiManager.buildingDialog;
    if(buildingDialog.visible){
      buildingDialog.hide();
    }

    SpellUpgradeDialog spellUpgradeDialog = this.owner.game.uiManager.spellUpgradeDialog;
    if(spellUpgradeDialog.visible){
      spellUpgradeDialog.hide();
    }
    BuildingUpgradeDialog buildingUpgradeDialog = this.owner.game.uiManager.buildingUpgradeDialog;
    if(buildingUpgradeDialog.visible){
      buildingUpgradeDialog.hide();
    }

    RecipeChooseDialog recipeDialog = this.owner.game.uiManager.recipeDialog;
    if(recipeDialog.visible){
      recipeDialog.hide();
    }

    SellableResourcePanel sellPanel = this.owner.game.uiManager.sellPanel;
    if(sellPanel.visible){
      sellPanel.hide();
    }

    // The resource panel uses isOpen()/hide() rather than the visible flag the dialogs use.
    if (this.owner.game.getPlayScreen().hud.resourcePanel.isOpen()) {
      this.owner.game.getPlayScreen().hud.resourcePanel.hide();
    }

    BaseDialog baseDialog = this.owner.game.uiManager.baseDialog;
    if(baseDialog.visible){
      baseDialog.hide();
    }

    ElectricityDialog electricityDialog = this.owner.game.uiManager.electricityDialog;
    if(electricityDialog.visible){
      electricityDialog.hide();
    }

    BaseDialog infoDialog = this.owner.game.uiManager.infoDialog;
    if(infoDialog.visible){
      infoDialog.hide();
    }

    BaseDialog confirmDialog = this.owner.game.uiManager.confirmDialog;
    if(confirmDialog.visible){
      confirmDialog.hide();
    }

    // Other dialogs may still be open after the hides above. panOffset.len() runs only when none
    // remain open and the route controller is in MINE mode.
    if(!this.owner.game.uiManager.isDialogOpen()) {
      if (this.owner.game.getPlayScreen().routeController.getMode() == ShaftController.Mode.MINE) {
        panOffset.len();
      }
    }
  }

  /**
   * keyUp, onPan and scrolled do nothing here.
   */
  @Override
  public void keyUp(int keycode) {

  }

  @Override
  public void onPan(Vector2 screenVector, float x, float y) {

  }

  @Override
  public void scrolled(int amount) {

  }
}
