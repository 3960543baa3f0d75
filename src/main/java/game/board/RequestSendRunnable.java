/*
 * Replaces the active screen with a MainMenuScreen that takes over the board screen's stage and
 * assets.
 */
package game.board;

import app.game.GameBoard;

class RequestSendRunnable implements Runnable
	{
	final ButtonClickRunnable clickRunnable;

	RequestSendRunnable(ButtonClickRunnable clickRunnable)
		{
		this.clickRunnable = clickRunnable;
		}

	@Override
	public void run()
		{
		GameBoard.instance.setScreen(new MainMenuScreen(clickRunnable.touchListener.screen.stage, clickRunnable.touchListener.screen.assets));
		}
	}
