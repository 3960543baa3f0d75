/*
 * Last link of a denied trade: after TradeDeniedAnim's 1 s delay, it passes the turn through
 * changeTurn.
 */
package game.board;

 class TurnChangeAfterDenial implements Runnable {
    final TradeDeniedAnim denial;

    TurnChangeAfterDenial(TradeDeniedAnim tradeDeniedAnim) {
        this.denial = tradeDeniedAnim;
    }

    public void run() {
        this.denial.click.listener.board.changeTurn(true, "trade denied so changing turn");
    }
}
