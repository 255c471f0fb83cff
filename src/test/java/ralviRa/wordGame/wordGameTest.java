/*
 * Plays the wordGame activity under Robolectric while the engine's update thread moves the tiles.
 * Touches are given in the 480×800 camera space and scaled to the render view. Keys and
 * accelerometer readings are sent to the activity. State is read back from the main scene: the
 * empty squares and locked tiles sit on its bottom layer, the free tiles on its top layer, and
 * each text is found by its position. Because tiles move on another thread, most checks poll with
 * waitFor or settle instead of asserting at once.
 */
package ralviRa.wordGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.brabetix.wordgame.core.ClassicWordGame;
import com.brabetix.wordgame.core.HighScores;
import com.brabetix.wordgame.core.Word;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.anddev.andengine.entity.layer.Layer;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnectorManager;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/** Plays the game as a player does: touches on the render view, keys, tilts. */
@RunWith(RobolectricTestRunner.class)
public class wordGameTest {

	/**
	 * Holds every activity launched during a test, including earlier launches within one test, so
	 * that each one is torn down.
	 */
	private final List<ActivityController<wordGame>> controllers = new ArrayList<ActivityController<wordGame>>();
	private wordGame game;

	@Before
	public void freshHighScores() throws Exception {
		// Clears the HighScores singleton by reflection so that the next getInstance builds a new
		// instance.
		Field instance = HighScores.class.getDeclaredField("highScores");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/** Stops the update threads of the activities launched so far. */
	@After
	public void closeActivities() {
		for (ActivityController<wordGame> controller : controllers) {
			controller.pause().stop().destroy();
		}
		controllers.clear();
	}

	private void launch() {
		// Only one activity runs at a time: the earlier ones are closed before a new one is built.
		closeActivities();
		ActivityController<wordGame> controller = Robolectric.buildActivity(wordGame.class).setup();
		controllers.add(controller);
		game = controller.get();
	}

	private void launchAndAccept() {
		launch();
		eulaButton(AlertDialog.BUTTON_POSITIVE);
	}

	private void eulaButton(int which) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
		// Idling the main looper runs the work that the button's listener posted before the test
		// checks the outcome.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void touch(int action, float x, float y) {
		View view = game.findViewById(R.id.xml_rendersurfaceview);
		long now = SystemClock.uptimeMillis();
		// The engine divides by the view size and multiplies by the camera size, which undoes this
		// scaling, so shape coordinates can be passed in unchanged.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action,
				x * view.getWidth() / 480f, y * view.getHeight() / 800f, 0));
	}

	private static float centreX(Shape shape) {
		return shape.getX() + shape.getWidth() / 2;
	}

	private static float centreY(Shape shape) {
		return shape.getY() + shape.getHeight() / 2;
	}

	private void tap(Shape shape) {
		touch(MotionEvent.ACTION_DOWN, centreX(shape), centreY(shape));
		touch(MotionEvent.ACTION_UP, centreX(shape), centreY(shape));
	}

	private void key(int keyCode) {
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
	}

	private List<Integer> menuIds() {
		List<Integer> ids = new ArrayList<Integer>();
		// The open menu is the main scene's child scene, and its items are the SpriteMenuItems on
		// the menu's top layer.
		for (SpriteMenuItem item : of(((MenuScene) game.mMainScene.getChildScene()).getTopLayer(), SpriteMenuItem.class)) {
			ids.add(item.getID());
		}
		return ids;
	}

	private void clickMenu(int id) {
		for (SpriteMenuItem item : of(game.mMenuScene.getTopLayer(), SpriteMenuItem.class)) {
			if (item.getID() == id) {
				tap(item);
				return;
			}
		}
		throw new AssertionError("no menu item " + id);
	}

	/** Starts a game and waits until the update thread has laid it out. */
	private void startGame(int menuId) {
		clickMenu(menuId);
		AtomicBoolean laidOut = new AtomicBoolean();
		// Runnables queued for the update thread run in order, so this one runs only after
		// whatever the click queued ahead of it.
		game.runOnUpdateThread(() -> laidOut.set(true));
		waitFor(laidOut::get);
	}

	private static <T> List<T> of(Layer layer, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Shape shape : layer.getEntities()) {
			if (type.isInstance(shape)) {
				found.add(type.cast(shape));
			}
		}
		return found;
	}

	private List<emptyTileSprite> squares() {
		return of(game.mMainScene.getBottomLayer(), emptyTileSprite.class);
	}

	/**
	 * The layer alone decides the state: a tile on the bottom layer is locked, and one on the top
	 * layer is free.
	 */
	private List<LetterTileSprite> lockedTiles() {
		return of(game.mMainScene.getBottomLayer(), LetterTileSprite.class);
	}

	private List<LetterTileSprite> freeTiles() {
		return of(game.mMainScene.getTopLayer(), LetterTileSprite.class);
	}

	private static boolean on(Shape tile, Shape square) {
		// Centres within one unit on both axes count as lying on the square.
		return Math.abs(centreX(tile) - centreX(square)) < 1 && Math.abs(centreY(tile) - centreY(square)) < 1;
	}

	private boolean onItsSquare(LetterTileSprite tile) {
		for (emptyTileSprite square : squares()) {
			// The square must also expect the tile's character, so a tile on another square with a
			// different letter is not on its square.
			if (on(tile, square) && square.character.equals(tile.character)) {
				return true;
			}
		}
		return false;
	}

	private List<emptyTileSprite> openSquares() {
		List<emptyTileSprite> open = new ArrayList<emptyTileSprite>();
		for (emptyTileSprite square : squares()) {
			boolean filled = false;
			for (LetterTileSprite tile : lockedTiles()) {
				// Only locked tiles fill a square; a free tile resting over it leaves it open.
				filled |= on(tile, square);
			}
			if (!filled) {
				open.add(square);
			}
		}
		return open;
	}

	/** A text of the game at its place: the clock (75, 75), the misses (350, 75), the scores. */
	private String text(float x, float y) {
		for (Layer layer : new Layer[] { game.mMainScene.getBottomLayer(), game.mMainScene.getTopLayer() }) {
			for (ChangeableText text : of(layer, ChangeableText.class)) {
				// The match is by exact position, so a text that has moved is not found and null
				// comes back.
				if (text.getX() == x && text.getY() == y) {
					return text.getText().trim();
				}
			}
		}
		return null;
	}

	private static void waitFor(BooleanSupplier condition) {
		// Each condition gets five seconds, polled every 10 ms; running out fails the test instead
		// of hanging it.
		long end = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			pause(10);
		}
	}

	private static void pause(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** Waits until the free tiles have come to rest. */
	private void settle() {
		long end = System.currentTimeMillis() + 15000;
		float moved;
		do {
			assertTrue("the tiles are still moving", System.currentTimeMillis() < end);
			List<LetterTileSprite> tiles = freeTiles();
			// Positions are sampled 200 ms apart, and the summed movement of all free tiles must
			// fall to 10 px or less within 15 seconds.
			float[] x = new float[tiles.size()], y = new float[tiles.size()];
			for (int i = 0; i < x.length; i++) {
				x[i] = tiles.get(i).getX();
				y[i] = tiles.get(i).getY();
			}
			pause(200);
			moved = 0;
			for (int i = 0; i < x.length; i++) {
				moved += Math.abs(tiles.get(i).getX() - x[i]) + Math.abs(tiles.get(i).getY() - y[i]);
			}
		} while (moved > 10);
	}

	private long vibration() {
		Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
		// The shadow gives the length of the last vibrate call; the tests expect 50 ms once a tile
		// is held and 100 ms after a miss.
		return shadowOf(vibrator).getMilliseconds();
	}

	/** Picks the tile up, carries it over the square and lets it go there. */
	private void drop(LetterTileSprite tile, emptyTileSprite square) {
		// The game tests the touch on the update thread, and a tile still drifting may have left
		// the point by then: touch its centre again until it is held.
		waitFor(() -> {
			touch(MotionEvent.ACTION_DOWN, centreX(tile), centreY(tile));
			pause(100);
			// A held tile is tinted, with its red channel off 1. It must also have vibrated 50 ms,
			// which replaces a 100 ms miss value left from an earlier drop.
			return tile.getRed() != 1f && vibration() == 50;
		});
		// The tile rides 75 px above the finger.
		float x = centreX(square), y = centreY(square) + 75;
		waitFor(() -> {
			touch(MotionEvent.ACTION_MOVE, x, y);
			return Math.abs(centreX(tile) - centreX(square)) < 3 && Math.abs(centreY(tile) - centreY(square)) < 3;
		});
		// One more move with the tile already over the square lights the square, green 0.65, and
		// releasing the tile restores it to 1.
		touch(MotionEvent.ACTION_MOVE, x, y);
		assertEquals(0.65f, square.getGreen(), 0.001f);
		touch(MotionEvent.ACTION_UP, x, y);
		assertEquals(1f, square.getGreen(), 0.001f);
	}

	private LetterTileSprite tileWithAWrongSquare() {
		for (LetterTileSprite tile : freeTiles()) {
			// The first free tile that has some open square with a different letter, so the test
			// can make a miss.
			if (openSquare(tile, false) != null) {
				return tile;
			}
		}
		throw new AssertionError("every open square holds the same letter");
	}

	private emptyTileSprite openSquare(LetterTileSprite tile, boolean right) {
		for (emptyTileSprite square : openSquares()) {
			// right chooses whether the square's letter must equal the tile's. The first open
			// square in layer order is returned, or null when none matches.
			if (square.character.equals(tile.character) == right) {
				return square;
			}
		}
		return null;
	}

	private static int seconds(String time) {
		String[] parts = time.split(":");
		// The text is read as hh:mm:ss; e.g. "00:01:05" gives 0 * 3600 + 1 * 60 + 5 = 65 seconds.
		return Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + Integer.parseInt(parts[2]);
	}

	@Test
	public void launchShowsTheEulaAndTheStartMenu() {
		launch();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// A log entry under the tag "Ads" shows that an ad load was requested during launch.
		assertFalse(ShadowLog.getLogsForTag("Ads").isEmpty());
		assertEquals(List.of(wordGame.MENU_HELP, wordGame.MENU_EASY, wordGame.MENU_MEDIUM, wordGame.MENU_HARD,
				wordGame.MENU_QUIT), menuIds());
		eulaButton(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(game.isFinishing());

		launchAndAccept();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(game.isFinishing());
		launch();
		// Across the three launches only two dialogs were shown: once accepted, a relaunch shows
		// none.
		assertEquals(2, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void newGameLaysOutAPuzzleAtEachDifficulty() throws Exception {
		int[] items = { wordGame.MENU_EASY, wordGame.MENU_MEDIUM, wordGame.MENU_HARD };
		String[] toasts = { "EASY", "MEDIUM", "HARD" };
		// Squares lie on a 50 px lattice that starts at these x values and at y 150; e.g. EASY
		// column 2 sits at x 120 + 100 = 220.
		int[] left = { 120, 65, 15 };
		int[] size = { 5, 7, 9 };
		for (int d = 0; d < 3; d++) {
			launchAndAccept();
			startGame(items[d]);
			assertTrue(ShadowToast.showedToast(toasts[d]));
			Field puzzle = wordGame.class.getDeclaredField("game");
			puzzle.setAccessible(true);
			// The seed only orders the words, so a list with seed 1 still has every word the game
			// can place.
			WordList list = new WordList(game.getResources().getXml(d == 0 ? R.xml.kids_english : R.xml.common_english), 1L);
			for (Word word : ((ClassicWordGame) puzzle.get(game)).getWords()) {
				StringBuilder text = new StringBuilder();
				word.getLetters().forEach(letter -> text.append(letter.getValue()));
				assertTrue(Arrays.asList(list.getWords().get(word.length()).split(" ")).contains(text.toString()));
			}
			assertEquals("00:00:00", text(75, 75));
			assertEquals(0, Integer.parseInt(text(350, 75)));
			for (emptyTileSprite square : squares()) {
				// Integer division recovers the column and row, and the next asserts fail for any
				// square off the lattice or outside the grid.
				int column = ((int) square.getX() - left[d]) / 50, row = ((int) square.getY() - 150) / 50;
				assertEquals(left[d] + 50 * column, square.getX(), 0);
				assertEquals(150 + 50 * row, square.getY(), 0);
				assertTrue(column < size[d] && row < size[d]);
			}
			// Every square has exactly one tile, either locked or free.
			assertEquals(squares().size(), lockedTiles().size() + freeTiles().size());
			assertFalse(lockedTiles().isEmpty());
			// Hint tiles may still be travelling, so the test waits until each one rests on a
			// square with its letter.
			waitFor(() -> {
				for (LetterTileSprite hint : lockedTiles()) {
					if (!onItsSquare(hint)) {
						return false;
					}
				}
				return true;
			});
			assertEquals(freeTiles().size(), openSquares().size());
			// The free tiles fly off their squares.
			List<LetterTileSprite> free = freeTiles();
			List<Float> startX = new ArrayList<Float>(), startY = new ArrayList<Float>();
			for (LetterTileSprite tile : free) {
				startX.add(centreX(tile));
				startY.add(centreY(tile));
			}
			// A tile counts as flown once it has been more than 50 px from its start at any time,
			// even if it drifts back later.
			boolean[] flown = new boolean[free.size()];
			waitFor(() -> {
				boolean all = true;
				for (int i = 0; i < flown.length; i++) {
					flown[i] |= Math.hypot(centreX(free.get(i)) - startX.get(i), centreY(free.get(i)) - startY.get(i)) > 50;
					all &= flown[i];
				}
				return all;
			});
			waitFor(() -> seconds(text(75, 75)) >= 1);
		}
	}

	@Test
	public void aTileDroppedOnAWrongSquareIsAMissAndOnItsOwnSquareIsLocked() {
		launchAndAccept();
		startGame(wordGame.MENU_EASY);
		settle();
		LetterTileSprite tile = tileWithAWrongSquare();
		emptyTileSprite wrong = openSquare(tile, false);
		drop(tile, wrong);
		// The miss counter reads 1, and the miss vibrated for 100 ms.
		assertEquals("1", text(350, 75));
		assertEquals(100, vibration());
		LetterTileSprite flung = tile;
		// After the miss the tile is thrown off the wrong square, ending more than 50 px above or
		// below it, and it stays free.
		waitFor(() -> !on(flung, wrong) && Math.abs(centreY(flung) - centreY(wrong)) > 50);
		assertTrue(freeTiles().contains(tile));

		settle();
		int open = openSquares().size();
		emptyTileSprite right = openSquare(tile, true);
		drop(tile, right);
		waitFor(() -> lockedTiles().contains(flung) && on(flung, right));
		assertFalse(freeTiles().contains(tile));
		assertEquals(open - 1, openSquares().size());
		// A correct drop does not add to the misses.
		assertEquals("1", text(350, 75));
	}

	@Test
	public void tiltingSetsGravitySoTheFreeTilesSlide() {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		launchAndAccept();
		startGame(wordGame.MENU_EASY);
		settle();
		// Top edge down: the accelerometer reads -g along y, and the tiles rise to the top.
		tilt(sensors, 0, -SensorManager.GRAVITY_EARTH);
		// Each free tile's centre must come within 200 px of the top.
		waitFor(() -> freeTiles().stream().allMatch(tile -> centreY(tile) < 200));
		// Left edge down: it reads +g along x, and the tiles slide to the left wall, side by side.
		tilt(sensors, SensorManager.GRAVITY_EARTH, 0);
		waitFor(() -> {
			List<Float> x = new ArrayList<Float>();
			freeTiles().forEach(tile -> x.add(centreX(tile)));
			x.sort(null);
			for (int i = 0; i < x.size(); i++) {
				// The sorted centres must pack from the left wall: the i-th is at most 30 plus i
				// tile widths, e.g. 30 + 2w for the third tile.
				if (x.get(i) > 30 + freeTiles().get(0).getWidth() * i) {
					return false;
				}
			}
			return true;
		});
	}

	private static void tilt(SensorManager sensors, float x, float y) {
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] { x, y, 0 }).build());
	}

	@Test
	public void placingTheLastLetterWinsAndRecordsTheScore() {
		launchAndAccept();
		startGame(wordGame.MENU_EASY);
		settle();
		LetterTileSprite missed = tileWithAWrongSquare();
		// One deliberate miss first, so that the recorded score includes its penalty.
		drop(missed, openSquare(missed, false));
		while (!openSquares().isEmpty()) {
			settle();
			LetterTileSprite tile = freeTiles().get(0);
			drop(tile, openSquare(tile, true));
			waitFor(() -> lockedTiles().contains(tile) && onItsSquare(tile));
		}
		// The dance: every tile spins, then all return unturned to the top layer.
		boolean spun = false;
		// While the win animation runs, the locked tiles are sampled every 5 ms, and at least one
		// must be seen turned.
		while (game.gameInProgress) {
			for (LetterTileSprite tile : lockedTiles()) {
				spun |= tile.getRotation() != 0;
			}
			pause(5);
		}
		assertTrue(spun);
		int time = seconds(text(75, 75));
		// One miss adds 10 seconds to the clock time; e.g. 00:00:42 on the clock records 52.
		int total = time + 10;
		assertEquals("TOTAL TIME " + game.getDisplayTime(total), text(20, 600));
		assertEquals("BEST!  " + game.getDisplayTime(total), text(70, 650));
		// Only one score has been recorded, so the second slot is still zero.
		assertEquals("SECOND 00:00:00", text(70, 700));
		assertEquals(Integer.valueOf(total), HighScores.getInstance(game).getEasyScores().get(0));
		pause(1000);
		// One second after the win every tile is back on the top layer, unturned and on its own
		// square. Its fixture is a Box2D sensor, so the tiles do not collide.
		assertTrue(lockedTiles().isEmpty());
		for (LetterTileSprite tile : freeTiles()) {
			assertEquals(0, tile.getRotation(), 0);
			assertTrue(tile.fixture.isSensor());
			assertTrue(onItsSquare(tile));
		}
		// The clock stopped at the win.
		assertEquals(time, seconds(text(75, 75)));
		touch(MotionEvent.ACTION_DOWN, 240, 20);
		touch(MotionEvent.ACTION_UP, 240, 20);
		// After a tap at the top centre the tiles' fixtures stop being sensors.
		waitFor(() -> !freeTiles().get(0).fixture.isSensor());
	}

	@Test
	public void backAndMenuKeysOpenAndCloseTheMenus() throws Exception {
		launchAndAccept();
		key(KeyEvent.KEYCODE_BACK);
		// Back on the start menu finishes the activity.
		assertTrue(game.isFinishing());

		launchAndAccept();
		startGame(wordGame.MENU_EASY);
		List<LetterTileSprite> tiles = freeTiles();
		key(KeyEvent.KEYCODE_BACK);
		List<Integer> ingame = List.of(wordGame.MENU_HELP, wordGame.MENU_PLAY, wordGame.MENU_RESET, wordGame.MENU_QUIT);
		assertEquals(ingame, menuIds());
		key(KeyEvent.KEYCODE_BACK);
		assertNull(game.mMainScene.getChildScene());
		key(KeyEvent.KEYCODE_MENU);
		assertEquals(ingame, menuIds());
		clickMenu(wordGame.MENU_PLAY);
		assertNull(game.mMainScene.getChildScene());
		// Resuming play keeps the same tile objects.
		assertEquals(tiles, freeTiles());

		key(KeyEvent.KEYCODE_MENU);
		clickMenu(wordGame.MENU_RESET);
		assertEquals(List.of(wordGame.MENU_HELP, wordGame.MENU_EASY, wordGame.MENU_MEDIUM, wordGame.MENU_HARD,
				wordGame.MENU_QUIT), menuIds());
		startGame(wordGame.MENU_EASY);
		Field world = wordGame.class.getDeclaredField("mPhysicsWorld");
		world.setAccessible(true);
		// The old tiles must be gone from both layers, and their letter texts must have no physics
		// connector left.
		PhysicsConnectorManager connectors = ((PhysicsWorld) world.get(game)).getPhysicsConnectorManager();
		for (LetterTileSprite tile : tiles) {
			assertFalse(freeTiles().contains(tile) || lockedTiles().contains(tile));
			assertNull(connectors.findPhysicsConnectorByShape(tile.letterText));
		}
		assertEquals(squares().size(), lockedTiles().size() + freeTiles().size());
		int letters = 0;
		for (Layer layer : new Layer[] { game.mMainScene.getBottomLayer(), game.mMainScene.getTopLayer() }) {
			for (Text text : of(layer, Text.class)) {
				// Only plain Text counts, not ChangeableText such as the clock, so there must be
				// one letter text per square.
				letters += text.getClass() == Text.class ? 1 : 0;
			}
		}
		assertEquals(squares().size(), letters);
		assertFalse(game.isFinishing());
	}

	@Test
	public void helpOpensTheHelpPageAndQuitCloses() {
		launchAndAccept();
		clickMenu(wordGame.MENU_HELP);
		Intent help = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, help.getAction());
		assertTrue(help.getDataString().startsWith("http"));
		assertFalse(game.isFinishing());
		clickMenu(wordGame.MENU_QUIT);
		assertTrue(game.isFinishing());
	}
}
