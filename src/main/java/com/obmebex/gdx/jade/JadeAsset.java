/*
 * Loads a game's assets from its description list and looks them up by description name or by raw
 * path. registerToQueue merges the game's descriptions with the extra ones and records each name's
 * description and resolved path. It then queues textures, atlases, Spine data, bitmap fonts and
 * text for the inherited loader. initialize then creates sounds, music and FreeType fonts and
 * calls prepare. Lookups go through toPath, so a known name maps to its recorded path and anything
 * else is used as a path. Most lookups load synchronously with loadNow, and atlas regions are
 * addressed as atlas file, suffix, then region name.
 */
package com.obmebex.gdx.jade;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.obmebex.gdx.animation.SpineAnimation;
import com.obmebex.gdx.assets.AssetFileResolver;
import com.obmebex.gdx.audio.ManagedMusic;
import com.obmebex.gdx.audio.ManagedSound;
import com.obmebex.gdx.game.GameAssets;
import com.obmebex.gdx.localization.LocaleConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 游戏资源：加载资源描述列出的图集、图片、按钮、Spine 动画、音效、音乐、字体和文本，并按名字或路径查找。
 * <p>
 * 路径都相对于资源根目录（{@link AssetFileResolver}），如 matown/game/house1/room1/static.txt。
 * 图集区域已上下翻转，适合 y 轴向下的世界。
 */
public abstract class JadeAsset extends GameAssets {

    /**
     * A path containing either suffix points into an atlas: the part up to .txt or .atlas is the
     * atlas file, and the part after that slash is the region name.
     */
    static final String ATLAS_SUFFIX = ".txt/";
    static final String ATLAS_SUFFIX2 = ".atlas/";

    /**
     * Supplies the module name, asset type and arguments that every path resolution here depends
     * on.
     */
    protected JadeGame<?, ?> game;

    protected Files.FileType defaultFileType;

    /**
     * 模块文件夹，如 matown
     */
    protected String basePath;

    /**
     * 游戏文件夹，如 matown/game/house1/room1
     */
    protected String path;

    /**
     * 共用资源文件夹
     */
    public String localeDir;
    public String staticDir;
    public String altStaticDir;
    public String sharedDir;
    public String commonDir;

    private final LocaleConfig localization = new LocaleConfig();

    /**
     * 已加载的资源描述（按名字）和它们的资源路径
     */
    private final Map<String, JadeAssetInfo> infos = new LinkedHashMap<String, JadeAssetInfo>();
    /**
     * paths maps a description name to the path resolvePath gave it. Both maps are rebuilt by
     * registerToQueue, and infos keeps insertion order, so initialize walks descriptions in list
     * order.
     */
    private final Map<String, String> paths = new HashMap<String, String>();

    /**
     * Holds only the FreeType fonts built in getBitmapFont; this object disposes them in dispose,
     * while loader-made bitmap fonts are not kept here.
     */
    private final Map<String, BitmapFont> fonts = new HashMap<String, BitmapFont>();

    public JadeAsset(JadeGame<?, ?> game) {
        this(game, Files.FileType.Local);
    }

    public JadeAsset(JadeGame<?, ?> game, Files.FileType defaultFileType) {
        super();
        this.game = game;
        this.defaultFileType = defaultFileType;

        String modulePrefix = AssetPaths.getModulePrefix(game.getModuleName());
        // A trailing slash is dropped, e.g. matown/ becomes matown, so the folder names below join
        // with exactly one slash.
        basePath = modulePrefix.endsWith("/") ? modulePrefix.substring(0, modulePrefix.length() - 1) : modulePrefix;
        String gamePrefix = AssetPaths.getGamePrefix(game.getModuleName(), game.getAssetType());
        // The last character of the game prefix is always dropped, so matown/game/house1/room1/
        // gives the game folder; an empty prefix would throw.
        path = gamePrefix.substring(0, gamePrefix.length() - 1);

        commonDir = basePath + "/common";
        staticDir = basePath + "/static";
        altStaticDir = basePath + "/static_alt";
        localeDir = basePath + "/locale";
        // Unlike the other folders, sharedDir is not placed under the module folder.
        sharedDir = "shared";
    }

    // ============================================================================
    // 资源描述
    // ============================================================================

    /**
     * 游戏的资源描述：游戏文件夹的 asset.json，没有时为游戏包里 AssetInfo 类的描述
     */
    public JadeAssetInfo[] getAssetInfo() {
        // Delegates to the provider from JadeGameFactory, which decides where the descriptions
        // come from.
        return JadeGameFactory.getProvider().getAssetInfos(game);
    }

    /**
     * 要加载的资源描述
     */
    public JadeAssetInfo[] getAssetInfos() {
        // Overridable hook: a subclass can replace the list to load while getAssetInfo still
        // returns the game's own list.
        return getAssetInfo();
    }

    /**
     * 额外加载的资源描述
     */
    public JadeAssetInfo[] getExtraAssetInfos() {
        return new JadeAssetInfo[0];
    }

    /**
     * 合并：保留 assetInfos 的全部描述，加上 extraAssetInfos 中名字未出现过的描述
     */
    public JadeAssetInfo[] mergeAssetInfo(JadeAssetInfo[] assetInfos, JadeAssetInfo[] extraAssetInfos) {
        // All main descriptions come first, and duplicates among them are kept as they are. Each
        // extra is then added only if its Name is not yet in the growing result, so an extra also
        // hides a later extra of the same name. E.g. main [a, b] with extra [b, c, c] gives [a, b,
        // c].
        List<JadeAssetInfo> result = new ArrayList<JadeAssetInfo>();
        if (assetInfos != null) {
            for (JadeAssetInfo info : assetInfos) {
                result.add(info);
            }
        }
        if (extraAssetInfos != null) {
            for (JadeAssetInfo info : extraAssetInfos) {
                if (JadeAssetInfoLoader.indexOf(result, info.Name) < 0) {
                    result.add(info);
                }
            }
        }
        return result.toArray(new JadeAssetInfo[0]);
    }

    /**
     * 已加载的资源描述
     */
    public List<JadeAssetInfo> getLoadedInfos() {
        // Returns a copy in registration order; changing the list does not change the stored
        // descriptions.
        return new ArrayList<JadeAssetInfo>(infos.values());
    }

    public JadeAssetInfo getInfo(String name) {
        return infos.get(name);
    }

    /**
     * 资源描述对应的资源路径
     */
    public String resolvePath(JadeAssetInfo info) {
        String assetPath = JadeAssetResolver.resolveAsset(info, game.getArguments(), game.getModuleName(), game.getAssetType());
        // A SPINE path without .skel or .json gets .skel, e.g. hero becomes hero.skel; other types
        // keep the resolver's path unchanged.
        if (info.Type.equals("SPINE") && !assetPath.endsWith(".skel") && !assetPath.endsWith(".json")) {
            assetPath = assetPath + ".skel";
        }
        return assetPath;
    }

    // ============================================================================
    // 加载
    // ============================================================================

    @Override
    public void registerToQueue() {
        startLoading();
        // The maps are cleared after startLoading, so descriptions from an earlier registration do
        // not linger in lookups.
        infos.clear();
        paths.clear();
        for (JadeAssetInfo info : mergeAssetInfo(getAssetInfos(), getExtraAssetInfos())) {
            // A later description with the same Name overwrites the earlier one in both maps,
            // although both are still queued.
            infos.put(info.Name, info);
            String assetPath = resolvePath(info);
            paths.put(info.Name, assetPath);

            String type = info.Type;
            if (type.equals("IMAGE") || type.equals("BUTTON") || type.equals("LIST") || type.equals("ANIMATION")) {
                // For a region path the whole atlas file is queued with flipping on, so regions
                // match the y-down world; a plain image queues the texture itself.
                if (isAtlasRegionPath(assetPath)) {
                    queue(getAtlasPath(assetPath), TextureAtlas.class, new TextureAtlasLoader.TextureAtlasParameter(true));
                } else {
                    queue(assetPath, Texture.class, null);
                }
            } else if (type.equals("SPINE")) {
                queue(assetPath, SpineAnimation.class, null);
            } else if (type.equals("BITMAP")) {
                queue(assetPath, BitmapFont.class, createBitmapFontParameter());
            } else if (type.equals("TEXT")) {
                // SOUND, MUSIC, FONT, PROPERTY and unknown types are not queued; the first three
                // are built in initialize, and PROPERTY is only read from its description.
                queue(assetPath, String.class, null);
            }
        }
    }

    /**
     * 资源加载完成后创建音效、音乐和字体
     */
    @Override
    public void initialize() {
        // Runs after the queued loading; walking infos fills the sound, music and font caches, so
        // later lookups return these same objects.
        for (JadeAssetInfo info : infos.values()) {
            if (info.Type.equals("SOUND")) {
                getSound(info.Name);
            } else if (info.Type.equals("MUSIC")) {
                getMusic(info.Name);
            } else if (info.Type.equals("FONT")) {
                getBitmapFont(info.Name);
            }
        }
        prepare();
    }

    /**
     * 资源准备好后调用
     */
    public void prepare() {
    }

    /**
     * 资源释放前调用
     */
    public void release() {
    }

    @Override
    public void dispose() {
        // release runs first, so subclass cleanup still sees every resource. Then the FreeType
        // fonts this class built are disposed and cleared before the base class disposes the rest.
        release();
        for (BitmapFont font : fonts.values()) {
            font.dispose();
        }
        fonts.clear();
        super.dispose();
    }

    private BitmapFontLoader.BitmapFontParameter createBitmapFontParameter() {
        BitmapFontLoader.BitmapFontParameter parameter = new BitmapFontLoader.BitmapFontParameter();
        // Flipped glyphs, so text drawn in the y-down world is upright.
        parameter.flip = true;
        return parameter;
    }

    // ============================================================================
    // 查找
    // ============================================================================

    static boolean isAtlasRegionPath(String assetPath) {
        // Matches the suffix anywhere in the path, so a folder named x.txt/ also counts as an
        // atlas.
        return assetPath.contains(ATLAS_SUFFIX) || assetPath.contains(ATLAS_SUFFIX2);
    }

    static String getAtlasPath(String regionPath) {
        // A .txt/ suffix is preferred over .atlas/, and the last occurrence is used. Callers check
        // isAtlasRegionPath first, so one suffix is present.
        int index = regionPath.lastIndexOf(ATLAS_SUFFIX);
        int length = ATLAS_SUFFIX.length();
        if (index < 0) {
            index = regionPath.lastIndexOf(ATLAS_SUFFIX2);
            length = ATLAS_SUFFIX2.length();
        }
        // The cut keeps the suffix without its slash: a/static.txt/btn gives a/static.txt.
        return regionPath.substring(0, index + length - 1);
    }

    static String getRegionName(String regionPath) {
        // Skips the atlas path and its slash, so a/static.txt/btn gives btn; any later slashes
        // stay in the region name.
        return regionPath.substring(getAtlasPath(regionPath).length() + 1);
    }

    /**
     * 名字对应的资源路径；不是资源名字时当作路径
     */
    protected String toPath(String nameOrPath) {
        // A raw path, or a name with no recorded path, is returned unchanged; names are only known
        // once registerToQueue has run.
        String assetPath = paths.get(nameOrPath);
        return assetPath != null ? assetPath : nameOrPath;
    }

    /**
     * 图集（同步加载）
     */
    public TextureAtlas getAtlas(String atlasPath) {
        // Uses the same flipping parameter as the queued atlas, so both loads describe the atlas
        // the same way.
        return loadNow(atlasPath, TextureAtlas.class, new TextureAtlasLoader.TextureAtlasParameter(true));
    }

    /**
     * 图片：资源名字、图集区域路径（x/static.txt/name）或图片路径（x/y.png）
     */
    public TextureRegion getTextureRegion(String nameOrPath) {
        String assetPath = toPath(nameOrPath);
        if (isAtlasRegionPath(assetPath)) {
            return getRegion(getAtlasPath(assetPath), getRegionName(assetPath));
        }

        // A plain texture is wrapped whole and flipped vertically for the y-down world. Each call
        // returns a new region object, while atlas regions come from the atlas itself.
        TextureRegion region = new TextureRegion(loadNow(assetPath, Texture.class, null));
        region.flip(false, true);
        return region;
    }

    public TextureRegion findRegion(String nameOrPath) {
        return getTextureRegion(nameOrPath);
    }

    public TextureRegion loadRegion(String nameOrPath) {
        return getTextureRegion(nameOrPath);
    }

    public TextureRegion loadTextureRegion(String nameOrPath) {
        return getTextureRegion(nameOrPath);
    }

    public TextureRegion getTexture(Object nameOrPath) {
        return getTextureRegion(String.valueOf(nameOrPath));
    }

    /**
     * 图集中的区域
     */
    public TextureRegion getRegion(Object atlasPath, String regionName) {
        // Returns null when the atlas has no region of that name; String.valueOf turns a null path
        // into "null".
        return getAtlas(String.valueOf(atlasPath)).findRegion(regionName);
    }

    /**
     * 同名的多帧区域（按序号），没有序号时为单帧
     */
    public TextureRegion[] getRegions(String nameOrPath) {
        String assetPath = toPath(nameOrPath);
        // A non-atlas path gives a one-frame array built from the whole image.
        if (!isAtlasRegionPath(assetPath)) {
            return new TextureRegion[]{getTextureRegion(nameOrPath)};
        }
        return getKeyFrames(getAtlas(getAtlasPath(assetPath)), getRegionName(assetPath));
    }

    private TextureRegion[] getKeyFrames(TextureAtlas atlas, String regionName) {
        Array<TextureAtlas.AtlasRegion> regions = atlas.findRegions(regionName);
        // When no numbered frames match, the single named region is tried. The result is an empty
        // array if nothing matches; otherwise frames keep the order findRegions gives.
        if (regions.size == 0) {
            TextureRegion region = atlas.findRegion(regionName);
            return region == null ? new TextureRegion[0] : new TextureRegion[]{region};
        }
        TextureRegion[] result = new TextureRegion[regions.size];
        for (int i = 0; i < regions.size; i++) {
            result[i] = regions.get(i);
        }
        return result;
    }

    /**
     * 图集中同名区域组成的帧动画
     */
    public Animation<TextureRegion> getAnimation(String atlasPath, String regionName) {
        // Each frame lasts 0.1 s, so 8 frames play in 0.8 s.
        return new Animation<TextureRegion>(0.1f, getKeyFrames(getAtlas(atlasPath), regionName));
    }

    /**
     * Spine 动画：资源名字或 .skel 路径
     */
    public SpineAnimation getSpineAnimation(String nameOrPath) {
        // Only described names get the .skel suffix from resolvePath, so a raw path must carry its
        // own extension.
        return loadNow(toPath(nameOrPath), SpineAnimation.class, null);
    }

    public SpineAnimation getAnimationData(String nameOrPath) {
        return getSpineAnimation(nameOrPath);
    }

    public SpineAnimation getSkeleton(Object nameOrPath) {
        return getSpineAnimation(String.valueOf(nameOrPath));
    }

    public SpineAnimation loadSkeleton(Object nameOrPath) {
        return getSpineAnimation(String.valueOf(nameOrPath));
    }

    /**
     * 音效：SOUND 资源名字，或模块音效文件夹中的文件名（如 click_1 → matown/effect/click_1.mp3）
     */
    public ManagedSound getSound(String name) {
        // Cached by the exact string asked for, so a name and its path make two entries; the
        // sounds map comes from the base class.
        ManagedSound sound = sounds.get(name);
        if (sound == null) {
            sound = new ManagedSound(AssetFileResolver.resolve(getAudioPath(name)));
            sounds.put(name, sound);
        }
        return sound;
    }

    /**
     * 音乐：MUSIC 资源名字，或模块音效文件夹中的文件名
     */
    public ManagedMusic getMusic(String name) {
        // Cached the same way as sounds, in the base class's musics map.
        ManagedMusic music = musics.get(name);
        if (music == null) {
            music = new ManagedMusic(AssetFileResolver.resolve(getAudioPath(name)));
            musics.put(name, music);
        }
        return music;
    }

    protected String getAudioPath(String name) {
        JadeAssetInfo info = infos.get(name);
        // A described SOUND or MUSIC name uses its recorded path; any other name is looked up as a
        // file in the module's effect folder.
        if (info != null && (info.Type.equals("SOUND") || info.Type.equals("MUSIC"))) {
            return paths.get(name);
        }
        String effectDir = JadeAssetResolver.resolveJadePath(AssetPaths.effectDir, game.getModuleName(), game.getAssetType());
        return JadeAssetResolver.resolveAudioPath(name, effectDir);
    }

    /**
     * 字体：FONT 资源名字，或 .fnt 位图字体路径
     */
    public BitmapFont getBitmapFont(String nameOrPath) {
        // Only FreeType fonts are cached here; loader-made bitmap fonts are fetched through
        // loadNow on each call.
        BitmapFont font = fonts.get(nameOrPath);
        if (font != null) {
            return font;
        }

        JadeAssetInfo info = infos.get(nameOrPath);
        String assetPath = toPath(nameOrPath);
        if (info != null && info.Type.equals("FONT")) {
            FreeTypeFontGenerator generator = new FreeTypeFontGenerator(AssetFileResolver.resolve(assetPath));
            FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
            // An empty X keeps the generator's default size; a non-numeric X throws
            // NumberFormatException.
            parameter.size = info.X.isEmpty() ? parameter.size : Integer.parseInt(info.X);
            parameter.flip = true;
            font = generator.generateFont(parameter);
            // The generator is only needed to render the glyphs, so it is disposed as soon as the
            // font exists.
            generator.dispose();
            fonts.put(nameOrPath, font);
            return font;
        }

        return loadNow(assetPath, BitmapFont.class, createBitmapFontParameter());
    }

    /**
     * 文本：TEXT 资源名字或文件路径
     */
    @Override
    public String readText(String nameOrPath) {
        // A name is mapped to its recorded path before the base class reads the text.
        return super.readText(toPath(nameOrPath));
    }

    /**
     * 文件是否存在
     */
    public boolean exists(Object nameOrPath) {
        // Resolves the path the same way assets are loaded, so the answer matches what a load
        // would find.
        FileHandle file = AssetFileResolver.resolve(toPath(String.valueOf(nameOrPath)));
        return file.exists();
    }

    /**
     * PROPERTY 类型资源描述的值（Path），没有时为 null
     */
    public String getProperty(String name) {
        JadeAssetInfo info = infos.get(name);
        // For PROPERTY descriptions the Path field holds the value itself, not a file location.
        return info != null && info.Type.equals("PROPERTY") ? info.Path : null;
    }

    /**
     * 游戏文件夹 room.json 中第一个该类型对象的名字，如 findEntityName("exit") → door_right；没有时为 null
     */
    public String findEntityName(String type) {
        // room.json is read and parsed on every call, and malformed JSON throws.
        FileHandle file = AssetFileResolver.resolve(path + "/room.json");
        if (!file.exists()) {
            return null;
        }
        JsonValue root = new JsonReader().parse(file.readString("UTF-8"));
        // Children are checked in file order and the first one whose Type matches wins; a match
        // without a Name gives null.
        for (JsonValue value = root.child; value != null; value = value.next) {
            if (type.equals(value.getString("Type", null))) {
                return value.getString("Name", null);
            }
        }
        return null;
    }

    // ============================================================================
    // 路径
    // ============================================================================

    public JadeGame getGame() {
        return game;
    }

    /**
     * @return 模块文件夹，如 matown
     */
    public String getBasePath() {
        return basePath;
    }

    /**
     * @return 游戏文件夹，如 matown/game/house1/room1
     */
    public String getPath() {
        return path;
    }

    public String getAssetPath() {
        // Same value as getPath.
        return path;
    }

    /**
     * @return 机器图标等推广资源文件夹
     */
    public String getMachineDir() {
        // Sits under the shared folder, not under the module folder.
        return sharedDir + "/machine";
    }

    public LocaleConfig getLocalization() {
        return localization;
    }
}
