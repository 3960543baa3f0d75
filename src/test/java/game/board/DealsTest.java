/*
 * Drives building, selling, loans and redeeming through the deal panel as players would.
 * firstSeatBuysDistrictOne gives seat 0 the whole first district through its cards; openAndPick
 * taps an action button, waits for the panel and taps a square's row; tapDialog answers the level
 * dialog in buttonGroup; rows and row read the panel's scroll list on the render thread. Each test
 * then checks cash, the player's lists and the icons on the square.
 */
package game.board;

import static game.board.TurnLoopTest.board;
import static game.board.TurnLoopTest.seat;
import static game.board.TurnLoopTest.square;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import app.actor.BoardSquare;
import app.actor.PlayerToken;
import app.actor.SquareImage;
import app.actor.TileImage;
import app.game.GameBoard;

/** J10 build, J11 sell, J12 loan and J13 redeem through the deal panel. */
class DealsTest {
    /**
     * Board indices of the first district's three squares, passed to square() and seats.get().
     */
    static final int BHOPAL = 6, VARANASI = 8, PUNE = 9;

    @AfterAll
    static void end() {
        Harness.stop();
    }

    /** Two humans; the first buys Bhopal, Varanasi and Pune from their cards while the second passes. */
    static void firstSeatBuysDistrictOne() {
        TurnLoopTest.board = Harness.toBoard(2, 0, 0);
        // Seat 1's stops, far from the district, where it passes each card so only seat 0 buys.
        int[] passes = {39, 38, 37};
        int[] buys = {BHOPAL, VARANASI, PUNE};
        for (int i = 0; i < 3; i++) {
            TurnLoopTest.rollTo(0, buys[i], 1, 1);
            TurnLoopTest.tapCard("Buy");
            // The third buy leaves seat 0's turn open, so every test begins inside that turn.
            if (i == 2) break;
            TurnLoopTest.done();
            TurnLoopTest.rollTo(1, passes[i], 1, 1);
            TurnLoopTest.tapCard("Pass");
            TurnLoopTest.done();
        }
        TurnLoopTest.waitForDone();
    }

    /** Taps the action button, then the row button of the square in the panel that opens. */
    static void openAndPick(String action, BoardSquare square) {
        // Button names are the action in lower case, so Build looks for build.
        Actor button = Harness.find(board().actionGroup, action.toLowerCase());
        // sellGroup must also be gone, so no dialog from an earlier step still holds the input.
        Harness.waitFor(action + " enabled", () -> button.getTouchable() == Touchable.enabled && board().sellGroup == null);
        Harness.tap(button);
        // The panel must no longer be disabled, or the row tap would be ignored.
        Harness.waitFor(action + " panel", () -> board().dealPanel != null && board().dealPanel.getTouchable() != Touchable.disabled);
        Harness.tap(row(square));
    }

    static List<BoardSquare> rows() {
        return Harness.on(() -> {
            Group rows = (Group) BoardScreen.getDealScroll(board()).getActor();
            List<BoardSquare> listed = new java.util.ArrayList<>();
            // Only SquareImage rows count; other children such as labels are skipped, and the
            // squares keep their listed order.
            for (Actor a : rows.getChildren()) if (a instanceof SquareImage) listed.add(((SquareImage) a).square);
            return listed;
        });
    }

    static Actor row(BoardSquare square) {
        return Harness.on(() -> {
            for (Actor a : ((Group) BoardScreen.getDealScroll(board()).getActor()).getChildren())
                if (a instanceof SquareImage && ((SquareImage) a).square == square) return a;
            // Null when the square is not listed; a tap on it then fails.
            return null;
        });
    }

    /** Seat 0 ends its turn, seat 1 passes, then seat 0 lands on Amritsar with 100 and taps the card's button. */
    static void shortOfCashOnAmritsar(String button) {
        TurnLoopTest.done();
        TurnLoopTest.rollTo(1, 39, 1, 1);
        TurnLoopTest.tapCard("Pass");
        TurnLoopTest.done();
        // Set before the roll, so 100 is too little on landing at square 15 and the card offers
        // the named way to raise money.
        Harness.run(() -> seat(0).cash = 100);
        TurnLoopTest.rollTo(0, 15, 1, 1);
        TurnLoopTest.tapCard(button);
        Harness.waitFor(button + " panel", () -> board().dealPanel != null && board().dealPanel.getTouchable() != Touchable.disabled);
    }

    static void closePanel() {
        Harness.tap(Harness.find(board().dealPanel, "close"));
        Harness.waitFor("panel closed", () -> board().dealPanel == null);
    }

    static void tapDialog(String name) {
        // The dialog counts as offered only once buttonGroup holds the named button; buttonGroup
        // returning to null marks it finished.
        Harness.waitFor(name + " offered", () -> board().buttonGroup != null && Harness.findIn(board().buttonGroup, name) != null);
        Harness.tap(Harness.find(board().buttonGroup, name));
        Harness.waitFor(name + " done", () -> board().buttonGroup == null);
    }

    static boolean loanImageOn(BoardSquare sq) {
        return Harness.on(() -> {
            for (Actor a : board().boardGroup.getChildren())
                if (a instanceof TileImage && ((TileImage) a).row == sq.row && ((TileImage) a).column == sq.column) return true;
            return false;
        });
    }

    @Test
    void buildSellLoanAndRedeemThroughThePanel() {
        firstSeatBuysDistrictOne();
        BoardSquare pune = square(PUNE);
        int cash = seat(0).cash;

        // J10: a complete district is listed for building; two houses cost secondHouseCost
        openAndPick("Build", pune);
        assertEquals(List.of(square(BHOPAL), square(VARANASI), pune), seat(0).buildable);
        // From no houses, home1 puts both house icons on Pune and charges 200.
        tapDialog("home1");
        assertEquals(cash - 200, seat(0).cash);
        assertEquals("" + (cash - 200), TurnLoopTest.cashLabel(0));
        assertNotNull(pune.firstHouseIcon);
        assertNotNull(pune.secondHouseIcon);
        assertEquals(List.of(pune), seat(0).built);

        // J11: selling pays half the level's value and the square leaves the sell list
        openAndPick("Sell", pune);
        tapDialog("home2");
        // Selling back pays half of 200, leaving cash 100 below where it began.
        assertEquals(cash - 200 + 100, seat(0).cash);
        assertNull(pune.firstHouseIcon);
        assertNull(pune.secondHouseIcon);
        assertFalse(seat(0).built.contains(pune));
        assertTrue(seat(0).loanable.contains(pune) && seat(0).buildable.contains(pune));
        // Checked right after the sale, when seat 0 owns no building.
        assertEquals(Touchable.disabled, Harness.on(() -> board().actionButtons[1].getTouchable()));

        // J12: a loan pays the mortgage value and marks the square
        cash = seat(0).cash;
        openAndPick("Loan", pune);
        Harness.waitFor("loan taken", () -> pune.isMortgaged);
        closePanel();
        assertEquals(cash + 250, seat(0).cash);
        assertTrue(loanImageOn(pune));
        assertTrue(seat(0).onLoan.contains(pune));
        assertFalse(seat(0).loanable.contains(pune));
        // Opens Pune's info card by tapping its seat and closes it again, so no card is open when
        // the turn ends.
        Harness.tap(Harness.on(() -> board().seats.get(PUNE)));
        TurnLoopTest.tapCard("close");
        Harness.waitFor("info card closed", () -> board().menuGroup == null);
        TurnLoopTest.done();

        // no rent on a mortgaged square
        TurnLoopTest.rollTo(1, PUNE, 1, 1);
        TurnLoopTest.waitForDone();
        assertEquals(10000, seat(1).cash);
        TurnLoopTest.done();

        // J13: redeeming charges sixty percent, the amount shown, and rent is due again
        TurnLoopTest.rollTo(0, 39, 1, 1);
        TurnLoopTest.tapCard("Pass");
        TurnLoopTest.waitForDone();
        cash = seat(0).cash;
        openAndPick("Redeem", pune);
        Harness.waitFor("redeemed", () -> !pune.isMortgaged);
        // 300 is sixty percent of 500, which is twice the 250 the loan paid.
        assertTrue(TurnLoopTest.shows("-$300"));
        closePanel();
        assertEquals(cash - 300, seat(0).cash);
        assertFalse(loanImageOn(pune));
        assertTrue(seat(0).loanable.contains(pune));
        TurnLoopTest.done();
        TurnLoopTest.rollTo(1, PUNE, 1, 1);
        // With nothing built, Pune's rent is 100.
        Harness.waitFor("rent paid", () -> seat(1).cash == 10000 - 100);
    }

    @Test
    void redeemWithTooLittleCashRefuses() {
        firstSeatBuysDistrictOne();
        BoardSquare pune = square(PUNE);
        openAndPick("Loan", pune);
        Harness.waitFor("loan taken", () -> pune.isMortgaged);
        closePanel();
        // 200 is short of the 300 redeem charge, so the panel must refuse and leave cash and
        // mortgage as they were.
        Harness.run(() -> seat(0).cash = 200);
        openAndPick("Redeem", pune);
        Harness.waitFor("refused", DealsTest::visibleRefusal);
        assertTrue(pune.isMortgaged);
        assertEquals(200, seat(0).cash);
    }

    static boolean visibleRefusal() {
        // Runs inside waitFor and so already on the render thread; the refusal label is found by
        // its text and counts only while visible.
        for (Actor a : ((Group) BoardScreen.getDealScroll(board()).getActor()).getChildren())
            if (a instanceof com.badlogic.gdx.scenes.scene2d.ui.Label && "Not Enough Money".contentEquals(((com.badlogic.gdx.scenes.scene2d.ui.Label) a).getText()))
                return a.isVisible();
        return false;
    }

    @Test
    void loanFromTheLandingCardReturnsToTheCard() {
        firstSeatBuysDistrictOne();
        shortOfCashOnAmritsar("takeloan");
        // Nothing is built, so all three district squares are offered for a loan, in board order.
        assertEquals(List.of(square(BHOPAL), square(VARANASI), square(PUNE)), rows());
        Harness.tap(row(square(PUNE)));
        Harness.waitFor("loan taken", () -> square(PUNE).isMortgaged);
        closePanel();
        Harness.waitFor("card again", () -> board().menuGroup != null && Harness.findIn(board().menuGroup, "Buy") != null, 10000);
        // 100 plus Pune's 250 loan; closing the panel brings back the landing card, where nothing
        // has been bought yet.
        assertEquals(350, seat(0).cash);
    }

    @Test
    void buildListsOnlyCompleteDistrictsAndEachLevelCosts() {
        firstSeatBuysDistrictOne();
        Harness.run(() -> {
            // Square 5 is handed to seat 0 directly and checkBuildProperty is rerun, so buildable
            // must ignore a district with one owned square.
            BoardSquare goa = board().seats.get(5).square;
            goa.owner = board().players[0];
            board().players[0].ownedSquares.add(goa);
            board().checkBuildProperty(board().players[0]);
        });
        assertFalse(seat(0).buildable.contains(square(5)), "one square of district 2 is not enough");
        BoardSquare bhopal = square(BHOPAL);
        // Each pair is {level button, cost}: home0, home1 and home2 each charge 120 on Bhopal.
        int[][] levels = {{0, 120}, {1, 120}, {2, 120}};
        for (int[] level : levels) {
            int cash = seat(0).cash;
            openAndPick("Build", bhopal);
            tapDialog("home" + level[0]);
            assertEquals(cash - level[1], seat(0).cash, "level " + level[0]);
        }
        openAndPick("Build", bhopal);
        tapDialog("home3");
        assertNotNull(bhopal.hotelIcon);
        // built holds Bhopal once, however many levels were added.
        assertEquals(1, seat(0).built.stream().filter(s -> s == bhopal).count());
        assertFalse(seat(0).buildable.contains(bhopal), "a hotel square is not offered again");
    }

    @Test
    void cpuBuildsOnItsDistrictAndRaisesMoneyBySellingThenMortgaging() {
        TurnLoopTest.board = Harness.toBoard(1, 1, 0);
        Harness.run(() -> {
            // Seat 1 gets the district by filling every list a purchase fills, without going
            // through the buy flow.
            PlayerToken cpu = board().players[1];
            for (int i : new int[] {BHOPAL, VARANASI, PUNE}) {
                BoardSquare sq = board().seats.get(i).square;
                sq.owner = cpu;
                sq.isOwned = true;
                cpu.ownedSquares.add(sq);
                cpu.purchased.add(sq);
                cpu.loanable.add(sq);
            }
        });
        TurnLoopTest.rollTo(0, 39, 1, 1);
        TurnLoopTest.tapCard("Pass");
        Harness.run(() -> {
            // The CPU starts from square 8 with faces 1 and 1 queued, and 2 queued for the next
            // non-die pick.
            board().players[1].squareIndex = 8;
            Harness.dice.faces.addAll(List.of(1, 1));
            Harness.dice.picks.add(2);
        });
        TurnLoopTest.done();
        Harness.waitFor("cpu built a hotel", () -> square(PUNE).hotelIcon != null, 20000);
        assertEquals(10000 - 250 - 400, seat(1).cash, "jail fee, then the hotel at hotelCost");
        Harness.waitFor("back to the human", () -> GameBoard.currentTurn == 0 && board().dice1.getTouchable() == Touchable.enabled, 30000);

        // short of money, the CPU first sells its buildings, then mortgages the dearest square
        TurnLoopTest.rollTo(0, 38, 1, 1);
        TurnLoopTest.tapCard("Pass");
        Harness.run(() -> {
            // With 100 on square 5 and faces 1 and 1, the CPU lands on square 7, GameEndTest's
            // Income Tax, and is short of money.
            board().players[1].cash = 100;
            board().players[1].squareIndex = 5;
            Harness.dice.faces.addAll(List.of(1, 1));
        });
        TurnLoopTest.done();
        Harness.waitFor("cpu raised money and handed the turn on", () -> board().players[1].squareIndex == 7
                && GameBoard.currentTurn == 0 && board().dice1.getTouchable() == Touchable.enabled, 30000);
        assertNull(square(PUNE).hotelIcon);
        // Cash drops to -400 after the charge, then the hotel sale adds 200 and Varanasi's loan
        // 350, giving 150.
        assertEquals(-400 + 200 + 350, seat(1).cash, "hotel sold for half, then Varanasi mortgaged");
        assertTrue(square(VARANASI).isMortgaged);
        assertTrue(loanImageOn(square(VARANASI)));
    }

    @Test
    void sellFromTheLandingCardWhenCashIsShort() {
        firstSeatBuysDistrictOne();
        for (int i : new int[] {BHOPAL, VARANASI, PUNE}) {
            openAndPick("Build", square(i));
            tapDialog("home0");
        }
        // One house on each square leaves nothing to mortgage, so the card's sellproperty button
        // is the way to raise money.
        assertEquals(List.of(), seat(0).loanable);
        shortOfCashOnAmritsar("sellproperty");
        Harness.tap(row(square(PUNE)));
        tapDialog("home1");
        // Selling Pune's single house adds 50 to the 100 cash.
        assertEquals(100 + 50, seat(0).cash);
        assertNull(square(PUNE).firstHouseIcon);
        assertFalse(seat(0).built.contains(square(PUNE)));
    }
}
