/*
 * Effect listener driving a terraforming tutorial step for HelperDialogScript2. onStart makes the
 * play UI panel touchable and disables touch on several named buttons and widgets and on the menu
 * bar root. onCancel hides the UI, shows the owner's actor, sets the owner active, clears the
 * tutorial, then shows texts 7 and 8, the second tied to the owner's actor. onFinish does nothing.
 */
package app.ui.scripts;

import app.core.EventBus;
import app.game.UiEffects;
import app.util.ViewportHelper;
import com.badlogic.gdx.scenes.scene2d.Touchable;

class TutorialStepListener
        implements UiEffects.EffectListener {
    final HelperDialogScript2 owner;

    TutorialStepListener(
            HelperDialogScript2 helperDialogScript2
    ) {
        this.owner = helperDialogScript2;
    }

    @Override
    public void onCancel() {
        this.owner.game.getPlayScreen().ui.hideUi();
        this.owner.showActor();
        // The owner is marked active before the tutorial texts appear.
        this.owner.active = true;
        this.owner.game.getPlayScreen().ui.tutorial.clear();
        this.owner.game.getPlayScreen().ui.tutorial.showTutorialText(
                false,
                false,
                EventBus.translate("$T_TERRAFORMING_TUT_TEXT_7"),
                3.0f,
                null,
                true,
                ViewportHelper.scaleHeight(0.0f),
                "normal",
                true
        );

        // This shorter overload takes the text, a 0.0 float and the owner's actor.
        this.owner.game.getPlayScreen().ui.tutorial.showTutorialText(
                EventBus.translate("$T_TERRAFORMING_TUT_TEXT_8"),
                0.0f,
                this.owner.actor
        );
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onStart() {
        this.owner.game.getPlayScreen().ui.panel.setTouchable(Touchable.enabled);
        // Each named actor is looked up under ui by name, so each name must exist there.
        this.owner.game.getPlayScreen().ui.findActor("crossroadBottomUI").setTouchable(Touchable.disabled);
        this.owner.game.getPlayScreen().ui.findActor("shopBtn").setTouchable(Touchable.disabled);
        this.owner.game.getPlayScreen().ui.menuBar.getRootActor().setTouchable(Touchable.disabled);
        this.owner.game.getPlayScreen().ui.findActor("questBtn").setTouchable(Touchable.disabled);
        this.owner.game.getPlayScreen().ui.findActor("warehouseBtn").setTouchable(Touchable.disabled);

        this.owner.game.getPlayScreen().ui.findActor("mineBuildingsWidget").setTouchable(Touchable.disabled);

        this.owner.game.getPlayScreen().ui.findActor("transferBtn").setTouchable(Touchable.disabled);

    }
}
