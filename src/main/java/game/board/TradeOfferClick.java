/*
 * Runs after a bid-group button pulse, choosing by the actor's name; names other than "accept" and
 * "denied" do nothing. On accept, the buyer (listener.player) pays amount to the tile's current
 * owner. The tile then moves between their owned and loan lists, its owner icon changes, and
 * tradeTargets are rebuilt. On either choice both buttons hide, and the result label blinks green
 * or red before TradeAcceptAnimEnd or TradeDeniedAnim runs.
 */
package game.board;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

import app.actor.PlayerToken;

 class TradeOfferClick implements Runnable {
    final TradeOfferListener listener;
    final Actor actor;

    TradeOfferClick(TradeOfferListener listener, Actor actor) {
        this.listener = listener;
        this.actor = actor;
    }

    public void run() {
        int i = 0;
        if ("accept".equalsIgnoreCase(this.actor.getName())) {
            PlayerToken buyer = this.listener.player;
            buyer.cash -= this.listener.amount;
            Label[] labelArr = BoardScreen.getMoneyLabels(this.listener.board);
            Label label = labelArr[buyer.slot];
            label.setText("" + buyer.cash);
            // false marks this as a loss at the buyer's label. The seller's gain at 382 passes
            // true, as the 500 bonus in PathWalker does.
            this.listener.board.showMoneyChange(false, this.listener.amount, label.getX(), label.getY());

            // Tile is first taken out of every player's tradeTargets list. It is added back below for
            // everyone except the buyer.
            for (byte b = 0; b < this.listener.board.players.length; b++) {
                PlayerToken p = this.listener.board.players[b];
                if (p.tradeTargets.contains(this.listener.tile)) {
                    p.tradeTargets.remove(this.listener.tile);
                }
            }
            // The contains check keeps the tile from being listed twice if the buyer already holds
            // it.
            if (!this.listener.player.ownedSquares.contains(this.listener.tile)) {
                this.listener.player.ownedSquares.add(this.listener.tile);
            }
            // An unmortgaged tile goes to the buyer's loanable list, a mortgaged one to purchased.
            if (!this.listener.tile.isMortgaged) {
                this.listener.player.loanable.add(this.listener.tile);
            } else {
                this.listener.player.purchased.add(this.listener.tile);
            }
            // The seller is read before owner is reassigned at 391. Read after that line, it would
            // be the buyer.
            PlayerToken seller = this.listener.tile.owner;
            seller.cash += this.listener.amount;
            Label sellerLabel = BoardScreen.getMoneyLabels(this.listener.board)[seller.slot];
            sellerLabel.setText("" + seller.cash);
            this.listener.board.showMoneyChange(true, this.listener.amount, sellerLabel.getX(), sellerLabel.getY());
            seller.ownedSquares.remove(this.listener.tile);
            if (this.listener.tile.isMortgaged) {
                // onLoan is touched only for a mortgaged tile.
                seller.onLoan.remove(this.listener.tile);
            }
            seller.purchased.remove(this.listener.tile);
            if (seller.loanable.contains(this.listener.tile)) {
                seller.loanable.remove(this.listener.tile);
            }
            this.listener.tile.owner = this.listener.player;
            // The owner icon switches to the buyer's marker, chosen by slot.
            this.listener.tile.ownerIcon.setDrawable(new SpriteDrawable(BoardScreen.getTokenRegions(this.listener.board)[this.listener.player.slot]));
            // Adds the tile back for every player but the buyer, the seller included. The contains
            // test stops duplicates. So after a sale, the tile is a trade target for everyone
            // except its new owner.
            while (true) {
                if (i >= this.listener.board.players.length) {
                    break;
                }
                PlayerToken p = this.listener.board.players[i];
                if (!(p == this.listener.player || p.tradeTargets.contains(this.listener.tile))) {
                    p.tradeTargets.add(this.listener.tile);
                }
                i = (byte) (i + 1);
            }
            this.listener.firstButton.setVisible(false);
            ((Container) this.listener.firstButton.getUserObject()).setVisible(false);
            this.listener.secondButton.setVisible(false);
            ((Container) this.listener.secondButton.getUserObject()).setVisible(false);
            this.listener.resultLabel.setText(" Offer Accepted ");
            this.listener.resultLabel.setColor(Color.GREEN);
            this.listener.resultLabel.setVisible(true);
            // Five fade-out and fade-in pairs of 0.1 s each, plus 0.1 s, make about 1.1 s before
            // TradeAcceptAnimEnd runs.
            this.listener.resultLabel.addAction(Actions.sequence(Actions.repeat(5, Actions.sequence(Actions.fadeOut(0.1f), Actions.fadeIn(0.1f))), Actions.delay(0.1f), Actions.run(new TradeAcceptAnimEnd(this))));
        } else if ("denied".equalsIgnoreCase(this.actor.getName())) {
            this.listener.firstButton.setVisible(false);
            ((Container) this.listener.firstButton.getUserObject()).setVisible(false);
            this.listener.secondButton.setVisible(false);
            ((Container) this.listener.secondButton.getUserObject()).setVisible(false);
            this.listener.resultLabel.setText(" Offer Rejected ");
            this.listener.resultLabel.setColor(Color.RED);
            this.listener.resultLabel.setVisible(true);
            this.listener.resultLabel.addAction(Actions.sequence(Actions.repeat(5, Actions.sequence(Actions.fadeOut(0.1f), Actions.fadeIn(0.1f))), Actions.delay(0.1f), Actions.run(new TradeDeniedAnim(this))));
        }
    }
}
