/*
 * Runs the game on libGDX's headless backend, with one engine per JVM started through
 * DesktopLauncher from the splash to the map, its sync going to a GameServerStub. Tests run in
 * name order and share the engine, its singletons and the saved state, so each one clears the
 * saves before it ends. Work on the game is posted with onApp and awaited with waitFor; tests then
 * drive rooms by clicking entities, placing bubbles into quiz inputs directly, or sending input
 * through InputHandler after moving an entity under a fixed screen point.
 */
package com.obmebex.lms.matown;

import static com.obmebex.gdx.game.HeadlessSupport.endingAudio;
import static com.obmebex.gdx.game.HeadlessSupport.mockGl;
import static com.obmebex.gdx.game.HeadlessSupport.onApp;
import static com.obmebex.gdx.game.HeadlessSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.assets.AssetFileResolver;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.game.GameEngine;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.plugin.PluginRegistry;
import com.obmebex.gdx.touch.InputHandler;
import com.obmebex.gdx.touch.OnTouchHandler;
import com.obmebex.gdx.touch.click.ClickListener;
import com.obmebex.gdx.widget.ButtonEntity;
import com.obmebex.lib.gdx.core.entity.pause.PauseButton;
import com.obmebex.lib.gdx.core.ui.dialog.pause.UiDialogPauseGame;
import com.obmebex.lms.matown.desktop.DesktopLauncher;
import com.obmebex.lms.matown.game.GameManager;
import com.obmebex.lms.matown.game.base.GameBaseWorld;
import com.obmebex.lms.matown.game.base.argument.HouseProgress;
import com.obmebex.lms.matown.game.base.argument.RoomState;
import com.obmebex.lms.matown.game.base.argument.RoomTransitionInfo;
import com.obmebex.lms.matown.game.base.bubble.BubbleEntity;
import com.obmebex.lms.matown.game.base.bubble.BubbleInfo;
import com.obmebex.lms.matown.game.base.quiz.InputEntity;
import com.obmebex.lms.matown.game.base.quiz.QuizContainer;
import com.obmebex.lms.matown.game.base.quiz.QuizEntity;
import com.obmebex.lms.matown.game.house1.room1.GameHouse1Room1Game;
import com.obmebex.lms.matown.game.house1.room2.GameHouse1Room2Game;
import com.obmebex.lms.matown.game.house1.room5.GameHouse1Room5Game;
import com.obmebex.lms.matown.handler.GameState;
import com.obmebex.lms.matown.handler.SaveStateManager;
import com.obmebex.lms.matown.handler.UserState;
import com.obmebex.lms.matown.ui.map.UiMapGame;
import com.obmebex.lms.matown.ui.map.UiMapWorld;
import com.obmebex.lms.matown.ui.map.entity.UiMapHouseEntity;
import com.obmebex.stub.server.GameServerStub;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The game on the headless backend (GL20 mocked, music that ends at once): the desktop start goes from the
 * splash to the map, house 1 is entered from the map and played, progress is saved and read back.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MatownFlowTest {

	/**
	 * The engine singleton, set once in start and used by every test.
	 */
	private static GameEngine engine;
	private static GameServerStub server;

	@BeforeClass
	public static void start() throws Exception {
		// the splash's user and product sync go to the server stand-in
		server = new GameServerStub(0);
		server.start();
		System.setProperty("matown.server", server.getUrl());
		GL20 gl = mockGl();
		engine = GameEngine.getInstance();
		// Only one HeadlessApplication is made for the engine; when one is already running it
		// (another class in the JVM), it is reused.
		if (Gdx.app == null || Gdx.app.getApplicationListener() != engine) {
			new HeadlessApplication(engine, new HeadlessApplicationConfiguration());
		}
		// Assigned after the application is built, so the game sees this GL whatever the backend
		// set.
		Gdx.gl = gl;
		Gdx.gl20 = gl;
		Gdx.audio = endingAudio();
		// Removes saves left by an earlier run before the game starts; before the game has started
		// storage is null and nothing is removed.
		clearSaves();

		// Resolves the default asset root against the working directory, as an absolute path.
		System.setProperty(AssetFileResolver.ROOT_PROPERTY, new File(AssetFileResolver.DEFAULT_ROOT).getAbsolutePath());
		onApp(DesktopLauncher::start);
		// Blocks until the splash has handed over to the map.
		waitFor(() -> engine.getCurrentGame() == UiMapGame.getInstance());
	}

	@AfterClass
	public static void stop() {
		server.stop();
	}

	@AfterClass
	public static void clearSaves() throws Exception {
		if (PluginRegistry.storage != null) {
			onApp(() -> {
				PluginRegistry.storage.remove(GameState.ID);
				PluginRegistry.storage.remove(UserState.ID);
			});
		}
	}

	@Test
	public void mapShowsHousesByPurchaseAndProgress() throws Exception {
		UiMapWorld map = (UiMapWorld) UiMapGame.getInstance().getWorld();
		// Houses are counted in entity order by house(), so house 1 is the first UiMapHouseEntity.
		assertTrue("house 1 is free", house(map, 1).isPurchased());
		for (int i = 2; i <= 8; i++) {
			assertFalse("house " + i + " is not bought", house(map, i).isPurchased());
		}

		// house 1 finished: its medal is shown, the indicator moves on to house 2
		onApp(() -> {
			UserState state = SaveStateManager.getInstance().getUserState();
			state.setLastHouse("1");
			// Having "1" in progress marks house 1 finished; launching the map again rebuilds its
			// world from this saved state.
			state.getProgress().add("1");
			SaveStateManager.getInstance().saveUserState(state);
			engine.launch(UiMapGame.getInstance());
		});
		// An empty task, so the relaunch posted above has run before the world is read.
		onApp(() -> { });
		map = (UiMapWorld) UiMapGame.getInstance().getWorld();
		// The medal is matched by its centre, the indicator by its corner, against marker entities
		// named in the map.
		assertNotNull("medal on house 1", entityAt(map, SpriteEntity.class, map.findEntity("medal_1").getX(), map.findEntity("medal_1").getY(), true));
		assertNotNull("indicator at house 2", entityAt(map, com.obmebex.gdx.animation.SpineAnimationEntity.class, map.findEntity("indicator_2").getX(), map.findEntity("indicator_2").getY(), false));
		assertTrue(SaveStateManager.getInstance().getPointValue() > 0);
		clearSaves();
	}

	@Test
	public void houseOnePlaysFromTheMapSavesAndResumes() throws Exception {
		onApp(() -> engine.launch(UiMapGame.getInstance()));
		UiMapWorld map = (UiMapWorld) UiMapGame.getInstance().getWorld();
		UiMapHouseEntity house1 = house(map, 1);
		// Calls the house's ClickListener directly, without touch input.
		onApp(() -> click(house1));
		waitFor(() -> engine.getCurrentGame() == GameHouse1Room1Game.getInstance());
		assertEquals("1", SaveStateManager.getInstance().getUserState().getLastHouse());

		GameBaseWorld room1 = (GameBaseWorld) GameHouse1Room1Game.getInstance().getWorld();
		RoomTransitionInfo argument = GameHouse1Room1Game.getInstance().getRoomArgument();
		assertEquals("add1", argument.getMathType());

		// every item, then the exit, solved with the bubbles the room gives
		for (QuizContainer<?> container : containers(room1)) {
			onApp(() -> solve(room1, container));
			waitFor(() -> container.getInfo().isOpened());
		}
		onApp(room1::goToNextRoom);
		waitFor(() -> engine.getCurrentGame() == GameHouse1Room2Game.getInstance());
		// Leaving a room disposes it; the wait shows room 1 is no longer created.
		waitFor(() -> !GameHouse1Room1Game.getInstance().isCreated()); // room 1, left, is disposed

		RoomTransitionInfo next = GameHouse1Room2Game.getInstance().getRoomArgument();
		assertEquals(2, next.getRoomName());
		assertEquals("add1", next.getMathType());
		assertNotNull("the house progress goes on", next.getHouseProgress().getAllNumbers());

		// back through the entrance: room 1 comes back solved, then on again
		onApp(((GameBaseWorld) GameHouse1Room2Game.getInstance().getWorld())::goToPreviousRoom);
		waitFor(() -> engine.getCurrentGame() == GameHouse1Room1Game.getInstance());
		// Room 1's stored state keeps its exit open, so coming back does not ask it again.
		assertTrue(GameHouse1Room1Game.getInstance().getRoomArgument().getRoomState().getExitInfo().isOpened());
		onApp(((GameBaseWorld) GameHouse1Room1Game.getInstance().getWorld())::goToNextRoom);
		waitFor(() -> engine.getCurrentGame() == GameHouse1Room2Game.getInstance());

		// back pauses; the pause dialog above the room takes the next back (resume) and is disposed when
		// closed; then the room takes taps again: its pause button
		UiDialogPauseGame pause = UiDialogPauseGame.getInstance();
		GameBaseWorld room2 = (GameBaseWorld) GameHouse1Room2Game.getInstance().getWorld();
		onApp(() -> InputHandler.getInstance().keyUp(Input.Keys.BACK));
		waitFor(() -> engine.isDialogShown(pause));
		// The second BACK goes to the dialog above the room, which closes at once, with no wait.
		onApp(() -> InputHandler.getInstance().keyUp(Input.Keys.BACK));
		assertFalse(engine.isDialogShown(pause));
		// The dialog must be disposed and the room's input on again before the tap reaches the
		// pause button.
		waitFor(() -> !pause.isCreated() && room2.isInputEnabled());
		onApp(() -> tap(room2, topEntity(room2, PauseButton.class)));
		waitFor(() -> engine.isDialogShown(pause));

		// home: the house is saved in room 2; entering it again from the map resumes there
		onApp(pause.getWorld().homeButton::performClick);
		waitFor(() -> engine.getCurrentGame() == UiMapGame.getInstance());
		// A new manager, so the assertions rest on what was written rather than the singleton in
		// memory.
		SaveStateManager reread = new SaveStateManager();
		assertEquals(2, reread.getGameState().getHouseStateMap().get("1").getCurrentRoomNumber());
		assertTrue(reread.getGameState().getHouseStateMap().get("1").getRoomStateMap().get("1").isInitialized());
		onApp(() -> click(house((UiMapWorld) UiMapGame.getInstance().getWorld(), 1)));
		waitFor(() -> engine.getCurrentGame() == GameHouse1Room2Game.getInstance());
		assertTrue("room 2 as it was left", GameHouse1Room2Game.getInstance().getRoomArgument().getRoomState().isInitialized());
		clearSaves();
	}

	@Test
	public void quizBubbleDraggedUpAndLeftOntoNothingGoesBack() throws Exception {
		GameBaseWorld room1 = startHouseOne();
		// Waits 0.6 s of room time, as in room 5, before the item is clicked.
		boolean[] started = new boolean[1];
		onApp(() -> room1.runLater(() -> started[0] = true, 0.6f));
		waitFor(() -> started[0]);
		QuizContainer<?> item = containers(room1).get(0);
		onApp(() -> click(item));
		waitFor(() -> item.getQuiz().isShowing() && room1.isInputEnabled());
		// The first bubble in the room's entity list.
		BubbleEntity bubble = (BubbleEntity) room1.getEntities().stream().filter(BubbleEntity.class::isInstance).findFirst().get();
		// a drag of 100 px up and to the left, from and to where nothing else is
		onApp(() -> {
			// A fixed size so screen (900, 300) maps to the same world point that the touch uses;
			// the bubble is centred there.
			room1.resize(1200, 800);
			bubble.setCenter(room1.getViewport().unproject(new Vector2(900, 300)));
			InputHandler.getInstance().touchDown(900, 300, 0, 0);
			// Two drags of 50 px up and left each: 100 px from (900, 300) to (800, 200).
			InputHandler.getInstance().touchDragged(850, 250, 0);
			InputHandler.getInstance().touchDragged(800, 200, 0);
			InputHandler.getInstance().touchUp(800, 200, 0, 0);
		});
		boolean[] later = new boolean[1];
		// One second of room time for the released bubble to settle before the inputs are read.
		onApp(() -> room1.runLater(() -> later[0] = true, 1f));
		waitFor(() -> later[0]);
		for (InputEntity input : item.getQuiz().getInputEntities()) {
			assertFalse("not put in a box", input.getBubbleEntity() == bubble);
		}
		clearSaves();
	}

	@Test
	public void quizTakesOnlyAnExactQuotient() throws Exception {
		GameBaseWorld room1 = startHouseOne();
		// 12 / 5 = 2 leaves a remainder, 12 / 4 = 3 does not
		int[][] answers = {{5, 2}, {4, 3}};
		boolean[] solved = new boolean[2];
		onApp(() -> {
			for (int a = 0; a < 2; a++) {
				// A per-iteration copy of a, which the lambda needs to capture.
				int answer = a;
				QuizEntity quiz = new QuizEntity(90 + a, "right", "12/x=x", () -> solved[answer] = true);
				room1.addEntity(quiz);
				for (int i = 0; i < 2; i++) {
					BubbleEntity bubble = new BubbleEntity(new BubbleInfo(answers[a][i], new Vector2()));
					room1.addEntity(bubble);
					// Filling the inputs settles the quiz inside this onApp call, so the flags are
					// read with no wait.
					quiz.getInputEntities().get(i).setBubbleEntity(bubble);
				}
			}
		});
		assertFalse(solved[0]);
		assertTrue(solved[1]);
		clearSaves();
	}

	@Test
	public void winInRoomFiveMarksTheHouseFinished() throws Exception {
		onApp(() -> {
			// House 1 saved with room 4 current, then room 5 started with empty progress.
			GameManager.getInstance().saveHouse(1, 4, new HouseProgress(new ArrayList<Integer>(), new ArrayList<Integer>(), 0), new RoomState());
			JadeGame last = GameManager.getInstance().startRoom(1, 5, new HouseProgress(new ArrayList<Integer>(), new ArrayList<Integer>(), 0));
			// loadNow loads the room at once, so startGame can follow in the same task.
			engine.loadNow(last);
			engine.startGame(last);
		});
		assertSame(GameHouse1Room5Game.getInstance(), engine.getCurrentGame());
		GameBaseWorld room5 = (GameBaseWorld) GameHouse1Room5Game.getInstance().getWorld();
		assertNotNull("the treasure chest", room5.treasureChest);
		// the room turns input back on 0.6 s after it starts; the win comes later
		boolean[] started = new boolean[1];
		onApp(() -> room5.runLater(() -> started[0] = true, 0.6f));
		waitFor(() -> started[0]);
		onApp(room5::onWin);
		// input is off after the win: Home (the first of its two buttons, on the top layer) still takes the tap
		waitFor(() -> topEntity(room5, ButtonEntity.class) != null);
		onApp(() -> tap(room5, topEntity(room5, ButtonEntity.class)));
		waitFor(() -> engine.getCurrentGame() == UiMapGame.getInstance());
		SaveStateManager reread = new SaveStateManager();
		assertTrue(reread.getUserState().getProgress().contains("1"));
		// A finished house has its entry removed from the game state, while the user's progress
		// gains "1".
		assertFalse(reread.getGameState().getHouseStateMap().containsKey("1"));
		clearSaves();
	}

	// ---------------------------------------------------------------------------------------------

	/** House 1 started afresh, in room 1. */
	private static GameBaseWorld startHouseOne() throws Exception {
		onApp(() -> {
			// A new start of house 1, not a resume, so room 1 is what comes up.
			JadeGame room = GameManager.getInstance().startHouse(1);
			engine.loadNow(room);
			engine.startGame(room);
		});
		assertSame(GameHouse1Room1Game.getInstance(), engine.getCurrentGame());
		return (GameBaseWorld) GameHouse1Room1Game.getInstance().getWorld();
	}

	/**
	 * For each input in order, takes the first bubble in the world with the needed number that has
	 * not been used yet; with solution [2, 2] two separate bubbles numbered 2 are required. Fails
	 * if the room gives no such bubble.
	 */
	private static void solve(GameBaseWorld world, QuizContainer<?> container) {
		List<Integer> solution = container.getInfo().getQuizSolution();
		List<InputEntity> inputs = container.getQuiz().getInputEntities();
		List<BubbleEntity> used = new ArrayList<BubbleEntity>();
		for (int i = 0; i < inputs.size(); i++) {
			BubbleEntity bubble = null;
			for (Entity entity : world.getEntities()) {
				if (entity instanceof BubbleEntity && !used.contains(entity) && ((BubbleEntity) entity).getNumber() == solution.get(i)) {
					bubble = (BubbleEntity) entity;
					break;
				}
			}
			assertNotNull("bubble " + solution.get(i) + " for " + container.getInfo().getQuizContent(), bubble);
			used.add(bubble);
			inputs.get(i).setBubbleEntity(bubble);
		}
	}

	/**
	 * Items in entity order, then the exit, picked out by EXIT_QUIZ_ID, at the end; fails unless
	 * the room has at least one item and an exit.
	 */
	private static List<QuizContainer<?>> containers(GameBaseWorld world) {
		List<QuizContainer<?>> items = new ArrayList<QuizContainer<?>>();
		QuizContainer<?> exit = null;
		for (Entity entity : world.getEntities()) {
			if (entity instanceof QuizContainer) {
				if (((QuizContainer<?>) entity).getInfo().getQuizId() == GameBaseWorld.EXIT_QUIZ_ID) {
					exit = (QuizContainer<?>) entity;
				} else {
					items.add((QuizContainer<?>) entity);
				}
			}
		}
		assertFalse(items.isEmpty());
		assertNotNull(exit);
		items.add(exit);
		return items;
	}

	/**
	 * First match in top-layer order, or null when none is there yet, which waitFor reads as not
	 * ready.
	 */
	private static Entity topEntity(GameBaseWorld world, Class<?> type) {
		for (Entity entity : world.getTopLayer()) {
			if (type.isInstance(entity)) {
				return entity;
			}
		}
		return null;
	}

	/** A tap at (5, 5) through the input handler, the entity moved under it, wherever the headless screen maps it. */
	private static void tap(GameBaseWorld world, Entity entity) {
		// Same fixed size as the drag test, so screen (5, 5) unprojects to a known world point.
		world.resize(1200, 800);
		entity.setCenter(world.getViewport().unproject(new Vector2(5, 5)));
		InputHandler.getInstance().touchDown(5, 5, 0, 0);
		InputHandler.getInstance().touchUp(5, 5, 0, 0);
	}

	/**
	 * The number-th UiMapHouseEntity in entity order, counting from 1: number 2 returns the second
	 * one found.
	 */
	private static UiMapHouseEntity house(UiMapWorld map, int number) {
		int found = 0;
		for (Entity entity : map.getEntities()) {
			if (entity instanceof UiMapHouseEntity && ++found == number) {
				return (UiMapHouseEntity) entity;
			}
		}
		throw new AssertionError("house " + number);
	}

	/**
	 * Needs the exact class, so subclasses do not match, and both axes within 1 unit; center picks
	 * centre coordinates over the x/y corner.
	 */
	private static <T extends Entity> T entityAt(UiMapWorld map, Class<T> type, float x, float y, boolean center) {
		for (Entity entity : map.getEntities()) {
			float ex = center ? entity.getCenterX() : entity.getX();
			float ey = center ? entity.getCenterY() : entity.getY();
			if (entity.getClass() == type && Math.abs(ex - x) < 1 && Math.abs(ey - y) < 1) {
				return type.cast(entity);
			}
		}
		return null;
	}

	/**
	 * Calls only the first ClickListener among the touch handlers; fails when there is none.
	 */
	private static void click(Entity entity) {
		for (OnTouchHandler handler : entity.getTouchHandlers()) {
			if (handler instanceof ClickListener) {
				((ClickListener) handler).onClick(entity);
				return;
			}
		}
		throw new AssertionError("not clickable");
	}
}
