package game.board;

import app.actor.ColoredSquareImage;

 /**
  * Runs after a walk ends. It opens the landing dialog for the seat stored at the token's
  * squareIndex.
  */
 class PathArrival implements Runnable {
    final PathWalker walker;

    PathArrival(PathWalker walker) {
        this.walker = walker;
    }

    public void run() {
        ColoredSquareImage seat = this.walker.board.seats.get(this.walker.player.squareIndex);
        System.out.println(" item found " + seat);
        this.walker.board.showLandingDialog(seat.square, 1, this.walker.player, seat);
    }
}
