package game.board;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.j_2;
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
import app.game.GameBoard;
import java.util.ArrayList;
import tween.Easing;
import core.AppLinks;
import core.BaseScreen;
import core.Refreshable;
import assets.Skin;
import app.actor.ActorFactory;
import app.actor.BoardSquare;
import app.actor.ColoredSquareImage;
import app.actor.PlayerToken;

/** Makes pop-up images visible and releases the busy flag. */
class ShowImageRunnable implements Runnable {
	BoardScreen screen;
	Image backdrop;
	PlayerToken player;

	ShowImageRunnable(BoardScreen screen, Image backdrop, PlayerToken player) {
		this.screen = screen;
		this.backdrop = backdrop;
		this.player = player;
	}

	@Override
	public void run() {
		// This runs at the end of the message box's opening animation.
		screen.busy = false;
		backdrop.setVisible(true);
		screen.isHumanTurn(player.playerIndex);
		screen.boardGroup.setTouchable(Touchable.enabled);
	}
}

/** Continues the turn after the player passes on a property. */
class StartTurnRunnable implements Runnable {
	BoardScreen menu;
	PlayerToken player;

	StartTurnRunnable(BoardScreen menu, PlayerToken player) {
		this.menu = menu;
		this.player = player;
	}

	@Override
	public void run() {
		menu.startTurn(player);
	}
}

/** Completes a property purchase. */
class BuyPropertyRunnable implements Runnable {
	BoardScreen menu;
	PlayerToken player;
	BoardSquare square;
	ColoredSquareImage playerImage;

	BuyPropertyRunnable(BoardScreen menu, PlayerToken player, BoardSquare square, ColoredSquareImage playerImage) {
		this.menu = menu;
		this.player = player;
		this.square = square;
		this.playerImage = playerImage;
	}

	@Override
	public void run() {
		menu.updateVisuals(player, square, playerImage);
	}
}

/** Screen that shows the game board and its dialogs. */
public class BoardScreen extends BaseScreen implements Refreshable {

	public static float dialogX;
	public static float dialogY;
	public static float cellSize;
	public static float cellGap;
	public com.badlogic.gdx.scenes.scene2d.ui.Image background;

	public ArrayList<ColoredSquareImage> seats;

	private int bankruptCount;

	String message;
	private int messageAmount;
	boolean busy;
	byte bidRound;
	Group menuGroup;
	Label infoLabel;

	Group popupGroup;
	com.badlogic.gdx.scenes.scene2d.ui.Image bidButton;
	com.badlogic.gdx.scenes.scene2d.ui.Image cardShadow;
	Group auctionGroup;
	Group sellGroup;
	Group buttonGroup;
	Group pauseMenuGroup;
	Group auctionGroup2;
	private j_2[] regions;
	private j_2[] altRegions;
	private j_2 region;

	int bidOffset = 0;
	ArrayList<PlayerToken> playerList = new ArrayList<PlayerToken>();

	public Stage stage;

	public Skin skin;
	Group boardGroup;
	Group boardGroup2;

	private Group actionGroup;
	Group overlayGroup;
	Group infoGroup;

	public void showMenu() {
		// Only one pause menu exists at a time. Repeat calls while it is open do nothing.
		if (pauseMenuGroup == null) {
			pauseMenuGroup = new Group();

			stage.addActor(pauseMenuGroup);
			// The menu starts one zoomed screen width to the left and slides to 0. Exit and back
			// slide it out to the right.
			pauseMenuGroup.setPosition(-GameBoard.designWidth * GameBoard.cameraZoom, 0.0f);

			busy = true;
			// The backdrop starts one design size below and left and is twice the design size, so
			// it covers the whole zoomed view. It stays hidden until the slide-in ends.
			Image backdrop = ActorFactory.addUniformImage(pauseMenuGroup, GameBoard.assetDir + "transparent.png", -GameBoard.designWidth * GameBoard.cameraZoom, -GameBoard.designHeight * GameBoard.cameraZoom, GameBoard.designWidth * GameBoard.cameraZoom * 2.0f, GameBoard.designHeight * GameBoard.cameraZoom * 2.0f, 1.0f, false, Touchable.enabled, skin);

			ActorFactory.addUniformImage(pauseMenuGroup, GameBoard.assetDir + "dialog.png", GameBoard.designWidth * 0.075f, GameBoard.designHeight * 0.35f, GameBoard.designWidth * 0.85f, GameBoard.designWidth * 0.6f, 1.0f, true, Touchable.disabled, skin);

			Actor exitButton = ActorFactory.addTintedNamedScaledImage(pauseMenuGroup, GameBoard.assetDir + GameBoard.buttonImage, Color.WHITE, GameBoard.designWidth * 0.82f, GameBoard.designHeight * 0.63f, GameBoard.designWidth * 0.15f, GameBoard.designWidth * 0.09f, 1.0f, true, Touchable.enabled, skin, "exit");
			// The user object holds the label's Container, so a press animates the label together
			// with its button.
			exitButton.setUserObject(ActorFactory.addNamedContainerLabel(pauseMenuGroup, "Close", GameBoard.fontMediumLarge, Color.WHITE, exitButton.getX() + exitButton.getWidth() * 0.33f, exitButton.getY() + exitButton.getHeight() * 0.55f, GameBoard.designWidth * 0.05f, exitButton.isVisible(), Touchable.disabled, false, 1, ""));

			ActorFactory.addAlignedLabel(pauseMenuGroup, "End Game".toUpperCase(), GameBoard.fontLarge, Color.WHITE, GameBoard.designWidth * 0.49f, GameBoard.designHeight * 0.675f, GameBoard.designWidth * 0.02f, 1, true, Touchable.disabled);

			ActorFactory.addSquareLabel(pauseMenuGroup, "Lose Current Game ?".toUpperCase(), GameBoard.fontMedium, Color.WHITE, GameBoard.designWidth * 0.49f, GameBoard.designHeight * 0.61f, GameBoard.designWidth * 0.02f, true, Touchable.disabled, false, 2);

			Actor homeButton = ActorFactory.addTintedNamedScaledImage(pauseMenuGroup, GameBoard.assetDir + GameBoard.buttonImage, Color.WHITE, GameBoard.designWidth * 0.115f, GameBoard.designHeight * 0.44f, GameBoard.designWidth * 0.17f, GameBoard.designWidth * 0.09f, 1.0f, true, Touchable.enabled, skin, "home");
			homeButton.setUserObject(ActorFactory.addNamedContainerLabel(pauseMenuGroup, "Home", GameBoard.fontMediumLarge, Color.WHITE, homeButton.getX() + homeButton.getWidth() * 0.35f, homeButton.getY() + homeButton.getHeight() * 0.55f, GameBoard.designWidth * 0.05f, homeButton.isVisible(), Touchable.disabled, false, 1, ""));

			// The name is the action the next tap performs. When sound is on, the button is "soff"
			// and drawn dark gray; a tap switches it to "son" and white.
			Actor soundButton = ActorFactory.addTintedNamedScaledImage(pauseMenuGroup, GameBoard.assetDir + GameBoard.buttonImage, Color.WHITE, GameBoard.designWidth * 0.4f, GameBoard.designHeight * 0.44f, GameBoard.designWidth * 0.17f, GameBoard.designWidth * 0.09f, 1.0f, true, Touchable.enabled, skin, GameBoard.soundOn ? "soff" : "son");
			soundButton.setUserObject(ActorFactory.addNamedContainerLabel(pauseMenuGroup, "Sound", GameBoard.fontMediumLarge, Color.WHITE, soundButton.getX() + soundButton.getWidth() * 0.35f, soundButton.getY() + soundButton.getHeight() * 0.55f, GameBoard.designWidth * 0.05f, soundButton.isVisible(), Touchable.disabled, false, 1, ""));
			if (GameBoard.soundOn) {
				soundButton.setColor(Color.DARK_GRAY);
				Container container = (Container) soundButton.getUserObject();
				Label soundLabel = (Label) container.getActor();
				soundLabel.setColor(Color.DARK_GRAY);
			}

			Actor backButton = ActorFactory.addTintedNamedScaledImage(pauseMenuGroup, GameBoard.assetDir + GameBoard.buttonImage, Color.WHITE, GameBoard.designWidth * 0.7f, GameBoard.designHeight * 0.44f, GameBoard.designWidth * 0.17f, GameBoard.designWidth * 0.09f, 1.0f, true, Touchable.enabled, skin, "back");
			backButton.setUserObject(ActorFactory.addNamedContainerLabel(pauseMenuGroup, "Back", GameBoard.fontMediumLarge, Color.WHITE, backButton.getX() + backButton.getWidth() * 0.35f, backButton.getY() + backButton.getHeight() * 0.55f, GameBoard.designWidth * 0.05f, backButton.isVisible(), Touchable.disabled, false, 1, ""));

			// Finish is offered only after at least one player has gone bankrupt.
			if (bankruptCount > 0) {
				Actor finishButton = ActorFactory.addTintedNamedScaledImage(pauseMenuGroup, GameBoard.assetDir + GameBoard.buttonImage, Color.WHITE, GameBoard.designWidth * 0.4f, GameBoard.designHeight * 0.37f, GameBoard.designWidth * 0.17f, GameBoard.designWidth * 0.09f, 1.0f, true, Touchable.enabled, skin, "finish");
				finishButton.setUserObject(ActorFactory.addNamedContainerLabel(pauseMenuGroup, "Finish", GameBoard.fontMediumLarge, Color.WHITE, finishButton.getX() + finishButton.getWidth() * 0.35f, finishButton.getY() + finishButton.getHeight() * 0.55f, GameBoard.designWidth * 0.05f, finishButton.isVisible(), Touchable.disabled, false, 1, ""));
			}

			pauseMenuGroup.addAction(Actions.sequence(Actions.moveTo(0.0f, 0.0f, 0.5f, Easing.SLIDE), Actions.run(new Runnable() {
				@Override
				public void run() {
					backdrop.setVisible(true);
					// The listener is added only after the slide-in ends, so taps during the
					// animation are ignored.
					pauseMenuGroup.addListener(new InputListener() {
						@Override
						public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
							// Only the first touch pointer operates the buttons. Returning false
							// on every path leaves the event unconsumed.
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
										if ("home".equals(hit.getName())) {
											// The screen is switched while the stage is fully
											// faded out, and then the stage fades back in.
											stage.addAction(Actions.sequence(Actions.fadeOut(0.25f), Actions.run(new Runnable() {
												@Override
												public void run() {
													GameBoard.instance.showScreen(new MainMenuScreen(stage, skin));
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
											AppLinks.handler.open(GameBoard.instance.platform.getStoreLink());
											boardGroup.setTouchable(Touchable.enabled);
											busy = false;
										} else if ("exit".equals(hit.getName())) {
											backdrop.setVisible(false);
											pauseMenuGroup.addAction(Actions.sequence(Actions.moveTo(GameBoard.designWidth * GameBoard.cameraZoom, 0.0f, 0.5f, Easing.SLIDE), Actions.run(new Runnable() {
												@Override
												public void run() {
													// A second tap on exit or back queues a second
													// slide-out. This check keeps the second run from
													// touching a group that is already removed.
													if (pauseMenuGroup != null) {
														pauseMenuGroup.clear();
														pauseMenuGroup.remove();
														pauseMenuGroup = null;
													}
													busy = false;
													infoGroup.setTouchable(Touchable.childrenOnly);
												}
											})));
										} else if ("back".equals(hit.getName())) {
											backdrop.setVisible(false);
											pauseMenuGroup.addAction(Actions.sequence(Actions.moveTo(GameBoard.designWidth * GameBoard.cameraZoom, 0.0f, 0.5f, Easing.SLIDE), Actions.run(new Runnable() {
												@Override
												public void run() {
													if (pauseMenuGroup != null) {
														pauseMenuGroup.clear();
														pauseMenuGroup.remove();
														pauseMenuGroup = null;
													}
													busy = false;
													if (isHumanTurn(GameBoard.doubleCount)) {
														boardGroup.setTouchable(Touchable.childrenOnly);
													} else {
														boardGroup.setTouchable(Touchable.childrenOnly);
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
	 * This scans only direct children of boardGroup and returns the first match, or null when no
	 * square matches. Every ColoredSquareImage there must have a non-null square.
	 */
	public ColoredSquareImage findSpaceAt(byte colorGroup, byte tileIndex) {
		for (int i = 0; i < boardGroup.getChildren().size; i++) {
			Actor actor = (Actor) boardGroup.getChildren().get(i);
			if (actor != null && actor instanceof ColoredSquareImage) {
				ColoredSquareImage space = (ColoredSquareImage) actor;
				BoardSquare square = space.square;
				if (square.colorGroup == colorGroup && square.tileIndex == tileIndex) {
					return space;
				}
			}
		}

		return null;
	}

	public void handleOption(String option, BoardSquare square, PlayerToken player, ColoredSquareImage playerImage) {
		// Options match case-insensitively. An unknown option leaves the menu open and unchanged.
		if ("buy".equalsIgnoreCase(option)) {
			// Each choice first shrinks the menu to nothing in 0.1 s and only then continues the
			// turn.
			menuGroup.addAction(Actions.sequence(Actions.scaleTo(0.0f, 0.0f, 0.1f), Actions.run(new BuyPropertyRunnable(this, player, square, playerImage))));

		} else if ("pass".equalsIgnoreCase(option)) {
			menuGroup.addAction(Actions.sequence(Actions.scaleTo(0.0f, 0.0f, 0.1f), Actions.run(new StartTurnRunnable(this, player))));
		} else if ("auction".equalsIgnoreCase(option)) {
			menuGroup.addAction(Actions.sequence(Actions.scaleTo(0.0f, 0.0f, 0.1f), Actions.run(new Runnable() {
				@Override
				public void run() {
					// busy is cleared before the auction opens, so the auction can set it again.
					// The purchase menu is disposed after the auction starts.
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
		// 4 and 111 are libGDX's BACK and ESCAPE key codes. The busy check keeps the menu from
		// opening over another dialog.
		if ((keycode == 4 || keycode == 111) && !busy) {
			busy = true;
			showMenu();
		}

		// The key is never consumed.
		return false;
	}

	/**
	 * These doublesCount values are the squares that raise a message box in showMessageBox.
	 */
	public boolean isMessageTile(PlayerToken player) {
		return player.doublesCount == 7 || player.doublesCount == 10 || player.doublesCount == 17
				|| player.doublesCount == 20 || player.doublesCount == 22 || player.doublesCount == 25
				|| player.doublesCount == 30 || player.doublesCount == 33 || player.doublesCount == 40;
	}

	/**
	 * Human players hold the lowest indices, 0 to playerCount - 1, and every higher index is a CPU
	 * player.
	 */
	public boolean isHumanTurn(int index) {
		return index < GameBoard.playerCount;
	}

	public void showRentMessage(int type, String text, final float delay) {
		// While a message is showing, further calls are dropped, not queued.
		if (sellGroup == null) {
			sellGroup = new Group();
			sellGroup.setSize(GameBoard.designWidth, GameBoard.designHeight);
			// The origin is centred so that the closing scale shrinks toward the middle of the
			// screen.
			sellGroup.setOrigin(sellGroup.getWidth() / 2.0f, sellGroup.getHeight() / 2.0f);
			stage.addActor(sellGroup);
			ActorFactory.addNamedUniformImage(sellGroup, GameBoard.assetDir + "transparent.png",
					-GameBoard.designWidth * GameBoard.cameraZoom, -GameBoard.designHeight * GameBoard.cameraZoom,
					GameBoard.designWidth * (GameBoard.cameraZoom * 2.0f),
					GameBoard.designHeight * (GameBoard.cameraZoom * 2.0f), 1.0f, true, Touchable.disabled, null, skin);
			ActorFactory.addNamedUniformImage(sellGroup, GameBoard.assetDir + "dg.png", GameBoard.designWidth * 0.15f,
					GameBoard.designHeight * 0.42f, GameBoard.designWidth * 0.7f, GameBoard.designWidth * 0.5f, 1.0f,
					true, Touchable.disabled, null, skin);
			ActorFactory.addSquareLabel(sellGroup, "Message".toUpperCase(), GameBoard.fontMediumLarge, Color.WHITE,
					GameBoard.designWidth * 0.48f, GameBoard.designHeight * 0.69f, GameBoard.designWidth * 0.02f, true,
					Touchable.disabled, false, 2);
			String msg = "";
			// With type 0 the text replaces "Paying Rent" when it is given. Type 1 ignores the
			// text. Any other type shows an empty message.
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
			// The message closes by itself after delay seconds, then it is disposed so the next
			// call can build a new one.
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

	public void showMessageBox(BoardSquare board, int index, final PlayerToken player,
			final ColoredSquareImage square) {
		// The call does nothing while another menu is open or when player is null. The caller gets
		// no signal that it was skipped.
		if (menuGroup == null && player != null) {
			if (isMessageTile(player)) {
				System.out.println(" inside msg box ");
				menuGroup = new Group();
				stage.addActor(menuGroup);
				menuGroup.setPosition(0.0F, 0.0F);
				menuGroup.setSize(GameBoard.designWidth, GameBoard.designHeight);
				menuGroup.setOrigin(menuGroup.getWidth() / 2.0F, menuGroup.getHeight() / 2.0F);
				menuGroup.setTouchable(Touchable.disabled);
				// The board is locked while the dialog is up, and ShowImageRunnable releases it.
				busy = true;
				boardGroup.setTouchable(Touchable.disabled);
				message = "";
				messageAmount = 0;
				if (player.doublesCount == 22) {
					// The byte cast needs negativeEvents to have at most 128 entries, and
					// eventAmounts must have at least as many entries, since it is read at the
					// same index. The dialog shows the amount without its sign, so an amount of
					// -300 is shown as "$300".
					byte eventIndex = (byte) GameBoard.random.nextInt(GameBoard.negativeEvents.length);
					int msgAmt = GameBoard.eventAmounts[eventIndex];
					messageAmount = msgAmt;
					message = GameBoard.negativeEvents[eventIndex] + "$" + (msgAmt < 0 ? -msgAmt : msgAmt);

				} else if (player.doublesCount == 10) {
					message = "Inside Jail Pay $250";
					messageAmount = -250;

				} else if (player.doublesCount == 20) {
					message = "Inside Club Pay Club Tax of $500";
					messageAmount = -500;

				} else if (player.doublesCount == 30) {
					message = player.playerName + " Get Rest House Bonus of $500";
					messageAmount = 500;

				} else if (player.doublesCount == 7) {
					message = "Pay Income Tax $500";
					messageAmount = -500;

				} else if (player.doublesCount == 25) {
					message = "Pay Wealth Tax $500";
					messageAmount = -500;

				} else if (player.doublesCount == 17 || player.doublesCount == 33) {
					// This gives 300, 400, 500, 600 or 700, in steps of 100.
					messageAmount = GameBoard.random.nextInt(5) * 100 + 300;
					message = player.playerName + " "
							+ GameBoard.positiveEvents[GameBoard.random.nextInt(GameBoard.positiveEvents.length)] + "$"
							+ messageAmount;
				}

				// Cash changes before any dialog appears. For 40, which isMessageTile accepts but
				// no branch handles, the amount stays 0 and the text stays empty.
				player.cash += messageAmount;
				System.out.println(messageAmount + " msg is  " + message);
				// Only a CPU turn that ends with negative cash gets the automatic money handling.
				// The player index is taken from GameBoard.doubleCount, not from the player
				// argument.
				if (!isHumanTurn(GameBoard.doubleCount) && messageAmount < 0 && player.cash < 0) {
					handleCpuMoney(player, board, "from message box");
					System.out.println(" cpu money check work finished now check for bankruptwork");
					// A bankrupt CPU player never sees the dialog. The menu is discarded first, so
					// the next turn starts with menuGroup null.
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
								1.0F, false, Touchable.disabled, null, skin);
				ActorFactory.addNamedUniformImage(menuGroup, GameBoard.assetDir + "dg1.png",
						GameBoard.designWidth * 0.15F, GameBoard.designHeight * 0.35F, GameBoard.designWidth * 0.7F,
						GameBoard.designWidth * 0.7F, 1.0F, true, Touchable.disabled, null, skin);
				ActorFactory.addSquareLabel(menuGroup, "Message".toUpperCase(), GameBoard.fontMediumLarge, Color.WHITE,
						GameBoard.designWidth * 0.48F, GameBoard.designHeight * 0.745F, GameBoard.designWidth * 0.02F, true,
						Touchable.disabled, false, 2);
				ActorFactory.addWrappedLabel(menuGroup, message, GameBoard.textFontMedium,
						Color.BROWN, GameBoard.designWidth * 0.2F,
						GameBoard.designHeight * 0.57F, GameBoard.designWidth * 0.6F, GameBoard.designWidth * 0.05F, true,
						Touchable.disabled, true, 2);
				// A new Group starts at scale 1, so this step is a 0.1 s pause before
				// ShowImageRunnable shows the backdrop, clears busy and re-enables the board.
				menuGroup.addAction(Actions.sequence(Actions.scaleTo(1.0F, 1.0F, 0.1F),
						Actions.run(new ShowImageRunnable(this, backdrop, player))));
			}
		}
	}

}
