/*
 * Runs when a player builds a city. It marks the player active, then shows a 1.5 s "building city"
 * message and asks the board for a "home3" build on the tile. This happens at once when sellGroup
 * is null. Otherwise HotelNoticeDelay does the same after 1.5 s on boardGroup2.
 */
package game.board;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.actor.BoardSquare;
import app.actor.PlayerToken;

 class HotelNotice implements Runnable {
    final BoardScreen board;
    final PlayerToken player;
    final BoardSquare tile;

    HotelNotice(BoardScreen board, PlayerToken player, BoardSquare tile) {
        this.board = board;
        this.player = player;
        this.tile = tile;
    }

    public void run() {
        this.player.isActive = true;
        if (this.board.sellGroup == null) {
            System.out.println(" there is no dialog on the screen so hotel msg with 0 delay ");
            this.board.showRentMessage(0, this.player.playerName + " building city in " + this.tile.name, 1.5f);
            // This runs after the message is queued, so both steps match the delayed order in
            // HotelNoticeDelay.
            this.board.buildAction("home3", this.player, this.tile);
            return;
        }

        // a dialog is already showing, so the message is shown after a delay
        this.board.boardGroup2.addAction(Actions.sequence(Actions.delay(1.5f), Actions.run(new HotelNoticeDelay(this))));
    }
}
