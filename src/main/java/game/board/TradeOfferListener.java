/*
 * Listens on the bid group of a trade offer: amount for tile, paid by player. The press is
 * accepted on touchDown, and the choice is handled on touchUp. A first-pointer release over a
 * SquareImage locks the group and pulses the hit and its container for 0.1 s. It then runs
 * TradeOfferClick, which reads the buttons and result label kept here.
 */
package game.board;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.actor.BoardSquare;
import app.actor.PlayerToken;
import app.actor.SquareImage;

 class TradeOfferListener extends InputListener {
    final BoardScreen board;
    final PlayerToken player;
    final int amount;
    final  BoardSquare tile;
    final SquareImage firstButton;
    final SquareImage secondButton;
    final Label resultLabel;

    TradeOfferListener(BoardScreen board, PlayerToken player, int amount, BoardSquare tile, SquareImage firstButton, SquareImage secondButton, Label resultLabel) {
        this.board = board;
        this.player = player;
        this.amount = amount;
        this.tile = tile;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.resultLabel = resultLabel;
    }

    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Returning true is what makes libGDX deliver the matching touchUp to this listener.
        return true;
    }

    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        if (pointer == 0) {
            Actor hit = BoardScreen.getBidGroup(this.board).hit(x, y, true);
            // Hits on anything other than a SquareImage, such as labels, are ignored, and the
            // group stays touchable.
            if (hit != null && (hit instanceof SquareImage)) {
                System.out.println(" touch up on cputrade  " + hit);
                // Not re-enabled here. TradeAcceptAnimEnd and TradeDeniedAnim remove the whole
                // group once the result has been shown.
                BoardScreen.getBidGroup(this.board).setTouchable(Touchable.disabled);
                // The user object must be a Container or null, or this cast throws.
                Container container = (Container) hit.getUserObject();
                if (container != null) {
                    container.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.05f), Actions.scaleTo(1.0f, 1.0f, 0.05f)));
                }
                hit.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.05f), Actions.scaleTo(1.0f, 1.0f, 0.05f), Actions.run(new TradeOfferClick(this, hit))));
            }
        }
    }
}
