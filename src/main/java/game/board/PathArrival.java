package game.board;

import app.actor.BoardSquare;
import app.actor.ColoredSquareImage;

 /**
  * Runs after a walk ends. It opens the landing dialog for the seat stored at the token's
  * squareIndex.
  */
 class PathArrival implements Runnable {
    final PathWalker walker;

    PathArrival(PathWalker pathWalker) {
        this.walker = pathWalker;
    }

    public void run() {
        PathWalker watch = this.walker;
        ColoredSquareImage coloredSquareImage = watch.board.seats.get(watch.player.squareIndex);
        System.out.println(" item found " + coloredSquareImage);
        BoardScreen boardScreen = this.walker.board;
        BoardSquare valid = coloredSquareImage.square;
        boardScreen.showLandingDialog(valid, 1, watch.player, coloredSquareImage);
    }
}
