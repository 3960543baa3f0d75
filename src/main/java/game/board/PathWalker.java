/*
 * Takes one step of a token walk. It pays 500 when squareIndex is 0, then asks the board to move
 * again with one step fewer. On the final step it rearranges the tokens and, after 0.5 s, runs
 * PathArrival to open the landing dialog.
 */
package game.board;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.actor.PlayerToken;

 class PathWalker implements Runnable {
    final BoardScreen board;
    final PlayerToken player;
    final int steps;

    PathWalker(BoardScreen board, PlayerToken player, int steps) {
        this.board = board;
        this.player = player;
        this.steps = steps;
    }

    public void run() {
        // When squareIndex is 0 after this step, the player gains 500 and their label shows the
        // new cash.
        if (this.player.squareIndex == 0) {
            this.player.cash += 500;
            Label label = BoardScreen.getMoneyLabels(this.board)[this.player.slot];
            label.setText("" + this.player.cash);
            this.board.showMoneyChange(true, 500, label.getX(), label.getY());
        }
        // Example: steps 3 leaves 2, so moveToken goes on; steps 1 leaves 0, so the walk ends
        // here.
        int stepsLeft = this.steps - 1;
        if (stepsLeft > 0) {
            this.board.moveToken(this.player, stepsLeft);
            return;
        }
        System.out.println(" path completed " + this.player.squareIndex);
        this.board.arrangeTokens(this.player, true);
        this.board.boardGroup.addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(new PathArrival(this))));
    }
}
