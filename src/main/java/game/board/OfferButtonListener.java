/*
 * Handles input for the offer panel's button group. When the first pointer is released over a
 * button, it locks the group, plays a short press animation and then runs OfferButtonAction for
 * that button. It also holds the screen, buyer, square, bid rule, labels and five buttons that the
 * action reads and updates.
 */
package game.board;

import app.actor.BoardSquare;
import app.actor.PlayerToken;
import app.actor.SquareImage;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

class OfferButtonListener extends InputListener {

    final BoardScreen screen;
    final PlayerToken player;
    final BoardSquare square;
    final Label bidLabel;
    /**
     * When true, a computer owner can accept double the price from a buyer who holds two or more
     * squares of the district. It also changes which refusal text is shown.
     */
    final boolean allowDouble;
    final Label statusLabel;
    final Label detailLabel;
    final SquareImage buttonOne;
    final SquareImage buttonTwo;
    final SquareImage buttonThree;
    final SquareImage buttonFour;
    final SquareImage buttonFive;

    OfferButtonListener(BoardScreen screen, PlayerToken player, BoardSquare square, Label bidLabel, boolean allowDouble, Label statusLabel, Label detailLabel, SquareImage buttonOne, SquareImage buttonTwo, SquareImage buttonThree, SquareImage buttonFour, SquareImage buttonFive) {
	this.screen = screen;
	this.player = player;
	this.square = square;
	this.bidLabel = bidLabel;
	this.allowDouble = allowDouble;
	this.statusLabel = statusLabel;
	this.detailLabel = detailLabel;
	this.buttonOne = buttonOne;
	this.buttonTwo = buttonTwo;
	this.buttonThree = buttonThree;
	this.buttonFour = buttonFour;
	this.buttonFive = buttonFive;
    }

    /**
     * Returning true is what makes scene2d deliver the matching touchUp to this listener.
     */
    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
	return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
	Actor actor;
	Container c;
	// Only the first pointer can press a button.
	if (pointer != 0) {
	    return;
	}
	// x and y are used as buttonGroup-local coordinates. A release that lands on no SquareImage is
	// ignored.
	actor = screen.buttonGroup.hit(x, y, true);
	if (actor == null || !(actor instanceof SquareImage)) {
	    return;
	}
	// The group stays locked until OfferButtonAction re-enables it or removes it, so repeated
	// presses cannot queue several actions.
	screen.buttonGroup.setTouchable(Touchable.disabled);
	c = (Container) actor.getUserObject();
	if (c != null) {
	    c.addAction(Actions.sequence(Actions.scaleTo(0.95F, 0.95F, 0.05F),
		    Actions.scaleTo(1.0F, 1.0F, 0.05F)));
	}

	// The action runs only after the 0.1-second shrink-and-restore animation has finished.
	actor.addAction(Actions.sequence(Actions.scaleTo(0.95F, 0.95F, 0.05F),
		Actions.scaleTo(1.0F, 1.0F, 0.05F),
		Actions.run(new OfferButtonAction(this, actor))));

    }

}
