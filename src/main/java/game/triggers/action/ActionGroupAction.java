/*
 * Runs a list of actions built from every child element of its node, one after another in document
 * order. Since create builds this class for elements named action, groups can nest.
 */
package game.triggers.action;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;

public class ActionGroupAction extends TriggerAction {
    Array<TriggerAction> subActions = new Array<>();

    public ActionGroupAction(XmlReader.Element actionNode) {
        for (int i=0; i<actionNode.getChildCount(); i++) {
            TriggerAction action = TriggerAction.create(actionNode.getChild(i));
            subActions.add(action);
        }

    }


    @Override
    public void getModes() {
        for (TriggerAction action : subActions) {
            action.getModes();
        }
    }
}
