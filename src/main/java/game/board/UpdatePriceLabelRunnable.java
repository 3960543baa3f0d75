/*
 * Runs after the message image shrinks away: it releases the screen, refreshes the player's cash
 * label from player.cash, shows the screen's message amount as a floating change, removes the menu
 * group and, after a short delay, hands off to FinishTurnRunnable.
 */
package game.board;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.game.GameBoard;

class UpdatePriceLabelRunnable implements Runnable
	{
	final ScaleOutRunnable scaleOut;

	UpdatePriceLabelRunnable(ScaleOutRunnable scaleOut)
		{
		this.scaleOut = scaleOut;
		}

	@Override
	public void run()
		{
		scaleOut.showImage.screen.busy = false;
		if (scaleOut.showImage.screen.isHumanTurn(GameBoard.currentTurn)) scaleOut.showImage.screen.boardGroup.setTouchable(Touchable.childrenOnly);
		Label[] labels = BoardScreen.getMoneyLabels(scaleOut.showImage.screen);
		Label cashLabel = labels[scaleOut.showImage.player.slot];
		// The label is set before the popup; a message amount of -150 shows 150 as a loss, +200
		// shows 200 as a gain, and 0 shows as a loss.
		cashLabel.setText("" + scaleOut.showImage.player.cash);
		// shows the absolute amount, flagged as gain or loss by its sign
		scaleOut.showImage.screen.showMoneyChange(
				BoardScreen.getMessageAmount(scaleOut.showImage.screen) > 0,
				BoardScreen.getMessageAmount(scaleOut.showImage.screen) < 0 ? -BoardScreen.getMessageAmount(scaleOut.showImage.screen)
						: BoardScreen.getMessageAmount(scaleOut.showImage.screen), cashLabel.getX(), cashLabel.getY());
		if (scaleOut.showImage.screen.menuGroup != null)
			{
			scaleOut.showImage.screen.menuGroup.clear();
			scaleOut.showImage.screen.menuGroup.remove();
			scaleOut.showImage.screen.menuGroup = null;
			}
		// 0.25 seconds on a human turn, 0.5 on a CPU turn.
		scaleOut.showImage.screen.boardGroup.addAction(Actions.sequence(Actions.delay(scaleOut.showImage.screen
				.isHumanTurn(GameBoard.currentTurn) ? 0.25F : 0.5f), Actions.run(new FinishTurnRunnable(this))));
		}
	}
