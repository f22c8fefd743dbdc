/*
 * Miniboss block that, in mine mode only, speaks one random phrase 3 after init. The phrase keys
 * are fixed in the constructor and translated only when shown. The delay runs on a temporary
 * engine entity, which MinibossEndTask removes right after the phrase.
 */
package enemy.boss;

import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.utils.Array;
import app.game.GameScreen;
import app.camera.ShaftController;
import app.world.block.CorruptedBlock;
import com.uwsoft.editor.renderer.systems.action.Actions;

public class GoldMiniboss extends CorruptedBlock {

    Array<String> phrases;

    public GoldMiniboss(GameScreen game) {
        super(game);

        phrases = new Array<>();

        phrases.add("$GOLD_MINIBOSS_PHRASE_1");
        phrases.add("$GOLD_MINIBOSS_PHRASE_2");
        phrases.add("$GOLD_MINIBOSS_PHRASE_3");
        phrases.add("$GOLD_MINIBOSS_PHRASE_4");
    }

    @Override
    public void init(int row) {
        super.init(row);

        // In any other shaft mode, no entity or phrase is created.
        if (game.getPlayScreen().shaft.getMode().equals(ShaftController.Mode.MINE)) {
            Entity entity = game.engine.createEntity();
            game.engine.addEntity(entity);

            Actions.addAction(
                entity,
                Actions.sequence(
                    Actions.delay(3),
                    Actions.run(new MinibossPhraseTask(this)),
                    Actions.run(new MinibossEndTask(this, entity))
                )
            );
        }
    }
}
