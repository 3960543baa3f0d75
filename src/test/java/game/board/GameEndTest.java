/*
 * Plays the game's ending paths on the real board: the pause menu from the back key, Escape and
 * the exit image, bankruptcy of a CPU and then the human, the game-over popup with replay and
 * home, and the Finish button. menuTap waits until the menu is in place before tapping, and
 * bankruptMarkers counts board images showing bankr.png. Tests share the board through
 * TurnLoopTest.board, set by Harness.toBoard.
 */
package game.board;

import static game.board.TurnLoopTest.board;
import static game.board.TurnLoopTest.seat;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import app.actor.BoardSquare;
import app.actor.PlayerToken;
import app.game.GameBoard;

/** J17 bankruptcy and game over, J18 the in-game menu and back key. */
class GameEndTest {
    /**
     * Board indices of Agra and the Income Tax square.
     */
    static final int AGRA = 3, INCOME_TAX = 7;

    @AfterAll
    static void end() {
        Harness.stop();
    }

    static void menuTap(String name) {
        // The menu must sit at x 0 and have its listeners, or the tap could land before it takes
        // input.
        Harness.waitFor("menu open", () -> board().pauseMenuGroup != null && board().pauseMenuGroup.getX() == 0 && !board().pauseMenuGroup.getListeners().isEmpty());
        Harness.tap(Harness.find(board().pauseMenuGroup, name));
    }

    static int bankruptMarkers() {
        return Harness.on(() -> {
            int n = 0;
            for (Actor a : board().boardGroup.getChildren())
                if (a instanceof com.badlogic.gdx.scenes.scene2d.ui.Image && MainMenuTest.shown(a) == MainMenuTest.asset("bankr.png")) n++;
            return n;
        });
    }

    @Test
    void backKeyAndBackImageOpenTheMenuWhoseButtonsWork() {
        TurnLoopTest.board = Harness.toBoard(1, 1, 0);
        // Escape opens the pause menu on desktop; the back key is checked further down.
        Harness.key(Input.Keys.ESCAPE);
        menuTap("exit");
        // Closing gives infoGroup childrenOnly back, so its buttons take taps again.
        Harness.waitFor("menu closed", () -> board().pauseMenuGroup == null && board().infoGroup.getTouchable() == Touchable.childrenOnly);
        assertNull(Harness.find(board().stage.getRoot(), "finish"), "no Finish before a bankruptcy");

        // The exit image in infoGroup opens the same menu.
        Harness.tap(Harness.find(board().infoGroup, "exit"));
        boolean sound = Harness.on(() -> GameBoard.soundOn);
        // Taps whichever of soff and son flips the current setting, then checks the flag and the
        // other button's colour.
        menuTap(sound ? "soff" : "son");
        Harness.waitFor("sound toggled", () -> GameBoard.soundOn != sound);
        Actor toggled = Harness.find(board().pauseMenuGroup, sound ? "son" : "soff");
        // son turns white after sound goes off; soff turns dark gray after it comes on.
        assertEquals(sound ? Color.WHITE : Color.DARK_GRAY, Harness.on(toggled::getColor));
        menuTap("back");
        // busy must be false too before the next input.
        Harness.waitFor("menu closed", () -> board().pauseMenuGroup == null && !board().busy);
        assertEquals(Touchable.childrenOnly, Harness.on(() -> board().boardGroup.getTouchable()));

        Harness.key(Input.Keys.BACK);
        Harness.waitFor("menu by back key", () -> board().pauseMenuGroup != null);
        // Kept before leaving so its stage can still be checked after the menu is gone.
        Group menu = Harness.on(() -> board().pauseMenuGroup);
        menuTap("home");
        Harness.waitFor("main menu", () -> Harness.game.getScreen() instanceof MainMenuScreen);
        // Every board group must be detached from the stage once the main menu shows.
        for (Group left : new Group[] {menu, board().boardGroup, board().infoGroup, board().actionGroup})
            assertNull(Harness.on(left::getStage), "nothing of the board is left on the stage");
    }

    @Test
    void cpuAndHumanBankruptciesEndTheGameWithTheRichestWinner() {
        TurnLoopTest.board = Harness.toBoard(1, 2, 0);
        BoardSquare agra = TurnLoopTest.square(AGRA);
        // Seat 1 owns Agra already mortgaged and has 100 cash, so it has nothing left to raise
        // money with; seat 0 owns square 5.
        TradeTest.own(1, AGRA);
        TradeTest.own(0, 5);
        Harness.run(() -> {
            PlayerToken cpu = board().players[1];
            cpu.loanable.remove(agra);
            cpu.onLoan.add(agra);
            agra.isMortgaged = true;
            cpu.cash = 100;
        });
        TurnLoopTest.rollTo(0, 39, 1, 1);
        TurnLoopTest.tapCard("Pass");
        Harness.run(() -> {
            // Two below Income Tax with faces 1 and 1, so the CPU lands on it.
            board().players[1].squareIndex = INCOME_TAX - 2;
            Harness.dice.faces.addAll(List.of(1, 1));
        });
        TurnLoopTest.done();
        Harness.waitFor("cpu bankrupt", () -> board().players[1].isBankrupt, 20000);
        assertFalse(Harness.on(() -> board().players[1].isVisible()), "token hidden");
        assertEquals(2, bankruptMarkers(), "one by its panel, one on its square");
        // The bankrupt seat's Agra is gone from seat 0's trade targets.
        assertFalse(seat(0).tradeTargets.contains(agra));
        Harness.waitFor("cpu 2 played and the human's turn is back", () -> GameBoard.currentTurn == 0 && board().dice1.getTouchable() == Touchable.enabled, 30000);

        // the menu offers Finish now; Back leaves it
        Harness.key(Input.Keys.ESCAPE);
        Harness.waitFor("menu with Finish", () -> board().pauseMenuGroup != null && Harness.findIn(board().pauseMenuGroup, "finish") != null);
        menuTap("back");
        Harness.waitFor("menu closed", () -> board().pauseMenuGroup == null && !board().busy);

        // With 100 on Income Tax even the loan on square 5 leaves cash below zero, so closing the
        // panel ends the game.
        Harness.run(() -> board().players[0].cash = 100);
        TurnLoopTest.rollTo(0, INCOME_TAX, 2, 2);
        Harness.waitFor("money warning", () -> BoardScreen.getLowCashLabel(board()).isVisible());
        DealsTest.openAndPick("Loan", TurnLoopTest.square(5));
        Harness.waitFor("loan taken", () -> TurnLoopTest.square(5).isMortgaged);
        assertTrue(seat(0).cash < 0);
        DealsTest.closePanel();
        Harness.waitFor("game over", () -> board().popupGroup != null && board().popupGroup.getX() == 0, 10000);
        assertTrue(seat(0).isBankrupt);
        // Cpu 2 is the last seat not bankrupt.
        assertTrue(TurnLoopTest.shows("Winner  is Cpu 2"));

        Harness.tap(Harness.find(board().popupGroup, "replay"));
        // A new BoardScreen, not the old one, must be shown.
        Harness.waitFor("new board", () -> Harness.game.getScreen() instanceof BoardScreen && Harness.game.getScreen() != board());
        BoardScreen replay = (BoardScreen) Harness.screen();
        // Replay keeps the three seats and their names and resets cash to 10000.
        assertEquals(3, Harness.on(() -> replay.players.length));
        assertEquals(List.of("You", "Cpu 1", "Cpu 2"), Harness.on(() -> List.of(replay.players[0].playerName, replay.players[1].playerName, replay.players[2].playerName)));
        assertEquals(10000, Harness.on(() -> replay.players[1].cash));
    }

    @Test
    void finishEndsTheGameAndHomeLeavesForTheMenu() {
        TurnLoopTest.board = Harness.toBoard(1, 2, 0);
        Harness.run(() -> {
            // Seat 1 is bankrupted directly; seat 2's 20000 beats the human's 10000.
            board().players[2].cash = 20000;
            board().players[1].cash = -1;
            board().checkBankrupt(board().players[1]);
        });
        Harness.key(Input.Keys.ESCAPE);
        menuTap("finish");
        Harness.waitFor("game over", () -> board().popupGroup != null && board().pauseMenuGroup == null, 10000);
        assertTrue(TurnLoopTest.shows("Winner  is Cpu 2"), "the richest seat still in wins");
        // The popup must take child taps before home is pressed.
        Harness.waitFor("popup in place", () -> board().popupGroup.getTouchable() == Touchable.childrenOnly);
        Harness.tap(Harness.find(board().popupGroup, "home"));
        Harness.waitFor("main menu", () -> Harness.game.getScreen() instanceof MainMenuScreen);
        assertNull(Harness.on(() -> board().boardGroup.getStage()));
    }

    @Test
    void backDuringACpuTurnLeavesTheBoardClosed() {
        TurnLoopTest.board = Harness.toBoard(1, 1, 0);
        TurnLoopTest.rollTo(0, 39, 1, 1);
        TurnLoopTest.tapCard("Pass");
        // Two faces of 4 are queued for the CPU's roll, so the menu opens during its turn.
        Harness.run(() -> Harness.dice.faces.addAll(List.of(4, 4)));
        TurnLoopTest.done();
        Harness.key(Input.Keys.ESCAPE);
        menuTap("back");
        Harness.waitFor("menu closed", () -> board().pauseMenuGroup == null);
        // Back returns to the CPU's turn, and the board stays untouchable for the human.
        assertEquals(1, (int) Harness.on(() -> GameBoard.currentTurn));
        assertEquals(Touchable.disabled, Harness.on(() -> board().boardGroup.getTouchable()));
    }
}
