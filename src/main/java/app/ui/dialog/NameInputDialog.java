/*
 * An info dialog variant that upper-cases the title in the resource manager's locale, wraps the
 * body text and sizes the dialog before showing it.
 */
package app.ui.dialog;

import app.core.EventBus;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import game.dialog.manager.DialogManager;

public class NameInputDialog extends InfoDialog {
   public NameInputDialog(DialogManager dialogManager, CompositeActor actor) {
      super(dialogManager, actor);
   }

   @Override
   public void showDialog(String text, String title) {
      this.titleLabel.setText(title.toUpperCase(EventBus.getGame().resourceManager.getLocale()));
      this.textLabel.setWrap(true);
      this.textLabel.setText(text);
      // Validating here lays out the wrapped label now, so its height is settled before
      // layoutDialog and resize use it.
      this.textLabel.validate();
      // layoutDialog runs only when an OK button exists; resize and show2 run either way.
      if(this.okButton != null) {
         this.layoutDialog();
      }

      this.resize();
      this.show2();
   }
}
