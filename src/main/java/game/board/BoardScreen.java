package game.board;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.j_2;
import com.badlogic.gdx.graphics.g2d.m_2;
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
import actor.BoardCard;
import app.actor.BoardSquare;
import app.actor.ColoredSquareImage;
import app.actor.PlayerToken;
import screen.BaseScreen;
import screen.Refreshable;
import assets.GameSkin;

/**
 * Board screen that owns the stage groups for the board, the auction and the info panels, and runs
 * the bidding rounds. Only the most recently constructed screen is reachable through instance.
 */
public class BoardScreen extends BaseScreen implements Refreshable {
	public static float dialogX, dialogY;
	public static float cellSize;
	public static float cellGap;
	public static BoardScreen instance;
	public PlayerToken[] players;
	private Label[] playerNameLabel;
	private Label heading;
	private Label packageLabel;
	public AnimatedActor dice1Anim, dice2Anim;
	public m_2[] diceAnim;
	public Image background, frameImage;
	public Image[] actionButtons;
	public Image doneButton;
	public Image[] playerIcons;
	public ArrayList<ColoredSquareImage> seats;
	private ArrayList<BoardCard> cards;
	private int selectedIndex;
	String message;
	private int bidCount;
	float dragX, dragY;
	private Group packageGroup;
	private ScrollPane scrollPane;
	boolean buying, busy;
	byte doubleCount;
	int tempTurn, currentBid, nextBid, auctionIndex, activeBidders;
	Label[] priceLabel;
	Label currentBidLabel;
	Group mainMenuGroup;
	Label infoLabel;
	Group darkRectGroup;
	Image bidButton, cardShadow;
	Group tileGroup, popUpGroup, arrowGroup, messageGroup;
	Group auctionGroup2;
	private j_2 dicecup, menuCard;
	private j_2[] cashIcon, houseLevel, tempHouse, markers;
	private j_2 ribbonPlayer, ribbonCpu;
	private j_2[] tokens;
	private j_2 markerC;
	int bidOffset = 0;
	ArrayList<PlayerToken> playerList = new ArrayList<>();
	public Stage stage;
	public GameSkin skin;
	Group boardGroup, boardGroup2;
	private Group backgroundGroup2;
	Group actionGroup;
	private ArrayList<BoardSquare> auctionItems;
	Group infoGroup;

	/**
	 * Groups are added to the stage in creation order, so later groups draw above earlier ones.
	 * backgroundGroup2 goes to GameBoard.stage rather than the stage passed in.
	 */
	public BoardScreen(Stage argp, GameSkin skin) {
		this.stage = argp;
		this.skin = skin;
		boardGroup = new Group();
		stage.addActor(boardGroup);
		boardGroup2 = new Group();
		stage.addActor(boardGroup2);

		backgroundGroup2 = new Group();
		GameBoard.stage.addActor(backgroundGroup2);
		actionGroup = new Group();
		argp.addActor(actionGroup);

		instance = this;
		auctionItems = new ArrayList<BoardSquare>();
		infoGroup = new Group();
		argp.addActor(infoGroup);
	}

	/**
	 * Static accessors take the screen explicitly and expose private fields to the rest of the
	 * package.
	 */
	static Group getMortagePackageGroup(BoardScreen bi) {
		return bi.packageGroup;
	}

	static Label[] getPlayerLabels(BoardScreen bi) {
		return bi.playerNameLabel;
	}

	static Label getPackageLabel(BoardScreen bi) {
		return bi.packageLabel;
	}

	/**
	 * Returns bidCount, not the bidOffset field.
	 */
	static int getBidOffset(BoardScreen bs) {
		return bs.bidCount;
	}

	static ScrollPane getBidScroll(BoardScreen bs) {
		return bs.scrollPane;
	}

	static j_2 getMarkerC(BoardScreen bi) {
		return bi.markerC;
	}

	static j_2[] getMarkers(BoardScreen bi) {
		return bi.markers;
	}

	static j_2[] getTokensB(BoardScreen bi) {
		return bi.tokens;
	}

	static int getSelectedIndex(BoardScreen bi) {
		return bi.selectedIndex;
	}

	static void setMortagePackageGroup(BoardScreen bi, Group gr) {
		bi.packageGroup = gr;
	}

	static void setSelectedIndex(BoardScreen bi, int value) {
		bi.selectedIndex = value;
	}

	@Override
	public void hide() {
		onShow();
		busy = false;
		dispose();
	}

	/**
	 * Requires seats to hold at least 40 entries and the entry at position i to be the square with
	 * boardIndex i, because partners are looked up by position.
	 */
	public void linkSeats() {
		// link each square to the other squares of its set
		for (ColoredSquareImage img : seats) {
			// In a three-square set, each square's prev and next are the other two, forming a
			// cycle.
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
				// In a two-square set, only prevSquare is set, each pointing at the other;
				// nextSquare is left unchanged.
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
	 * Passes the bid to the next seat and sets up the buttons for that bidder. A CPU bidder is
	 * scheduled at once, and a human who cannot afford the next bid drops out here.
	 */
	public void nextBidTurn(boolean inc, final BoardSquare on) {

		if (inc) {
			auctionIndex++;
		}

		if (auctionIndex >= GameBoard.startRound) {
			auctionIndex = 0;
		}
		if (!players[auctionIndex].isActive) {
			auctionIndex += 1;
		}

		// The wrap is checked again because stepping past an inactive player can move beyond the
		// last seat.
		if (auctionIndex >= GameBoard.startRound) {
			auctionIndex = 0;
		}

		priceLabel[auctionIndex].setText(players[auctionIndex].playerName + " is bidding ");
		System.out.println(isHumanTurn(auctionIndex) + "    " + auctionIndex + " current temp turn is "
				+ players[auctionIndex].playerName + "  " + activeBidders);
		// Clear every label's actions and show it fully, so that only the current bidder's label
		// blinks.
		for (int i = 0; i < priceLabel.length; i++) {
			Actor p = priceLabel[i];
			if (p != null) {
				p.clearActions();
				p.addAction(Actions.fadeIn(0f));
			}
		}
		// Blinks with a 0.3 s cycle, 0.15 s out and 0.15 s in, until the next call clears it.
		if (auctionIndex < priceLabel.length && priceLabel[auctionIndex] != null) {
			priceLabel[auctionIndex].addAction(Actions
					.forever(Actions.sequence(Actions.fadeOut(0.15f), Actions.fadeIn(0.15f))));
		}
		if (!isHumanTurn(auctionIndex)) {

			// The bid controls are disabled and greyed during a CPU turn so the human cannot bid
			// out of turn.
			bidButton.setTouchable(Touchable.disabled);
			cardShadow.setTouchable(Touchable.disabled);
			((Label) ((Container) bidButton.getUserObject()).getActor()).setColor(Color.DARK_GRAY);
			((Label) ((Container) cardShadow.getUserObject()).getActor()).setColor(Color.DARK_GRAY);
			bidButton.setColor(Color.DARK_GRAY);
			cardShadow.setColor(Color.DARK_GRAY);
			runBidTurn(on);

		} else if (isHumanTurn(auctionIndex) && activeBidders <= 1) {
			System.out.println(" user won the bid ");
			resolveAuction(on);

		} else if (isHumanTurn(auctionIndex)) {
			System.out.println(" user has money " + players[auctionIndex].cash + "    " + currentBid + " " + nextBid);
			// Cash must be strictly greater than nextBid. Otherwise the human quits and the turn
			// moves on recursively.
			if (players[auctionIndex].cash > nextBid) {
				bidButton.setTouchable(Touchable.enabled);
				cardShadow.setTouchable(Touchable.enabled);
				((Label) ((Container) bidButton.getUserObject()).getActor()).setColor(Color.WHITE);
				((Label) ((Container) cardShadow.getUserObject()).getActor()).setColor(Color.WHITE);
				bidButton.setColor(Color.WHITE);
				cardShadow.setColor(Color.WHITE);
			} else {
				System.out.println(" user does not have enough money to bid so user quit ");
				players[auctionIndex].isActive = false;
				priceLabel[auctionIndex]
						.setText(players[auctionIndex].playerName + " quit ");
				activeBidders--;
				nextBidTurn(true, on);
			}
		}

	}

	/**
	 * Performs one bid for the current bidder. The CPU decision runs after a 1 s delay as an
	 * action on auctionGroup2, so the stage must keep acting for the auction to advance.
	 */
	public void runBidTurn(final BoardSquare on) {

		System.out.println(GameBoard.doubleCount + " inside auction touch current turn is " + auctionIndex);
		if (!isHumanTurn(auctionIndex)) {
			auctionGroup2.addAction(Actions.sequence(Actions.delay(1f), Actions.run(new Runnable() {
				@Override
				public void run() {

					// While others remain, a CPU quits once the current bid reaches its cash.
					if (activeBidders > 1) {
						if (currentBid >= players[auctionIndex].cash) {
							players[auctionIndex].isActive = false;
							activeBidders -= 1;
							priceLabel[auctionIndex]
									.setText(players[auctionIndex].playerName + " quit");
							System.out.println(" cpu quit from the bid part 1 ");
							nextBidTurn(true, on);
							return;
						}
					}

					// The CPU considers quitting with a one-in-three chance, and only once the bid
					// is at least half the price. For example, with a price of 200 this can happen
					// from a bid of 100.
					if (GameBoard.random.nextInt(3) == 1) {
						if (activeBidders > 1 && currentBid >= on.price * 0.5f) {
							players[auctionIndex].isActive = false;
							activeBidders -= 1;
							priceLabel[auctionIndex]
									.setText(players[auctionIndex].playerName + " quit");
						
							System.out.println(" cpu quit from the bid part 2 ");
							nextBidTurn(true, on);
							return;
						} 
					} 
						// The last remaining bidder wins and pays currentBid.
						if (activeBidders <= 1) {
						System.out.println(" cpu won the bid ");
						priceLabel[auctionIndex].setText(players[auctionIndex].playerName
								+ " won bid $" + currentBid);

						PlayerToken bidWinner = players[auctionIndex];

						bidWinner.cash -= currentBid;
						bidWinner.railways.add(on);

						bidWinner.ownedSquares.add(on);
						bidWinner.housed.add(on);
						// Adds the square to every other player's unowned list, without
						// duplicates.
						for (byte i = 0; i < players.length; i++) {
							if (players[i] != bidWinner
									&& !players[i].unowned.contains(on)) {
								players[i].unowned.add(on);
							}
						}

						on.owner = bidWinner;
						on.isOwned = true;
						Label cl = getPlayerLabels(BoardScreen.this)[bidWinner.slot];
						cl.setText(bidWinner.cash + "");
						// o comes from the turn holder's doublesCount and indexes seats to place
						// the owner icon.
						final PlayerToken current = players[GameBoard.doubleCount];
						final int o = current.doublesCount;
						Actor dre = seats.get(o);
						dre.setColor(Color.LIGHT_GRAY);
						showMoneyChange(false, currentBid, cl.getX(), cl.getY());

						// Squares 1 to 9 get the icon above, 11 to 19 to the right at 270 degrees,
						// 21 to 29 below at 180 degrees, and 31 to 39 to the left at 90 degrees.
						// 0, 10, 20 and 30 get none. The 0.25*cellSize offset centres the
						// half-cell icon; for example, with cellSize 40 the icon is 20 wide and
						// shifted 10 from the midline.
						if (o > 0 && o < 10) {
							on.houseIcon = ActorFactory.addScaledImage(
									boardGroup,
									GameBoard.assetDir + GameBoard.playerScores[bidWinner.slot] + ".png",
									dre.getX()+dre.getWidth()*0.5f-0.25f*cellSize, 
									dre.getY()+dre.getHeight(), 
									0.5f * cellSize,
									0.5f * cellSize, 1f, 1f, true, Touchable.disabled,skin);
							
						} else if (o > 20 && o < 30) {
							
							on.houseIcon = ActorFactory.addImage(
									boardGroup,
									GameBoard.assetDir + GameBoard.playerScores[bidWinner.slot] + ".png",
									dre.getX()+dre.getWidth()*0.5f-0.25f*cellSize, 
									dre.getY()- 0.5f * cellSize,
									0.5f * cellSize,
									0.5f * cellSize, 1f, 1f, 180, true, Touchable.disabled,skin);
							
						} else if (o > 10 && o < 20) {
							on.houseIcon = ActorFactory.addImage(
									boardGroup,
									GameBoard.assetDir + GameBoard.playerScores[bidWinner.slot] + ".png",
									dre.getX()+dre.getWidth(), 
									dre.getY() + dre.getHeight() * 0.5f-0.25f*cellSize,
									0.5f * cellSize,
									0.5f * cellSize, 1f, 1f, 270, true, Touchable.disabled,skin);
							
						} else if (o > 30 && o < 40) {
							on.houseIcon = ActorFactory.addImage(
									boardGroup,
									GameBoard.assetDir + GameBoard.playerScores[bidWinner.slot] + ".png",
									dre.getX()-0.5f*cellSize, 
									dre.getY() + dre.getHeight() * 0.5f-0.25f*cellSize,
									0.5f * cellSize,
									0.5f * cellSize, 1f, 1f, 90, true, Touchable.disabled,skin);
							
						}
						
						System.out.println(on.name + "  has been bought in auction "
								+ bidWinner.playerName);
						
						// After 1.5 s the auction panel is torn down and the interrupted turn
						// resumes.
						cl.addAction(Actions.sequence(Actions.delay(1.5f), Actions.run(new Runnable() {
							@Override
							public void run() {


								// The group is nulled after removal, so this guard keeps a second
								// run from touching it.
								if (auctionGroup2 != null) {
									auctionGroup2.clear();
									auctionGroup2.remove();
									auctionGroup2 = null;
								}
								busy = false;
								if (!GameBoard.soundOn) {
									GameBoard.buySound.play();
								}

								if (isHumanTurn(GameBoard.doubleCount)) {
									runCpuTurn(players[GameBoard.doubleCount], 0f);
									updateDoneButton(true, "8");
									boardGroup.setTouchable(Touchable.childrenOnly);
								} else {
									System.out.println(" cpu won the auction and this is else part ");
									runCpuTurn(current, 0f);
								}

							}
						})));

					} else {
							// A CPU never bids at or above the list price.
							if (currentBid >= on.price) {
							players[auctionIndex].isActive = false;
							activeBidders -= 1;
							priceLabel[auctionIndex]
									.setText(players[auctionIndex].playerName + " quit");
							System.out.println(" cpu quit from the bid  ");
							nextBidTurn(true, on);
						} else {
							
							System.out.println(" cpu bid completed ");
							// Each raise adds price/10 using integer division. For example, a
							// price of 220 gives a step of 22, so a bid of 100 makes the next bid
							// 122.
							currentBid = nextBid;
							nextBid = currentBid + on.price / 10;
							
							currentBidLabel.setText("$" + currentBid);
							infoLabel.setText("Next Bid $" + nextBid);
							priceLabel[auctionIndex]
									.setText(players[auctionIndex].playerName
									+ " bid for  $"
									+ currentBid);
							nextBidTurn(true, on);

						}
					}
				}
			})));
		} else if (isHumanTurn(auctionIndex)) {
			// Inactive humans take no action.
			if (players[auctionIndex].isActive) {
				System.out.println(" inside user bid " + players[auctionIndex].cash
						+ "  bidamt " + currentBid + " next bid " + nextBid);
				if (activeBidders <= 1) {
					resolveAuction(on);
				} else {
					// The human drops out when the next bid exceeds their cash.
					if (players[auctionIndex].cash - nextBid < 0) {
						players[auctionIndex].isActive = false;
						priceLabel[auctionIndex]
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
						priceLabel[auctionIndex]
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
}
