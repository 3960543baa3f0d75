/*
 * Shows a message image and, one second later on the menu group, starts ScaleOutRunnable, then
 * UpdatePriceLabelRunnable and FinishTurnRunnable, which close it and update the player's cash.
 */
package game.board;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.actor.PlayerToken;

class ShowImageRunnable implements Runnable
	{
	final BoardScreen screen;
	final Image image;
	final PlayerToken player;

	ShowImageRunnable(BoardScreen screen, Image image, PlayerToken player)
		{
		this.screen = screen;
		this.image = image;
		this.player = player;
		}

	@Override
	public void run()
		{
		image.setVisible(true);
		screen.menuGroup.addAction(Actions.sequence(Actions.delay(1),
				Actions.run(new ScaleOutRunnable(this))));
		}
	}
