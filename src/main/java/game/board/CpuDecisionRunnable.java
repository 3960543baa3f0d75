/*
 * Makes a CPU player's choice for an offered tile by passing "auction", "pass" or "buy" to
 * handleOption, judged from its cash against the tile price.
 */
package game.board;

import app.game.GameBoard;

class CpuDecisionRunnable implements Runnable
	{
	final ShowDialogRunnable showDialog;

	CpuDecisionRunnable(ShowDialogRunnable showDialog)
		{
		this.showDialog = showDialog;
		}

	@Override
	public void run()
		{
		GameBoard.random.nextInt(3);

		// auction when short of money but above 55% of the price; otherwise buy unless less than 500 would remain
		if (showDialog.player.cash - showDialog.tile.price < 0
				&& showDialog.player.cash < showDialog.tile.price
				&& showDialog.player.cash > showDialog.tile.price * 0.55f)
			{
			// With price 200, cash 150 auctions here; cash 100 is not above 110 and passes below;
			// cash 600 passes, since 600 - 500 - 200 is negative; cash 700 buys, leaving exactly
			// 500.
			System.out.println(" cpu auctioning  ");
			showDialog.screen.handleOption("auction", showDialog.tile, showDialog.player, showDialog.squareImage);
			}
		else if (showDialog.player.cash - 500 - showDialog.tile.price < 0)
			{
			System.out.println(" cpu passing this because of less money ");
			showDialog.screen.handleOption("pass", showDialog.tile, showDialog.player, showDialog.squareImage);
			showDialog.screen.showRentMessage(0, "Not Buying, Passing the City", 1.5f);
			}
		else
			{
			System.out.println(" cpu automatic buying it ");
			showDialog.screen.handleOption("buy", showDialog.tile, showDialog.player, showDialog.squareImage);
			}
		}
	}
