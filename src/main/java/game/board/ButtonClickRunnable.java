package game.board;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import com.badlogic.gdx.math.Interpolation;
import app.game.GameBoard;

class ButtonClickRunnable implements Runnable
	{
	final ButtonTouchListener touchListener;
	final Actor actor;

	ButtonClickRunnable(ButtonTouchListener touchListener, Actor actor)
		{
		this.touchListener = touchListener;
		this.actor = actor;
		}

	/**
	 * Names are matched case-sensitively here, unlike the dialog buttons.
	 */
	@Override
	public void run()
		{
		if ("home".equals(actor.getName()))
			{
			// The screen switch happens while the stage is faded out. The new screen reuses this
			// stage and assets.
			touchListener.screen.stage.addAction(Actions.sequence(
					Actions.fadeOut(0.25f),
					Actions.run(new RequestSendRunnable(this)), 
					Actions.fadeIn(0.25f)));
			}
		else if ("exit".equals(actor.getName()))
			{
			// Hidden before the slide starts so it does not travel with the panel.
			touchListener.image.setVisible(false);
			// Slides to designWidth times cameraZoom, while "back" slides to designWidth alone.
			touchListener.screen.auctionPanel.addAction(Actions.sequence(
					Actions.moveTo(GameBoard.designWidth * GameBoard.cameraZoom, 0.0f, 0.5f, Interpolation.pow2Out),
					Actions.run(new CloseAfterExitRunnable(this))));
			}
		else if ("back".equals(actor.getName()))
			{
			touchListener.image.setVisible(false);
			touchListener.screen.auctionPanel.addAction(Actions.sequence(
					Actions.moveTo(GameBoard.designWidth, 0.0f, 0.5f, Interpolation.pow2Out),
					Actions.run(new CloseAfterBackRunnable(this))));
			}
		else if ("quit".equals(actor.getName()))
			{
			System.out.println(touchListener.screen.players[touchListener.screen.auctionIndex].playerName + " user quitting by touching ");
			// The quitting bidder is marked as no longer active. The active bidder count drops by
			// one before the next bid turn is chosen.
			touchListener.screen.players[touchListener.screen.auctionIndex].isActive = false;
			touchListener.screen.priceLabels[touchListener.screen.auctionIndex].setText(touchListener.screen.players[touchListener.screen.auctionIndex].playerName
					+ " quit ");
			touchListener.screen.activeBidders--;
			touchListener.screen.nextBidTurn(true, touchListener.tile);
			}
		else if ("bid".equals(actor.getName()))
			{
			touchListener.screen.runBidTurn(touchListener.tile);
			}
		}
	}
