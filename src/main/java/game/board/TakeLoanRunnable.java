/*
 * After the dialog's scale-down for a loan press, releases the screen, removes the menu group and
 * opens the deal panel in "Loan" mode for the dialog's player.
 */
package game.board;

class TakeLoanRunnable implements Runnable
	{
	final DialogButtonRunnable dialogButton;

	TakeLoanRunnable(DialogButtonRunnable dialogButton)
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
				dialogButton.dialogTouchListener.showDialog.player, "Loan", (byte) 2, true);
		}
	}
