/*
 * Runs the request panel that shows one selected resource. init finds the request button, name
 * label and icon, and attaches a RequestButtonListener that reads resourceId, amount and
 * requestType from this script. setResource and setAmount are called when a material row is
 * chosen, and each setResource call pulses the icon. requestType stays REQUEST until
 * setRequestType changes it.
 */
package app.guild.ui;

import app.game.GameScreen;
import app.util.ImageActorUtils;
import app.util.UiTextureCache;
import com.gartevik.demolisher.data.vo.MaterialVO;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scripts.IActorScript;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class ResourceRequestScript implements IActorScript {
    private CompositeActor rowActor;
    private CompositeActor requestButton;
    private Label nameLabel;
    private Image resourceIcon;
    String resourceId;
    int amount;
    RequestType requestType = RequestType.REQUEST;
    final GameScreen game;

    public ResourceRequestScript(GameScreen game) {
        this.game = game;
    }

    @Override
    public void init(CompositeActor actor) {
        rowActor = actor;
        requestButton = (CompositeActor) actor.getItem("requestBtn");
        nameLabel = (Label) actor.getItem("resourceName");
        resourceIcon = (Image) actor.getItem("img");
        // Alignment value 1 is libGDX's center alignment, so the pulse in setResource scales
        // around the icon's middle.
        resourceIcon.setOrigin(1);

        requestButton.addListener(new RequestButtonListener(this));
    }

    @Override
    public void act(float delta) {

    }

    @Override
    public void dispose() {

    }

    public void setRequestType(RequestType sendRequest) {
        requestType = sendRequest;
    }

    /**
     * resourceId must be a known material key; its title is upper-cased in the asset locale. The
     * icon keeps its old image when no region is found.
     */
    public void setResource(String resourceId) {
        this.resourceId = resourceId;
        MaterialVO material = game.data.materials.get(resourceId);
        nameLabel.setText(material.getTitle().toUpperCase(game.assets.getLocale()));
        com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable item = UiTextureCache.getRegion(material.getName(), true);
        if (item != null) {
            ImageActorUtils.applyItem(resourceIcon, item);
        }
        // Clearing first stops repeated selections from stacking pulses. The sequence grows to 1.2
        // over 0.125 s and then returns to 1.0 over another 0.125 s, a quarter second in all.
        resourceIcon.clearActions();
        resourceIcon.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1.2f,
                                                                   1.2f,
                                                                   0.125f,
                                                                   com.badlogic.gdx.math.Interpolation.pow2),
                                                 com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1.0f,
                                                                   1.0f,
                                                                   0.125f,
                                                                   com.badlogic.gdx.math.Interpolation.pow2)));
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public enum RequestType {
        SEND, REQUEST
    }
}
