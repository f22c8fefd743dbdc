/*
 * Builds tutorial messages from the dialog element's text children and queues them on the location
 * screen's tutorial helper when run. The type attribute picks the mode: basic shows one message
 * chosen at random, sequence queues all of them in order, and btn queues all of them with a button
 * that runs a nested action. Messages are built once, at construction, so the location screen and
 * its HUD must exist when triggers are parsed.
 */
package game.triggers.action;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;

import app.core.EventBus;
import app.ui.tutorial.TutorialHelper;
import app.util.ViewportHelper;

public class DialogAction extends TriggerAction {
    private String type;
    private Array<TutorialHelper.TutorialMessage> texts = new Array<>();
    private TriggerAction action;
    private String btnText;
    private float posY;
    private boolean onStage = false;
    private String closePolicy;

    public DialogAction(XmlReader.Element node) {
        type = node.getAttribute("type");
        for (XmlReader.Element textNode : node.getChildrenByName("text")) {
            // Each text gets its translated phrase, a style taken from emotion (normal when
            // absent) and localized by the helper, and a duration in seconds that defaults to 2.5.
            String style = textNode.getAttribute("emotion", "normal");
            String phrase = EventBus.translate(textNode.getText());
            TutorialHelper tutorial = EventBus.getGame().getLocationScreen().hud.tutorial;
            TutorialHelper.TutorialMessage message = new TutorialHelper.TutorialMessage(phrase,
                    tutorial.localize(style), Float.parseFloat(textNode.getAttribute("duration", "2.5")), style);
            // botType mc aligns the message right and oldBot aligns it left; any other value
            // leaves both flags unset.
            if (textNode.hasAttribute("botType")) {
                if (textNode.getAttribute("botType").equals("mc")) message.rightAlign = true;
                else if (textNode.getAttribute("botType").equals("oldBot")) message.leftAlign = true;
            }
            message.dismissible = Boolean.parseBoolean(textNode.getAttribute("onNext", "false"));
            message.tag = textNode.getAttribute("onCloseNotifParam", "");
            texts.add(message);
        }
        // Only btn dialogs read a nested action, a translated button label and a closePolicy. For
        // other types these fields stay null.
        if (type.equals("btn")) {
            this.action = TriggerAction.create(node.getChildByName("action"));
            this.btnText = node.getAttribute("btnText");
            this.btnText = EventBus.translate(this.btnText);
            this.closePolicy = node.getAttribute("closePolicy", "");
        }
        // posY defaults to 70 and is passed negated after viewport scaling.
        this.posY = Float.parseFloat(node.getAttribute("posY", "70"));
        this.onStage = Boolean.parseBoolean(node.getAttribute("onStage", "false"));
    }

    @Override
    public void getModes() {
        if (type.equals("basic")) {
            // random is inclusive at both ends, so with three texts the index is 0, 1 or 2.
            int msgNum = MathUtils.random(0, texts.size - 1);
            EventBus.getGame().getLocationScreen().hud.tutorial.addMessage(texts.get(msgNum).rightAlign, texts.get(msgNum).leftAlign, texts.get(msgNum).text, texts.get(msgNum).delay, null, onStage, -ViewportHelper.scaleHeight(posY), texts.get(msgNum).style, texts.get(msgNum).dismissible, texts.get(msgNum).tag);
        }
        if (type.equals("sequence")) {
            for (TutorialHelper.TutorialMessage tutorialMessage : texts) {
                create(tutorialMessage);
            }
        }
        // Button messages are always dismissible, and they drop the per-text alignment and tag.
        if (type.equals("btn")) {
            for (TutorialHelper.TutorialMessage tutorialMessage : texts) {
                EventBus.getGame().getLocationScreen().hud.tutorial.addMessage(tutorialMessage.text, tutorialMessage.delay, null, onStage, -ViewportHelper.scaleHeight(posY), tutorialMessage.style, true, btnText, action, closePolicy);
            }
        }
    }

    public void create(TutorialHelper.TutorialMessage tutorialMessage) {
        EventBus.getGame().getLocationScreen().hud.tutorial.addMessage(tutorialMessage.rightAlign, tutorialMessage.leftAlign, tutorialMessage.text, tutorialMessage.delay, null, onStage, -ViewportHelper.scaleHeight(posY), tutorialMessage.style, tutorialMessage.dismissible, tutorialMessage.tag);
    }
}
