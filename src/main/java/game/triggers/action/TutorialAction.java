/*
 * Runs a tutorial step chosen by the node's text: build_smelting makes a smelting step, and
 * moveToBuilding makes a mining step given the node's attributes.
 */
package game.triggers.action;

import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.XmlReader;

import tutorial.steps.MiningTutorialStep;
import tutorial.steps.SmeltingTutorialStep;
import tutorial.steps.TutorialStep;

public class TutorialAction extends TriggerAction {

    private ObjectMap<String, String> actionParams;
    private String actionName;

    public TutorialAction(XmlReader.Element node) {
        actionName = node.getText();
        actionParams = node.getAttributes();
    }

    @Override
    public void getModes() {
        createHandler(actionName).execute();
    }

    /**
     * Builds a new step on every run; any other name returns null.
     */
    private TutorialStep createHandler(String param) {
        if(param.equals("build_smelting")) return new SmeltingTutorialStep();
        if(param.equals("moveToBuilding")) return new MiningTutorialStep(actionParams);
        return null;
    }
}
