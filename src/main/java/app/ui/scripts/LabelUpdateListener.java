/*
 * On a change, sets the earning label to the changer's value times the unit price, so 3 and 25
 * give "75". It reads neither argument, so null arguments, as SliderScript.notifyListeners sends,
 * do no harm.
 */
package app.ui.scripts;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class LabelUpdateListener extends ChangeListener {
    final MaterialSellScript sell;

    LabelUpdateListener(MaterialSellScript materialSellScript) {
        this.sell = materialSellScript;
    }

    @Override
    public void changed(ChangeListener.ChangeEvent changeEvent, Actor actor) {
        int value = sell.amountChanger.getValue();
        sell.earningLabel.setText(Integer.toString(value * sell.unitPrice));
    }
}
