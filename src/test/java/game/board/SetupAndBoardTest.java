/*
 * Plays the player setup screen and the board it opens. Setup is reached from the menu with
 * Harness.toSetup and left with BACK or its exit button. The board tests use Harness.toBoard with
 * counts of humans and CPUs and a colour, then inspect the seats, tokens, panels, squares and
 * buttons of the new BoardScreen.
 */
package game.board;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.actor.BoardSquare;
import app.game.GameBoard;

/** J3 player setup and J4 the board it opens. */
class SetupAndBoardTest {
    @AfterAll
    static void end() {
        Harness.stop();
    }

    @Test
    void setupOffersOnlyCountsThatFitFourSeats() {
        // Row h - 1 lists the CPU slots offered after choosing h humans: one human gets 1 to 3
        // CPUs, two get 0 to 2, three get 0 or 1, so humans plus CPUs stay between two and four.
        String[][] offered = {{"cpu1", "cpu2", "cpu3"}, {"cpu0", "cpu1", "cpu2"}, {"cpu0", "cpu1"}};
        for (int humans = 1; humans <= 3; humans++) {
            PlayerSetupScreen setup = Harness.toSetup();
            // No colour slots show before the human count is chosen, and choosing it shows CPU
            // slots but still no colours.
            assertEquals(List.of(), Harness.visibleSlots(setup, "color"));
            // Slot names are zero-based, so "u0" picks one human.
            Harness.choose(setup, "u" + (humans - 1));
            assertEquals(List.of(offered[humans - 1]), Harness.visibleSlots(setup, "cpu"), humans + " humans");
            assertEquals(List.of(), Harness.visibleSlots(setup, "color"));
            Harness.key(Input.Keys.BACK);
            Harness.waitFor("back to the menu", () -> Harness.game.getScreen() instanceof MainMenuScreen);
        }
        PlayerSetupScreen setup = Harness.toSetup();
        // Four humans fill every seat, so the colour slots show at once and the CPU count stays 0.
        Harness.choose(setup, "u3");
        assertEquals(List.of("color0", "color1", "color2", "color3"), Harness.visibleSlots(setup, "color"));
        assertEquals(0, Harness.on(() -> GameBoard.cpuCount));
        // Start only appears once a colour is chosen.
        assertEquals(null, Harness.find(setup.uiRoot, "start"));
        Harness.choose(setup, "color1");
        assertNotNull(Harness.find(setup.uiRoot, "start"));
        Harness.choose(setup, "exit");
        Harness.waitFor("Back returns to the menu", () -> Harness.game.getScreen() instanceof MainMenuScreen);
    }

    @Test
    void twoHumansAndACpuInColourTwoOpenTheBoard() {
        // Two humans, one CPU, colour 2; tokens and panels start at the chosen colour and wrap
        // round, so the seats use 2, 3 and then 0.
        BoardScreen board = Harness.toBoard(2, 1, 2);
        assertEquals(3, Harness.on(() -> GameBoard.seatCount));
        String[] names = {"P 1", "P 2", "Cpu"};
        String[] tokens = {"p2", "p3", "p0"};
        String[] panels = {"panel2", "panel3", "panel0"};
        assertEquals(3, Harness.on(() -> board.players.length));
        for (int i = 0; i < 3; i++) {
            int seat = i;
            assertEquals(names[i], Harness.on(() -> board.players[seat].playerName));
            assertSame(MainMenuTest.asset(tokens[i] + ".png"), Harness.on(() -> ((com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable) board.players[seat].getDrawable()).getRegion().getTexture()));
            assertSame(MainMenuTest.asset(panels[i] + ".png"), MainMenuTest.shown(Harness.on(() -> board.playerIcons[seat])));
            // Every seat begins with 10000 on its label and with the first tile at the head of its
            // path.
            assertEquals("10000", Harness.on(() -> BoardScreen.getMoneyLabels(board)[seat].getText().toString()));
            assertEquals(0, Harness.on(() -> board.players[seat].path.indexOf(GameBoard.tiles.get(0))));
        }
        // the first turn is a human's, waiting for the dice
        assertTrue(Harness.on(() -> board.isHumanTurn(GameBoard.currentTurn)));
        assertEquals(Touchable.enabled, Harness.on(() -> board.dice1.getTouchable()));
        assertEquals(Touchable.enabled, Harness.on(() -> board.dice2.getTouchable()));
        // Each action button carries its caption as a Label inside a Container kept as its user
        // object; the match ignores case.
        for (String action : new String[] {"Build", "Sell", "Loan", "Redeem", "Trade"})
            assertTrue(Harness.on(() -> java.util.Arrays.stream(board.actionButtons).anyMatch(b -> action.equalsIgnoreCase(((Label) ((com.badlogic.gdx.scenes.scene2d.ui.Container<?>) b.getUserObject()).getActor()).getText().toString()))), action);
        assertNotNull(Harness.find(board.infoGroup, "exit"));
        assertNotNull(Harness.on(() -> board.doneButton));
    }

    @Test
    void squaresFollowTheTilesAndSetsAreLinked() {
        BoardScreen board = Harness.toBoard(1, 1, 0);
        // One seat per tile, 40 in all, each square at its tile's row and column and carrying its
        // own index.
        assertEquals(40, Harness.on(() -> board.seats.size()));
        for (int i = 0; i < 40; i++) {
            int index = i;
            BoardSquare seat = Harness.on(() -> board.seats.get(index).square);
            BoardSquare tile = Harness.on(() -> GameBoard.tiles.get(index));
            assertEquals(tile.row, seat.row);
            assertEquals(tile.column, seat.column);
            assertEquals(i, seat.boardIndex);
            // District indexes 1 to 9 mark sets; each such square links to a previous and a next
            // square of its own district, the two distinct and the previous never the square
            // itself.
            if (seat.districtIndex >= 1 && seat.districtIndex <= 9) {
                assertNotNull(seat.prevSquare, seat.name);
                assertNotNull(seat.nextSquare, seat.name);
                assertEquals(seat.districtIndex, seat.prevSquare.districtIndex, seat.name);
                assertEquals(seat.districtIndex, seat.nextSquare.districtIndex, seat.name);
                assertFalse(seat.prevSquare == seat.nextSquare || seat.prevSquare == seat, seat.name);
            }
        }
        // The links cross the board: square 39 precedes 11, and 26 precedes 4.
        assertSame(Harness.on(() -> board.seats.get(39).square), Harness.on(() -> board.seats.get(11).square.prevSquare));
        assertSame(Harness.on(() -> board.seats.get(26).square), Harness.on(() -> board.seats.get(4).square.prevSquare));
    }
}
