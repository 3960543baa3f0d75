/*
 * Starts GameBoard on its own thread with the launcher's window config and drives it from the test
 * thread: every read and input goes through on or run, which post work to the render thread and
 * wait for the result. waitFor polls a condition there until it holds, tap and key feed the
 * stage's input processor, and toBoard walks the menu and setup to a board. ScriptedDice replaces
 * GameBoard.random so tests can queue die faces; the static game, thread and dice are shared by
 * all tests until stop.
 */
package game.board;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Net;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.Input;

import app.game.DesktopLauncher;
import app.game.DesktopServices;
import app.game.GameBoard;

/**
 * Runs the launcher's GameBoard in a real window (under Xvfb) on a thread of its own and drives it
 * as a player does, acting on the render thread.
 */
final class Harness {
    static GameBoard game;
    static Thread thread;
    /**
     * URIs the game asks to open are recorded here instead of being opened.
     */
    static final List<String> openedUris = new ArrayList<>();

    /** Starts the game if it is not running and waits for the main menu. */
    static void start() {
        if (thread != null && thread.isAlive()) return;
        // Cleared so the loop below waits for this game and not one from an earlier start.
        GameBoard.instance = null;
        game = new GameBoard(new DesktopServices());
        // The application runs its loop on the thread that creates it, so this thread becomes the
        // render thread that on compares against.
        thread = new Thread(() -> new Lwjgl3Application(game, DesktopLauncher.config()), "game");
        thread.start();
        long end = System.currentTimeMillis() + 20000;
        while (GameBoard.instance != game || game.getScreen() == null) {
            // Fails after 20 s, or as soon as the game thread has died.
            if (System.currentTimeMillis() > end || !thread.isAlive()) throw new AssertionError("the game did not start");
            sleep(20);
        }
        // Gdx.net is swapped on the render thread after start, so openURI only records its
        // argument.
        run(() -> Gdx.net = new Lwjgl3Net(new Lwjgl3ApplicationConfiguration()) {
            @Override
            public boolean openURI(String uri) {
                openedUris.add(uri);
                return true;
            }
        });
    }

    /** Starts the game, or restarts it when it is past the main menu, and waits for the menu. */
    static void startToMainMenu() {
        // A game showing any other screen is stopped, so every caller begins from a new main menu.
        if (thread != null && thread.isAlive() && !(game.getScreen() instanceof MainMenuScreen)) stop();
        start();
        // Root alpha 1 means the screen is fully opaque, so taps are not sent while it is still
        // appearing.
        waitFor("main menu", () -> game.getScreen() instanceof MainMenuScreen
                && findIn(((MainMenuScreen) game.getScreen()).menuGroup, "start") != null
                && ((MainMenuScreen) game.getScreen()).stage.getRoot().getColor().a == 1);
    }

    static PlayerSetupScreen toSetup() {
        startToMainMenu();
        tap(find(((MainMenuScreen) screen()).menuGroup, "start"));
        waitFor("player setup", () -> game.getScreen() instanceof PlayerSetupScreen
                && ((PlayerSetupScreen) game.getScreen()).stage.getRoot().getColor().a == 1);
        return (PlayerSetupScreen) screen();
    }

    /** Taps the named slot and waits until the setup screen takes taps again. */
    static void choose(PlayerSetupScreen setup, String name) {
        Actor slot = find(setup.uiRoot, name);
        tap(slot);
        // A chosen slot turns untouchable; the screen is ready when uiRoot is enabled again, or
        // once start has left the setup screen.
        waitFor(name + " applied", () -> slot.getTouchable() == Touchable.disabled
                && (setup.uiRoot.getTouchable() == Touchable.enabled || !(game.getScreen() instanceof PlayerSetupScreen)));
    }

    static List<String> visibleSlots(PlayerSetupScreen setup, String prefix) {
        return on(() -> {
            List<String> names = new ArrayList<>();
            for (Actor a : setup.uiRoot.getChildren())
                if (a.isVisible() && a.getName() != null && a.getName().matches(prefix + "\\d")) names.add(a.getName());
            return names;
        });
    }

    /** Plays the setup from the main menu and waits for the board's first turn. */
    static BoardScreen toBoard(int humans, int cpus, int colour) {
        PlayerSetupScreen setup = toSetup();
        // Installed before any choice, so the board and all its rolls draw from the scripted
        // Random.
        run(() -> GameBoard.random = dice = new ScriptedDice());
        // Slot u0 stands for one human; with four humans no cpu slot is chosen.
        choose(setup, "u" + (humans - 1));
        if (humans < 4) choose(setup, "cpu" + cpus);
        choose(setup, "color" + colour);
        choose(setup, "start");
        waitFor("board", () -> game.getScreen() instanceof BoardScreen);
        BoardScreen board = (BoardScreen) screen();
        waitFor("first turn", () -> board.dice1.getTouchable() == Touchable.enabled || !board.isHumanTurn(GameBoard.currentTurn));
        return board;
    }

    /** The game's Random with die faces and other picks queued by a test; the rest comes from a fixed seed. */
    static final class ScriptedDice extends Random {
        final ArrayDeque<Integer> faces = new ArrayDeque<>();
        final ArrayDeque<Integer> picks = new ArrayDeque<>();

        ScriptedDice() {
            // Seed 1 makes unqueued draws the same on every run.
            super(1);
        }

        @Override
        public int nextInt(int bound) {
            // Only bound 6 is a die: a queued face 1 to 6 is returned as 0 to 5, so face 4 gives
            // 3; other bounds take the next pick unchanged.
            if (bound == 6 && !faces.isEmpty()) return faces.poll() - 1;
            if (bound != 6 && !picks.isEmpty()) return picks.poll();
            return super.nextInt(bound);
        }
    }

    static ScriptedDice dice;

    /** Ends the application and waits for its thread. */
    static void stop() {
        if (thread == null || !thread.isAlive()) return;
        // Exit is posted to the render thread, and join waits up to 20 s for the thread to end.
        Gdx.app.postRunnable(() -> Gdx.app.exit());
        join();
    }

    static void join() {
        try {
            thread.join(20000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static <T> T on(Callable<T> task) {
        // Already on the render thread, the task runs directly, since posting and waiting would
        // block that thread on itself.
        if (Thread.currentThread() == thread) {
            try {
                return task.call();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        CompletableFuture<T> result = new CompletableFuture<>();
        Gdx.app.postRunnable(() -> {
            try {
                result.complete(task.call());
            } catch (Throwable t) {
                result.completeExceptionally(t);
            }
        });
        try {
            // Waits at most 10 s; an exception or timeout becomes an AssertionError carrying the
            // cause.
            return result.get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError("render-thread task failed", e);
        }
    }

    static void run(Runnable task) {
        on(() -> {
            task.run();
            return null;
        });
    }

    static Screen screen() {
        return on(() -> game.getScreen());
    }

    static void waitFor(String what, BooleanSupplier condition) {
        waitFor(what, condition, 15000);
    }

    static void waitFor(String what, BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        // Each check runs on the render thread, 30 ms apart, so conditions may read actors
        // directly.
        while (!on(condition::getAsBoolean)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            sleep(30);
        }
    }

    /** The first visible actor with this name under root, or null. */
    static Actor find(Group root, String name) {
        return on(() -> findIn(root, name));
    }

    /** find, for code already on the render thread. */
    static Actor findIn(Group root, String name) {
        for (Actor a : root.getChildren()) {
            // Depth first: a visible named actor wins before its children, and a hidden group's
            // children are still searched.
            if (name.equals(a.getName()) && a.isVisible()) return a;
            if (a instanceof Group) {
                Actor inner = findIn((Group) a, name);
                if (inner != null) return inner;
            }
        }
        return null;
    }

    /** Touches the centre of the actor through the input processor, as a finger would. */
    static void tap(Actor actor) {
        run(() -> {
            Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
            // The input processor takes screen pixels with y downward, so the centre goes from
            // local to stage to screen coordinates.
            actor.getStage().stageToScreenCoordinates(at);
            InputProcessor input = Gdx.input.getInputProcessor();
            // Pointer 0 with button 0, the one pointer SellOptionTouchListener handles.
            input.touchDown((int) at.x, (int) at.y, 0, 0);
            input.touchUp((int) at.x, (int) at.y, 0, 0);
        });
    }

    static void key(int keycode) {
        run(() -> {
            // Down and up are sent in one render-thread task, a full key press.
            Gdx.input.getInputProcessor().keyDown(keycode);
            Gdx.input.getInputProcessor().keyUp(keycode);
        });
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private Harness() {
    }
}
