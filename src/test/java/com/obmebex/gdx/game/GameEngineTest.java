package com.obmebex.gdx.game;

import static com.obmebex.gdx.game.HeadlessSupport.mockGl;
import static com.obmebex.gdx.game.HeadlessSupport.onApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.assets.AssetFileResolver;
import com.obmebex.gdx.config.GdxConfig;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntitySet;
import com.obmebex.gdx.entity.PlaceholderEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.jade.JadeAssetInfoLoader;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.jade.JadeGameFactory;
import com.obmebex.gdx.jade.JadeWorld;
import com.obmebex.gdx.touch.InputHandler;
import com.obmebex.gdx.v.c.tween.PositionEffect;
import com.obmebex.lib.gdx.core.dialog.DialogAsset;
import com.obmebex.lib.gdx.core.dialog.DialogGame;
import com.obmebex.lib.gdx.core.dialog.DialogWorld;
import com.obmebex.lms.matown.game.house2.room3.GameHouse2Room3Asset;
import com.obmebex.lms.matown.game.house2.room3.GameHouse2Room3Game;
import com.obmebex.lms.matown.game.house2.room3.GameHouse2Room3World;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * GameEngine on the headless backend (GL20 mocked): games are launched, loaded, switched and
 * gone back from; a dialog is shown above the game and closed; a room's type gives its asset folder.
 */
public class GameEngineTest {

    private static GameEngine engine;
    private static String assetRoot;
    private static FileHandleResolver resolver;

    @BeforeClass
    public static void startEngine() throws Exception {
        // module "test", types game.a / game.b: test/game/a/asset.json names a text file and a position
        File root = Files.createTempDirectory("engine-game").toFile();
        File folder = new File(root, "test/game/a");
        folder.mkdirs();
        Files.write(new File(folder, "asset.json").toPath(), ("[{\"Name\":\"note\",\"Type\":\"TEXT\",\"Path\":\"note.txt\"},"
                + "{\"Name\":\"spot\",\"Type\":\"POSITION\",\"Path\":\"\",\"X\":\"600c\",\"Y\":\"100\"}]").getBytes("UTF-8"));
        Files.write(new File(folder, "note.txt").toPath(), "room a".getBytes("UTF-8"));
        assetRoot = System.setProperty(AssetFileResolver.ROOT_PROPERTY, root.getAbsolutePath());
        resolver = AssetFileResolver.getResolver();
        AssetFileResolver.setResolver(null);

        GL20 gl = mockGl();
        Gdx.gl = gl;
        Gdx.gl20 = gl;

        engine = GameEngine.getInstance();
        if (Gdx.app == null || Gdx.app.getApplicationListener() != engine) {
            new HeadlessApplication(engine, new HeadlessApplicationConfiguration());
        }
        Gdx.gl = gl;
        Gdx.gl20 = gl;
        onApp(() -> { });
    }

    @AfterClass
    public static void restoreAssetRoot() {
        AssetFileResolver.setResolver(resolver);
        if (assetRoot == null) {
            System.clearProperty(AssetFileResolver.ROOT_PROPERTY);
        } else {
            System.setProperty(AssetFileResolver.ROOT_PROPERTY, assetRoot);
        }
    }

    @Test
    public void launchesLoadsSwitchesAndGoesBack() throws Exception {
        Module home = new Module("game.a");
        Module next = new Module("game.b");
        onApp(() -> engine.launch(home));
        assertSame(home, engine.getCurrentGame());
        assertEquals(Arrays.asList("enter", "start", "ready"), home.getWorld().log);
        // asset.json of the game folder was read: the text loaded, the position became an entity
        assertEquals("room a", home.getAsset().readText("note"));
        assertEquals(600f, home.getWorld().findEntity("spot").getX(), 0f);
        assertEquals(100f, home.getWorld().findEntity("spot").getY(), 0f);

        List<String> loading = new ArrayList<String>();
        onApp(() -> engine.loadGame(next, new LoadListener() {
            @Override
            public void onLoaded() {
                loading.add("loaded");
            }

            @Override
            public void onComplete() {
                loading.add("complete");
            }
        }));
        for (int i = 0; i < 100 && loading.size() < 2; i++) {
            onApp(() -> { });
        }
        assertEquals(Arrays.asList("loaded", "complete"), loading);

        onApp(() -> engine.startGame(next));
        assertSame(next, engine.getCurrentGame());
        assertEquals("leave", home.getWorld().log.get(home.getWorld().log.size() - 1));

        onApp(() -> engine.goBack());
        onApp(() -> { });
        assertSame(home, engine.getCurrentGame());
        assertTrue(home.isCreated());
        assertFalse("a game left and not in the back stack is disposed", next.isCreated());
    }

    @Test
    public void dialogIsShownAboveTheGameAndClosed() throws Exception {
        Module game = new Module("game.a");
        onApp(() -> engine.launch(game));
        Notice notice = new Notice();
        List<String> closed = new ArrayList<String>();
        notice.setDialogCallback(() -> closed.add("closed"));

        onApp(() -> engine.showDialog(notice));
        assertTrue(engine.isDialogShown(notice));
        assertSame(game, engine.getCurrentGame());
        onApp(() -> InputHandler.getInstance().touchDown(5, 5, 0, 0));
        assertEquals("the dialog takes the touch", 1, notice.getWorld().touches);
        assertEquals(0, game.getWorld().touches);

        onApp(() -> notice.close());
        onApp(() -> { });
        assertFalse(engine.isDialogShown(notice));
        assertEquals(Arrays.asList("closed"), closed);
        assertFalse(notice.isCreated());
        onApp(() -> InputHandler.getInstance().touchDown(5, 5, 0, 0));
        assertEquals(1, game.getWorld().touches);

        // input off (as after a win): the top layer's buttons still take taps; an effect on a set without a world plays
        List<Entity> clicked = new ArrayList<Entity>();
        PlaceholderEntity button = new PlaceholderEntity(0, 0);
        button.setSize(100, 100);
        button.addClickListener(e -> clicked.add(e));
        onApp(() -> {
            game.getWorld().resize(1200, 800);
            // the button under the tap at (5, 5), wherever the headless screen maps it
            button.setCenter(game.getWorld().getViewport().unproject(new Vector2(5, 5)));
            game.getWorld().getTopLayer().add(button);
            game.getWorld().disableInput();
            new PositionEffect(new EntitySet()).setTarget(0, 0).setDuration(0.1f).start();
        });
        onApp(() -> {
            game.getWorld().touchDown(5, 5, 0, 0);
            game.getWorld().touchUp(5, 5, 0, 0);
        });
        assertEquals(Arrays.<Entity>asList(button), clicked);
    }

    @Test
    public void roomTypeResolvesToItsOwnAssetFolder() throws Exception {
        GdxConfig.packageName = "matown";
        try {
            // every room reports its own type, so its folder and classes are its own
            GameHouse2Room3Game room = GameHouse2Room3Game.getInstance();
            assertEquals("matown/game/house2/room3/", JadeAssetInfoLoader.getGameFolder(room));
            room.createAssets();
            JadeAsset asset = room.getAsset();
            assertTrue(asset instanceof GameHouse2Room3Asset);
            assertEquals("matown/game/house2/room3", asset.getPath());
            assertEquals("matown/game/base", ((GameHouse2Room3Asset) asset).baseGameDir);
            assertTrue(JadeGameFactory.getProvider().getWorld(room) instanceof GameHouse2Room3World);
        } finally {
            GdxConfig.packageName = "";
            // BaseMatownAsset set the matown resolver; the other tests use the default root
            AssetFileResolver.setResolver(null);
        }
    }

    static class Module extends JadeGame<ModuleWorld, ModuleAsset> {
        private final String type;

        Module(String type) {
            this.type = type;
        }

        @Override
        public String getType() {
            return type;
        }

        @Override
        public String getModuleName() {
            return "test";
        }

        @Override
        public ModuleAsset createAsset() {
            return new ModuleAsset(this);
        }

        @Override
        public ModuleWorld createWorld() {
            return new ModuleWorld(asset);
        }
    }

    static class ModuleAsset extends JadeAsset {
        ModuleAsset(JadeGame<?, ?> game) {
            super(game);
        }
    }

    static class ModuleWorld extends JadeWorld {
        final List<String> log = new ArrayList<String>();
        int touches;

        ModuleWorld(JadeAsset asset) {
            super(asset, 1200, 800);
        }

        @Override
        public void enter() {
            log.add("enter");
        }

        @Override
        public void start() {
            log.add("start");
        }

        @Override
        public void ready() {
            log.add("ready");
        }

        @Override
        public void leave() {
            log.add("leave");
        }

        @Override
        public boolean touchDown(int screenX, int screenY, int pointer, int button) {
            touches++;
            return super.touchDown(screenX, screenY, pointer, button);
        }
    }

    static class Notice extends DialogGame<NoticeWorld, NoticeAsset> {
        @Override
        public String getType() {
            return "ui.notice";
        }

        @Override
        public String getModuleName() {
            return "test";
        }

        @Override
        public NoticeAsset createAsset() {
            return new NoticeAsset(this);
        }

        @Override
        public NoticeWorld createWorld() {
            return new NoticeWorld(this);
        }
    }

    static class NoticeAsset extends DialogAsset {
        NoticeAsset(JadeGame<?, ?> game) {
            super(game);
        }
    }

    static class NoticeWorld extends DialogWorld {
        int touches;

        NoticeWorld(DialogGame<?, ?> game) {
            super(game);
        }

        @Override
        public boolean touchDown(int screenX, int screenY, int pointer, int button) {
            touches++;
            return super.touchDown(screenX, screenY, pointer, button);
        }
    }
}
