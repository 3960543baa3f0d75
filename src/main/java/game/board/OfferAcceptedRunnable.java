package game.board;

import app.actor.BoardSquare;
import app.actor.PlayerToken;
import app.game.GameBoard;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

/**
 * Completes a sale after an owner accepts: the buyer pays the offer held in screen.bankruptIndex,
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
	BoardSquare bs;
	int ownerCash;
	BoardSquare sq;
	BoardScreen screen = action.listener.screen;
	PlayerToken player = action.listener.player;
	BoardSquare square = action.listener.square;
	playerCash = player.cash;

	player.cash = (int) (playerCash - screen.bankruptIndex);
	labels = BoardScreen.getPlayerLabels(screen);
	label = labels[player.slot];
	label.setText("" + player.cash);
	screen.showMoneyChange(false, screen.bankruptIndex, label.getX(), label.getY());

	for (i = 0; i < screen.players.length; i++) {
	    p = screen.players[i];
	    if (p.unowned.contains(square)) {
		p.unowned.remove(square);
	    }
	}
	if (player.utilities.contains(square)) {
	    player.utilities.remove(square);
	    // The index advances only when nothing was removed, because a removal shifts the next
	    // element into slot i. Every other utility in the same district is dropped as well.
	    for (i = 0; i < player.utilities.size();) {
		sq = player.utilities.get(i);
		if (sq.districtIndex == square.districtIndex) {
		    player.utilities.remove(sq);
		} else {
		    i++;
		}
	    }
	}

	player.ownedSquares.add(square);
	if (!square.isMortgaged && !player.housed.contains(square)) {
	    player.housed.add(square);
	}
	if (square.isMortgaged) {
	    player.hotelSquares.add(square);
	} else {
	    player.railways.add(square);
	}

	// Here bs.owner is still the seller. Ownership passes to the buyer only after the seller has
	// been paid and its lists cleared.
	bs = square;
	p = bs.owner;

	ownerCash = p.cash;
	p.cash = ownerCash + screen.bankruptIndex;
	label = BoardScreen.getPlayerLabels(screen)[p.slot];

	label.setText("" + p.cash);
	screen.showMoneyChange(true,
		screen.bankruptIndex,
		label.getX(), label.getY());

	p.ownedSquares.remove(bs);
	if (bs.isMortgaged) {
	    p.hotelSquares.remove(bs);
	} else {
	    p.railways.remove(bs);
	}

	bs.owner.railways.remove(bs);
	bs.owner.ownedSquares.remove(bs);
	if (p.housed.contains(bs)) {
	    p.housed.remove(bs);
	}
	bs.owner = player;
	bs.backgroundImage.setDrawable(new SpriteDrawable(BoardScreen.getMarkers(screen)[player.slot]));
	if (screen.auctionGroup != null) {
	    screen.auctionGroup.clear();
	    screen.auctionGroup.remove();
	    screen.auctionGroup = null;
	}
	if (screen.buttonGroup != null) {
	    screen.buttonGroup.clear();
	    screen.buttonGroup.remove();
	    screen.buttonGroup = null;
	}
	screen.busy = false;
	screen.actionGroup.setTouchable(Touchable.childrenOnly);
	// Board input reopens only on a human turn, but runCpuTurn is called either way.
	if (screen.isHumanTurn(GameBoard.doubleCount)) {
	    screen.boardGroup.setTouchable(Touchable.childrenOnly);
	}
	screen.runCpuTurn(player, 0);

    }

}
