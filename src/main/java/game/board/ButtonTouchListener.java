/*
 * Plays a press animation on the named actor of the auction panel under the first touch pointer,
 * then hands that actor to ButtonClickRunnable once the shrink and restore end. The screen, press
 * image and tile are kept here so the click handler can reach them.
 */
package game.board;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.actor.BoardSquare;

class ButtonTouchListener extends InputListener
	{
	final BoardScreen screen;
	final Image image;
	final BoardSquare tile;

	ButtonTouchListener(BoardScreen screen, Image image, BoardSquare tile)
		{
		this.screen = screen;
		this.image = image;
		this.tile = tile;
		}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
		{
		if (pointer == 0)
			{
			final Actor hoverActor = screen.auctionPanel.hit(x, y, true);

			if (hoverActor != null && hoverActor.getName() != null)
				{
				// A button may carry a Container as its user object; that wrapper pulses in step
				// with the button itself.
				final Container container = (Container) hoverActor.getUserObject();
				if (container != null)
					container.addAction(Actions.sequence(
							Actions.scaleTo(0.95f, 0.95f, 0.1f),
							Actions.scaleTo(1.00f, 1.00f, 0.1f)));
				hoverActor.addAction(Actions.sequence(
						Actions.scaleTo(0.95f, 0.95f, 0.1f),
						Actions.scaleTo(1.00f, 1.00f, 0.1f),
						Actions.run(new ButtonClickRunnable(this, hoverActor))));
				}
			}
		// Returning false leaves the event unhandled, so this listener gets no touchUp or drag
		// events for the touch.
		return false;
		}
	}
