/*
 * Finishes closing a dialog after its scale-down: it clears screen.busy, makes the board's
 * children touchable again on a human turn, and removes the menu group if it exists.
 */
package game.board;

import com.badlogic.gdx.scenes.scene2d.Touchable;

import app.game.GameBoard;

class CloseDialogRunnable implements Runnable
	{
	final DialogButtonRunnable dialogButton;

	CloseDialogRunnable(DialogButtonRunnable dialogButton)
		{
		this.dialogButton = dialogButton;
		}

	@Override
	public void run()
		{
		dialogButton.dialogTouchListener.showDialog.screen.busy = false;
		if (dialogButton.dialogTouchListener.showDialog.screen.isHumanTurn(GameBoard.currentTurn))
			dialogButton.dialogTouchListener.showDialog.screen.boardGroup.setTouchable(Touchable.childrenOnly);
		if (dialogButton.dialogTouchListener.showDialog.screen.menuGroup != null)
			{
			dialogButton.dialogTouchListener.showDialog.screen.menuGroup.clear();
			dialogButton.dialogTouchListener.showDialog.screen.menuGroup.remove();
			// Setting the field to null lets later steps that test menuGroup skip their own
			// cleanup.
			dialogButton.dialogTouchListener.showDialog.screen.menuGroup = null;
			}
		}
	}
