/*
 * Runs the scrollable house map. On entering, it subscribes refreshHouses to product-sync and
 * DLC-install events, starts the scene and tree animations, wraps each house_N entity in a
 * UiMapHouseEntity, and adds the progress indicator, medals and title. The intro effects are
 * scheduled from there. Touch drags and onUpdate move the camera only through clampCameraX. onExit
 * unregisters the two subscribers that onEnter registered, so those calls must stay paired.
 */
package com.obmebex.lms.matown.ui.map;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationListener;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.config.GdxConfig;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.event.ProgressEvent;
import com.obmebex.gdx.event.adapter.AssetMapSubscriber;
import com.obmebex.gdx.event.adapter.DlcInstallSubscriber;
import com.obmebex.gdx.event.object.AssetMapEvent;
import com.obmebex.gdx.event.object.DLCInstallEvent;
import com.obmebex.gdx.game.GameWorld;
import com.obmebex.gdx.graphicsutil.ProjectionUtil;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.plugin.PluginRegistry;
import com.obmebex.gdx.touch.TouchListener;
import com.obmebex.gdx.util.common.UsageEntry;
import com.obmebex.lib.gdx.core.iap.IapController;
import com.obmebex.lms.matown.BaseMatownWorld;
import com.obmebex.lms.matown.handler.SaveStateManager;
import com.obmebex.lms.matown.ui.map.entity.UiMapHouseEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class UiMapWorld extends BaseMatownWorld implements TouchListener {

    /**
     * Total scroll width; rightBound keeps the camera centre half a design width short of it.
     */
    final static int WORLD_WIDTH = 2400;

    /**
     * Number of houses wrapped in onEnter and checked by addMedals, named house_1 up to house_8.
     */
    public final static int HOUSE_COUNT = 8;

    private SpineAnimationEntity sceneEntity; // 灰色背景
    private SpineAnimationEntity treeEntity; // 树


    private List<UiMapHouseEntity> houseEntities;

    private float leftBound;
    private float rightBound;

    private Vector2 touchDownPos = null;
    private Vector3 cameraStartPos = null;

    /**
     * Acts as a horizontal camera velocity: onUpdate moves the camera left by time times delta,
     * and a touch down resets it to zero.
     */
    private UsageEntry momentum = new UsageEntry();

    private IapController iapController;

    private AssetMapSubscriber productSyncListener;
    private DlcInstallSubscriber dlcInstallListener;

    public UiMapWorld(JadeAsset asset) {
        super(asset);
    }

    @Override
    public void onEnter() {
        super.onEnter();

        loadSound("click_2");


        // Shared by every house entity, whose purchase tasks run through it.
        iapController = new IapController(PluginRegistry.plugins.get("matown"));

        // Both subscribers only re-read each house's purchase flags, so the lock and download
        // overlays follow store and download changes.
        productSyncListener = new AssetMapSubscriber() {
            @Override
            public void onAssetMap(AssetMapEvent syncProductEvent) {
                refreshHouses();
            }
        };

        dlcInstallListener = new DlcInstallSubscriber() {
            @Override
            public void onDlcInstall(DLCInstallEvent installEvent) {
                refreshHouses();
            }

            @Override
            public void onProgress(ProgressEvent progressChangeEvent) {}
        };

        PluginRegistry.eventBus.register(productSyncListener);
        PluginRegistry.eventBus.register(dlcInstallListener);

        // 设置摄像机左右边界
        leftBound = (GdxConfig.designWidth / 2) + getMargin() * 2;
        // Example with a design width of 1024: rightBound is 2400 - 512 = 1888, while leftBound
        // starts at 512 and grows by twice the margin.
        rightBound = WORLD_WIDTH - GdxConfig.designWidth / 2;

        // Created here and read later by refreshHouses and playIntroAnimation.
        houseEntities = new ArrayList<UiMapHouseEntity>();

        // 场景：灰色背景／树／房子
        sceneEntity = (SpineAnimationEntity) findEntity("scene");
        sceneEntity.setAnimation("effect1");
        // Integer.MAX_VALUE loops keeps the background running in practice forever; the tree plays
        // once so that its completion can trigger the house effects.
        sceneEntity.setLoopCount(Integer.MAX_VALUE);
        sceneEntity.play();

        treeEntity = (SpineAnimationEntity) findEntity("tree");
        treeEntity.setAnimation("effect1");
        treeEntity.play();


        // Each house gets a 1-based number that selects both its house_N scene entity and its
        // product unit id.
        for (int i = 0; i < HOUSE_COUNT; i++) {
            String houseName = "house_" + (i + 1);

            UiMapHouseEntity houseEntity = new UiMapHouseEntity(
                    (SpineAnimationEntity) findEntity(houseName),
                    i + 1,
                    iapController
            );

            addEntity(houseEntity);
            houseEntities.add(houseEntity);
        }


        // 播放动画
        schedule(new Runnable() {
            @Override
            public void run() {
                // Runs 0.5 seconds after entering; playIntroAnimation only attaches a listener to
                // the tree, which is already playing.
                playIntroAnimation();
            }
        }, 0.5f);

        addIndicator();

        addMedals();

        addTitle();
    }

    private void addTitle() {
        SpriteEntity titleEntity = new SpriteEntity(asset.getTextureRegion("title"));
        titleEntity.setCenterX(getWidth() / 2);
        titleEntity.setY(0);
        getUiLayer().add(titleEntity);
    }

    private void addIndicator() {
        String lastHouse = SaveStateManager.getInstance().getUserState().getLastHouse();
        // Stays 1 when houses 1 to 8 are all in progress.
        int index = 1;

        Set<String> progress = SaveStateManager.getInstance().getUserState().getProgress();
        // Picks the first house number missing from progress; with progress {"1","2"} the loop
        // stops at 3 and the indicator goes to indicator_3.
        for (int i = 1; i <= 8; i++) {
            if (!progress.contains(String.valueOf(i))) {
                index = i;
                break;
            }
        }

        if (lastHouse == null || lastHouse.equals("")) {
            return;
        }

        SpineAnimationEntity indicatorEntity = new SpineAnimationEntity(asset.getSpineAnimation("indicator"));
        // Placed at the position of the matching indicator_N placeholder from the scene.
        indicatorEntity.setPosition(findEntity("indicator_" + index).getPosition());
        addEntity(indicatorEntity);

        indicatorEntity.setAnimation("idle", true);
        indicatorEntity.play();
    }

    private void addMedals() {
        Set<String> finishedHouseNames = SaveStateManager.getInstance().getUserState().getProgress();
        for (int i = 0; i < HOUSE_COUNT; i++) {
            String houseName = String.valueOf(i + 1);
            // Progress stores finished house numbers as strings, so a house not in it gets no
            // medal.
            if (!finishedHouseNames.contains(houseName)) {
                continue;
            }
            SpriteEntity medalEntity = new SpriteEntity(asset.getTextureRegion("medal"));
            medalEntity.setCenter(findEntity("medal_" + houseName).getPosition());
            addEntity(medalEntity);
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        playMusic("bgm_map", null, true, 0.8f);
    }

    private void playIntroAnimation() {
        // Collects the scene, the tree and every house so that all get the same effect sequence.
        List<SpineAnimationEntity> spineAnimationEntities = new ArrayList<SpineAnimationEntity>();
        spineAnimationEntities.add(sceneEntity);
        spineAnimationEntities.add(treeEntity);
        for (SpineAnimationEntity spineAnimationEntity : houseEntities) {
            spineAnimationEntities.add(spineAnimationEntity);
        }
        // 树--->房子
        treeEntity.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationComplete(AnimationEntity spineAnimationEntity) {
                // Removing the listener first makes the sequence run only once, even if the tree
                // animation completes again.
                treeEntity.clearAnimationListener();
                for (SpineAnimationEntity itemEntity : spineAnimationEntities) {
                    playHouseEffect(itemEntity);

                }
            }
        });
    }

    @Override
    public void onTouch(int type, float x, float y) {
        // Down and drag positions go through the same projectWorld conversion, so their difference
        // is measured in one space.
        Vector2 screenPosition = ProjectionUtil.projectWorld(this, new Vector2(x, y));
        if (type == GameWorld.TOUCH_DOWN) {

            momentum.time = 0.0f;
            // Killing any tween on momentum stops inertial scrolling as soon as the finger touches
            // down.
            getTweenManager().killTarget(momentum);

            // 移动摄像机相关
            touchDownPos = screenPosition;
            cameraStartPos = getCamera().position.cpy();
        } else if (type == GameWorld.TOUCH_DRAGGED) {
            if (null != touchDownPos && null != cameraStartPos) {
                // The camera moves against the finger: dragging 100 units right from a start x of
                // 1000 asks for x 900, which is then clamped.
                final float delta = screenPosition.x - touchDownPos.x;
                clampCameraX(cameraStartPos.x - delta);
            }
        }
    }

    @Override
    public void onUpdate(float delta) {
        super.onUpdate(delta);

        // 惯性移动
        float transX = getCamera().position.x - momentum.time * 1.0f * delta;
        // With momentum.time at 0 this only re-clamps the current x each frame.
        clampCameraX(transX);

    }

    /**
     * Every camera x write in this class goes through here, so the camera stays within [leftBound,
     * rightBound].
     */
    private void clampCameraX(float x) {
        if (x < leftBound) {
            x = leftBound;
        } else if (x > rightBound) {
            x = rightBound;
        }

        getCamera().position.x = x;
    }

    @Override
    protected void onPreload() {
        // The base preload runs only once isLoaded reports true.
        if (isLoaded()) {
            super.onPreload();
        }
    }

    /**
     * 灰->亮->亮+闪烁
     */
    private void playHouseEffect(final SpineAnimationEntity itemEntity) {
        // 小屋如果未购买，可以不用播放，让它一直灰色
        if ((itemEntity instanceof UiMapHouseEntity) && !((UiMapHouseEntity) itemEntity).isPurchased()) {
            return;
        }

        // effect2 plays once; its completion listener clears itself and switches to looping
        // effect3.
        itemEntity.setAnimation("effect2");
        itemEntity.play();
        itemEntity.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationComplete(AnimationEntity entity) {
                itemEntity.clearAnimationListener();
                itemEntity.setAnimation("effect3", true);
                itemEntity.play();
            }
        });
    }

    @Override
    public boolean isPersistent() {
        return true;
    }

    @Override
    public void onExit() {
        super.onExit();

        // Both listeners are created in onEnter, so these checks skip unregistering when onEnter
        // has not run.
        if (iapController != null && dlcInstallListener != null) {
            PluginRegistry.eventBus.unregister(productSyncListener);
            PluginRegistry.eventBus.unregister(dlcInstallListener);
        }
    }

    private void refreshHouses() {
        // Recomputes the purchase and ownership flags only; draw picks up the change on the next
        // frame.
        for (UiMapHouseEntity entity : houseEntities) {
            entity.refreshState();
        }
    }
}
