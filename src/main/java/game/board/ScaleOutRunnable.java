/*
 * Shrinks the menu group to zero over 0.1 seconds, after ShowImageRunnable's one-second pause,
 * then runs UpdatePriceLabelRunnable.
 */
package game.board;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

class ScaleOutRunnable implements Runnable
	{
	final ShowImageRunnable showImage;

	ScaleOutRunnable(ShowImageRunnable showImage)
		{
		this.showImage = showImage;
		}

	@Override
	public void run()
		{
		showImage.screen.menuGroup.addAction(Actions.sequence(
				Actions.scaleTo(0.0f, 0.0f, 0.1f),
				Actions.run(new UpdatePriceLabelRunnable(this))));
		}
	}
