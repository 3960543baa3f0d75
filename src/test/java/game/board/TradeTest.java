/*
 * Tests trading squares between seats, sharing TurnLoopTest's board field and helpers. own hands
 * out squares without cost, and offerFor plays seat 0 to its Done step and submits a human offer.
 * cpuAsksForPune sets up a CPU turn that ends in an offer to the human. Each test then checks
 * through changedHands that the sold square moved across every list of both seats and that cash
 * and labels moved by the agreed amount.
 */
package game.board;

import static game.board.TurnLoopTest.board;
import static game.board.TurnLoopTest.seat;
import static game.board.TurnLoopTest.square;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import app.actor.BoardSquare;
import app.actor.PlayerToken;
import app.game.GameBoard;

/** J14: trade offers from humans and CPUs, accepted or denied. */
class TradeTest {
    /**
     * Board indexes of the squares these tests trade.
     */
    static final int AGRA = 3, BHOPAL = 6, VARANASI = 8, PUNE = 9;

    @AfterAll
    static void end() {
        Harness.stop();
    }

    /** Gives the squares to the seat as a purchase from its card does. */
    static void own(int seat, int... squares) {
        // For each square the token is placed on it for the purchase and put back afterwards, so
        // only ownership changes, not position.
        Harness.run(() -> {
            PlayerToken p = board().players[seat];
            for (int i : squares) {
                BoardSquare sq = board().seats.get(i).square;
                int at = p.squareIndex;
                p.squareIndex = i;
                new BuyPropertyRunnable(board(), p, sq, board().seats.get(i)).run();
                p.squareIndex = at;
                // The purchase takes the price, so it is added back and the label rewritten; every
                // seat keeps 10000, as the later cash checks assume.
                p.cash += sq.price;
                BoardScreen.getMoneyLabels(board())[seat].setText("" + p.cash);
            }
            // Drops any actions left on the board group, so none run on after the squares are
            // handed out.
            board().boardGroup.clearActions();
        });
    }

    static void tapOffer(String name) {
        // A button is tapped only once the offer group exists, takes taps and holds it; findIn
        // serves as a probe that may return null.
        Harness.waitFor(name + " shown", () -> board().buttonGroup != null && board().buttonGroup.getTouchable() != Touchable.disabled
                && Harness.findIn(board().buttonGroup, name) != null);
        Harness.tap(Harness.find(board().buttonGroup, name));
    }

    /** Seat 0 opens Trade on its Done step and offers for the square, raised `raises` times. */
    static void offerFor(BoardSquare target, int raises) {
        // Seat 0 walks from 37 to 39 with a double one and passes, so Trade is opened from its
        // Done step.
        TurnLoopTest.rollTo(0, 39, 1, 1);
        TurnLoopTest.tapCard("Pass");
        TurnLoopTest.waitForDone();
        Harness.run(() -> Harness.dice.picks.addAll(List.of(0, 4)));
        DealsTest.openAndPick("Trade", target);
        Harness.waitFor("offer dialog", () -> board().buttonGroup != null);
        for (int i = 0; i < raises; i++) tapOffer("inc");
        tapOffer("submit");
    }

    /**
     * A completed sale: the buyer owns and lists the square, the seller lists it neither as owned
     * nor as loanable, and it is no longer one of the buyer's trade targets.
     */
    static boolean changedHands(BoardSquare sq, int from, int to) {
        return Harness.on(() -> sq.owner == board().players[to] && board().players[to].ownedSquares.contains(sq)
                && !board().players[from].ownedSquares.contains(sq) && !board().players[from].loanable.contains(sq)
                && !board().players[to].tradeTargets.contains(sq));
    }

    @Test
    void humanOfferAboveTheThresholdBuysFromTheCpu() {
        TurnLoopTest.board = Harness.toBoard(1, 1, 0);
        own(1, AGRA);
        // A square another seat owns becomes one of seat 0's trade targets.
        assertTrue(seat(0).tradeTargets.contains(square(AGRA)));
        // Three raises make an offer of 861 on Agra's 750 price, which the CPU takes; with two
        // raises in the next test the offer stays under 825, ten percent over the price, and is
        // refused.
        offerFor(square(AGRA), 3);
        Harness.waitFor("trade done", () -> square(AGRA).owner == board().players[0] && board().buttonGroup == null);
        assertTrue(changedHands(square(AGRA), 1, 0));
        assertEquals(10000 - 861, seat(0).cash);
        assertEquals(10000 + 861, seat(1).cash);
        assertEquals("9139", TurnLoopTest.cashLabel(0));
        assertEquals("10861", TurnLoopTest.cashLabel(1));
        // The owner marker switches to seat 0's token texture, and the bought square can be put on
        // loan.
        assertSame(MainMenuTest.asset("p0.png"), Harness.on(() -> ((com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable) square(AGRA).ownerIcon.getDrawable()).getSprite().getTexture()));
        assertTrue(seat(0).loanable.contains(square(AGRA)));
    }

    @Test
    void cpuRefusesBelowTenPercentOverThePrice() {
        TurnLoopTest.board = Harness.toBoard(1, 1, 0);
        own(1, AGRA);
        offerFor(square(AGRA), 2);
        Harness.waitFor("refused", () -> TurnLoopTest.shows("Offer Denied by Cpu"));
        assertSame(seat(1), square(AGRA).owner);
        assertEquals(10000, seat(0).cash);
        // After a refusal the dialog stays open until cancel is tapped.
        tapOffer("cancel");
        Harness.waitFor("dialog closed", () -> board().buttonGroup == null);
    }

    @Test
    void humanOwnerAcceptsOrDeniesAnOffer() {
        TurnLoopTest.board = Harness.toBoard(2, 0, 0);
        own(1, AGRA);
        // With no raise the offer equals the 750 price; the human owner first denies, which shows
        // one of two messages, then accepts the resubmitted offer.
        offerFor(square(AGRA), 0);
        tapOffer("denied");
        Harness.waitFor("denied", () -> TurnLoopTest.shows("Amount is less,Increase offer amount") || TurnLoopTest.shows(" does not want to sell, try next time"));
        assertSame(seat(1), square(AGRA).owner);
        tapOffer("submit");
        tapOffer("accept");
        Harness.waitFor("accepted", () -> board().buttonGroup == null);
        assertTrue(changedHands(square(AGRA), 1, 0));
        assertEquals(10000 - 750, seat(0).cash);
        assertEquals(10000 + 750, seat(1).cash);
        assertTrue(seat(0).loanable.contains(square(AGRA)), "an unmortgaged square can be built by its new owner");
        // The square must not be in both the buyer's purchased and onLoan lists.
        assertFalse(seat(0).purchased.contains(square(AGRA)) && seat(0).onLoan.contains(square(AGRA)));
    }

    /** The CPU owns Bhopal and Varanasi, the human Pune, on loan or not; the CPU lands on Jail and then looks for a trade. */
    static void cpuAsksForPune(boolean onLoan) {
        // One human and one CPU; the CPU is given Bhopal and Varanasi and the human Pune, the
        // square that completes the CPU's set.
        TurnLoopTest.board = Harness.toBoard(1, 1, 0);
        own(1, BHOPAL, VARANASI);
        own(0, PUNE);
        TurnLoopTest.rollTo(0, 39, 1, 1);
        TurnLoopTest.tapCard("Pass");
        if (onLoan) {
            // Seat 0 takes a loan on Pune during its own turn, so the square is mortgaged when the
            // CPU asks.
            DealsTest.openAndPick("Loan", square(PUNE));
            Harness.waitFor("loan taken", () -> square(PUNE).isMortgaged);
            DealsTest.closePanel();
        }
        Harness.run(() -> {
            // The CPU is placed on 8 with a double one queued, so it walks to 10; the picks are
            // queued before Done hands the turn over.
            board().players[1].squareIndex = 8;
            Harness.dice.faces.addAll(List.of(1, 1));
            Harness.dice.picks.addAll(List.of(0, 0, 1, 2));
        });
        TurnLoopTest.done();
        // The offer counts as shown once the bid group takes taps on its children only.
        Harness.waitFor("cpu's offer", () -> BoardScreen.getBidGroup(board()) != null && BoardScreen.getBidGroup(board()).getTouchable() == Touchable.childrenOnly, 20000);
        assertTrue(TurnLoopTest.shows("Cpu Offer to You"));
        assertTrue(TurnLoopTest.shows("$1050"), "twice the price and two steps of five percent");
    }

    @Test
    void cpuOffersForTheSquareThatCompletesItsSetAndAHumanAccepts() {
        cpuAsksForPune(false);
        Harness.tap(Harness.find(BoardScreen.getBidGroup(board()), "accept"));
        Harness.waitFor("accepted", () -> BoardScreen.getBidGroup(board()) == null, 10000);
        assertTrue(changedHands(square(PUNE), 0, 1));
        assertEquals(10000 + 1050, seat(0).cash);
        // The CPU pays the 250 charged on square 10 and then 1050 for Pune.
        assertEquals(10000 - 250 - 1050, seat(1).cash);
        assertNotNull(square(PUNE).ownerIcon);
        // The CPU's turn then finishes and play returns to seat 0 with the dice enabled.
        Harness.waitFor("back to the human", () -> GameBoard.currentTurn == 0 && board().dice1.getTouchable() == Touchable.enabled, 20000);
    }

    @Test
    void aSquareOnLoanSoldToTheCpuLeavesEveryListOfTheSeller() {
        cpuAsksForPune(true);
        Harness.tap(Harness.find(BoardScreen.getBidGroup(board()), "accept"));
        Harness.waitFor("accepted", () -> BoardScreen.getBidGroup(board()) == null, 10000);
        assertTrue(changedHands(square(PUNE), 0, 1));
        // A square on loan must also leave the seller's purchased and onLoan lists.
        assertFalse(seat(0).purchased.contains(square(PUNE)) || seat(0).onLoan.contains(square(PUNE)));
    }

    @Test
    void aCpuSellingASquareOnLoanToAnotherCpuDropsItFromItsLists() {
        TurnLoopTest.board = Harness.toBoard(1, 2, 0);
        own(1, BHOPAL, VARANASI);
        own(2, PUNE);
        // Puts Pune on loan for seat 2 directly, as a loan would: mortgaged, moved from loanable
        // to onLoan.
        Harness.run(() -> {
            square(PUNE).isMortgaged = true;
            board().players[2].loanable.remove(square(PUNE));
            board().players[2].onLoan.add(square(PUNE));
        });
        TurnLoopTest.rollTo(0, 39, 1, 1);
        TurnLoopTest.tapCard("Pass");
        // Seat 1, the CPU whose turn follows seat 0, walks from 8 to 10 and then buys Pune from
        // seat 2.
        Harness.run(() -> {
            board().players[1].squareIndex = 8;
            Harness.dice.faces.addAll(List.of(1, 1));
            Harness.dice.picks.addAll(List.of(0, 0, 1, 2));
        });
        TurnLoopTest.done();
        Harness.waitFor("cpu 1 bought Pune", () -> square(PUNE).owner == board().players[1], 20000);
        assertFalse(seat(2).purchased.contains(square(PUNE)) || seat(2).onLoan.contains(square(PUNE)));
    }

    @Test
    void humanDeniesTheCpuAndTheTurnGoesOn() {
        cpuAsksForPune(false);
        Harness.tap(Harness.find(BoardScreen.getBidGroup(board()), "denied"));
        // A denial leaves ownership and cash as they were, and the CPU's turn goes on until play
        // is back with seat 0.
        Harness.waitFor("back to the human", () -> GameBoard.currentTurn == 0 && board().dice1.getTouchable() == Touchable.enabled, 20000);
        assertSame(seat(0), square(PUNE).owner);
        assertEquals(10000, seat(0).cash);
    }
}
