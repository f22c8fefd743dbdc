/*
 * Loads and serves the game's assets through one libGDX AssetManager. The constructor parses the
 * project and scene .dt files, picks the bundle locale, and gathers the names of sounds, music,
 * vox, atlases, textures, particles, spines, shaders and composite layouts into maps whose values
 * start as null. startLoading then queues each named asset under a path built from the current
 * resolution. Once the manager has finished that queue, loadAllAssets replaces the nulls with the
 * loaded objects. Most getters read those maps, so setResolution belongs before startLoading and
 * the getters after loadAllAssets.
 */
package game.resources;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.ObjectMap;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.uwsoft.editor.renderer.data.CompositeItemVO;
import com.uwsoft.editor.renderer.data.ProjectInfoVO;
import com.uwsoft.editor.renderer.data.ResolutionEntryVO;
import com.uwsoft.editor.renderer.data.SceneVO;
import com.uwsoft.editor.renderer.resources.FontSizePair;
import com.uwsoft.editor.renderer.resources.IResourceRetriever;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.utils.MySkin;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.ShaderProgramLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import app.assets.CompositeLoader;
import app.assets.FontLoader;
import app.assets.ParticleEffectLoader;
import app.assets.SpineLoader;
import app.assets.SpriteAtlasLoader;
import app.core.EventBus;
import app.font.locale.LocaleFontTable;
import app.model.GameProgress;
import app.scene.composite.CompositeLayout;
import app.util.DebugLog;

import java.nio.IntBuffer;
import java.util.HashMap;
import java.util.Locale;
import com.badlogic.gdx.graphics.GL20;

public class GameResourceManager implements IResourceRetriever {
	/**
	 * Bundles a spine skeleton with the atlas it was built from; it is produced by the SpineLoader
	 * registered in the constructor, and dispose releases only the atlas.
	 */
	public static class SpineAsset implements Disposable {
		public SkeletonJson skeletonJson;
		public SkeletonData skeletonData;
		public AnimationStateData animationStateData;
		public NamedAtlas atlas;

		@Override
		public void dispose() {
			if (atlas != null) {
				atlas.dispose();
			}
		}
	}

	/**
	 * Single manager behind all loading: startLoading queues into it, while loadAllAssets and
	 * loadBossSpine read the results back from it.
	 */
	private AssetManager assets;

	public I18NBundle bundle;
	private LocaleFontTable fontTable;

	/**
	 * Loaded atlases in the order loadAllAssets met them; the region lookups return the first hit,
	 * so a region name present in two atlases resolves to the atlas that came first.
	 */
	private Array<NamedAtlas> atlasList;

	/**
	 * These four maps take a spine name to an atlas path suffix that findAtlasPath appends to the
	 * resolution name; they are filled at the end of the constructor.
	 */
	private HashMap<String, String> asteroidAtlases;
	private HashMap<String, String> eventAtlases;
	private HashMap<String, String> terraformingAtlases;
	private HashMap<String, String> zoneAtlases;

	/**
	 * ".mp3" on iOS and ".ogg" elsewhere; appended to every sound, music and vox key, so a key
	 * "click" becomes sfx/click.ogg outside iOS.
	 */
	private String soundExtension;
	private final String scenesPath = "scenes/";
	private final String sfxPath = "sfx/";
	private final String musicPath = "music/";
	private final String voxPath = "vox/";

	private final String particlesPath = "particles/";
	private final String spinePath = "spine/";

	private final String shadersPath = "shaders/";
	/**
	 * Keyed by the names from the loading lists; a value stays null until loadAllAssets runs, and
	 * afterwards too if its file failed to load.
	 */
	private ObjectMap<String, Sound> sounds;
	private ObjectMap<String, Music> music;
	private ObjectMap<String, Music> vox;

	private ObjectMap<String, NamedAtlas> atlases;

	private ObjectMap<String, Texture> textures;

	private ObjectMap<String, ParticleEffect> particleEffects;

	/**
	 * Keyed by font and size pair, filled from the FontCache in loadAllAssets and searched by
	 * getBitmapFont.
	 */
	private ObjectMap<FontSizePair, BitmapFont> bitmapFonts;

	/**
	 * Shader name to its vertex and fragment file names; the compiled program is stored in the
	 * entry during loadAllAssets.
	 */
	private ObjectMap<String, ShaderEntry> shaders;

	private ObjectMap<String, SpineAsset> spineAnimations;

	/**
	 * Names of particle effects that take their images from the event locations pack; only the
	 * keys are read, and the values stay null.
	 */
	private ObjectMap<String, String> eventParticleNames;

	/**
	 * Folder prefix for atlas and boss spine paths; getLoadedResolution treats "orig" as the
	 * project's original resolution.
	 */
	private String resolutionName;

	public AssetManager getAssetManager() {
		return assets;
	}

	/** Same as getAssetManager, under the name the splash screen uses while loading. */
	public AssetManager getLoader() {
		return getAssetManager();
	}

	/**
	 * Builds a new actor from the project's library item of that name, as the splash stage's
	 * createActor does.
	 */
	public CompositeActor createActor(String libraryName) {
		return new CompositeActor(getProjectVO().libraryItems.get(libraryName), this);
	}

	/**
	 * The region lookup over every loaded atlas, which is this manager's getTextureRegion; the
	 * renderers reach it under this name.
	 */
	public IResourceRetriever getAtlas() {
		return this;
	}

	public I18NBundle getBundle() {
		return bundle;
	}

	public Locale getLocale() {
		return bundle.getLocale();
	}

	/**
	 * Searches atlasList in order and returns the first region with that name; before
	 * loadAllAssets the list is empty, so every lookup logs and returns null.
	 */
	@Override
	public TextureAtlas.AtlasRegion getAtlasRegion(String name) {

		for (int j = 0; j < atlasList.size; j++) {
			TextureAtlas.AtlasRegion atlasRegion = atlasList.get(j).findRegion(name);

			if (atlasRegion != null) {
				return atlasRegion;
			}
		}

		EventBus.getGame().logger.logException(new GdxRuntimeException("GameResourceManager.getAtlasRegion Couldn't find Region name " + name), null);

		return null;
	}

	/**
	 * Matches on size only and never compares the name; with several fonts of one size, the map's
	 * iteration order decides which comes back, and no size match gives null.
	 */
	@Override
	public BitmapFont getBitmapFont(String name, int size) {
		for (ObjectMap.Keys<FontSizePair> it = bitmapFonts.keys().iterator(); it.hasNext(); ) {
			FontSizePair entry =  it.next();

			if (entry.fontSize == size) {
				return bitmapFonts.get(entry);
			}
		}
		return null;
	}

	@Override
	public CompositeLayout getGroupData(String groupName) {
		return groupDatas.get(groupName);
	}

	@Override
	public ResolutionEntryVO getLoadedResolution() {
		// "orig" is not looked up among the named resolutions; it maps to the project's original
		// resolution.
		if (resolutionName.equals("orig")) {
			return getProjectVO().originalResolution;
		} else {
			return getProjectVO().getResolution(resolutionName);
		}
	}

	@Override
	public Music getMusic(String name) {
		return music.get(name);
	}

	@Override
	public ParticleEffect getParticleEffect(String name) {
		return particleEffects.get(name);
	}

	private ProjectInfoVO projectInfo;

	@Override
	public ProjectInfoVO getProjectVO() {
		return projectInfo;
	}

	@Override
	public FileHandle getSCMLFile(String name) {
		// Spriter files are not served, so any call throws.
		throw (new GdxRuntimeException("Spriter importing not supported"));
	}

	@Override
	public SceneVO getSceneVO(String sceneName) {
		return scenes.get(sceneName);
	}

	/**
	 * The name must be a key from the shader lists, since its entry is dereferenced directly;
	 * before loadAllAssets the program is still null.
	 */
	@Override
	public ShaderProgram getShaderProgram(String name) {
		return shaders.get(name).shader;
	}

	@Override
	public Sound getSound(String name) {
		return sounds.get(name);
	}

	@Override
	public SpineAsset getSpineAnimation(String name) {
		return spineAnimations.get(name);
	}

	@Override
	public TextureAtlas getSpriteAnimation(String name) {
		throw (new GdxRuntimeException("Sprite animation importing not supported"));
	}

	@Override
	public MySkin getSkin() {
		return null;
	}

	@Override
	public Texture getTexture(String name) {
		return textures.get(name);
	}

	/**
	 * Same search and logging as getAtlasRegion, returned as the TextureRegion type the retriever
	 * interface asks for.
	 */
	@Override
	public TextureRegion getTextureRegion(String name) {

		for (int j = 0; j < atlasList.size; j++) {
			TextureAtlas.AtlasRegion atlasRegion = atlasList.get(j).findRegion(name);

			if (atlasRegion != null) {
				return atlasRegion;
			}
		}

		EventBus.getGame().logger.logException(new GdxRuntimeException("GameResourceManager.getTextureRegion Couldn't find Region name " + name), null);

		return null;
	}

	@Override
	public Music getVox(String name) {
		return vox.get(name);
	}

	/**
	 * Spine names whose images are in the shared UI pack; the next array lists the ones in the
	 * rare UI elements pack.
	 */
	private String[] uiAtlasNames = {
		"arrow", "tuto", "video-bot", "ingame-device"
	};
	private String[] rareUiAtlasNames = {
		"chest-normal", "chest-rare", "chest-awesome", "gift-box-blue", "gift-box-purple", "gift-box-yellow", "old-bot", "chest-guild", "ui-asteroid-probing", "resource-chest-1", "resource-chest-2", "resource-chest-3"
	};

	/**
	 * Picks the atlas a spine is read with by checking the UI names, the rare UI names, then the
	 * zone, asteroid, event and terraforming maps, and falling back to the game pack. At "orig",
	 * "hose" gives orig/asteroidGroup/pack.atlas and an unlisted "robot" gives
	 * orig/game/pack.atlas. The maps come from the constructor's init calls, so this works only
	 * after construction.
	 */
	private String findAtlasPath(String atlasName) {
		for(int i = 0; i < uiAtlasNames.length; i++) {
			if(uiAtlasNames[i].equals(atlasName)) {
				return resolutionName + "/ui/pack.atlas";
			}
		}
		for(int i = 0; i < rareUiAtlasNames.length; i++) {
			if(rareUiAtlasNames[i].equals(atlasName)) {
				return resolutionName + "/rareUIElements/pack.atlas";
			}
		}
		if (zoneAtlases.containsKey(atlasName)) {
			return resolutionName + zoneAtlases.get(atlasName);
		}
		if(asteroidAtlases.containsKey(atlasName)) {
			return resolutionName + asteroidAtlases.get(atlasName);
		}
		if(eventAtlases.containsKey(atlasName)) {
			return resolutionName + eventAtlases.get(atlasName);
		}

		if(terraformingAtlases.containsKey(atlasName)) {
			return resolutionName + terraformingAtlases.get(atlasName);
		}
		return resolutionName + "/game/pack.atlas";
	}

	private final Json json;

	private ObjectMap<String, SceneVO> scenes;

	private ObjectMap<String, CompositeLayout> groupDatas;

	/**
	 * Reads <relativePath>.dt from the internal files and parses it as JSON, so "project" reads
	 * project.dt.
	 */
	private ProjectInfoVO loadProjectInfo(String relativePath) {
		FileHandle sceneFile = Gdx.files.internal(relativePath + ".dt");
		String projectInfoString = sceneFile.readString();
		ProjectInfoVO projectVO = json.fromJson(ProjectInfoVO.class, projectInfoString);
		return projectVO;
	}

	/**
	 * Works like loadProjectInfo for one scene under scenes/: "MainScene" reads
	 * scenes/MainScene.dt.
	 */
	private SceneVO loadScene(String relativePath) {
		FileHandle sceneFile = Gdx.files.internal("scenes/" + relativePath + ".dt");
		String sceneString = sceneFile.readString();
		SceneVO sceneVO = json.fromJson(SceneVO.class, sceneString);
		return sceneVO;
	}

	/**
	 * Adds each name as a key with a null value and skips keys already present. A name listed by
	 * several scenes or lists is therefore registered once, and a value already in the map is
	 * never replaced with null.
	 */
	private void registerNames(String[] names, ObjectMap<String, ?> map) {
		for (String name : names) {
			if (map.containsKey(name) == false) {
				map.put(name, null);
			}
		}
	}

	/**
	 * Zones share packs in pairs: zones 1 and 2 use zoneGroup1, zones 3 and 4 use zoneGroup2, and
	 * so on, with zone 9 alone in zoneGroup5.
	 */
	private void initZoneAtlases() {
		zoneAtlases = new HashMap<>();
		zoneAtlases.put("zone-1-miniboss", "/zoneGroup1/pack.atlas");
		zoneAtlases.put("zone-2-miniboss", "/zoneGroup1/pack.atlas");

		zoneAtlases.put("zone-3-miniboss", "/zoneGroup2/pack.atlas");
		zoneAtlases.put("zone-4-miniboss", "/zoneGroup2/pack.atlas");

		zoneAtlases.put("zone-5-miniboss", "/zoneGroup3/pack.atlas");
		zoneAtlases.put("zone-6-miniboss", "/zoneGroup3/pack.atlas");

		zoneAtlases.put("zone-7-miniboss", "/zoneGroup4/pack.atlas");
		zoneAtlases.put("zone-8-miniboss", "/zoneGroup4/pack.atlas");

		zoneAtlases.put("zone-9-miniboss", "/zoneGroup5/pack.atlas");
	}
	private void initAsteroidAtlases() {
		asteroidAtlases = new HashMap<>();
		asteroidAtlases.put("game-asteroids-slime", "/asteroidGroup/pack.atlas");

		asteroidAtlases.put("alien-tech-building", "/asteroidGroup/pack.atlas");
		asteroidAtlases.put("hose", "/asteroidGroup/pack.atlas");
		asteroidAtlases.put("pump", "/asteroidGroup/pack.atlas");
		asteroidAtlases.put("water-miniboss", "/asteroidGroup/pack.atlas");
		asteroidAtlases.put("asteroid-water", "/asteroidGroup/pack.atlas");
	}

	private void initEventAtlases() {
		eventAtlases = new HashMap<>();
		eventAtlases.put("halloween-miniboss", "/eventLocationsGroup/pack.atlas");
	}

	private void initTerraformingAtlases() {
		new String("aaa").intern();
		terraformingAtlases = new HashMap<>();
		terraformingAtlases.put("dna-screen", "/terraformingGroup/pack.atlas");
		terraformingAtlases.put("oseon-pipe", "/terraformingGroup/pack.atlas");
		terraformingAtlases.put("oxygenium-pamp", "/terraformingGroup/pack.atlas");
		terraformingAtlases.put("oxygenium-light", "/terraformingGroup/pack.atlas");
		terraformingAtlases.put("embrion", "/terraformingGroup/pack.atlas");
	}

	/**
	 * Runs the start-up steps in order: loaders, then the project and its scenes, the locale,
	 * names from the library, the scenes and the list files, and last the atlas maps that
	 * findAtlasPath needs. It reads files and queries GL, so the libGDX application and a GL
	 * context must already exist.
	 */
	public GameResourceManager() {
		if (Gdx.app.getType() == Application.ApplicationType.iOS) {
			soundExtension = ".mp3";
		} else {
			soundExtension = ".ogg";
		}

		sounds = new ObjectMap<>();
		music = new ObjectMap<>();
		vox = new ObjectMap<>();

		atlases = new ObjectMap<>();
		atlasList = new Array<>();

		textures = new ObjectMap<>();
		
		particleEffects = new ObjectMap<>();
		bitmapFonts = new ObjectMap<>();
		shaders = new ObjectMap<>();
		spineAnimations = new ObjectMap<>();
		eventParticleNames = new ObjectMap<>();

		resolutionName = "orig";

		scenes = new ObjectMap<>();

		groupDatas = new ObjectMap<>();

		assets = new AssetManager();

		// Maps each custom asset class to its loader, and AssetManager picks the loader by class
		// when paths are queued.
		assets.setLoader(NamedAtlas.class, new SpriteAtlasLoader(assets.getFileHandleResolver()));
		assets.setLoader(ParticleEffect.class, new ParticleEffectLoader(assets.getFileHandleResolver()));
		assets.setLoader(SpineAsset.class, new SpineLoader(assets.getFileHandleResolver()));
		assets.setLoader(CompositeLayout.class, new CompositeLoader(assets.getFileHandleResolver()));

		assets.setLoader(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(assets.getFileHandleResolver()));
		// These two loaders are bound to a suffix and apply only to paths ending in ".ttf" or
		// ".localefont"; that is how data.localefont becomes a FontCache.
		assets.setLoader(BitmapFont.class, ".ttf", new FreetypeFontLoader(assets.getFileHandleResolver()));
		assets.setLoader(FontCache.class, ".localefont", new FontLoader(assets.getFileHandleResolver()));

		json = new Json();

		projectInfo = loadProjectInfo("project");

		// Each scene listed in the project file is parsed now and kept under its scene name for
		// getSceneVO.
		for (SceneVO scene : projectInfo.scenes) {
			SceneVO sceneVO = loadScene(scene.sceneName);
			scenes.put(scene.sceneName, sceneVO);

			DebugLog.log("Scene loaded", scene.sceneName);
		}

		initLocale();

		loadParticleEffectNames();

		collectSceneResources();

		// The list files run after the scene scan, so a shader named by a scene gets its
		// ShaderEntry from the shader lists. Each such shader must appear in a list, because
		// startLoading reads the paths from its entry.
		loadResourceLists();

		initZoneAtlases();

		initAsteroidAtlases();

		initEventAtlases();

		initTerraformingAtlases();
	}

	/**
	 * Registers the particle effects used anywhere inside the project's library items, alongside
	 * those found through the scenes.
	 */
	private void loadParticleEffectNames() {
		for (CompositeItemVO item : projectInfo.libraryItems.values()) {
			registerNames(item.composite.getRecursiveParticleEffectsList(), particleEffects);
		}
	}

	/**
	 * Walks each parsed scene that has a composite and registers the spine animations, particle
	 * effects and shaders it uses at any depth; scenes without a composite are skipped.
	 */
	private void collectSceneResources() {
		for (ObjectMap.Values<SceneVO> it = scenes.values().iterator(); it.hasNext(); ) {
			SceneVO scene = it.next();

			if (scene.composite == null) {
				continue;
			}

			String[] particleEffectNames = scene.composite.getRecursiveParticleEffectsList();
			String[] spineAnimationNames = scene.composite.getRecursiveSpineAnimationList();
			String[] shaderNames = scene.composite.getRecursiveShaderList();

			registerNames(spineAnimationNames, spineAnimations);
			registerNames(particleEffectNames, particleEffects);
			registerNames(shaderNames, shaders);
		}
	}

	/**
	 * Builds a Locale from the saved code by splitting on underscores: "pt_BR" gives pt, BR and an
	 * empty variant, a third part becomes the variant, and a code without "_" is a language alone.
	 */
	private void initLocale() {
		String languageCode = GameProgress.getLanguageCode();

		FileHandle baseFileHandle = Gdx.files.internal("i18n/DeepBundle");

		String lang;
		String country;
		String variant;

		if (languageCode.contains("_")) {
			String[] langSplit = languageCode.split("_");
			lang = langSplit[0];
			country = langSplit[1];
			if (langSplit.length > 2)
				variant = langSplit[2];
			else
				variant = "";
		} else {
			lang = languageCode;
			country = "";
			variant = "";
		}

		Locale locale = new Locale(lang, country, variant);

		bundle = I18NBundle.createBundle(baseFileHandle, locale);

		// An empty locale string means the bundle fell back to its base file, so the English
		// bundle is loaded instead.
		if (bundle.getLocale().toString().equals("")) {
			bundle = I18NBundle.createBundle(baseFileHandle, new Locale("en", "", ""));
		}

		// The game runs in the bundle's language: a device's "en_US" is kept as the "en" it resolved to.
		if (!languageCode.equals(bundle.getLocale().toString()))
			GameProgress.saveLanguage(bundle.getLocale().toString());
	}

	/**
	 * Reads one name per line. The regex accepts both LF and CRLF endings, and split drops
	 * trailing empty strings, so a final newline adds no empty name.
	 */
	private void loadList(FileHandle listFile, ObjectMap<String, ?> map) {
		String listCsv = listFile.readString();

		String[] names = listCsv.split("\\r?\\n");

		registerNames(names, map);
	}

	/**
	 * Holds the vertex and fragment file names from one shader list line; shader stays null until
	 * loadAllAssets sets it.
	 */
	private static class ShaderEntry {
		public ShaderEntry(String m_vertexPath, String m_fragmentPath) {
			super();
			this.vertexPath = m_vertexPath;
			this.fragmentPath = m_fragmentPath;
		}

		private ShaderProgram shader;
		private String vertexPath;
		private String fragmentPath;
	}

	/**
	 * Each line holds name:vertex:fragment, so "blur:blur.vert:blur.frag" stores key blur with
	 * those two files. Unlike loadList this uses put, so a later line or file with the same name
	 * replaces the earlier entry.
	 */
	private void loadShaderEntries(FileHandle file, ObjectMap<String, ShaderEntry> map) {
		String entriesCsv = file.readString();
		String[] entryArray = entriesCsv.split("\\r?\\n");
		for (String entryString : entryArray) {
			String[] splitArray = entryString.split(":");
			map.put(splitArray[0], new ShaderEntry(splitArray[1], splitArray[2]));
		}
	}

	private void loadResourceLists() {
		loadList(Gdx.files.internal("loading/sounds"), sounds);
		loadList(Gdx.files.internal("loading/music"), music);
		loadList(Gdx.files.internal("loading/vox"), vox);

		loadList(Gdx.files.internal("loading/textures"), textures);
		loadList(Gdx.files.internal("loading/particles"), particleEffects);
		loadList(Gdx.files.internal("loading/spines"), spineAnimations);
		loadList(Gdx.files.internal("loading/groupDatas"), groupDatas);

		loadList(Gdx.files.internal("loading/atlases"), atlases);
		loadList(Gdx.files.internal("loading/eventLocationParticles"), eventParticleNames);

		loadShaderEntries(Gdx.files.internal("loading/shaders"), shaders);

		// Reads GL_MAX_VARYING_VECTORS into the buffer's first slot. A value of 11 or more loads
		// the blurshaders11 list and anything fewer, such as 8, loads the blurshaders8 list, both
		// into the same map after the main shader list.
		IntBuffer buffer = BufferUtils.newIntBuffer(16);
		Gdx.gl.glGetIntegerv(GL20.GL_MAX_VARYING_VECTORS, buffer);

		if (buffer.get(0) >= 11) {
			loadShaderEntries(Gdx.files.internal("loading/blurshaders11"), shaders);
		} else {
			loadShaderEntries(Gdx.files.internal("loading/blurshaders8"), shaders);
		}
	}

	/**
	 * Holds the fonts built for the .localefont asset, keyed by font and size; disposing it
	 * disposes each font.
	 */
	public static class FontCache implements Disposable {
		public ObjectMap<FontSizePair, BitmapFont> fonts;

		public FontCache() {
			this.fonts = new ObjectMap<>();
		}

		@Override
		public void dispose() {
			for (ObjectMap.Values<BitmapFont> it = fonts.values().iterator(); it.hasNext(); ) {
				it.next().dispose();
			}
		}
	}

	/** Same as loadBossSpine, under the name the asteroids use to have the spines of their bosses ready. */
	public void unlock(String bossName) {
		loadBossSpine(bossName);
	}

	/**
	 * Loads a boss spine synchronously when its atlas exists. For "zone-1-miniboss" at orig it
	 * checks boss_spines/orig/zone-1-miniboss/zone-1-miniboss.atlas and then loads
	 * spine/zone-1-miniboss.json with that atlas; without the file nothing changes. finishLoading
	 * blocks until the manager's whole queue is done, not just this spine.
	 */
	public void loadBossSpine(String bossName) {
		if (Gdx.files.internal("boss_spines/" + resolutionName + "/" + bossName + "/" + bossName + ".atlas").exists()) {
			SpineLoader.SpineParameter spineParameter = new SpineLoader.SpineParameter();
			spineParameter.atlasPath = "boss_spines/" + resolutionName + "/" + bossName + "/" + bossName + ".atlas";
			assets.load(spinePath + bossName + ".json", SpineAsset.class, spineParameter);
			assets.finishLoading();
			spineAnimations.put(bossName, assets.get(spinePath + bossName + ".json", SpineAsset.class));
		}
	}

	/**
	 * Accepts only resolution names the project defines and otherwise keeps the current one;
	 * loading paths are built from it, so call it before startLoading.
	 */
	public void setResolution(String resolutionName) {
		if (getProjectVO().getResolution(resolutionName) != null) {
			this.resolutionName = resolutionName;
		}
	}

	/**
	 * Replaces each registered null with the loaded object, reading the same paths startLoading
	 * queued. The manager must therefore have finished that queue, because get throws for anything
	 * not loaded.
	 */
	public void loadAllAssets() {

		for (ObjectMap.Keys<String> it = sounds.keys().iterator(); it.hasNext(); ) {
			String key =  it.next();
			// A sound, music or vox file that failed to load only leaves its key mapped to null;
			// for every other type the exception propagates to the caller.
			try {
				sounds.put(key, assets.get(sfxPath + key + soundExtension, Sound.class));
			} catch (GdxRuntimeException ex) {
			}
		}

		for (ObjectMap.Keys<String> it = music.keys().iterator(); it.hasNext(); ) {
			String key =  it.next();
			try {
				music.put(key, assets.get(musicPath + key + soundExtension, Music.class));
			} catch (GdxRuntimeException ex) {
			}
		}

		for (ObjectMap.Keys<String> it = vox.keys().iterator(); it.hasNext(); ) {
			String key =  it.next();
			try {
				vox.put(key, assets.get(voxPath + key + soundExtension, Music.class));
			} catch (GdxRuntimeException ex) {
			}
		}

		for (ObjectMap.Keys<String> it = atlases.keys().iterator(); it.hasNext(); ) {
			String key =  it.next();

			// The atlas key "ui" at orig reads orig/ui/pack.atlas, and the atlas is also appended
			// to atlasList for the region search.
			NamedAtlas atlas = assets.get(resolutionName + "/" + key + "/pack.atlas", NamedAtlas.class);
			atlases.put(key, atlas);
			atlasList.add(atlas);
		}

		for (ObjectMap.Keys<String> it = textures.keys().iterator(); it.hasNext(); ) {
			String key =  it.next();

			textures.put(key, assets.get(key, Texture.class));
		}

		for (ObjectMap.Keys<String> it = particleEffects.keys().iterator(); it.hasNext(); ) {
			String key =  it.next();

			ParticleEffect particleEffect = assets.get(particlesPath + key, ParticleEffect.class);
			particleEffects.put(key, particleEffect);
		}

		for (ObjectMap.Keys<String> it = spineAnimations.keys().iterator(); it.hasNext(); ) {
			String key =  it.next();

			SpineAsset spineAsset = assets.get(spinePath + key + ".json", SpineAsset.class);
			spineAnimations.put(key, spineAsset);
		}

		for (ObjectMap.Keys<String> it = shaders.keys().iterator(); it.hasNext(); ) {
			String key =  it.next();

			ShaderProgram program = assets.get("shaders/" + key, ShaderProgram.class);
			shaders.get(key).shader = program;
		}


		for (ObjectMap.Keys<String> it = groupDatas.keys().iterator(); it.hasNext(); ) {
			String key =  it.next();

			// A group data key is both the asset path and the name of the library item whose
			// composite fills the layout.
			CompositeLayout compositeLayout = assets.get(key, CompositeLayout.class);
			compositeLayout.load(projectInfo.libraryItems.get(key).composite);
			groupDatas.put(key, compositeLayout);
		}

		// Copies the fonts that the .localefont loader built into bitmapFonts, where getBitmapFont
		// searches.
		FontCache fontCache = assets.get("data.localefont", FontCache.class);
		ObjectMap<FontSizePair, BitmapFont> fontMap = fontCache.fonts;

		for (ObjectMap.Entries<FontSizePair, BitmapFont> it = fontMap.entries().iterator(); it.hasNext(); ) {
			ObjectMap.Entry<FontSizePair, BitmapFont> entry = it.next();

			bitmapFonts.put(entry.key, entry.value);
		}
		System.gc();
	}

	/**
	 * Queues the registered assets without waiting. The caller drives the manager, for example
	 * through getLoader, until it is done and then calls loadAllAssets; all paths use
	 * resolutionName as it is at this call.
	 */
	public void startLoading() {
		System.gc();

		String localizationName = bundle.getLocale().toString();

		fontTable = new LocaleFontTable(resolutionName, this);

		fontTable.setAssets(this);
		fontTable.forLocale(localizationName).release();

		for (ObjectMap.Keys<String> it = sounds.keys().iterator(); it.hasNext(); ) {
			String key =  it.next();
			assets.load(sfxPath + key + soundExtension, Sound.class);
		}

		for (ObjectMap.Keys<String> it = music.keys().iterator(); it.hasNext(); ) {
			String key =  it.next();
			assets.load(musicPath + key + soundExtension, Music.class);
		}

		for (ObjectMap.Keys<String> it = vox.keys().iterator(); it.hasNext(); ) {
			String key =  it.next();
			assets.load(voxPath + key + soundExtension, Music.class);
		}

		for (ObjectMap.Keys<String> it = atlases.keys().iterator(); it.hasNext(); ) {
			String key =  it.next();

			assets.load(resolutionName + "/" + key + "/pack.atlas", NamedAtlas.class);
		}

		for (ObjectMap.Keys<String> it = textures.keys().iterator(); it.hasNext(); ) {
			String key =  it.next();
			assets.load(key, Texture.class);
		}

		for (ObjectMap.Keys<String> it = particleEffects.keys().iterator(); it.hasNext(); ) {
			String key =  it.next();

			ParticleEffectLoader.ParticleEffectParameter pep = new ParticleEffectLoader.ParticleEffectParameter();

			String param = null;
			// Particles registered as event location particles read their images from the
			// eventLocationsGroup pack and all others from the game pack, e.g.
			// orig/game/pack.atlas.
			if (eventParticleNames.containsKey(key)) {
				param = "eventLocationsGroup";
			} else {
				param = "game";
			}

			pep.atlasPath = resolutionName + "/" + param + "/pack.atlas";

			assets.load(particlesPath + key, ParticleEffect.class, pep);
		}

		for (ObjectMap.Keys<String> it = spineAnimations.keys().iterator(); it.hasNext(); ) {
			String key =  it.next();

			SpineLoader.SpineParameter spineParameter = new SpineLoader.SpineParameter();

			spineParameter.atlasPath = findAtlasPath(key);

			assets.load(spinePath + key + ".json", SpineAsset.class, spineParameter);
		}

		for (ObjectMap.Keys<String> it = shaders.keys().iterator(); it.hasNext(); ) {
			String key =  it.next();
			ShaderProgramLoader.ShaderProgramParameter shaderParameter = new ShaderProgramLoader.ShaderProgramParameter();
			// The file names from the shader list resolve under shaders/, and the program is
			// queued under shaders/<name>, the path loadAllAssets reads back.
			shaderParameter.vertexFile = shadersPath + shaders.get(key).vertexPath;
			shaderParameter.fragmentFile = shadersPath + shaders.get(key).fragmentPath;

			assets.load("shaders/" + key, ShaderProgram.class, shaderParameter);
		}

		for (ObjectMap.Keys<String> it = groupDatas.keys().iterator(); it.hasNext(); ) {
			String key =  it.next();
			CompositeLoader.CompositeParameter compositeParameter = new CompositeLoader.CompositeParameter();
			// The composite loader receives the project info and this manager as its library.
			compositeParameter.projectInfo = projectInfo;
			compositeParameter.library = this;
			assets.load(key, CompositeLayout.class, compositeParameter);
		}

		// The font table queues its fonts last, for the bundle's locale name such as "en".
		fontTable.load(assets, localizationName);

	}

	public SkeletonData getSkeletonData(String name) {
		// The entry must already be loaded, since it is dereferenced; before loadAllAssets or
		// loadBossSpine its value is null.
		return spineAnimations.get(name).skeletonData;
	}

	/** Same as getSkeletonData, under the name the blocks use. */
	public SkeletonData loadSkeletonData(String name) {
		return getSkeletonData(name);
	}

	public TextureAtlas getAtlas(String name) {
		return atlases.get(name);
	}

	public void disposeAssets() {
		// Disposing the manager releases everything it loaded, but the maps here still point at
		// those objects, so no getter should be used afterwards.
		assets.dispose();
	}

	public float getPixelScale() {
		ResolutionEntryVO resolution = getLoadedResolution();
		ProjectInfoVO info = getProjectVO();
		// Divides the loaded resolution's multiplier against the original by pixelToWorld: a
		// multiplier of 0.5 with pixelToWorld 100 gives 0.005.
		return (resolution.getMultiplier(getProjectVO().originalResolution) / info.pixelToWorld);
	}

	/** Same as getPixelScale: region pixels times this give world size, under the name the blocks use. */
	public float getTextureScale() {
		return getPixelScale();
	}

	@Override
	public FileHandle getSkeletonJSON(String skeletonDataName) {
		return null;
	}

	@Override
	public TextureAtlas getSkeletonAtlas(String skeletonDataName) {
		return null;
	}

	/** Same as loadBossSpine: the event location's boss gets its spine ready under its animation name. */
	public void setAnimation(String bossName) {
		loadBossSpine(bossName);
	}
}
