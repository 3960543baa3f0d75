/*
 * Continues play after a purchase: runCpuTurn is called with the buyer and 0, and on a human turn
 * the board's children become touchable and the done button updates.
 */
package game.board;

import com.badlogic.gdx.scenes.scene2d.Touchable;

import app.game.GameBoard;

class EndBuyRunnable implements Runnable
	{
	final BuyPropertyRunnable buyProperty;

	EndBuyRunnable(BuyPropertyRunnable buyProperty)
		{
		this.buyProperty = buyProperty;
		}

	@Override
	public void run()
		{
		buyProperty.screen.runCpuTurn(buyProperty.player, 0);
		if (buyProperty.screen.isHumanTurn(GameBoard.currentTurn))
			{
			buyProperty.screen.boardGroup.setTouchable(Touchable.childrenOnly);
			buyProperty.screen.updateDoneButton(true, "3");
			}
		}
	}
