/*
 * Reveals an offer dialog for a tile on the menu group. On a human turn the menu's children become
 * touchable; on a CPU turn a CpuDecisionRunnable is queued after one second. A DialogTouchListener
 * is attached either way, sharing this runnable's screen, dialog, player, tile and square image
 * with the button handlers.
 */
package game.board;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.actor.BoardSquare;
import app.actor.ColoredSquareImage;
import app.actor.PlayerToken;
import app.game.GameBoard;

class ShowDialogRunnable implements Runnable
	{
	final BoardScreen screen;
	final Image dialog;
	final PlayerToken player;
	final BoardSquare tile;
	final ColoredSquareImage squareImage;

	ShowDialogRunnable(BoardScreen screen, Image dialog, PlayerToken player, BoardSquare tile,
			ColoredSquareImage squareImage)
		{
		this.screen = screen;
		this.dialog = dialog;
		this.player = player;
		this.tile = tile;
		this.squareImage = squareImage;
		}

	@Override
	public void run()
		{
		if (screen.isHumanTurn(GameBoard.currentTurn)) screen.menuGroup.setTouchable(Touchable.childrenOnly);
		dialog.setVisible(true);
		// the CPU player decides on its own after a short pause
		if (!screen.isHumanTurn(GameBoard.currentTurn))
			{
			screen.menuGroup.addAction(Actions.sequence(Actions.delay(1), Actions.run(new CpuDecisionRunnable(this))));
			}
		screen.menuGroup.addListener(new DialogTouchListener(this));
		}
	}
