/*
 * Acts on a dialog button once its press animation ends. The dialog image is hidden, then "close",
 * "takeloan" and "sellproperty", matched ignoring case, shrink the menu group to nothing before
 * CloseDialogRunnable, TakeLoanRunnable or SellPropertyRunnable runs. Any other name goes straight
 * to handleOption with the dialog's tile, player and square image.
 */
package game.board;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;

class DialogButtonRunnable implements Runnable
	{
	final DialogTouchListener dialogTouchListener;
	final Actor actor;
	final Container container;

	DialogButtonRunnable(DialogTouchListener dialogTouchListener, Actor actor, Container container)
		{
		this.dialogTouchListener = dialogTouchListener;
		this.actor = actor;
		this.container = container;
		}

	@Override
	public void run()
		{
		// Hidden first on every path, so the dialog is gone before the menu group scales away.
		dialogTouchListener.showDialog.dialog.setVisible(false);
		if ("close".equalsIgnoreCase(actor.getName()))
			{
			dialogTouchListener.showDialog.screen.menuGroup.addAction(Actions.sequence(
					Actions.scaleTo(0.0f, 0.0f, 0.1f),
					Actions.run(new CloseDialogRunnable(this))));
			}
		else if ("takeloan".equalsIgnoreCase(actor.getName()))
			{
			// The pressed button and its wrapper are hidden before the shrink; the close path
			// leaves them visible.
			actor.setVisible(false);
			container.setVisible(false);
			dialogTouchListener.showDialog.screen.menuGroup.addAction(Actions.sequence(
					Actions.scaleTo(0.0f, 0.0f, 0.1f),
					Actions.run(new TakeLoanRunnable(this))));
			}
		else if ("sellproperty".equalsIgnoreCase(actor.getName()))
			{
			actor.setVisible(false);
			container.setVisible(false);
			dialogTouchListener.showDialog.screen.menuGroup.addAction(Actions.sequence(
					Actions.scaleTo(0.0f, 0.0f, 0.1f),
					Actions.run(new SellPropertyRunnable(this))));
			}
		else
			{
			// No animation on this path, and the name is passed with its original case, unlike the
			// case-insensitive tests above.
			dialogTouchListener.showDialog.screen.handleOption(
					actor.getName(),
					dialogTouchListener.showDialog.tile,
					dialogTouchListener.showDialog.player,
					dialogTouchListener.showDialog.squareImage);
			}
		}
	}
