/*
 * After a turn's delay, calls runCpuTurn for the player and, on a human turn, updates the done
 * button.
 */
package game.board;

import app.game.GameBoard;

class EndTurnRunnable implements Runnable
	{
	final StartTurnRunnable startTurn;

	EndTurnRunnable(StartTurnRunnable startTurn)
		{
		this.startTurn = startTurn;
		}

	@Override
	public void run()
		{
		startTurn.screen.runCpuTurn(startTurn.player, 0);
		if (startTurn.screen.isHumanTurn(GameBoard.currentTurn)) startTurn.screen.updateDoneButton(true, "3");
		}
	}
