package app.assets;

import com.badlogic.gdx.graphics.g2d.h_2;
import com.badlogic.gdx.utils.a_2;

import game.resources.NamedAtlas;
import d.b.b.a.a.n;

public class ParticleEffectLoader extends n<h_2, ParticleEffectLoader.ParticleEffectParameter> {

    public ParticleEffectLoader(d.b.b.a.a.e_2 resolver) {
        super(resolver);
    }

    @Override
    public h_2 a(d.b.b.a.e_2 manager, String s, d.b.b.c.b_2 f, ParticleEffectParameter localParameter) {
        h_2 effect = new h_2();
        // Image source precedence is atlasPath, then imageFile, then the effect file's parent
        // directory. getDependencies queues the atlas under the same condition, so the two checks
        // must stay in step.
        if (localParameter != null && localParameter.atlasPath != null)
            effect.a(f, (NamedAtlas) manager.a(localParameter.atlasPath, NamedAtlas.class), localParameter.imagesDir);
        else if (localParameter != null && localParameter.imageFile != null)
            effect.a(f, localParameter.imageFile);
        else
            effect.a(f, f.i());
        return effect;
    }

    @Override
    public com.badlogic.gdx.utils.a_2<d.b.b.a.a_2> getDependencies(String fileName, d.b.b.c.b_2 file, ParticleEffectParameter param) {
        // Stays null when no atlas is used, since the other two image sources need no dependency.
        a_2 deps = null;
        if (param != null && param.atlasPath != null) {
            deps = new a_2();
            deps.add(new d.b.b.a.a_2<>(param.atlasPath, NamedAtlas.class));
        }
        return deps;
    }

    static public class ParticleEffectParameter extends d.b.b.a.c_2<h_2> {
        /** Atlas holding the particle images; used instead of {@link #imageFile} when set. */
        public String atlasPath;
        /** Passed to the effect together with the atlas; unused if {@link #atlasPath} is null. */
        public String imagesDir;
        /** Directory of the particle images when no atlas is set; the effect file's parent is used if null. */
        public d.b.b.c.b_2 imageFile;
    }

}
