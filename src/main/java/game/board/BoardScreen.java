/*
 * Drives one board-trading game on a libGDX Stage. show() lays out the grid from the GameBoard
 * statics, creates a PlayerToken per seat, wires the touch listeners and calls changeTurn. A turn
 * runs rollDice and moveToken. showLandingDialog then settles the square by rent, message box, buy
 * card or auction. runCpuTurn then either makes the computer's build, redeem or trade choice or
 * lights the human's action buttons. Each dialog is a Group field built only while it is null, and
 * busy plus the touch states keep input off the board meanwhile. Timed steps are stage actions, so
 * play halts while buying stops render from acting.
 */
package game.board;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

import java.util.ArrayList;
import app.game.GameBoard;
import app.actor.AnimatedActor;
import app.actor.ActorFactory;
import app.actor.BoardSquare;
import app.actor.BoardSquare;
import app.actor.ColoredSquareImage;
import app.actor.PlayerToken;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import app.actor.EffectActor;
import app.actor.SquareImage;
import app.actor.TileImage;
import app.game.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import static app.actor.ActorFactory.addAlignedLabel;
import static app.actor.ActorFactory.addNamedContainerLabel;
import static app.actor.ActorFactory.addNamedUniformImage;
import static app.actor.ActorFactory.addSquareLabel;
import static app.actor.ActorFactory.addWrappedLabel;
import static app.game.GameBoard.assetDir;
import static app.game.GameBoard.bitmapFontMedium;
import static app.game.GameBoard.bitmapFontSmall;
import static app.game.GameBoard.bitmapFontTiny;
import static app.game.GameBoard.buttonImage;
import static app.game.GameBoard.cameraZoom;
import static app.game.GameBoard.designHeight;
import static app.game.GameBoard.designWidth;
import static app.game.GameBoard.diceSound;
import static app.game.GameBoard.diceTotal;
import static app.game.GameBoard.currentTurn;
import static app.game.GameBoard.firstDie;
import static app.game.GameBoard.fontMediumLarge;
import static app.game.GameBoard.fontTiny;
import static app.game.GameBoard.moveSound;
import static app.game.GameBoard.random;
import static app.game.GameBoard.rollSpeed;
import static app.game.GameBoard.secondDie;
import static app.game.GameBoard.soundOn;
import static app.game.GameBoard.textFontLarge;
import static app.game.GameBoard.textFontMedium;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.repeat;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

/**
 * Serves as the libGDX Screen and, through InputAdapter, as a key processor. show() puts it ahead
 * of the stage in an InputMultiplexer, so keyDown sees BACK and ESCAPE before any actor does. Much
 * of the state sits in package-private or public fields, which the listener and runnable classes
 * constructed with this screen read and change.
 */
public class BoardScreen extends InputAdapter implements Screen {
	/**
	 * Screen position of the grid's top-left anchor, set in show() before any square is placed.
	 * Every placement formula adds column*cellSize + (column+1)*cellGap to boardX and subtracts
	 * row*cellSize + (row+1)*cellGap from boardY, so row numbers grow downward on screen.
	 */
	public static float boardX, boardY;
	/**
	 * Width of one grid cell. Corner squares span two cells each way, and side squares span one by
	 * two or two by one. It is computed once in show() from designWidth and GameBoard.tileCountY.
	 */
	public static float cellSize;
	/**
	 * Spacing added once per column or row ahead of each cell, so column c starts at boardX +
	 * c*cellSize + (c+1)*cellGap. With cellSize 40 and cellGap 2, column 3 starts 126 units right
	 * of boardX.
	 */
	public static float cellGap;
	/**
	 * Set by the constructor to the screen built most recently. A replay from showGameOver
	 * constructs a new BoardScreen, which replaces it.
	 */
	public static BoardScreen instance;
	/**
	 * One token per seat, created in show() with its array index as slot, so players[i].slot
	 * equals i. moneyLabels, playerIcons and priceLabels are indexed the same way. Seats below
	 * GameBoard.playerCount are human (see isHumanTurn).
	 */
	public PlayerToken[] players;
	private Label[] playerNameLabel;
	private Label heading;
	private Label packageLabel;
	public AnimatedActor dice1Anim, dice2Anim;
	public TextureRegion[] diceAnim;
	public Image background, frameImage;
	public Image[] actionButtons;
	public Image doneButton;
	public Image[] playerIcons;
	/**
	 * Board squares in GameBoard.tiles order, filled in show(). linkSeats and the owner-marker
	 * code index this list with board indices, so position i must hold the square whose boardIndex
	 * is i.
	 */
	public ArrayList<ColoredSquareImage> seats;
	private ArrayList<BoardSquare> cards;
	private int selectedIndex;
	String message;
	private int bidCount;
	/**
	 * Size of the cell a token stands on, in screen units. arrangeTokens and moveToken write it
	 * from squareIndex and use it to centre tokens: corners give 2x2 cells, the 1–9 and 21–29
	 * sides 1x2, and the 11–19 and 31–39 sides 2x1.
	 */
	float cellSpanX, cellSpanY;
	private Group packageGroup;
	private ScrollPane scrollPane;
	/**
	 * buying makes render skip acting both stages, which freezes every queued delay and tween;
	 * pause() sets it and resume() clears it. busy is set while a dialog or menu is open, and
	 * keyDown checks it so the pause menu cannot open on top.
	 */
	boolean buying, busy;
	/**
	 * Auction state. auctionIndex is the seat now bidding, and activeBidders counts the seats
	 * whose isActive is still true. currentBid is the standing bid. nextBid is what the next raise
	 * costs, always one tenth of the price (integer division) above currentBid.
	 */
	int tempTurn, currentBid, nextBid, auctionIndex, activeBidders;
	Label[] priceLabel;
	Label currentBidLabel;
	Group mainMenuGroup;
	Label infoLabel;
	Group darkRectGroup;
	Image bidButton, quitButton;
	Group tileGroup, popUpGroup, arrowGroup, messageGroup;
	Group auctionPanel;
	private Sprite dicecup, menuCard;
	private Sprite[] cashIcon, houseLevel, tempHouse, markers;
	private Sprite ribbonPlayer, ribbonCpu;
	private Sprite[] tokens;
	private Sprite markerC;
	int bidOffset = 0;
	/**
	 * Scratch list reused by arrangeTokens to collect the tokens that share one cell; it is
	 * cleared at the start of each call.
	 */
	ArrayList<PlayerToken> playerList = new ArrayList<>();
	public Stage stage;
	public AssetManager assets;
	/**
	 * boardGroup holds the board, HUD, dice and markers. boardGroup2 is added to the stage after
	 * it and holds the tokens, the dice animations and the Done button, so these draw above the
	 * board.
	 */
	Group boardGroup, boardGroup2;
	private Group backgroundGroup2;
	Group actionGroup;
	/**
	 * Scratch list that runCpuTurn clears and refills with squares a CPU player may try to buy
	 * from their current owners.
	 */
	private ArrayList<BoardSquare> auctionItems;
	Group infoGroup;
	
	/**
	 * Number of players made bankrupt so far. The game ends once it reaches seatCount - 1, and
	 * showMenu offers Finish only while it is above zero.
	 */
	private int bankruptCount;
	
	private Sprite brvTexture;
	private Sprite bankruptRegion;
	
	private Sprite[] houseRegions;
	private Sprite[] cardRegions;
	private Sprite[] iconRegions;
	
	/**
	 * Cash labels indexed by slot. Each cash change in this screen rewrites the matching label and
	 * usually floats the amount with showMoneyChange.
	 */
	private Label[] moneyLabels;
	
	/**
	 * Group shared by the build dialog (showBuyDialog), the sell dialog (buildMenu) and the
	 * purchase-offer dialog (openBidDialog). Each of them opens only while this is null, so only
	 * one can be up at a time. buildAction clears it once a level is built.
	 */
	Group buttonGroup;
	Group sellGroup;
	
	/**
	 * Counter reused by checkBuildProperty; its value only means something inside that method's
	 * loop.
	 */
	byte districtCount;
	Group menuGroup;
	
	/**
	 * Per-seat status labels of the open auction, rebuilt by openAuction. Seats that sit out get
	 * an empty name.
	 */
	Label[] priceLabels;

    private Sprite buttonTexture;
    private Sprite[] tokenRegions;

    private Sprite cashTexture;
    private Label statusLabel;

    private Sprite cardStrip;
    private Sprite[] dieFaces;
    private Sprite[] frames;

    private Sprite loanRegion;
	public Image dice2;
    public AnimatedActor dice1Animation, dice2Animation;
	/**
	 * Game-over popup. While it is non-null, changeTurn returns at once and a second showGameOver
	 * does nothing, so no turn starts after the game has ended.
	 */
	Group popupGroup;
    private Group backgroundGroup;
	private Group paintGroup;
	/**
	 * Starting offer for openBidDialog: the square's price, or the player's cash when that is
	 * lower.
	 */
	int offerAmount;
	int counter;
	private Sprite cashLabel;
	/**
	 * Mortgage markers drawn by addLoanImage; removeLoanImage searches them by row and column.
	 */
	private ArrayList<TileImage> loanImages;
	public Image dice1;
	public TextureRegion[] diceFrames ;
	Group dealPanel;
	private Label lowCashLabel;
	private Group bidGroup;
	private int dieOne;
	private Sprite[] ownerRegions;
	int limit;
	Group panelGroup;
	private int messageAmount;
	Group pauseMenuGroup;
	private Sprite[] regions;
	private Sprite[] altRegions;
	private Sprite region;
	Group overlayGroup;
	Group groupO;
    int playerCounter;
    byte gamePhase;

	/**
	 * Creates the layer groups in draw order. boardGroup, boardGroup2, actionGroup and infoGroup
	 * go on this stage, and backgroundGroup goes on GameBoard.stage, which render draws first.
	 * Textures, squares and tokens are added later by show().
	 */
	public BoardScreen(Stage stage, AssetManager assets) {
		this.stage = stage;
		this.assets = assets;
		boardGroup = new Group();
		stage.addActor(boardGroup);
		boardGroup2 = new Group();
		stage.addActor(boardGroup2);

		backgroundGroup = new Group();
		GameBoard.stage.addActor(backgroundGroup);
		actionGroup = new Group();
		stage.addActor(actionGroup);

		// Published before show() runs, so other code can reach this screen through
		// BoardScreen.instance.
		instance = this;
		auctionItems = new ArrayList<BoardSquare>();
		infoGroup = new Group();
		stage.addActor(infoGroup);
	}

	/**
	 * These package-private static accessors let the helper classes in this package that are
	 * constructed with this screen read and replace private fields such as bidGroup and
	 * bankruptCount.
	 */
	static Group getBidGroup(BoardScreen screen) {
		return screen.bidGroup;
	}

	static Label[] getMoneyLabels(BoardScreen screen) {
		return screen.moneyLabels;
	}

	static Label getLowCashLabel(BoardScreen screen) {
		return screen.lowCashLabel;
	}

	/**
	 * Returns the amount of the last message box (messageAmount), not the bidOffset field.
	 */
	static int getMessageAmount(BoardScreen screen) {
		return screen.messageAmount;
	}

	static ScrollPane getDealScroll(BoardScreen screen) {
		return screen.scrollPane;
	}

	static Sprite getBankruptRegion(BoardScreen screen) {
		return screen.bankruptRegion;
	}

	static Sprite[] getTokenRegions(BoardScreen screen) {
		return screen.tokenRegions;
	}

	static Sprite[] getDieFaces(BoardScreen screen) {
		return screen.dieFaces;
	}

	static int getBankruptCount(BoardScreen screen) {
		return screen.bankruptCount;
	}

	static void setBidGroup(BoardScreen screen, Group group) {
		screen.bidGroup = group;
	}

	static void setBankruptCount(BoardScreen screen, int value) {
		screen.bankruptCount = value;
	}

	/**
	 * Tears the screen down rather than just hiding it. After busy is cleared, dispose() clears
	 * and detaches the layer groups, so coming back needs a new BoardScreen, as the replay in
	 * showGameOver builds.
	 */
	@Override
	public void hide() {
		onShow();
		busy = false;
		dispose();
	}

	/**
	 * Sets prevSquare and nextSquare so that each square of a three-square set points at the other
	 * two in a cycle. For the set 2, 3, 5 this gives 2 → (3, 5), 3 → (5, 2) and 5 → (2, 3).
	 * buildAction uses these links to pull a whole set out of the trade lists, and runCpuTurn uses
	 * them to find squares to offer for.
	 */
	public void linkSeats() {
		// link each square to the other squares of its set
		for (ColoredSquareImage img : seats) {
			if (img.square.boardIndex == 1) {
				img.square.prevSquare = seats.get(12).square;
				img.square.nextSquare = seats.get(38).square;
			} else if (img.square.boardIndex == 12) {
				img.square.prevSquare = seats.get(38).square;
				img.square.nextSquare = seats.get(1).square;
			} else if (img.square.boardIndex == 38) {
				img.square.prevSquare = seats.get(1).square;
				img.square.nextSquare = seats.get(12).square;
			}

			else if (img.square.boardIndex == 2) {
				img.square.prevSquare = seats.get(3).square;
				img.square.nextSquare = seats.get(5).square;
			} else if (img.square.boardIndex == 3) {
				img.square.prevSquare = seats.get(5).square;
				img.square.nextSquare = seats.get(2).square;
			} else if (img.square.boardIndex == 5) {
				img.square.prevSquare = seats.get(2).square;
				img.square.nextSquare = seats.get(3).square;
			}

			else if (img.square.boardIndex == 4) {
				// The pairs 4/26 and 11/39 set only prevSquare, each pointing at its partner.
				// nextSquare keeps whatever value it already had.
				img.square.prevSquare = seats.get(26).square;
			} else if (img.square.boardIndex == 26) {
				img.square.prevSquare = seats.get(4).square;
			}

			else if (img.square.boardIndex == 6) {
				img.square.prevSquare = seats.get(8).square;
				img.square.nextSquare = seats.get(9).square;
			} else if (img.square.boardIndex == 8) {
				img.square.prevSquare = seats.get(9).square;
				img.square.nextSquare = seats.get(6).square;
			} else if (img.square.boardIndex == 9) {
				img.square.prevSquare = seats.get(6).square;
				img.square.nextSquare = seats.get(8).square;
			}

			else if (img.square.boardIndex == 11) {
				img.square.prevSquare = seats.get(39).square;
			} else if (img.square.boardIndex == 39) {
				img.square.prevSquare = seats.get(11).square;
			}

			else if (img.square.boardIndex == 13) {
				img.square.prevSquare = seats.get(14).square;
				img.square.nextSquare = seats.get(15).square;
			} else if (img.square.boardIndex == 14) {
				img.square.prevSquare = seats.get(15).square;
				img.square.nextSquare = seats.get(13).square;
			} else if (img.square.boardIndex == 15) {
				img.square.prevSquare = seats.get(13).square;
				img.square.nextSquare = seats.get(14).square;
			}

			else if (img.square.boardIndex == 16) {
				img.square.prevSquare = seats.get(18).square;
				img.square.nextSquare = seats.get(19).square;
			} else if (img.square.boardIndex == 18) {
				img.square.prevSquare = seats.get(19).square;
				img.square.nextSquare = seats.get(16).square;
			} else if (img.square.boardIndex == 19) {
				img.square.prevSquare = seats.get(16).square;
				img.square.nextSquare = seats.get(18).square;
			}

			else if (img.square.boardIndex == 21) {
				img.square.prevSquare = seats.get(23).square;
				img.square.nextSquare = seats.get(24).square;
			} else if (img.square.boardIndex == 23) {
				img.square.prevSquare = seats.get(24).square;
				img.square.nextSquare = seats.get(21).square;
			} else if (img.square.boardIndex == 24) {
				img.square.prevSquare = seats.get(21).square;
				img.square.nextSquare = seats.get(23).square;
			}

			else if (img.square.boardIndex == 27) {
				img.square.prevSquare = seats.get(28).square;
				img.square.nextSquare = seats.get(29).square;
			} else if (img.square.boardIndex == 28) {
				img.square.prevSquare = seats.get(29).square;
				img.square.nextSquare = seats.get(27).square;
			} else if (img.square.boardIndex == 29) {
				img.square.prevSquare = seats.get(27).square;
				img.square.nextSquare = seats.get(28).square;
			}

			else if (img.square.boardIndex == 31) {
				img.square.prevSquare = seats.get(32).square;
				img.square.nextSquare = seats.get(34).square;
			} else if (img.square.boardIndex == 32) {
				img.square.prevSquare = seats.get(34).square;
				img.square.nextSquare = seats.get(31).square;
			} else if (img.square.boardIndex == 34) {
				img.square.prevSquare = seats.get(31).square;
				img.square.nextSquare = seats.get(32).square;
			}

			else if (img.square.boardIndex == 35) {
				img.square.prevSquare = seats.get(36).square;
				img.square.nextSquare = seats.get(37).square;
			} else if (img.square.boardIndex == 36) {
				img.square.prevSquare = seats.get(37).square;
				img.square.nextSquare = seats.get(35).square;
			} else if (img.square.boardIndex == 37) {
				img.square.prevSquare = seats.get(35).square;
				img.square.nextSquare = seats.get(36).square;
			}
		}
	}

	/**
	 * Moves the auction to the next bidder and prepares the UI for them. With inc true the turn
	 * first advances one seat; with false, as openAuction calls it, the current seat bids first.
	 * Seats whose isActive is false are skipped with wrap-around, so at least one seat must stay
	 * active or the skip loop never ends.
	 */
	public void nextBidTurn(boolean inc, final BoardSquare on) {

		if (inc) {
			auctionIndex++;
		}

		if (auctionIndex >= GameBoard.seatCount) {
			auctionIndex = 0;
		}
		while (!players[auctionIndex].isActive) {
			auctionIndex = (auctionIndex + 1) % GameBoard.seatCount;
		}

		if (auctionIndex >= GameBoard.seatCount) {
			auctionIndex = 0;
		}

		// Only the bidder's label blinks. Every label is first reset to full alpha with its
		// actions cleared, then the bidder's label gets an endless 0.15 s fade-out and fade-in.
		priceLabels[auctionIndex].setText(players[auctionIndex].playerName + " is bidding ");
		System.out.println(isHumanTurn(auctionIndex) + "    " + auctionIndex + " current temp turn is "
				+ players[auctionIndex].playerName + "  " + activeBidders);
		for (int i = 0; i < priceLabels.length; i++) {
			Actor p = priceLabels[i];
			if (p != null) {
				p.clearActions();
				p.addAction(Actions.fadeIn(0f));
			}
		}
		if (auctionIndex < priceLabels.length && priceLabels[auctionIndex] != null) {
			priceLabels[auctionIndex].addAction(Actions
					.forever(Actions.sequence(Actions.fadeOut(0.15f), Actions.fadeIn(0.15f))));
		}
		// A CPU bidder gets grey, untouchable Bid and Quit buttons, and runBidTurn queues its
		// decision after a delay.
		if (!isHumanTurn(auctionIndex)) {

			bidButton.setTouchable(Touchable.disabled);
			quitButton.setTouchable(Touchable.disabled);
			((Label) ((Container) bidButton.getUserObject()).getActor()).setColor(Color.DARK_GRAY);
			((Label) ((Container) quitButton.getUserObject()).getActor()).setColor(Color.DARK_GRAY);
			bidButton.setColor(Color.DARK_GRAY);
			quitButton.setColor(Color.DARK_GRAY);
			runBidTurn(on);

		} else if (isHumanTurn(auctionIndex) && activeBidders <= 1) {
			// A human left as the only active bidder wins at the standing currentBid without
			// bidding again.
			System.out.println(" user won the bid ");
			resolveAuction(on);

		} else if (isHumanTurn(auctionIndex)) {
			System.out.println(" user has money " + players[auctionIndex].cash + "    " + currentBid + " " + nextBid);
			// Cash must be strictly above nextBid. With cash 200 and nextBid 200 the seat is
			// marked out, activeBidders drops by one and the turn passes on by recursion.
			if (players[auctionIndex].cash > nextBid) {
				bidButton.setTouchable(Touchable.enabled);
				quitButton.setTouchable(Touchable.enabled);
				((Label) ((Container) bidButton.getUserObject()).getActor()).setColor(Color.WHITE);
				((Label) ((Container) quitButton.getUserObject()).getActor()).setColor(Color.WHITE);
				bidButton.setColor(Color.WHITE);
				quitButton.setColor(Color.WHITE);
			} else {
				System.out.println(" user does not have enough money to bid so user quit ");
				players[auctionIndex].isActive = false;
				priceLabels[auctionIndex]
						.setText(players[auctionIndex].playerName + " quit ");
				activeBidders--;
				nextBidTurn(true, on);
			}
		}

	}

	/**
	 * Performs one bid for the current bidder. The CPU decision runs after a 1 s delay as an
	 * action on auctionPanel, so the stage must keep acting for the auction to advance.
	 */
	public void runBidTurn(final BoardSquare on) {

		System.out.println(GameBoard.currentTurn + " inside auction touch current turn is " + auctionIndex);
		if (!isHumanTurn(auctionIndex)) {
			// The decision is queued rather than run at once, and the buttons stay disabled
			// meanwhile. Each outcome either calls nextBidTurn again or settles the sale, which
			// keeps the bidding chain moving.
			auctionPanel.addAction(Actions.sequence(Actions.delay(1f), Actions.run(new Runnable() {
				@Override
				public void run() {

					// While others remain, a CPU quits once the next bid is more than its cash.
					if (activeBidders > 1) {
						if (nextBid > players[auctionIndex].cash) {
							players[auctionIndex].isActive = false;
							activeBidders -= 1;
							priceLabels[auctionIndex]
									.setText(players[auctionIndex].playerName + " quit");
							System.out.println(" cpu quit from the bid part 1 ");
							nextBidTurn(true, on);
							return;
						}
					}

					// After the affordability check, a one-in-three roll makes a CPU drop out once
					// the standing bid has reached half the price. With price 300, a currentBid of
					// 150 or more can trigger it while another bidder remains.
					if (GameBoard.random.nextInt(3) == 1) {
						if (activeBidders > 1 && currentBid >= on.price * 0.5f) {
							players[auctionIndex].isActive = false;
							activeBidders -= 1;
							priceLabels[auctionIndex]
									.setText(players[auctionIndex].playerName + " quit");
						
							System.out.println(" cpu quit from the bid part 2 ");
							nextBidTurn(true, on);
							return;
						} 
					} 
						// The last active CPU buys at currentBid. These steps mirror
						// resolveAuction but wait 1.5 s instead of 1 s before the panel closes.
						if (activeBidders <= 1) {
						System.out.println(" cpu won the bid ");
						priceLabels[auctionIndex].setText(players[auctionIndex].playerName
								+ " won bid $" + currentBid);

						PlayerToken bidWinner = players[auctionIndex];

						// The ownership lists change together. The winner gets the square in
						// purchased, ownedSquares and loanable, and every other seat gets it in
						// tradeTargets, so the square becomes a candidate for their trade offers.
						bidWinner.cash -= currentBid;
						bidWinner.purchased.add(on);

						bidWinner.ownedSquares.add(on);
						bidWinner.loanable.add(on);
						// Adds the square to every other player's tradeTargets list, without
						// duplicates.
						for (byte i = 0; i < players.length; i++) {
							if (players[i] != bidWinner
									&& !players[i].tradeTargets.contains(on)) {
								players[i].tradeTargets.add(on);
							}
						}

						on.owner = bidWinner;
						on.isOwned = true;
						Label winnerLabel = getMoneyLabels(BoardScreen.this)[bidWinner.slot];
						winnerLabel.setText(bidWinner.cash + "");
						// o comes from the turn holder's squareIndex and indexes seats to place
						// the owner icon.
						final PlayerToken current = players[GameBoard.currentTurn];
						final int o = current.squareIndex;
						Actor ownerSeat = seats.get(o);
						ownerSeat.setColor(Color.LIGHT_GRAY);
						showMoneyChange(false, currentBid, winnerLabel.getX(), winnerLabel.getY());

						// The marker goes on the outer side of the seat. It sits above the seat
						// for 1–9, below it turned 180 for 21–29, to the right turned 270 for
						// 11–19 and to the left turned 90 for 31–39. Corner indices match no
						// branch, so on.ownerIcon keeps its old value.
						if (o > 0 && o < 10) {
							on.ownerIcon = ActorFactory.addScaledImage(
									boardGroup,
									GameBoard.assetDir + GameBoard.tokenImages[bidWinner.slot] + ".png",
									ownerSeat.getX()+ownerSeat.getWidth()*0.5f-0.25f*cellSize, 
									ownerSeat.getY()+ownerSeat.getHeight(), 
									0.5f * cellSize,
									0.5f * cellSize, 1f, 1f, true, Touchable.disabled,assets);
							
						} else if (o > 20 && o < 30) {
							
							on.ownerIcon = ActorFactory.addImage(
									boardGroup,
									GameBoard.assetDir + GameBoard.tokenImages[bidWinner.slot] + ".png",
									ownerSeat.getX()+ownerSeat.getWidth()*0.5f-0.25f*cellSize, 
									ownerSeat.getY()- 0.5f * cellSize,
									0.5f * cellSize,
									0.5f * cellSize, 1f, 1f, 180, true, Touchable.disabled,assets);
							
						} else if (o > 10 && o < 20) {
							on.ownerIcon = ActorFactory.addImage(
									boardGroup,
									GameBoard.assetDir + GameBoard.tokenImages[bidWinner.slot] + ".png",
									ownerSeat.getX()+ownerSeat.getWidth(), 
									ownerSeat.getY() + ownerSeat.getHeight() * 0.5f-0.25f*cellSize,
									0.5f * cellSize,
									0.5f * cellSize, 1f, 1f, 270, true, Touchable.disabled,assets);
							
						} else if (o > 30 && o < 40) {
							on.ownerIcon = ActorFactory.addImage(
									boardGroup,
									GameBoard.assetDir + GameBoard.tokenImages[bidWinner.slot] + ".png",
									ownerSeat.getX()-0.5f*cellSize, 
									ownerSeat.getY() + ownerSeat.getHeight() * 0.5f-0.25f*cellSize,
									0.5f * cellSize,
									0.5f * cellSize, 1f, 1f, 90, true, Touchable.disabled,assets);
							
						}
						
						System.out.println(on.name + "  has been bought in auction "
								+ bidWinner.playerName);
						
						// The panel closes only after the delay so the win text stays readable.
						// Play then resumes: on a human turn the current player's buttons are
						// refreshed and Done is shown, and on a CPU turn the turn holder continues
						// its own decision through runCpuTurn.
						winnerLabel.addAction(Actions.sequence(Actions.delay(1.5f), Actions.run(new Runnable() {
							@Override
							public void run() {


								if (auctionPanel != null) {
									auctionPanel.clear();
									auctionPanel.remove();
									auctionPanel = null;
								}
								busy = false;
								if (!GameBoard.soundOn) {
									GameBoard.buySound.play();
								}

								if (isHumanTurn(GameBoard.currentTurn)) {
									runCpuTurn(players[GameBoard.currentTurn], 0f);
									updateDoneButton(true, "8");
									boardGroup.setTouchable(Touchable.childrenOnly);
								} else {
									System.out.println(" cpu won the auction and this is else part ");
									runCpuTurn(current, 0f);
								}

							}
						})));

					} else {
							// While others remain, a CPU stops once nextBid would reach the list
							// price, so it never bids the full price; otherwise it raises by one
							// tenth. With price 300, its bids run 60, 90 and so on up to 270, and
							// at nextBid 300 it quits.
							if (nextBid >= on.price) {
							players[auctionIndex].isActive = false;
							activeBidders -= 1;
							priceLabels[auctionIndex]
									.setText(players[auctionIndex].playerName + " quit");
							System.out.println(" cpu quit from the bid  ");
							nextBidTurn(true, on);
						} else {
							
							System.out.println(" cpu bid completed ");
							currentBid = nextBid;
							nextBid = currentBid + on.price / 10;
							
							currentBidLabel.setText("$" + currentBid);
							infoLabel.setText("Next Bid $" + nextBid);
							priceLabels[auctionIndex]
									.setText(players[auctionIndex].playerName
									+ " bid for  $"
									+ currentBid);
							nextBidTurn(true, on);

						}
					}
				}
			})));
		} else if (isHumanTurn(auctionIndex)) {
			// For a human seat this places the bid directly. The same checks as nextBidTurn guard
			// it, and a successful bid raises both amounts by one tenth of the price before the
			// turn passes on.
			if (players[auctionIndex].isActive) {
				System.out.println(" inside user bid " + players[auctionIndex].cash
						+ "  bidamt " + currentBid + " next bid " + nextBid);
				if (activeBidders <= 1) {
					resolveAuction(on);
				} else {
					if (players[auctionIndex].cash - nextBid < 0) {
						players[auctionIndex].isActive = false;
						priceLabels[auctionIndex]
								.setText(players[auctionIndex].playerName + " quit ");
						activeBidders--;
						nextBidTurn(true, on);
						return;
					} else if (players[auctionIndex].cash - nextBid > 0) {
						System.out.println(players[auctionIndex].playerName
								+ " bidding completed");
					
						currentBid = nextBid;
						nextBid = currentBid + on.price / 10;
						
						currentBidLabel.setText("$" + currentBid);
						infoLabel.setText("Next Bid $" + nextBid);
						priceLabels[auctionIndex]
								.setText(players[auctionIndex].playerName
										+ " bid for  $" + currentBid);
						nextBidTurn(true, on);

					} else {
						System.out.println(" stuck at user bid ");
					}

				}
			}
		}
	}



	
	/**
	 * Fills pToken.buildable with buildable squares and removes them from every player's tradeTargets
	 * list. The byte indices only reach 127, so owned lists must stay below 128 squares.
	 */
	public void checkBuildProperty(PlayerToken pToken) {
		
		System.out.println("checking " + pToken.playerName + " can build property " + pToken.buildable);
		
		// For each owned square, the inner loop counts the owner's squares that share its
		// district, so a square is rechecked once per owned square. A district with three held
		// squares qualifies.
		for (byte i = 0; i < pToken.ownedSquares.size(); i++) {
			
			// districtCount is reset for each square and reused to count the squares pToken holds in
			// that square's district.
			districtCount = 0;
			BoardSquare owned = pToken.ownedSquares.get(i);
			for (byte j = 0; j < pToken.ownedSquares.size(); j++) {
				if (pToken.ownedSquares.get(j).districtIndex == owned.districtIndex)
					districtCount++;
			}

			// Three is the threshold: holding two of a district's squares adds nothing. buildable
			// is not cleared here, so squares added by an earlier call stay until another path
			// takes them out, as buildAction's hotel step and handleCpuMoney's loan step do.
			if (districtCount >= 3) {
				
				for (byte j = 0; j < pToken.ownedSquares.size(); j++) {
					BoardSquare sq = pToken.ownedSquares.get(j);
					if (sq.districtIndex == owned.districtIndex) {
						if (!pToken.buildable.contains(sq)) {
							// Squares that already have a hotel (hotelIcon) or sit in onLoan
							// are not offered for building.
							if (sq.hotelIcon == null && !pToken.onLoan.contains(sq))
								pToken.buildable.add(sq);
						}
					}
				}
				
				// squares that can now be built on are no longer open to the other players
				for (byte j = 0; j < players.length; j++) {
					PlayerToken pt = players[j];
					// Stepping k back after a removal keeps the loop from skipping the element
					// that slides into the freed slot.
					for (int k = 0; k < pt.tradeTargets.size(); k++) {
						BoardSquare sq = pt.tradeTargets.get(k);
						if (pToken.buildable.contains(sq)) {
							pt.tradeTargets.remove(sq);
							k--;
						}
					}
				}
				
			}
		}
		
		if (pToken.buildable.size() > 0)
			System.out.println(pToken.playerName + " can build property on " + pToken.buildable);
		else
			System.out.println(" there is no property at " + pToken.playerName + " to build");

	}

	
	/**
	 * Builds the auction dialog only while auctionPanel is null, so a second call during an open
	 * auction does nothing.
	 */
	public void openAuction(final PlayerToken pToken, final BoardSquare targetSquare) {
		if (auctionPanel == null) {
			
			// busy stays true until the sale settles; resolveAuction and the CPU win path clear
			// it. This keeps the back key from opening the menu mid-auction.
			auctionPanel = new Group();
			stage.addActor(auctionPanel);
			
			busy = true;
			
			// A full-screen overlay, twice the zoomed design size and offset by one size, catches
			// taps so nothing underneath reacts. It is also handed to ButtonTouchListener.
			Image dialogImage = ActorFactory.addUniformImage(auctionPanel, 
					GameBoard.assetDir + "transparent.png", 
					-GameBoard.designWidth  * GameBoard.cameraZoom, 
					-GameBoard.designHeight * GameBoard.cameraZoom, 
					2* GameBoard.designWidth  * GameBoard.cameraZoom, 
					2*GameBoard.designHeight * GameBoard.cameraZoom, 1.0f,
					true, Touchable.enabled, assets);
	
			
			ActorFactory.addNamedUniformImage(auctionPanel, 
					GameBoard.assetDir + "dg1.png", 
					0.1f * GameBoard.designWidth, 
					0.25f * GameBoard.designHeight, 
					0.8f * GameBoard.designWidth, 
					0.9f * GameBoard.designWidth, 1.0f,
					true, Touchable.disabled, null, assets);
			
			
			ActorFactory.addSquareLabel(auctionPanel, "Auction".toUpperCase(), 
					GameBoard.fontMediumLarge, 
					Color.WHITE, 
					0.48f * GameBoard.designWidth, 
					0.76f * GameBoard.designHeight, 
					0.02f * GameBoard.designWidth, true, Touchable.disabled, 
					false, 2);
			
			ActorFactory.addSquareLabel(auctionPanel, 
					targetSquare.name.toUpperCase(), 
					GameBoard.fontTiny, 
					Color.WHITE, 					
					0.48f * GameBoard.designWidth, 
					0.715f * GameBoard.designHeight, 
					0.02f * GameBoard.designWidth, true, Touchable.disabled, 
					false, 2);
					
			

			ActorFactory.addWrappedLabel(auctionPanel, 
					"Price  $" + targetSquare.price , 
					GameBoard.textFontMedium, Color.BROWN, 
					0.2f * GameBoard.designWidth, 0.67f * GameBoard.designHeight, 
					0.6f * GameBoard.designWidth, 0.05f * GameBoard.designWidth, true, Touchable.disabled, true, 2);

			ActorFactory.addWrappedLabel(auctionPanel, 
					"Bid value will increase 10% of Price" , 
					GameBoard.fontTiny, Color.BROWN, 
					0.2f * GameBoard.designWidth, 0.627f * GameBoard.designHeight, 
					0.6f * GameBoard.designWidth, 0.05f * GameBoard.designWidth, true, Touchable.disabled, true, 2);

			
			ActorFactory.addWrappedLabel(auctionPanel, 
					"Participants", 
					GameBoard.textFontSmall, Color.BROWN, 
					0.65f * GameBoard.designWidth, 0.59f * GameBoard.designHeight, 
					0.05f * GameBoard.designWidth, 0.05f * GameBoard.designWidth, true, Touchable.disabled, false, 2);

			// players must hold at least GameBoard.seatCount entries.
			priceLabels = new Label[GameBoard.seatCount];
			activeBidders = 0;
			for (byte i = 0; i < GameBoard.seatCount; i++) {
				PlayerToken pt = players[i];
				// isActive marks bidders here: bankrupt players (isOut and isBankrupt) sit out and
				// get a blank label, and every other seat is counted in activeBidders.
				if (pt.isOut || pt.isBankrupt)
					pt.isActive = false;
				else {
					pt.isActive = true;
					activeBidders++;
				}
				priceLabels[i] = ActorFactory.addWrappedLabel(auctionPanel, 
						 "" + (pt.isActive ? pt.playerName : ""), 
						GameBoard.textFontSmall, Color.BROWN, 
						0.65f * GameBoard.designWidth, 0.55f * GameBoard.designHeight - i * (0.07f * GameBoard.designWidth), 
						0.05f * GameBoard.designWidth, 0.05f * GameBoard.designWidth, true, Touchable.disabled, false, 2);			
			}			
			// The opening amounts come from integer division. With price 250, currentBid is 25 and
			// nextBid is 50, and each later raise adds another 25.
			currentBid = targetSquare.price / 10;
			nextBid = currentBid + currentBid;			
			// Bidding turns start from GameBoard.currentTurn.
			auctionIndex = GameBoard.currentTurn;
			
			ActorFactory.addWrappedLabel(auctionPanel, 
					"Current Bid", GameBoard.textFontMedium, Color.BROWN, 
					0.3f * GameBoard.designWidth, 0.55f * GameBoard.designHeight, 
					0.05f * GameBoard.designWidth, 0.05f * GameBoard.designWidth, true, Touchable.disabled, false, 2);
					
						
			ActorFactory.addTintedNamedScaledImage(auctionPanel, 
					GameBoard.assetDir + GameBoard.buttonImage, Color.WHITE,
					0.22f * GameBoard.designWidth, 0.47f * GameBoard.designHeight,
					0.20f * GameBoard.designWidth,0.08f * GameBoard.designWidth , 1.0f, true, Touchable.disabled, assets, null);
			
			
			currentBidLabel = ActorFactory.addWrappedLabel(auctionPanel, 
					"$" + currentBid, 
					GameBoard.textFontMedium, Color.WHITE, 
					0.29f * GameBoard.designWidth, 0.51f * GameBoard.designHeight, 
					0.05f * GameBoard.designWidth, 0.05f * GameBoard.designWidth, true, Touchable.disabled, false, 2);				

			infoLabel = ActorFactory.addWrappedLabel(auctionPanel, 
					"Next Bid $" + nextBid, 
					GameBoard.textFontSmall, Color.BROWN,
					0.29f * GameBoard.designWidth, 0.454f * GameBoard.designHeight,
					0.05f * GameBoard.designWidth, 0.05f * GameBoard.designWidth, true, Touchable.disabled, false, 2);				

			bidButton = ActorFactory.addTintedNamedScaledImage(auctionPanel, 
					GameBoard.assetDir + GameBoard.buttonImage, Color.WHITE,
					0.15f * GameBoard.designWidth, 0.4f * GameBoard.designHeight,
					0.125f * GameBoard.designWidth,0.07f * GameBoard.designWidth , 1.0f, 
					true, Touchable.enabled, assets, "bid");
			
			bidButton.setUserObject(ActorFactory.addNamedContainerLabel(auctionPanel, "Bid".toUpperCase(), 
					GameBoard.fontSmall
			  	  , Color.WHITE
			  	  , bidButton.getX() + 0.29f * bidButton.getWidth()
			  	  , bidButton.getY() + 0.5f * bidButton.getHeight()
			  	  , 0.05f * GameBoard.designWidth
			  	  , bidButton.isVisible()
			  	  , Touchable.disabled
			  	  , false, 1, ""))
				  ;		
			
			quitButton = ActorFactory.addTintedNamedScaledImage(auctionPanel, 
					GameBoard.assetDir + GameBoard.buttonImage, Color.WHITE,
					0.35f * GameBoard.designWidth, 0.4f * GameBoard.designHeight,
					0.125f * GameBoard.designWidth,0.07f * GameBoard.designWidth , 1.0f, 
					true, Touchable.enabled, assets, "quit");

			quitButton.setUserObject(ActorFactory.addNamedContainerLabel(auctionPanel, "quit".toUpperCase(), 
					GameBoard.fontSmall
			  	  , Color.WHITE
			  	  , quitButton.getX() + 0.29f * quitButton.getWidth()
			  	  , quitButton.getY() + 0.5f * quitButton.getHeight()
			  	  , 0.05f * GameBoard.designWidth
			  	  , quitButton.isVisible()
			  	  , Touchable.disabled
			  	  , false, 1, ""))
				;		

			
			System.out.println(GameBoard.currentTurn + " calling auction " + auctionIndex + " total participants " + activeBidders);
						
			// Bidding starts without advancing, so the turn holder bids first. If that seat is a
			// CPU, its first decision is already queued before the listener below is attached.
			nextBidTurn(false, targetSquare);
			auctionPanel.addListener(new ButtonTouchListener(this, dialogImage, targetSquare));
	
		}
	}

	

	
	/**
	 * Returns true when pToken has negative cash and neither loanable nor built squares; such a
	 * player becomes isBankrupt and isOut, which also keeps them out of later auctions.
	 */
	public boolean checkBankrupt(PlayerToken pToken) {


		System.out.println(pToken.playerName + " inside checking for bankrupt " + 
				pToken.cash + "   " + pToken.loanable.size() + "  " + pToken.built.size());
		
		if (pToken.cash < 0 
				&& pToken.loanable.size() <= 0 
				&& pToken.built.size() <= 0 ) {

			pToken.isBankrupt = true;
			pToken.isOut = true;
			
			if (pToken.isVisible()) {
				 pToken.setVisible(false);
	
				// The marker is placed from the money label at GameBoard.currentTurn, not from
				// pToken.slot.
				Actor a = moneyLabels[GameBoard.currentTurn];
				// The marker beside the money label is shifted 1.5 cells left for slots 2 and up,
				// and for slot 1 in a two-player game; those labels sit on the right of the
				// screen. Slots 0 and 1 otherwise sit on the left and get no shift.
				if ((pToken.slot == 1 && GameBoard.seatCount == 2) || pToken.slot > 1)
						ActorFactory.addRegionImage(boardGroup, 
								bankruptRegion, a.getX() - 1.5f*cellSize, 
								a.getY(),
								3*cellSize, cellSize, 1.0f, true, Touchable.disabled, 10);
				else if (pToken.slot < 2)
						ActorFactory.addRegionImage(boardGroup, 
								bankruptRegion, a.getX() - 0.0f*cellSize, 
								a.getY(),
								3*cellSize, cellSize, 1.0f, true, Touchable.disabled, 10);
				
			}

			// This counter ends the game and shows Finish in the pause menu. It grows by one on
			// each call that reaches this point.
			bankruptCount++;
			// mark every square of the bankrupt player on the board
			for (byte z = 0; z < pToken.ownedSquares.size(); z++) {
				BoardSquare aSquare = pToken.ownedSquares.get(z);
				// Each owned square gets a bankrupt banner two cells wide and one high. Squares on
				// the 1–9 and 21–29 rows are shifted 0.4 cell left and half a cell up. Corner
				// indices 0, 10, 20 and 30 match neither test and get no banner.
				if ((aSquare.boardIndex > 10 && aSquare.boardIndex < 20) 
						|| (aSquare.boardIndex > 30 && aSquare.boardIndex < 40))
					ActorFactory.addRegionImage(boardGroup, bankruptRegion
							, boardX  
							+ aSquare.column * cellSize + (aSquare.column + 1) * cellGap
							, boardY - aSquare.row * cellSize - (aSquare.row + 1) * cellGap
							, 2.0f*cellSize, cellSize, 1.0f, true, Touchable.disabled, 10);
				else if ((aSquare.boardIndex > 0 && aSquare.boardIndex < 10) 
						|| (aSquare.boardIndex > 20 && aSquare.boardIndex < 30))
					ActorFactory.addRegionImage(boardGroup, bankruptRegion
							, boardX  
							+ aSquare.column * cellSize + (aSquare.column + 1) * cellGap
							- 0.4f*cellSize
							, boardY - aSquare.row * cellSize - (aSquare.row + 1) * cellGap
							+ 0.5f*cellSize
							, 2.0f*cellSize, cellSize, 1.0f, true, Touchable.disabled, 85);
			}
			
			// Taking the squares out of other players' trade lists stops CPUs from offering for
			// them. The squares stay in the bankrupt player's own lists and keep their owner,
			// which showLandingDialog checks to waive rent.
			for (byte i = 0; i < pToken.ownedSquares.size(); i++) {
				BoardSquare aSquare = pToken.ownedSquares.get(i);
				for (byte j = 0; j < players.length; j++) {
					PlayerToken p = players[j];
					// Other bankrupt players' tradeTargets lists are left as they are.
					if (p != pToken && !p.isBankrupt) {
						if (p.tradeTargets.contains(aSquare)) 
							p.tradeTargets.remove(aSquare);
					}
				}
			}
			
			// The game ends when one player is left; isBankrupt is already set above, so only the
			// count decides.
			if (pToken.isBankrupt && bankruptCount + 1 == GameBoard.seatCount){
				System.out.println(" inside bankrupt work so game is over ");
				showGameOver(1.5f);
			}
			
			return true;
		}
	return false;
}




    /**
     * Places house or hotel images on the given square, charges the owner and hands the turn on.
     */
    public void buildAction(String action, PlayerToken owner, BoardSquare sq) {

        // The action strings match the names given to the build buttons in showBuyDialog: "home"
        // plus the level index 0 to 3. For a human, the charge uses the incremental costs that
        // showBuyDialog wrote into the square. On a CPU turn computeBuildCosts is called first, so
        // the charge uses whatever that method writes.
        if ("home0".equalsIgnoreCase(action)) {
            // build a house
            if (!isHumanTurn(GameBoard.currentTurn)) sq.computeBuildCosts();
            // The boardIndex range picks the offsets. Indices 0, 10, 20, 30, 11 to 19 and anything
            // outside 1 to 39 fall through to the last branch. The x is boardX +
            // column*cellSize + (column+1)*cellGap plus an offset. With column 2,
            // cellSize 40 and cellGap 2 that gives boardX + 80 + 6 - 2 = boardX + 84. The y with
            // row 1 gives boardY - 40 - 4 + 50 = boardY + 6.
            if (sq != null && sq.boardIndex > 0 && sq.boardIndex < 10) {
                // squares 1-9
                sq.firstHouseIcon = ActorFactory.addNamedUniformImage(boardGroup, (GameBoard.assetDir + "home1.png"), (boardX + sq.column * cellSize + (sq.column + 1) * cellGap - 0.05f * cellSize), boardY - sq.row * cellSize - (sq.row + 1) * cellGap + cellSize * 1.25f, cellSize * 0.5f, cellSize * 0.5f, 1f, true, Touchable.disabled, null, assets);
            } else if (sq != null && sq.boardIndex > 20 && sq.boardIndex < 30) {
                // squares 21-29
                sq.firstHouseIcon = ActorFactory.addNamedUniformImage(boardGroup, (GameBoard.assetDir + "home1.png"), (boardX + sq.column * cellSize + (sq.column + 1) * cellGap - 0.05f * cellSize), boardY - sq.row * cellSize - (sq.row + 1) * cellGap + cellSize * 1.55f, cellSize * 0.5f, cellSize * 0.5f, 1f, true, Touchable.disabled, null, assets);
            } else if (sq != null && sq.boardIndex > 30 && sq.boardIndex < 40) {
                // squares 31-39
                sq.firstHouseIcon = ActorFactory.addNamedUniformImage(boardGroup, (GameBoard.assetDir + "home1.png"), (boardX + sq.column * cellSize + (sq.column + 1) * cellGap + cellSize * 0.1f), boardY - sq.row * cellSize - (sq.row + 1) * cellGap + cellSize * 0.575f, cellSize * 0.45f, cellSize * 0.45f, 1f, true, Touchable.disabled, null, assets);
            } else {
                // remaining squares
                sq.firstHouseIcon = ActorFactory.addNamedUniformImage(boardGroup, (GameBoard.assetDir + "home1.png"), (boardX + sq.column * cellSize + (sq.column + 1) * cellGap + cellSize * 1.5f), boardY - sq.row * cellSize - (sq.row + 1) * cellGap + cellSize * 0.575f, cellSize * 0.45f, cellSize * 0.45f, 1f, true, Touchable.disabled, null, assets);
            }
            // No affordability check happens at this point; showBuyDialog enables a level only
            // when cash covers its cost.
            int remainingCash = owner.cash;
            remainingCash -= sq.firstHouseCost;
            owner.cash = remainingCash;
            Label updatedLabel = moneyLabels[owner.slot];
            updatedLabel.setText(remainingCash + "");
            showMoneyChange(false, sq.firstHouseCost, updatedLabel.getX(), updatedLabel.getY());
            // Every level adds the square to built once and drops it from loanable.
            if (!owner.built.contains(sq)) owner.built.add(sq);
            owner.loanable.remove(sq);
            System.out.println(" making home0 for  " + owner.playerName);
            // The square and both neighbours, prevSquare and nextSquare, are taken out of every
            // player's tradeTargets list. The contains check skips a square that is already gone.
            for (int i = 0; i < players.length; i++) {
                PlayerToken p = players[i];
                if (p.tradeTargets.contains(sq)) p.tradeTargets.remove(sq);
                if (p.tradeTargets.contains(sq.prevSquare)) p.tradeTargets.remove(sq.prevSquare);
                if (p.tradeTargets.contains(sq.nextSquare)) p.tradeTargets.remove(sq.nextSquare);
            }
            // Clearing buttonGroup lets showBuyDialog, buildMenu or openBidDialog open again
            // later, since those builders do nothing while it is set.
            if (buttonGroup != null)
{
    buttonGroup.clear();
    buttonGroup.remove();
    buttonGroup = null;
}
            busy = false;
            actionGroup.setTouchable(Touchable.childrenOnly);
            if (isHumanTurn(GameBoard.currentTurn)) boardGroup.setTouchable(Touchable.childrenOnly);
            // runCpuTurn re-runs the post-move decision for owner. On a human turn it refreshes
            // the action buttons; on a CPU turn it may build again, redeem, propose a trade or end
            // the turn.
            runCpuTurn(owner, 0f);
        } else if ("home1".equalsIgnoreCase(action)) {
            // second house
            if (!isHumanTurn(GameBoard.currentTurn)) sq.computeBuildCosts();
            // The earlier first-house image is hidden rather than removed, and both houses are
            // then placed as new actors. The older hidden image stays in boardGroup.
            if (sq.firstHouseIcon != null) sq.firstHouseIcon.setVisible(false);
            if (sq != null && sq.boardIndex > 0 && sq.boardIndex < 10) {
                // squares 1-9
                sq.firstHouseIcon = ActorFactory.addNamedUniformImage(boardGroup, (GameBoard.assetDir + "home1.png"), (boardX + sq.column * cellSize + (sq.column + 1) * cellGap - 0.05f * cellSize), boardY - sq.row * cellSize - (sq.row + 1) * cellGap + cellSize * 1.25f, cellSize * 0.5f, cellSize * 0.5f, 1f, true, Touchable.disabled, null, assets);
                sq.secondHouseIcon = ActorFactory.addNamedUniformImage(boardGroup, (GameBoard.assetDir + "home1.png"), (boardX + sq.column * cellSize + (sq.column + 1) * cellGap + cellSize * 0.28f), boardY - sq.row * cellSize - (sq.row + 1) * cellGap + cellSize * 1.25f, cellSize * 0.5f, cellSize * 0.5f, 1f, true, Touchable.disabled, null, assets);
            } else if (sq != null && sq.boardIndex > 20 && sq.boardIndex < 30) {
                // squares 21-29
                sq.firstHouseIcon = ActorFactory.addNamedUniformImage(boardGroup, (GameBoard.assetDir + "home1.png"), (boardX + sq.column * cellSize + (sq.column + 1) * cellGap - 0.05f * cellSize), boardY - sq.row * cellSize - (sq.row + 1) * cellGap + cellSize * 1.55f, cellSize * 0.5f, cellSize * 0.5f, 1f, true, Touchable.disabled, null, assets);
                sq.secondHouseIcon = ActorFactory.addNamedUniformImage(boardGroup, (GameBoard.assetDir + "home1.png"), (boardX + sq.column * cellSize + (sq.column + 1) * cellGap + cellSize * 0.28f), boardY - sq.row * cellSize - (sq.row + 1) * cellGap + cellSize * 1.55f, cellSize * 0.5f, cellSize * 0.5f, 1f, true, Touchable.disabled, null, assets);
            } else if (sq != null && sq.boardIndex > 30 && sq.boardIndex < 40) {
                // squares 31-39
                sq.firstHouseIcon = sq.firstHouseIcon = ActorFactory.addNamedUniformImage(boardGroup, (GameBoard.assetDir + "home1.png"), (boardX + sq.column * cellSize + (sq.column + 1) * cellGap + cellSize * 0.1f), boardY - sq.row * cellSize - (sq.row + 1) * cellGap + cellSize * 0.575f, cellSize * 0.45f, cellSize * 0.45f, 1f, true, Touchable.disabled, null, assets);
                sq.secondHouseIcon = ActorFactory.addNamedUniformImage(boardGroup, (GameBoard.assetDir + "home1.png"), (boardX + sq.column * cellSize + (sq.column + 1) * cellGap + cellSize * 0.1f), boardY - sq.row * cellSize - (sq.row + 1) * cellGap + cellSize * 0.275f, cellSize * 0.45f, cellSize * 0.45f, 1f, true, Touchable.disabled, null, assets);
            } else {
                // remaining squares
                sq.firstHouseIcon = ActorFactory.addNamedUniformImage(boardGroup, (GameBoard.assetDir + "home1.png"), (boardX + sq.column * cellSize + (sq.column + 1) * cellGap + cellSize * 1.5f), boardY - sq.row * cellSize - (sq.row + 1) * cellGap + cellSize * 0.575f, cellSize * 0.45f, cellSize * 0.45f, 1f, true, Touchable.disabled, null, assets);
                sq.secondHouseIcon = ActorFactory.addNamedUniformImage(boardGroup, (GameBoard.assetDir + "home1.png"), (boardX + sq.column * cellSize + (sq.column + 1) * cellGap + cellSize * 1.5f), boardY - sq.row * cellSize - (sq.row + 1) * cellGap + cellSize * 0.275f, cellSize * 0.45f, cellSize * 0.45f, 1f, true, Touchable.disabled, null, assets);
            }
            int remainingCash = owner.cash;
            remainingCash -= sq.secondHouseCost;
            owner.cash = remainingCash;
            Label updatedLabel = moneyLabels[owner.slot];
            updatedLabel.setText(remainingCash + "");
            showMoneyChange(false, sq.secondHouseCost, updatedLabel.getX(), updatedLabel.getY());
            if (!owner.built.contains(sq)) owner.built.add(sq);
            owner.loanable.remove(sq);
            System.out.println(" making home1 for  " + owner.playerName);
            for (int i = 0; i < players.length; i++) {
                PlayerToken p = players[i];
                if (p.tradeTargets.contains(sq)) p.tradeTargets.remove(sq);
                if (p.tradeTargets.contains(sq.prevSquare)) p.tradeTargets.remove(sq.prevSquare);
                if (p.tradeTargets.contains(sq.nextSquare)) p.tradeTargets.remove(sq.nextSquare);
            }
            if (buttonGroup != null)
{
    buttonGroup.clear();
    buttonGroup.remove();
    buttonGroup = null;
}
            busy = false;
            actionGroup.setTouchable(Touchable.childrenOnly);
            if (isHumanTurn(GameBoard.currentTurn)) boardGroup.setTouchable(Touchable.childrenOnly);
            runCpuTurn(owner, 0f);
        } else if ("home2".equalsIgnoreCase(action)) {
            // third house
            if (sq.firstHouseIcon != null) sq.firstHouseIcon.setVisible(false);
            if (sq.secondHouseIcon != null) sq.secondHouseIcon.setVisible(false);
            // Rent levels are recomputed only when isHumanTurn is false for the current
            // currentTurn. Here the images are hidden first, which the other levels do after.
            if (!isHumanTurn(GameBoard.currentTurn)) sq.computeBuildCosts();
            // On the 1–9 and 21–29 rows the houses step right by 0.33 and then 0.3 cell. On the
            // 31–39 side and in the fallback branch they stack downward by 0.3 cell at a fixed x.
            if (sq != null && sq.boardIndex > 0 && sq.boardIndex < 10) {
                // squares 1-9
                sq.firstHouseIcon = ActorFactory.addNamedUniformImage(boardGroup, (GameBoard.assetDir + "home1.png"), (boardX + sq.column * cellSize + (sq.column + 1) * cellGap - 0.05f * cellSize), boardY - sq.row * cellSize - (sq.row + 1) * cellGap + cellSize * 1.25f, cellSize * 0.5f, cellSize * 0.5f, 1f, true, Touchable.disabled, null, assets);
                sq.secondHouseIcon = ActorFactory.addNamedUniformImage(boardGroup, (GameBoard.assetDir + "home1.png"), (boardX + sq.column * cellSize + (sq.column + 1) * cellGap + cellSize * 0.28f), boardY - sq.row * cellSize - (sq.row + 1) * cellGap + cellSize * 1.25f, cellSize * 0.5f, cellSize * 0.5f, 1f, true, Touchable.disabled, null, assets);
                sq.thirdHouseIcon = ActorFactory.addNamedUniformImage(boardGroup, (GameBoard.assetDir + "home1.png"), (boardX + sq.column * cellSize + (sq.column + 1) * cellGap + cellSize * 0.58f), boardY - sq.row * cellSize - (sq.row + 1) * cellGap + cellSize * 1.25f, cellSize * 0.5f, cellSize * 0.5f, 1f, true, Touchable.disabled, null, assets);
            } else if (sq != null && sq.boardIndex > 20 && sq.boardIndex < 30) {
                // squares 21-29
                sq.firstHouseIcon = ActorFactory.addNamedUniformImage(boardGroup, (GameBoard.assetDir + "home1.png"), (boardX + sq.column * cellSize + (sq.column + 1) * cellGap - 0.05f * cellSize), boardY - sq.row * cellSize - (sq.row + 1) * cellGap + cellSize * 1.55f, cellSize * 0.5f, cellSize * 0.5f, 1f, true, Touchable.disabled, null, assets);
                sq.secondHouseIcon = ActorFactory.addNamedUniformImage(boardGroup, (GameBoard.assetDir + "home1.png"), (boardX + sq.column * cellSize + (sq.column + 1) * cellGap + cellSize * 0.28f), boardY - sq.row * cellSize - (sq.row + 1) * cellGap + cellSize * 1.55f, cellSize * 0.5f, cellSize * 0.5f, 1f, true, Touchable.disabled, null, assets);
                sq.thirdHouseIcon = ActorFactory.addNamedUniformImage(boardGroup, (GameBoard.assetDir + "home1.png"), (boardX + sq.column * cellSize + (sq.column + 1) * cellGap + cellSize * 0.58f), boardY - sq.row * cellSize - (sq.row + 1) * cellGap + cellSize * 1.55f, cellSize * 0.5f, cellSize * 0.5f, 1f, true, Touchable.disabled, null, assets);
            } else if (sq != null && sq.boardIndex > 30 && sq.boardIndex < 40) {
                // squares 31-39
                sq.firstHouseIcon = sq.firstHouseIcon = ActorFactory.addNamedUniformImage(boardGroup, (GameBoard.assetDir + "home1.png"), (boardX + sq.column * cellSize + (sq.column + 1) * cellGap + cellSize * 0.1f), boardY - sq.row * cellSize - (sq.row + 1) * cellGap + cellSize * 0.575f, cellSize * 0.45f, cellSize * 0.45f, 1f, true, Touchable.disabled, null, assets);
                sq.secondHouseIcon = ActorFactory.addNamedUniformImage(boardGroup, (GameBoard.assetDir + "home1.png"), (boardX + sq.column * cellSize + (sq.column + 1) * cellGap + cellSize * 0.1f), boardY - sq.row * cellSize - (sq.row + 1) * cellGap + cellSize * 0.275f, cellSize * 0.45f, cellSize * 0.45f, 1f, true, Touchable.disabled, null, assets);
                sq.thirdHouseIcon = ActorFactory.addNamedUniformImage(boardGroup, (GameBoard.assetDir + "home1.png"), (boardX + sq.column * cellSize + (sq.column + 1) * cellGap + cellSize * 0.1f), boardY - sq.row * cellSize - (sq.row + 1) * cellGap - cellSize * 0.025f, cellSize * 0.45f, cellSize * 0.45f, 1f, true, Touchable.disabled, null, assets);
            } else {
                // remaining squares
                sq.firstHouseIcon = ActorFactory.addNamedUniformImage(boardGroup, (GameBoard.assetDir + "home1.png"), (boardX + sq.column * cellSize + (sq.column + 1) * cellGap + cellSize * 1.5f), boardY - sq.row * cellSize - (sq.row + 1) * cellGap + cellSize * 0.575f, cellSize * 0.45f, cellSize * 0.45f, 1f, true, Touchable.disabled, null, assets);
                sq.secondHouseIcon = ActorFactory.addNamedUniformImage(boardGroup, (GameBoard.assetDir + "home1.png"), (boardX + sq.column * cellSize + (sq.column + 1) * cellGap + cellSize * 1.5f), boardY - sq.row * cellSize - (sq.row + 1) * cellGap + cellSize * 0.275f, cellSize * 0.45f, cellSize * 0.45f, 1f, true, Touchable.disabled, null, assets);
                sq.thirdHouseIcon = ActorFactory.addNamedUniformImage(boardGroup, (GameBoard.assetDir + "home1.png"), (boardX + sq.column * cellSize + (sq.column + 1) * cellGap + cellSize * 1.5f), boardY - sq.row * cellSize - (sq.row + 1) * cellGap - cellSize * 0.025f, cellSize * 0.45f, cellSize * 0.45f, 1f, true, Touchable.disabled, null, assets);
            }
            int remainingCash = owner.cash;
            remainingCash -= sq.thirdHouseCost;
            owner.cash = remainingCash;
            Label updatedLabel = moneyLabels[owner.slot];
            updatedLabel.setText(remainingCash + "");
            showMoneyChange(false, sq.thirdHouseCost, updatedLabel.getX(), updatedLabel.getY());
            if (!owner.built.contains(sq)) owner.built.add(sq);
            owner.loanable.remove(sq);
            System.out.println(" making home2 for  " + owner.playerName);
            for (int i = 0; i < players.length; i++) {
                PlayerToken p = players[i];
                if (p.tradeTargets.contains(sq)) p.tradeTargets.remove(sq);
                if (p.tradeTargets.contains(sq.prevSquare)) p.tradeTargets.remove(sq.prevSquare);
                if (p.tradeTargets.contains(sq.nextSquare)) p.tradeTargets.remove(sq.nextSquare);
            }
            if (buttonGroup != null)
{
    buttonGroup.clear();
    buttonGroup.remove();
    buttonGroup = null;
}
            busy = false;
            actionGroup.setTouchable(Touchable.childrenOnly);
            if (isHumanTurn(GameBoard.currentTurn)) boardGroup.setTouchable(Touchable.childrenOnly);
            runCpuTurn(owner, 0f);
        } else if ("home3".equalsIgnoreCase(action)) {
            // hotel replaces the house images
            if (!isHumanTurn(GameBoard.currentTurn)) sq.computeBuildCosts();
            if (sq.firstHouseIcon != null) sq.firstHouseIcon.setVisible(false);
            if (sq.secondHouseIcon != null) sq.secondHouseIcon.setVisible(false);
            if (sq.thirdHouseIcon != null) sq.thirdHouseIcon.setVisible(false);
            // The hotel is one larger image in place of the houses. Unlike the house levels, 11–19
            // has its own branch here. A corner index matches no branch and leaves hotelIcon as it
            // was.
            if (sq != null && sq.boardIndex > 0 && sq.boardIndex < 10) {
                // squares 1-9
                sq.hotelIcon = ActorFactory.addNamedUniformImage(boardGroup, (GameBoard.assetDir + "hotel1.png"), (boardX + sq.column * cellSize + (sq.column + 1) * cellGap + cellSize * 0.1f), boardY - sq.row * cellSize - (sq.row + 1) * cellGap + cellSize * 1.25f, cellSize * 0.77f, cellSize * 0.71f, 1f, true, Touchable.disabled, null, assets);
            } else if (sq != null && sq.boardIndex > 20 && sq.boardIndex < 30) {
                // squares 21-29
                sq.hotelIcon = ActorFactory.addNamedUniformImage(boardGroup, (GameBoard.assetDir + "hotel1.png"), (boardX + sq.column * cellSize + (sq.column + 1) * cellGap + cellSize * 0.10f), boardY - sq.row * cellSize - (sq.row + 1) * cellGap + cellSize * 1.30f, cellSize * 0.77f, cellSize * 0.71f, 1f, true, Touchable.disabled, null, assets);
            } else if (sq != null && sq.boardIndex > 10 && sq.boardIndex < 20) {
                // squares 11-19
                sq.hotelIcon = ActorFactory.addNamedUniformImage(boardGroup, (GameBoard.assetDir + "hotel1.png"), (boardX + sq.column * cellSize + (sq.column + 1) * cellGap + cellSize * 1.2f), boardY - sq.row * cellSize - (sq.row + 1) * cellGap + cellSize * 0.12f, cellSize * 0.77f, cellSize * 0.77f, 1f, true, Touchable.disabled, null, assets);
            } else if (sq != null && sq.boardIndex > 30 && sq.boardIndex < 40) {
                // squares 31-39
                sq.hotelIcon = ActorFactory.addNamedUniformImage(boardGroup, (GameBoard.assetDir + "hotel1.png"), (boardX + sq.column * cellSize + (sq.column + 1) * cellGap + cellSize * 0f), boardY - sq.row * cellSize - (sq.row + 1) * cellGap + cellSize * 0.12f, cellSize * 0.77f, cellSize * 0.77f, 1f, true, Touchable.disabled, null, assets);
            }
            // Debug output of owner.buildable before and after the hotel removes the square from
            // it.
            System.out.println(owner.buildable.size() + " before  building hotel " + owner.buildable);
            System.out.println(" money spent for building hotel is " + sq.hotelCost);
            int remainingCash = owner.cash;
            // The hotel charges hotelCost, continuing the pattern where home0 to home2 charge
            // firstHouseCost to thirdHouseCost.
            remainingCash -= sq.hotelCost;
            owner.cash = remainingCash;
            Label updatedLabel = moneyLabels[owner.slot];
            updatedLabel.setText(remainingCash + "");
            showMoneyChange(false, sq.hotelCost, updatedLabel.getX(), updatedLabel.getY());
            // Only the hotel level removes the square from owner.buildable. The house levels leave
            // that list unchanged.
            owner.buildable.remove(sq);
            if (!owner.built.contains(sq)) owner.built.add(sq);
            owner.loanable.remove(sq);
            System.out.println(" making hotel for  " + owner.playerName);
            for (int i = 0; i < players.length; i++) {
                PlayerToken p = players[i];
                if (p.tradeTargets.contains(sq)) p.tradeTargets.remove(sq);
                if (p.tradeTargets.contains(sq.prevSquare)) p.tradeTargets.remove(sq.prevSquare);
                if (p.tradeTargets.contains(sq.nextSquare)) p.tradeTargets.remove(sq.nextSquare);
            }
            System.out.println(owner.buildable.size() + " after building hotel " + owner.buildable);
            System.out.println(" after building trade values has been changed " + owner.tradeTargets);
            if (buttonGroup != null)
{
    buttonGroup.clear();
    buttonGroup.remove();
    buttonGroup = null;
}
            busy = false;
            actionGroup.setTouchable(Touchable.childrenOnly);
            if (isHumanTurn(GameBoard.currentTurn)) boardGroup.setTouchable(Touchable.childrenOnly);
            runCpuTurn(owner, 0f);
        }
    }




    @Override
    public void resume() {
        // Counterpart of pause(): clearing buying lets render act the stages again, so delayed
        // actions resume where they stopped.
        this.buying = false;
    }



    /**
     * Opens the build dialog for currentSquare. It shows four rows, for one, two and three houses
     * and a hotel, each with its cost, and a Build button only where that level can be bought now.
     */
    public  void showBuyDialog(BoardSquare currentSquare, PlayerToken player) {
        if(buttonGroup == null) {
            busy = true;
            actionGroup.setTouchable(Touchable.disabled);
            boardGroup.setTouchable(Touchable.disabled);
            System.out.println(" child can build "+ player.buildable.size());
            currentSquare.computeBuildCosts();
            buttonGroup = new Group();
            stage.addActor(buttonGroup);
            ActorFactory.addNamedUniformImage(buttonGroup, GameBoard.assetDir+"transparent.png", -GameBoard.designWidth * GameBoard.cameraZoom, -GameBoard.designHeight* GameBoard.cameraZoom, GameBoard.designWidth * GameBoard.cameraZoom * 2, GameBoard.designHeight* GameBoard.cameraZoom*2, 1, true, Touchable.disabled, null, assets);
            ActorFactory.addNamedUniformImage(buttonGroup, GameBoard.assetDir+"dg1.png", GameBoard.designWidth*0.1f, GameBoard.designHeight*0.27f, GameBoard.designWidth*0.8f, GameBoard.designWidth*0.9f, 1, true, Touchable.disabled, null, assets);

            ActorFactory.addSquareLabel(buttonGroup, currentSquare.name.toUpperCase(), GameBoard.fontMediumLarge, Color.WHITE, GameBoard.designWidth*0.48f, GameBoard.designHeight*0.766f, GameBoard.designWidth*0.02f, true, Touchable.disabled, false, 2);
            ActorFactory.addSquareLabel(buttonGroup, "Price : ", GameBoard.textFontLarge, Color.BLACK, GameBoard.designWidth*0.25f, GameBoard.designHeight*0.68f, GameBoard.designWidth*0.02f, true, Touchable.disabled, false, 2);
            ActorFactory.addSquareLabel(buttonGroup, "$"+ currentSquare.price, GameBoard.textFontLarge, Color.BLACK, GameBoard.designWidth*0.58f, GameBoard.designHeight*0.68f, GameBoard.designWidth*0.02f, true, Touchable.disabled, false, 2);

            ActorFactory.addSquareLabel(buttonGroup, "Rent : ", GameBoard.textFontLarge, Color.BLACK, GameBoard.designWidth*0.25f, GameBoard.designHeight*0.64f, GameBoard.designWidth*0.02f, true, Touchable.disabled, false, 2);
            ActorFactory.addSquareLabel(buttonGroup, "$"+ currentSquare.twentyPercent, GameBoard.textFontLarge, Color.BLACK, GameBoard.designWidth*0.58f, GameBoard.designHeight*0.64f, GameBoard.designWidth*0.02f, true, Touchable.disabled, false, 2);



              // The loop turns full level costs into costs from the current level. With costs 100,
              // 180, 260 and 400 and one house built, two houses cost 80, three cost 160 and the
              // hotel 300. With two houses built, three cost 80 and the hotel 220. The adjusted
              // values are written back into the square.
              for(byte i = 0; i < 4; i++) {
                  // 1 home , 2 home , 3 home , 4 home then hotel
                  if (i == 0 && currentSquare.firstHouseIcon == null && currentSquare.secondHouseIcon == null && currentSquare.thirdHouseIcon == null && currentSquare.hotelIcon == null) {
                      currentSquare.firstHouseCost = currentSquare.firstHouseCost;
                  } else if(i == 1) {
                      if ((currentSquare.firstHouseIcon == null && currentSquare.secondHouseIcon == null && currentSquare.thirdHouseIcon == null && currentSquare.hotelIcon == null)) {
                          currentSquare.secondHouseCost = currentSquare.secondHouseCost;
                      } else if (currentSquare.firstHouseIcon != null && currentSquare.secondHouseIcon == null && currentSquare.thirdHouseIcon == null && currentSquare.hotelIcon == null) {
                          currentSquare.secondHouseCost -= currentSquare.firstHouseCost;
                      }
                  } else if(i == 2) {
                    if ((currentSquare.firstHouseIcon == null && currentSquare.secondHouseIcon == null && currentSquare.thirdHouseIcon == null && currentSquare.hotelIcon == null)) {
                        currentSquare.thirdHouseCost = currentSquare.thirdHouseCost;
                    } else if(currentSquare.hotelIcon == null){
                        currentSquare.thirdHouseCost = currentSquare.thirdHouseCost;
                        if(currentSquare.secondHouseIcon != null) {
                            currentSquare.thirdHouseCost -= currentSquare.secondHouseCost;
                        } else if(currentSquare.firstHouseIcon != null) {
                            currentSquare.thirdHouseCost -= currentSquare.firstHouseCost;
                        }
                    }

                } else if(i == 3) {
                      if ((currentSquare.firstHouseIcon == null && currentSquare.secondHouseIcon == null && currentSquare.thirdHouseIcon == null && currentSquare.hotelIcon == null)) {
                          currentSquare.hotelCost = currentSquare.hotelCost;
                      } else {
                          currentSquare.hotelCost = currentSquare.hotelCost;
                          if (currentSquare.thirdHouseIcon != null) {
                              currentSquare.hotelCost -= currentSquare.thirdHouseCost;
                          } else if (currentSquare.secondHouseIcon != null) {
                              currentSquare.hotelCost -= currentSquare.secondHouseCost;
                          } else if (currentSquare.firstHouseIcon != null) {
                              currentSquare.hotelCost -= currentSquare.firstHouseCost;
                          }
                      }
                }
                // a build button is shown only for the next level and only if the player can pay for it
                boolean enable = false;
                // Several rows can be enabled at once. With one house built, two houses, three
                // houses and the hotel each qualify if cash covers the adjusted cost, so a player
                // can skip levels.
                if(i == 0 && currentSquare.hotelIcon == null && currentSquare.thirdHouseIcon == null && currentSquare.secondHouseIcon == null && currentSquare.firstHouseIcon == null && currentSquare.firstHouseCost > 0 && player.cash >= currentSquare.firstHouseCost) {
                    enable = true;
                } else if(i == 1 && currentSquare.hotelIcon == null && currentSquare.thirdHouseIcon == null && currentSquare.secondHouseIcon == null && currentSquare.secondHouseCost > 0 && player.cash >= currentSquare.secondHouseCost){
                   enable = true;
                } else if(i == 2 && currentSquare.hotelIcon == null && currentSquare.thirdHouseIcon == null && currentSquare.thirdHouseCost > 0 && player.cash >= currentSquare.thirdHouseCost){
                    enable = true;
                } else if(i == 3 && currentSquare.hotelIcon == null && currentSquare.hotelCost > 0 && player.cash >= currentSquare.hotelCost){
                    enable = true;
                }
                if(enable) {
                    // Buttons stack down by 0.105 design widths per level from 0.545 of the
                    // height. The name "home"+i matches the action strings buildAction accepts.
                    SquareImage si = new SquareImage(buttonGroup, buttonTexture, currentSquare, GameBoard.designWidth*0.7f, GameBoard.designHeight*0.545f - (i*(GameBoard.designWidth*0.105f)), GameBoard.designWidth*0.12f, GameBoard.designWidth * 0.06f, 1, true, Touchable.enabled);
                    si.setUserObject(ActorFactory.addNamedContainerLabel(buttonGroup, "build".toUpperCase(), GameBoard.fontTiny, Color.WHITE, si.getX() + si.getWidth() * 0.275f, si.getY() + si.getHeight() * 0.45f, GameBoard.designWidth * 0.05f, true, Touchable.disabled, false, 2, ""));
                    si.setName("home"+i);
                }
                if(i == 0) {
                    ActorFactory.addNamedUniformImage(buttonGroup, GameBoard.assetDir + "home1.png", GameBoard.designWidth * 0.205f, GameBoard.designHeight*0.54f, GameBoard.designWidth*0.075f, GameBoard.designWidth*0.075f, 1, true, Touchable.disabled, null, assets);
                    ActorFactory.addSquareLabel(buttonGroup, "$"+ currentSquare.firstHouseCost, GameBoard.textFontLarge, Color.BLACK, GameBoard.designWidth*0.58f, GameBoard.designHeight*0.59f, GameBoard.designWidth*0.02f, true, Touchable.disabled, false, 2);
                } else if(i == 1) {
                    for(byte j = 0; j < 2; j++) {
                        ActorFactory.addNamedUniformImage(buttonGroup, GameBoard.assetDir + "home1.png", GameBoard.designWidth * 0.205f + (j * (GameBoard.designWidth * 0.070f)), GameBoard.designHeight*0.48f, GameBoard.designWidth*0.075f, GameBoard.designWidth*0.075f, 1, true, Touchable.disabled, null, assets);
                    }
                    ActorFactory.addSquareLabel(buttonGroup, "$"+currentSquare.secondHouseCost, GameBoard.textFontLarge, Color.BLACK, GameBoard.designWidth*0.58f, GameBoard.designHeight*0.53f, GameBoard.designWidth*0.02f, true, Touchable.disabled, false, 2);
                } else if(i == 2) {
                    for(byte j = 0; j < 3; j++) {
                        ActorFactory.addNamedUniformImage(buttonGroup, GameBoard.assetDir + "home1.png", GameBoard.designWidth * 0.205f + (j * (GameBoard.designWidth * 0.070f)), GameBoard.designHeight*0.42f, GameBoard.designWidth*0.075f, GameBoard.designWidth*0.075f, 1, true, Touchable.disabled, null, assets);
                    }
                    ActorFactory.addSquareLabel(buttonGroup, "$"+currentSquare.thirdHouseCost, GameBoard.textFontLarge, Color.BLACK, GameBoard.designWidth*0.58f, GameBoard.designHeight*0.47f, GameBoard.designWidth*0.02f, true, Touchable.disabled, false, 2);
                } else  if(i == 3) {
                   ActorFactory.addNamedUniformImage(buttonGroup, GameBoard.assetDir + "hotel1.png", GameBoard.designWidth * 0.225f, GameBoard.designHeight*0.36f, GameBoard.designWidth*0.075f, GameBoard.designWidth*0.075f, 1, true, Touchable.disabled, null, assets);
                    ActorFactory.addSquareLabel(buttonGroup, "$"+ currentSquare.hotelCost, GameBoard.textFontLarge, Color.BLACK, GameBoard.designWidth*0.58f, GameBoard.designHeight*0.41f, GameBoard.designWidth*0.02f, true, Touchable.disabled, false, 2);
                }
            }

            // Cancel is always added, so the dialog can be closed even when no level is
            // affordable.
            SquareImage si = new SquareImage(buttonGroup, buttonTexture, currentSquare, GameBoard.designWidth*0.375f, GameBoard.designHeight*0.265f, GameBoard.designWidth*0.25f, GameBoard.designWidth * 0.12f, 1, true, Touchable.enabled);
            si.setUserObject(ActorFactory.addNamedContainerLabel(buttonGroup, "cancel".toUpperCase(), GameBoard.fontMediumLarge, Color.WHITE, si.getX() + si.getWidth() * 0.38f, si.getY() + si.getHeight() * 0.5f, GameBoard.designWidth * 0.05f, true, Touchable.disabled, false, 2, ""));
            si.setName("cancel");




        }


        buttonGroup.addListener(new TempGroupTouchListener(this, player, currentSquare));
    }


    /**
     * Passes play to the next seat, or with increment false re-applies the current seat as show()
     * does at the start. It skips out or bankrupt seats, ends the game when needed, and sets up
     * the HUD and dice for the new turn holder.
     */
    public void changeTurn(boolean increment, String from) {
        System.out.println(increment + " inside changing turn --->>>>  "+from);
        // Once the game-over popup exists, no turn change takes place.
        if(popupGroup != null) {
          return;
        }
        if(increment) {
            GameBoard.currentTurn++;
        }

        // currentTurn is the index of the current player. It wraps to 0 at seatCount. For
        // example, with 4, index 3 plus one becomes 0.
        if(GameBoard.currentTurn >= GameBoard.seatCount) {
            GameBoard.currentTurn = 0;
        }

        PlayerToken pt = players[GameBoard.currentTurn];
        // Players that are out or bankrupt are skipped by moving on again. At least one player must
        // be neither, or this recursion does not end.
        if(pt.isOut || pt.isBankrupt) {
            changeTurn(true,"from change turn itself");
        } else {
            // The game ends when the current player has negative cash, owns nothing in loanable, and
            // every other player is already counted as bankrupt. For example, with 4 players,
            // bankruptCount must be 3.
            if(players[GameBoard.currentTurn].cash < 0 && players[GameBoard.currentTurn].loanable.size() == 0 && bankruptCount+1 == GameBoard.seatCount) {
                System.out.println(" money is less than 0 so game is over "+ players[GameBoard.currentTurn].playerName);
                showGameOver(0.0f);
                return;
            }
            System.out.println(" current turn "+players[GameBoard.currentTurn].playerName);
            // All input is disabled first. The human branch below re-enables the dice and the
            // board, and the action buttons wait for runCpuTurn or updateDoneButton.
            boardGroup.setTouchable(Touchable.disabled);
            actionGroup.setTouchable(Touchable.disabled);
            for(byte lk = 0; lk < actionButtons.length; lk++) {
              actionButtons[lk].setTouchable(Touchable.disabled);
              actionButtons[lk].setColor(Color.DARK_GRAY);
                ((Label)((Container)actionButtons[lk].getUserObject()).getActor()).setColor(Color.DARK_GRAY);
            }

            {
                // The status text and dice move to the turn holder's panel corner. Seats 0 and 3
                // sit at the bottom and 1 and 2 at the top; 0 and 1 are on the left and 2 and 3 on
                // the right. With two seats, seat 1 is top right. Seat 2 of four puts the label at
                // (0.78, 0.88) of the design size.
                statusLabel.setText( (("you".equalsIgnoreCase(GameBoard.playerNames[GameBoard.currentTurn]))?"Your" : GameBoard.playerNames[GameBoard.currentTurn]) + " Turn");
                if (GameBoard.seatCount == 2) {
                    statusLabel.setPosition(GameBoard.designWidth * ((GameBoard.currentTurn == 0) ? 0.2f : 0.78f), GameBoard.designHeight * ((GameBoard.currentTurn == 0) ? 0.21f : 0.88f));
                } else {
                    statusLabel.setPosition(GameBoard.designWidth * ((GameBoard.currentTurn < 2) ? 0.2f : 0.78f), GameBoard.designHeight * ((GameBoard.currentTurn == 0 || GameBoard.currentTurn == 3) ? 0.21f : 0.88f));
                }

                dice1.setTouchable(Touchable.disabled);
                dice2.setTouchable(Touchable.disabled);

                // Every icon is reset before the holder's icon starts blinking, so only one panel
                // flashes.
                for (byte o = 0; o < playerIcons.length; o++) {
                    playerIcons[o].clearActions();
                    playerIcons[o].setColor(Color.WHITE);
                }
                if(playerIcons[GameBoard.currentTurn].getActions().size == 0) {
                    // The runnables read currentTurn when they run, not when they are created.
                    playerIcons[GameBoard.currentTurn].addAction(Actions.forever(Actions.sequence(Actions.delay(0.1f), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            playerIcons[GameBoard.currentTurn].setColor(Color.DARK_GRAY);
                        }
                    }), Actions.delay(0.1f), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            playerIcons[GameBoard.currentTurn].setColor(Color.WHITE);
                        }
                    })))) ;
                }

                // The guard keeps a second endless fade from stacking on the label, since
                // changeTurn never clears its actions.
                if(statusLabel.getActions().size == 0) {
                    statusLabel.addAction(Actions.forever(Actions.sequence(Actions.fadeOut(0.2f), Actions.fadeIn(0.2f)))) ;
                }

                if (GameBoard.seatCount == 2) {
                    dice1.setPosition(GameBoard.designWidth * ((GameBoard.currentTurn == 0) ? 0.19f : 0.6f), GameBoard.designHeight * ((GameBoard.currentTurn == 0) ? 0.13f : 0.8f));
                } else {
                    dice1.setPosition(GameBoard.designWidth * ((GameBoard.currentTurn < 2) ? 0.19f : 0.6f), GameBoard.designHeight * ((GameBoard.currentTurn == 0 || GameBoard.currentTurn == 3) ? 0.13f : 0.8f));
                }

                // The second die sits 0.1 design widths right of the first. Both animations are
                // re-anchored so the roll plays where the dice now are.
                dice2.setPosition(dice1.getX() + (GameBoard.designWidth * 0.1f), dice1.getY());
                dice1Animation.setOffset(dice1.getX(), dice1.getY());
                dice2Animation.setOffset(dice2.getX(), dice2.getY());
                dice1.setColor(Color.WHITE);
                dice2.setColor(Color.WHITE);
                if(isHumanTurn(GameBoard.currentTurn)) {
                    // isActive is cleared for the turn holder. openAuction recomputes it for every
                    // seat, so bidding is not affected.
                    players[GameBoard.currentTurn].isActive = false;
                    dice1.setTouchable(Touchable.enabled);
                    dice2.setTouchable(Touchable.enabled);
                    boardGroup.setTouchable(Touchable.childrenOnly);
                }else if(!isHumanTurn(GameBoard.currentTurn)) {
                    players[GameBoard.currentTurn].isActive = false;
                    // A CPU rolls on its own after a one-second boardGroup action. A human rolls
                    // by tapping a die, which the boardGroup listener in show() handles.
                    boardGroup.addAction(Actions.sequence(Actions.delay(1), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            rollDice();
                        }
                    })));
                }
            }
        }

    }




	// Raises money for a computer player: first by selling a building, then by taking a loan on a square.
	public boolean handleCpuMoney(PlayerToken pt,BoardSquare pendingSquare,String message) {
        System.out.println(pt+" inside cpu money is over or not  "+message+"   "+pt.loanable);
        if(pt.cash<0) {
            System.out.println(" cpu money is negative "+pt.cash);
        }
        else
            System.out.println(" cpu money is positive "+pt.cash);

        // This branch returns false once it has sold a building. When no built square has
        // any building, the loan branch below is tried.
        if(!isHumanTurn(GameBoard.currentTurn) && pt.cash-pendingSquare.price<0 && pt.built.size()>0) {
            // Only the first built square that has any icon is used, and only on a CPU turn while
            // cash is short of pendingSquare.price. With cash 150 and a price of 300, a sale is
            // tried even though cash is positive.
            BoardSquare soldCity=null;
            int saleValue = 0;
            for (byte j = 0;j < pt.built.size();j++) {
                BoardSquare city = pt.built.get(j);
                city.computeBuildCosts();

                // Icons are checked from the largest down, so the value is half the build cost of the
                // highest building present; with hotelCost 400 a tile yields 200. The first
                // square with any icon ends the loop.
                if (city.hotelIcon!=null) {

                    saleValue = city.hotelCost / 2;
                    soldCity = city;

                }
                else if (city.thirdHouseIcon!=null) {
                    saleValue = city.thirdHouseCost / 2;
                    soldCity = city;
                }
                else if (city.secondHouseIcon!=null) {
                    saleValue = city.secondHouseCost / 2;
                    soldCity = city;
                }
                else if (city.firstHouseIcon!=null) {
                    saleValue = city.firstHouseCost / 2;
                    soldCity = city;
                }
                if(soldCity!=null)
                    break;
            }
            if(soldCity!=null) {
                pt.cash = pt.cash + saleValue;
                Label playermoneyLabel = moneyLabels[pt.slot];
                playermoneyLabel.setText(pt.cash+"");
                showMoneyChange(false, saleValue, playermoneyLabel.getX(), playermoneyLabel.getY());
                // All icons on the square are removed together, so every level goes in one sale
                // worth half the top level's cost.
                if (soldCity.hotelIcon != null) {
                    soldCity.hotelIcon.remove();
                    soldCity.hotelIcon = null;
                }
                if (soldCity.thirdHouseIcon != null) {
                    soldCity.thirdHouseIcon.remove();
                    soldCity.thirdHouseIcon = null;
                }
                if (soldCity.secondHouseIcon != null) {
                    soldCity.secondHouseIcon.remove();
                    soldCity.secondHouseIcon = null;
                }
                if (soldCity.firstHouseIcon != null) {
                    soldCity.firstHouseIcon.remove();
                    soldCity.firstHouseIcon = null;
                }
                pt.built.remove(soldCity);
                // With its buildings gone, the square goes back to buildable.
                pt.buildable.add(soldCity);
                // A square flagged as mortgaged goes only to buildable and does not rejoin tradeTargets
                // or loanable.
                if (!pt.tradeTargets.contains(soldCity) && !soldCity.isMortgaged) {
                    pt.tradeTargets.add(soldCity);
                }
                if (!pt.loanable.contains(soldCity) && !soldCity.isMortgaged) {
                    pt.loanable.add(soldCity);
                }
                // Each pass removes one square from built, which bounds this recursion.
                if(pt.cash-pendingSquare.price<0) {
                    handleCpuMoney(pt,pendingSquare,"after selling house ");
                }
                // Every return in this method is false, so callers judge the outcome from pt.cash
                // and checkBankrupt rather than from the result.
                return false;
            }
        }
        // The loan step is a separate test, so it also runs when no building was found, but only
        // while cash is below zero.
        if(!isHumanTurn(GameBoard.currentTurn) && pt.cash<0 && pt.loanable.size()>0) {
            System.out.println(" cpu money is less now checking for loan "+pt.loanable.size());
            int maxLoanIndex = -1;
            int maxLoanValue=0;

            // The highest mortgageValue wins. Ties keep the earlier square because the test is
            // strict, so values 100, 150, 150 pick index 1.
            for (byte j = 0;j < pt.loanable.size();j++) {
                BoardSquare city = pt.loanable.get(j);
                int loanvalue=city.mortgageValue;
                if (loanvalue > maxLoanValue) {
                    System.out.println(loanvalue+" found loan city which is "+city);
                    maxLoanIndex = j;
                    maxLoanValue = loanvalue;

                }

            }
            if(maxLoanIndex>=0) {
                BoardSquare loanCity = pt.loanable.get(maxLoanIndex);
                System.out.println(" old cpu money "+pt.cash+" loan amt "+loanCity.mortgageValue);
                pt.cash = pt.cash + loanCity.mortgageValue;
                Label playermoneyLabel = moneyLabels[pt.slot];
                playermoneyLabel.setText(pt.cash+"");
                System.out.println(" after taking loan from "+loanCity+" now money is "+pt.cash);
                showMoneyChange(false, loanCity.mortgageValue, playermoneyLabel.getX(), playermoneyLabel.getY());
                // The flag set below keeps the building branch from putting this square back into
                // loanable.
                pt.loanable.remove(loanCity);
                pt.onLoan.add(loanCity);
                loanCity.isMortgaged = true;
                if (pt.buildable.contains(loanCity)) {
                    pt.buildable.remove(loanCity);
                }
                for (byte k = 0; k < players.length; k++) {
                    System.out.println(" inside loan item removing it from others trade");
                    // Other players drop the square from their tradeTargets lists.
                    if (players[k] != null && players[k] != pt && players[k].tradeTargets.contains(loanCity)) {
                        players[k].tradeTargets.remove(loanCity);
                        System.out.println(" removing "+loanCity+" from "+players[k].playerName);
                    }
                }
                // addLoanImage draws only when isMortgaged is true, which was set just above.
                // showRentMessage type 1 then shows the mortgage notice for 2.5 s, unless another
                // message box is already open.
                addLoanImage(loanCity.row, loanCity.column, loanCity.boardIndex, loanCity);
                showRentMessage(1, null, 2.5f);

                System.out.println(" money "+pt.cash+" item price "+pendingSquare.price+" difference "+(pt.cash-pendingSquare.price));
                // Each pass removes one square from loanable, which bounds this recursion.
                if(pt.cash<0) {
                    System.out.println(" after buying cpu money is still negative");
                    handleCpuMoney(pt,pendingSquare,"after loan ");
                    return false;
                }
            }
        }
        else if(!isHumanTurn(GameBoard.currentTurn) && pt.cash<0 && (pt.loanable.size()==0 && pt.built.size()==0)) {
            System.out.println(" cpu has nothing for sell nor to loan so please check for bankrupt");
        }
        return false;
    }


	@Override
	public void pause() {
		// Runs when the app is paused. Setting buying stops render from acting the stages, so
		// delays and token moves wait until resume().
		buying=true;
	}


    // Lays out all tokens standing on the same cell as the given player, scaling them down when several share it.
    public void arrangeTokens(PlayerToken playerTarget,boolean withTarget) {
		// 00 is octal zero, the same as 0. Values 0, 10, 20 and 30 get a 2x2 cell, 1–9 and 21–29
		// one wide and two tall, and 11–19 and 31–39 two wide and one tall. Any other value keeps
		// cellSpanX and cellSpanY from the previous call.
		if(playerTarget.squareIndex==00 || playerTarget.squareIndex==10 || playerTarget.squareIndex==20 || playerTarget.squareIndex==30) {
			 cellSpanX = 2 * cellSize;
			cellSpanY = 2 * cellSize;
		}
		else if(playerTarget.squareIndex>0 && playerTarget.squareIndex<10 || playerTarget.squareIndex>20 && playerTarget.squareIndex<30) {
		cellSpanX=cellSize;
		cellSpanY=2*cellSize;
		}
		else if(playerTarget.squareIndex>10 && playerTarget.squareIndex<20 || playerTarget.squareIndex>30 && playerTarget.squareIndex<40) {
			cellSpanX=2*cellSize;
			cellSpanY=1*cellSize;
		}
        bidOffset=0;
        // The target is included only when withTarget is true; otherwise it is neither scaled
        // nor moved.
        playerList.clear();
		for (byte i = 0; i < players.length; i++) {
			// Grouping compares gridRow and gridCol, the cell each token stands on, rather than
			// squareIndex.
			if (players[i] != null && players[i] != playerTarget && players[i].gridRow == playerTarget.gridRow && players[i].gridCol == playerTarget.gridCol) {
				playerList.add(players[i]);
			}
		}
        if(withTarget)
                 playerList.add(playerTarget);
              // With withTarget false, as rollDice calls it before a move, this re-lays the tokens
              // left behind. A single remaining token returns to full scale in the centre of the
              // cell, and an empty list changes nothing.
              if (playerList.size() == 1) {
            PlayerToken singlePlayer=playerList.get(0);
            singlePlayer.tokenScale=1f;
            singlePlayer.setScale(1f);
            // Centres the token in its cell: with cellSize 50, cellGap 2, gridCol 3 and cellSpanX 50,
            // x is boardX + 150 + 8 + 25 minus half the width. Rows run downward from boardY.
            singlePlayer.setPosition(boardX+ singlePlayer.gridCol *cellSize+(singlePlayer.gridCol +1)*cellGap+cellSpanX*0.5f-singlePlayer.getWidth()*0.5f,
                    		boardY-singlePlayer.gridRow*cellSize-(singlePlayer.gridRow +1)*cellGap+cellSpanY*0.5f-singlePlayer.getHeight()*0.5f);
           } else if (playerList.size() > 1) {
			// tokenScale always gets the same value as the scale.
			playerList.get(0).tokenScale=(playerList.size()==2)?0.8f:0.6f;
            playerList.get(0).setScale((playerList.size()==2)?0.8f:0.6f);
			if(playerTarget.squareIndex>0 && playerTarget.squareIndex<10 ||
					playerTarget.squareIndex>20 && playerTarget.squareIndex<30 )
			{
				// On tall squares (1–9, 21–29), two tokens sit side by side at 0.8 scale: the
				// first 0.2 cell left of centre and the second 0.4 cell to its right. Three or
				// more drop to 0.6 scale.
				if (playerList.size() <= 2) {
					playerList.get(0).setPosition(boardX+ playerList.get(0).gridCol *cellSize-0.2f*cellSize+(playerList.get(0).gridCol +1)*cellGap+cellSpanX*0.5f-playerList.get(0).getWidth()*0.5f,
							boardY-playerList.get(0).gridRow*cellSize-(playerList.get(0).gridRow +1)*cellGap+cellSpanY*0.5f-playerList.get(0).getHeight()*0.5f);
					for (byte i = 1; i < playerList.size(); i++) {
						playerList.get(i).tokenScale=(playerList.size()==2)?0.8f:0.6f;
                        playerList.get(i).setScale((playerList.size()==2)?0.8f:0.6f);
						playerList.get(i).setPosition(playerList.get(0).getX() + 0.4f * cellSize * i, playerList.get(0).getY());
					}
				}
				else {
					// Three or more tokens form two columns: i=1 sits right of the first, i=2 one
					// row up, i=3 up and right. Using 0.2 of cellSpanY puts the first token low.
					playerList.get(0).setPosition(boardX+ playerList.get(0).gridCol *cellSize-0.2f*cellSize+(playerList.get(0).gridCol +1)*cellGap+cellSpanX*0.5f-playerList.get(0).getWidth()*0.5f,
							boardY-playerList.get(0).gridRow*cellSize-(playerList.get(0).gridRow +1)*cellGap+cellSpanY*0.2f-playerList.get(0).getHeight()*0.5f);
					for (byte i = 1; i < playerList.size(); i++) {
						playerList.get(i).tokenScale=(playerList.size()==2)?0.8f:0.6f;
                        playerList.get(i).setScale((playerList.size()==2)?0.8f:0.6f);
						playerList.get(i).setPosition(playerList.get(0).getX() + 0.5f * cellSize * (i%2), playerList.get(0).getY()+(i/2)*(0.8f*cellSize));
					}
				}

			}
		else {
				// On wide squares and corners, two tokens sit at 0.8 scale 0.6 cell apart, the
				// first 0.35 cell left of centre. Three or more go to 0.7 scale in one row spaced
				// 0.4 cell, with the first one's left edge 1.23 cells left of the cell centre.
				if (playerList.size() <= 2) {
					playerList.get(0).setPosition(boardX+ playerList.get(0).gridCol *cellSize-0.35f*cellSize+(playerList.get(0).gridCol +1)*cellGap+cellSpanX*0.5f-playerList.get(0).getWidth()*0.5f,
							boardY-playerList.get(0).gridRow*cellSize-(playerList.get(0).gridRow +1)*cellGap+cellSpanY*0.5f-playerList.get(0).getHeight()*0.5f);
					for (byte i = 1; i < playerList.size(); i++) {
						playerList.get(i).tokenScale=(playerList.size()==2)?0.8f:0.6f;
                        playerList.get(i).setScale((playerList.size()==2)?0.8f:0.6f);
						playerList.get(i).setPosition(playerList.get(0).getX() + 0.6f * cellSize * i, playerList.get(0).getY());
					}
				}
				else {
					playerList.get(0).tokenScale=(playerList.size()==2)?0.8f:0.7f;
                    playerList.get(0).setScale((playerList.size()==2)?0.8f:0.7f);
					playerList.get(0).setPosition(boardX+ playerList.get(0).gridCol *cellSize-0.35f*cellSize+(playerList.get(0).gridCol +1)*cellGap+cellSpanX*0.5f-0.88f*cellSize,	boardY-playerList.get(0).gridRow*cellSize-(playerList.get(0).gridRow +1)*cellGap+cellSpanY*0.5f-playerList.get(0).getHeight()*0.5f);
					for (byte i = 1; i < playerList.size(); i++) {
						playerList.get(i).tokenScale=(playerList.size()==2)?0.8f:0.7f;
                        playerList.get(i).setScale((playerList.size()==2)?0.8f:0.7f);
						playerList.get(i).setPosition(playerList.get(0).getX() + 0.4f * cellSize * i, playerList.get(0).getY());
					}
				}

				}
           }
	}




	// Loads the textures and builds the board, player tokens, dice, buttons and their touch listeners.
	@Override
	public void show()
	{
		if(GameBoard.instance.listener !=null) GameBoard.instance.listener.setFlags(false,true);

		// Regions are loaded through ActorFactory with the shared AssetManager. Later code draws
		// from these fields and arrays instead of loading again.
		cashLabel  = ActorFactory.loadRegion(GameBoard.assetDir + "m0.png", assets);
		brvTexture  = ActorFactory.loadRegion(GameBoard.assetDir +"brv.png", assets);
		loanRegion  =  ActorFactory.loadRegion(GameBoard.assetDir+"loan.png", assets);
		buttonTexture   = ActorFactory.loadRegion(GameBoard.assetDir+GameBoard.buttonImage, assets);
		bankruptRegion   = ActorFactory.loadRegion(GameBoard.assetDir+"bankr.png", assets);

		houseRegions = new Sprite[4];
		frames = new Sprite[18];
		cardRegions  = new Sprite[18];
		loanImages = new ArrayList<TileImage>();
		// Holds one region per player, so GameBoard.tokenImages must hold at least seatCount
		// names.
		tokenRegions  = new Sprite[GameBoard.seatCount];
		for(byte i = 0; i < tokenRegions.length; i++)
		{
			tokenRegions[i]  =  ActorFactory.loadRegion(GameBoard.assetDir+GameBoard.tokenImages[i]+".png", assets);
		}
		dieFaces = new Sprite[6];
		// The index is read before the ++i in the file name runs, so dieFaces[0] gets d1.png and
		// dieFaces[5] gets d6.png. This matches the 1..6 faces picked for the dice below.
		for(byte i = 0; i < dieFaces.length;)
		{
			dieFaces[i]  = ActorFactory.loadRegion(GameBoard.assetDir+"d"+(++i)+".png", assets);
		}

		// houseRegions supplies the four corner images, frames the top and bottom squares, and
		// cardRegions the left and right ones. Each array is used in the order the grid loops
		// below reach their squares, so the loops must reach no more than 4, 18 and 18 squares.
		for(byte i = 0; i < houseRegions.length; i++)
		{
			houseRegions[i] = ActorFactory.loadRegion(GameBoard.assetDir+"big"+i+".png", assets);
		}
		for(byte i = 0; i < frames.length; i++)
		{
			frames[i] = ActorFactory.loadRegion(GameBoard.assetDir+"top"+i+".png", assets);
		}

		for(byte i = 0; i < cardRegions.length; i++)
		{
			cardRegions[i] = ActorFactory.loadRegion(GameBoard.assetDir+"s"+i+".png", assets);
		}

		ActorFactory.addScaledImage(backgroundGroup,
				GameBoard.assetDir+GameBoard.bgImage, 0,0 , GameBoard.designWidth, GameBoard.designHeight,1 ,1, true, Touchable.disabled,assets);
		// The six frames spr0 to spr5 form the rolling-die animation that both AnimatedActors
		// share.
		diceFrames = new TextureRegion[6];
		for(byte i = 0; i < 6; i++)
		{
			diceFrames[i]  = new TextureRegion(ActorFactory.loadTexture(GameBoard.assetDir +"spr"+i+".png", assets));
		}

		// These statics are set before any square is placed, because every position below is
		// computed from them. cellGap spreads 5% of the width over tileCountY + 1 gaps. cellSize
		// splits the rest, less the two boardX margins, into tileCountY cells. With width 720 and
		// tileCountY 11: boardX = 7.2, cellGap = 36 / 12 = 3, cellSize = (720 - 14.4 - 36) / 11 ≈
		// 60.87.
		boardX = GameBoard.designWidth *0.01f;
		cellGap  = GameBoard.designWidth *0.05f /(GameBoard.tileCountY +1);
		cellSize  = (GameBoard.designWidth - (boardX *2) - (cellGap *(GameBoard.tileCountY+1)))/GameBoard.tileCountY ;
		boardY  =  GameBoard.designHeight * 0.75f;
		//------------- board Image
		ActorFactory.addScaledImage(boardGroup,
				GameBoard.assetDir+"map1.png", GameBoard.designWidth * 0.16f, GameBoard.designHeight * 0.323f, GameBoard.designWidth *0.68f, GameBoard.designWidth *0.68f,
				1,1, true, Touchable.disabled,assets);
		// Four dark strips sit behind the left column, the right column, the top row and the
		// bottom row of squares.
		ActorFactory.addTintedImage(boardGroup,
				GameBoard.assetDir+"rect.png", Color.DARK_GRAY, boardX, (boardY - cellSize * (GameBoard.tileCountX)) + (cellGap * (GameBoard.tileCountX + 1))   - (cellSize*0.4f),
				cellSize *2.1f, (cellSize*(GameBoard.tileCountX)) + ((cellGap*GameBoard.tileCountX) + 1.0f),
				1, true, Touchable.disabled,assets);
		ActorFactory.addTintedImage(boardGroup,
				GameBoard.assetDir+"rect.png",Color.DARK_GRAY,  GameBoard.designWidth  - boardX - (cellSize*2.125f), (boardY - cellSize * (GameBoard.tileCountX)) + (cellGap * (GameBoard.tileCountX + 1))   - (cellSize*0.4f),
				cellSize*2.1f, (cellSize*(GameBoard.tileCountX)) + ((cellGap*GameBoard.tileCountX) + 1.0f),
				1, true, Touchable.disabled,assets);

		ActorFactory.addTintedImage(boardGroup,
				GameBoard.assetDir+"rect.png",Color.DARK_GRAY,  boardX +(cellSize*(2.1f)), boardY - (cellSize*1.125f),
				(cellSize*9) + (cellGap*10) ,
				cellSize*2.1f,
				1, true, Touchable.disabled,assets);
		ActorFactory.addTintedImage(boardGroup,
				GameBoard.assetDir+"rect.png",Color.DARK_GRAY,  boardX +(cellSize*(2.1f)), boardY - (cellSize*12.725f),
				(cellSize*9) + (cellGap*10) ,
				cellSize*2.1f,
				1, true, Touchable.disabled,assets);

		// corner squares
		int k  = 0;
		// Corners are the cells at rows 1 and tileCountX-1 and columns 0 and tileCountY-2. They
		// are reached top-left, top-right, bottom-left, bottom-right, which picks houseRegions 0
		// to 3. Each is two cells each way and cannot be touched.
		for(byte i = 0; i < GameBoard.tileCountX; ++i)
		{
			for(byte j = 0; j < GameBoard.tileCountY; j++)
			{
				if((j == 0 &&( i == 1 || i == (GameBoard.tileCountX - 1)))||( j == (GameBoard.tileCountY - 2)
						&& ( i == 1 || i == (GameBoard.tileCountX - 1))))
				{

					new ColoredSquareImage(boardGroup, houseRegions[k], i, j, Color.WHITE, boardX + j * cellSize  + (j + 1 ) * cellGap,
							boardY- i*cellSize-  cellGap * (i +1) +  ((i == 1) ? (cellSize*0.0f) : (- (cellSize*0.0f))), cellSize *2.0f, cellSize*2.05f,
							1, true, Touchable.disabled);
					++k;
				}
			}
		}
		// top and bottom rows
		k  = 0;
		// Top and bottom squares fill columns 2 to tileCountY-3 of rows 1 and tileCountX-1. Each
		// is one cell wide and two tall and can be touched, and the first nine reached are raised
		// by 0.05 cell.
		for(byte i = 0; i < GameBoard.tileCountX; ++i)
		{
			for(byte j = 0; j < GameBoard.tileCountY; j++)
			{
				if((i == 1 && ( j > 1 && j < (GameBoard.tileCountY -2)))||( i == (GameBoard.tileCountX-1)
						&& ( j > 1 && j < (GameBoard.tileCountY - 2))))
				{
					new ColoredSquareImage(boardGroup, frames[k], i, j, Color.WHITE,
							boardX + j * cellSize  + (j + 1 ) * cellGap,
							boardY - i*cellSize-  cellGap * (i +1) + ((k >= 9)? 0.0f: cellSize*0.05f),
							cellSize *1.0f, cellSize*2.0f, 1, true, Touchable.enabled);

					++k;
				}
			}
		}


		// Side squares fill rows 2 to tileCountX-3 of columns 0 and tileCountY-2. Each is two
		// cells wide and one tall.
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

							, boardX + j * cellSize  + (j + 1 ) * cellGap,
							boardY- i*cellSize-  cellGap * (i +1)
							, cellSize *2.0f, cellSize, 1, true, Touchable.enabled);
					++k;
				}
			}
		}

		(seats = new ArrayList<ColoredSquareImage>()).clear();
		// seats is filled in GameBoard.tiles order by looking up the square placed at each tile's
		// row and column. Every tile's row and column must therefore match a square placed above.
		for(byte i = 0; i < GameBoard.tiles.size(); ++i)
		{
			BoardSquare tile = GameBoard.tiles.get(i);

			ColoredSquareImage seat = findSpaceAt(tile.row, tile.column);
			seats.add(seat);
		}
		System.out.println( " TOTAL item in the list is " + seats.size() + "   " + seats);
		linkSeats();

		moneyLabels  = new Label[GameBoard.seatCount];
		// One token per player, indexed the same way as tokenImages and playerNames.
		this.players = new PlayerToken[GameBoard.seatCount];
		for(byte i = 0; i < this.players.length; i++)
		{
			this.players[i] = new PlayerToken(boardGroup2,
					ActorFactory.loadTexture(GameBoard.assetDir+GameBoard.tokenImages[i]+".png", assets), i, GameBoard.playerNames[i]);

		}

		// statusLabel also anchors z-order: addLoanImage inserts mortgage markers right after it
		// in boardGroup.
		statusLabel  = ActorFactory.addSquareLabel(boardGroup, "",   GameBoard.bitmapFontMedium,
				Color.WHITE, GameBoard.designWidth * 0.50f, GameBoard.designHeight * 0.53f, GameBoard.designWidth * 0.02f,true, Touchable.disabled,false, 2);

		playerIcons  = new Image[GameBoard.seatCount];

		// Player panels: seat 0 is bottom left, seat 1 top right with two seats and top left
		// otherwise, seat 2 top right and seat 3 bottom right. Each panel has an icon that blinks
		// on its turn, a token image, a name and a money label. seatCount must be 2 to 4 so every
		// playerIcons entry is filled, since changeTurn touches them all.
		if(GameBoard.seatCount  == 2)
		{
			playerIcons[0]  = ActorFactory.addScaledImage(boardGroup,
					GameBoard.assetDir+GameBoard.panelImages[0]+".png", GameBoard.designWidth * 0.00f, GameBoard.designHeight * 0.12f,
					GameBoard.designWidth * 0.425f, GameBoard.designWidth *0.12f,
					1,1, true, Touchable.disabled, assets);
			ActorFactory.addScaledImage(boardGroup,
					GameBoard.assetDir+GameBoard.tokenImages[0]+".png", boardX +  GameBoard.designWidth * 0.015f, GameBoard.designHeight * 0.16f,
					cellSize*0.70f, cellSize*0.9f,
					1,1, true, Touchable.disabled, assets);
			ActorFactory.addSquareLabel(boardGroup, GameBoard.playerNames[0],  GameBoard.bitmapFontTiny,
					Color.WHITE, GameBoard.designWidth * 0.11f, GameBoard.designHeight * 0.177f, GameBoard.designWidth * 0.02f,true, Touchable.disabled,false, 2);
			moneyLabels[0]  =  ActorFactory.addSquareLabel(boardGroup, this.players[0].cash + "",  GameBoard.bitmapFontMedium,
					Color.WHITE, GameBoard.designWidth * 0.09f, GameBoard.designHeight * 0.147f, GameBoard.designWidth * 0.02f,true, Touchable.disabled,false, 2);
			playerIcons[1]  = ActorFactory.addScaledImage(boardGroup,
					GameBoard.assetDir+GameBoard.panelImages[1]+".png", GameBoard.designWidth * 0.575f, GameBoard.designHeight * 0.79f,
					GameBoard.designWidth * 0.425f, GameBoard.designWidth *0.12f,
					1,1, true, Touchable.disabled, assets);
			ActorFactory.addScaledImage(boardGroup,
					GameBoard.assetDir+GameBoard.tokenImages[1]+".png", GameBoard.designWidth * 0.92f, GameBoard.designHeight * 0.83f,
					cellSize*0.70f, cellSize*0.9f,
					1,1, true, Touchable.disabled, assets);
			ActorFactory.addSquareLabel(boardGroup, GameBoard.playerNames[1],  GameBoard.bitmapFontTiny,
					Color.WHITE, GameBoard.designWidth * 0.86f, GameBoard.designHeight * 0.847f, GameBoard.designWidth * 0.02f,true, Touchable.disabled,false, 2);
			moneyLabels[1]  =  ActorFactory.addSquareLabel(boardGroup, this.players[1].cash + "",  GameBoard.bitmapFontMedium,
					Color.WHITE, GameBoard.designWidth * 0.885f, GameBoard.designHeight * 0.817f, GameBoard.designWidth * 0.02f,true, Touchable.disabled,false, 2);
		}
		else if(GameBoard.seatCount  > 2)
		{
			playerIcons[0]  = ActorFactory.addScaledImage(boardGroup,
					GameBoard.assetDir+GameBoard.panelImages[0]+".png", GameBoard.designWidth * 0.00f, GameBoard.designHeight * 0.12f,
					GameBoard.designWidth * 0.425f, GameBoard.designWidth *0.12f,
					1,1, true, Touchable.disabled, assets);
			ActorFactory.addScaledImage(boardGroup,
					GameBoard.assetDir+GameBoard.tokenImages[0]+".png", boardX +  GameBoard.designWidth * 0.015f, GameBoard.designHeight * 0.16f,
					cellSize*0.70f, cellSize*0.9f,
					1,1, true, Touchable.disabled, assets);
			ActorFactory.addSquareLabel(boardGroup, GameBoard.playerNames[0],  GameBoard.bitmapFontTiny,
					Color.WHITE, GameBoard.designWidth * 0.11f, GameBoard.designHeight * 0.177f, GameBoard.designWidth * 0.02f,true, Touchable.disabled,false, 2);
			moneyLabels[0]  =  ActorFactory.addSquareLabel(boardGroup, this.players[0].cash + "",  GameBoard.bitmapFontMedium,
					Color.WHITE, GameBoard.designWidth * 0.09f, GameBoard.designHeight * 0.147f, GameBoard.designWidth * 0.02f,true, Touchable.disabled,false, 2);
			playerIcons[1]  = ActorFactory.addScaledImage(boardGroup,
					GameBoard.assetDir+GameBoard.panelImages[1]+".png", GameBoard.designWidth * 0.00f, GameBoard.designHeight * 0.79f,
					GameBoard.designWidth * 0.425f, GameBoard.designWidth *0.12f,
					1,1, true, Touchable.disabled, assets);
			ActorFactory.addScaledImage(boardGroup,
					GameBoard.assetDir+GameBoard.tokenImages[1]+".png", boardX +  GameBoard.designWidth * 0.015f, GameBoard.designHeight * 0.83f,
					cellSize*0.70f, cellSize*0.9f,
					1,1, true, Touchable.disabled, assets);
			ActorFactory.addSquareLabel(boardGroup, GameBoard.playerNames[1],  GameBoard.bitmapFontTiny,
					Color.WHITE, GameBoard.designWidth * 0.11f, GameBoard.designHeight * 0.847f, GameBoard.designWidth * 0.02f,true, Touchable.disabled,false, 2);
			moneyLabels[1]  =  ActorFactory.addSquareLabel(boardGroup, this.players[1].cash + "",  GameBoard.bitmapFontMedium,
					Color.WHITE, GameBoard.designWidth * 0.09f, GameBoard.designHeight * 0.817f, GameBoard.designWidth * 0.02f,true, Touchable.disabled,false, 2);
			playerIcons[2]  = ActorFactory.addScaledImage(boardGroup,
					GameBoard.assetDir+GameBoard.panelImages[2]+".png", GameBoard.designWidth * 0.575f, GameBoard.designHeight * 0.79f,
					GameBoard.designWidth * 0.425f, GameBoard.designWidth *0.12f,
					1,1, true, Touchable.disabled, assets);
			ActorFactory.addScaledImage(boardGroup,
					GameBoard.assetDir+GameBoard.tokenImages[2]+".png", GameBoard.designWidth * 0.92f, GameBoard.designHeight * 0.83f,
					cellSize*0.70f, cellSize*0.9f,
					1,1, true, Touchable.disabled, assets);
			ActorFactory.addSquareLabel(boardGroup, GameBoard.playerNames[2],  GameBoard.bitmapFontTiny,
					Color.WHITE, GameBoard.designWidth * 0.86f, GameBoard.designHeight * 0.847f, GameBoard.designWidth * 0.02f,true, Touchable.disabled,false, 2);
			moneyLabels[2]  =  ActorFactory.addSquareLabel(boardGroup, this.players[2].cash + "",  GameBoard.bitmapFontMedium,
					Color.WHITE, GameBoard.designWidth * 0.885f, GameBoard.designHeight * 0.817f, GameBoard.designWidth * 0.02f,true, Touchable.disabled,false, 2);
			if(GameBoard.seatCount  > 3)
			{
				playerIcons[3]  = ActorFactory.addScaledImage(boardGroup,
						GameBoard.assetDir + GameBoard.panelImages[3] + ".png", GameBoard.designWidth * 0.575f, GameBoard.designHeight * 0.12f,
						GameBoard.designWidth * 0.425f, GameBoard.designWidth * 0.12f,
						1, 1, true, Touchable.disabled, assets);
				ActorFactory.addScaledImage(boardGroup,
						GameBoard.assetDir + GameBoard.tokenImages[3] + ".png", GameBoard.designWidth * 0.92f, GameBoard.designHeight * 0.16f,
						cellSize * 0.70f, cellSize * 0.9f,
						1, 1, true, Touchable.disabled, assets);
				ActorFactory.addSquareLabel(boardGroup, GameBoard.playerNames[3], GameBoard.bitmapFontTiny,
						Color.WHITE, GameBoard.designWidth * 0.86f, GameBoard.designHeight * 0.177f, GameBoard.designWidth * 0.02f, true, Touchable.disabled, false, 2);
				moneyLabels[3]  = ActorFactory.addSquareLabel(boardGroup, this.players[3].cash + "", GameBoard.bitmapFontMedium,
						Color.WHITE, GameBoard.designWidth * 0.885f, GameBoard.designHeight * 0.147f, GameBoard.designWidth * 0.02f, true, Touchable.disabled, false, 2);
			}
		}

		// changeTurn moves the dice and re-anchors the animations for the turn holder. These
		// starting spots and random faces last only until the first turn begins.
		float diceWidth = cellSize*1.5f;

		dice1 = ActorFactory.addNamedImage(boardGroup,  GameBoard.assetDir +"d"+ (GameBoard.random.nextInt(6)+1) +".png",
				GameBoard.designWidth *0.5f,  GameBoard.designHeight *0.325f, (diceWidth*1.05f), (diceWidth), 1 ,1, true, Touchable.enabled, assets, "dice");
		dice1Animation  = new AnimatedActor(boardGroup2, diceFrames,  0.07f, Animation.PlayMode.NORMAL,
				GameBoard.designWidth *0.5f,  GameBoard.designHeight *0.325f, (diceWidth*1.1f), (diceWidth*1.1f));


		dice2 = ActorFactory.addNamedImage(boardGroup,  GameBoard.assetDir +"d"+ (GameBoard.random.nextInt(6)+1) +".png",
				GameBoard.designWidth *0.635f,  GameBoard.designHeight *0.325f, (diceWidth*1.05f), (diceWidth), 1 ,1, true, Touchable.enabled,assets, "dice");
		dice2Animation = new AnimatedActor(boardGroup2, diceFrames,  0.07f, Animation.PlayMode.NORMAL,
				GameBoard.designWidth *0.65f,  GameBoard.designHeight *0.325f, (diceWidth*1.1f), (diceWidth*1.1f));


		// Created hidden. updateDoneButton shows it blinking when a human's cash is negative but
		// something can still be sold or mortgaged.
		lowCashLabel  = ActorFactory.addSquareLabel(boardGroup, "Not Suffiecient Money, Take Loan or Sell Property",
				GameBoard.bitmapFontMedium,
				Color.WHITE, GameBoard.designWidth*0.15f, GameBoard.designHeight *0.30f, GameBoard.designWidth * 0.70f,
				false, Touchable.disabled,true, 2);
		// The button order fixes the indices other methods use: 0 Build, 1 Sell, 2 Loan, 3 Redeem,
		// 4 Trade. The first three form a row at x 0.22, 0.42 and 0.62 of the width. The last two
		// sit 0.15 widths lower, shifted to 0.32 and 0.52. Names are the lower-case labels the
		// actionGroup listener matches.
		final String[] actions =  {"Build","Sell","Loan", "Redeem", "Trade"  };
		actionButtons = new Image[actions.length];
		for(byte j = 0; j < actions.length; j++)
		{
			Image act = ActorFactory.addTintedNamedImage(actionGroup,
					GameBoard.assetDir+GameBoard.playOptionImage,
					Color.WHITE, ((j > 2)? GameBoard.designWidth *0.10f: 0f) + (GameBoard.designWidth *0.22f + (j%3) * (GameBoard.designWidth *0.2f)), GameBoard.designHeight * 0.55f - ((j /3) * (GameBoard.designWidth *0.15f)),
					GameBoard.designWidth * 0.15f, GameBoard.designWidth * 0.08f, 1, true, Touchable.enabled, actions[j].toLowerCase(), assets);
			act.setUserObject(ActorFactory.addNamedContainerLabel(actionGroup, actions[j], GameBoard.fontTiny,
					Color.WHITE, act.getX() + act.getWidth() * 0.35f, act.getY() + act.getHeight() * 0.55f, GameBoard.designWidth * 0.05f,
					true, Touchable.disabled, false, 2, ""));
			actionButtons[j]  = act;
		}
		// All five buttons start disabled and grey; runCpuTurn and updateDoneButton enable them
		// per player.
		for(byte i = 0; i < actionButtons.length;i++)
		{
			actionButtons[i].setTouchable(Touchable.disabled);
			actionButtons[i].setColor(Color.DARK_GRAY);
			(((Label) ((Container)actionButtons[i].getUserObject()).getActor())).setColor(Color.DARK_GRAY);
		}
		Image exitButton = ActorFactory.addNamedUniformImage(infoGroup,
				(GameBoard.assetDir+GameBoard.buttonImage), GameBoard.designWidth *0.03f , GameBoard.designHeight*0.92f, GameBoard.designWidth *0.16f, GameBoard.designWidth * 0.09f,
				1, true, Touchable.enabled, "exit", assets);
		exitButton.setUserObject(ActorFactory.addNamedContainerLabel(infoGroup, "Back",  GameBoard.fontMedium,
				Color.WHITE, exitButton.getX() + exitButton.getWidth() * 0.33f, exitButton.getY() + exitButton.getHeight() * 0.59F, GameBoard.designWidth *0.05f,
				true, Touchable.disabled, false, 2,""));

		// The info group becomes untouchable on the first tap and stays so until the pause menu's
		// Close or Back restores it, so repeated taps cannot stack menus.
		infoGroup.addListener(new InputListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				if (pointer == 0)
				{
					final Actor target = infoGroup.hit(x, y, true);
					if (target != null && target.getName() != null)
					{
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

		// currentTurn serves below as the index of the player whose turn it is. It is picked at
		// random in [0, playerCount) and must be set before changeTurn and before any handler
		// indexes players with it.
		GameBoard.currentTurn = GameBoard.random.nextInt(GameBoard.playerCount);
		// isHumanTurn treats seats below playerCount as human, so this random start always lands
		// on a human seat.
		changeTurn(false, "when game starts ");
		// Tapping a square with tileType below 2 opens its card with type 0 and no lander, which
		// offers only Close. A die tap on a human turn locks the board and the dice, then rolls.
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
						if(tile.tileType < 2)
						{
							showLandingDialog(tile, 0, null, null);
						}
					}
					else if(target.getName().equals("dice") && isHumanTurn(GameBoard.currentTurn)){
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


		doneButton =  ActorFactory.addNamedUniformImage(boardGroup2, GameBoard.assetDir+GameBoard.buttonImage, GameBoard.designWidth * 0.4125f, GameBoard.designHeight * 0.35f, GameBoard.designWidth *0.175f, GameBoard.designWidth * 0.1f,
				1, false, Touchable.enabled, "done", assets);
		doneButton.setUserObject(ActorFactory.addNamedContainerLabel(boardGroup2, "Done", GameBoard.bitmapFontMedium,
				Color.WHITE, doneButton.getX() + doneButton.getWidth() * 0.35f, doneButton.getY() + doneButton.getHeight() * 0.30F, GameBoard.designWidth *0.05f,
				doneButton.isVisible(), Touchable.disabled, false, 2,""));

		// Done hides itself through updateDoneButton(false), which calls changeTurn on a human
		// turn. The group stays untouchable and busy stays set until the 0.2 s press animation
		// ends.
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

		// Each action button opens openDealPanel for the turn holder with its title and its index
		// 0 to 4, once the 0.2 s press animation has played. Until then the group is untouchable.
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
											openDealPanel(players[GameBoard.currentTurn], "Build", (byte)0, false);
										}
										else if ("sell".equalsIgnoreCase(target.getName()))
										{
											openDealPanel(players[GameBoard.currentTurn], "Sell", (byte)1, false);
										}
										else if ("loan".equalsIgnoreCase(target.getName()))
										{
											openDealPanel(players[GameBoard.currentTurn], "Loan", (byte)2, false);
										}
										else if ("redeem".equalsIgnoreCase(target.getName()))
										{
											openDealPanel(players[GameBoard.currentTurn], "Redeem", (byte)3, false);
										}
										else if ("trade".equalsIgnoreCase(target.getName()))
										{
											openDealPanel(players[GameBoard.currentTurn], "Trade", (byte)4, false);
										}
									}
								})));

					}
				}
				return false;
			}
		});

		// This screen comes first in the multiplexer, so keyDown runs before the stage; because
		// keyDown returns false, the key still reaches the stage. Catching the back key stops it
		// from leaving the app.
		Gdx.input.setInputProcessor(new InputMultiplexer(new InputProcessor[]{this, stage}));
		Gdx.input.setCatchBackKey(true);
	}




	public void onShow() {
	}


	@Override
	public void resize(int width, int height) {
		// After every viewport update, the camera is pinned back at (360, 640).
		this.stage.getViewport().update(width, height);
		this.stage.getCamera().position.x = 360.0f;
		this.stage.getCamera().position.y = 640.0f;
		this.stage.getCamera().update();
	}


	/**
	 * Shows an offer from owner, the buyer, for plot, which plot.owner holds. A seller whose name
	 * starts with "cpu" accepts at once here, with the group untouchable. A human seller answers
	 * through TradeOfferListener.
	 */
	public void showOfferDialog(BoardSquare plot,PlayerToken owner, int amount,boolean callOther) {
		if(bidGroup==null) {
			busy = true;
			actionGroup.setTouchable(Touchable.disabled);
			boardGroup.setTouchable(Touchable.disabled);
			bidGroup = new Group();
			stage.addActor(bidGroup);
			if(plot.owner.playerName.toLowerCase().startsWith("cpu")) {
				System.out.println(" item owner is cpu so disable touch ");
				bidGroup.setTouchable(Touchable.disabled);
			}
			else  {
				bidGroup.setTouchable(Touchable.childrenOnly);
				System.out.println(" item owner is user so enabling touch of group object ");
			}
			addNamedUniformImage(bidGroup,assetDir+"transparent.png", -1f*designWidth*cameraZoom, -1f*designHeight*cameraZoom, 2*designWidth*cameraZoom, 2f*designHeight*cameraZoom, 1,true, Touchable.disabled,null,assets);
			addNamedUniformImage(bidGroup,assetDir+"dg.png",0.15f*designWidth, 0.4f*designHeight, 0.7f*designWidth, 0.540f*designWidth, 1,true, Touchable.disabled,null,assets);
			addSquareLabel(bidGroup,plot.name.toUpperCase(),fontMediumLarge,Color.WHITE,designWidth*0.48f,designHeight*0.69f,designWidth*0.02f,true,Touchable.disabled,false,2);
			addWrappedLabel(bidGroup,"Price  $"+plot.price,textFontMedium,Color.BROWN,designWidth*0.475f,designHeight*0.61f,designWidth*0.05f,designWidth*0.05f,true,Touchable.disabled,false,2);
			addWrappedLabel(bidGroup,
					owner.playerName+" Offer to "+plot.owner.playerName,textFontMedium,Color.BROWN,designWidth*0.475f, designHeight*0.57f, designWidth*0.05f, designWidth*0.05f,true,Touchable.disabled,false,2);
			Label result = addWrappedLabel(bidGroup,"",textFontLarge,Color.WHITE,designWidth*0.48f, designHeight*0.46f, designWidth*0.05f, designWidth*0.05f,true,Touchable.disabled,false,2);
			addWrappedLabel(bidGroup,"$"+amount,textFontMedium,Color.BROWN,designWidth*0.20f, designHeight*0.5165f, designWidth*0.6f,designWidth*0.05f,true,Touchable.disabled,true,2);
			SquareImage accept = new SquareImage(bidGroup, buttonTexture, plot,designWidth*0.250f,designHeight*0.42f,designWidth*0.18f,designWidth*0.085f,1,true,Touchable.enabled);
			accept.setName("accept");
			Actor buttonLabel = addNamedContainerLabel(bidGroup,"Accept".toUpperCase(),fontTiny,Color.WHITE,accept.getX()+accept.getWidth()*0.36f,accept.getY() + accept.getHeight() *0.45f,designWidth*0.05f,true,Touchable.disabled,false,2,"");
			accept.setUserObject(buttonLabel);
			SquareImage decline = new SquareImage(bidGroup, buttonTexture, plot, designWidth*0.57f,designHeight*0.42f,designWidth*0.18f,designWidth*0.085f,1,true,Touchable.enabled);
			decline.setName("denied");
			buttonLabel = addNamedContainerLabel(bidGroup,"Denied".toUpperCase(),fontTiny,Color.WHITE,decline.getX()+decline.getWidth()*0.36f,decline.getY() + decline.getHeight() *0.45f,designWidth*0.05f,true,Touchable.disabled,false,2,"");
			decline.setUserObject(buttonLabel);
			bidGroup.addListener(new TradeOfferListener(BoardScreen.this,owner,amount,plot,accept,decline,result));
			// a CPU owner accepts the offer at once
			if(plot.owner.playerName.toLowerCase().startsWith("cpu")) {
				// The transfer moves amount from buyer to seller and takes the plot out of every
				// trade list. It is then put back for every seat except the new owner. A mortgaged
				// plot goes into the buyer's purchased list instead of loanable, and the seller's
				// onLoan entry is dropped.
				int cash = owner.cash -=(amount);
				Label label = moneyLabels[owner.slot];
				label.setText(""+cash);
				showMoneyChange(false, amount,label.getX(),label.getY());
			// The plot leaves every player's tradeTargets list here and goes back below for everyone
			// except the new owner.
			for(byte v=0;v<players.length;v++) {
					PlayerToken p = players[v];
					if(p.tradeTargets.contains(plot))
						p.tradeTargets.remove(plot);
			}
			if(!owner.ownedSquares.contains(plot))
					owner.ownedSquares.add(plot);
			if(!plot.isMortgaged)
					owner.loanable.add(plot);
				else owner.purchased.add(plot);
				PlayerToken p = plot.owner;
				int newCash = p.cash += (amount);
				label = moneyLabels[p.slot];
				label.setText(""+newCash);
				showMoneyChange(true,amount, label.getX(), label.getY());
				p.ownedSquares.remove(plot);
				if(plot.isMortgaged)
					p.onLoan.remove(plot);
				p.purchased.remove(plot);
				if(p.loanable.contains(plot))
					p.loanable.remove(plot);
				plot.owner = owner;
				// plot.ownerIcon must be non-null here; only its drawable is swapped to the
				// buyer's token.
				plot.ownerIcon.setDrawable(new SpriteDrawable(tokenRegions[owner.slot]));
				for(byte v=0;v<players.length;v++) {
					p = players[v];
					if(p!=owner) {
						if(!p.tradeTargets.contains(plot))
							p.tradeTargets.add(plot);
					}

				}

			// The answer buttons and their labels are hidden, so the automatic acceptance cannot
			// be answered twice.
			accept.setVisible(false);
			((Container)accept.getUserObject()).setVisible(false);
			decline.setVisible(false);
			((Container)decline.getUserObject()).setVisible(false);
			result.setText(" Offer Accepted ");
			result.setColor(Color.GREEN);
			result.setVisible(true);
			// Five blinks of 0.2 s plus 0.1 s keep the result visible for about 1.1 s. The dialog
			// then closes and the buyer's runCpuTurn continues the turn.
			result.addAction(sequence(repeat(5,sequence(fadeOut(0.1f), fadeIn(0.1f))),delay(0.1f),run(new Runnable() {
					@Override
					public void run() {
						if(getBidGroup(BoardScreen.this)!=null) {
							getBidGroup(BoardScreen.this).clear();
							getBidGroup(BoardScreen.this).remove();
							setBidGroup(BoardScreen.this, null);
						}
						busy = false;
						runCpuTurn(owner,0); 
					}
				})));
		
			}
		}

	}


	/**
	 * Clears and detaches every non-null layer and dialog group. The fields keep their references.
	 */
	public void dispose() {
		if(boardGroup!=null) {
			boardGroup.clear();boardGroup.remove();}
		if(popupGroup!=null) {
			popupGroup.clear();popupGroup.remove();}
		if(boardGroup2!=null) {
			boardGroup2.clear();boardGroup2.remove();}
		if(backgroundGroup!=null) {
			backgroundGroup.clear();backgroundGroup.remove();}
		if(menuGroup!=null) {
			menuGroup.clear();menuGroup.remove();}
		if(actionGroup!=null) {
			actionGroup.clear();actionGroup.remove(); }
		if(dealPanel!=null) {
		dealPanel.clear();dealPanel.remove();}
		if(sellGroup!=null) {
		sellGroup.clear();sellGroup.remove();}
		if(buttonGroup!=null) {
		buttonGroup.clear();buttonGroup.remove();}
		if(panelGroup!=null) {
		panelGroup.clear();panelGroup.remove();}
		if(auctionPanel!=null) {
		auctionPanel.clear();auctionPanel.remove();}
		if(infoGroup!=null) {
			infoGroup.clear();infoGroup.remove();}
		if(pauseMenuGroup!=null) {
			pauseMenuGroup.clear();pauseMenuGroup.remove();}
	}


	public void addLoanImage(byte row,byte column,int boardIndex,BoardSquare square) {
		if(square.isMortgaged) {
			System.out.println(square.name + " taking loan on "+square);
			// Cells with boardIndex 1–9 or 21–29 get a tall tile (cellSize wide, 3×cellSize high,
			// lowered by half a cell); all others get a wide one. With cellSize 10, boardIndex 5 gives
			// 10×30 shifted down 5, and boardIndex 15 gives 20×10.
			Actor actor = new TileImage(boardGroup, loanRegion,row,column,boardIndex,boardX+column*cellSize+(column+1)*cellGap,boardY-row*cellSize-(row+1)*cellGap - ((boardIndex>0&&boardIndex<10)||(boardIndex>20&&boardIndex<30) ?0.5f*cellSize:0),(boardIndex>0&&boardIndex<10)||(boardIndex>20&&boardIndex<30) ? cellSize:2f*cellSize,(boardIndex>0&&boardIndex<10)||(boardIndex>20&&boardIndex<30) ? 3f*cellSize:cellSize,1,true, Touchable.disabled);
			// The new tile is moved from the end of boardGroup to just after statusLabel. It then
			// draws above the squares added before that label but below later actors such as
			// panels, dice, houses and markers.
			actor.remove();
			boardGroup.addActorAfter(statusLabel, actor);
			boolean hasImg = false;

			for(byte v=0;v<loanImages.size();v++) {
				TileImage im = loanImages.get(v);
				if(im.column==row && im.column==column) {
					hasImg = true;
					break;
				}
			}
			if(!hasImg) {
				if(!loanImages.contains(actor))
					loanImages.add((TileImage)actor);
				System.out.println(" addling loan chain img on alimgloan arraylist");

		}
		System.out.println(loanImages.size()+"  "+loanImages);
		}
	}


	public void showMoneyChange(boolean gain,int amount,float x,float y) {
		// A true gain shows a green "+$" gain and false a red "-$" loss. The label rises
		// 0.1×designWidth over one second and then removes itself.
		Actor label = addSquareLabel(boardGroup, (gain ? "+": "-")+"$"+amount,textFontMedium,gain ? Color.GREEN : Color.RED,x,y+0.075f*designWidth,designWidth*0.02f,true, Touchable.disabled,false,2);
		label.addAction(sequence(moveBy(0,0.1f*designWidth,1),removeActor()));
	}


	/**
	 * Resets both roll animations, hides the dice for 0.42 s and then picks the faces. 0.15 s
	 * later it greys the dice, re-lays the tokens left on the mover's cell and starts the move.
	 */
	public void rollDice() {
		if(dice1Animation!=null) {
			dice1Animation.reset();
		}
		if(dice2Animation!=null)
			dice2Animation.reset();
		dice1.setVisible(false);
		dice2.setVisible(false);
		if(!soundOn) {
			diceSound.play();
		}
		if(dice1!=null) {
			dice1.addAction(sequence(delay(0.42000002f),run(new Runnable() {
				@Override
				public void run() {
					dice1.setVisible(true); 
					dice2.setVisible(true); 
					// Faces are 1 to 6. The CPU re-roll lowers the chance of a 5 or 6 on each die
					// from 1/3 to 1/9, since a high result now needs two high rolls in a row.
					// diceTotal still spans 2 to 12.
					firstDie = random.nextInt(6)+1;
					secondDie = random.nextInt(6)+1;
					// CPU players re-roll a die showing more than 4 once
					if((!isHumanTurn(currentTurn) && firstDie > 4))
						firstDie = random.nextInt(6)+1;
					if((!isHumanTurn(currentTurn) && secondDie > 4))
						secondDie = random.nextInt(6)+1;
					diceTotal = firstDie + secondDie;
					// dieFaces is zero-based, so face n uses index n-1.
					dice1.setDrawable(new SpriteDrawable(getDieFaces(BoardScreen.this)[firstDie - 1]));
					dice2.setDrawable(new SpriteDrawable(getDieFaces(BoardScreen.this)[secondDie-1]));
		}
		}),delay(0.15f),run(new Runnable() {
				@Override
				public void run() {
					dice1.setColor(Color.GRAY);
					dice2.setColor(Color.GRAY);
					// arrangeTokens with false re-lays the other tokens on the current cell
					// without the mover. moveToken then takes the first step and passes diceTotal
					// on.
					arrangeTokens(players[currentTurn], false);
					moveToken(players[currentTurn],diceTotal);
		}
			
				
		}) ));
		}
	}


	/**
	 * Done starts hidden on every call. On a human turn, val false ends the turn, and val true
	 * shows Done when cash is zero or more. With negative cash and something built or loanable, it
	 * blinks lowCashLabel and opens only Sell and Loan; with nothing left it shows game over. On a
	 * CPU turn the call only hides Done.
	 */
	public void updateDoneButton(boolean val,String message) {
		doneButton.setVisible(false);
		((Container)doneButton.getUserObject()).setVisible(false);
		if(isHumanTurn(currentTurn) && !val) {
			System.out.println(" hiding imgdone btn insde enabledisablebtn and changing turn ");
			doneButton.setVisible(false);
			((Container)doneButton.getUserObject()).setVisible(false);
			System.out.println(" everything is done now ready for changing turn ");

			changeTurn(true,"after touch on done btn"); 
		}
		else if(isHumanTurn(currentTurn)) {
		if(currentTurn<players.length && players[currentTurn] != null) {
		System.out.println(" making visible imgdone btn ");
		// With non-negative cash, only Done and lowCashLabel change; the action buttons and touch
		// states stay as the caller left them.
		if((isHumanTurn(currentTurn) && players[currentTurn].cash >= 0)) {
		System.out.println(" normal imgdone work "+message);
		doneButton.setVisible(val);
		((Container)doneButton.getUserObject()).setVisible(val);
		if(lowCashLabel!=null) {
			lowCashLabel.clearActions();
			lowCashLabel.setVisible(false);
		}
		}
		else if(isHumanTurn(currentTurn) && (players[currentTurn].cash < 0 && (players[currentTurn].built.size()>0 || players[currentTurn].loanable.size()>0)))  {
		System.out.println(" user has less money so take loan or sell property "+lowCashLabel);
		if(lowCashLabel!=null) {
		lowCashLabel.setVisible(true);
		if(lowCashLabel.getActions().size==0) {
		lowCashLabel.addAction(forever(sequence(delay(0.15f),run(new Runnable() {
				@Override
				public void run() {
					getLowCashLabel(BoardScreen.this).setColor(Color.RED); 
		}
			
				
		}),delay(0.15f),run(new Runnable() {
				@Override
				public void run() {
					getLowCashLabel(BoardScreen.this).setColor(Color.WHITE); 
		}
			
				
		}) ))); 
		}
		}
		// Button 1 is enabled only when there is something built and button 2 only when
		// something is loanable; every other button is greyed out and untouchable.
		for(byte vv=0;vv<actionButtons.length;vv++) {
			Actor button = actionButtons[vv];
            if(button!=null && (vv==1 && players[currentTurn].built.size()>0)) {
				button.setTouchable(Touchable.enabled);
				button.setColor(Color.WHITE);
				((Label)((Container)button.getUserObject()).getActor()).setColor(Color.WHITE);
            }
		 else if(button!=null && (vv==2 && players[currentTurn].loanable.size()>0)) {
    	button.setTouchable(Touchable.enabled);
		button.setColor(Color.WHITE);
		((Label)((Container)button.getUserObject()).getActor()).setColor(Color.WHITE);
       }
		else {
    button.setTouchable(Touchable.disabled);
    button.setColor(Color.DARK_GRAY);
    ((Label)((Container)button.getUserObject()).getActor()).setColor(Color.DARK_GRAY);
		}
    }
		// Touch and busy are restored only on the negative-cash path, where the player must sell
		// or mortgage before ending the turn.
		actionGroup.setTouchable(Touchable.childrenOnly);
		if(isHumanTurn(currentTurn))
			boardGroup.setTouchable(Touchable.childrenOnly);
       busy = false;
        }
		else {
			System.out.println(" game is over user loses ");
		showGameOver(1.5f);}
        
	}
}}


	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0,0,0,1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		if(!buying) {
			GameBoard.stage.act();
			stage.act();
		}
		// GameBoard.stage is drawn first, so backgroundGroup lies beneath everything on this
		// screen's stage.
		GameBoard.stage.draw();
		stage.draw();
	}




	/**
	 * Builds the pause menu off screen to the left and slides it in over 0.5 s. The listener is
	 * attached only after the slide, so taps during it do nothing.
	 */
	public void showMenu() {
		if (pauseMenuGroup == null) {
			pauseMenuGroup = new Group();

			stage.addActor(pauseMenuGroup);
			pauseMenuGroup.setPosition(-GameBoard.designWidth * GameBoard.cameraZoom, 0.0f);

			busy = true;
			Image backdrop = ActorFactory.addUniformImage(pauseMenuGroup, GameBoard.assetDir + "transparent.png", -GameBoard.designWidth * GameBoard.cameraZoom, -GameBoard.designHeight * GameBoard.cameraZoom, GameBoard.designWidth * GameBoard.cameraZoom * 2.0f, GameBoard.designHeight * GameBoard.cameraZoom * 2.0f, 1.0f, false, Touchable.enabled, assets);

			ActorFactory.addUniformImage(pauseMenuGroup, GameBoard.assetDir + "dialog.png", GameBoard.designWidth * 0.075f, GameBoard.designHeight * 0.35f, GameBoard.designWidth * 0.85f, GameBoard.designWidth * 0.6f, 1.0f, true, Touchable.disabled, assets);

			Actor exitButton = ActorFactory.addTintedNamedScaledImage(pauseMenuGroup, GameBoard.assetDir + GameBoard.buttonImage, Color.WHITE, GameBoard.designWidth * 0.82f, GameBoard.designHeight * 0.63f, GameBoard.designWidth * 0.15f, GameBoard.designWidth * 0.09f, 1.0f, true, Touchable.enabled, assets, "exit");
			exitButton.setUserObject(ActorFactory.addNamedContainerLabel(pauseMenuGroup, "Close", GameBoard.fontMediumLarge, Color.WHITE, exitButton.getX() + exitButton.getWidth() * 0.33f, exitButton.getY() + exitButton.getHeight() * 0.55f, GameBoard.designWidth * 0.05f, exitButton.isVisible(), Touchable.disabled, false, 1, ""));

			ActorFactory.addAlignedLabel(pauseMenuGroup, "End Game".toUpperCase(), GameBoard.fontLarge, Color.WHITE, GameBoard.designWidth * 0.49f, GameBoard.designHeight * 0.675f, GameBoard.designWidth * 0.02f, 1, true, Touchable.disabled);

			ActorFactory.addSquareLabel(pauseMenuGroup, "Lose Current Game ?".toUpperCase(), GameBoard.fontMedium, Color.WHITE, GameBoard.designWidth * 0.49f, GameBoard.designHeight * 0.61f, GameBoard.designWidth * 0.02f, true, Touchable.disabled, false, 2);

			Actor homeButton = ActorFactory.addTintedNamedScaledImage(pauseMenuGroup, GameBoard.assetDir + GameBoard.buttonImage, Color.WHITE, GameBoard.designWidth * 0.115f, GameBoard.designHeight * 0.44f, GameBoard.designWidth * 0.17f, GameBoard.designWidth * 0.09f, 1.0f, true, Touchable.enabled, assets, "home");
			homeButton.setUserObject(ActorFactory.addNamedContainerLabel(pauseMenuGroup, "Home", GameBoard.fontMediumLarge, Color.WHITE, homeButton.getX() + homeButton.getWidth() * 0.35f, homeButton.getY() + homeButton.getHeight() * 0.55f, GameBoard.designWidth * 0.05f, homeButton.isVisible(), Touchable.disabled, false, 1, ""));

			Actor soundButton = ActorFactory.addTintedNamedScaledImage(pauseMenuGroup, GameBoard.assetDir + GameBoard.buttonImage, Color.WHITE, GameBoard.designWidth * 0.4f, GameBoard.designHeight * 0.44f, GameBoard.designWidth * 0.17f, GameBoard.designWidth * 0.09f, 1.0f, true, Touchable.enabled, assets, GameBoard.soundOn ? "soff" : "son");
			soundButton.setUserObject(ActorFactory.addNamedContainerLabel(pauseMenuGroup, "Sound", GameBoard.fontMediumLarge, Color.WHITE, soundButton.getX() + soundButton.getWidth() * 0.35f, soundButton.getY() + soundButton.getHeight() * 0.55f, GameBoard.designWidth * 0.05f, soundButton.isVisible(), Touchable.disabled, false, 1, ""));
			if (GameBoard.soundOn) {
				soundButton.setColor(Color.DARK_GRAY);
				Container container = (Container) soundButton.getUserObject();
				Label soundLabel = (Label) container.getActor();
				soundLabel.setColor(Color.DARK_GRAY);
			}

			Actor backButton = ActorFactory.addTintedNamedScaledImage(pauseMenuGroup, GameBoard.assetDir + GameBoard.buttonImage, Color.WHITE, GameBoard.designWidth * 0.7f, GameBoard.designHeight * 0.44f, GameBoard.designWidth * 0.17f, GameBoard.designWidth * 0.09f, 1.0f, true, Touchable.enabled, assets, "back");
			backButton.setUserObject(ActorFactory.addNamedContainerLabel(pauseMenuGroup, "Back", GameBoard.fontMediumLarge, Color.WHITE, backButton.getX() + backButton.getWidth() * 0.35f, backButton.getY() + backButton.getHeight() * 0.55f, GameBoard.designWidth * 0.05f, backButton.isVisible(), Touchable.disabled, false, 1, ""));

			// Finish appears only once someone is bankrupt, and it ends the game with the current
			// standings.
			if (bankruptCount > 0) {
				Actor finishButton = ActorFactory.addTintedNamedScaledImage(pauseMenuGroup, GameBoard.assetDir + GameBoard.buttonImage, Color.WHITE, GameBoard.designWidth * 0.4f, GameBoard.designHeight * 0.37f, GameBoard.designWidth * 0.17f, GameBoard.designWidth * 0.09f, 1.0f, true, Touchable.enabled, assets, "finish");
				finishButton.setUserObject(ActorFactory.addNamedContainerLabel(pauseMenuGroup, "Finish", GameBoard.fontMediumLarge, Color.WHITE, finishButton.getX() + finishButton.getWidth() * 0.35f, finishButton.getY() + finishButton.getHeight() * 0.55f, GameBoard.designWidth * 0.05f, finishButton.isVisible(), Touchable.disabled, false, 1, ""));
			}

			pauseMenuGroup.addAction(Actions.sequence(Actions.moveTo(0.0f, 0.0f, 0.5f, Interpolation.pow2Out), Actions.run(new Runnable() {
				@Override
				public void run() {
					backdrop.setVisible(true);
					pauseMenuGroup.addListener(new InputListener() {
						@Override
						public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
							if (pointer != 0) {
								return false;
							}
							Actor hit = pauseMenuGroup.hit(x, y, true);
							if (hit != null && hit.getName() != null) {
								Container container = (Container) hit.getUserObject();
								if (container != null) {
									container.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f), Actions.scaleTo(1.0f, 1.0f, 0.1f)));
								}

								hit.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f), Actions.scaleTo(1.0f, 1.0f, 0.1f), Actions.run(new Runnable() {
									@Override
									public void run() {
										// Home fades to a new MainMenuScreen. The sound buttons
										// swap their names between "soff" and "son", so the next
										// tap toggles back. Close and Back slide the menu out to
										// the right and null pauseMenuGroup so it can be built
										// again. Back also restores board touch on a human turn.
										if ("home".equals(hit.getName())) {
											stage.addAction(Actions.sequence(Actions.fadeOut(0.25f), Actions.run(new Runnable() {
												@Override
												public void run() {
													GameBoard.instance.setScreen(new MainMenuScreen(stage, assets));
												}
											}), Actions.fadeIn(0.25f)));
										} else if ("soff".equals(hit.getName())) {
											hit.setName("son");
											GameBoard.soundOn = false;
											hit.setColor(Color.WHITE);
											((Label) container.getActor()).setColor(Color.WHITE);
											boardGroup.setTouchable(Touchable.enabled);
											busy = false;
										} else if ("son".equals(hit.getName())) {
											hit.setName("soff");
											GameBoard.soundOn = true;
											hit.setColor(Color.DARK_GRAY);
											((Label) container.getActor()).setColor(Color.DARK_GRAY);
											boardGroup.setTouchable(Touchable.enabled);
											busy = false;
										} else if ("rate".equals(hit.getName())) {
											Gdx.net.openURI(GameBoard.instance.listener.getRateUrl());
											boardGroup.setTouchable(Touchable.enabled);
											busy = false;
										} else if ("exit".equals(hit.getName())) {
											backdrop.setVisible(false);
											pauseMenuGroup.addAction(Actions.sequence(Actions.moveTo(GameBoard.designWidth * GameBoard.cameraZoom, 0.0f, 0.5f, Interpolation.pow2Out), Actions.run(new Runnable() {
												@Override
												public void run() {
													if (pauseMenuGroup != null) {
														pauseMenuGroup.clear();
														pauseMenuGroup.remove();
														pauseMenuGroup = null;
													}
													busy = false;
													infoGroup.setTouchable(Touchable.childrenOnly);
												}
											})));
										} else if ("finish".equals(hit.getName())) {
											// Finish removes the menu at once and opens the
											// game-over popup with no delay.
											pauseMenuGroup.clear();
											pauseMenuGroup.remove();
											pauseMenuGroup = null;
											showGameOver(0.0f);
										} else if ("back".equals(hit.getName())) {
											backdrop.setVisible(false);
											pauseMenuGroup.addAction(Actions.sequence(Actions.moveTo(GameBoard.designWidth * GameBoard.cameraZoom, 0.0f, 0.5f, Interpolation.pow2Out), Actions.run(new Runnable() {
												@Override
												public void run() {
													if (pauseMenuGroup != null) {
														pauseMenuGroup.clear();
														pauseMenuGroup.remove();
														pauseMenuGroup = null;
													}
													busy = false;
													if (isHumanTurn(GameBoard.currentTurn)) {
														boardGroup.setTouchable(Touchable.childrenOnly);
													} else {
														boardGroup.setTouchable(Touchable.disabled);
													}
													infoGroup.setTouchable(Touchable.childrenOnly);
												}
											})));
										}
									}
								})));
							}

							return false;
						}
					});
				}
			})));
		}
	}


	/**
	 * Linear scan of boardGroup's children for the square placed at row and column. The first
	 * match wins, and null means none was found.
	 */
	public ColoredSquareImage findSpaceAt(byte row, byte column) {
		for (int i = 0; i < boardGroup.getChildren().size; i++) {
			Actor actor = (Actor) boardGroup.getChildren().get(i);
			if (actor != null && actor instanceof ColoredSquareImage) {
				ColoredSquareImage space = (ColoredSquareImage) actor;
				BoardSquare square = space.square;
				if (square.row == row && square.column == column) {
					return space;
				}
			}
		}

		return null;
	}


	/**
	 * Handles a choice from the landing card. The card shrinks to nothing over 0.1 s before the
	 * runnable acts, so menuGroup must be non-null when this is called.
	 */
	public void handleOption(String option, BoardSquare square, PlayerToken player, ColoredSquareImage playerImage) {
		if ("buy".equalsIgnoreCase(option)) {
			menuGroup.addAction(Actions.sequence(Actions.scaleTo(0.0f, 0.0f, 0.1f), Actions.run(new BuyPropertyRunnable(this, player, square, playerImage))));

		} else if ("pass".equalsIgnoreCase(option)) {
			menuGroup.addAction(Actions.sequence(Actions.scaleTo(0.0f, 0.0f, 0.1f), Actions.run(new StartTurnRunnable(this, player))));
		} else if ("auction".equalsIgnoreCase(option)) {
			menuGroup.addAction(Actions.sequence(Actions.scaleTo(0.0f, 0.0f, 0.1f), Actions.run(new Runnable() {
				@Override
				public void run() {
					// busy is cleared and then set again by openAuction. The card is removed only
					// after the auction panel is built.
					busy = false;
					openAuction(player, square);
					if (menuGroup != null) {
						menuGroup.clear();
						menuGroup.remove();
						menuGroup = null;
					}

				}
			})));
		}
	}


	@Override
	public boolean keyDown(int keycode) {
		// The busy check keeps the menu from opening over another dialog.
		if ((keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) && !busy) {
			busy = true;
			showMenu();
		}

		// Returning false leaves the key unhandled, so the stage still sees it.
		return false;
	}


	/**
	 * These squareIndex values are the squares that raise a message box in showMessageBox.
	 */
	public boolean isMessageTile(PlayerToken player) {
		return player.squareIndex == 7 || player.squareIndex == 10 || player.squareIndex == 17
				|| player.squareIndex == 20 || player.squareIndex == 22 || player.squareIndex == 25
				|| player.squareIndex == 30 || player.squareIndex == 33 || player.squareIndex == 40;
	}


	/**
	 * Seats below playerCount are human and the rest are CPU. With playerCount 1 and four seats,
	 * only seat 0 is human.
	 */
	public boolean isHumanTurn(int index) {
		return index < GameBoard.playerCount;
	}


	/**
	 * Only one message box exists at a time. While sellGroup is open, another call is dropped
	 * rather than queued. Type 0 shows "Paying Rent" or the given text, type 1 shows the mortgage
	 * notice, and any other type shows an empty line.
	 */
	public void showRentMessage(int type, String text, final float delay) {
		if (sellGroup == null) {
			sellGroup = new Group();
			sellGroup.setSize(GameBoard.designWidth, GameBoard.designHeight);
			sellGroup.setOrigin(sellGroup.getWidth() / 2.0f, sellGroup.getHeight() / 2.0f);
			stage.addActor(sellGroup);
			ActorFactory.addNamedUniformImage(sellGroup, GameBoard.assetDir + "transparent.png",
					-GameBoard.designWidth * GameBoard.cameraZoom, -GameBoard.designHeight * GameBoard.cameraZoom,
					GameBoard.designWidth * (GameBoard.cameraZoom * 2.0f),
					GameBoard.designHeight * (GameBoard.cameraZoom * 2.0f), 1.0f, true, Touchable.disabled, null, assets);
			ActorFactory.addNamedUniformImage(sellGroup, GameBoard.assetDir + "dg.png", GameBoard.designWidth * 0.15f,
					GameBoard.designHeight * 0.42f, GameBoard.designWidth * 0.7f, GameBoard.designWidth * 0.5f, 1.0f,
					true, Touchable.disabled, null, assets);
			ActorFactory.addSquareLabel(sellGroup, "Message".toUpperCase(), GameBoard.fontMediumLarge, Color.WHITE,
					GameBoard.designWidth * 0.48f, GameBoard.designHeight * 0.69f, GameBoard.designWidth * 0.02f, true,
					Touchable.disabled, false, 2);
			String msg = "";
			if (type == 0 && text == null) {
				msg = "Paying Rent";
			} else if (type == 0 && text != null) {
				msg = text;
			} else if (type == 1) {
				msg = "City on Mortgage ";
			}

			System.out.println(" print msg " + msg);
			ActorFactory.addWrappedLabel(sellGroup, msg, GameBoard.textFontMedium, Color.BROWN,
					GameBoard.designWidth * 0.2f, GameBoard.designHeight * 0.55f, GameBoard.designWidth * 0.6f,
					GameBoard.designWidth * 0.05f, true, Touchable.disabled, true, 2);
			// After delay seconds, the box shrinks toward its centre origin in 0.05 s and is
			// removed, which frees sellGroup for the next message.
			sellGroup.addAction(Actions.sequence(Actions.delay(delay),
					Actions.scaleTo(0.0f, 0.0f, 0.05f), Actions.run(new Runnable() {
						@Override
						public void run() {
							if (sellGroup != null) {
								sellGroup.clear();
								sellGroup.remove();
								sellGroup = null;
							}
						}
					})));
		}

	}


	/**
	 * Applies the cash effect of a message tile at once and then shows the box. ShowImageRunnable
	 * takes over after the 0.1 s scale step.
	 */
	public void showMessageBox(BoardSquare landed, int index, final PlayerToken player,
			final ColoredSquareImage square) {
		if (menuGroup == null && player != null) {
			if (isMessageTile(player)) {
				System.out.println(" inside msg box ");
				menuGroup = new Group();
				stage.addActor(menuGroup);
				menuGroup.setPosition(0.0F, 0.0F);
				menuGroup.setSize(GameBoard.designWidth, GameBoard.designHeight);
				menuGroup.setOrigin(menuGroup.getWidth() / 2.0F, menuGroup.getHeight() / 2.0F);
				menuGroup.setTouchable(Touchable.disabled);
				busy = true;
				boardGroup.setTouchable(Touchable.disabled);
				message = "";
				messageAmount = 0;
				if (player.squareIndex == 22) {
					// A random entry of negativeEvents is paired by index with eventAmounts. The
					// sign of the amount decides the effect, and the text shows its absolute
					// value, so -300 reads "$300".
					byte eventIndex = (byte) GameBoard.random.nextInt(GameBoard.negativeEvents.length);
					int msgAmt = GameBoard.eventAmounts[eventIndex];
					messageAmount = msgAmt;
					message = GameBoard.negativeEvents[eventIndex] + "$" + (msgAmt < 0 ? -msgAmt : msgAmt);

				} else if (player.squareIndex == 10) {
					message = "Inside Jail Pay $250";
					messageAmount = -250;

				} else if (player.squareIndex == 20) {
					message = "Inside Club Pay Club Tax of $500";
					messageAmount = -500;

				} else if (player.squareIndex == 30) {
					message = player.playerName + " Get Rest House Bonus of $500";
					messageAmount = 500;

				} else if (player.squareIndex == 7) {
					message = "Pay Income Tax $500";
					messageAmount = -500;

				} else if (player.squareIndex == 25) {
					message = "Pay Wealth Tax $500";
					messageAmount = -500;

				} else if (player.squareIndex == 17 || player.squareIndex == 33) {
					// Bonus tiles pay 300 to 700 in steps of 100, since nextInt(5) gives 0 to 4.
					messageAmount = GameBoard.random.nextInt(5) * 100 + 300;
					message = player.playerName + " "
							+ GameBoard.positiveEvents[GameBoard.random.nextInt(GameBoard.positiveEvents.length)] + "$"
							+ messageAmount;
				}

				// Cash changes before any check runs, and the money label is not rewritten in this
				// method.
				player.cash += messageAmount;
				System.out.println(messageAmount + " msg is  " + message);
				// Only a CPU turn that ends with negative cash gets the automatic money handling.
				// The player index is taken from GameBoard.currentTurn, not from the player
				// argument.
				if (!isHumanTurn(GameBoard.currentTurn) && messageAmount < 0 && player.cash < 0) {
					handleCpuMoney(player, landed, "from message box");
					System.out.println(" cpu money check work finished now check for bankruptwork");
					if (checkBankrupt(player)) {
						System.out.println(player.playerName + "  is bankrupt now from msg box1 ");
						if (menuGroup != null) {
							menuGroup.clear();
							menuGroup.remove();
							menuGroup = null;
						}

						changeTurn(true, " from bankrupt ");
						return;
					}
				}

				Image backdrop = ActorFactory
						.addNamedUniformImage(menuGroup, GameBoard.assetDir + "transparent.png",
								-GameBoard.designWidth * GameBoard.cameraZoom, -GameBoard.designHeight * GameBoard.cameraZoom,
								GameBoard.cameraZoom * 2.0F * GameBoard.designWidth, GameBoard.designHeight * (GameBoard.cameraZoom * 2.0F),
								1.0F, false, Touchable.disabled, null, assets);
				ActorFactory.addNamedUniformImage(menuGroup, GameBoard.assetDir + "dg1.png",
						GameBoard.designWidth * 0.15F, GameBoard.designHeight * 0.35F, GameBoard.designWidth * 0.7F,
						GameBoard.designWidth * 0.7F, 1.0F, true, Touchable.disabled, null, assets);
				ActorFactory.addSquareLabel(menuGroup, "Message".toUpperCase(), GameBoard.fontMediumLarge, Color.WHITE,
						GameBoard.designWidth * 0.48F, GameBoard.designHeight * 0.745F, GameBoard.designWidth * 0.02F, true,
						Touchable.disabled, false, 2);
				ActorFactory.addWrappedLabel(menuGroup, message, GameBoard.textFontMedium,
						Color.BROWN, GameBoard.designWidth * 0.2F,
						GameBoard.designHeight * 0.57F, GameBoard.designWidth * 0.6F, GameBoard.designWidth * 0.05F, true,
						Touchable.disabled, true, 2);
				menuGroup.addAction(Actions.sequence(Actions.scaleTo(1.0F, 1.0F, 0.1F),
						Actions.run(new ShowImageRunnable(this, backdrop, player))));
			}
		}
	}



	
	/**
	 * Moves the token one square along its path and queues the visual step. A PathWalker built
	 * with diceNum runs when the step ends.
	 */
	public void moveToken(PlayerToken playerToken, int diceNum) {
		// The scale is reset because arrangeTokens may have shrunk a token that was sharing a
		// cell.
		playerToken.tokenScale = 1;
		playerToken.setScale(1f);
		playerToken.squareIndex++;
		// squareIndex is the index into path. Each call moves the token one square, and the index
		// wraps to 0 at the end of the path.
		if(playerToken.squareIndex >= playerToken.path.size()) {
			playerToken.squareIndex = 0;
			System.out.println(" again starting from 0 ");
		}
		BoardSquare sq1 = playerToken.path.get(playerToken.squareIndex);
		// gridRow and gridCol change before the tween starts, so arrangeTokens sees the new cell
		// at once.
		playerToken.gridRow = sq1.row;
		playerToken.gridCol = sq1.column;
		// corner squares take a double-size cell on both axes, side squares only across the board edge
		if(playerToken.squareIndex ==0||playerToken.squareIndex ==10||playerToken.squareIndex ==20|| playerToken.squareIndex ==30 ) {
			cellSpanX = cellSize*2;
			cellSpanY = cellSize*2;
		}else if(playerToken.squareIndex >0&&playerToken.squareIndex <10 || 
				playerToken.squareIndex >20&&playerToken.squareIndex <30 ) {
			cellSpanX = cellSize;
			cellSpanY = cellSize*2;
		}
		else if(playerToken.squareIndex >10&&playerToken.squareIndex <20 || 
				playerToken.squareIndex >30&&playerToken.squareIndex <40 ) {
			cellSpanY = cellSize;
			cellSpanX = cellSize*2;
		}
		if(!soundOn) boardGroup.addAction(Actions.sequence(Actions.delay(rollSpeed*0.5f),Actions.run(new Runnable() {
			
			@Override
			public void run() {
				moveSound.play();
			}
		})));
		
		DelayAction delayAction = Actions.delay(0);
		// The 0.1 scale bump and its return each take half of rollSpeed and run alongside the
		// move, so the token pulses once per square.
		SequenceAction sequenceAction1 =Actions.sequence(
				Actions.scaleBy(.1f, 0.1f, rollSpeed * 0.5f, Interpolation.smooth),
				Actions.scaleBy(-.1f, -0.1f, rollSpeed * 0.5f));
		// The target centres the token on its square: x = boardX + cellSize*col + cellGap*(col+1)
		// + cellSpanX/2 - width/2. With cellSize 40, cellGap 2, col 3, cellSpanX 40 and width 20 that is
		// boardX + 120 + 8 + 20 - 10 = boardX + 138. Rows are counted downward from boardY.
		ParallelAction action = Actions.parallel(sequenceAction1,
				Actions.moveTo(
						boardX + cellSize * sq1.column
								+ cellGap *(sq1.column+1)+ cellSpanX * 0.5f
								- playerToken.getWidth() * 0.5f,
						boardY - cellSize * sq1.row
								- cellGap *(sq1.row+1)+ cellSpanY * 0.5f
								- playerToken.getHeight() * 0.5f,
						rollSpeed));
		RunnableAction runnable = Actions.run(new PathWalker(this,
				playerToken, diceNum));
		playerToken.addAction(Actions.sequence(delayAction,action,runnable));
	}


	/**
	 * Lists one of the player's square lists in a scrolling panel: Build shows buildable, Sell
	 * built, Loan loanable, Redeem onLoan and Trade tradeTargets. The title and button index come
	 * from the actionGroup listener in show().
	 */
	public void openDealPanel(final PlayerToken playerToken, String title, final byte button, final boolean b) {
		// The panel is built only when none is open. Calls made while dealPanel is set do
		// nothing.
		if (dealPanel == null) {
			dealPanel = new Group();
			stage.addActor(dealPanel);
			busy = true;
			Group rowGroup = new Group();
			ArrayList<BoardSquare> array = null;
			if( "build".equalsIgnoreCase(title)) array = playerToken.buildable;
			else if( "sell".equalsIgnoreCase(title)) array = playerToken.built;
			else if( "loan".equalsIgnoreCase(title)) array = playerToken.loanable;
			else if( "redeem".equalsIgnoreCase(title)) array = playerToken.onLoan;
			else if( "trade".equalsIgnoreCase(title)) array = playerToken.tradeTargets;
			int num =array.size();
			float heightFactor;
			// The scrolling content grows by half a design height for every five items, up to 3.5
			// for more than 30. For 8 items heightFactor is 1, so rowGroup is one designHeight tall and
			// its first row sits at 0.9 of that height.
			if(num <= 5) heightFactor = 0.5f;
			else if(num <= 10) heightFactor = 1f;
			else if(num <= 15) heightFactor = 1.5f;
			else if(num <= 20) heightFactor = 2f;
			else if(num <= 25) heightFactor = 2.5f;
			else if(num <= 30) heightFactor = 3f;
			else heightFactor = 3.5f;
			rowGroup.setSize(designWidth *0.7f,designHeight * heightFactor);
			
			// Rows step down 0.16 design widths from firstRowY. With three items heightFactor is
			// 0.5, so the rows sit at 0.4 of the height, then 0.16 and 0.32 widths below that.
			float firstRowY;
			if(num <= 5) firstRowY = rowGroup.getHeight()*0.8f;
			else if(num <= 10) firstRowY = rowGroup.getHeight()*0.9f;
			else if(num < 20) firstRowY = rowGroup.getHeight()*0.95f;
			else firstRowY = rowGroup.getHeight()*0.97f;
			ActorFactory.addNamedUniformImage(dealPanel, assetDir +"transparent.png", -designWidth * cameraZoom,
					-designHeight * cameraZoom, designWidth * cameraZoom * 2,
					designHeight * cameraZoom * 2, 1, true, Touchable.enabled,
					null, assets);
			ActorFactory.addNamedUniformImage(dealPanel, assetDir +"dg1.png", designWidth *0.1f,designHeight *0.3f, designWidth *0.8f,designWidth *0.9f,
					1, true, Touchable.disabled, null, assets);
			ActorFactory.addSquareLabel(dealPanel,
					title.toUpperCase(), fontMediumLarge, Color.WHITE, designWidth *0.485f, designHeight *0.7975f, designWidth *0.02f,true, Touchable.disabled, false, 2);
			final Actor closeButton = ActorFactory.addNamedUniformImage(dealPanel, assetDir + buttonImage, designWidth * 0.74f,
					designHeight*0.7585f, designWidth * 0.15f, designWidth * 0.08f, 1, true, Touchable.enabled, "close", assets);
			closeButton.setUserObject(ActorFactory.addNamedContainerLabel(dealPanel, "Close".toUpperCase(), fontTiny, Color.WHITE,closeButton.getX()+closeButton.getWidth()*0.335f,
					closeButton.getY()+closeButton.getHeight()*0.45f, designWidth * 0.05f,true,Touchable.disabled,false,2,""));
			ActorFactory.addWrappedLabel(dealPanel, ("Items :- " + array.size()).toUpperCase(), bitmapFontSmall,  Color.BROWN,
					designWidth *0.475f, designHeight *0.695f, designWidth *0.05f, designWidth *0.05f, true, Touchable.disabled, false, 2);
			if("trade".equalsIgnoreCase(title)) {
				for (byte i=0;i<array.size();i++) {
					final BoardSquare sq = array.get(i);
					// increasedPrice is 105, 110 or 115 percent of the price, truncated, so a
					// price of 200 gives 210, 220 or 230. It is rolled again each time the panel
					// opens.
					sq.increasedPrice = (int)(sq.price*1.05f+ random.nextInt(3)*0.05f*sq.price);
					

					final Actor rowBackground = ActorFactory.addTintedNamedImage(rowGroup,
							assetDir + "rect.png", Color.LIGHT_GRAY, designWidth *0.15f, firstRowY- i* (designWidth *0.16f), designWidth *0.7f,
							designWidth *0.13f, 1, true, Touchable.disabled, "" + i, assets);
					ActorFactory.addWrappedLabel(rowGroup, sq.name, bitmapFontMedium, Color.BROWN,
							rowBackground.getX() +designWidth *0.125f, rowBackground.getY() + designWidth *0.04f, designWidth *0.05f,designWidth *0.05f, true, Touchable.disabled, false, 2);
					ActorFactory.addWrappedLabel(rowGroup, ("Price"), bitmapFontSmall,  Color.BROWN,
							rowBackground.getX() +designWidth *0.36f, rowBackground.getY() + designWidth *0.065f, designWidth *0.05f,designWidth *0.05f, true, Touchable.disabled, false, 2);
					ActorFactory.addWrappedLabel(rowGroup, ("$" +sq.price), textFontLarge,  Color.BROWN,
							rowBackground.getX() +designWidth *0.36f, rowBackground.getY() + designWidth *0.05f, designWidth *0.05f,designWidth *0.05f, true, Touchable.disabled, false, 2);
					
					final SquareImage selectButton = new SquareImage(rowGroup, buttonTexture, sq,rowBackground.getX() +designWidth *0.52f, rowBackground.getY() + designWidth *0.02f, designWidth *0.175f, designWidth *0.08f, 1,
							true, Touchable.enabled);
					selectButton.setUserObject(ActorFactory.addNamedContainerLabel(rowGroup, ("Select").toUpperCase(), fontTiny, Color.WHITE,selectButton.getX()+selectButton.getWidth()*0.35f,
							selectButton.getY()+selectButton.getHeight()*0.45f, designWidth * 0.05f,true,Touchable.disabled,false,2,""));
				}
			}else if("build".equalsIgnoreCase(title)) {
				for (byte i=0;i<array.size();i++) {
					final BoardSquare sq = array.get(i);
					final Actor rowBackground = ActorFactory.addTintedNamedImage(rowGroup,
							assetDir + "rect.png", Color.LIGHT_GRAY, designWidth *0.15f, firstRowY- i* (designWidth *0.16f), designWidth *0.7f,
							designWidth *0.13f, 1, true, Touchable.disabled, "" + i, assets);
					ActorFactory.addWrappedLabel(rowGroup, sq.name, bitmapFontMedium, Color.BROWN,
							rowBackground.getX() +designWidth *0.125f, rowBackground.getY() + designWidth *0.04f, designWidth *0.05f,designWidth *0.05f, true, Touchable.disabled, false, 2);
					ActorFactory.addWrappedLabel(rowGroup, ("Price"), bitmapFontSmall,  Color.BROWN,
							rowBackground.getX() +designWidth *0.36f, rowBackground.getY() + designWidth *0.065f, designWidth *0.05f,designWidth *0.05f, true, Touchable.disabled, false, 2);
					ActorFactory.addWrappedLabel(rowGroup, ("$" +sq.price), textFontLarge,  Color.BROWN,
							rowBackground.getX() +designWidth *0.36f, rowBackground.getY() + designWidth *0.05f, designWidth *0.05f,designWidth *0.05f, true, Touchable.disabled, false, 2);
					
					final SquareImage selectButton = new SquareImage(rowGroup, buttonTexture,sq, rowBackground.getX() +designWidth *0.52f, rowBackground.getY() + designWidth *0.02f, designWidth *0.175f, designWidth *0.08f, 1,
							true, Touchable.enabled);
					selectButton.setUserObject(ActorFactory.addNamedContainerLabel(rowGroup, ("Select").toUpperCase(), fontTiny, Color.WHITE,selectButton.getX()+selectButton.getWidth()*0.35f,
							selectButton.getY()+selectButton.getHeight()*0.45f, designWidth * 0.05f,true,Touchable.disabled,false,2,""));
				}
			}else if("sell".equalsIgnoreCase(title)) {
				for (byte i=0;i<array.size();i++) {
					final BoardSquare sq = array.get(i);
					final Actor rowBackground = ActorFactory.addTintedNamedImage(rowGroup,
							assetDir + "rect.png", Color.LIGHT_GRAY, designWidth *0.15f, firstRowY- i* (designWidth *0.16f), designWidth *0.7f,
							designWidth *0.13f, 1, true, Touchable.disabled, "" + i, assets);
					ActorFactory.addWrappedLabel(rowGroup, sq.name, bitmapFontMedium, Color.BROWN,
							rowBackground.getX() +designWidth *0.125f, rowBackground.getY() + designWidth *0.04f, designWidth *0.05f,designWidth *0.05f, true, Touchable.disabled, false, 2);
					ActorFactory.addWrappedLabel(rowGroup, ("Price"), bitmapFontSmall,  Color.BROWN,
							rowBackground.getX() +designWidth *0.36f, rowBackground.getY() + designWidth *0.065f, designWidth *0.05f,designWidth *0.05f, true, Touchable.disabled, false, 2);
					ActorFactory.addWrappedLabel(rowGroup, ("$" +sq.price), textFontLarge,  Color.BROWN,
							rowBackground.getX() +designWidth *0.36f, rowBackground.getY() + designWidth *0.05f, designWidth *0.05f,designWidth *0.05f, true, Touchable.disabled, false, 2);
					final SquareImage selectButton = new SquareImage(rowGroup, buttonTexture,sq, rowBackground.getX() +designWidth *0.52f, rowBackground.getY() + designWidth *0.02f, designWidth *0.175f, designWidth *0.08f, 1,
							true, Touchable.enabled);
					selectButton.setUserObject(ActorFactory.addNamedContainerLabel(rowGroup, ("Select").toUpperCase(), fontTiny, Color.WHITE,selectButton.getX()+selectButton.getWidth()*0.35f,
							selectButton.getY()+selectButton.getHeight()*0.45f, designWidth * 0.05f,true,Touchable.disabled,false,2,""));
				}
			}else {
				// Loan and Redeem rows add an amount column: mortgageValue for button 2,
				// sixtyPercent for button 3 and increasedPrice for any other button.
				for (byte i=0;i<array.size();i++) {
					final BoardSquare sq = array.get(i);
					sq.increasedPrice = (int)(sq.price*1.05f+ random.nextInt(3)*0.05f*sq.price);
					
					final Actor rowBackground = ActorFactory.addTintedNamedImage(rowGroup,
							assetDir + "rect.png", Color.LIGHT_GRAY, designWidth *0.13f, firstRowY- i* (designWidth *0.16f), designWidth *0.74f,
							designWidth *0.13f, 1, true, Touchable.disabled, "" + i, assets);
					ActorFactory.addWrappedLabel(rowGroup, sq.name, bitmapFontMedium, Color.BROWN,
							rowBackground.getX() +designWidth *0.1f, rowBackground.getY() + designWidth *0.04f, designWidth *0.05f,designWidth *0.05f, true, Touchable.disabled, false, 2);
					ActorFactory.addWrappedLabel(rowGroup, ("Price"), bitmapFontSmall,  Color.BROWN,
							rowBackground.getX() +designWidth *0.31f, rowBackground.getY() + designWidth *0.065f, designWidth *0.05f,designWidth *0.05f, true, Touchable.disabled, false, 2);
					ActorFactory.addWrappedLabel(rowGroup, ("$" +sq.price), textFontLarge,  Color.BROWN,
							rowBackground.getX() +designWidth *0.31f, rowBackground.getY() + designWidth *0.05f, designWidth *0.05f,designWidth *0.05f, true, Touchable.disabled, false, 2);
					ActorFactory.addWrappedLabel(rowGroup, ("trade".equalsIgnoreCase(title)?"Your Offer":title +" Amt"), bitmapFontSmall,  Color.BROWN,
							rowBackground.getX() +designWidth *0.47f, rowBackground.getY() + designWidth *0.065f, designWidth *0.05f,designWidth *0.05f, true, Touchable.disabled, false, 2);
					ActorFactory.addWrappedLabel(rowGroup, ("$" +(button==2?sq.mortgageValue:button==3?sq.sixtyPercent: sq.increasedPrice)), textFontLarge,  Color.BROWN,
							rowBackground.getX() +designWidth *0.47f, rowBackground.getY() + designWidth *0.05f, designWidth *0.05f,designWidth *0.05f, true, Touchable.disabled, false, 2);
					final Actor selectButton = new SquareImage(rowGroup, buttonTexture,sq, rowBackground.getX() +designWidth *0.625f, rowBackground.getY() + designWidth *0.025f, designWidth *0.11f, designWidth *0.07f, 1,
							true, Touchable.enabled);
					selectButton.setUserObject(ActorFactory.addNamedContainerLabel(rowGroup, ("trade".equalsIgnoreCase(title)?"Get":"Get").toUpperCase(), fontTiny, Color.WHITE,selectButton.getX()+selectButton.getWidth()*0.25f,
							selectButton.getY()+selectButton.getHeight()*0.45f, designWidth * 0.05f,true,Touchable.disabled,false,2,""));
				}
			}
			
			final Label notEnoughLabel = ActorFactory.addWrappedLabel(rowGroup, ("Not Enough Money"), bitmapFontTiny,  Color.RED,
					designWidth *0.46f, designHeight *0.675f, designWidth *0.05f,designWidth *0.05f, false, Touchable.disabled, false, 2);
			// The scroll pane is added to the stage after dealPanel, so the rows draw above the
			// backdrop and get touches first.
			scrollPane = new ScrollPane(rowGroup);
			scrollPane.setSize(designWidth,designWidth *0.55f);
			scrollPane.setPosition(designWidth *0.0f, designHeight * 0.375f);
			
			scrollPane.setSmoothScrolling(true);
			scrollPane.setFlickScroll(true);
			scrollPane.setOverscroll(true, true);
			scrollPane.setScrollingDisabled(false, false);
			scrollPane.setFadeScrollBars(true);
			stage.addActor(scrollPane);
			// Touches on the backdrop and the close button bubble to dealPanel's listener.
			// Touches on the rows bubble to the listener on rowGroup.
			dealPanel.addListener(new PopupCloseListener(this,rowGroup, b, playerToken));
			rowGroup.addListener(new PropertyTouchListener(this,rowGroup, title,playerToken,notEnoughLabel));
		}		
		
	}






    /**
     * Runs after each move or action settles. It refreshes buildable, then either lights the
     * human's action buttons or makes one CPU decision: build, redeem, offer a trade or end the
     * turn. When the turn is human but player is a CPU seat, neither branch runs.
     */
    public void runCpuTurn(final  PlayerToken player,float delay) {



        System.out.println();
        System.out.println("----------------------      printing details of child "  +player.playerName);
        System.out.println();


        if (player.path.size()>0) {
            System.out.println(" albuy "  +player.path);
        }

        if (player.loanable.size()>0) {
            System.out.println(" alcangetloan  "+player.loanable);
        }


        if (player.tradeTargets.size()>0) {
            System.out.println(" alcantrade "  +player.tradeTargets);
        }

        if (player.onLoan.size()>0) {
            System.out.println(" alcanredeem "  +player.onLoan);
        }

        if (player.built.size()>0) {
            System.out.println(" alcansell "  +player.built);
        }

        if (player.buildable.size()>0) {
            System.out.println(" alcanbuild "  +player.buildable);
        }

        System.out.println();
        System.out.println(" all details has been printed ");

        actionGroup.setTouchable(Touchable.childrenOnly);

        // checkBuildProperty runs on every call, so buildable and the trade lists reflect the
        // latest ownership before any choice.
        checkBuildProperty(player);

        // Each button is enabled and white exactly when its list is non-empty: buildable, built,
        // loanable, onLoan and tradeTargets, in button order 0 to 4.
        if ((isHumanTurn(GameBoard.currentTurn)) && isHumanTurn(player.slot)){

            // Human player: enable each action button only when it has something to act on
            Actor      buildBtnIm=        actionButtons[0];
            Actor       buildBtn=  (Label)((Container)buildBtnIm.getUserObject()).getActor();
            if (player.buildable.size()>0) {
                System.out.println(player.playerName + " can build now " + player.buildable);
                buildBtnIm.setColor(Color.WHITE);
                buildBtn.setColor(Color.WHITE);
                buildBtnIm.setTouchable(Touchable.enabled);

            }

            else if (player.buildable.size()==0){
                System.out.println(player.playerName + " never build house " + player.buildable);
                buildBtnIm.setColor(Color.DARK_GRAY);
                buildBtn.setColor(Color.DARK_GRAY);
                buildBtnIm.setTouchable(Touchable.disabled);
            }


           Actor  sellBtnIm=        actionButtons[1];
           Actor   sellBtn=  (Label)((Container)sellBtnIm.getUserObject()).getActor();
            if (player.built.size()>0) {
                sellBtnIm.setColor(Color.WHITE);
                sellBtn.setColor(Color.WHITE);
                sellBtnIm.setTouchable(Touchable.enabled);

            }
            else if (player.built.size()==0){
                sellBtnIm.setColor(Color.DARK_GRAY);
                sellBtn.setColor(Color.DARK_GRAY);
                sellBtnIm.setTouchable(Touchable.disabled);
            }

           Actor  loanBtnIm=        actionButtons[2];
           Actor loanBtn=  (Label)((Container)loanBtnIm.getUserObject()).getActor();
            if (player.loanable.size()>0) {
                loanBtnIm.setColor(Color.WHITE);
                loanBtn.setColor(Color.WHITE);
                loanBtnIm.setTouchable(Touchable.enabled);

            }
            else  if (player.loanable.size()==0){
                loanBtnIm.setColor(Color.DARK_GRAY);
                loanBtn.setColor(Color.DARK_GRAY);
                loanBtnIm.setTouchable(Touchable.disabled);
            }


           Actor redeemBtnIm=        actionButtons[3];
           Actor redeemBtn=  (Label)((Container)redeemBtnIm.getUserObject()).getActor();
            if (player.onLoan.size()>0) {
                redeemBtnIm.setColor(Color.WHITE);
                redeemBtn.setColor(Color.WHITE);
                redeemBtnIm.setTouchable(Touchable.enabled);
            }
           else  if (player.onLoan.size()==0){
                redeemBtnIm.setColor(Color.DARK_GRAY);
                redeemBtn.setColor(Color.DARK_GRAY);
                redeemBtnIm.setTouchable(Touchable.disabled);
            }


            Actor  tradeBtnIm=    actionButtons[4];
            Actor tradeBtn=  (Label)((Container)tradeBtnIm.getUserObject()).getActor();
            if (player.tradeTargets.size()>0) {
                tradeBtnIm.setColor(Color.WHITE);
                tradeBtn.setColor(Color.WHITE);
                tradeBtnIm.setTouchable(Touchable.enabled);

            }
           else if (player.tradeTargets.size()==0){
                tradeBtnIm.setColor(Color.DARK_GRAY);
                tradeBtn.setColor(Color.DARK_GRAY);
                tradeBtnIm.setTouchable(Touchable.disabled);
            }

            System.out.println("enabling build sell loan btn touch is anyone applicable");


        }


        else if(!isHumanTurn(GameBoard.currentTurn)){
       // roll is 0, 1 or 2, and only 2 allows building.
       int roll= GameBoard.random.nextInt(3);
       BoardSquare newProperty=null;



       // Building is tried only on a one-in-three roll (roll == 2). On the other rolls control
       // drops to the redeem branch. If this branch is entered but no site passes the reserve
       // check, redeeming is not tried in this call and the trade check runs instead.
       if (player.buildable.size()>0 && player.cash>1000 && roll==2) {
          // Pick the cheapest buildable site that has no building yet
          BoardSquare chosenSite = null;
          // The first site seeds the choice. A later site replaces it only if it has no hotelIcon
          // and a lower price.
          for (byte i = 0; i < player.buildable.size(); i++) {
              if (i == 0) {
                  chosenSite = player.buildable.get(0);
              }
              BoardSquare site = player.buildable.get(i);
              if (site != null) {
                  if (site.hotelIcon == null) {
                      if (site.price < chosenSite.price) {
                          chosenSite = site;
                      }
                  }
              }
          }
          // The 1000 reserve also applies after building, so with cash 1800 a site needs a
          // doublePrice of 800 or less. HotelNotice runs after one second. newProperty is then
          // set, so no trade or turn change is queued in this call.
          if ( chosenSite!=null && player.cash-chosenSite.doublePrice>=1000) {
              newProperty = chosenSite;
              System.out.println(" making hotel for cpu  nnn.  " + newProperty);
              boardGroup.addAction(sequence(delay(1f),run(new HotelNotice(this,player,newProperty))));
          }
      }







       else if (player.onLoan.size()>0 && player.cash>1000) {

            System.out.println(player.playerName+" going to redeem city if possible ");
            BoardSquare chosenLoanSite=null;
            // chosenLoanSite is set on the first pass and never replaced, so only the first onLoan
            // site is considered. With cash 1500 and sixtyPercent 600, 900 would remain, which is
            // below 1000, so nothing is redeemed.
            for (byte i=0;i<player.onLoan.size();i++ ){

               if (chosenLoanSite==null) {
                   chosenLoanSite=player.onLoan.get(i);
               }

                if (chosenLoanSite!=null){

                int cashLeft=player.cash-chosenLoanSite.sixtyPercent;
                if (cashLeft>=1000) {
                    // Redeeming costs sixtyPercent, clears isMortgaged and moves the site from
                    // onLoan back to loanable.
                    chosenLoanSite.isMortgaged = false;
                    player.cash = player.cash - chosenLoanSite.sixtyPercent;
                    moneyLabels[player.slot].setText(player.cash + "");
                    showMoneyChange(false, chosenLoanSite.sixtyPercent, moneyLabels[player.slot].getX(), moneyLabels[player.slot].getY());

                    player.onLoan.remove(chosenLoanSite);

                    player.path.remove(chosenLoanSite);

                    showRentMessage(0, player.playerName + " redeeming " + chosenLoanSite.name, 1.5f);

                    if (!player.loanable.contains(chosenLoanSite)) {
                        player.loanable.add(chosenLoanSite);

                    }

                    // A redeemed site rejoins buildable when another site of the same district is
                    // in buildable or still in built.
                    boolean rejoined = false;
                    for (byte k = 0; k < player.buildable.size(); k++) {
                        BoardSquare other=player.buildable.get(k);
                        if (other.districtIndex == chosenLoanSite.districtIndex) {
                            rejoined = true;
                            if (!player.buildable.contains(chosenLoanSite)) {
                                player.buildable.add(chosenLoanSite);
                            }

                            break;
                        }
                    }

                    if (!rejoined) {
                        for (byte j = 0; j < player.built.size(); j++) {
                            BoardSquare other=player.built.get(j);
                            if (other.districtIndex == chosenLoanSite.districtIndex) {
                                rejoined = true;
                                if (!player.buildable.contains(chosenLoanSite)) {
                                    player.buildable.add(chosenLoanSite);
                                }
                                break;
                            }
                        }
                    }




                    System.out.println(" going to remove loan img of " + chosenLoanSite);
                    // The square's row and column are the keys of the loan image drawn
                    // for this site.
                    removeLoanImage(chosenLoanSite.row, chosenLoanSite.column, chosenLoanSite);


                    // The nested call re-checks building, redeeming and trading with the updated
                    // lists and cash and hands the turn on, so this call ends here. Each call redeems
                    // at most one site while the 1000 reserve holds.
                    runCpuTurn(player, 0);
                    return;
                }
            }
            }
        }

if (newProperty==null) {
    System.out.println(" cpu has nothing for build or redeem now checking for trade for cpu");

    auctionItems.clear();

    // Collect neighbours of owned squares that belong to another player
    for (int k = 0; k < player.ownedSquares.size(); k++) {
        BoardSquare tradable = player.ownedSquares.get(k);
        if (tradable != null) {
            boolean added = false;
            // A square qualifies when its previous neighbour is also owned. Its next square is
            // then a candidate if someone else owns it. The mirrored prevSquare test runs only
            // when this one added nothing. Ownership is compared with tradable.owner, not with
            // player.
            if (player.ownedSquares.contains(tradable.prevSquare)) {

                BoardSquare next = tradable.nextSquare;
                if (next != null) {
                    if (next.owner != null && next.owner != tradable.owner) {
                        if (!auctionItems.contains(next)) {
                            auctionItems.add(tradable.nextSquare);
                            added=true;
                        }
                    }
                }
            }


            if  (!added) {
                if (player.ownedSquares.contains(tradable.nextSquare)) {
                    BoardSquare prev = tradable.prevSquare;
                    if (prev != null) {
                        if (prev.owner != null && prev.owner != tradable.owner) {
                            if (!auctionItems.contains(prev)) {
                                auctionItems.add(tradable.prevSquare);
                            }
                        }
                    }
                }
            }

        }}

    System.out.println(" checking for cpu trade ");


    System.out.println(" now total for cputrade " + auctionItems);

    // An offer needs cash of at least 2.25 times the price plus 500, and a one-in-three roll. The
    // offer is twice the price plus 0 to 20 percent in steps of 5. For price 200 that means cash
    // of 950 or more and an offer of 400 to 440.
    int offer = 0;
    BoardSquare siteOffer = null;
    boolean makeOffer = false;
    if (auctionItems.size() > 0) {
        siteOffer = auctionItems.get(GameBoard.random.nextInt(auctionItems.size()));
        if (siteOffer != null && player.cash >= (siteOffer.price * 2.25f) + 500 && (GameBoard.random.nextInt(3) == 1)) {

            makeOffer = true;
            offer = (int) ((siteOffer.price * 2) + (GameBoard.random.nextInt(5) * 0.05f * siteOffer.price));
        }
    }


    if (makeOffer) {
        System.out.println(" cpu trading is possible so working on trading " + siteOffer);
        showOfferDialog(siteOffer, player, offer,false);
    } else {
        System.out.println(" there is nothing for build redeem and trade so changing turn ");
        // The delay parameter is used only here, before the turn passes on.
        boardGroup.addAction(sequence(delay(delay), run(new Runnable() {
            @Override
            public void run() {
                changeTurn(true,"cpu has nothing to build or redeem so changing turn");
            }
        })));
    }
}


        }
    }


    /**
     * Builds the game-over popup once. It picks the richest non-bankrupt player, adds particle
     * effects and Home and Replay buttons, and slides in after startDelay.
     */
    public void showGameOver(float startDelay) {
        if (popupGroup != null) {
            return;
        }
        popupGroup = new Group();
        stage.addActor(popupGroup);
        boardGroup.setTouchable(Touchable.disabled);
        boardGroup2.setTouchable(Touchable.disabled);
        infoGroup.setTouchable(Touchable.disabled);
        popupGroup.setTouchable(Touchable.disabled);
        // The popup starts one scaled design width to the left, off screen, and slides to 0,0
        // after startDelay seconds. Its touch stays disabled until the slide ends.
        popupGroup.setPosition(-GameBoard.designWidth * GameBoard.cameraZoom, 0);
        busy = true;
        if (statusLabel != null) {
            statusLabel.clearActions();
            statusLabel.setVisible(false);
        }
        for (byte i = 0; i < playerIcons.length; i++) {
            playerIcons[i].clearActions();
            playerIcons[i].setColor(Color.WHITE);
        }
        if (!GameBoard.soundOn) {
            GameBoard.passSound.play();
        }
        // The richest player still in the game wins
        PlayerToken winner = null;
        for (byte g = 0; g < players.length; g++) {
            // Players with isBankrupt set are left out. On equal cash the earlier slot wins because
            // the comparison is strict. If every player is left out, no winner label is added.
            if (players[g].isBankrupt) {
                continue;
            }
            if (winner == null) {
                winner = players[g];
            } else if (players[g].cash > winner.cash) {
                winner = players[g];
            }
        }
        final Image backdrop = ActorFactory.
                addNamedUniformImage(popupGroup, GameBoard.assetDir + "transparent.png", -GameBoard.designWidth * GameBoard.cameraZoom, -GameBoard.designHeight * GameBoard.cameraZoom
                        , 2 * GameBoard.designWidth * GameBoard.cameraZoom, 2 * GameBoard.designHeight * GameBoard.cameraZoom, 1, false, Touchable.disabled, null, assets);


        ActorFactory.addTintedNamedImage(popupGroup, GameBoard.assetDir + "dialog.png", Color.CYAN,
                GameBoard.designWidth * 0.08f, GameBoard.designHeight * 0.33f, GameBoard.designWidth * 0.84f, GameBoard.designWidth * 0.54f, 1, true, Touchable.disabled, null, assets);


        final EffectActor mixEffect = ActorFactory.addSpriteAnimation(popupGroup, "partic/" +
                "mix.p", "partic/", GameBoard.designWidth * 0.5f, GameBoard.designHeight * 0.68f, 2, true);


        ActorFactory.addUniformImage(popupGroup, GameBoard.assetDir + "crown.png", GameBoard.designWidth * 0.3f, GameBoard.designHeight * 0.65f, GameBoard.designWidth * 0.4f, GameBoard.designWidth * 0.3f, 1, true,
                Touchable.disabled, assets);
        ActorFactory.addUniformImage(popupGroup, GameBoard.assetDir + "win.png", GameBoard.designWidth * 0.0f, GameBoard.designHeight * 0.535f, GameBoard.designWidth, GameBoard.designWidth * 0.225f, 1, true,
                Touchable.disabled, assets);


        if (winner != null) {
            ActorFactory.addAlignedLabel(popupGroup, "Winner  is "
                    + winner.playerName, GameBoard.fontLarge, Color.WHITE, GameBoard.designWidth * 0.47f, GameBoard.designHeight * 0.53f, GameBoard.designWidth * 0.05f, Align.center, true, Touchable.disabled);
        }

        // The buttons are named "home" and "replay", and the listener below matches these names.
        final String[] buttonTitles = {"Home", "Replay"};
        for (byte i = 0; i < 2; i++) {
            Image button = ActorFactory.addNamedUniformImage(popupGroup, GameBoard.assetDir + GameBoard.buttonImage,
                    0.125f * GameBoard.designWidth + (i * (0.52f * GameBoard.designWidth)), GameBoard.designHeight * 0.35f, 0.22f * GameBoard.designWidth, 0.11f * GameBoard.designWidth, 1, true, Touchable.enabled,
                    buttonTitles[i].toLowerCase(), assets);
            Container buttonLabel = ActorFactory.addNamedContainerLabel(popupGroup, buttonTitles[i].toUpperCase(), GameBoard.fontMediumLarge, Color.WHITE, button.getX() + button.getWidth() * 0.37f,
                    button.getY() + button.getHeight() * 0.5f, GameBoard.designWidth * 0.05f, true, Touchable.disabled, false, 2, "");
            button.setUserObject(buttonLabel);
        }
        final EffectActor paintBits = ActorFactory.addSpriteAnimation(popupGroup, "partic/" +
                "star.p", "partic/", GameBoard.designWidth * 0.5f, GameBoard.designHeight * 0.4f, 2, true);

        // A tap disposes both particle effects. Replay then builds a fresh BoardScreen, and any
        // other named button returns to MainMenuScreen, each after a 0.35 s fade.
        popupGroup.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer != 0) {
                    return false;
                }
                Actor actor = popupGroup.hit(x, y, true);
                if (actor == null) {
                    return false;
                }
                if (actor.getName() == null) {
                    return false;
                }
                popupGroup.setTouchable(Touchable.disabled);
                if (!GameBoard.soundOn) {
                    GameBoard.clickSound.play();
                }
                Container label = ((Container) actor.getUserObject());
                if (label != null) {
                    label.addAction(sequence(scaleTo(0.95f, 0.95f, 0.1f),
                            scaleTo(1, 1, 0.1f)));
                }
                actor.addAction(sequence(scaleTo(0.95f, 0.95f, 0.1f),
                        scaleTo(1, 1, 0.1f), run(new Runnable() {
                            @Override
                            public void run() {
                                backdrop.setVisible(false);

                                if (mixEffect!=null){
                                    mixEffect.dispose();
                                }

                                if (paintBits!=null){
                                    paintBits.dispose();
                                }

                                if ("replay".equals(actor.getName())) {
                                    if (popupGroup != null) {
                                        popupGroup.clear();
                                        popupGroup.remove();
                                        popupGroup = null;
                                    }
                                    stage.addAction(sequence(Actions.fadeOut(0.35f),
                                            Actions.run(new Runnable() {
                                                @Override
                                                public void run() {
                                                    busy = false;
                                                    GameBoard.instance.setScreen(new BoardScreen(stage, assets));
                                                }
                                            }), Actions.fadeIn(0.35f)));
                                } else {
                                    if (popupGroup != null) {
                                        popupGroup.clear();
                                        popupGroup.remove();
                                        popupGroup = null;
                                    }
                                    if (GameBoard.instance.listener != null) {
                                        if ("rate".equals(actor.getName())) {
                                            Gdx.net.openURI(GameBoard.instance.listener.getRateUrl());
                                        }
                                    }
                                    stage.addAction(sequence(Actions.fadeOut(0.35f),
                                            Actions.run(new Runnable() {
                                                @Override
                                                public void run() {
                                                    busy = false;
                                                    GameBoard.instance.setScreen(new MainMenuScreen(stage, assets));
                                                }
                                            }), Actions.fadeIn(0.35f)));
                                }
                            }
                        })));
                return false;
            }
        });
        // After the startDelay-second delay and the slide, the backdrop appears, the popup starts taking
        // taps and the audio hook is told the game is over.
        popupGroup.addAction(sequence(delay(startDelay), moveTo(0, 0,
                0.51f, Interpolation.pow2Out), run(new Runnable() {
            @Override
            public void run() {
                backdrop.setVisible(true);
                popupGroup.setTouchable(Touchable.childrenOnly);
                Audio audioPlayer = GameBoard.instance.listener;
                if (audioPlayer != null) {
                    audioPlayer.onGameOver();
                }
            }
        })));

    }






    /**
     * Removes the first marker at row and column from the board and from loanImages, and clears
     * isMortgaged. It stops after one match, and nothing changes when none is found.
     */
    public void removeLoanImage(byte row, byte column, BoardSquare square) {
        System.out.println(" inside removing loan chain img " +loanImages.size() + "   " +loanImages  );
        for (byte i=0; i<loanImages.size();i++){
            TileImage tileImage=loanImages.get(i);
            if (tileImage.row==row) {
                if (tileImage.column==column){
                    tileImage.remove();
                    loanImages.remove(tileImage);
                    square.isMortgaged=false;
                    System.out.println(" removing loan chain from " +square.name);
                    break;
                }
           }
        }
    }




    /**
     * Opens the sell dialog for square, with a Sell button for its highest building level only,
     * plus Cancel. A square with no buildings shows only Cancel.
     */
    public void buildMenu(PlayerToken player, BoardSquare square) {
        if (buttonGroup == null) {
            busy = true;
            actionGroup.setTouchable(Touchable.disabled);
            boardGroup.setTouchable(Touchable.disabled);
            // Refreshes the build costs read below. Each sell price shown is half the cost at the
            // chosen level.
            square.computeBuildCosts();
            buttonGroup = new Group();
            stage.addActor(buttonGroup);
            addNamedUniformImage(buttonGroup, assetDir + "transparent.png", -cameraZoom * designWidth, -cameraZoom * designHeight, cameraZoom * 2f * designWidth, cameraZoom * 2f * designHeight, 1f, true, Touchable.disabled, null, assets);


            addNamedUniformImage(buttonGroup, assetDir + "dg1.png", designWidth * .1f, designHeight * 0.27f, designWidth * .8f, designWidth * 0.9f, 1f, true, Touchable.disabled, null, assets);
            addSquareLabel(buttonGroup, square.name.toUpperCase(), fontMediumLarge, Color.WHITE, designWidth * .48f, designHeight * 0.766f, designWidth * 0.02f, true, Touchable.disabled, false, 2);
            byte position = 0;
            float bottomOfCard = designHeight * 0.605f;
            float heightOfCard = designWidth * .125f;
            float incrementOfCard = designWidth * .125f;
            // only the highest building level present gets a sell option
            boolean found;
            found = false;
            // Levels are checked from the top down: hotelIcon, then thirdHouseIcon, secondHouseIcon and
            // firstHouseIcon.
            if (!found && square.hotelIcon != null) {
                SquareImage iconImage = new SquareImage(buttonGroup, buttonTexture, square, designWidth * .72f, bottomOfCard - heightOfCard * position, designWidth * .12f, designWidth * .06f, 1f, true, Touchable.enabled);
                iconImage.setUserObject(ActorFactory.addNamedContainerLabel(buttonGroup, "sell".toUpperCase(), fontTiny, Color.WHITE, iconImage.getX() + iconImage.getWidth()*.275f, iconImage.getY() + iconImage.getHeight()*.45f,
                    designWidth * 0.05f, true, Touchable.disabled, false, 2, ""));

                // Sell names run one above buildAction's names: "home4" sells the hotel that
                // buildAction's "home3" builds, and "home1" sells a single house.
                iconImage.setName("home4");
                addNamedUniformImage(buttonGroup, assetDir + "hotel1.png", designWidth * .21f, designHeight * 0.6f - incrementOfCard * position, designWidth * .075f, designWidth * 0.075f, 1f, true, Touchable.disabled, null, assets);
                // Integer division truncates, so a cost of 25 shows "$12".
                addSquareLabel(buttonGroup, "$" + (square.hotelCost / 2), textFontLarge, Color.BLACK, designWidth * .58f, designHeight * 0.65f - incrementOfCard * position, designWidth * 0.02f, true, Touchable.disabled, false, 2);
                // Because found stops the checks after the first level, position is 0 whenever a
                // row is drawn, so the one offer sits in the top slot.
                position++;
                found = true;
            }
            if (!found && square.thirdHouseIcon != null) {
                SquareImage iconImage = new SquareImage(buttonGroup, buttonTexture, square, designWidth * .72f, designHeight * 0.605f - incrementOfCard * position, designWidth * .12f, designWidth * .06f, 1f, true, Touchable.enabled);
                iconImage.setUserObject(ActorFactory.addNamedContainerLabel(buttonGroup, "sell".toUpperCase(), fontTiny, Color.WHITE, iconImage.getX() + iconImage.getWidth()*.275f, iconImage.getY() + iconImage.getHeight()*.45f,
                    designWidth * 0.05f, true, Touchable.disabled, false, 2, ""));
                iconImage.setName("home3");
                for (byte i = 0; i < 3; i++) {
                    addNamedUniformImage(buttonGroup, assetDir + "home1.png", designWidth * .21f + i * (designWidth * .07f), designHeight * 0.6f - incrementOfCard * position, designWidth * .075f, designWidth * 0.075f, 1f, true, Touchable.disabled, null, assets);
                }
                addSquareLabel(buttonGroup, "$" + (square.thirdHouseCost / 2), textFontLarge, Color.BLACK, designWidth * .58f, designHeight * 0.65f - incrementOfCard * position, designWidth * 0.02f, true, Touchable.disabled, false, 2);
                position++;
                found = true;
            }
            if (!found && square.secondHouseIcon != null) {
                SquareImage iconImage = new SquareImage(buttonGroup, buttonTexture, square, designWidth * .72f, designHeight * 0.605f - incrementOfCard * position, designWidth * .12f, designWidth * .06f, 1f, true, Touchable.enabled);
                iconImage.setUserObject(ActorFactory.addNamedContainerLabel(buttonGroup, "sell".toUpperCase(), fontTiny, Color.WHITE, iconImage.getX() + iconImage.getWidth()*.275f, iconImage.getY() + iconImage.getHeight()*.45f,
                    designWidth * 0.05f, true, Touchable.disabled, false, 2, ""));
                iconImage.setName("home2");
                for (byte i = 0; i < 2; i++) {
                    addNamedUniformImage(buttonGroup, assetDir + "home1.png", designWidth * .21f + i * (designWidth * .07f), designHeight * 0.6f - incrementOfCard * position, designWidth * .075f, designWidth * 0.075f, 1f, true, Touchable.disabled, null, assets);
                }
                addSquareLabel(buttonGroup, "$" + (square.secondHouseCost / 2), textFontLarge, Color.BLACK, designWidth * .58f, designHeight * 0.65f - incrementOfCard * position, designWidth * 0.02f, true, Touchable.disabled, false, 2);
                position++;
                found = true;
            }
            if (!found && square.firstHouseIcon != null) {
                SquareImage iconImage = new SquareImage(buttonGroup, buttonTexture, square, designWidth * .72f, designHeight * 0.605f - incrementOfCard * position, designWidth * .12f, designWidth * .06f, 1f, true, Touchable.enabled);
                iconImage.setUserObject(ActorFactory.addNamedContainerLabel(buttonGroup, "sell".toUpperCase(), fontTiny, Color.WHITE, iconImage.getX() + iconImage.getWidth()*.275f, iconImage.getY() + iconImage.getHeight()*.45f,
                    designWidth * 0.05f, true, Touchable.disabled, false, 2, ""));
                iconImage.setName("home1");
                for (byte i = 0; i < 1; i++) {
                    addNamedUniformImage(buttonGroup, assetDir + "home1.png", designWidth * .21f + i * (designWidth * .07f), designHeight * 0.6f - incrementOfCard * position, designWidth * .075f, designWidth * 0.075f, 1f, true, Touchable.disabled, null, assets);
                }
                addSquareLabel(buttonGroup, "$" + (square.firstHouseCost / 2), textFontLarge, Color.BLACK, designWidth * .58f, designHeight * 0.65f - incrementOfCard * position, designWidth * 0.02f, true, Touchable.disabled, false, 2);
            }

            SquareImage cancelImage = new SquareImage(buttonGroup, buttonTexture, square, designWidth * .375f, designHeight * 0.265f, designWidth * .25f, designWidth * .12f, 1f, true, Touchable.enabled);
            cancelImage.setUserObject(ActorFactory.addNamedContainerLabel(buttonGroup, "cancel".toUpperCase(), fontMediumLarge, Color.WHITE, cancelImage.getX() + cancelImage.getWidth()*.38f, cancelImage.getY() + cancelImage.getHeight()*.5f,
                    designWidth * 0.05f, true, Touchable.disabled, false, 2, ""));
            cancelImage.setName("cancel");
            // SellOptionTouchListener receives the square and the player and handles both Sell and
            // Cancel.
            buttonGroup.addListener(new SellOptionTouchListener(this, square, player));
        }
    }




	/**
	 * With lander null, as the board's tap listener passes it, none of the early branches apply
	 * and the card opens only for information.
	 */
	public void showLandingDialog(BoardSquare sq, int type, PlayerToken lander, ColoredSquareImage seat) {
		System.out.println(" inside show dialog " + menuGroup);

        // Branch order matters: message tiles, then a lander with squareIndex 0, then an owner
        // flagged isBankrupt, then rent, then built squares; each returns, so only a square
        // that matches none of these reaches the dialog below.
        if (lander != null && isMessageTile(lander)) {
	        showMessageBox(sq, type, lander, seat);
	        return;
        }
        else if(lander!=null && lander.squareIndex==0){
        	System.out.println(" standing on  GAME STARTS ");

        	if (isHumanTurn(GameBoard.currentTurn)) {
				boardGroup.setTouchable(Touchable.childrenOnly);
				updateDoneButton(true,"4");
			}

			runCpuTurn(lander,0);

        	return;
        }else if(lander != null && sq!=null && sq.owner!=null && sq.owner.isBankrupt){
			System.out.println(" standing on  bankrupt players item so no rent  ");
			if (isHumanTurn(GameBoard.currentTurn)) {
				updateDoneButton(true,"4part");
			}
			runCpuTurn(lander,0);
			return;
		}
        else if (sq != null && sq.isOwned && !sq.isMortgaged && lander!=null) {
        	System.out.println(" inside this item has been purchased ");
			{
				PlayerToken p = sq.owner;
				if (p != null && p != lander) {
					// Base rent is twentyPercent. Under the pair rule, landing on 4 when the owner
					// also holds 26 raises the rent to 600, but any building icon on the square
					// replaces that value.
					int rent=sq.twentyPercent;;
					// The switch reads the lander's squareIndex as a board index. The rent
					// becomes 600 or 500 only when the owner also holds the paired square: 4 with
					// 26, and 11 with 39.
					switch(lander.squareIndex){
						case 4: // roadways
							System.out.println(" child on roadways checking for railways ");
							for(byte i=0;i<p.ownedSquares.size();i++){
								BoardSquare boardSquare=p.ownedSquares.get(i);
								if(boardSquare!=null && boardSquare.boardIndex==26){
									System.out.println(" contains railwasy so rent is 600        ");
									rent=600;
									break;
								}
							}
							break;
						case 26: // railways
							System.out.println(" child on railway checking for roadway ");
							for(byte i=0;i<p.ownedSquares.size();i++){
								BoardSquare boardSquare=p.ownedSquares.get(i);
								if(boardSquare!=null && boardSquare.boardIndex==4){
									System.out.println(" contains roadways so rent is 600");
									rent=600;
									break;
								}
							}
							break;
						case 11://ship
							System.out.println(" child on ship checking for flight ");
							for(byte i=0;i<p.ownedSquares.size();i++){
								BoardSquare boardSquare=p.ownedSquares.get(i);
								if(boardSquare!=null && boardSquare.boardIndex==39){
									System.out.println(" also find flight so rent is  500");
									rent=500;
									break;
								}
							}
							break;
						case 39: //flight
							System.out.println(" child on flight checking for ship ");
							for(byte i=0;i<p.ownedSquares.size();i++){
								BoardSquare boardSquare=p.ownedSquares.get(i);
								if(boardSquare!=null && boardSquare.boardIndex==11){
									System.out.println(" also find ship so rent is  500");
									rent=500;
									break;
								}
							}
							break;

					}
					// Any icon on the square replaces the pair rent above. The first match wins:
					// hotelIcon gives doublePrice, then thirdHouseIcon gives seventyFivePercent, then
					// secondHouseIcon gives halfPrice, then firstHouseIcon gives thirtyFivePercent. With no
					// icon, rent stays twentyPercent or the pair value.
					Image image=sq.hotelIcon;
					if(image!=null){
						rent=sq.doublePrice;
					}else if(sq.thirdHouseIcon!=null && image==null){
						rent=sq.seventyFivePercent;
					}
					else if(sq.secondHouseIcon!=null && sq.thirdHouseIcon==null && image==null){
						rent=sq.halfPrice;
					}
					else if(sq.firstHouseIcon!=null && sq.secondHouseIcon==null && sq.thirdHouseIcon==null && image==null){
						rent=sq.thirtyFivePercent;
					}

					// Deduct rent from the player
					System.out.println(" rent of " + rent);
					// Rent moves in full even past zero, so a lander with 100 paying 300 ends at
					// -200. Only a CPU then raises money or goes bankrupt here; a human gets the
					// low-cash prompt from updateDoneButton.
					lander.cash -= rent;
					Label l = moneyLabels[lander.slot];
					l.setText(lander.cash + "");
					showMoneyChange(false, rent, l.getX(), l.getY());

					// Add rent to owner
					p.cash += rent;
					l = moneyLabels[p.slot];
					l.setText(p.cash + "");
					showMoneyChange(true, rent, l.getX(), l.getY());

					showRentMessage(0, lander.playerName + " Paying rent $" + rent + " to " + sq.owner.playerName, 1.5f);

					if (!isHumanTurn(GameBoard.currentTurn) && lander.cash < 0) {
						handleCpuMoney(lander,sq,"from rent");
						if (checkBankrupt(lander)) {
						System.out.println(lander.playerName + "  is bankrupt now from rent ");
						if (menuGroup != null) {
							menuGroup.clear();
							menuGroup.remove();
							menuGroup = null;
						}
						changeTurn(true, "bankrupt from rent time ");
						return;
					}
					}
					// After 1.5 s, enough for the rent message, the lander's post-move decision
					// runs and a human gets the Done button.
					boardGroup.addAction(
							Actions.sequence(
									Actions.delay(1.5f),
									Actions.run(new Runnable() {
										@Override
										public void run() {
											runCpuTurn(lander, 0);
											if (isHumanTurn(GameBoard.currentTurn)) {
												boardGroup.setTouchable(Touchable.childrenOnly);
												updateDoneButton(true,"5");
											}
										}
									})
							)
					);
				}else if (p != null && p == lander) {
			System.out.println(" standing on same ");

           if (isHumanTurn(GameBoard.currentTurn)) {
				boardGroup.setTouchable(Touchable.childrenOnly);
				updateDoneButton(true,"6");
			}
			runCpuTurn(lander,0);
		}
		         }

			return;
		}else if (sq != null && sq.isOwned && sq.isMortgaged && lander != null) {
			System.out.println(" no rent because item on loan");
			if (isHumanTurn(GameBoard.currentTurn)) {
				boardGroup.setTouchable(Touchable.childrenOnly);
				updateDoneButton(true,"7");
			}
			if(lander!=null)
			 runCpuTurn(lander,0);
			return;
		}
       if (menuGroup == null) {
			menuGroup = new Group();
			stage.addActor(menuGroup);
			menuGroup.setPosition(0, 0);
			menuGroup.setSize(GameBoard.designWidth, GameBoard.designHeight);
			menuGroup.setOrigin(menuGroup.getWidth() / 2, menuGroup.getHeight() / 2);
			menuGroup.setTouchable(Touchable.disabled);
			busy = true;
			boardGroup.setTouchable(Touchable.disabled);



			// When this point is reached for an owned square, lander is null: with a lander, the
			// owned branches above always return first. So every check below that reads lander
			// runs only when it is non-null.
			float cardWidth = GameBoard.designWidth;
			float cardHeight = GameBoard.designHeight;

			// This overlay spans twice the design size scaled by cameraZoom and starts at the
			// negative of one size, so it covers the view around the card. For example, width 480
			// at zoom 1 gives x from -480 with width 960. It takes the taps that miss the card's
			// buttons, so none reaches Done beneath. It is handed to ShowDialogRunnable.
			Image backdrop = ActorFactory.addNamedUniformImage(menuGroup,  GameBoard.assetDir+"transparent.png",-cardWidth*GameBoard.cameraZoom, -cardHeight*GameBoard.cameraZoom, cardWidth*2* GameBoard.cameraZoom, cardHeight*2* GameBoard.cameraZoom,1f, false, Touchable.enabled ,null,assets);
			ActorFactory.addNamedUniformImage(menuGroup, GameBoard.assetDir+"dg1.png", cardWidth * .1f, cardHeight * 0.20f, cardWidth * .8f, cardWidth, 1f, true, Touchable.disabled ,null,assets);
			ActorFactory.addSquareLabel(menuGroup,sq.name.toUpperCase(), GameBoard.fontMediumLarge, Color.WHITE, cardWidth*.48f, cardHeight * 0.752f, cardWidth * 0.02f, true, Touchable.disabled,false,2);
			ActorFactory.addSquareLabel(menuGroup, "Price : ", GameBoard.textFontLarge, Color.BLACK, cardWidth * .275f, cardHeight * 0.65f, cardWidth * 0.02f, true,  Touchable.disabled,false,2);
			ActorFactory.addSquareLabel(menuGroup, "$" + sq.price, GameBoard.textFontLarge, Color.BLACK, cardWidth * .71f, cardHeight * 0.65f, cardWidth * 0.02f, true,  Touchable.disabled,false,2);
			ActorFactory.addSquareLabel(menuGroup, "Rent : ", GameBoard.textFontLarge, Color.BLACK, cardWidth * .275f, cardHeight * 0.61f, cardWidth * 0.02f, true,  Touchable.disabled,false,2);
			ActorFactory.addSquareLabel(menuGroup, "$" + sq.twentyPercent, GameBoard.textFontLarge, Color.BLACK, cardWidth * .71f, cardHeight * 0.61f, cardWidth * 0.02f, true,  Touchable.disabled,false,2);
			// Paired transport squares show the pair-rent note. Every other square shows the rent
			// ladder: thirtyFivePercent for one house, halfPrice for two, seventyFivePercent for
			// three and doublePrice for a hotel, the same values rent charges.
			if(sq.boardIndex==4) {
				ActorFactory.addWrappedLabel(menuGroup,"If you also own Railways the rent is $600 ", GameBoard.textFontMedium, Color.BLACK, cardWidth * .20f, cardHeight * 0.52f, cardWidth * 0.6f,cardWidth*.05f,  true,  Touchable.disabled,true,2);
			}else if(sq.boardIndex==26) {
				ActorFactory.addWrappedLabel(menuGroup,"If you also own Roadways the rent is $600 ", GameBoard.textFontMedium, Color.BLACK, cardWidth * .20f, cardHeight * 0.52f, cardWidth * 0.6f,cardWidth*.05f,  true,  Touchable.disabled,true,2);
			}else if(sq.boardIndex==11) {
				ActorFactory.addWrappedLabel(menuGroup,"If you also own Flight the rent is $500 ", GameBoard.textFontMedium, Color.BLACK, cardWidth * .20f, cardHeight * 0.52f, cardWidth * 0.6f,cardWidth*.05f,  true,  Touchable.disabled,true,2);
			}else if(sq.boardIndex==39) {
				ActorFactory.addWrappedLabel(menuGroup,"If you also own Ship the rent is $500 ", GameBoard.textFontMedium, Color.BLACK, cardWidth * .20f, cardHeight * 0.52f, cardWidth * 0.6f,cardWidth*.05f,  true,  Touchable.disabled,true,2);
			}else {
				ActorFactory.addNamedUniformImage(menuGroup, GameBoard.assetDir+"home1.png", cardWidth * .23f, cardHeight * 0.52f, cardWidth * .075f, cardWidth * .075f, 1f, true, Touchable.disabled ,null,assets);
			   
				ActorFactory.addSquareLabel(menuGroup, "$" + sq.thirtyFivePercent, GameBoard.textFontLarge, Color.BLACK, cardWidth * .71f, cardHeight * 0.57f, cardWidth * 0.02f, true,  Touchable.disabled,false,2);
				for (byte i = 0; i < 2; i++) {
					ActorFactory.addNamedUniformImage(menuGroup, GameBoard.assetDir+"home1.png", cardWidth * .23f + (cardWidth * .07f) * i, cardHeight * 0.48f, cardWidth * .075f, cardWidth * .075f, 1f, true, Touchable.disabled ,null,assets);
				}
				ActorFactory.addSquareLabel(menuGroup, "$" + sq.halfPrice, GameBoard.textFontLarge, Color.BLACK, cardWidth * .71f, cardHeight * 0.53f, cardWidth * 0.02f, true,  Touchable.disabled,false,2);
				for (byte i = 0; i < 3; i++) {
					ActorFactory.addNamedUniformImage(menuGroup, GameBoard.assetDir+"home1.png", cardWidth * .23f + (cardWidth * .07f) * i, cardHeight * 0.44f, cardWidth * .075f, cardWidth * .075f, 1f, true, Touchable.disabled ,null,assets);
				}
				ActorFactory.addSquareLabel(menuGroup, "$" + sq.seventyFivePercent, GameBoard.textFontLarge, Color.BLACK, cardWidth * .71f, cardHeight * 0.49f, cardWidth * 0.02f, true,  Touchable.disabled,false,2);
				ActorFactory.addNamedUniformImage(menuGroup, GameBoard.assetDir+"hotel1.png", cardWidth * .25f, cardHeight * 0.4f, cardWidth * .075f, cardWidth * .075f, 1f, true, Touchable.disabled ,null,assets);
				ActorFactory.addSquareLabel(menuGroup, "$" + sq.doublePrice, GameBoard.textFontLarge, Color.BLACK, cardWidth * .71f, cardHeight * 0.45f, cardWidth * 0.02f, true,  Touchable.disabled,false,2);

			}

			ActorFactory.addSquareLabel(menuGroup, "Bank Mortgage Value  : ", GameBoard.textFontLarge, Color.BLACK, cardWidth * .43f, cardHeight * 0.38f, cardWidth * 0.02f, true,  Touchable.disabled,false,2);
			ActorFactory.addSquareLabel(menuGroup, "$" + sq.mortgageValue, GameBoard.textFontLarge, Color.BLACK, cardWidth * .71f, cardHeight * 0.38f, cardWidth * 0.02f, true,  Touchable.disabled,false,2);

			Actor button= null;
			// type 0 gives only Close, and type 1 gives the buy choices.
			if(type==0) {
				 button = ActorFactory.addNamedUniformImage(menuGroup,GameBoard.assetDir+GameBoard.buttonImage, cardWidth * .725f, cardHeight * 0.70f, cardWidth * .175f, cardWidth * .1f, 1f, true, Touchable.enabled , "close",assets);
				 button.setUserObject(ActorFactory.addNamedContainerLabel(menuGroup, "Close", GameBoard.bitmapFontMedium, Color.WHITE , button.getX() + button.getWidth() * 0.35f, button.getY() + button.getHeight() * 0.3f,cardWidth * 0.05f, true, Touchable.disabled,false,2, ""));

				}
			else if(type==1) {
				String[] buttonNames = {"Buy", "Auction", "Pass"};
				for (byte i = 0; i < 3; i++) {
                 // When cash is below the price, Buy is replaced. A non-empty loanable list gives a
                 // take-loan button, otherwise a non-empty built list gives a sell-lander
                 // button, otherwise nothing. On a CPU turn neither is added. continue skips the
                 // normal Buy button.
                 if(i==0 && lander.cash-sq.price<0){
					 if(lander.loanable.size()>0 && isHumanTurn(GameBoard.currentTurn)) {
						  button = ActorFactory.addNamedUniformImage(menuGroup,GameBoard.assetDir+GameBoard.buttonImage, cardWidth * .35f, cardHeight * 0.15f, cardWidth * .3f, cardWidth * .135f, 1f, true, Touchable.enabled, "takeloan",assets);
						 button.setUserObject(ActorFactory.addWrappedContainerLabel(menuGroup, "Less Money Take Loan", GameBoard.bitmapFontMedium, Color.WHITE, button.getX() - button.getWidth() * 0.06f, button.getY() - button.getHeight() * 1.66f,cardWidth * 0.35f, true, Touchable.disabled,true,2));
					 }else if(lander.built.size()>0 && isHumanTurn(GameBoard.currentTurn)){
						 button = ActorFactory.addNamedUniformImage(menuGroup,GameBoard.assetDir+GameBoard.buttonImage, cardWidth * .35f, cardHeight * 0.15f, cardWidth * .3f, cardWidth * .135f, 1f, true, Touchable.enabled, "sellproperty",assets);
						 button.setUserObject(ActorFactory.addWrappedContainerLabel(menuGroup, "Less Money Sell Property", GameBoard.bitmapFontMedium, Color.WHITE, button.getX() - button.getWidth() * 0.06f, button.getY() - button.getHeight() * 1.66f,cardWidth * 0.35f, true, Touchable.disabled,true,2));

					 }
					 continue;
				 }
					// Buy, Auction and Pass sit 0.25 widths apart starting at 0.175, and they are
					// added only on a human turn. Auction is greyed when cash is below 20 percent
					// of the price, so with price 300 at least 60 is needed.
					if(isHumanTurn(GameBoard.currentTurn)) {
					 button = ActorFactory.addNamedUniformImage(menuGroup,GameBoard.assetDir+GameBoard.buttonImage, cardWidth * .175f + cardWidth * .25f * i, cardHeight * 0.26f, cardWidth * .15f, cardWidth * .08f, 1f, true, Touchable.enabled, buttonNames[i],assets);
					button.setUserObject(ActorFactory.addNamedContainerLabel(menuGroup, buttonNames[i], GameBoard.bitmapFontTiny, Color.WHITE , button.getX() + button.getWidth() * 0.35f, button.getY() + button.getHeight() * 0.25f,cardWidth * 0.05f, true, Touchable.disabled,false,2, ""));
					if (i == 1 && isHumanTurn(GameBoard.currentTurn) && lander.cash < sq.price * 0.20f) {
						button.setColor(Color.DARK_GRAY);
						((Container) (button.getUserObject())).getActor().setColor(Color.DARK_GRAY);
						button.setTouchable(Touchable.disabled);
					}
					}
				}
			}

			// sq.owner must be non-null whenever isOwned is true, because its slot indexes
			// tokenImages.
			if (sq.isOwned) {
				ActorFactory.addSquareLabel(menuGroup, "Bought By", GameBoard.bitmapFontTiny, Color.RED, cardWidth * .4f, cardHeight * 0.30f, cardWidth * 0.02f, true,  Touchable.disabled,false,2);

				ActorFactory.addScaledImage(menuGroup, GameBoard.assetDir+ GameBoard.tokenImages[sq.owner.slot] + ".png", cardWidth * .65f, cardHeight * .285f, cellSize*.5f, cellSize*.6f, 1f, 1f, true,  Touchable.disabled, assets);
			}

			// ShowDialogRunnable receives the backdrop, lander, square and seat after the 0.1 s
			// scale step.
			menuGroup.addAction(
					Actions.sequence(
							Actions.scaleTo(1f, 1f, 0.1f),
							Actions.run(new ShowDialogRunnable(this, backdrop,lander,sq,seat))
					)
			);
		}
    }





    /**
     * Opens an offer dialog for player to buy square. Dec, Inc and Submit adjust and send the
     * offer, while Accept and Denied start hidden near the Dec and Inc spots. OfferButtonListener
     * receives all of these.
     */
    public void openBidDialog(final BoardSquare square, final PlayerToken player) {
        if (buttonGroup == null) {
            busy = true;
            actionGroup.setTouchable(Touchable.disabled);
            boardGroup.setTouchable(Touchable.disabled);
            buttonGroup = new Group();
            stage.addActor(buttonGroup);

            // the offerStatus starts at the price, capped by the player's cash
            offerAmount = player.cash >= square.price ? square.price : player.cash;

            // allowDouble is true with a chance of 3 in 5, since nextInt(5) < 3 covers 0, 1 and 2.
            final boolean allowDouble = GameBoard.random.nextInt(5) < 3;
            System.out.println(" istradewithsame " + allowDouble);
            ActorFactory.addNamedUniformImage(buttonGroup, GameBoard.assetDir + "transparent.png", -GameBoard.designWidth * GameBoard.cameraZoom, -GameBoard.designHeight * GameBoard.cameraZoom, GameBoard.designWidth * GameBoard.cameraZoom * 2, GameBoard.designHeight * GameBoard.cameraZoom * 2, 1, true, Touchable.disabled, null, assets);
            ActorFactory.addNamedUniformImage(buttonGroup, GameBoard.assetDir + "dg.png", GameBoard.designWidth * 0.15f, GameBoard.designHeight * 0.4f, GameBoard.designWidth * 0.7f, GameBoard.designWidth * .54f, 1, true, Touchable.disabled, null, assets);
            ActorFactory.addSquareLabel(buttonGroup, square.name.toUpperCase(), GameBoard.fontMediumLarge, Color.WHITE, GameBoard.designWidth * 0.48f, GameBoard.designHeight * .69f, GameBoard.designWidth * .02f, true, Touchable.disabled, false, Align.top);
            ActorFactory.addWrappedLabel(buttonGroup, "Price  $" + square.price, GameBoard.textFontMedium, Color.BROWN, GameBoard.designWidth * 0.1f, GameBoard.designHeight * .61f, GameBoard.designWidth * .6f, GameBoard.designWidth * .05f, true, Touchable.disabled, true, Align.top);
            ActorFactory.addWrappedLabel(buttonGroup, player.playerName + " Offer", GameBoard.textFontMedium, Color.BROWN, GameBoard.designWidth * 0.1f, GameBoard.designHeight * .57f, GameBoard.designWidth * .6f, GameBoard.designWidth * .05f, true, Touchable.disabled, true, Align.top);
            final Label offerStatus = ActorFactory.addWrappedLabel(buttonGroup, "", GameBoard.textFontLarge, Color.WHITE, GameBoard.designWidth * 0.48f, GameBoard.designHeight * .462f, GameBoard.designWidth * .05f, GameBoard.designWidth * .05f, true, Touchable.disabled, false, Align.top);
            final Label offerDetail = ActorFactory.addWrappedLabel(buttonGroup, "", GameBoard.textFontLarge, Color.WHITE, GameBoard.designWidth * 0.48f, GameBoard.designHeight * .44f, GameBoard.designWidth * .05f, GameBoard.designWidth * .05f, true, Touchable.disabled, false, Align.top);
            // Starts at the capped offerStatus. With price 200 and cash 150 it shows "$150".
            final Label offerLabel = ActorFactory.addWrappedLabel(buttonGroup, "$" + offerAmount, GameBoard.textFontMedium, Color.BROWN, GameBoard.designWidth * 0.1f, GameBoard.designHeight * .5165f, GameBoard.designWidth * .6f, GameBoard.designWidth * .05f, true, Touchable.disabled, true, Align.top);

            final SquareImage submit = new SquareImage(buttonGroup, buttonTexture, square, GameBoard.designWidth * 0.67f, GameBoard.designHeight * .46f, GameBoard.designWidth * 0.15f, GameBoard.designWidth * 0.07f, 1, true, Touchable.enabled);
            submit.setName("submit");
            submit.setUserObject(ActorFactory.addNamedContainerLabel(buttonGroup, "submit".toUpperCase(), GameBoard.fontTiny, Color.WHITE, submit.getX() + submit.getWidth() * 0.325f, submit.getY() + submit.getHeight() * 0.45f, GameBoard.designWidth * .05f, true, Touchable.disabled, false, Align.top,""));

            final SquareImage inc = new SquareImage(buttonGroup, buttonTexture, square, GameBoard.designWidth * 0.5f, GameBoard.designHeight * .48f, GameBoard.designWidth * 0.11f, GameBoard.designWidth * 0.07f, 1, true, Touchable.enabled);
            inc.setName("inc");
            inc.setUserObject(ActorFactory.addNamedContainerLabel(buttonGroup, "inc".toUpperCase(), GameBoard.fontTiny, Color.WHITE, inc.getX() + inc.getWidth() * 0.265f, inc.getY() + inc.getHeight() * 0.45f, GameBoard.designWidth * .05f, true, Touchable.disabled, false, Align.top,""));

            final SquareImage dec = new SquareImage(buttonGroup, buttonTexture, square, GameBoard.designWidth * 0.2f, GameBoard.designHeight * .48f, GameBoard.designWidth * 0.11f, GameBoard.designWidth * 0.07f, 1, true, Touchable.enabled);
            dec.setUserObject(ActorFactory.addNamedContainerLabel(buttonGroup, "dec".toUpperCase(), GameBoard.fontTiny, Color.WHITE, dec.getX() + dec.getWidth() * 0.265f, dec.getY() + dec.getHeight() * 0.45f, GameBoard.designWidth * .05f, true, Touchable.disabled, false, Align.top,""));
            dec.setName("dec");

            final Actor cancel = new SquareImage(buttonGroup, buttonTexture, square, GameBoard.designWidth * 0.375f, GameBoard.designHeight * .325f, GameBoard.designWidth * 0.25f, GameBoard.designWidth * 0.12f, 1, true, Touchable.enabled);
            cancel.setUserObject(ActorFactory.addNamedContainerLabel(buttonGroup, "cancel".toUpperCase(), GameBoard.fontMediumLarge, Color.WHITE, cancel.getX() + cancel.getWidth() * 0.380f, cancel.getY() + cancel.getHeight() * 0.50f, GameBoard.designWidth * .05f, true, Touchable.disabled, false, Align.top,""));
            cancel.setName("cancel");

            final SquareImage accept = new SquareImage(buttonGroup, buttonTexture, square, GameBoard.designWidth * 0.18f, GameBoard.designHeight * .48f, GameBoard.designWidth * 0.15f, GameBoard.designWidth * 0.07f, 1, false, Touchable.enabled);
            accept.setName("accept");
            accept.setUserObject(ActorFactory.addNamedContainerLabel(buttonGroup, "Accept".toUpperCase(), GameBoard.fontTiny, Color.WHITE, accept.getX() + accept.getWidth() * 0.325f, accept.getY() + accept.getHeight() * 0.45f, GameBoard.designWidth * .05f, false, Touchable.disabled, false, Align.top,""));

            final SquareImage denied = new SquareImage(buttonGroup, buttonTexture, square, GameBoard.designWidth * 0.5f, GameBoard.designHeight * .48f, GameBoard.designWidth * 0.15f, GameBoard.designWidth * 0.07f, 1, false, Touchable.enabled);
            denied.setName("denied");
            denied.setUserObject(ActorFactory.addNamedContainerLabel(buttonGroup, "Denied".toUpperCase(), GameBoard.fontTiny, Color.WHITE, denied.getX() + denied.getWidth() * 0.325f, denied.getY() + denied.getHeight() * 0.45f, GameBoard.designWidth * .05f, false, Touchable.disabled, false, Align.top,""));

            buttonGroup.addListener(new OfferButtonListener(this, player, square, offerLabel, allowDouble, offerStatus, offerDetail, dec, submit, inc, accept, denied));
        }
    }


    /**
     * Settles an auction won by a human seat. It makes the same list and marker updates as the CPU
     * win inside runBidTurn, but the panel closes after one second.
     */
    public void resolveAuction(final BoardSquare square) {
        System.out.println(players[auctionIndex].playerName + "  won the bid ");
        final PlayerToken winner = players[auctionIndex];
        priceLabels[auctionIndex].setText(players[auctionIndex].playerName + " won bid $" + currentBid);
        // Four blinks of 0.12s in and 0.12s out take 0.96s. The label is removed just before the
        // one-second delay below clears auctionPanel.
        ActorFactory.addWrappedLabel(auctionPanel, players[auctionIndex].playerName + " won bid $" + currentBid, GameBoard.textFontMedium, Color.GREEN, GameBoard.designWidth * .47f, GameBoard.designHeight * .35f, GameBoard.designWidth * .05f, GameBoard.designWidth * .05f, true, Touchable.disabled, false, Align.top).addAction(Actions.sequence(Actions.repeat(4,Actions.sequence(Actions.fadeIn(.12f),Actions.fadeOut(.12f))),Actions.removeActor()));
        winner.cash -= currentBid;
        winner.purchased.add(square);
        winner.ownedSquares.add(square);
        winner.loanable.add(square);
        // The contains check keeps tradeTargets free of duplicates if a player already lists square
        // there.
        for (byte i = 0; i < players.length; i++)
            if (players[i] != winner && !players[i].tradeTargets.contains(square))
                players[i].tradeTargets.add(square);
        square.owner = winner;
        square.isOwned = true;
        final Label moneyLabel = moneyLabels[winner.slot];
        moneyLabel.setText("" + winner.cash);
        // The marker is placed against the seat of the player indexed by GameBoard.currentTurn,
        // not against the winner's seat.
        final PlayerToken player = players[GameBoard.currentTurn];
        ColoredSquareImage seat = seats.get(player.squareIndex);
        seat.setColor(Color.LIGHT_GRAY);
        showMoneyChange(false, currentBid, moneyLabel.getX(), moneyLabel.getY());
        // place the owner marker on the side of the seat that matches the board edge
        if (player.squareIndex > 0 && player.squareIndex < 10) {
            square.ownerIcon = ActorFactory.addScaledImage(boardGroup, GameBoard.assetDir + GameBoard.tokenImages[winner.slot] + ".png", seat.getX() + seat.getWidth() * .5f - (cellSize * 0.25f), seat.getY() + seat.getHeight(), cellSize * 0.5f, cellSize * 0.5f, 1, 1, true, Touchable.disabled, assets);
        } else if (player.squareIndex > 20 && player.squareIndex < 30) {
            square.ownerIcon = ActorFactory.addImage(boardGroup, GameBoard.assetDir + GameBoard.tokenImages[winner.slot] + ".png", seat.getX() + seat.getWidth() * .5f - (cellSize * 0.25f), seat.getY() - (cellSize * .5f), cellSize * 0.5f, cellSize * 0.5f, 1, 1, 180, true, Touchable.disabled, assets);
        } else if (player.squareIndex > 10 && player.squareIndex < 20) {
            square.ownerIcon = ActorFactory.addImage(boardGroup, GameBoard.assetDir + GameBoard.tokenImages[winner.slot] + ".png", seat.getX() + seat.getWidth(), seat.getY() + seat.getHeight() * .5f - (cellSize * .25f), cellSize * 0.5f, cellSize * 0.5f, 1, 1, 270, true, Touchable.disabled, assets);
        } else if (player.squareIndex > 30 && player.squareIndex < 40) {
            square.ownerIcon = ActorFactory.addImage(boardGroup, GameBoard.assetDir + GameBoard.tokenImages[winner.slot] + ".png", seat.getX() - (cellSize * .5f), seat.getY() + seat.getHeight() * .5f - (cellSize * .25f), cellSize * 0.5f, cellSize * 0.5f, 1, 1, 90, true, Touchable.disabled, assets);
        }

        System.out.println(square.name + "  has been bought in auction by " + winner.playerName);

        moneyLabel.addAction(Actions.sequence(Actions.delay(1f), Actions.run(new Runnable() {
            @Override
            public void run() {
                if (auctionPanel != null) {
                    auctionPanel.clear();
                    auctionPanel.remove();
                    auctionPanel = null;
                }
                busy = false;
                if (!GameBoard.soundOn) GameBoard.buySound.play();
                if (isHumanTurn(GameBoard.currentTurn)) {
                    updateDoneButton(true, 8 + "");
                    boardGroup.setTouchable(Touchable.childrenOnly);
                }
                // runCpuTurn(winner) refreshes the winner's options. On a human turn it lights the
                // action buttons alongside the Done button shown above.
                runCpuTurn(winner, 0);
            }
        })));
    }
}
