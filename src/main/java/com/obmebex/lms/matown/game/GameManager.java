/*
 * Builds and links the room screens of each house. It creates a room game from a class name worked
 * out from the house and room numbers, and gives it a RoomTransitionInfo. One shared roomStates
 * map carries each room's state between transitions. startHouse refills it, resumeHouse replaces
 * it with a saved map, and the goTo methods store the room being left before they build the next
 * one. saveHouse writes a copy of that map, the current room and the progress into
 * SaveStateManager's game state, keyed by house number.
 */
package com.obmebex.lms.matown.game;

import com.badlogic.gdx.graphics.Pixmap;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.jade.JadeGameFactory;
import com.obmebex.lms.matown.game.base.GameBaseGame;
import com.obmebex.lms.matown.game.base.argument.HouseProgress;
import com.obmebex.lms.matown.game.base.argument.HouseState;
import com.obmebex.lms.matown.game.base.argument.RoomState;
import com.obmebex.lms.matown.game.base.argument.RoomTransitionInfo;
import com.obmebex.lms.matown.handler.GameState;
import com.obmebex.lms.matown.handler.SaveStateManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GameManager {

    /**
     * initRoomStates creates fresh states for rooms 1 through this count.
     */
    public static final int ROOM_COUNT = 5;

    /**
     * This array is indexed by houseName - 1, so house 1 uses "add1" and house 8 uses "div2". A
     * house number outside 1 to 8 throws when a room argument is created.
     */
    public static final String[] OPERATORS = {"add1", "sub1", "add2", "sub2", "mul1", "div1", "mul2", "div2"};
    //游戏包名
    private static final String PACKAGE_NAME = "com.obmebex.lms.matown.game";
    // 单例
    private static GameManager instance;
    public static final int MAX_ROOM_COUNT = 20;
    // 创建房间时默认的房间信息
    private static final int START_ROOM = 1;

    /**
     * The instance is created on the first call and the same one is returned after that.
     */
    public static GameManager getInstance() {
        if (instance == null) {
            instance = new GameManager();
        }
        return instance;
    }

    public void saveHouse(int houseName, int lastRoom, HouseProgress houseProgress, RoomState currentRoomState) {
        // The current room's state is stored first, so the copied map includes it.
        putRoomState(lastRoom, currentRoomState);
        // HouseState is given a copy of roomStates, since the same map keeps being changed after
        // this call.
        HouseState houseState = new HouseState(lastRoom, houseProgress, new HashMap<String, RoomState>(roomStates));
        GameState gameState = SaveStateManager.getInstance().getGameState();
        // House keys are decimal strings, and a second save for the same house replaces the first.
        gameState.getHouseStateMap().put(String.valueOf(houseName), houseState);
        SaveStateManager.getInstance().saveGameState(gameState);
    }

    public GameBaseGame getCurrentGame() {
        return currentGame;
    }

    public void setCurrentGame(GameBaseGame game) {
        this.currentGame = game;
    }

    private GameBaseGame currentGame;

    //所有房子持久化的数据累加
    private Map<String, RoomState> roomStates;

    /**
     * Room keys are decimal strings, which is the same form as the keys in the saved room map that
     * resumeHouse takes over.
     */
    private void putRoomState(int roomName, RoomState roomState) {
        roomStates.put(String.valueOf(roomName), roomState);
    }

    private RoomState getRoomState(int roomName) {
        return roomStates.get(String.valueOf(roomName));
    }

    private boolean hasRoomState(int roomName) {
        return roomStates.containsKey(String.valueOf(roomName));
    }

    public void clearRoomStates() {
        roomStates.clear();
    }

    public GameManager() {
        roomStates = new HashMap<String, RoomState>();
    }

    /**
     * 根据房子和房间编号生成房间游戏类的完整类名
     */
    private static String buildGameClassName(int houseName, int roomName) {
        // Example: house 2, room 3 gives
        // com.obmebex.lms.matown.game.house2.room3.GameHouse2Room3Game.
        final String ROOM_BASE_DIR = PACKAGE_NAME + ".house" + houseName + ".room" + roomName;
        final String GAME = "Game";
        // 组合游戏类
        String SIMPLE_NAME = "GameHouse" + houseName + "Room" + roomName;
        // Example: house 2, room 3 gives
        // "com.obmebex.lms.matown.game.house2.room3.GameHouse2Room3Game".
        return ROOM_BASE_DIR + "." + SIMPLE_NAME + GAME;
    }

    ////region 房间间切换
    /**
     * 开始一个房子，从第一个房间进入
     */
    public JadeGame startHouse(int houseName) {
        // The states of rooms 1 to 5 are reset here. Entries under any other key stay in the map.
        initRoomStates();
        // A new house starts with two empty progress lists and a count of 0.
        return startRoom(houseName, START_ROOM, new HouseProgress(new ArrayList<>(), new ArrayList<>(), 0));
    }

    //将所有房间的持久化数据初始化
    public void initRoomStates() {
        // i runs from 0 to 4, so the keys "1" to "5" are written.
        for (int i = 0; i < ROOM_COUNT; i++) {
            putRoomState(i + 1, new RoomState());
        }
    }

    public JadeGame resumeHouse(int houseName) {
        // The house must already be saved (see hasSavedHouse). Otherwise houseState is null and
        // the next line throws.
        HouseState houseState = SaveStateManager.getInstance().getGameState().getHouseStateMap().get(String.valueOf(houseName));
        // From here on, putRoomState changes the saved HouseState's own map. saveHouse stores a
        // copy for this reason.
        roomStates = houseState.getRoomStateMap();
        return startRoom(houseName, houseState.getCurrentRoomNumber(), houseState.getHouseProgress());
    }

    public boolean hasSavedHouse(int houseName) {
        Map<String, HouseState> houseStates = SaveStateManager.getInstance().getGameState().getHouseStateMap();
        return houseStates.containsKey(String.valueOf(houseName));
    }

    /**
     * A room entered directly has no screenshot, and its direction is -1.
     */
    public JadeGame startRoom(int houseName, int room, HouseProgress houseProgress) {
        // 创建参数
        RoomTransitionInfo roomArgument = createRoomArgument(houseName, room, houseProgress, null, -1);

        // 创建房间界面
        JadeGame game = JadeGameFactory.createGame(buildGameClassName(houseName, room));
        game.setLaunchMode(1);

        // 设置房间参数
        ((GameBaseGame) game).setRoomArgument(roomArgument);

        return game;
    }

    public JadeGame goToPreviousRoom(int houseName, int currentRoomId, HouseProgress houseProgress, RoomState currentRoomState, Pixmap screenshot, int direction) {
        // The room being left is saved first, so coming back to it later gets its state back
        // through createRoomArgument.
        putRoomState(currentRoomId, currentRoomState);
        // The target is the room numbered one lower. From room 1 this would name a room 0 class.
        RoomTransitionInfo roomArgument = createRoomArgument(houseName, currentRoomId - 1, houseProgress, screenshot, direction);

        // 创建前一个房间界面
        JadeGame game = JadeGameFactory.createGame(buildGameClassName(houseName, currentRoomId - 1));
        game.setLaunchMode(1);

        // 设置房间参数
        ((GameBaseGame) game).setRoomArgument(roomArgument);

        return game;
    }

    /**
     * This static version does not read or write the room states and does not set the math type.
     */
    public static JadeGame openPreviousRoom(int houseName, int currentRoomId) {
        // 创建前一个房间界面
        JadeGame game = JadeGameFactory.createGame(buildGameClassName(houseName, currentRoomId - 1));
        // 创建参数
        RoomTransitionInfo argument = new RoomTransitionInfo();
        // 初始化参数
        argument.setHouseName(houseName);
        argument.setRoomName(currentRoomId);
        // 设置参数
        ((GameBaseGame) game).setRoomArgument(argument);
        game.setLaunchMode(1);
        return game;
    }

    public JadeGame goToNextRoom(int houseName, int currentRoomId, HouseProgress houseProgress, RoomState currentRoomState, Pixmap screenshot, int direction) {
        putRoomState(currentRoomId, currentRoomState);
        // The target is the room numbered one higher, for example from room 2 to room 3.
        RoomTransitionInfo roomArgument = createRoomArgument(houseName, currentRoomId + 1, houseProgress, screenshot, direction);

        // 创建下一个房间界面
        JadeGame game = JadeGameFactory.createGame(buildGameClassName(houseName, currentRoomId + 1));
        game.setLaunchMode(1);

        // 设置房间参数
        ((GameBaseGame) game).setRoomArgument(roomArgument);

        return game;
    }

    public static JadeGame openNextRoom(int houseName, int currentRoomId) {
        // 创建下一个房间界面
        JadeGame game = JadeGameFactory.createGame(buildGameClassName(houseName, currentRoomId + 1));
        // 创建参数
        RoomTransitionInfo argument = new RoomTransitionInfo();
        // 初始化参数
        argument.setHouseName(houseName);
        argument.setRoomName(currentRoomId);
        // 设置参数
        ((GameBaseGame) game).setRoomArgument(argument);
        game.setLaunchMode(1);
        return game;
    }

    public RoomTransitionInfo createRoomArgument(int houseName, int roomName, HouseProgress houseProgress, Pixmap screenshot, int direction) {
        RoomTransitionInfo roomArgument = new RoomTransitionInfo();
        roomArgument.setHouseName(houseName);
        roomArgument.setRoomName(roomName);
        roomArgument.setMathType(OPERATORS[houseName - 1]);
        roomArgument.setHouseProgress(houseProgress);
        // A room with no stored entry has no room state set on its argument.
        if (hasRoomState(roomName)) {
            roomArgument.setRoomState(getRoomState(roomName));
        }
        roomArgument.setPreviousRoomTransitionImage(screenshot);
        roomArgument.setTransitionDirection(direction);
        return roomArgument;
    }

}
