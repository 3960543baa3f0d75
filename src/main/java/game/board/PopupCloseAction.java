/*
 * Runs after a dealPanel button finishes its press animation, with the pressed actor. It always
 * clears busy and lets dealPanel's children take touches again. Only the button named "close" goes
 * further: it removes the deal scroll, the popup and dealPanel, then picks what follows. It may
 * pass the turn, or reopen the landing dialog when the popup came from a loan. A human player with
 * negative cash and no loanable or built squares is declared bankrupt, which may end the game.
 */
package game.board;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.actor.ActorFactory;
import app.actor.BoardSquare;
import app.actor.ColoredSquareImage;
import app.actor.PlayerToken;
import app.game.GameBoard;

 class PopupCloseAction implements Runnable {
    final PopupCloseListener listener;
    final Actor actor;

    PopupCloseAction(PopupCloseListener listener, Actor actor) {
        this.listener = listener;
        this.actor = actor;
    }

    @Override
    public void run() {
        // Cleared before the name test, so a non-close button returning at 139 does not leave the
        // board busy.
        this.listener.board.busy = false;
        // Undoes the Touchable.disabled that PopupCloseListener set before the animation.
        if (this.listener.board.dealPanel != null) this.listener.board.dealPanel.setTouchable(Touchable.childrenOnly);

        BoardSquare square;

        if (!"close".equalsIgnoreCase(this.actor.getName())) {
            return;
        }
        System.out.println(" cancel btn has been pressed ");

        // Each part is cleared and removed only if present. dealPanel is also set to null so
        // later checks see no open auction.
        if (BoardScreen.getDealScroll(this.listener.board) != null) {
            BoardScreen.getDealScroll(this.listener.board).clear();
            BoardScreen.getDealScroll(this.listener.board).remove();
        }
        if (this.listener.popup != null) {
            this.listener.popup.clear();
            this.listener.popup.remove();
        }
        if (this.listener.board.dealPanel != null) {
            this.listener.board.dealPanel.clear();
            this.listener.board.dealPanel.remove();
            this.listener.board.dealPanel = null;
        }
        this.listener.board.busy = false;
        // On a CPU turn, or a human turn not opened from a loan, the turn passes only when the
        // low-cash label is showing and cash is back to zero or above. Otherwise the turn stays
        // where it is.
        if (!this.listener.board.isHumanTurn(GameBoard.currentTurn)) {
            // These paths need cash of 0 or more, while bankruptcy below needs cash below 0. So
            // changeTurn here and the bankruptcy branch never both run in one call.
            if (BoardScreen.getLowCashLabel(this.listener.board) != null && BoardScreen.getLowCashLabel(this.listener.board).isVisible() && this.listener.player.cash >= 0) {
                BoardScreen.getLowCashLabel(this.listener.board).clearActions();
                BoardScreen.getLowCashLabel(this.listener.board).setVisible(false);
                this.listener.board.changeTurn(true, "after money less now money has ");
            }
        } else if (!this.listener.fromLoan) {
            if (BoardScreen.getLowCashLabel(this.listener.board) != null && BoardScreen.getLowCashLabel(this.listener.board).isVisible() && this.listener.player.cash >= 0) {
                BoardScreen.getLowCashLabel(this.listener.board).clearActions();
                BoardScreen.getLowCashLabel(this.listener.board).setVisible(false);
                this.listener.board.changeTurn(true, "after money less now money has ");
            }
        } else {
            // Loan path: reopens the landing dialog for the seat at the player's squareIndex, with
            // the same arguments PathArrival uses.
            ColoredSquareImage seat = this.listener.board.seats.get(this.listener.player.squareIndex);
            System.out.println(" sending again from taking loan " + seat);
            this.listener.board.showLandingDialog(seat.square, 1, this.listener.player, seat);
        }
        // the player is out of money with nothing left to sell: bankrupt
        if (this.listener.board.isHumanTurn(GameBoard.currentTurn) && this.listener.player.cash < 0 && this.listener.player.loanable.size() == 0 && this.listener.player.built.size() == 0) {
            // isBankrupt marks the player as out; the tradeTargets cleanup below skips players with it
            // set. isOut is set as well.
            this.listener.player.isBankrupt = true;

            this.listener.player.isOut = true;
            if (BoardScreen.getLowCashLabel(this.listener.board) != null && BoardScreen.getLowCashLabel(this.listener.board).isVisible()) {
                BoardScreen.getLowCashLabel(this.listener.board).clearActions();
                BoardScreen.getLowCashLabel(this.listener.board).setVisible(false);
            }
            // Only a visible token gets the marker. Hiding it here means the money-label marker is
            // added once.
            if (this.listener.player.isVisible()) {
                this.listener.player.setVisible(false);
                // The marker sits on the money label of the seat at currentTurn, two cells wide
                // and one cell high. Its x offset of cellSize * 0 leaves it at the label's left
                // edge.
                Label label = BoardScreen.getMoneyLabels(this.listener.board)[GameBoard.currentTurn];
                ActorFactory.addRegionImage(this.listener.board.boardGroup, BoardScreen.getBankruptRegion(this.listener.board), label.getX() - (BoardScreen.cellSize * 0.0f), label.getY(), BoardScreen.cellSize * 2.0f, BoardScreen.cellSize, 1.0f, true, Touchable.disabled, 10.0f);
            }
            // Puts a bankrupt marker on each owned square.
            for (byte b = 0; b < this.listener.player.ownedSquares.size(); b++) {
                square = this.listener.player.ownedSquares.get(b);
                // boardIndex 11–19 and 31–39 use the first marker layout. 1–9 and 21–29 use the
                // second, shifted by −0.4 and +0.5 cell. 0, 10, 20 and 30 get no marker. For x,
                // with column 2, cellSize 40 and cellGap 4: boardX + 80 + 12 = boardX + 92.
                if ((square.boardIndex > 10 && square.boardIndex < 20) || (square.boardIndex > 30 && square.boardIndex < 40)) {
                    ActorFactory.addRegionImage(this.listener.board.boardGroup, BoardScreen.getBankruptRegion(this.listener.board), BoardScreen.boardX + (square.column * BoardScreen.cellSize) + ((float) (square.column + 1) * BoardScreen.cellGap), (BoardScreen.boardY - (square.row * BoardScreen.cellSize)) - (((float) (square.row + 1)) * BoardScreen.cellGap), BoardScreen.cellSize * 2.0f, BoardScreen.cellSize, 1.0f, true, Touchable.disabled, 10.0f);
                } else if ((square.boardIndex > 0 && square.boardIndex < 10) || (square.boardIndex > 20 && square.boardIndex < 30)) {
                    ActorFactory.addRegionImage(this.listener.board.boardGroup, BoardScreen.getBankruptRegion(this.listener.board), (BoardScreen.boardX + (square.column * BoardScreen.cellSize) + ((float) (square.column + 1) * BoardScreen.cellGap)) - (BoardScreen.cellSize * 0.4f), ((BoardScreen.boardY - (square.row * BoardScreen.cellSize)) - (((float) (square.row + 1)) * BoardScreen.cellGap)) + (BoardScreen.cellSize * 0.5f), BoardScreen.cellSize * 2.0f, BoardScreen.cellSize, 1.0f, true, Touchable.disabled, 85.0f);
                }
            }
            // Each square this player owns is removed from the tradeTargets lists of the other players
            // still in the game.
            for (byte b = 0; b < this.listener.player.ownedSquares.size(); b++) {
                square = this.listener.player.ownedSquares.get(b);
                for (byte k = 0; k < this.listener.board.players.length; k++) {
                    PlayerToken p = this.listener.board.players[k];
                    // The square is removed only from another player who is not bankrupt and who
                    // lists it.
                    if (!(p == this.listener.player || p.isBankrupt || !p.tradeTargets.contains(square))) {
                        p.tradeTargets.remove(square);
                    }
                }
            }
            System.out.println(this.listener.player.playerName + "  is bankrupt checking for game over ");
            // The player's bankruptOrder takes the current bankrupt count, and then the count moves up
            // by one.
            this.listener.player.bankruptOrder = BoardScreen.getBankruptCount(this.listener.board);

            // Example: with a count of 1, bankruptOrder becomes 1 and the count becomes 2.
            BoardScreen.setBankruptCount(this.listener.board, BoardScreen.getBankruptCount(this.listener.board) + 1);

            // The game ends when the advanced index plus one equals seatCount. For example, index
            // 2 becomes 3, and 3 + 1 = 4 matches a seatCount of 4.
            if (BoardScreen.getBankruptCount(this.listener.board) + 1 == GameBoard.seatCount) {
                System.out.println(" game is over now ");
                this.listener.board.showGameOver(1.5f);
                // Returning here skips the changeTurn below once the game-over screen is queued.
                return;
            }
            // The game goes on, so the turn passes to the next player.
            this.listener.board.changeTurn(true, "someone is bankrupt but game is still continues");
        }
    }
}
