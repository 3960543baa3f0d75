package game.board;

import app.actor.BoardSquare;
import app.actor.PlayerToken;
import app.game.GameBoard;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

/**
 * Completes a sale after an owner accepts: the buyer pays the offer held in screen.offerAmount,
 * and the seller receives the same amount.
 */
class OfferAcceptedRunnable implements Runnable {

    final OfferButtonAction action;

    OfferAcceptedRunnable(OfferButtonAction action) {
	this.action = action;

    }

    @Override
    public void run() {
	int playerCash;
	Label[] labels;
	Label label;
	int i;
	PlayerToken p;
	int ownerCash;
	BoardSquare sq;
	BoardScreen screen = action.listener.screen;
	PlayerToken player = action.listener.player;
	BoardSquare square = action.listener.square;
	playerCash = player.cash;

	player.cash = (int) (playerCash - screen.offerAmount);
	labels = BoardScreen.getMoneyLabels(screen);
	label = labels[player.slot];
	label.setText("" + player.cash);
	screen.showMoneyChange(false, screen.offerAmount, label.getX(), label.getY());

	for (i = 0; i < screen.players.length; i++) {
	    p = screen.players[i];
	    if (p.tradeTargets.contains(square)) {
		p.tradeTargets.remove(square);
	    }
	}
	if (player.buildable.contains(square)) {
	    player.buildable.remove(square);
	    // The index advances only when nothing was removed, because a removal shifts the next
	    // element into slot i. Every other buildable square in the same district is dropped as well.
	    for (i = 0; i < player.buildable.size();) {
		sq = player.buildable.get(i);
		if (sq.districtIndex == square.districtIndex) {
		    player.buildable.remove(sq);
		} else {
		    i++;
		}
	    }
	}

	player.ownedSquares.add(square);
	if (!square.isMortgaged && !player.loanable.contains(square)) {
	    player.loanable.add(square);
	}
	if (square.isMortgaged) {
	    player.onLoan.add(square);
	} else {
	    player.purchased.add(square);
	}

	// Here square.owner is still the seller. Ownership passes to the buyer only after the seller has
	// been paid and its lists cleared.
	p = square.owner;

	ownerCash = p.cash;
	p.cash = ownerCash + screen.offerAmount;
	label = BoardScreen.getMoneyLabels(screen)[p.slot];

	label.setText("" + p.cash);
	screen.showMoneyChange(true,
		screen.offerAmount,
		label.getX(), label.getY());

	p.ownedSquares.remove(square);
	if (square.isMortgaged) {
	    p.onLoan.remove(square);
	} else {
	    p.purchased.remove(square);
	}

	square.owner.purchased.remove(square);
	square.owner.ownedSquares.remove(square);
	if (p.loanable.contains(square)) {
	    p.loanable.remove(square);
	}
	square.owner = player;
	square.ownerIcon.setDrawable(new SpriteDrawable(BoardScreen.getTokenRegions(screen)[player.slot]));
	if (screen.dealPanel != null) {
	    screen.dealPanel.clear();
	    screen.dealPanel.remove();
	    screen.dealPanel = null;
	}
	if (screen.buttonGroup != null) {
	    screen.buttonGroup.clear();
	    screen.buttonGroup.remove();
	    screen.buttonGroup = null;
	}
	screen.busy = false;
	screen.actionGroup.setTouchable(Touchable.childrenOnly);
	// Board input reopens only on a human turn, but runCpuTurn is called either way.
	if (screen.isHumanTurn(GameBoard.currentTurn)) {
	    screen.boardGroup.setTouchable(Touchable.childrenOnly);
	}
	screen.runCpuTurn(player, 0);

    }

}
