/*
 * Last step of the chain ShowImageRunnable starts: runs runCpuTurn for that player and, on a human
 * turn, updates the done button.
 */
package game.board;

import app.game.GameBoard;

class FinishTurnRunnable implements Runnable
	{
	final UpdatePriceLabelRunnable updatePrice;

	FinishTurnRunnable(UpdatePriceLabelRunnable updatePrice)
		{
		this.updatePrice = updatePrice;
		}

	@Override
	public void run()
		{
		updatePrice.scaleOut.showImage.screen.runCpuTurn(updatePrice.scaleOut.showImage.player, 0);
		if (updatePrice.scaleOut.showImage.screen.isHumanTurn(GameBoard.currentTurn))
			updatePrice.scaleOut.showImage.screen.updateDoneButton(true, "3");
		}
	}
