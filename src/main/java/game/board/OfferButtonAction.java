/*
 * Carries out a press on one of the offer panel's buttons, choosing the branch by the pressed
 * actor's name. cancel closes the panel and resumes play, inc and dec move screen.offerAmount by
 * 5% of the square price, and submit either settles a computer owner's answer or hands the choice
 * to a human owner. denied and accept record that human owner's answer. accept moves the cash and
 * the square at once, while a computer acceptance schedules OfferAcceptedRunnable after a short
 * delay. Every closing path removes dealPanel and buttonGroup, clears busy and calls runCpuTurn
 * with the buyer.
 */
package game.board;

import app.actor.BoardSquare;
import app.actor.PlayerToken;
import app.game.GameBoard;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

class OfferButtonAction implements Runnable {

    OfferButtonAction(OfferButtonListener listener, Actor actor) {
	this.actor = actor;
	this.listener = listener;

    }

    @Override
    public void run() {
	PlayerToken p;
	int offer;
	int price;
	int count;
	BoardSquare owned;
	int i;
	BoardSquare sq;
	Label label;
	BoardScreen screen;
	BoardSquare bs;
	int playerCash;
	Label[] labels;
	byte j;
	PlayerToken p2;

	// touchUp in OfferButtonListener disables buttonGroup before this runs. Each branch that
	// leaves the panel open therefore sets it back to childrenOnly, or the panel would stay
	// frozen.
	if ("cancel".equalsIgnoreCase(actor.getName())) {
	    if (listener.screen.dealPanel != null) {
		listener.screen.dealPanel.clear();
		listener.screen.dealPanel.remove();
		listener.screen.dealPanel = null;
	    }
	    if (listener.screen.buttonGroup != null) {
		listener.screen.buttonGroup.clear();
		listener.screen.buttonGroup.remove();
		listener.screen.buttonGroup = null;
	    }
	    // Clearing busy and making actionGroup touchable hands control back to the board.
	    // boardGroup is reopened only when the current turn is a human's, and then runCpuTurn
	    // continues with the buyer.
	    listener.screen.busy = false;
	    listener.screen.actionGroup.setTouchable(Touchable.childrenOnly);
	    if (listener.screen.isHumanTurn(GameBoard.currentTurn)) {
		listener.screen.boardGroup.setTouchable(Touchable.childrenOnly);
	    }
	    listener.screen.runCpuTurn(listener.player, 0);
	    return;

	} else if ("inc".equalsIgnoreCase(actor.getName())) {
	    // Each step is 5% of the square price, truncated by the int cast: price 130 gives 6.5, so
	    // a bid of 0 becomes 6. A rise that would exceed the buyer's cash is refused, so with
	    // price 200 and 56 cash a bid of 50 stays 50, because 60 is more than 56.
	    offer = listener.screen.offerAmount;
	    price = listener.square.price;
	    if ((offer + (price * 0.05F)) <= listener.player.cash) {
		listener.screen.offerAmount = (int) (offer + (price * 0.05F));
		listener.bidLabel.setText("$" + listener.screen.offerAmount);
	    }
	    listener.screen.buttonGroup.setTouchable(Touchable.childrenOnly);
	    return;
	} else if ("dec".equalsIgnoreCase(actor.getName())) {
	    // A step that would take the bid below zero is refused: a bid of 5 with a step of 10 stays
	    // 5.
	    offer = listener.screen.offerAmount;
	    price = listener.square.price;
	    if ((offer - (price * 0.05F)) >= 0) {
		listener.screen.offerAmount = (int) (offer - (price * 0.05F));
		listener.bidLabel.setText("$" + listener.screen.offerAmount);
	    }
	    listener.screen.buttonGroup.setTouchable(Touchable.childrenOnly);
	    return;

	} else if ("submit".equalsIgnoreCase(actor.getName())) {
	    // Counts the buyer's squares in the target square's district. This count decides between
	    // the 1.1× rule and the 2× rule below.
	    count = 0;
	    for (i = 0; i < listener.player.ownedSquares.size(); i = (byte) (i + 1)) {
		owned = listener.player.ownedSquares.get(i);
		if (owned.districtIndex == listener.square.districtIndex) {
		    count = (byte) (count + 1);
		}
	    }

	    // A computer owner accepts in two cases: the buyer holds fewer than two squares in this
	    // district and the bid is at least 1.1 × price (price 200 needs 220), or allowDouble is
	    // set, the buyer holds two or more and the bid is at least 2 × price (400). In neither
	    // case is the square in the owner's buildable.
	    if (!listener.screen.isHumanTurn(listener.square.owner.slot)
		    && ((listener.screen.offerAmount >= (listener.square.price * 1.1F)
		    && !listener.square.owner.buildable.contains(listener.square)
		    && count < 2)
		    || (listener.allowDouble
		    && count >= 2
		    && (listener.screen.offerAmount
		    >= listener.square.price * 2.0F)
		    && !listener.square.owner.buildable.contains(listener.square)))) {

		// Acceptance locks the buttons and shows the result. After 0.71 seconds of boardGroup
		// actions, OfferAcceptedRunnable carries out the transfer.
		sq = listener.square;
		listener.statusLabel.setColor(Color.GREEN);
		listener.statusLabel.setText("Offer Accepted by " + sq.owner.playerName);
		listener.detailLabel.setText("");
		listener.screen.buttonGroup.setTouchable(Touchable.disabled);
		listener.screen.boardGroup.addAction(
			Actions.sequence(Actions.delay(0.71F),
			Actions.run(
			new OfferAcceptedRunnable(this)))
		);
		return;
	    }
	    // Reached only when a computer owner did not accept. With allowDouble set and two or more
	    // district squares held by the buyer, the owner asks for double.
	    sq = listener.square;
	    if (sq != null
		    && !listener.screen.isHumanTurn(sq.owner.slot)
		    && (listener.allowDouble && count >= 2)) {

		listener.statusLabel.setColor(Color.RED);
		listener.statusLabel.setText(sq.owner.playerName + " demand for 2X price");
		listener.screen.buttonGroup.setTouchable(Touchable.childrenOnly);
		return;
	    }
	    // With allowDouble set and fewer than two district squares, a bid under 1.1 × price is
	    // refused with a hint to raise it.
	    if (!listener.screen.isHumanTurn(listener.square.owner.slot)
		    && (listener.screen.offerAmount < listener.square.price * 1.1F
		    && listener.allowDouble)) {
		listener.statusLabel.setColor(Color.RED);
		listener.statusLabel.setText("Offer Denied by " + listener.square.owner.playerName);
		listener.detailLabel.setColor(Color.RED);
		listener.detailLabel.setText("Increase Offer Amount");
		listener.screen.buttonGroup.setTouchable(Touchable.childrenOnly);
		return;
	    }
	    // Any computer case still left here, without allowDouble or with the square in the owner's
	    // buildable, ends in a refusal whatever the amount.
	    if (!listener.screen.isHumanTurn(listener.square.owner.slot)
		    && (!listener.allowDouble || listener.square.owner.buildable.contains(listener.square))) {
		listener.statusLabel.setColor(Color.RED);
		listener.statusLabel.setText("Offer Denied by " + listener.square.owner.playerName);
		listener.detailLabel.setColor(Color.RED);
		listener.detailLabel.setText(" does not want to sell, try next time");
		listener.screen.buttonGroup.setTouchable(Touchable.childrenOnly);
		return;
	    }
	    // A human owner answers with the fourth and fifth buttons. The first three are hidden
	    // together with their Container user objects, which carry the press animation.
	    if (listener.screen.isHumanTurn(listener.square.owner.slot)) {
		p = listener.square.owner;
		listener.statusLabel.setColor(Color.GREEN);
		listener.statusLabel.setText(" Transferring Turn to " + p.playerName);
		listener.buttonOne.setVisible(false);
		((Container) listener.buttonOne.getUserObject()).setVisible(false);
		listener.buttonTwo.setVisible(false);
		((Container) listener.buttonTwo.getUserObject()).setVisible(false);
		listener.buttonThree.setVisible(false);
		((Container) listener.buttonThree.getUserObject()).setVisible(false);
		listener.buttonFour.setVisible(true);
		((Container) listener.buttonFour.getUserObject()).setVisible(true);
		listener.buttonFive.setVisible(true);
		((Container) listener.buttonFive.getUserObject()).setVisible(true);
		listener.screen.buttonGroup.setTouchable(Touchable.childrenOnly);
	    }
	} else if ("denied".equalsIgnoreCase(actor.getName())) {
	    // The human owner's refusal brings back the first three buttons and hides the fourth and
	    // fifth, so the buyer can change the bid and submit again.
	    p = listener.square.owner;
	    listener.statusLabel.setColor(Color.RED);
	    listener.statusLabel.setText(" Offer Denied by " + p.playerName);
	    listener.detailLabel.setColor(Color.RED);

	    if (listener.allowDouble == false) {
		listener.detailLabel.setText(" does not want to sell, try next time");
	    } else {
		listener.detailLabel.setText("Amount is less,Increase offer amount");
	    }
	    listener.buttonOne.setVisible(true);
	    ((Container) listener.buttonOne.getUserObject()).setVisible(true);
	    listener.buttonTwo.setVisible(true);
	    ((Container) listener.buttonTwo.getUserObject()).setVisible(true);
	    listener.buttonThree.setVisible(true);
	    ((Container) listener.buttonThree.getUserObject()).setVisible(true);
	    listener.buttonFour.setVisible(false);
	    ((Container) listener.buttonFour.getUserObject()).setVisible(false);
	    listener.buttonFive.setVisible(false);
	    ((Container) listener.buttonFive.getUserObject()).setVisible(false);
	    listener.screen.buttonGroup.setTouchable(Touchable.childrenOnly);

	    return;
	} else if ("accept".equalsIgnoreCase(actor.getName())) {

	    // The human owner's acceptance charges the buyer, removes the square from every player's
	    // tradeTargets, pays the seller, gives the square to the buyer and closes the panel. All
	    // of this happens immediately, without the delay used for a computer owner.
	    p = listener.square.owner;
	    listener.statusLabel.setColor(Color.GREEN);
	    listener.statusLabel.setText("part 2 Offer Accepted by " + p.playerName);
	    listener.screen.buttonGroup.setTouchable(Touchable.disabled);
	    screen = listener.screen;
	    p2 = listener.player;
	    bs = listener.square;
	    playerCash = p2.cash;
	    p2.cash = (int) (playerCash - screen.offerAmount);
	    labels = BoardScreen.getMoneyLabels(screen);
	    label = labels[p2.slot];
	    label.setText("" + p2.cash);
	    screen.showMoneyChange(false, screen.offerAmount, label.getX(), label.getY());

	    for (j = 0; j < screen.players.length; j = (byte) (j + 1)) {
		p = screen.players[j];
		if (p.tradeTargets.contains(bs)) {
		    p.tradeTargets.remove(bs);
		}

	    }

	    p2.ownedSquares.add(bs);
	    if (!bs.isMortgaged) {
		p2.loanable.add(bs);

	    } else {
		p2.purchased.add(bs);
	    }

	    // From here p2 is the seller rather than the buyer. bs.owner still points at the seller
	    // until the reassignment below, so the seller is paid and its lists are cleared first.
	    p2 = bs.owner;

	    count = p2.cash;
	    p2.cash = count + screen.offerAmount;
	    label = BoardScreen.getMoneyLabels(screen)[p2.slot];

	    label.setText("" + p2.cash);
	    screen.showMoneyChange(true, screen.offerAmount, label.getX(), label.getY());

	    p2.ownedSquares.remove(bs);

	    if (bs.isMortgaged) {
		p2.onLoan.remove(bs);
	    } else {
		p2.purchased.remove(bs);
	    }
	    bs.owner.purchased.remove(bs);
	    bs.owner.ownedSquares.remove(bs);
	    if (p2.loanable.contains(bs)) {
		p2.loanable.remove(bs);
	    }
	    bs.owner = listener.player;
	    bs.ownerIcon.setDrawable(new SpriteDrawable(BoardScreen.getTokenRegions(screen)[bs.owner.slot]));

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
	    if (screen.isHumanTurn(GameBoard.currentTurn)) {
		screen.boardGroup.setTouchable(Touchable.childrenOnly);
	    }
	    screen.runCpuTurn(listener.player, 0);

	}
    }
    /**
     * Source of the screen, buyer, square, labels and buttons that this action reads and changes.
     */
    final OfferButtonListener listener;
    /**
     * The pressed actor. Its name, compared ignoring case, selects the branch in run.
     */
    final Actor actor;
}
