/*
 * Turns a release over a SquareImage in the screen's buttonGroup into a SellOptionTask: the group
 * is locked, the button and the Container in its user object play the same short press, and the
 * task is queued at the end of the button's sequence. The square and player fields are not read
 * here; the task receives them along with the listener itself.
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

/**
 * Handles taps on buttonGroup like TempGroupTouchListener, but hands the tapped button to
 * SellOptionTask.
 */
class SellOptionTouchListener extends InputListener {

    final BoardScreen screen;
    final BoardSquare square;
    final PlayerToken player;

    SellOptionTouchListener(BoardScreen screen, BoardSquare square, PlayerToken player) {
	this.screen = screen;
	this.square = square;
	this.player = player;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
	// Returning true claims the touch so that the matching touchUp reaches this listener.
	return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
	Actor actor;
	Container c;
	if (pointer != 0) {
	    return;
	}
	// Only the first pointer is handled, and a release over anything other than a SquareImage does
	// nothing.
	actor = screen.buttonGroup.hit(x, y, true);
	if (actor == null || !(actor instanceof SquareImage)) {
	    return;
	}
	System.out.println(" touch up tempgroup on " + actor);
	// Disabled before the press animation starts, so no further tap can queue another
	// SellOptionTask. The task runs only after both 0.05 s scale steps.
	screen.buttonGroup.setTouchable(Touchable.disabled);
	// When the button carries a Container, it shrinks and springs back with the button; only the
	// button's own sequence holds the task, so it runs once, 0.1 s after release.
	c = (Container) actor.getUserObject();
	if (c != null) {
	    c.addAction(Actions.sequence(Actions.scaleTo(0.95F, 0.95F, 0.05F),
		    Actions.scaleTo(1.0F, 1.0F, 0.05F)));
	}

	actor.addAction(Actions.sequence(Actions.scaleTo(0.95F, 0.95F, 0.05F),
		Actions.scaleTo(1.0F, 1.0F, 0.05F),
		Actions.run(new SellOptionTask(this, actor))));

    }

}
