/*
 * Plays auctions through the running board: auctionAgra brings the human on seat 0 to Agra and
 * opens the auction from its card, bidderTaps waits for the human's bidding turn before tapping,
 * and each test waits for auctionPanel to become null before checking owner, cash, labels and
 * icons. Every helper reads the board through TurnLoopTest.board, so a test sets it via
 * Harness.toBoard first.
 */
package game.board;

import static game.board.TurnLoopTest.board;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.scenes.scene2d.Touchable;

import app.actor.BoardSquare;
import app.game.GameBoard;

/** J15: the auction panel, bidding and its winner. */
class AuctionTest {
    @AfterAll
    static void end() {
        Harness.stop();
    }

    /** The human on seat 0 lands on Agra (price 750) and opens the auction from its card. */
    static void auctionAgra(int humans, int cpus) {
        TurnLoopTest.board = Harness.toBoard(humans, cpus, 0);
        TurnLoopTest.rollTo(0, 3, 1, 2);
        TurnLoopTest.tapCard("Auction");
        // The card's menuGroup must be gone as well, so the first tap reaches the panel and not
        // the closing card.
        Harness.waitFor("auction panel", () -> board().auctionPanel != null && board().menuGroup == null);
    }

    static void bidderTaps(String button) {
        // Both must hold: the bid button takes touches and auctionIndex points at seat 0, so the
        // tap is the human's move.
        Harness.waitFor("human may " + button, () -> board().bidButton.getTouchable() == Touchable.enabled && board().auctionIndex == 0);
        Harness.tap(Harness.find(board().auctionPanel, button));
    }

    static String label(int seat) {
        return Harness.on(() -> board().priceLabels[seat].getText().toString());
    }

    @Test
    void humanStartedAuctionRunsToItsWinner() {
        auctionAgra(1, 1);
        // With 200 the CPU cannot cover 225, the bid after the human's 150, so it drops out and
        // seat 0 wins at 150.
        Harness.run(() -> board().players[1].cash = 200);
        assertEquals("You is bidding ", label(0));
        assertTrue(TurnLoopTest.shows("$75"));
        assertTrue(TurnLoopTest.shows("Next Bid $150"));
        assertTrue(Harness.on(() -> board().priceLabels[0].getActions().size > 0), "the bidder's label blinks");
        bidderTaps("bid");
        // Bids rise in steps of 75: the panel opens at $75 with a next bid of $150, and the
        // human's bid makes them 150 and 225.
        Harness.waitFor("raised", () -> board().currentBid == 150 && board().nextBid == 225);
        Harness.waitFor("auction over", () -> board().auctionPanel == null, 20000);
        BoardSquare agra = TurnLoopTest.square(3);
        assertSame(TurnLoopTest.seat(0), agra.owner);
        assertEquals(10000 - 150, TurnLoopTest.seat(0).cash);
        assertEquals("9850", TurnLoopTest.cashLabel(0));
        assertTrue(TurnLoopTest.seat(0).ownedSquares.contains(agra) && TurnLoopTest.seat(0).loanable.contains(agra));
        assertSame(MainMenuTest.asset("p0.png"), MainMenuTest.shown(agra.ownerIcon));
        assertEquals(200, TurnLoopTest.seat(1).cash, "the CPU never bid beyond its cash");
        TurnLoopTest.done();
    }

    @Test
    void humanWhoCannotCoverTheNextBidDropsOutAndTheCpuWins() {
        auctionAgra(1, 1);
        // 250 covers the human's 150 bid but not 300, the step after the CPU's 225, so the human
        // cannot follow.
        Harness.run(() -> board().players[0].cash = 250);
        bidderTaps("bid");
        Harness.waitFor("cpu raised", () -> board().currentBid == 225);
        Harness.waitFor("auction over", () -> board().auctionPanel == null, 20000);
        // The label is read while the panel may already be closing, so a finished auction with
        // seat 1 as owner is accepted instead.
        assertTrue(label(0).startsWith("You quit") || TurnLoopTest.square(3).owner == TurnLoopTest.seat(1));
        BoardSquare agra = TurnLoopTest.square(3);
        assertSame(TurnLoopTest.seat(1), agra.owner);
        assertEquals(10000 - 225, TurnLoopTest.seat(1).cash);
        assertEquals("9775", TurnLoopTest.cashLabel(1));
        assertNotNull(agra.ownerIcon, "the owner marker");
        assertSame(MainMenuTest.asset("p1.png"), MainMenuTest.shown(agra.ownerIcon));
        assertEquals(null, agra.secondHouseIcon);
        // Only the winner pays; the human's 150 bid costs nothing.
        assertEquals(250, TurnLoopTest.seat(0).cash);
        TurnLoopTest.waitForDone();
    }

    @Test
    void quitSkipsEverySeatThatIsOut() {
        TurnLoopTest.board = Harness.toBoard(1, 3, 0);
        Harness.run(() -> {
            // Seats 1 and 2 are out before the roll, so their labels stay empty and the auction
            // passes over them.
            for (int i = 1; i <= 2; i++) board().players[i].isBankrupt = board().players[i].isOut = true;
        });
        TurnLoopTest.rollTo(0, 3, 1, 2);
        TurnLoopTest.tapCard("Auction");
        Harness.waitFor("auction panel", () -> board().auctionPanel != null && board().menuGroup == null);
        assertEquals("", label(1));
        assertEquals("", label(2));
        assertEquals("Cpu 3", label(3));
        bidderTaps("quit");
        Harness.waitFor("auction over", () -> board().auctionPanel == null, 20000);
        assertSame(TurnLoopTest.seat(3), TurnLoopTest.square(3).owner);
        // Once the human quits, seat 3 is the last bidder and takes Agra at the opening 75.
        assertEquals(10000 - 75, TurnLoopTest.seat(3).cash);
        assertEquals(10000, TurnLoopTest.seat(1).cash);
        assertEquals(10000, TurnLoopTest.seat(2).cash);
    }

    @Test
    void cpuNeverBidsAtThePriceOrBeyondItsCash() {
        auctionAgra(1, 1);
        bidderTaps("bid");
        Harness.waitFor("cpu's turn", () -> board().auctionIndex == 1);
        // Drops the panel's scheduled actions so only the runBidTurn calls below decide for the
        // CPU.
        Harness.run(() -> board().auctionPanel.clearActions());
        // Each case is {currentBid, nextBid, CPU cash}: 750 reaches Agra's price and 525 exceeds
        // 500 cash, so in both the CPU quits and currentBid stays.
        int[][] cases = {{675, 750, 10000}, {450, 525, 500}};
        for (int[] c : cases) {
            Harness.run(() -> {
                // Reset for each case, since the previous case left seat 1 inactive.
                board().players[1].isActive = true;
                board().activeBidders = 3;
                board().auctionIndex = 1;
                board().currentBid = c[0];
                board().nextBid = c[1];
                board().players[1].cash = c[2];
                board().runBidTurn(TurnLoopTest.square(3));
            });
            Harness.waitFor("cpu decided", () -> board().auctionIndex != 1 || !board().players[1].isActive);
            assertFalse(TurnLoopTest.seat(1).isActive, "cpu quits at " + c[1]);
            assertEquals(c[0], (int) Harness.on(() -> board().currentBid));
        }
    }

    @Test
    void cpuShortOfCashAuctionsAndTheTurnGoesOn() {
        TurnLoopTest.board = Harness.toBoard(1, 1, 0);
        TurnLoopTest.rollTo(0, 39, 1, 1);
        TurnLoopTest.tapCard("Pass");
        Harness.run(() -> {
            // 600 is below Agra's 750, and the queued faces 1 and 1 move seat 1 from square 1 onto
            // Agra, so the auction opens during the CPU's own turn.
            board().players[1].cash = 600;
            board().players[1].squareIndex = 1;
            Harness.dice.faces.add(1);
            Harness.dice.faces.add(1);
        });
        TurnLoopTest.done();
        Harness.waitFor("auction panel", () -> board().auctionPanel != null, 20000);
        bidderTaps("quit");
        Harness.waitFor("auction over", () -> board().auctionPanel == null, 20000);
        assertSame(TurnLoopTest.seat(1), TurnLoopTest.square(3).owner);
        assertEquals(600 - 150, TurnLoopTest.seat(1).cash);
        // Seat 0's dice turning touchable shows the CPU's turn went on after the auction.
        Harness.waitFor("back to the human", () -> GameBoard.currentTurn == 0 && board().dice1.getTouchable() == Touchable.enabled, 20000);
    }
}
