/*
 * Runs when the auction panel's slide-out after a back press ends: it detaches and drops the panel
 * if still present, then clears screen.busy so input is accepted again.
 */
package game.board;

class CloseAfterBackRunnable implements Runnable
	{
	final ButtonClickRunnable clickRunnable;

	CloseAfterBackRunnable(ButtonClickRunnable clickRunnable)
		{
		this.clickRunnable = clickRunnable;
		}

	@Override
	public void run()
		{
		if (clickRunnable.touchListener.screen.auctionPanel != null)
			{
			clickRunnable.touchListener.screen.auctionPanel.clear();
			clickRunnable.touchListener.screen.auctionPanel.remove();
			clickRunnable.touchListener.screen.auctionPanel = null;
			}
		clickRunnable.touchListener.screen.busy = false;
		}
	}
