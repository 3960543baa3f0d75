package game.board;

import app.actor.ActorFactory;
import app.actor.AnimatedActor;
import app.actor.BoardSquare;
import app.actor.ColoredSquareImage;
import app.actor.PlayerToken;
import app.actor.TileImage;
import actor.TilePosition;
import assets.Assets;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.j_2;
import com.badlogic.gdx.graphics.g2d.m_2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import core.AppLinks;
import core.BaseScreen;
import core.InputListenerSet;
import core.Listener;
import core.Refreshable;
import app.game.GameBoard;
import java.util.ArrayList;

/**
 * Screen that lays out the board, player tokens, dice, action buttons and info panel, and wires
 * their touch handlers.
 */
public class BoardScreen extends BaseScreen implements Refreshable
{

	public PlayerToken[] players ;
	ArrayList<PlayerToken> playerList = new
			ArrayList<PlayerToken>();
	public Image[] playerIcons, actionButtons;

	private j_2 cashLabel, brvTexture, hotelIcon, buttonTexture,
			bankruptRegion;
	private j_2[] houseRegions, frames, altFrames, cardRegions,
			diceRegions;
	private ArrayList<TileImage> loanImages;
	Group infoGroup, actionGroup, boardGroup, boardGroup2;

	public Image dice1, dice2;
	public Image doneButton;
	public ArrayList<ColoredSquareImage> seats ;
	public AnimatedActor dice1Animation, dice2Animation ;
	public m_2[] diceFrames ;


	Group menuGroup;
	Group buttonGroup, sellGroup;
	Group auctionGroup, auctionGroup2;
	private Group backgroundGroup;

	public Stage stage ;
	public Assets skin ;
	private Label statusLabel, actionIndicator;
	private Label[] moneyLabels;
	String message;
	private int selectedIndex;
	boolean busy;
	Group popupGroup;

	Label infoLabel;
	public static float cellSize, cellGap;
	Image bidButton;
	byte bidRound;
	Label[] priceLabels ;
	Label currentBidLabel ;
	public static float dialogX;
	public static float dialogY;

	int bankruptIndex ;

	// Loads the textures and builds the board, player tokens, dice, buttons and their touch listeners.
	@Override
	public void show()
	{
		// The shared listener is switched off while the screen is built. Input is handed to this
		// screen and its stage only at the end of show().
		if(GameBoard.instance.listener !=null) GameBoard.instance.listener.setEnabled(false,true);

		cashLabel  = ActorFactory.loadRegion(GameBoard.assetDir + "m0.png", skin);
		brvTexture  = ActorFactory.loadRegion(GameBoard.assetDir +"brv.png", skin);
		hotelIcon  =  ActorFactory.loadRegion(GameBoard.assetDir+"loan.png", skin);
		buttonTexture   = ActorFactory.loadRegion(GameBoard.assetDir+GameBoard.buttonImage, skin);
		bankruptRegion   = ActorFactory.loadRegion(GameBoard.assetDir+"bankr.png", skin);

		houseRegions = new j_2[4];
		frames = new j_2[18];
		cardRegions  = new j_2[18];
		loanImages = new ArrayList<TileImage>();
		// Holds one region per player, so GameBoard.playerScores must hold at least startRound
		// names.
		diceRegions  = new j_2[GameBoard.startRound];
		for(byte i = 0; i < diceRegions.length; i++)
		{
			diceRegions[i]  =  ActorFactory.loadRegion(GameBoard.assetDir+GameBoard.playerScores[i]+".png", skin);
		}
		altFrames = new j_2[6];
		// The index is read before the ++i in the file name runs, so altFrames[0] gets d1.png and
		// altFrames[5] gets d6.png. This matches the 1..6 faces picked for the dice below.
		for(byte i = 0; i < altFrames.length;)
		{
			altFrames[i]  = ActorFactory.loadRegion(GameBoard.assetDir+"d"+(++i)+".png", skin);
		}

		for(byte i = 0; i < houseRegions.length; i++)
		{
			houseRegions[i] = ActorFactory.loadRegion(GameBoard.assetDir+"big"+i+".png", skin);
		}
		for(byte i = 0; i < frames.length; i++)
		{
			frames[i] = ActorFactory.loadRegion(GameBoard.assetDir+"top"+i+".png", skin);
		}

		for(byte i = 0; i < cardRegions.length; i++)
		{
			cardRegions[i] = ActorFactory.loadRegion(GameBoard.assetDir+"s"+i+".png", skin);
		}

		ActorFactory.addImage(backgroundGroup,
				GameBoard.assetDir+GameBoard.bgImage, 0,0 , GameBoard.designWidth, GameBoard.designHeight,1 ,1, true, Touchable.disabled,skin);
		// Six frames for the rolling animation, spr0.png to spr5.png.
		diceFrames = new m_2[6];
		for(byte i = 0; i < 6; i++)
		{
			diceFrames[i]  = new m_2(ActorFactory.loadTexture(GameBoard.assetDir +"spr"+i+".png", skin));
		}

		// These statics are set before any square is placed, because every position below is
		// computed from them. cellGap spreads 5% of the width over tileCountY + 1 gaps. cellSize
		// splits the rest, less the two dialogX margins, into tileCountY cells. With width 720 and
		// tileCountY 11: dialogX = 7.2, cellGap = 36 / 12 = 3, cellSize = (720 - 14.4 - 36) / 11 ≈
		// 60.87.
		dialogX = GameBoard.designWidth *0.01f;
		cellGap  = GameBoard.designWidth *0.05f /(GameBoard.tileCountY +1);
		cellSize  = (GameBoard.designWidth - (dialogX *2) - (cellGap *(GameBoard.tileCountY+1)))/GameBoard.tileCountY ;
		dialogY  =  GameBoard.designHeight * 0.75f;
		//------------- board Image
		ActorFactory.addImage(boardGroup,
				GameBoard.assetDir+"map1.png", GameBoard.designWidth * 0.16f, GameBoard.designHeight * 0.323f, GameBoard.designWidth *0.68f, GameBoard.designWidth *0.68f,
				1,1, true, Touchable.disabled,skin);
		// Left backing panel, 2.1 cells wide and as tall as tileCountX cells plus gaps.
		ActorFactory.addTintedImage(boardGroup,
				GameBoard.assetDir+"rect.png", Color.DARK_GRAY, dialogX, (dialogY - cellSize * (GameBoard.tileCountX)) + (cellGap * (GameBoard.tileCountX + 1))   - (cellSize*0.4f),
				cellSize *2.1f, (cellSize*(GameBoard.tileCountX)) + ((cellGap*GameBoard.tileCountX) + 1.0f),
				1, true, Touchable.disabled,skin);
		// Right backing panel, mirrored from the right edge at the same height as the left one.
		ActorFactory.addTintedImage(boardGroup,
				GameBoard.assetDir+"rect.png",Color.DARK_GRAY,  GameBoard.designWidth  - dialogX - (cellSize*2.125f), (dialogY - cellSize * (GameBoard.tileCountX)) + (cellGap * (GameBoard.tileCountX + 1))   - (cellSize*0.4f),
				cellSize*2.1f, (cellSize*(GameBoard.tileCountX)) + ((cellGap*GameBoard.tileCountX) + 1.0f),
				1, true, Touchable.disabled,skin);

		// Top strip, 9 cells plus 10 gaps wide. It starts just past the left panel's 2.1 cells.
		ActorFactory.addTintedImage(boardGroup,
				GameBoard.assetDir+"rect.png",Color.DARK_GRAY,  dialogX +(cellSize*(2.1f)), dialogY - (cellSize*1.125f),
				(cellSize*9) + (cellGap*10) ,
				cellSize*2.1f,
				1, true, Touchable.disabled,skin);
		// Bottom strip, the same size as the top one and 12.725 cells lower.
		ActorFactory.addTintedImage(boardGroup,
				GameBoard.assetDir+"rect.png",Color.DARK_GRAY,  dialogX +(cellSize*(2.1f)), dialogY - (cellSize*12.725f),
				(cellSize*9) + (cellGap*10) ,
				cellSize*2.1f,
				1, true, Touchable.disabled,skin);

		// corner squares
		int k  = 0;
		// Corners sit on rows 1 and tileCountX - 1, at columns 0 and tileCountY - 2, and are two
		// cells wide. Scanning row by row gives k = 0..3, which exactly fills houseRegions.
		// Corners are created untouchable, so boardGroup.hit never returns them and they open no
		// dialog.
		for(byte i = 0; i < GameBoard.tileCountX; ++i)
		{
			for(byte j = 0; j < GameBoard.tileCountY; j++)
			{
				if((j == 0 &&( i == 1 || i == (GameBoard.tileCountX - 1)))||( j == (GameBoard.tileCountY - 2)
						&& ( i == 1 || i == (GameBoard.tileCountX - 1))))
				{

					new ColoredSquareImage(boardGroup, houseRegions[k], i, j, Color.WHITE, dialogX + j * cellSize  + (j + 1 ) * cellGap,
							dialogY- i*cellSize-  cellGap * (i +1) +  ((i == 1) ? (cellSize*0.0f) : (- (cellSize*0.0f))), cellSize *2.0f, cellSize*2.05f,
							1, true, Touchable.disabled);
					++k;
				}
			}
		}
		// top and bottom rows
		k  = 0;
		// Each edge row covers columns 2 to tileCountY - 3. k indexes the 18 entries of frames, so
		// both rows together must not yield more than 18 squares.
		for(byte i = 0; i < GameBoard.tileCountX; ++i)
		{
			for(byte j = 0; j < GameBoard.tileCountY; j++)
			{
				if((i == 1 && ( j > 1 && j < (GameBoard.tileCountY -2)))||( i == (GameBoard.tileCountX-1)
						&& ( j > 1 && j < (GameBoard.tileCountY - 2))))
				{
					new ColoredSquareImage(boardGroup, frames[k], i, j, Color.WHITE,
							dialogX + j * cellSize  + (j + 1 ) * cellGap,
							dialogY - i*cellSize-  cellGap * (i +1) + ((k >= 9)? 0.0f: cellSize*0.05f),
							cellSize *1.0f, cellSize*2.0f, 1, true, Touchable.enabled);

					++k;
				}
			}
		}


		k  = 0;
		// left and right columns
		for(byte i = 0; i < GameBoard.tileCountX; ++i)
		{
			for(byte j = 0; j < GameBoard.tileCountY; j++)
			{
				if(( i > 1 && i < GameBoard.tileCountX-2) && j == (GameBoard.tileCountY - 2)
						||( i > 1 && i < (GameBoard.tileCountX - 2)) && j == 0)
				{
					new ColoredSquareImage(boardGroup, cardRegions[k], i, j, Color.WHITE

							, dialogX + j * cellSize  + (j + 1 ) * cellGap,
							dialogY- i*cellSize-  cellGap * (i +1)
							, cellSize *2.0f, cellSize, 1, true, Touchable.enabled);
					++k;
				}
			}
		}

		(seats = new ArrayList<ColoredSquareImage>()).clear();
		// Seats are added in GameBoard.tiles order, so seat index i is always the square of tile
		// i.
		for(byte i = 0; i < GameBoard.tiles.size(); ++i)
		{
			TilePosition tile = GameBoard.tiles.get(i);

			ColoredSquareImage seat = findSpaceAt(tile.row, tile.column);
			seats.add(seat);
		}
		System.out.println( " TOTAL item in the list is " + seats.size() + "   " + seats);
		// Runs only after every tile has its seat.
		layoutSeats();

		moneyLabels  = new Label[GameBoard.startRound];
		// One token per player, indexed the same way as playerScores and playerNames.
		this.players = new PlayerToken[GameBoard.startRound];
		for(byte i = 0; i < this.players.length; i++)
		{
			this.players[i] = new PlayerToken(boardGroup2,
					ActorFactory.loadTexture(GameBoard.assetDir+GameBoard.playerScores[i]+".png", skin), i, GameBoard.playerNames[i]);

		}

		statusLabel  = ActorFactory.addSquareLabel(boardGroup, "",   GameBoard.bitmapFontMedium,
				Color.WHITE, GameBoard.designWidth * 0.50f, GameBoard.designHeight * 0.53f, GameBoard.designWidth * 0.02f,true, Touchable.disabled,false, 2);

		playerIcons  = new Image[GameBoard.startRound];

		// With two players the panels sit bottom-left and top-right. With three they sit
		// bottom-left, top-left and top-right, and a fourth player adds bottom-right. With fewer
		// than two players nothing is built, and playerIcons and moneyLabels keep only nulls.
		if(GameBoard.startRound  == 2)
		{
			playerIcons[0]  = ActorFactory.addImage(boardGroup,
					GameBoard.assetDir+GameBoard.playerStatus[0]+".png", GameBoard.designWidth * 0.00f, GameBoard.designHeight * 0.12f,
					GameBoard.designWidth * 0.425f, GameBoard.designWidth *0.12f,
					1,1, true, Touchable.disabled, skin);
			ActorFactory.addImage(boardGroup,
					GameBoard.assetDir+GameBoard.playerScores[0]+".png", dialogX +  GameBoard.designWidth * 0.015f, GameBoard.designHeight * 0.16f,
					cellSize*0.70f, cellSize*0.9f,
					1,1, true, Touchable.disabled, skin);
			ActorFactory.addSquareLabel(boardGroup, GameBoard.playerNames[0],  GameBoard.bitmapFontTiny,
					Color.WHITE, GameBoard.designWidth * 0.11f, GameBoard.designHeight * 0.177f, GameBoard.designWidth * 0.02f,true, Touchable.disabled,false, 2);
			moneyLabels[0]  =  ActorFactory.addSquareLabel(boardGroup, this.players[0].cash + "",  GameBoard.bitmapFontMedium,
					Color.WHITE, GameBoard.designWidth * 0.09f, GameBoard.designHeight * 0.147f, GameBoard.designWidth * 0.02f,true, Touchable.disabled,false, 2);
			playerIcons[1]  = ActorFactory.addImage(boardGroup,
					GameBoard.assetDir+GameBoard.playerStatus[1]+".png", GameBoard.designWidth * 0.575f, GameBoard.designHeight * 0.79f,
					GameBoard.designWidth * 0.425f, GameBoard.designWidth *0.12f,
					1,1, true, Touchable.disabled, skin);
			ActorFactory.addImage(boardGroup,
					GameBoard.assetDir+GameBoard.playerScores[1]+".png", GameBoard.designWidth * 0.92f, GameBoard.designHeight * 0.83f,
					cellSize*0.70f, cellSize*0.9f,
					1,1, true, Touchable.disabled, skin);
			ActorFactory.addSquareLabel(boardGroup, GameBoard.playerNames[1],  GameBoard.bitmapFontTiny,
					Color.WHITE, GameBoard.designWidth * 0.86f, GameBoard.designHeight * 0.847f, GameBoard.designWidth * 0.02f,true, Touchable.disabled,false, 2);
			moneyLabels[1]  =  ActorFactory.addSquareLabel(boardGroup, this.players[1].cash + "",  GameBoard.bitmapFontMedium,
					Color.WHITE, GameBoard.designWidth * 0.885f, GameBoard.designHeight * 0.817f, GameBoard.designWidth * 0.02f,true, Touchable.disabled,false, 2);
		}
		else if(GameBoard.startRound  > 2)
		{
			playerIcons[0]  = ActorFactory.addImage(boardGroup,
					GameBoard.assetDir+GameBoard.playerStatus[0]+".png", GameBoard.designWidth * 0.00f, GameBoard.designHeight * 0.12f,
					GameBoard.designWidth * 0.425f, GameBoard.designWidth *0.12f,
					1,1, true, Touchable.disabled, skin);
			ActorFactory.addImage(boardGroup,
					GameBoard.assetDir+GameBoard.playerScores[0]+".png", dialogX +  GameBoard.designWidth * 0.015f, GameBoard.designHeight * 0.16f,
					cellSize*0.70f, cellSize*0.9f,
					1,1, true, Touchable.disabled, skin);
			ActorFactory.addSquareLabel(boardGroup, GameBoard.playerNames[0],  GameBoard.bitmapFontTiny,
					Color.WHITE, GameBoard.designWidth * 0.11f, GameBoard.designHeight * 0.177f, GameBoard.designWidth * 0.02f,true, Touchable.disabled,false, 2);
			moneyLabels[0]  =  ActorFactory.addSquareLabel(boardGroup, this.players[0].cash + "",  GameBoard.bitmapFontMedium,
					Color.WHITE, GameBoard.designWidth * 0.09f, GameBoard.designHeight * 0.147f, GameBoard.designWidth * 0.02f,true, Touchable.disabled,false, 2);
			playerIcons[1]  = ActorFactory.addImage(boardGroup,
					GameBoard.assetDir+GameBoard.playerStatus[1]+".png", GameBoard.designWidth * 0.00f, GameBoard.designHeight * 0.79f,
					GameBoard.designWidth * 0.425f, GameBoard.designWidth *0.12f,
					1,1, true, Touchable.disabled, skin);
			ActorFactory.addImage(boardGroup,
					GameBoard.assetDir+GameBoard.playerScores[1]+".png", dialogX +  GameBoard.designWidth * 0.015f, GameBoard.designHeight * 0.83f,
					cellSize*0.70f, cellSize*0.9f,
					1,1, true, Touchable.disabled, skin);
			ActorFactory.addSquareLabel(boardGroup, GameBoard.playerNames[1],  GameBoard.bitmapFontTiny,
					Color.WHITE, GameBoard.designWidth * 0.11f, GameBoard.designHeight * 0.847f, GameBoard.designWidth * 0.02f,true, Touchable.disabled,false, 2);
			moneyLabels[1]  =  ActorFactory.addSquareLabel(boardGroup, this.players[0].cash + "",  GameBoard.bitmapFontMedium,
					Color.WHITE, GameBoard.designWidth * 0.09f, GameBoard.designHeight * 0.817f, GameBoard.designWidth * 0.02f,true, Touchable.disabled,false, 2);
			playerIcons[2]  = ActorFactory.addImage(boardGroup,
					GameBoard.assetDir+GameBoard.playerStatus[2]+".png", GameBoard.designWidth * 0.575f, GameBoard.designHeight * 0.79f,
					GameBoard.designWidth * 0.425f, GameBoard.designWidth *0.12f,
					1,1, true, Touchable.disabled, skin);
			ActorFactory.addImage(boardGroup,
					GameBoard.assetDir+GameBoard.playerScores[2]+".png", GameBoard.designWidth * 0.92f, GameBoard.designHeight * 0.83f,
					cellSize*0.70f, cellSize*0.9f,
					1,1, true, Touchable.disabled, skin);
			ActorFactory.addSquareLabel(boardGroup, GameBoard.playerNames[2],  GameBoard.bitmapFontTiny,
					Color.WHITE, GameBoard.designWidth * 0.86f, GameBoard.designHeight * 0.847f, GameBoard.designWidth * 0.02f,true, Touchable.disabled,false, 2);
			moneyLabels[2]  =  ActorFactory.addSquareLabel(boardGroup, this.players[1].cash + "",  GameBoard.bitmapFontMedium,
					Color.WHITE, GameBoard.designWidth * 0.885f, GameBoard.designHeight * 0.817f, GameBoard.designWidth * 0.02f,true, Touchable.disabled,false, 2);
			if(GameBoard.startRound  > 3)
			{
				playerIcons[3]  = ActorFactory.addImage(boardGroup,
						GameBoard.assetDir + GameBoard.playerStatus[3] + ".png", GameBoard.designWidth * 0.575f, GameBoard.designHeight * 0.12f,
						GameBoard.designWidth * 0.425f, GameBoard.designWidth * 0.12f,
						1, 1, true, Touchable.disabled, skin);
				ActorFactory.addImage(boardGroup,
						GameBoard.assetDir + GameBoard.playerScores[3] + ".png", GameBoard.designWidth * 0.92f, GameBoard.designHeight * 0.16f,
						cellSize * 0.70f, cellSize * 0.9f,
						1, 1, true, Touchable.disabled, skin);
				ActorFactory.addSquareLabel(boardGroup, GameBoard.playerNames[3], GameBoard.bitmapFontTiny,
						Color.WHITE, GameBoard.designWidth * 0.86f, GameBoard.designHeight * 0.177f, GameBoard.designWidth * 0.02f, true, Touchable.disabled, false, 2);
				moneyLabels[3]  = ActorFactory.addSquareLabel(boardGroup, this.players[3].cash + "", GameBoard.bitmapFontMedium,
						Color.WHITE, GameBoard.designWidth * 0.885f, GameBoard.designHeight * 0.147f, GameBoard.designWidth * 0.02f, true, Touchable.disabled, false, 2);
			}
		}

		// Dice are 1.5 cells tall and drawn 5% wider than tall.
		float diceWidth = cellSize*1.5f;

		// nextInt(6) + 1 gives a starting face of 1..6. The name "dice" is what the board listener
		// checks for a roll.
		dice1 = ActorFactory.addNamedImage(boardGroup,  GameBoard.assetDir +"d"+ (GameBoard.random.nextInt(6)+1) +".png",
				GameBoard.designWidth *0.5f,  GameBoard.designHeight *0.325f, (diceWidth*1.05f), (diceWidth), 1 ,1, true, Touchable.enabled, skin, "dice");
		// Six frames at 0.07 s each play once (NORMAL) in 0.42 s. The animation sits in
		// boardGroup2, so it draws apart from the still dice in boardGroup.
		dice1Animation  = new AnimatedActor(boardGroup2, diceFrames,  0.07f, Animation.PlayMode.NORMAL,
				GameBoard.designWidth *0.5f,  GameBoard.designHeight *0.325f, (diceWidth*1.1f), (diceWidth*1.1f));


		dice2 = ActorFactory.addNamedImage(boardGroup,  GameBoard.assetDir +"d"+ (GameBoard.random.nextInt(6)+1) +".png",
				GameBoard.designWidth *0.635f,  GameBoard.designHeight *0.325f, (diceWidth*1.05f), (diceWidth), 1 ,1, true, Touchable.enabled,skin, "dice");
		dice2Animation = new AnimatedActor(boardGroup2, diceFrames,  0.07f, Animation.PlayMode.NORMAL,
				GameBoard.designWidth *0.65f,  GameBoard.designHeight *0.325f, (diceWidth*1.1f), (diceWidth*1.1f));


		actionIndicator  = ActorFactory.addSquareLabel(boardGroup, "Not Suffiecient Money, Take Loan or Sell Property",
				GameBoard.bitmapFontMedium,
				Color.WHITE, GameBoard.designWidth*0.15f, GameBoard.designHeight *0.30f, GameBoard.designWidth * 0.70f,
				false, Touchable.disabled,true, 2);
		final String[] actions =  {"Build","Sell","Loan", "Redeem", "Trade"  };
		actionButtons = new Image[actions.length];
		for(byte j = 0; j < actions.length; j++)
		{
			// Buttons 0..2 form a row at 0.22, 0.42 and 0.62 of the width. Buttons 3 and 4 sit
			// 0.15 width lower and shift right by 0.10, to 0.32 and 0.52, so the pair sits between
			// the three above. The lowercased name must match the equalsIgnoreCase checks in the
			// actionGroup listener.
			Image act = ActorFactory.addTintedNamedImage(actionGroup,
					GameBoard.assetDir+GameBoard.playOptionImage,
					Color.WHITE, ((j > 2)? GameBoard.designWidth *0.10f: 0f) + (GameBoard.designWidth *0.22f + (j%3) * (GameBoard.designWidth *0.2f)), GameBoard.designHeight * 0.55f - ((j /3) * (GameBoard.designWidth *0.15f)),
					GameBoard.designWidth * 0.15f, GameBoard.designWidth * 0.08f, 1, true, Touchable.enabled, actions[j].toLowerCase(), skin);
			// The label's container becomes the button's user object. The handlers cast it back to
			// Container to animate and tint it with the button.
			act.setUserObject(ActorFactory.addNamedContainerLabel(actionGroup, actions[j], GameBoard.fontTiny,
					Color.WHITE, act.getX() + act.getWidth() * 0.35f, act.getY() + act.getHeight() * 0.55f, GameBoard.designWidth * 0.05f,
					true, Touchable.disabled, false, 2, ""));
			actionButtons[j]  = act;
		}
		// Every action starts untouchable and greyed, together with its label.
		for(byte i = 0; i < actionButtons.length;i++)
		{
			actionButtons[i].setTouchable(Touchable.disabled);
			actionButtons[i].setColor(Color.DARK_GRAY);
			(((Label) ((Container)actionButtons[i].getUserObject()).getActor())).setColor(Color.DARK_GRAY);
		}
		Image exitButton = ActorFactory.addRegionImage(infoGroup,
				(GameBoard.assetDir+GameBoard.buttonImage), GameBoard.designWidth *0.03f , GameBoard.designHeight*0.92f, GameBoard.designWidth *0.16f, GameBoard.designWidth * 0.09f,
				1, true, Touchable.enabled, "exit", skin);
		exitButton.setUserObject(ActorFactory.addNamedContainerLabel(infoGroup, "Back",  GameBoard.fontMedium,
				Color.WHITE, exitButton.getX() + exitButton.getWidth() * 0.33f, exitButton.getY() + exitButton.getHeight() * 0.59F, GameBoard.designWidth *0.05f,
				true, Touchable.disabled, false, 2,""));

		// All four touch handlers return false, so none of them receives touchUp or drag for that
		// touch.
		infoGroup.addListener(new InputListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				// Only the first pointer counts, so extra fingers are ignored.
				if (pointer == 0)
				{
					final Actor target = infoGroup.hit(x, y, true);
					if (target != null && target.getName() != null)
					{
						// Taps are blocked before the 0.2 s press animation, so showMenu runs only
						// once. This handler never turns touch back on for infoGroup.
						infoGroup.setTouchable(Touchable.disabled);

						if (!GameBoard.soundOn)
						{
							GameBoard.clickSound.play();
						}
						Container<?> label = (Container<?>)target.getUserObject();
						if (label != null)
							label.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f), Actions.scaleTo(1.0f, 1.0f, 0.1f)));
						target.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f), Actions.scaleTo(1.0f, 1.0f, 0.1f),
								Actions.run(new Runnable()
								{
									@Override
									public void run()
									{
										showMenu();
									}
								})));
					}
				}
				return false;
			}
		});

		// doubleCount serves below as the index of the player whose turn it is. It is picked at
		// random in [0, playerCount) and must be set before changeTurn and before any handler
		// indexes players with it.
		GameBoard.doubleCount = GameBoard.random.nextInt(GameBoard.playerCount);
		changeTurn(false, "when game starts ");
		boardGroup.addListener(new InputListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				if (pointer == 0)
				{
					final Actor target = boardGroup.hit(x, y, true);
					if (target != null && target instanceof ColoredSquareImage)
					{
						if (!GameBoard.soundOn)
						{
							GameBoard.clickSound.play();
						}
						System.out.println( " touch down actor "+ target);
						BoardSquare tile = ((ColoredSquareImage)target).square;
						// Only tiles with tileType below 2 open the landing dialog.
						if(tile.tileType < 2)
						{
							showLandingDialog(tile, 0, null, null);
						}
					}
					else if(target.getName().equals("dice") && isHumanTurn(GameBoard.doubleCount)){
						// The group and both dice are blocked before the roll, so a second tap
						// cannot start another roll.
						boardGroup.setTouchable(Touchable.disabled);
						dice1.setTouchable(Touchable.disabled);
						dice2.setTouchable(Touchable.disabled);
						rollDice();
					}
					else if(target.getName().equals("exit")){
						showMenu();
					}
				}
				return false ;
			}
		});


		// The Done button is created hidden. Its label takes the button's visibility so both start
		// in the same state.
		doneButton =  ActorFactory.addRegionImage(boardGroup2, GameBoard.assetDir+GameBoard.buttonImage, GameBoard.designWidth * 0.4125f, GameBoard.designHeight * 0.35f, GameBoard.designWidth *0.175f, GameBoard.designWidth * 0.1f,
				1, false, Touchable.enabled, "done", skin);
		doneButton.setUserObject(ActorFactory.addNamedContainerLabel(boardGroup2, "Done", GameBoard.bitmapFontMedium,
				Color.WHITE, doneButton.getX() + doneButton.getWidth() * 0.35f, doneButton.getY() + doneButton.getHeight() * 0.30F, GameBoard.designWidth *0.05f,
				doneButton.isVisible(), Touchable.disabled, false, 2,""));

		boardGroup2.addListener(new InputListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				if (pointer == 0)
				{
					final Actor target = boardGroup2.hit(x, y, true);
					if (target != null && target.getName() != null)
					{
						Container<?> label = (Container<?>)target.getUserObject();
						if(label != null)
							label.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f), Actions.scaleTo(1.0f, 1.0f, 0.1f)));

						if(!GameBoard.soundOn)  GameBoard.clickSound.play();
						// boardGroup2 is blocked and busy is set for the 0.2 s press animation.
						// Both are undone in the closing Runnable, which restores childrenOnly
						// rather than enabled.
						boardGroup2.setTouchable(Touchable.disabled);
						busy = true;
						target.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f), Actions.scaleTo(1.0f, 1.0f, 0.1f),
								Actions.run(new Runnable()
								{
									@Override
									public void run()
									{
										busy = false;
										boardGroup2.setTouchable(Touchable.childrenOnly);

										if("done".equalsIgnoreCase(target.getName()))
										{
											System.out.println( " user touch on done btn ");
											updateDoneButton(false, "1");
										}
									}
								})));
					}
				}
				return false;
			}
		});

		actionGroup.addListener(new InputListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				if (pointer == 0)
				{
					final Actor target = actionGroup.hit(x, y, true);
					if (target != null && target.getName() != null)
					{
						Container<?> label = (Container<?>)target.getUserObject();
						if(label != null)
							label.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f), Actions.scaleTo(1.0f, 1.0f, 0.1f)));

						if(!GameBoard.soundOn)  GameBoard.clickSound.play();
						// Same pattern as boardGroup2: touch is blocked and busy is set until the
						// press animation ends.
						actionGroup.setTouchable(Touchable.disabled);
						busy = true;
						System.out.println( " touch down button  "+ target.getName());
						target.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f), Actions.scaleTo(1.0f, 1.0f, 0.1f),
								Actions.run(new Runnable()
								{
									@Override
									public void run()
									{
										busy = false;
										actionGroup.setTouchable(Touchable.childrenOnly);

										if ("build".equalsIgnoreCase(target.getName()))
										{
											// The byte passed along follows the order of the
											// actions array: 0 Build, 1 Sell, 2 Loan, 3 Redeem, 4
											// Trade.
											openDealPanel(players[GameBoard.doubleCount], "Build", (byte)0, false);
										}
										else if ("sell".equalsIgnoreCase(target.getName()))
										{
											openDealPanel(players[GameBoard.doubleCount], "Sell", (byte)1, false);
										}
										else if ("loan".equalsIgnoreCase(target.getName()))
										{
											openDealPanel(players[GameBoard.doubleCount], "Loan", (byte)2, false);
										}
										else if ("redeem".equalsIgnoreCase(target.getName()))
										{
											openDealPanel(players[GameBoard.doubleCount], "Redeem", (byte)3, false);
										}
										else if ("trade".equalsIgnoreCase(target.getName()))
										{
											openDealPanel(players[GameBoard.doubleCount], "Trade", (byte)4, false);
										}
									}
								})));

					}
				}
				return false;
			}
		});

		// Input is routed to this screen and its stage, with the screen listed first, once every
		// actor and listener exists.
		AppLinks.input.setListener(new InputListenerSet(new Listener[]{this, stage}));
		AppLinks.input.setActive(true);
	}
}
