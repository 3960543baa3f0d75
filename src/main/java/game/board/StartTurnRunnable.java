/*
 * Clears the busy flag, restores board touch on a human turn and removes any menu group, then runs
 * EndTurnRunnable after 0.25 seconds for a human or 0.5 for a CPU.
 */
package game.board;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.actor.PlayerToken;
import app.game.GameBoard;

class StartTurnRunnable implements Runnable
	{
	final BoardScreen screen;
	final PlayerToken player;

	StartTurnRunnable(BoardScreen screen, PlayerToken player)
		{
		this.screen = screen;
		this.player = player;
		}

	@Override
	public void run()
		{
		screen.busy = false;
		if (screen.isHumanTurn(GameBoard.currentTurn)) screen.boardGroup.setTouchable(Touchable.childrenOnly);
		// menuGroup may already be null when an earlier step removed it.
		if (screen.menuGroup != null)
			{
			screen.menuGroup.clear();
			screen.menuGroup.remove();
			screen.menuGroup = null;
			}
		screen.boardGroup.addAction(Actions.sequence(Actions.delay(screen.isHumanTurn(GameBoard.currentTurn) ? 0.25F : 0.5f),
				Actions.run(new EndTurnRunnable(this))));
		}
	}
