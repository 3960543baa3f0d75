/*
 * Last step of an accepted trade offer. It removes the bid group if present and clears busy, then
 * hands control back to runCpuTurn for the offer's player with no delay.
 */
package game.board;

 class TradeAcceptAnimEnd implements Runnable {
    final TradeOfferClick click;

    TradeAcceptAnimEnd(TradeOfferClick tradeOfferClick) {
        this.click = tradeOfferClick;
    }

    public void run() {
        if (BoardScreen.getBidGroup(this.click.listener.board) != null) {
            BoardScreen.getBidGroup(this.click.listener.board).clear();
            BoardScreen.getBidGroup(this.click.listener.board).remove();
            // Set to null so later getBidGroup checks see no open offer.
            BoardScreen.setBidGroup(this.click.listener.board, null);
        }
        TradeOfferListener tradeOfferListener = this.click.listener;
        tradeOfferListener.board.busy = false;
        tradeOfferListener.board.runCpuTurn(tradeOfferListener.player, 0.0f);
    }
}
