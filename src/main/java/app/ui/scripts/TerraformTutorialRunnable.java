/*
 * Clears the play screen tutorial, then calls showTutorialText six times with the translated
 * terraforming texts 1 to 6 in order. Every call passes false, false, the text, a float, null,
 * true, a zero scaled offset and "normal". Calls 1, 3 and 6 pass 1.0 and an extra trailing true;
 * calls 2, 4 and 5 pass 3.0 and end at "normal".
 */
package app.ui.scripts;

import app.core.EventBus;
import app.util.ViewportHelper;

class TerraformTutorialRunnable
        implements Runnable {

    TerraformTutorialRunnable(
            HelperDialogScript2 helperDialogScript2
    ) {
        this.owner = helperDialogScript2;
    }

    @Override
    public void run() {
        // Clearing first means these six calls start from an empty tutorial.
        owner.game.getPlayScreen().ui.tutorial.clear();
        owner.game.getPlayScreen().ui.tutorial.showTutorialText(
                false,
                false,
                EventBus.translate("$T_TERRAFORMING_TUT_TEXT_1"),
                1.0f,
                null,
                true,
                ViewportHelper.scaleHeight(0.0f),
                "normal",
                true
        );

        owner.game.getPlayScreen().ui.tutorial.showTutorialText(
                false,
                false,
                EventBus.translate("$T_TERRAFORMING_TUT_TEXT_2"),
                3.0f,
                null,
                true,
                ViewportHelper.scaleHeight(0.0f),
                "normal"
        );

        owner.game.getPlayScreen().ui.tutorial.showTutorialText(
                false,
                false,
                EventBus.translate("$T_TERRAFORMING_TUT_TEXT_3"),
                1.0f,
                null,
                true,
                ViewportHelper.scaleHeight(0.0f),
                "normal",
                true
        );

        owner.game.getPlayScreen().ui.tutorial.showTutorialText(
                false,
                false,
                EventBus.translate("$T_TERRAFORMING_TUT_TEXT_4"),
                3.0f,
                null,
                true,
                ViewportHelper.scaleHeight(0.0f),
                "normal"
        );

        owner.game.getPlayScreen().ui.tutorial.showTutorialText(
                false,
                false,
                EventBus.translate("$T_TERRAFORMING_TUT_TEXT_5"),
                3.0f,
                null,
                true,
                ViewportHelper.scaleHeight(0.0f),
                "normal"
        );

        // Only this last call passes the extra "terr_tut_1_end" argument after the trailing true.
        owner.game.getPlayScreen().ui.tutorial.showTutorialText(
                false,
                false,
                EventBus.translate("$T_TERRAFORMING_TUT_TEXT_6"),
                1.0f,
                null,
                true,
                ViewportHelper.scaleHeight(0.0f),
                "normal",
                true,
                "terr_tut_1_end"
        );
    }

    final HelperDialogScript2 owner;
}
