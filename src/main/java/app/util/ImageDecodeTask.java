package app.util;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

import java.util.HashMap;

import app.core.EventBus;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

/**
 * Decode fetched image and create GL texture for this image.
 * This task dispatch from other loading thread.
 */
class ImageDecodeTask implements Runnable {
    final ImageDownloadTask owner;
    final byte buffer[];
    final int size;

    ImageDecodeTask(ImageDownloadTask owner, byte buffer[], int size) {
        this.owner = owner;
        this.buffer = buffer;
        this.size = size;
    }

    @Override
    public void run() {
        Pixmap bitmap;
        try {
            bitmap = new Pixmap(buffer, 0, size);
        } catch (Exception e) {
            e.printStackTrace();
            HashMap<String, String> data = new HashMap<>();
            data.put("URL", owner.owner.url);
            EventBus.getGame().errorReporter.logException(e, data);
            bitmap = null;
        }
        if (bitmap == null) {
            return;
        }
        int origWidth = bitmap.getWidth();
        int origHeight = bitmap.getHeight();
        // The pixmap is created at the MathUtils.nextPowerOfTwo() sizes and the image is copied to its corner. The
        // region keeps the original size, so only the copied area is drawn.
        int width = MathUtils.nextPowerOfTwo(bitmap.getWidth());
        int height = MathUtils.nextPowerOfTwo(bitmap.getHeight());

        Pixmap pixmap = new Pixmap(width, height, bitmap.getFormat());
        pixmap.drawPixmap(bitmap, 0, 0, 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // bitmap is disposed once copied, and pixmap once the q is built from it.
        bitmap.dispose();
        owner.owner.texture = new TextureRegion(new Texture(pixmap), 0, 0, origWidth, origHeight);
        pixmap.dispose();
    }
}
