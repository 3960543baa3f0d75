package game.board;

import app.actor.BoardSquare;
import app.actor.PlayerToken;

 /**
  * The delayed branch of HotelNotice. It shows the same message and performs the same "home3"
  * build, 1.5 seconds after the original request.
  */
 class HotelNoticeDelay implements Runnable {
    final HotelNotice notice;

    HotelNoticeDelay(HotelNotice hotelNotice) {
        this.notice = hotelNotice;
    }

    public void run() {
        System.out.println(" already there is a dialog on screen so giving delay ");
        HotelNotice hotelNotice = this.notice;
        hotelNotice.board.showRentMessage(0, hotelNotice.player.playerName + " building city in " + hotelNotice.tile.name, 1.5f);
        HotelNotice hotelNotice2 = this.notice;
        PlayerToken playerToken = hotelNotice2.player;
        BoardSquare boardSquare = hotelNotice2.tile;
        this.notice.board.buildAction("home3", playerToken, boardSquare);
    }
}
