/*
 * Completes a tile purchase and shows its effects. Unless the player is null or the tile already
 * has an owner, the tile joins the buyer's purchased, owned and loanable lists and every other
 * player's trade targets, the price leaves the buyer's cash, the cash label and a loss popup are
 * updated, and an owner token is placed beside the square. Play then continues through
 * EndBuyRunnable after a short delay.
 */
package game.board;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.actor.ActorFactory;
import app.actor.BoardSquare;
import app.actor.ColoredSquareImage;
import app.actor.PlayerToken;
import app.game.GameBoard;

class BuyPropertyRunnable implements Runnable
	{
	final BoardScreen screen;
	final PlayerToken player;
	final BoardSquare tile;
	final ColoredSquareImage squareImage;

	BuyPropertyRunnable(BoardScreen screen, PlayerToken player, BoardSquare tile, ColoredSquareImage squareImage)
		{
		this.screen = screen;
		this.player = player;
		this.tile = tile;
		this.squareImage = squareImage;
		}

	@Override
	public void run()
		{
		// Cleared before the early return below, so the screen is released even when nothing is
		// bought.
		screen.busy = false;
		if (screen.menuGroup != null)
			{
			screen.menuGroup.clear();
			screen.menuGroup.remove();
			screen.menuGroup = null;
			}
		// Returning here also skips the EndBuyRunnable queued at the end, so no continuation is
		// scheduled from this path.
		if ((player == null) || (tile.owner != null)) return;
		if (!screen.isHumanTurn(GameBoard.currentTurn))
			{
			// A CPU short of money first calls handleCpuMoney only if it has loanable squares. The
			// purchase below goes ahead whatever that call does.
			if (player.cash - tile.price < 0 && player.loanable.size()>0) 
				{
				screen.handleCpuMoney(player, tile, "from buying");
				}
			
			}
		player.purchased.add(tile);
		player.ownedSquares.add(tile);
		player.loanable.add(tile);
		// Each other player gets the tile in tradeTargets once; contains keeps it from being added
		// twice. The byte index limits this to fewer than 128 players.
		for (byte i = 0; i < screen.players.length; i++)
			{
			if (screen.players[i] != player && !screen.players[i].tradeTargets.contains(tile))
				screen.players[i].tradeTargets.add(tile);
			}
		// Nothing here stops cash going below zero: cash 100 and price 150 leave -50.
		player.cash -= tile.price;
		tile.owner = player;
		tile.isOwned = true;
		Label[] labels = BoardScreen.getMoneyLabels(screen);
		// slot picks both this label and the token image used for the owner icon.
		final Label cashLabel = labels[player.slot];
		cashLabel.setText("" + player.cash);
		squareImage.setColor(Color.LIGHT_GRAY);
		// false flags the popup as a loss, drawn at the buyer's cash label.
		screen.showMoneyChange(false, tile.price, cashLabel.getX(), cashLabel.getY());
		// owner marker placed and rotated according to the side of the board
		if (player.squareIndex > 0 && player.squareIndex < 10)
			{
			// The side comes from the buyer's squareIndex, not from the tile; 1 to 9 puts a
			// half-cell token centred above the square, unrotated, so with cellSize 80 it is 40
			// wide and its x is the square's centre minus 20.
			tile.ownerIcon = ActorFactory.addScaledImage(
					screen.boardGroup,
					GameBoard.assetDir + GameBoard.tokenImages[player.slot] + ".png",
					squareImage.getX() + squareImage.getWidth() * 0.50f - BoardScreen.cellSize * 0.25f,
					squareImage.getY() + squareImage.getHeight(), 
					BoardScreen.cellSize * 0.50f, 
					BoardScreen.cellSize * 0.50f, 
					1, 1, true, Touchable.disabled, screen.assets);
			}
		else if (player.squareIndex > 20 && player.squareIndex < 30)
			{
			// 21 to 29: rotated 180 degrees and placed half a cell below the square's bottom edge.
			tile.ownerIcon = ActorFactory.addImage(
					screen.boardGroup, 
					GameBoard.assetDir + GameBoard.tokenImages[player.slot] + ".png",
					squareImage.getX() + squareImage.getWidth() * 0.50f - BoardScreen.cellSize * 0.25f,
					squareImage.getY() - BoardScreen.cellSize * 0.5f, 
					BoardScreen.cellSize * 0.5f, BoardScreen.cellSize * 0.5f, 
					1, 1, 180, true, Touchable.disabled, screen.assets);
			}
		else if (player.squareIndex > 10 && player.squareIndex < 20)
			{
			// 11 to 19: rotated 270 degrees against the square's right edge, centred vertically.
			tile.ownerIcon = ActorFactory.addImage(
					screen.boardGroup, 
					GameBoard.assetDir + GameBoard.tokenImages[player.slot] + ".png",
					squareImage.getX() + squareImage.getWidth(), 
					squareImage.getY() + squareImage.getHeight() * 0.50f - BoardScreen.cellSize * 0.25f,
					BoardScreen.cellSize * 0.5f, BoardScreen.cellSize * 0.5f, 
					1, 1, 270, true, Touchable.disabled, screen.assets);
			}
		else if (player.squareIndex > 30 && player.squareIndex < 40)
			{
			// 31 to 39: rotated 90 degrees, half a cell left of the square; indices 0, 10, 20, 30
			// and 40 or more match no range and get no icon.
			tile.ownerIcon = ActorFactory.addImage(
					screen.boardGroup, 
					GameBoard.assetDir + GameBoard.tokenImages[player.slot] + ".png",
					squareImage.getX() - BoardScreen.cellSize * 0.5f, 
					squareImage.getY() + squareImage.getHeight() * 0.50f - BoardScreen.cellSize * 0.25f,
					BoardScreen.cellSize * 0.50f, BoardScreen.cellSize * 0.50f, 
					1, 1, 90, true, Touchable.disabled, screen.assets);
			}
		System.out.println(tile.name + " has been bought by " + player.playerName);
		if (!GameBoard.soundOn) GameBoard.buySound.play();
		// Human turns continue after 0.25 seconds, CPU turns after 0.5.
		screen.boardGroup.addAction(Actions.sequence(Actions.delay(screen.isHumanTurn(GameBoard.currentTurn) ? 0.25F : 0.5f),
				Actions.run(new EndBuyRunnable(this))));
		}
	}
