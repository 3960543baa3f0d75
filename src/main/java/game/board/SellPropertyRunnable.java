/*
 * After the dialog's scale-down for a sell press, releases the screen, removes the menu group and
 * opens the deal panel in "sell" mode for the dialog's player.
 */
package game.board;

class SellPropertyRunnable implements Runnable
	{
	final DialogButtonRunnable dialogButton;

	SellPropertyRunnable(DialogButtonRunnable dialogButton)
		{
		this.dialogButton = dialogButton;
		}

	@Override
	public void run()
		{
		dialogButton.dialogTouchListener.showDialog.screen.busy = false;
		if (dialogButton.dialogTouchListener.showDialog.screen.menuGroup != null)
			{
			dialogButton.dialogTouchListener.showDialog.screen.menuGroup.clear();
			dialogButton.dialogTouchListener.showDialog.screen.menuGroup.remove();
			dialogButton.dialogTouchListener.showDialog.screen.menuGroup = null;
			}
		// The menu group is already dropped here, so the deal panel opens with menuGroup null.
		dialogButton.dialogTouchListener.showDialog.screen.openDealPanel(
				dialogButton.dialogTouchListener.showDialog.player, "sell", (byte) 2, true);
		}
	}
