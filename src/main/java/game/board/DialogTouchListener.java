/*
 * Listens on the menu group for the first touch pointer, finds the named actor under it, blocks
 * further touches on the group, plays the click sound and runs the press animation before
 * DialogButtonRunnable handles the choice.
 */
package game.board;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;

import app.game.GameBoard;

class DialogTouchListener extends InputListener
	{
	final ShowDialogRunnable showDialog;

	DialogTouchListener(ShowDialogRunnable showDialog)
		{
		this.showDialog = showDialog;
		}

	@Override
	public boolean touchDown(InputEvent ev, float x, float y, int p, int b)
		{
		if (p == 0)
			{
			final Actor hoverActor = showDialog.screen.menuGroup.hit(x, y, true);

			if (hoverActor != null && hoverActor.getName() != null)
				{
				// Disabling the group stops a second press from queuing another
				// DialogButtonRunnable while the first animates; the close, loan and sell paths
				// later remove the group.
				showDialog.screen.menuGroup.setTouchable(Touchable.disabled);
				if (!GameBoard.soundOn) GameBoard.clickSound.play();

				final Container container = (Container) hoverActor.getUserObject();
				if (container != null)
					container.addAction(Actions.sequence(
							Actions.scaleTo(0.95f, 0.95f, 0.1f),
							Actions.scaleTo(1.00f, 1.00f, 0.1f)));
				hoverActor.addAction(Actions.sequence(
						Actions.scaleTo(0.95f, 0.95f, 0.1f),
						Actions.scaleTo(1.00f, 1.00f, 0.1f),
						Actions.run(new DialogButtonRunnable(this, hoverActor, container))));
				}
			}
		return false;
		}
	}
