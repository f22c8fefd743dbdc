package app.assets;

import com.badlogic.gdx.utils.a_2;
import com.uwsoft.editor.renderer.data.CompositeItemVO;
import com.uwsoft.editor.renderer.data.ProjectInfoVO;

import game.resources.GameResourceManager;
import game.resources.NamedAtlas;
import app.scene.composite.CompositeLayout;
import d.b.b.a.a.n;

/**
 * Builds a CompositeLayout from parameter.library. A parameter is required, because load reads
 * projectInfo without a null check.
 */
public class CompositeLoader extends n<CompositeLayout, CompositeLoader.CompositeParameter> {

    public CompositeLoader(d.b.b.a.a.e_2 resolver) {
        super(resolver);
    }

    @Override
    public CompositeLayout a(d.b.b.a.e_2 manager, String fileName, d.b.b.c.b_2 file, CompositeParameter parameter) {
        CompositeItemVO data = parameter.projectInfo.libraryItems.get(fileName);
        return new CompositeLayout(parameter.library);
    }

    @Override
    public com.badlogic.gdx.utils.a_2<d.b.b.a.a_2> getDependencies(String fileName, d.b.b.c.b_2 file, CompositeParameter parameter) {
        // Stays null when there is no parameter or no itemNames. Otherwise each name becomes one
        // NamedAtlas dependency.
        a_2 importedAtlases = null;

        if (parameter != null && parameter.itemNames != null) {
            importedAtlases = new a_2();
            for (String name : parameter.itemNames) {
                importedAtlases.add(new d.b.b.a.a_2<>(name, NamedAtlas.class));
            }
        }

        return importedAtlases;
    }

    public static class CompositeParameter extends d.b.b.a.c_2<CompositeLayout> {
        public ProjectInfoVO projectInfo;
        public GameResourceManager library;
        // Names of the atlases this composite depends on
        public a_2<String> itemNames;
    }

}
