package app.assets;

import com.badlogic.gdx.graphics.g2d.u;
import com.badlogic.gdx.utils.a_2;

import game.resources.NamedAtlas;
import d.b.b.a.a.n;
import d.b.b.a.a.p;
import d.b.b.d.q;

/**
 * atlas is built in getDependencies and reused by load. For one file the two calls must run in
 * that order, with no other atlas in between, so one instance handles one atlas at a time.
 */
public class SpriteAtlasLoader extends n<NamedAtlas, SpriteAtlasLoader.SpriteAtlasParameter> {

    u.c_2 atlas;

    public SpriteAtlasLoader(d.b.b.a.a.e_2 resolver) {
        super(resolver);
    }

    @Override
    public NamedAtlas a(d.b.b.a.e_2 manager, String s, d.b.b.c.b_2 typelessFile, SpriteAtlasLoader.SpriteAtlasParameter parameter) {
        // Backslashes in each region path become forward slashes before the texture lookup.
        for (u.c_2.a_2 region : atlas.a()) {
            (region).b = manager.a(region.a.j().replaceAll("\\\\", "/"), q.class);
        }
        return new NamedAtlas(atlas);
    }

    @Override
    public com.badlogic.gdx.utils.a_2<d.b.b.a.a_2> getDependencies(String fileName, d.b.b.c.b_2 file, SpriteAtlasLoader.SpriteAtlasParameter parameter) {
        d.b.b.c.b_2 parent = file.i();
        // Without a parameter, the atlas is built with preload set to false.
        if (parameter != null)
            atlas = new u.c_2(file, parent, parameter.preload);
        else
            atlas = new u.c_2(file, parent, false);

        a_2 importedTextures = new a_2();
        for (u.c_2.a_2 region : atlas.a()) {
            // Each region's texture is queued with its own params, copied from that region's
            // fields.
            p.b_2 params = new p.b_2();
            params.a = region.f;
            params.b = region.e;
            params.e = region.g;
            params.f = region.h;
            importedTextures.add(new d.b.b.a.a_2<>(region.a, q.class, params));

        }
        return importedTextures;
    }

    static public class SpriteAtlasParameter extends d.b.b.a.c_2<NamedAtlas> {
        public boolean preload = false;
    }

}
