package app.util;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.utils.Pool;

/**
 * Pool of sprites whose scale can be set only once until they are reset
 */
public class SpritePool extends Pool<ParticleEffect> {
    /**
     * Every sprite is built from this one template.
     */
    private final ParticleEffect template;

    public SpritePool(ParticleEffect template, int initialSize, int size) {
        super(initialSize, size);
        this.template = template;
    }

    @Override
    protected FadeSprite newObject() {
        return new FadeSprite(template);
    }

    @Override
    public ParticleEffect obtain() {
        // reset the obtained sprite before use
        ParticleEffect sprite = super.obtain();
        // a(-1000, 0) then h(); on a FadeSprite h() sets scaleFactor to 1, so the next a(float)
        // takes effect.
        sprite.setPosition(-1000, 0);
        sprite.reset();
        return sprite;
    }

    public class FadeSprite extends ParticleEffect {
        // last applied scale, 1 while none has been applied
        private float scaleFactor = 1f;

        FadeSprite(ParticleEffect sprite) {
            super(sprite);
        }

        @Override
        public void scaleEffect(float scale) {
            // only the first change is applied until reset
            if (scaleFactor == 1) {
                scaleFactor = scale;
                super.scaleEffect(scale);
            }
        }

        @Override
        public void reset() {
            // reset scale
            scaleFactor = 1f;
            super.reset();
        }
    }
}
