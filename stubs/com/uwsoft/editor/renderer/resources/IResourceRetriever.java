// Stands in for the Overlap2D runtime (com.uwsoft.editor.renderer): written from this game's callers.
package com.uwsoft.editor.renderer.resources;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.uwsoft.editor.renderer.data.ProjectInfoVO;
import com.uwsoft.editor.renderer.data.ResolutionEntryVO;
import com.uwsoft.editor.renderer.data.SceneVO;
import com.uwsoft.editor.renderer.utils.MySkin;

/**
 * Where the runtime takes its assets from, by name: the project data, atlas regions, fonts,
 * particle effects, spine files, shaders and sounds of the loaded resolution.
 */
public interface IResourceRetriever {
    ProjectInfoVO getProjectVO();

    SceneVO getSceneVO(String sceneName);

    ResolutionEntryVO getLoadedResolution();

    TextureRegion getTextureRegion(String name);

    /** The region with its split values, for nine-patches. */
    TextureAtlas.AtlasRegion getAtlasRegion(String name);

    Texture getTexture(String name);

    BitmapFont getBitmapFont(String name, int size);

    ParticleEffect getParticleEffect(String name);

    /** The loaded spine asset of that name; its type is the retriever's own. */
    Object getSpineAnimation(String name);

    FileHandle getSkeletonJSON(String skeletonDataName);

    TextureAtlas getSkeletonAtlas(String skeletonDataName);

    TextureAtlas getSpriteAnimation(String name);

    FileHandle getSCMLFile(String name);

    /** The prepared layout of a library item; its type is the retriever's own. */
    Object getGroupData(String groupName);

    ShaderProgram getShaderProgram(String name);

    MySkin getSkin();

    Sound getSound(String name);

    Music getMusic(String name);

    Music getVox(String name);
}
