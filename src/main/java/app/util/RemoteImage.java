/*
 * An Image that draws a placeholder region from the UI atlas until a background download, started
 * by each constructor, sets texture to the fetched image. The download and decode tasks write
 * texture and read url directly, and both fields are public.
 */
package app.util;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Simple actor with image fetched from remote url
 */
public class RemoteImage extends Image {
    public TextureRegion texture;
    public TextureRegion placeholder;
    public String url;

    public RemoteImage(String url, float width, float height) {
        this(url, "ui-main-gear", width, height);
    }

    public RemoteImage(String url, String placeholder, float width, float height) {
        this.url = url;
        this.placeholder = EventBus.getGame().uiAtlas.getTextureRegion(placeholder);
        setWidth(width);
        setHeight(height);
        startLoading();
    }

    public RemoteImage(String url) {
        this.url = url;
        placeholder = EventBus.getGame().uiAtlas.getTextureRegion("ui-main-gear");
        startLoading();
    }

    public void dispose() {
        // Releases the GL texture and clears the field, so a later startLoading fetches the image
        // again.
        if (texture != null) {
            texture.getTexture().dispose();
            texture = null;
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (texture != null) {
            // Both the texture and the placeholder stretch to the actor's current width and
            // height.
            batch.draw(texture, getX(), getY(), getWidth(), getHeight());
        } else {
            batch.draw(placeholder, getX(), getY(), getWidth(), getHeight());
        }
    }

    /**
     * Start fetching images data
     */
    public void startLoading() {
        if (texture == null) {
            new Thread(new ImageDownloadTask(this)).start();
        }
    }
}
