/*
 * Loads a composite layout through libGDX's AssetManager as a synchronous loader. The manager
 * calls getDependencies first, which turns the parameter's item names into atlas descriptors so
 * those atlases load before the layout. It then calls load, which builds the layout around the
 * resource manager held in the parameter. The loader keeps no state of its own, and load needs a
 * non-null parameter.
 */
package app.assets;

import com.badlogic.gdx.utils.Array;
import com.uwsoft.editor.renderer.data.CompositeItemVO;
import com.uwsoft.editor.renderer.data.ProjectInfoVO;

import game.resources.GameResourceManager;
import game.resources.NamedAtlas;
import app.scene.composite.CompositeLayout;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;

public class CompositeLoader extends SynchronousAssetLoader<CompositeLayout, CompositeLoader.CompositeParameter> {

    public CompositeLoader(com.badlogic.gdx.assets.loaders.FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public CompositeLayout load(com.badlogic.gdx.assets.AssetManager manager, String fileName, com.badlogic.gdx.files.FileHandle file, CompositeParameter parameter) {
        CompositeItemVO data = parameter.projectInfo.libraryItems.get(fileName);
        return new CompositeLayout(parameter.library);
    }

    @Override
    public com.badlogic.gdx.utils.Array<com.badlogic.gdx.assets.AssetDescriptor> getDependencies(String fileName, com.badlogic.gdx.files.FileHandle file, CompositeParameter parameter) {
        Array importedAtlases = null;

        // With no parameter, or no item names, this returns null rather than an empty array.
        if (parameter != null && parameter.itemNames != null) {
            importedAtlases = new Array();
            for (String name : parameter.itemNames) {
                importedAtlases.add(new com.badlogic.gdx.assets.AssetDescriptor<>(name, NamedAtlas.class));
            }
        }

        return importedAtlases;
    }

    public static class CompositeParameter extends com.badlogic.gdx.assets.AssetLoaderParameters<CompositeLayout> {
        public ProjectInfoVO projectInfo;
        /**
         * The resource manager handed to every layout this loader builds.
         */
        public GameResourceManager library;
        // Names of the atlases this composite depends on
        public Array<String> itemNames;
    }

}
