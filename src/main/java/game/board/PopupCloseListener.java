/*
 * Handles presses on dealPanel. On the first pointer it finds the named actor under the touch and
 * pulses it along with its Container user object. Then it locks the panel and sets busy. After the
 * 0.2 s pulse it hands the actor to PopupCloseAction, which acts on the actor's name.
 */
package game.board;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;

import app.actor.PlayerToken;
import app.game.GameBoard;

 /**
  * Handles button taps inside dealPanel. fromLoan decides whether closing the popup reopens the
  * landing dialog instead of passing the turn.
  */
 class PopupCloseListener extends InputListener {
    final BoardScreen board;
    final Group popup;
    final boolean fromLoan;
    final PlayerToken player;

    PopupCloseListener(BoardScreen board, Group popup, boolean fromLoan, PlayerToken player) {
        this.board = board;
        this.popup = popup;
        this.fromLoan = fromLoan;
        this.player = player;
    }

    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Only the first pointer counts, so a second finger cannot start another press.
        if (pointer != 0) {
            return false;
        }
        Actor hit = this.board.dealPanel.hit(x, y, true);
        // Unnamed actors are ignored because PopupCloseAction chooses what to do by name.
        if (hit == null || hit.getName() == null) {
            return false;
        }
        // The user object must be a Container or null, or this cast throws.
        Container userObject = (Container) hit.getUserObject();
        if (userObject != null) {
            userObject.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f), Actions.scaleTo(1.0f, 1.0f, 0.1f)));
        }
        if (!GameBoard.soundOn) {
            GameBoard.clickSound.play();
        }
        // Blocks further taps until PopupCloseAction sets the panel back to childrenOnly.
        this.board.dealPanel.setTouchable(Touchable.disabled);
        this.board.busy = true;
        hit.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f), Actions.scaleTo(1.0f, 1.0f, 0.1f), Actions.run(new PopupCloseAction(this, hit))));
        // Returning false means this listener gets no touchUp for the press.
        return false;
    }
}
