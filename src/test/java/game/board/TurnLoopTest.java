/*
 * Plays turns on the board: rolls and walking, the landing card, buying, rent, event squares, the
 * Done button and CPU turns. The static board field is shared with other test classes and must be
 * set from toBoard before any helper runs. rollTo queues dice faces and places a token so that it
 * lands on a chosen square. tapCard, waitForDone and done then step through the card and hand the
 * turn on, each waiting on screen state with long timeouts because walks and CPU turns are
 * animated.
 */
package game.board;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.actor.BoardSquare;
import app.actor.PlayerToken;
import app.game.GameBoard;

/** J5 roll and walk, J6 CPU turns, J7 landing, J8 buy, pass and rent, J9 event squares, J16 Done. */
class TurnLoopTest {
    /**
     * Set by each test, TradeTest's included, and read by every helper here.
     */
    static BoardScreen board;

    @AfterAll
    static void end() {
        Harness.stop();
    }

    static BoardScreen board() {
        return board;
    }

    static PlayerToken seat(int i) {
        return Harness.on(() -> board.players[i]);
    }

    static BoardSquare square(int i) {
        return Harness.on(() -> board.seats.get(i).square);
    }

    static String cashLabel(int i) {
        return Harness.on(() -> BoardScreen.getMoneyLabels(board)[i].getText().toString());
    }

    /** A label anywhere on the board screen's stage whose text is exactly this. */
    static boolean shows(String text) {
        return Harness.on(() -> hasLabel(board.stage.getRoot(), text));
    }

    /**
     * Searches the actor tree depth-first; only an exact text match counts.
     */
    static boolean hasLabel(Group group, String text) {
        for (Actor a : group.getChildren()) {
            if (a instanceof Label && ((Label) a).getText().toString().equals(text)) return true;
            if (a instanceof Group && hasLabel((Group) a, text)) return true;
        }
        return false;
    }

    /** Puts the seat a + b squares before target, queues the faces and, on a human turn, taps the dice. */
    static void rollTo(int seat, int target, int a, int b) {
        Harness.run(() -> {
            // Example: target 3 with faces 3 and 4 starts the token on (3 - 7 + 40) % 40 = 36, so
            // the walk passes square 0; adding 40 keeps the start index non-negative.
            board.players[seat].squareIndex = (target - a - b + 40) % 40;
            Harness.dice.faces.add(a);
            Harness.dice.faces.add(b);
        });
        // A human seat's dice are tapped only once it holds the turn, its dice take taps and no
        // sell panel is open; no tap is made for a CPU seat.
        if (Harness.on(() -> board.isHumanTurn(seat))) {
            Harness.waitFor("seat " + seat + " may roll", () -> GameBoard.currentTurn == seat && board.dice1.getTouchable() == Touchable.enabled && board.sellGroup == null);
            Harness.tap(board.dice1);
        }
        // Landed means on the target with no actions left on the token, so its walk has ended.
        Harness.waitFor("seat " + seat + " on " + target, () -> board.players[seat].squareIndex == target && board.players[seat].getActions().size == 0, 20000);
    }

    static void waitForDone() {
        // Done only counts when no card or sell panel is open above it.
        Harness.waitFor("Done shown", () -> board.doneButton.isVisible() && board.menuGroup == null && board.sellGroup == null, 20000);
    }

    static void done() {
        waitForDone();
        int before = Harness.on(() -> GameBoard.currentTurn);
        Harness.tap(board.doneButton);
        // The tap has taken effect once currentTurn moves to another seat.
        Harness.waitFor("turn handed on", () -> GameBoard.currentTurn != before);
    }

    static void tapCard(String button) {
        // A card takes taps once its group is touchable for children only.
        Harness.waitFor("card", () -> board.menuGroup != null && board.menuGroup.getTouchable() == Touchable.childrenOnly, 20000);
        Harness.tap(Harness.find(board.menuGroup, button));
    }

    @Test
    void rollShowsTheFacesWalksAndPaysTheStartBonus() {
        board = Harness.toBoard(1, 1, 0);
        rollTo(0, 3, 3, 4);
        assertEquals(3, Harness.on(() -> GameBoard.firstDie));
        assertEquals(4, Harness.on(() -> GameBoard.secondDie));
        assertSame(MainMenuTest.asset("d3.png"), MainMenuTest.shown(board.dice1));
        assertSame(MainMenuTest.asset("d4.png"), MainMenuTest.shown(board.dice2));
        // Starting on 36, the walk passes square 0 and adds the 500 start bonus.
        assertEquals(10500, seat(0).cash);
        assertEquals("10500", cashLabel(0));
        Actor square = Harness.on(() -> board.seats.get(3));
        // The token's centre must lie strictly inside the square actor's bounds.
        float x = Harness.on(() -> seat(0).getX() + seat(0).getWidth() / 2), y = Harness.on(() -> seat(0).getY() + seat(0).getHeight() / 2);
        assertTrue(x > square.getX() && x < square.getX() + square.getWidth() && y > square.getY() && y < square.getY() + square.getHeight(),
                "the token stands on " + square(3).name);
    }

    @Test
    void landingOpensTheCardAndSquaresOpenTheirInfo() {
        board = Harness.toBoard(1, 1, 0);
        rollTo(0, 3, 1, 2);
        tapCard("Pass");
        waitForDone();
        assertFalse(square(3).isOwned);
        // After Pass nothing on the stage offers buying or auction any more.
        for (String name : new String[] {"Buy", "Auction", "Pass"}) assertNull(Harness.find(board.stage.getRoot(), name));

        // Tapping square 5 opens its info card, which has no Buy button.
        Harness.tap(Harness.on(() -> board.seats.get(5)));
        Harness.waitFor("info card", () -> board.menuGroup != null && board.menuGroup.getTouchable() == Touchable.childrenOnly);
        assertTrue(shows("GOA"));
        assertNull(Harness.find(board.menuGroup, "Buy"));
        // With the info card open, a Done tap must not hand on the turn; the sleep gives a stray
        // tap time to act before the check.
        Harness.tap(board.doneButton);
        Harness.sleep(500);
        assertEquals(0, (int) Harness.on(() -> GameBoard.currentTurn), "a tap on the card reaches no Done beneath");
        assertNotNull(Harness.on(() -> board.menuGroup));
        tapCard("close");
        Harness.waitFor("info card closed", () -> board.menuGroup == null);
        assertFalse(shows("GOA"));
        // The CPU's index is noted before Done so its move can be proven after play returns to
        // seat 0.
        int cpuAt = seat(1).squareIndex;
        done();
        Harness.waitFor("the cpu played", () -> GameBoard.currentTurn == 0 && board.dice1.getTouchable() == Touchable.enabled, 30000);
        assertTrue(seat(1).squareIndex != cpuAt);
    }

    @Test
    void shortCashOffersLoanOrSellInsteadOfBuy() {
        board = Harness.toBoard(2, 0, 0);
        // Seat 0 buys square 2 and seat 1 passes 39; seat 0 is then left with 100 before landing
        // on square 5.
        rollTo(0, 2, 1, 1);
        tapCard("Buy");
        done();
        rollTo(1, 39, 1, 1);
        tapCard("Pass");
        done();
        Harness.run(() -> seat(0).cash = 100);
        rollTo(0, 5, 1, 2);
        Harness.waitFor("card", () -> board.menuGroup != null && board.menuGroup.getTouchable() == Touchable.childrenOnly);
        // Short of cash, the card offers a loan button in place of Buy and disables Auction.
        assertNotNull(Harness.find(board.menuGroup, "takeloan"));
        assertNull(Harness.find(board.menuGroup, "Buy"));
        assertEquals(Touchable.disabled, Harness.on(() -> Harness.findIn(board.menuGroup, "Auction").getTouchable()));
    }

    @Test
    void buyMarksTheOwnerAndTheNextLanderPaysRent() {
        board = Harness.toBoard(2, 0, 0);
        rollTo(0, 3, 1, 2);
        tapCard("Buy");
        waitForDone();
        BoardSquare agra = square(3);
        assertSame(seat(0), agra.owner);
        assertEquals(10000 - 750, seat(0).cash);
        assertEquals("9250", cashLabel(0));
        assertNotNull(agra.ownerIcon);
        assertSame(MainMenuTest.asset("p0.png"), MainMenuTest.shown(agra.ownerIcon));
        // Buying puts the square in the buyer's owned, purchased and loanable lists and among the
        // other seat's trade targets.
        for (List<BoardSquare> list : List.of(seat(0).ownedSquares, seat(0).purchased, seat(0).loanable, seat(1).tradeTargets))
            assertTrue(list.contains(agra));
        done();

        // Seat 1 lands on Agra and pays 150 rent, seen on both cash labels and in the rent
        // message.
        rollTo(1, 3, 2, 1);
        Harness.waitFor("rent paid", () -> seat(1).cash == 10000 - 150);
        assertEquals(9250 + 150, seat(0).cash);
        assertEquals("9400", cashLabel(0));
        assertEquals("9850", cashLabel(1));
        assertTrue(shows("P 2 Paying rent $150 to P 1"));
        done();
    }

    @Test
    void eventSquaresApplyTheirAmounts() {
        board = Harness.toBoard(2, 0, 0);
        // Each pair is a square and the fixed amount landing there adds to cash; the turns
        // alternate between the two seats, each rolled two squares onto its target.
        int[][] fixed = {{7, -500}, {10, -250}, {20, -500}, {25, -500}, {30, 500}};
        int turn = 0;
        for (int[] event : fixed) {
            int s = turn++ % 2;
            int before = seat(s).cash;
            rollTo(s, event[0], 1, 1);
            waitForDone();
            assertEquals(before + event[1], seat(s).cash, "square " + event[0]);
            assertEquals("" + seat(s).cash, cashLabel(s));
            assertTrue(shows((event[1] > 0 ? "+$" : "-$") + Math.abs(event[1])), "square " + event[0]);
            done();
        }
        int s = turn % 2;
        int before = seat(s).cash;
        rollTo(s, 17, 1, 1);
        waitForDone();
        int won = seat(s).cash - before;
        // Square 17 pays a random amount in hundreds from 300 to 700.
        assertTrue(won >= 300 && won <= 700 && won % 100 == 0, "chance pays " + won);
        assertTrue(shows("+$" + won));
        done();
        before = seat(1 - s).cash;
        rollTo(1 - s, 22, 1, 1);
        waitForDone();
        int change = seat(1 - s).cash - before;
        // Square 22's change must be one of GameBoard.eventAmounts.
        assertTrue(java.util.Arrays.stream(GameBoard.eventAmounts).anyMatch(a -> a == change), "chance 22 changes cash by " + change);
    }

    @Test
    void doneHandsOnAndShortCashLeavesOnlySellAndLoan() {
        board = Harness.toBoard(2, 0, 0);
        rollTo(0, 3, 1, 2);
        tapCard("Buy");
        done();
        // Done hands the turn to seat 1 with its dice enabled.
        assertEquals(1, (int) Harness.on(() -> GameBoard.currentTurn));
        assertEquals(Touchable.enabled, Harness.on(() -> board.dice1.getTouchable()));
        rollTo(1, 39, 1, 1);
        tapCard("Pass");
        done();

        Harness.run(() -> seat(0).cash = 100);
        // From square 3 with 100 cash, seat 0 lands on square 7, whose charge of 500 leaves it
        // short.
        rollTo(0, 7, 2, 2);
        Label indicator = Harness.on(() -> BoardScreen.getLowCashLabel(board));
        // The low cash label shows in place of Done and switches between red and another colour;
        // the wait records having seen both.
        Harness.waitFor("money warning", indicator::isVisible);
        assertFalse(Harness.on(() -> board.doneButton.isVisible()));
        boolean[] colours = new boolean[2];
        Harness.waitFor("it blinks", () -> {
            colours[indicator.getColor().equals(Color.RED) ? 0 : 1] = true;
            return colours[0] && colours[1];
        });
        String[] names = {"Build", "Sell", "Loan", "Redeem", "Trade"};
        for (int i = 0; i < 5; i++) {
            int b = i;
            // Of the five actions, only Loan at index 2 takes taps while the seat is short.
            assertEquals(i == 2 ? Touchable.enabled : Touchable.disabled, Harness.on(() -> board.actionButtons[b].getTouchable()), names[i]);
        }
    }

    @Test
    void shortCashWithNothingLeftStartsGameOver() {
        board = Harness.toBoard(2, 0, 0);
        // Seat 0 owns nothing here, so the same short landing on square 7 brings up the game over
        // popup.
        Harness.run(() -> seat(0).cash = 100);
        rollTo(0, 7, 2, 2);
        Harness.waitFor("game over popup", () -> board.popupGroup != null, 20000);
    }

    @Test
    void cpuSeatsPlayByThemselves() {
        board = Harness.toBoard(1, 3, 0);
        for (int round = 0; round < 2; round++) {
            int[] before = new int[4];
            for (int i = 1; i < 4; i++) before[i] = seat(i).squareIndex;
            // Seat 0 moves four to square 39, or to square 1 when it stands on 36; each round it
            // ends its turn, and all three CPUs must move before it plays again.
            rollTo(0, (seat(0).squareIndex + 4) % 40 == 0 ? 1 : 39, 2, 2);
            Harness.waitFor("landed", () -> board.menuGroup != null || board.doneButton.isVisible());
            if (Harness.on(() -> board.menuGroup != null)) tapCard("Pass");
            done();
            Harness.waitFor("back to the human", () -> GameBoard.currentTurn == 0 && board.dice1.getTouchable() == Touchable.enabled, 60000);
            for (int i = 1; i < 4; i++) assertTrue(seat(i).squareIndex != before[i], "cpu " + i + " moved");
        }
    }

    @Test
    void cpuBuysWithEnoughCashAndPassesWhenShort() {
        board = Harness.toBoard(1, 1, 0);
        rollTo(0, 39, 1, 1);
        tapCard("Pass");
        // The CPU starts on square 1 and walks two to Agra, which it buys for 750.
        Harness.run(() -> { seat(1).squareIndex = 1; Harness.dice.faces.add(1); Harness.dice.faces.add(1); });
        done();
        Harness.waitFor("cpu bought Agra", () -> square(3).owner == board.players[1], 20000);
        assertEquals(10000 - 750, seat(1).cash);
        Harness.waitFor("back to the human", () -> GameBoard.currentTurn == 0 && board.dice1.getTouchable() == Touchable.enabled, 30000);

        rollTo(0, 1, 1, 1);
        tapCard("Pass");
        // Then, with 1100 cash on square 3, it walks to Goa, square 5, passes and keeps its cash.
        Harness.run(() -> { seat(1).cash = 1100; seat(1).squareIndex = 3; Harness.dice.faces.add(1); Harness.dice.faces.add(1); });
        done();
        Harness.waitFor("cpu passed Goa", () -> shows("Not Buying, Passing the City"), 20000);
        assertNull(square(5).owner);
        assertEquals(1100, seat(1).cash);
    }

    @Test
    void rentFollowsPairsAndBuildings() {
        board = Harness.toBoard(2, 0, 0);
        // Each pair is a square and the rent seat 1 owes there: 4 with 26 and 11 with 39 are
        // linked pairs with both sides owned; 3, 5, 8 and 9 carry one, two or three houses or a
        // hotel.
        int[][] cases = {{4, 600}, {26, 600}, {11, 500}, {3, 262}, {5, 325}, {8, 525}, {9, 1000}};
        // Seat 0 is made owner of every listed square directly, and one Image serves as each
        // building icon.
        Harness.run(() -> {
            for (int i : new int[] {4, 26, 11, 39, 3, 5, 8, 9}) {
                BoardSquare sq = board.seats.get(i).square;
                sq.owner = board.players[0];
                sq.isOwned = true;
                board.players[0].ownedSquares.add(sq);
            }
            Image icon = new Image();
            square(3).firstHouseIcon = icon;
            square(5).secondHouseIcon = icon;
            square(8).thirdHouseIcon = icon;
            square(9).hotelIcon = icon;
            // The turn is set to seat 1 so that its landings are charged.
            GameBoard.currentTurn = 1;
        });
        for (int[] c : cases) {
            int before = seat(1).cash;
            Harness.run(() -> {
                board.players[1].squareIndex = c[0];
                // showLandingDialog is called directly with seat 1 placed on the square, so rent
                // is charged without a roll.
                board.showLandingDialog(board.seats.get(c[0]).square, 1, board.players[1], board.seats.get(c[0]));
            });
            assertEquals(before - c[1], seat(1).cash, square(c[0]).name);
            waitForDone();
        }
        // Square 1 belongs to nobody.
        Harness.run(() -> board.players[1].squareIndex = 1);
        int before = seat(1).cash;
        Harness.run(() -> board.showLandingDialog(board.seats.get(1).square, 1, board.players[1], board.seats.get(1)));
        assertEquals(before, seat(1).cash, "an unowned square asks no rent");
    }

    @Test
    void cpuThatCanPayTheRentKeepsItsBuildings() {
        board = Harness.toBoard(1, 1, 0);
        // Seat 0 owns Pune, square 9; the CPU owns Bhopal with one house and holds only 150.
        TradeTest.own(0, 9);
        Harness.run(() -> {
            PlayerToken cpu = board.players[1];
            BoardSquare bhopal = board.seats.get(6).square;
            bhopal.owner = cpu;
            bhopal.isOwned = true;
            cpu.ownedSquares.add(bhopal);
            cpu.built.add(bhopal);
            bhopal.firstHouseIcon = new Image();
            cpu.cash = 150;
        });
        rollTo(0, 39, 1, 1);
        tapCard("Pass");
        Harness.run(() -> { seat(1).squareIndex = 7; Harness.dice.faces.add(1); Harness.dice.faces.add(1); });
        done();
        // The CPU walks from 7 to Pune and pays 100 rent out of its 150, and its house stays
        // because the cash covered the rent.
        Harness.waitFor("rent paid", () -> seat(0).cash == 10000 + 100, 20000);
        assertEquals(50, seat(1).cash);
        assertNotNull(square(6).firstHouseIcon);
    }

    @Test
    void turnSkipsBankruptSeats() {
        board = Harness.toBoard(1, 2, 0);
        // Seat 1 is marked bankrupt, so Done after seat 0's turn goes straight to seat 2.
        Harness.run(() -> board.players[1].isBankrupt = true);
        rollTo(0, 39, 1, 1);
        tapCard("Pass");
        // The queue is emptied before Done so no queued faces remain for the next roll.
        Harness.run(() -> Harness.dice.faces.clear());
        done();
        assertEquals(2, (int) Harness.on(() -> GameBoard.currentTurn));
    }
}
