package game.board;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

import app.actor.PlayerToken;

 /**
  * Applies the chosen answer once the press animation has finished. Buttons are told apart by
  * actor name, compared case-insensitively; any other name does nothing.
  */
 class TradeOfferClick implements Runnable {
    final TradeOfferListener listener;
    final Actor actor;

    TradeOfferClick(TradeOfferListener tradeOfferListener, Actor actor2) {
        this.listener = tradeOfferListener;
        this.actor = actor2;
    }

    public void run() {
        int i = 0;
        // The buyer pays amount, the current owner receives it, and tile is transferred to the
        // buyer.
        if ("accept".equalsIgnoreCase(this.actor.getName())) {
            TradeOfferListener tradeOfferListener = this.listener;
            PlayerToken zplayerr = tradeOfferListener.player;
            zplayerr.cash -= tradeOfferListener.amount;
            Label[] labelArr = BoardScreen.getPlayerLabels(tradeOfferListener.board);
            PlayerToken zplayerr2 = this.listener.player;
            Label label = labelArr[zplayerr2.slot];
            label.setText("" + zplayerr2.cash);
            TradeOfferListener tradeOfferListener2 = this.listener;
            tradeOfferListener2.board.showMoneyChange(false, tradeOfferListener2.amount, label.getX(), label.getY());

            // Tile is first taken out of every player's tradeTargets list. It is added back below for
            // everyone except the buyer.
            for (byte b2 = 0; b2 < this.listener.board.players.length; b2 = (byte) (b2 + 1)) {
                PlayerToken zplayerr3 = this.listener.board.players[b2];
                if (zplayerr3.tradeTargets.contains(this.listener.tile)) {
                    zplayerr3.tradeTargets.remove(this.listener.tile);
                }
            }
            // The contains check stops tile from appearing twice in ownedSquares.
            if (!this.listener.player.ownedSquares.contains(this.listener.tile)) {
                this.listener.player.ownedSquares.add(this.listener.tile);
            }
            // isMortgaged decides which of the buyer's lists gets the tile.
            if (!this.listener.tile.isMortgaged) {
                this.listener.player.loanable.add(this.listener.tile);
            } else {
                this.listener.player.purchased.add(this.listener.tile);
            }
            TradeOfferListener tradeOfferListener3 = this.listener;
            // The seller is read from tile.owner, so this has to happen before owner is reassigned
            // below.
            PlayerToken zplayerr4 = tradeOfferListener3.tile.owner;
            zplayerr4.cash += tradeOfferListener3.amount;
            Label label2 = BoardScreen.getPlayerLabels(tradeOfferListener3.board)[zplayerr4.slot];
            label2.setText("" + zplayerr4.cash);
            TradeOfferListener tradeOfferListener4 = this.listener;
            tradeOfferListener4.board.showMoneyChange(true, tradeOfferListener4.amount, label2.getX(), label2.getY());
            zplayerr4.ownedSquares.remove(this.listener.tile);
            if (this.listener.tile.isMortgaged) {
                zplayerr4.onLoan.remove(this.listener.tile);
            }
            zplayerr4.purchased.remove(this.listener.tile);
            if (zplayerr4.loanable.contains(this.listener.tile)) {
                zplayerr4.loanable.remove(this.listener.tile);
            }
            TradeOfferListener tradeOfferListener5 = this.listener;
            tradeOfferListener5.tile.owner = tradeOfferListener5.player;
            // The tile background switches to the buyer's marker, chosen by slot.
            tradeOfferListener5.tile.ownerIcon.setDrawable(new SpriteDrawable(BoardScreen.getMarkers(tradeOfferListener5.board)[this.listener.player.slot]));
            while (true) {
                TradeOfferListener tradeOfferListener6 = this.listener;
                if (i >= tradeOfferListener6.board.players.length) {
                    break;
                }
                PlayerToken zplayerr5 = tradeOfferListener6.board.players[i];
                if (!(zplayerr5 == tradeOfferListener6.player || zplayerr5.tradeTargets.contains(this.listener.tile))) {
                    zplayerr5.tradeTargets.add(this.listener.tile);
                }
                i = (byte) (i + 1);
            }
            // The user objects are cast without a null check, so both buttons must carry a
            // Container.
            this.listener.firstButton.setVisible(false);
            ((Container) this.listener.firstButton.getUserObject()).setVisible(false);
            this.listener.secondButton.setVisible(false);
            ((Container) this.listener.secondButton.getUserObject()).setVisible(false);
            this.listener.resultLabel.setText(" Offer Accepted ");
            this.listener.resultLabel.setColor(Color.GREEN);
            this.listener.resultLabel.setVisible(true);
            // The label blinks five times before TradeAcceptAnimEnd runs, about 1.1 s in total (5
            // × 0.2 + 0.1).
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
