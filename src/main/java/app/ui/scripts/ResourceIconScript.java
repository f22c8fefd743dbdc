/*
 * Fills a resource icon composite once, at init. It looks up the cached sprite for the texture
 * name, sizes it at SCALE_HIGH, centres it on the background image and writes the percent as a
 * whole number. When no sprite is found, the icon is hidden and the label reads 0%.
 */
package app.ui.scripts;

import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scripts.IActorScript;

import app.util.UiTextureCache;

public class ResourceIconScript implements IActorScript {

    private String textureName;
    private float percent;

    public ResourceIconScript(String textureName, float percent) {
        this.textureName = textureName;
        this.percent = percent;
    }

    public void init(CompositeActor item) {
        com.badlogic.gdx.scenes.scene2d.ui.Label textLabel = (com.badlogic.gdx.scenes.scene2d.ui.Label) item.getItem("text");
        com.badlogic.gdx.scenes.scene2d.ui.Image icon = (com.badlogic.gdx.scenes.scene2d.ui.Image) item.getItem("img");
        com.badlogic.gdx.scenes.scene2d.ui.Image bg = (com.badlogic.gdx.scenes.scene2d.ui.Image) item.getItem("bg");

        com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable r = UiTextureCache.getRegion(this.textureName);
        if (r != null) {
            icon.setVisible(true);
            icon.setDrawable(r);
            icon.setWidth(r.getSprite().getWidth() * UiTextureCache.SCALE_HIGH);
            icon.setHeight(r.getSprite().getHeight() * UiTextureCache.SCALE_HIGH);

            // Background centre minus half the scaled sprite size gives the position that centres
            // the icon on the background.
            icon.setX(bg.getX() + bg.getWidth() / 2 - (r.getSprite().getWidth() / 2f) * UiTextureCache.SCALE_HIGH);
            icon.setY(bg.getY() + bg.getHeight() / 2 - (r.getSprite().getHeight() / 2f) * UiTextureCache.SCALE_HIGH);

            // The int cast truncates, so 37.9 is shown as "37%".
            textLabel.setText((int) percent + "%");
        } else {
            icon.setVisible(false);
            textLabel.setText("0%");
        }
    }

    public void act(float delta) {

    }

    public void dispose() {

    }
}
