/*
 * Runs when the "Offer Rejected" blinking ends. It removes and forgets the bid group if present
 * and clears busy. Then, after 1 s on boardGroup, it runs TurnChangeAfterDenial to pass the turn.
 */
package game.board;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

 class TradeDeniedAnim implements Runnable {
    final TradeOfferClick click;

    TradeDeniedAnim(TradeOfferClick tradeOfferClick) {
        this.click = tradeOfferClick;
    }

    public void run() {
        if (BoardScreen.getBidGroup(this.click.listener.board) != null) {
            BoardScreen.getBidGroup(this.click.listener.board).clear();
            BoardScreen.getBidGroup(this.click.listener.board).remove();
            BoardScreen.setBidGroup(this.click.listener.board, null);
        }
        this.click.listener.board.busy = false;
        System.out.println(" trade denied so changing turn ");
        Group boardGroup = this.click.listener.board.boardGroup;
        TurnChangeAfterDenial dialogCheck = new TurnChangeAfterDenial(this);
        // The 1 s delay lets the result settle before changeTurn runs.
        boardGroup.addAction(Actions.sequence(Actions.delay(1.0f), Actions.run(dialogCheck)));
    }
}
