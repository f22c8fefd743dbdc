/*
 * Forwards a click on a bot action's learn button to the owning BotActionItem's callback, passing
 * that item's BotActionData.
 */
package app.ui.scripts;

class BotActionClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final BotActionItem owner;

    BotActionClickListener(BotActionItem owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        owner.callback.onSelect(owner.data);
    }
}
