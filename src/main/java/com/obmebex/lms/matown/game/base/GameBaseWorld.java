/*
 * Runs one room of a number-bubble puzzle house. The player drags numbered bubbles into the
 * quizzes on room items and on the exit door. init builds the room in a fixed order. Quizzes come
 * either fresh from a generator or restored from the saved RoomState, then the entrance,
 * decorations and bag are added, then bubbles go on grid cells the quizzes leave free, then the
 * treasure. start slides the room in over a screenshot of the room just left, and update times the
 * hint hand. Moving to another room hands HouseProgress, RoomState and a new screenshot to
 * GameManager, loads the target game asynchronously and switches to it once it has loaded.
 */
package com.obmebex.lms.matown.game.base;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Quad;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.TimeUtils;
import com.obmebex.gdx.animation.AnimationCompleteListener;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationEventListener;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntitySet;
import com.obmebex.gdx.entity.LevelListEntity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.game.GameEngine;
import com.obmebex.gdx.game.LoadListener;
import com.obmebex.gdx.graphicsutil.PixmapUtils;
import com.obmebex.gdx.grid.Area;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.shape.ShapeOverlap;
import com.obmebex.gdx.touch.click.ClickRangeTouchHandler;
import com.obmebex.gdx.touch.feedback.ScaleTouchHandler;
import com.obmebex.gdx.touch.key.KeyListener;
import com.obmebex.gdx.tween.accessor.FloatHolderAccessor;
import com.obmebex.gdx.animation.effect.EffectCallback;
import com.obmebex.gdx.animation.effect.ParallelEffect;
import com.obmebex.gdx.v.c.tween.PositionEffect;
import com.obmebex.gdx.v.c.tween.ScaleEffect;
import com.obmebex.gdx.widget.ButtonEntity;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.util.RandomUtils;
import com.obmebex.lib.gdx.core.entity.pause.PauseButton;
import com.obmebex.lib.gdx.core.ui.dialog.pause.UiDialogPauseGame;
import com.obmebex.lms.matown.BaseMatownWorld;
import com.obmebex.lms.matown.game.GameManager;
import com.obmebex.lms.matown.game.base.arithmetic.GeneratorFactory;
import com.obmebex.lms.matown.game.base.arithmetic.ItemParam;
import com.obmebex.lms.matown.game.base.arithmetic.ItemParamGenerator;
import com.obmebex.lms.matown.game.base.argument.HouseProgress;
import com.obmebex.lms.matown.game.base.argument.RoomState;
import com.obmebex.lms.matown.game.base.argument.RoomTransitionInfo;
import com.obmebex.lms.matown.game.base.bubble.BubbleEntity;
import com.obmebex.lms.matown.game.base.bubble.BubbleInfo;
import com.obmebex.lms.matown.game.base.decoration.DecorationLevelListEntity;
import com.obmebex.lms.matown.game.base.decoration.DecorationSpineAnimationEntity;
import com.obmebex.lms.matown.game.base.diamond.DiamondPlacement;
import com.obmebex.lms.matown.game.base.diamond.DiamondRoomInfo;
import com.obmebex.lms.matown.game.base.entity.BagEntity;
import com.obmebex.lms.matown.game.base.entity.QuizDropBoxManager;
import com.obmebex.lms.matown.game.base.entity.RoomObjectInfo;
import com.obmebex.lms.matown.game.base.entity.RoomObjectLoader;
import com.obmebex.lms.matown.game.base.quiz.EntranceEntity;
import com.obmebex.lms.matown.game.base.quiz.ExitEntity;
import com.obmebex.lms.matown.game.base.quiz.InputEntity;
import com.obmebex.lms.matown.game.base.quiz.ItemEntity;
import com.obmebex.lms.matown.game.base.quiz.QuizContainer;
import com.obmebex.lms.matown.game.base.quiz.QuizContainerInfo;
import com.obmebex.lms.matown.handler.BgmManager;
import com.obmebex.lms.matown.handler.SaveStateManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The hooks onEntranceReady, onExitReady and onEntranceHighlighted have empty bodies here.
 * refreshDoors calls the first two at the end of init. The world's state lives in the fields
 * below: quizContainers, bubbles, bag and roomArgument, all set up by init.
 */
public abstract class GameBaseWorld extends BaseMatownWorld {

    /**
     * When quizzes are generated, the exit's QuizContainerInfo always gets this id, while items
     * get ids 1 to n from their position in the shuffled item list.
     */
    public static final int EXIT_QUIZ_ID = 5; // exit的quiz编号
    /**
     * These four values are what getDoorDirection returns and what slideOutOldRoom switches on.
     * DIRECTION_RIGHT (0) is also what getDoorDirection returns for a null door name.
     */
    public static final int DIRECTION_RIGHT = 0;
    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_DOWN = 2;
    public static final int DIRECTION_UP = 3;

    public static final int BAG_OPEN_X = 500;
    public static final int BAG_CLOSE_X = 1000;
    public static final int BUBBLE_SPACING = 400;
    public static final int BUBBLE_MIN_Y = 500;
    public static final int BUBBLE_MAX_Y = 600;
    public static final int ROOM_ANIM_DELAY = 700;
    public static final int HINT_TIMEOUT_MS = 5000;
    public static final int BUBBLE_CHILD_SIZE = 80;
    public static final int DIAMOND_RESERVE_COUNT = 20;

    /**
     * Both values are in seconds: update divides TimeUtils millisecond differences by 1e3f before
     * comparing them with hintDelay and hintCooldown.
     */
    public static final float DEFAULT_HINT_DELAY = 3;
    public static final float DEFAULT_HINT_COOLDOWN = 5;
    public static final float ROOM_TRANSITION_DISTANCE = 800;
    public static final float ROOM_FEEDBACK_DELAY = 0.5f;

    private static final String TAG = GameBaseWorld.class.getSimpleName();

    /**
     * Size of the grid cells used by computeFreeAreas and layoutBubbles. With integer division, a
     * 1280 by 720 world gives 14 columns and 8 rows.
     */
    private static final int CELL_WIDTH = 90;
    private static final int CELL_HEIGHT = 90;

    // pause
    private PauseButton pauseButton;
    /**
     * Items come first, in creation order, and createExit appends the exit last.
     * findUnsolvedContainer relies on this order, so the exit is hinted only after every item is
     * opened.
     */
    private List<QuizContainer> quizContainers; // 所有的quiz， 包括最后的exit
    private QuizContainer exitContainer;
    private EntranceEntity entranceEntity;

    /**
     * Toggled by the treasure chest tap handler together with treasureHint's visibility, so the
     * next tap knows whether to show or hide the hint.
     */
    private boolean hintVisible;

    private String exitName;
    private String entranceName;
    /**
     * createBubbles adds the scene bubbles here. createHudBubbles does not, so a bag bubble enters
     * this list only through registerBubble.
     */
    private List<BubbleEntity> bubbles; // 泡泡数字
    private UiDialogPauseGame pauseDialog;

    /**
     * Set only when a RoomState exists but is not yet initialized. It holds one entry per item
     * plus a final entry for the exit. Entry 0's sequence seeds the scene bubbles, and the last
     * entry's remained list becomes the house numbers.
     */
    private List<ItemParam> generatedQuizzes; // 没有初始化的时候需要生成

    // 初始化属性
    private RoomObjectLoader roomLayout;
    /**
     * Read from the GameBaseGame in init. It carries the integer house and room names, the math
     * type, HouseProgress, RoomState, the previous room's screenshot and the slide direction.
     */
    private RoomTransitionInfo roomArgument;
    private int columnCount;
    private int rowCount;
    /**
     * Interior grid cells that overlap no quiz, in shuffled order. layoutBubbles takes cells from
     * the front and removes each one it takes, so no two bubbles share a cell while cells remain.
     */
    private List<Area> freeAreas; // 空闲的格子

    private JadeGame previousRoomGame;
    private JadeGame nextRoomGame;

    // 转场的属性
    private boolean transitioning; // 转场过程中

    // 背包的属性
    public BagEntity bag;

    // 宝箱的属性
    public SpineAnimationEntity treasureChest;
    public SpriteEntity treasureHint; // treasure hint
    public SpineAnimationEntity medal; // 奖牌

    public QuizDropBoxManager dropBoxManager;

    // 提示相关的属性
    public Long lastHintTime;
    /**
     * Decided once in init: hints run only in rooms 1 and 2 of house 1.
     */
    public boolean hintEnabled;
    /**
     * Seconds of input-enabled time since the last hint or clearHints. lastHintTime holds the
     * TimeUtils.millis value of the last hint given and stays null until the first one.
     */
    public float hintTimer;
    public float hintDelay = DEFAULT_HINT_DELAY;
    public float hintCooldown = DEFAULT_HINT_COOLDOWN;

    public GameBaseWorld(JadeAsset asset) {
        super(asset);
    }

    @Override
    protected void prepareEntities() {
    }

    /**
     * The order of the steps matters. generatedQuizzes must exist before the containers, the exit
     * and the scene bubbles read it. The quiz containers must exist before computeFreeAreas, which
     * avoids their bounds. The bag must exist before createHudBubbles passes bubbles to it.
     * prepareScene must run before the quizzes are repositioned.
     */
    @Override
    public void init() {
        super.init();
        loadSound("bubble_1");
        loadSound("tap");
        loadSound("click_1");
        loadSound("put");
        loadSound("incorrect");
        loadSound("correct");
        loadSound("move_1");
        loadSound("treasure");
        loadSound("open");
        loadSound("move_2");

        // This cast requires matownGame to be a GameBaseGame. Every later step reads roomArgument,
        // so this assignment comes before them.
        roomArgument = ((GameBaseGame) matownGame).getRoomArgument();

        loadingAnimation = null;
        GameManager.getInstance().setCurrentGame((GameBaseGame) getMatownGame());
        initWorld();

        // Worked cases: house 1 room 2 gives true, house 1 room 3 gives false, and house 2 room 1
        // gives false.
        hintEnabled = roomArgument.getRoomName() <= 2 && roomArgument.getHouseName() == 1;

        transitioning = false;

        // pause 按钮
        setupPause();
        pauseDialog = UiDialogPauseGame.getInstance();
        // onHome stops the music through saveRoomProgress, then persists the house through
        // GameManager.saveHouse. buildRoomState marks the RoomState initialized, so returning to
        // this room restores it instead of generating new quizzes. onReplay starts over through
        // restartRoom.
        pauseDialog.setDialogCallback(new UiDialogPauseGame.PauseCallback() {

            @Override
            public void onHome() {
                GameBaseWorld.this.saveRoomProgress();
                GameManager.getInstance().saveHouse(GameBaseWorld.this.roomArgument.getHouseName(), GameBaseWorld.this.roomArgument.getRoomName(),
                        GameBaseWorld.this.createHouseProgress(), GameBaseWorld.this.buildRoomState());
            }

            @Override
            public void onResume() {
            }

            @Override
            public void onReplay() {
                GameBaseWorld.this.restartRoom();
            }
        });

        // 泡泡数字
        bubbles = new ArrayList<BubbleEntity>();

        // 读取房间entities
        roomLayout = new RoomObjectLoader(asset.readText(asset.getPath() + "/room.json"));

        // Either name may be null when the asset has no such entity. Each use below is guarded,
        // and getDoorDirection treats null as direction 0.
        entranceName = asset.findEntityName("entrance");
        exitName = asset.findEntityName("exit");
        // Both doors are lifted to one z level above the "scene" entity, so that entity must exist
        // in the asset.
        int sceneZOrder = findEntity("scene").getZIndex();
        if (entranceName != null) {
            findEntity(entranceName).setZIndex(sceneZOrder + 1);
        }
        if (exitName != null) {
            findEntity(exitName).setZIndex(sceneZOrder + 1);
        }

        // 如果房子没有数字，就把它设成空集合
        if (roomArgument.getHouseProgress().getAllNumbers() == null) {
            roomArgument.getHouseProgress().setAllNumbers(new ArrayList<Integer>());
        }

        // quiz容器
        dropBoxManager = new QuizDropBoxManager();
        quizContainers = new ArrayList<QuizContainer>();

        // 如果房间没有被初始化
        if (roomArgument.getRoomState() != null && !roomArgument.getRoomState().isInitialized()) {
            // One quiz is requested per item plus one for the exit, and difficulty scales with the
            // room number. For example, room 3 with 4 items asks for 5 quizzes at difficulty 0.6.
            generatedQuizzes = generateQuizzes(roomArgument.getMathType(), roomArgument.getHouseProgress().getAllNumbers(), roomLayout.getItemObjects().size() + 1, roomArgument.getRoomName() / 5f);
        }
        // createQuizContainers runs before createExit, so the exit ends up last in quizContainers.
        createQuizContainers();
        createExit();
        createEntrance();

        // 装饰
        createDecorations();

        // 背包
        createBag();

        // 根据quiz容器计算出泡泡可以放的位置
        computeFreeAreas();

        // hud bubbles 里的
        createHudBubbles();
        // 房间里散落的bubbles
        createBubbles();

        // treasure
        createTreasure();

        // 点空白取消选择
        SpriteEntity sceneEntity = (SpriteEntity) findEntity("scene");
        // Tapping empty scene area goes through onSceneTouched, which dismisses open quizzes and
        // closes an open bag.
        sceneEntity.addTouchHandler(new ClickRangeTouchHandler() {
            @Override
            public void onClick(Entity entity) {
                GameBaseWorld.this.onSceneTouched();
            }

        });

        // repositionQuizEntity runs only after prepareScene, so each container places its quiz
        // against the prepared scene.
        prepareScene();
        for (QuizContainer quizContainer : quizContainers) {
            quizContainer.repositionQuizEntity();
        }
        if (exitContainer != null) {
            exitContainer.repositionQuizEntity();
        }


        // 生成pause button，并设置检测范围
        pauseButton = new PauseButton(asset.findRegion("pause"), asset.findRegion("continue"), pauseDialog, this);
        // Drawn in the top layer at a fixed corner. The 20 px padding enlarges its touch area. The
        // back key listener below presses this same button.
        pauseButton.setPosition(30, 30);
        pauseButton.setTouchPadding(20);
        getTopLayer().add(pauseButton);

        registerBackKeyListener();

        // Runs last, after every door entity exists, so the hooks see a fully built room.
        refreshDoors();
    }

    /**
     * 刷新门的样式
     */
    private void refreshDoors() {
        // onExitReady fires only when the exit's saved info is already opened, which happens in a
        // restored room. onEntranceReady fires whenever the room has an entrance.
        if (exitContainer != null && exitContainer.getInfo().isOpened()) {
            onExitReady();
        }
        if (entranceEntity != null ) {
            onEntranceReady();
        }
    }

    /**
     * 创建quizcontainer
     */
    private void createQuizContainers() {
        // A fresh room shuffles the items so quizzes land on random objects, then loops
        // generatedQuizzes.size() - 1 times, once per item. Item i takes its quiz and solution
        // from entry i and its sequence from entry i + 1. With 3 items, ids 1 to 3 get quizzes 0
        // to 2 and sequences 1 to 3, and entry 3 is left for the exit. A restored room rebuilds
        // each item from its saved info and keeps its saved id.
        List<RoomObjectInfo> items = roomLayout.getItemObjects();
        if (!roomArgument.getRoomState().isInitialized()) {
            RandomUtils.shuffle(items);
            for (int i = 0; i < generatedQuizzes.size() - 1; i++) {
                RoomObjectInfo roomObjectInfo = items.get(i);
                String itemName = roomObjectInfo.getName();
                QuizContainerInfo quizContainerInfo = new QuizContainerInfo(i + 1, generatedQuizzes.get(i).getQuiz(), generatedQuizzes.get(i).getSolution(), generatedQuizzes.get(i + 1).getSequence(), roomObjectInfo.getDialog(), roomObjectInfo.getIndicator(), itemName, roomObjectInfo.getSound(), false);
                QuizContainer quizContainer = new ItemEntity(quizContainerInfo, (LevelListEntity) findEntity(itemName), isLastItem(i + 1));
                quizContainers.add(quizContainer);
                addEntity(quizContainer);
            }
        } else {
            List<QuizContainerInfo> itemInfoList = roomArgument.getRoomState().getItemInfoList();
            for (QuizContainerInfo quizContainerInfo : itemInfoList) {
                String itemName = quizContainerInfo.getItemName();
                QuizContainer quizContainer = new ItemEntity(quizContainerInfo, (LevelListEntity) findEntity(itemName), isLastItem(quizContainerInfo.getQuizId()));
                quizContainers.add(quizContainer);
                addEntity(quizContainer);
            }
        }
    }

    /**
     * True only when the room has a "treasure" entity and the id equals the item count. For
     * example, with 4 items, id 4 is the last item.
     */
    private boolean isLastItem(int itemNumber) {
        return findEntity("treasure") != null && itemNumber == roomLayout.getItemObjects().size();
    }

    /**
     * A generated exit takes the last generated quiz, gets the fixed EXIT_QUIZ_ID and has a null
     * sequence. A restored exit reuses the saved exit info. Rooms without an exit object leave
     * exitContainer null, and every later use checks for that.
     */
    private void createExit() {
        RoomObjectInfo exit = roomLayout.getExitObject();
        exitContainer = null;
        if (exit != null) {
            QuizContainerInfo quizContainerInfo;
            if (!roomArgument.getRoomState().isInitialized()) {
                quizContainerInfo = new QuizContainerInfo(EXIT_QUIZ_ID, generatedQuizzes.get(generatedQuizzes.size() - 1).getQuiz(), generatedQuizzes.get(generatedQuizzes.size() - 1).getSolution(), null, exit.getDialog(), exit.getIndicator(), exitName, exit.getSound(), false);
            } else {
                quizContainerInfo = roomArgument.getRoomState().getExitInfo();
            }
            exitContainer = new ExitEntity(quizContainerInfo, (SpineAnimationEntity) findEntity(exitName));
            quizContainers.add(exitContainer);
            addEntity(exitContainer);
        }
    }


    /**
     * Wraps the entrance's spine entity together with its indicator. The entrance gets no quiz, so
     * it is not added to quizContainers.
     */
    private void createEntrance() {
        RoomObjectInfo entrance = roomLayout.getEntranceObject();
        entranceEntity = null;
        if (entrance != null ) {
            entranceEntity = new EntranceEntity((SpineAnimationEntity) findEntity(entrance.getName()), entrance.getIndicator());
            addEntity(entranceEntity);
        }
    }

    public void onEntranceReady() {

    }

    /**
     * exit已解决时调用
     */
    public void onExitReady() {

    }

    /**
     * 入口门高亮时调用
     */
    public void onEntranceHighlighted() {

    }

    /**
     * 创建装饰
     */
    private void createDecorations() {
        // A null decoration list adds nothing. Animated decorations get a spine wrapper, and all
        // others get a level-list wrapper around the entity of the same name.
        List<RoomObjectInfo> decorationNames = roomLayout.getDecorationObjects();
        if (decorationNames == null) {
            return;
        }
        for (RoomObjectInfo roomObjectInfo : decorationNames) {
            if (roomObjectInfo.isAnimationActive()) {
                SpineAnimationEntity originalEntity = (SpineAnimationEntity) findEntity(roomObjectInfo.getName());
                DecorationSpineAnimationEntity entity = new DecorationSpineAnimationEntity(originalEntity, roomObjectInfo);
                addEntity(entity);
            } else {
                LevelListEntity originalEntity = (LevelListEntity) findEntity(roomObjectInfo.getName());
                DecorationLevelListEntity entity = new DecorationLevelListEntity(originalEntity, roomObjectInfo);
                addEntity(entity);
            }
        }
    }

    // 创建背包
    private void createBag() {
        // The bag's state comes from the saved HUD state. States 0 and 2 each get their own x
        // offset. Any other value, including 1, the state that onSceneTouched and goToPreviousRoom
        // close, is restored as 0. The y value aligns the bag's frame with the top of the world.
        bag = new BagEntity();
        bag.setState(roomArgument.getHouseProgress().getHudState());
        switch (bag.getState()) {
            case 0:
                bag.setX(-1425.0F);
                break;
            case 2:
                bag.setX(640 - 1425.0F);
                break;
            default:
                bag.setState(0);
                bag.setX(-1425.0F);
                break;
        }
        bag.setY(getHeight() - bag.getFrameHeight());
        addEntity(bag);
    }

    /**
     * 读取钻石位置
     *
     * @param diamondJson 钻石JSON
     */
    private Map<Integer, List<DiamondPlacement>> parseDiamonds(String diamondJson) {
        // Groups placements by their numeric room field, naming each "diamond_" plus its id. A
        // non-numeric room or coordinate makes parseInt or parseFloat throw. The while loop
        // removes random placements from random rooms until only DIAMOND_RESERVE_COUNT remain. For
        // example, 26 entries gives i = 6, so 6 are removed and 20 remain, while 20 or fewer
        // entries are all kept. Finally, each of rooms 1 to 5 gets at least an empty list.
        DiamondRoomInfo[] data = new Json().fromJson(DiamondRoomInfo[].class, diamondJson);

        Map<Integer, List<DiamondPlacement>> result = new HashMap<>();
        int i;
        for (i = 0; i < data.length; i++) {
            int roomIndex = Integer.parseInt(data[i].getRoom());
            DiamondPlacement diamondInfo = new DiamondPlacement();
            diamondInfo.setName("diamond_" + data[i].getId());
            diamondInfo.setPosition(new Vector2(Float.parseFloat(data[i].getX()), Float.parseFloat(data[i].getY())));
            if (!result.containsKey(roomIndex)) {
                result.put(roomIndex, new ArrayList<>());
            }
            result.get(roomIndex).add(diamondInfo);
        }

        i = data.length - DIAMOND_RESERVE_COUNT;
        while (i > 0) {
            int randRoomIndex = RandomUtils.randomInt(1, 6);
            if (!result.containsKey(randRoomIndex) || result.get(randRoomIndex).size() == 0) {
                continue;
            }

            DiamondPlacement diamondInfo = RandomUtils.randomElement(result.get(randRoomIndex));
            result.get(randRoomIndex).remove(diamondInfo);
            i--;
        }

        for (i = 1; i < 6; ++i) {
            if (!result.containsKey(i)) {
                result.put(i, new ArrayList<DiamondPlacement>());
            }
        }

        return result;
    }

    // 在宝箱的位置加入treasure动画
    private void createTreasure() {
        // Nothing is created without a "treasure" entity, and onWin then has no chest to open. The
        // chest copies that entity's placement and z order. The medal sits in the top layer until
        // onWin scales it up. The hint sits one level above the chest, 50 px right of it and 150
        // px plus its own height below its y.
        if (findEntity("treasure") != null) { // 有treasure才放
            treasureChest = new SpineAnimationEntity(asset.loadSkeleton(asset.commonDir + "/treasure.skel"));
            treasureChest.setZIndex(findEntity("treasure").getZIndex());
            treasureChest.setPlacement(findEntity("treasure").getPlacement());
            treasureChest.setZIndex(findEntity("treasure").getZIndex());
            addEntity(treasureChest);

            // medal
            medal = new SpineAnimationEntity(asset.loadSkeleton(asset.commonDir + "/medal.skel"));
            medal.setZIndex(findEntity("treasure").getZIndex());
            getTopLayer().add(medal);

            // treasure hint
            treasureHint = new SpriteEntity(asset.getTextureRegion(asset.commonDir + "/treasure_hint.png"));
            treasureHint.setZIndex(findEntity("treasure").getZIndex() + 1);
            treasureHint.setX(treasureChest.getX() + 50);
            treasureHint.setY(treasureChest.getY() - 150 - treasureHint.getHeight());
            // In this class Entity.INVISIBLE hides the hint and Entity.VISIBLE shows it. hintVisible tracks the
            // shown state.
            treasureHint.setVisibility(Entity.INVISIBLE);
            addEntity(treasureHint);
            hintVisible = false;
            // Each tap flips the hint between shown and hidden. The 0.3 s touch disable stops one
            // quick double tap from flipping it twice.
            treasureChest.addTouchHandler(new ClickRangeTouchHandler() {
                @Override
                public void onClick(Entity entity) {
                    if (hintVisible) {
                        treasureHint.setVisibility(Entity.INVISIBLE);
                        hintVisible = false;
                    } else {
                        treasureHint.setVisibility(Entity.VISIBLE);
                        hintVisible = true;
                    }
                }
            }.setTouchDisableDuration(0.3f));
        }
    }

    /**
     * 赢的时候treasure会打开并且加上medal
     */
    public void onWin() {
        // Progress is recorded and both saved states are cleared before any animation starts.
        SaveStateManager.getInstance().addProgress(String.valueOf(roomArgument.getHouseName()));
        // 赢了之后清空房间与房子存档。
        GameManager.getInstance().clearRoomStates();
        SaveStateManager.getInstance().removeHouseState(String.valueOf(roomArgument.getHouseName()));

        playMusic("win");
        treasureChest.setAnimation("open");
        treasureChest.play();
        // On an event of the chest animation, the medal starts at the chest's centre, 50 px lower,
        // at scale 0. Over 1 s it scales to 1 and moves to the world centre while the overlay
        // tweens to 0.8. Input is disabled first, and showEndButtons runs when the parallel effect
        // completes.
        treasureChest.setEventListener(new AnimationEventListener() {

            @Override
            public void onEvent(AnimationEntity entity, String animationName, String eventName) {
                // 把 medal放到宝箱的位置，先看不见
                medal.setX(treasureChest.getCenterX());
                medal.setY(treasureChest.getCenterY() - 50);
                medal.setLoopAnimation("idle", true);
                medal.setScale(0f);
                medal.play();

                // 禁止触摸
                GameBaseWorld.this.disableInput();

                float duration = 1f;
                // medal 从宝箱中央出现并跳到屏幕正中间 (综合动画）
                new ParallelEffect()
                        .add(new ScaleEffect(medal)
                                .setEndScale(1f)
                                .setDuration(duration))

                        .add(new PositionEffect(medal)
                                .setTarget((float) (GameBaseWorld.this.getWidth() / 2), (float) (GameBaseWorld.this.getHeight() / 2))
                                .setDuration(duration))

                        .setCallback(new EffectCallback() {
                            @Override
                            public void onEvent(int eventType, BaseTween<?> source) {
                                GameBaseWorld.this.showEndButtons();
                            }
                        }).start();

                Tween.to(GameBaseWorld.this.overlay, FloatHolderAccessor.VALUE, duration)
                        .target(0.8f)
                        .start(GameBaseWorld.this.getTweenManager());
            }
        });

        // When the one-shot "open" animation finishes, the chest stops it and loops "idle" in its
        // place.
        treasureChest.setCompleteListener(new AnimationCompleteListener() {
            @Override
            public void onComplete(AnimationEntity entity) {
                // 重设
                treasureChest.stopAnimations(); // 停掉所有一次性播放动画
                treasureChest.setLoopAnimation("idle", true);
                treasureChest.play();
            }
        });

    }

    // 两个按钮
    private void showEndButtons() {
        // home 按钮
        ButtonEntity btnHome = new ButtonEntity(asset.getTextureRegion(asset.commonDir + "/home_1.png"), asset.getTextureRegion(asset.commonDir + "/home_2.png"));
        btnHome.addTouchHandler(new ScaleTouchHandler(btnHome, 0.8f, 0.2f));
        btnHome.placeAt(826f + getOffsetX(), 717f);
        btnHome.addTouchHandler(new ClickRangeTouchHandler() {
            @Override
            public void onClick(Entity entity) {
                GameBaseWorld.this.runLater(new Runnable() {
                    @Override
                    public void run() {
                        GameManager.getInstance().clearRoomStates();
                        SaveStateManager.getInstance().removeHouseState(String.valueOf(GameBaseWorld.this.roomArgument.getHouseName()));
                        GameBaseWorld.this.saveRoomProgress();
                        GameEngine.getInstance().returnHome();
                    }
                }, 0.5f);
            }
        });
        getTopLayer().add(btnHome);

        ButtonEntity btnRestart = new ButtonEntity(asset.getTextureRegion(asset.commonDir + "/replay_1.png"), asset.getTextureRegion(asset.commonDir + "/replay_2.png"));
        btnRestart.addTouchHandler(new ScaleTouchHandler(btnRestart, 0.8f, 0.2f));
        btnRestart.placeAt(968f + getOffsetX(), 717f);
        btnRestart.addTouchHandler(new ClickRangeTouchHandler() {
            @Override
            public void onClick(Entity entity) {
                GameBaseWorld.this.runLater(new Runnable() {
                    @Override
                    public void run() {
                        GameBaseWorld.this.restartRoom();
                    }
                }, 0.5f);
            }
        });
        getTopLayer().add(btnRestart);

        // Grouping both buttons lets one effect move them together. The set starts at y =
        // getHeight() and eases with Quad.OUT back to its laid-out y over 0.5 s.
        EntitySet entitySet = new EntitySet(btnRestart, btnHome);
        entitySet.updateBounds();

        float targetY = entitySet.getY();
        entitySet.setY(getHeight());
        new PositionEffect(entitySet)
                .setTarget(entitySet.getX(), targetY)
                .setEase(Quad.OUT)
                .setDuration(0.5f)
                .start();
    }


    // 建立每格格子的信息
    private void computeFreeAreas() {
        // 全部格子的个数
        rowCount = getHeight() / CELL_HEIGHT;
        // Integer division drops partial cells. For example, a 1280 by 720 world gives 14 columns
        // and 8 rows.
        columnCount = getWidth() / CELL_WIDTH;

        // 自由点
        freeAreas = new ArrayList<Area>();

        // 先把每个格子的情况找出来
        for (int r = 1; r < rowCount - 1; r++) {
            for (int c = 1; c < columnCount - 1; c++) {
                // 如果没有覆盖任何物品柜就是自由格子
                boolean isValidArea = true;
                // Each cell is tested against the bounds of every quiz, including the exit's.
                // Touching any one of them drops the cell.
                Rectangle rectangle = new Rectangle(c * CELL_WIDTH, r * CELL_HEIGHT, CELL_WIDTH, CELL_HEIGHT);
                for (QuizContainer containerEntity : quizContainers) {
                    if (ShapeOverlap.overlaps(containerEntity.getQuiz().getBounds(), rectangle)) {
                        isValidArea = false;
                        break;
                    }
                }
                if (isValidArea) {
                    freeAreas.add(new Area(r, c));
                }
            }
        }

        // Shuffling once here means that taking cells from the front in layoutBubbles gives random
        // but distinct positions.
        ListUtils.shuffle(freeAreas);
    }


    // 为每个数字选一个空闲格子里的位置
    private List<BubbleInfo> layoutBubbles(List<Integer> numbers) {

        List<BubbleInfo> infos = new ArrayList<BubbleInfo>();
        for (int i = 0; i < numbers.size(); i++) {
            // 选择空闲坐标
            Area area;
            // When free cells run out, a random cell is chosen from the whole grid. It may be on
            // the border, under a quiz, or a cell already used.
            if (freeAreas.size() > 0) {
                area = freeAreas.get(0);
                freeAreas.remove(0); // 找了就要删掉，不能再占用
            } else {
                area = new Area(RandomUtils.randomInt(rowCount), RandomUtils.randomInt(columnCount));
            }

            // Row maps to y and column to x, with a jitter from RandomUtils.randomInt(40, 50). For
            // example, column 3 with jitter 45 gives x = 315, the centre of that 90 px cell.
            int x = area.column * CELL_WIDTH + RandomUtils.randomInt(40, 50);
            int y = area.row * CELL_HEIGHT + RandomUtils.randomInt(40, 50);
            infos.add(new BubbleInfo(numbers.get(i), new Vector2(x, y)));
        }

        return infos;
    }

    /**
     * 根据item的位置返回泡泡的位置
     *
     * @param itemEntity 物品容器
     * @return 每一个泡泡的位置
     */
    public List<BubbleInfo> layoutItemBubbles(ItemEntity itemEntity) {
        // 先得到正确的泡泡数字。
        List<Integer> numbers = itemEntity.getInfo().getContainedNumbers();

        // The item's surroundings are a 3 by 3 grid of 90 px slots in a 270 px square centred on
        // the item. It is pushed inside a boundary inset 90 px from each world edge, and each
        // number gets a distinct slot from 0 to 8.
        int columns = 3;

        // item周围的区域
        Rectangle bubbleArea = new Rectangle(itemEntity.getCenterX() - 135, itemEntity.getCenterY() - 135, 270, 270);

        // 场景有效泡泡摆放范围
        Rectangle bubbleBoundary = new Rectangle(90, 90, getWidth() - 180, getHeight() - 180);

        // 把3*3的区域移进范围内，使得不要放出屏幕
        ShapeOverlap.keepInside(bubbleArea, bubbleBoundary);


        // 从0至8 位置里为每个数字选一个位置
        List<Integer> locations = ListUtils.pick(ListUtils.range(0, 9), numbers.size());

        List<BubbleInfo> bubbleInfos = new ArrayList<>();
        for (int i = 0; i < numbers.size(); i++) {
            // 根据选择的位置找到泡泡的位置
            int location = locations.get(i);
            // A slot index becomes a column (index % 3) and a row (index / 3), offset to the slot
            // centre. For example, slot 5 gives x = area.x + 225 and y = area.y + 135.
            Vector2 position = new Vector2(bubbleArea.x + location % columns * 90 + 45, bubbleArea.y + (location / columns) * 90 + 45);

            BubbleInfo bubbleInfo = new BubbleInfo(numbers.get(i), position);

            bubbleInfos.add(bubbleInfo);
        }

        return bubbleInfos;
    }

    /**
     * 转场时候的动画
     */
    private void slideOutOldRoom() {
        // Runs on every start. Only a room entered with a screenshot from the previous room
        // animates.
        if (roomArgument.getPreviousRoomTransitionImage() != null) { // 有上一个房间的截图才有
            playSound("move_2");
            // 把之前的截图放上去
            float duration = 1f;

            // The bag stays put while the rest of the room slides, and the screenshot leaves the
            // bag out too.
            EntitySet newGameEntities = new EntitySet(); // 不含背包
            for (Entity entity : getEntities()) {
                if (!isInBag(entity)) {
                    newGameEntities.addEntity(entity);
                }
            }
            newGameEntities.updateBounds();
            float originalX = newGameEntities.getX();
            float originalY = newGameEntities.getY();
            // 移动坐标
            Texture lastViewTexture = new Texture(roomArgument.getPreviousRoomTransitionImage());
            TextureRegion lastView = new TextureRegion(lastViewTexture);
            lastView.flip(false, true);
            SpriteEntity lastViewEntity = new SpriteEntity(0, 0, new Sprite(lastView));
            lastViewEntity.setZIndex(499);
            addEntity(lastViewEntity);


            disableInput();
            // The new room starts one full world width or height away on the side given by the
            // direction and slides back to its original position. The screenshot slides the same
            // distance the opposite way. For example, DIRECTION_RIGHT starts the room at originalX
            // + width and moves the screenshot from its x to x - width. Any other value leaves
            // both in place, but the final effect below still runs.
            switch (roomArgument.getTransitionDirection()) {
                case DIRECTION_RIGHT:
                    newGameEntities.setX(originalX + getWidth());
                    new PositionEffect(lastViewEntity)
                            .setTarget(lastViewEntity.getX() - getWidth(), lastViewEntity.getY())
                            .setDuration(duration)
                            .start();
                    break;
                case DIRECTION_LEFT:
                    newGameEntities.setX(originalX - getWidth());
                    new PositionEffect(lastViewEntity)
                            .setTarget(lastViewEntity.getX() + getWidth(), lastViewEntity.getY())
                            .setDuration(duration)
                            .start();
                    break;
                case DIRECTION_DOWN:
                    newGameEntities.setY(originalY + getHeight());
                    new PositionEffect(lastViewEntity)
                            .setTarget(lastViewEntity.getX(), lastViewEntity.getY() - getHeight())
                            .setDuration(duration)
                            .start();
                    break;
                case DIRECTION_UP:
                    newGameEntities.setY(originalY - getHeight());
                    new PositionEffect(lastViewEntity)
                            .setTarget(lastViewEntity.getX(), lastViewEntity.getY() + getHeight())
                            .setDuration(duration)
                            .start();
                    break;
            }

            // After the 1 s slide, the scene bubbles restart their idle effect and input returns
            // 0.6 s later. The pixmap is disposed and cleared from roomArgument so no later start
            // uses it again, and the temporary texture is disposed as well.
            new PositionEffect(newGameEntities)
                    .setTarget(originalX, originalY)
                    .setDuration(duration)
                    .setCallback(new EffectCallback() {
                        @Override
                        public void onEvent(int i, BaseTween<?> baseTween) {

                            GameBaseWorld.this.dismissBubbles();

                            // 0.6秒后恢复触摸
                            GameBaseWorld.this.runLater(new Runnable() {
                                @Override
                                public void run() {
                                    GameBaseWorld.this.enableInput();
                                }
                            }, 0.6f);
                            // 动画结束去掉图片
                            GameBaseWorld.this.roomArgument.getPreviousRoomTransitionImage().dispose();
                            GameBaseWorld.this.roomArgument.setPreviousRoomTransitionImage((Pixmap) null);
                            lastViewEntity.setVisibility(Entity.INVISIBLE);
                            lastViewTexture.dispose();
                        }
                    }).start();
        } else {
            // Without a screenshot, there is only the bubble restart and the delayed re-enable of
            // input.
            dismissBubbles();

            // 0.6秒后恢复触摸
            runLater(new Runnable() {
                @Override
                public void run() {
                    GameBaseWorld.this.enableInput();
                }
            }, 0.6f);
        }
    }

    /**
     * 场景里的泡泡逐个重启待机效果
     */
    private void dismissBubbles() {
        // BubbleEntity之间间隔0-0.5s
        for (final BubbleEntity bubbleEntity : bubbles) {
            runLater(new Runnable() {
                @Override
                public void run() {
                    if (bubbleEntity.isLastStateScene()) {
                        bubbleEntity.restartIdleEffect();
                    }
                }
            }, RandomUtils.randomFloat(0, 0.5f));
        }
    }

    private void disableBubbles() {
        for (BubbleEntity entity : bubbles) {
            entity.setEnabled(false);
        }
    }

    private void enableBubbles() {
        for (BubbleEntity entity : bubbles) {
            entity.setEnabled(true);
        }
    }


    @Override
    public void stop() {
        super.stop();
    }

    @Override
    public void start() {
        // slideOutOldRoom runs before the music check. The house's BGM starts only if it is not
        // already playing, so music carries on across rooms of the same house.
        super.start();
        slideOutOldRoom();
        // BGM
        if (!BgmManager.getInstance().getBgm(roomArgument.getHouseName()).isPlaying()) {
            BgmManager.getInstance().getBgm(roomArgument.getHouseName()).play();
        }
    }

    @Override
    public void update(float delta) {
        // Timer and cooldown interact as follows. With delay 3 and cooldown 5 and no touches, the
        // first hint comes at about 3 s. hintTimer passes 3 again at about 6 s, but the cooldown
        // holds the next hint back until about 8 s. A touch dated at or after the last hint hides
        // the hand again through triggerHintFeedback.
        if (hintEnabled && isInputEnabled()) {
            hintTimer += delta;
            if (hintTimer > hintDelay) {
                if ((getTouchTracker().getLastTouch() == null || TimeUtils.timeSinceMillis(getTouchTracker().getLastTouch().time) / 1e3f >= hintDelay)
                        && (lastHintTime == null || TimeUtils.timeSinceMillis(lastHintTime) / 1e3f >= hintCooldown)) {
                    hintTimer = 0;
                    giveHint();
                    lastHintTime = TimeUtils.millis();
                }
                if (getTouchTracker().getLastTouch() != null && lastHintTime != null && getTouchTracker().getLastTouch().time >= lastHintTime) {
                    triggerHintFeedback();
                }
            }
        }

        super.update(delta);
    }

    @Override
    public List<Entity> getTouchTargets(float touchX, float touchY) {
        // When the bag's star button is among the targets, every bubble is dropped from them so
        // the tap reaches the bag.
        List<Entity> targets = super.getTouchTargets(touchX, touchY);

        // 点到背包按钮时，不能点泡泡
        if (targets.contains(bag.getStarEntity())) {
            for (int i = targets.size() - 1; i >= 0; i--) {
                Entity targetEntity = targets.get(i);
                if (targetEntity instanceof BubbleEntity) {
                    targets.remove(targetEntity);
                }
            }
        } else { // 如果点击多个Bubble，只选择最近的那个
            // Otherwise, only the bubble closest to the touch stays a target. For example, bubbles
            // 30 px and 50 px away leave just the 30 px one. The list is built in reverse, and the
            // comparison is strict, so on a tie the bubble later in targets wins. Starting
            // minimalLen at Integer.MAX_VALUE lets any real distance replace it.
            List<BubbleEntity> bubbleList = new ArrayList<BubbleEntity>();
            for (int i = targets.size() - 1; i >= 0; i--) {
                Entity targetEntity = targets.get(i);
                if (targetEntity instanceof BubbleEntity) {
                    bubbleList.add((BubbleEntity) targetEntity);
                }
            }
            BubbleEntity nearestBubble = null;
            float minimalLen = Integer.MAX_VALUE;
            for (BubbleEntity bubbleEntity : bubbleList) {
                float currentLen = bubbleEntity.getCenter().dst(touchX, touchY);
                if (currentLen < minimalLen) {
                    minimalLen = currentLen;
                    nearestBubble = bubbleEntity;
                }
            }
            if (nearestBubble != null) {
                for (BubbleEntity bubbleEntity : bubbleList) {
                    if (bubbleEntity != nearestBubble) {
                        targets.remove(bubbleEntity);
                    }
                }
            }
        }


        return targets;
    }

    @Override
    public void draw(Batch batch) {
        super.draw(batch);
    }


    /**
     * 获得所有泡泡（不包括HUD里的）
     *
     * @return 泡泡集合
     */
    private List<BubbleEntity> getBubblesNotInHud() {
        // Works on a copy, so the bubbles list itself is not changed. Any bubble the bag currently
        // reports is removed from the result.
        List<BubbleEntity> result = new ArrayList<BubbleEntity>(bubbles);

        List<BubbleEntity> hudList = bag.getBubbleEntities();
        for (BubbleEntity bubbleEntity : hudList) {
            result.remove(bubbleEntity);
        }
        return result;
    }

    /**
     * 注销bubble
     */
    public void unregisterBubble(BubbleEntity bubbleEntity) {
        // Keeps the bubbles list, which dismissBubbles and enable/disableBubbles walk, in step
        // with bubbles that move in or out of play.
        bubbles.remove(bubbleEntity);
    }

    /**
     * 注册bubble
     */
    public void registerBubble(BubbleEntity bubbleEntity) {
        bubbles.add(bubbleEntity);
    }

    /**
     * Despite its name, this only stops music: first the house BGM if it is playing, then
     * BgmManager.stopBgm. Room state is saved by the callers through buildRoomState.
     */
    public void saveRoomProgress() {
        //BGM
        if (BgmManager.getInstance().getBgm(roomArgument.getHouseName()).isPlaying()) {
            BgmManager.getInstance().getBgm(roomArgument.getHouseName()).stop();
        }
        BgmManager.getInstance().stopBgm();
    }

    /**
     * Saved room states are cleared and recreated, and the house save is removed, before either
     * branch. Room 1 reuses this game with an empty RoomState and a HouseProgress of two empty
     * lists and HUD state 0, then restarts. Any other room asks GameManager for the house's
     * starting game and switches to it.
     */
    public void restartRoom() {
        GameManager.getInstance().clearRoomStates();
        // 重建一个新的
        GameManager.getInstance().initRoomStates();
        SaveStateManager.getInstance().removeHouseState(String.valueOf(roomArgument.getHouseName()));
        if (roomArgument.getRoomName() == 1) { // 第一个房间只重载
            RoomTransitionInfo roomArgument = ((GameBaseGame) matownGame).getRoomArgument();
            roomArgument.setRoomState(new RoomState());
            roomArgument.setHouseProgress(new HouseProgress(new ArrayList<Integer>(), new ArrayList<Integer>(), 0));
            ((GameBaseGame) matownGame).setRoomArgument(roomArgument);
            restart();
        } else {
            JadeGame game = GameManager.getInstance().startHouse(roomArgument.getHouseName());
            switchToGame(game);
        }
    }

    /**
     * The bag is closed before the screenshot is taken. The slide direction comes from the
     * entrance door's name. Progress and room state are handed to GameManager, and the switch
     * happens only after the asynchronous load reports onLoaded.
     */
    public void goToPreviousRoom() {
        if (!transitioning) { // 如果是转换期间不accept新的房间
            transitioning = true;
            disableInput();
            if (previousRoomGame != null) {
                previousRoomGame.dispose();
            }
            if (bag.getState() == 1) {
                bag.close();
            }
            Pixmap screenshot = captureScreenshot();
            int tweenDirection = getDoorDirection(entranceName);
            final JadeGame previousRoomGame = GameManager.getInstance().goToPreviousRoom(
                    roomArgument.getHouseName(), roomArgument.getRoomName(), createHouseProgress(),
                buildRoomState(), screenshot, tweenDirection
            );

            // 异步加载
            GameEngine.getInstance().loadGame(previousRoomGame, new LoadListener() {
                @Override
                public void onProgress(int totalAssets, int loadedAssets) {

                }

                @Override
                public void onLoaded() {
                    GameBaseWorld.this.switchToGame(previousRoomGame);
                }
            });
        }
    }

    /**
     * Same flow as goToPreviousRoom, but the direction comes from the exit door, so the next room
     * slides in from the side that door faces.
     */
    public void goToNextRoom() {
        if (!transitioning) {
            transitioning = true;
            disableInput();
            if (nextRoomGame != null) {
                nextRoomGame.dispose();
            }
            Pixmap screenshot = captureScreenshot(); // 下一个房间需要之前房间的截图
            // 通过利用exit的门的方向来决定新图片入场的方向。
            int tweenDirection = getDoorDirection(exitName);
            final JadeGame nextRoomGame = GameManager.getInstance().goToNextRoom(roomArgument.getHouseName(),
                    roomArgument.getRoomName(), createHouseProgress(), buildRoomState(), screenshot, tweenDirection);

            // 异步加载
            GameEngine.getInstance().loadGame(nextRoomGame, new LoadListener() {
                @Override
                public void onProgress(int totalAssets, int loadedAssets) {

                }

                @Override
                public void onLoaded() {
                    GameBaseWorld.this.switchToGame(nextRoomGame);
                }
            });
        }
    }

    /**
     * Bundles the house's number list, the values of the bubbles in the bag and the bag state, in
     * that order.
     */
    private HouseProgress createHouseProgress() {
        return new HouseProgress(getCurrentNumbers(), bag.getBubbleValues(), bag.getState());
    }

    /**
     * 返回门的方向
     *
     * @param doorName 门名字
     * @return 对应方向
     */
    private int getDoorDirection(String doorName) {
        // Maps the four known door names to directions. A null name gives 0, which is
        // DIRECTION_RIGHT. Any other name fails the assert when assertions are enabled and
        // otherwise also gives 0.
        int result = 0;
        if (doorName != null) {
            if (doorName.equals("door_left")) {
                result = DIRECTION_LEFT;
            } else if (doorName.equals("door_right")) {
                result = DIRECTION_RIGHT;
            } else if (doorName.equals("ladder_up")) {
                result = DIRECTION_UP;
            } else if (doorName.equals("ladder_down")) {
                result = DIRECTION_DOWN;
            } else {
                assert (false);
            }
        }
        return result;
    }

    private Pixmap captureScreenshot() {
        EntitySet screenshot = new EntitySet();
        for (Entity entity : getEntities()) {
            // Fully transparent entities, hidden (Entity.INVISIBLE) entities and the bag are left out
            // of the screenshot.
            if (entity.getAlpha() != 0 && entity.getVisibility() != Entity.INVISIBLE && !isInBag(entity)) {
                screenshot.addEntity(entity);
            }
        }
        screenshot.updateBounds();
        // Bounds are updated first so the capture covers exactly the kept entities. The game's
        // batch is used to draw them.
        return PixmapUtils.captureEntity(screenshot, matownGame.getBatch(), true);
    }

    /**
     * An entity counts as in the bag when it is the bag itself, one of its children, or one of its
     * bubble entities.
     */
    public boolean isInBag(Entity entity) {
        return (entity == bag || bag.getChildren().contains(entity) || bag.getBubbleEntities().contains(entity));
    }

    // 通过Quiz容器信息，build房间所有信息
    private RoomState buildRoomState() {
        RoomState roomState = roomArgument.getRoomState();
        // 气泡
        roomState.setBubbleInfoList(collectBubbleInfos());
        // exitInfo 和 container
        List<QuizContainerInfo> itemInfoList = new ArrayList<QuizContainerInfo>();
        QuizContainerInfo exitInfo = null;
        for (QuizContainer quizContainer : quizContainers) {
            if (quizContainer != exitContainer) {
                itemInfoList.add(quizContainer.getInfo());
            } else {
                exitInfo = quizContainer.getInfo();
            }
        }

        roomState.setInitialized(true);
        roomState.setItemInfoList(itemInfoList);
        roomState.setExitInfo(exitInfo);
        return roomState;
    }

    /**
     * 取当前所有散落bubble的信息 （不包括hud里的）
     */
    private List<BubbleInfo> collectBubbleInfos() {
        // Scans all world entities, not the bubbles list, so any scene bubble is saved with its
        // current info whether or not it was registered.
        List<BubbleEntity> hudBubbles = bag.getBubbleEntities();
        List<BubbleInfo> bubbleInfoList = new ArrayList<>();
        for (Entity entity : getEntities()) {
            if (entity instanceof BubbleEntity && !hudBubbles.contains(entity)) {
                bubbleInfoList.add(((BubbleEntity) entity).getBubbleInfo());
            }
        }
        return bubbleInfoList;
    }


    // 房子的数字列表，如果房间已初始化，就取房子进度里的数字，否则取生成结果里的数字
    private List<Integer> getCurrentNumbers() {
        // A fresh room takes the numbers left over after the last generated quiz, the exit's
        // entry. A restored room keeps the house's existing list.
        return roomArgument.getRoomState().isInitialized() ? roomArgument.getHouseProgress().getAllNumbers() :
                generatedQuizzes.get(generatedQuizzes.size() - 1).getRemained();
    }

    /**
     * 根据因素决定是新建的bubble还是恢复原position的Bubble
     */
    private void createBubbles() {
        List<BubbleInfo> bubbleInfos;
        // A fresh room lays out the first generated sequence on free cells. A restored room reuses
        // the saved positions. Each new bubble is added to the world, registered in bubbles and
        // starts its idle effect.
        if (!roomArgument.getRoomState().isInitialized()) { // 新建
            List<Integer> initialNumbers = generatedQuizzes.get(0).getSequence();
            bubbleInfos = layoutBubbles(initialNumbers);
        } else {
            bubbleInfos = roomArgument.getRoomState().getBubbleInfoList();
        }

        for (BubbleInfo bubbleInfo : bubbleInfos) {
            BubbleEntity bubbleEntity = new BubbleEntity(bubbleInfo);
            addEntity(bubbleEntity);
            bubbles.add(bubbleEntity);
            bubbleEntity.restartIdleEffect(); // 播放待机动画

        }
    }

    private void createHudBubbles() {
        // These positions still take cells from freeAreas before createBubbles runs in init, even
        // though bag.placeBubbles then positions the bubbles itself. The bubbles are added to the
        // world but not to the bubbles list.
        List<Integer> bubbleNumbers = roomArgument.getHouseProgress().getHudNumbers();
        List<BubbleInfo> bubbleInfos = layoutBubbles(bubbleNumbers);
        List<BubbleEntity> bubbleEntities = new ArrayList<>();
        for (int i = 0; i < bubbleInfos.size();i++) {
            BubbleEntity bubbleEntity = new BubbleEntity(bubbleInfos.get(i));
            addEntity(bubbleEntity);
            bubbleEntities.add(bubbleEntity);
        }
        bag.placeBubbles(bubbleEntities);
    }

    /**
     * Passing null dismisses every quiz, which is how onSceneTouched uses it. Any selection also
     * removes the entrance highlight.
     */
    public void onQuizSelected(QuizContainer quizContainer) {
        for (int i = 0; i < quizContainers.size(); i++) {
            QuizContainer entity = quizContainers.get(i);
            if (entity != quizContainer) {
                entity.dismissQuiz();
            }
        }

        if (entranceEntity != null) { // 关门
            entranceEntity.unhighlight();
        }
    }

    /**
     * An open quiz is dismissed whether or not the bag is open. The bag closes only from state 1,
     * after a 0.6 s delay.
     */
    public void onSceneTouched() {
        // 1.取消展开的Quiz
        onQuizSelected(null);

        // 2.收起bag
        if (bag.getState() == 1) {
            // Input stays off until the bag finishes its delayed close 0.6 s later.
            disableInput();
            runLater(new Runnable() {
                @Override
                public void run() {
                    bag.close();
                }
            }, 0.6f);
        }
    }

    @Override
    public void enableInput() {
        super.enableInput();
    }

    /**
     * 请求重新绘制
     */
    public void refresh() {
        // Asks libGDX for a frame, which matters when continuous rendering is turned off.
        Gdx.graphics.requestRendering();
    }

    public void resetAllQuizContainers() {
        for (int i = 0; i < quizContainers.size(); i++) {
            quizContainers.get(i).dismissQuiz();
        }
    }

    /**
     * 工厂模式
     *
     * @param generateType 类型
     * @param numbers      生成数的列表
     * @param quizAmount   生成数的个数
     * @param difficulty   难度
     * @return 生成的quizzes
     */
    private List<ItemParam> generateQuizzes(String generateType, List<Integer> numbers, int quizAmount, float difficulty) {
        // The math type string picks the generator. Callers read the result as one entry per item
        // followed by the exit's entry.
        ItemParamGenerator generator = new GeneratorFactory().createGenerator(generateType);
        return generator.generate(numbers, quizAmount, difficulty);
    }

    /**
     * 提示的规则
     * 1. 背包状态为0时，提示背包按钮
     * 2. 场景里有泡泡时，提示这个泡泡
     * 3. 否则找出第一个没有被解决的Quiz，提示打开它，或者把所需的数字泡泡拖到输入框
     */
    private void giveHint() {
        // The checks run in order. Bag state 0 points at the star button. Otherwise, the first
        // bubble whose last state is the scene is pointed at. Otherwise, the first unsolved
        // container is used: if its quiz is closed, the hand points at it, using the centre of the
        // touch bound for the exit. If its quiz is open, the hand drags from a bubble with the
        // needed number to the first input that is empty or holds the wrong number. If no bubble
        // has that number, the next input is tried.
        if (bag.getState() == 0) {
            hintHand.pointAt(bag.getStarEntity().getCenter());
        }else {
            BubbleEntity bubbleNotInHud = findBubbleNotInHud();
            if (bubbleNotInHud == null) {
                QuizContainer solvableQuizContainer = findUnsolvedContainer();
                if (solvableQuizContainer != null) {
                    if (!solvableQuizContainer.getQuiz().isShowing()) {
                        // exit 单独处理
                        if (solvableQuizContainer instanceof ExitEntity) {
                            Rectangle touchBound = (Rectangle) solvableQuizContainer.getTouchBound();
                            hintHand.pointAt(new Vector2(touchBound.x + touchBound.width / 2, touchBound.getY() + touchBound.height / 2));
                        } else {
                            hintHand.pointAt(solvableQuizContainer.getCenter());
                        }
                    } else {
                        // 寻找一个没有被放进正确数字的输入框，指向有效数字泡泡。
                        List<Integer> solution = solvableQuizContainer.getInfo().getQuizSolution();
                        List<InputEntity> inputEntities = solvableQuizContainer.getQuiz().getInputEntities();
                        for (int i = 0; i < inputEntities.size(); i++) {
                            if (inputEntities.get(i).getBubbleEntity() == null ||
                                    inputEntities.get(i).getBubbleEntity().getNumber() != solution.get(i)) {
                                BubbleEntity bubbleEntity = findMatchingBubble(solution, i);
                                if (bubbleEntity != null) {
                                    hintHand.dragBetween(bubbleEntity.getCenter(), inputEntities.get(i).getCenter());
                                    break;
                                }
                            }
                        }
                    }
                }
            } else {
                // 提示场景里的泡泡
                hintHand.pointAt(bubbleNotInHud.getCenter());
            }
        }
    }

    /**
     * 收起提示，重新计时
     */
    public void clearHints() {
        // Hides the hand and restarts the hint timer, so update waits a full hintDelay before the
        // next hint.
        hintTimer = 0;
        hintHand.dismiss(Entity.INVISIBLE);
    }

    /**
     * 答题输入变化之后：恢复触摸，重新计时提示
     */
    public void updateHint() {
        // Called once an answer input changes. It turns touch back on, then hides and re-times the
        // hint.
        enableInput();
        clearHints();
    }

    /**
     * 提示之后有新的触摸时调用
     */
    private void triggerHintFeedback() {
        // Only hides the hand. The timer keeps running, and the cooldown still limits the next
        // hint.
        hintHand.dismiss(Entity.INVISIBLE);
    }

    /**
     * Returns the first bubble in world entity order whose last state is the scene, or null when
     * there is none.
     */
    private BubbleEntity findBubbleNotInHud() {
        List<BubbleEntity> bubbleEntities = getAllBubbles();
        for (BubbleEntity entity : bubbleEntities) {
            if (entity.isLastStateScene()) {
                return entity;
            }
        }
        return null;
    }

    /**
     * Searches every bubble entity in world order, including bag bubbles, and returns the first
     * whose number equals the solution digit at index, or null.
     */
    private BubbleEntity findMatchingBubble(List<Integer> quizSolution, int index) {
        for (BubbleEntity entity : getAllBubbles()) {
            if (entity.getNumber() == quizSolution.get(index)) {
                return entity;
            }
        }
        return null;
    }

    private List<BubbleEntity> getAllBubbles() {
        List<BubbleEntity> bubbleEntities = new ArrayList<>();
        for (Entity entity : getEntities()) {
            if (entity instanceof BubbleEntity) {
                bubbleEntities.add((BubbleEntity)entity);
            }
        }
        return bubbleEntities;
    }

    /**
     * Returns the first container whose info is not opened, in list order. Because the exit is
     * last, it is chosen only after all items are opened.
     */
    private QuizContainer findUnsolvedContainer() {
        for (int i = 0; i < quizContainers.size(); i++) {
            if (!quizContainers.get(i).getInfo().isOpened()) {
                return quizContainers.get(i);
            }
        }
        return null;
    }

    /**
     * 是否有任何Quiz在运作
     */
    public boolean isAnyQuizActive() {
        // True as soon as any quiz, the exit's included, reports that it is showing.
        for (int i = 0; i < quizContainers.size(); i++) {
            if (quizContainers.get(i).getQuiz().isShowing()) {
               return true;
            }
        }
        return false;
    }

    /**
     * 注册返回键监听器（返回键当pause按钮用）
     */
    private void registerBackKeyListener() {
        // Back, Delete and Escape all act as the pause button.
        addKeyListener(new KeyListener() {

            @Override
            public boolean onKeyUp(int keyCode) {
                // On key release, the button is pressed and clicked as if tapped, which opens the
                // pause dialog.
                if (keyCode == Input.Keys.BACK || keyCode == Input.Keys.DEL || keyCode == Input.Keys.ESCAPE) {
                    GameBaseWorld.this.pauseButton.pressDown();
                    GameBaseWorld.this.pauseButton.performClick();
                    return true;
                }

                return false;
            }

            @Override
            public boolean onKeyDown(int keyCode) {
                // Key down only consumes the key and asks libGDX to catch the back key, so the
                // platform's default back action does not run.
                if (keyCode == Input.Keys.BACK || keyCode == Input.Keys.DEL || keyCode == Input.Keys.ESCAPE) {
                    // 拦截系统返回键
                    Gdx.input.setCatchBackKey(true);
                    return true;
                }

                return false;
            }

            @Override
            public boolean onKeyTyped(char character) {
                return false;
            }
        });
    }

    private void onPlaceholderEnter() {

    }

    private void onPlaceholderLeave() {

    }
}
