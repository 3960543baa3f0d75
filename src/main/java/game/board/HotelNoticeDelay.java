/*
 * Second half of HotelNotice: after the 1.5 s delay it shows the same message and runs the same
 * "home3" build, reading board, player and tile through the notice.
 */
package game.board;

 class HotelNoticeDelay implements Runnable {
    final HotelNotice notice;

    HotelNoticeDelay(HotelNotice notice) {
        this.notice = notice;
    }

    public void run() {
        System.out.println(" already there is a dialog on screen so giving delay ");
        this.notice.board.showRentMessage(0, this.notice.player.playerName + " building city in " + this.notice.tile.name, 1.5f);
        this.notice.board.buildAction("home3", this.notice.player, this.notice.tile);
    }
}
