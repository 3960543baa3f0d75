package game.board;

import app.actor.ActorFactory;
import app.actor.AnimatedActor;
import app.actor.BoardSquare;
import app.actor.PlayerToken;
import app.actor.SquareImage;
import app.base.BaseScreen;
import app.base.Refreshable;
import app.game.GameBoard;
import app.ui.UiSkin;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.j_2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class BoardScreen extends BaseScreen implements Refreshable {

    @Override
    public void cancelBuy() {
        this.buying = false;
    }



    public PlayerToken[] players;

    public Image background, dice2;
    public AnimatedActor dice1Animation, dice2Animation;
    private Label statusLabel;
    public Image [] actionButtons, playerIcons;

    private int bankruptCount;

    String message;
    public  static float dialogY;




    boolean buying, busy;

    Label [] priceLabels;

    Group menuGroup, popupGroup, sellGroup, buttonGroup;
    private j_2 [] houseRegions;
    private j_2 buttonTexture;

    public Stage stage;
    public UiSkin skin;

    Group boardGroup, boardGroup2, actionGroup, infoGroup;
    private Group backgroundGroup;


    /**
     * Builds the build dialog only when none is open; buttonGroup being non-null means a dialog
     * already exists, and only the touch listener is added again.
     */
    public  void showBuyDialog(BoardSquare currentSquare, PlayerToken player) {
        if(buttonGroup == null) {
            // Board and action groups stop taking touches so nothing on the board can be used
            // while the dialog is up.
            busy = true;
            actionGroup.setTouchable(Touchable.disabled);
            boardGroup.setTouchable(Touchable.disabled);
            System.out.println(" child can build "+ player.utilities.size());
            currentSquare.prepareBuild();
            buttonGroup = new Group();
            stage.addActor(buttonGroup);
            // Backdrop spans from minus to plus one zoomed design size on each axis. With zoom 1
            // and width 480 it runs from x -480 to 480, so it covers the view at any zoom. It is
            // not touchable itself.
            ActorFactory.addNamedUniformImage(buttonGroup, GameBoard.assetDir+"transparent.png", -GameBoard.designWidth * GameBoard.cameraZoom, -GameBoard.designHeight* GameBoard.cameraZoom, GameBoard.designWidth * GameBoard.cameraZoom * 2, GameBoard.designHeight* GameBoard.cameraZoom*2, 1, true, Touchable.disabled, null, skin);
            ActorFactory.addNamedUniformImage(buttonGroup, GameBoard.assetDir+"dg1.png", GameBoard.designWidth*0.1f, GameBoard.designHeight*0.27f, GameBoard.designWidth*0.8f, GameBoard.designWidth*0.9f, 1, true, Touchable.disabled, null, skin);

            ActorFactory.addSquareLabel(buttonGroup, currentSquare.name.toUpperCase(), GameBoard.fontMediumLarge, Color.WHITE, GameBoard.designWidth*0.48f, GameBoard.designHeight*0.766f, GameBoard.designWidth*0.02f, true, Touchable.disabled, false, 2);
            ActorFactory.addSquareLabel(buttonGroup, "Price : ", GameBoard.textFontLarge, Color.BLACK, GameBoard.designWidth*0.25f, GameBoard.designHeight*0.68f, GameBoard.designWidth*0.02f, true, Touchable.disabled, false, 2);
            ActorFactory.addSquareLabel(buttonGroup, "$"+ currentSquare.price, GameBoard.textFontLarge, Color.BLACK, GameBoard.designWidth*0.58f, GameBoard.designHeight*0.68f, GameBoard.designWidth*0.02f, true, Touchable.disabled, false, 2);

            ActorFactory.addSquareLabel(buttonGroup, "Rent : ", GameBoard.textFontLarge, Color.BLACK, GameBoard.designWidth*0.25f, GameBoard.designHeight*0.64f, GameBoard.designWidth*0.02f, true, Touchable.disabled, false, 2);
            ActorFactory.addSquareLabel(buttonGroup, "$"+ currentSquare.twentyPercent, GameBoard.textFontLarge, Color.BLACK, GameBoard.designWidth*0.58f, GameBoard.designHeight*0.64f, GameBoard.designWidth*0.02f, true, Touchable.disabled, false, 2);



              // Levels 0 to 3 are one, two and three houses, then the hotel. Each level reads the
              // values earlier iterations left, so the order must stay 0 to 3.
              for(byte i = 0; i < 4; i++) {
                  // 1 home , 2 home , 3 home , 4 home then hotel
                  if (i == 0 && currentSquare.ownerMarker == null && currentSquare.houseIcon == null && currentSquare.hotelIcon == null && currentSquare.tileIcon == null) {
                      currentSquare.rentOneHouse = currentSquare.rentOneHouse;
                  } else if(i == 1) {
                      if ((currentSquare.ownerMarker == null && currentSquare.houseIcon == null && currentSquare.hotelIcon == null && currentSquare.tileIcon == null)) {
                          currentSquare.rentTwoHouses = currentSquare.rentTwoHouses;
                      } else if (currentSquare.ownerMarker != null && currentSquare.houseIcon == null && currentSquare.hotelIcon == null && currentSquare.tileIcon == null) {
                          // If the square has only an owner marker, the two-house cost becomes the
                          // difference from one house. For example, 120 minus 50 shows 70. The
                          // result is stored back on the square's field.
                          currentSquare.rentTwoHouses -= currentSquare.rentOneHouse;
                      }
                  } else if(i == 2) {
                    if ((currentSquare.ownerMarker == null && currentSquare.houseIcon == null && currentSquare.hotelIcon == null && currentSquare.tileIcon == null)) {
                        currentSquare.rentThreeHouses = currentSquare.rentThreeHouses;
                    } else if(currentSquare.tileIcon == null){
                        currentSquare.rentThreeHouses = currentSquare.rentThreeHouses;
                        if(currentSquare.houseIcon != null) {
                            currentSquare.rentThreeHouses -= currentSquare.rentTwoHouses;
                        } else if(currentSquare.ownerMarker != null) {
                            currentSquare.rentThreeHouses -= currentSquare.rentOneHouse;
                        }
                    }

                } else if(i == 3) {
                      if ((currentSquare.ownerMarker == null && currentSquare.houseIcon == null && currentSquare.hotelIcon == null && currentSquare.tileIcon == null)) {
                          currentSquare.rentFourHouses = currentSquare.rentFourHouses;
                      } else {
                          currentSquare.rentFourHouses = currentSquare.rentFourHouses;
                          if (currentSquare.hotelIcon != null) {
                              currentSquare.rentFourHouses -= currentSquare.rentThreeHouses;
                          } else if (currentSquare.houseIcon != null) {
                              currentSquare.rentFourHouses -= currentSquare.rentTwoHouses;
                          } else if (currentSquare.ownerMarker != null) {
                              currentSquare.rentFourHouses -= currentSquare.rentOneHouse;
                          }
                      }
                }
                // a build button is shown only for the next level and only if the player can pay for it
                boolean enable = false;
                // Each level needs no icon for that level or above, a positive cost, and cash at
                // least equal to that cost. The cost compared is the reduced value computed above.
                if(i == 0 && currentSquare.tileIcon == null && currentSquare.hotelIcon == null && currentSquare.houseIcon == null && currentSquare.ownerMarker == null && currentSquare.rentOneHouse > 0 && player.cash >= currentSquare.rentOneHouse) {
                    enable = true;
                } else if(i == 1 && currentSquare.tileIcon == null && currentSquare.hotelIcon == null && currentSquare.houseIcon == null && currentSquare.rentTwoHouses > 0 && player.cash >= currentSquare.rentTwoHouses){
                   enable = true;
                } else if(i == 2 && currentSquare.tileIcon == null && currentSquare.hotelIcon == null && currentSquare.rentThreeHouses > 0 && player.cash >= currentSquare.rentThreeHouses){
                    enable = true;
                } else if(i == 3 && currentSquare.tileIcon == null && currentSquare.rentFourHouses > 0 && player.cash >= currentSquare.rentFourHouses){
                    enable = true;
                }
                if(enable) {
                    // Buttons step down by 0.105 design width per level, from 0.545 design height
                    // for level 0.
                    SquareImage si = new SquareImage(buttonGroup, buttonTexture, currentSquare, GameBoard.designWidth*0.7f, GameBoard.designHeight*0.545f - (i*(GameBoard.designWidth*0.105f)), GameBoard.designWidth*0.12f, GameBoard.designWidth * 0.06f, 1, true, Touchable.enabled);
                    // The BUILD label's container is kept as the button's user object so the
                    // button can reach its label.
                    si.setUserObject(ActorFactory.addNamedContainerLabel(buttonGroup, "build".toUpperCase(), GameBoard.fontTiny, Color.WHITE, si.getX() + si.getWidth() * 0.275f, si.getY() + si.getHeight() * 0.45f, GameBoard.designWidth * 0.05f, true, Touchable.disabled, false, 2, ""));
                    // Build buttons are named home0 to home3 after the level index. Levels that
                    // are not enabled get no button.
                    si.setName("home"+i);
                }
                if(i == 0) {
                    ActorFactory.addNamedUniformImage(buttonGroup, GameBoard.assetDir + "home1.png", GameBoard.designWidth * 0.205f, GameBoard.designHeight*0.54f, GameBoard.designWidth*0.075f, GameBoard.designWidth*0.075f, 1, true, Touchable.disabled, null, skin);
                    ActorFactory.addSquareLabel(buttonGroup, "$"+ currentSquare.rentOneHouse, GameBoard.textFontLarge, Color.BLACK, GameBoard.designWidth*0.58f, GameBoard.designHeight*0.59f, GameBoard.designWidth*0.02f, true, Touchable.disabled, false, 2);
                } else if(i == 1) {
                    for(byte j = 0; j < 2; j++) {
                        ActorFactory.addNamedUniformImage(buttonGroup, GameBoard.assetDir + "home1.png", GameBoard.designWidth * 0.205f + (j * (GameBoard.designWidth * 0.070f)), GameBoard.designHeight*0.48f, GameBoard.designWidth*0.075f, GameBoard.designWidth*0.075f, 1, true, Touchable.disabled, null, skin);
                    }
                    ActorFactory.addSquareLabel(buttonGroup, "$"+currentSquare.rentTwoHouses, GameBoard.textFontLarge, Color.BLACK, GameBoard.designWidth*0.58f, GameBoard.designHeight*0.53f, GameBoard.designWidth*0.02f, true, Touchable.disabled, false, 2);
                } else if(i == 2) {
                    for(byte j = 0; j < 3; j++) {
                        ActorFactory.addNamedUniformImage(buttonGroup, GameBoard.assetDir + "home1.png", GameBoard.designWidth * 0.205f + (j * (GameBoard.designWidth * 0.070f)), GameBoard.designHeight*0.42f, GameBoard.designWidth*0.075f, GameBoard.designWidth*0.075f, 1, true, Touchable.disabled, null, skin);
                    }
                    ActorFactory.addSquareLabel(buttonGroup, "$"+currentSquare.rentThreeHouses, GameBoard.textFontLarge, Color.BLACK, GameBoard.designWidth*0.58f, GameBoard.designHeight*0.47f, GameBoard.designWidth*0.02f, true, Touchable.disabled, false, 2);
                } else  if(i == 3) {
                   ActorFactory.addNamedUniformImage(buttonGroup, GameBoard.assetDir + "hotel1.png", GameBoard.designWidth * 0.225f, GameBoard.designHeight*0.36f, GameBoard.designWidth*0.075f, GameBoard.designWidth*0.075f, 1, true, Touchable.disabled, null, skin);
                    ActorFactory.addSquareLabel(buttonGroup, "$"+ currentSquare.rentFourHouses, GameBoard.textFontLarge, Color.BLACK, GameBoard.designWidth*0.58f, GameBoard.designHeight*0.41f, GameBoard.designWidth*0.02f, true, Touchable.disabled, false, 2);
                }
            }

            // CANCEL is always added, even when no level can be afforded.
            SquareImage si = new SquareImage(buttonGroup, buttonTexture, currentSquare, GameBoard.designWidth*0.375f, GameBoard.designHeight*0.265f, GameBoard.designWidth*0.25f, GameBoard.designWidth * 0.12f, 1, true, Touchable.enabled);
            si.setUserObject(ActorFactory.addNamedContainerLabel(buttonGroup, "cancel".toUpperCase(), GameBoard.fontMediumLarge, Color.WHITE, si.getX() + si.getWidth() * 0.38f, si.getY() + si.getHeight() * 0.5f, GameBoard.designWidth * 0.05f, true, Touchable.disabled, false, 2, ""));
            si.setName("cancel");




        }


        buttonGroup.addListener(new TempGroupTouchListener(this, player, currentSquare));
    }

    public void changeTurn(boolean increament, String from) {
        System.out.println(increament + " inside changing turn --->>>>  "+from);
        // No turn change happens while a popup is open, and the index is not advanced either.
        if(popupGroup != null) {
          return;
        }
        if(increament) {
            GameBoard.doubleCount++;
        }

        // doubleCount is the index of the current player. It wraps to 0 at startRound. For
        // example, with 4, index 3 plus one becomes 0.
        if(GameBoard.doubleCount >= GameBoard.startRound) {
            GameBoard.doubleCount = 0;
        }

        PlayerToken pt = players[GameBoard.doubleCount];
        // Computer and isDoubled players are skipped by moving on again. At least one player must
        // be neither, or this recursion does not end.
        if(pt.isComputer || pt.isDoubled) {
            changeTurn(true,"from change turn itself");
        } else {
            // The game ends when the current player has negative cash, owns nothing in housed, and
            // every other player is already counted as bankrupt. For example, with 4 players,
            // bankruptCount must be 3.
            if(players[GameBoard.doubleCount].cash < 0 && players[GameBoard.doubleCount].housed.size() == 0 && bankruptCount+1 == GameBoard.startRound) {
                System.out.println(" money is less than 0 so game is over "+ players[GameBoard.doubleCount].playerName);
                showGameOver(0.0f);
                return;
            }
            System.out.println(" current turn "+players[GameBoard.doubleCount].playerName);
            boardGroup.setTouchable(Touchable.disabled);
            actionGroup.setTouchable(Touchable.disabled);
            // Every action button's user object must be a Container holding a Label, or the cast
            // fails.
            for(byte lk = 0; lk < actionButtons.length; lk++) {
              actionButtons[lk].setTouchable(Touchable.disabled);
              actionButtons[lk].setColor(Color.DARK_GRAY);
                ((Label)((Container)actionButtons[lk].getUserObject()).getActor()).setColor(Color.DARK_GRAY);
            }

            {
                // A player named "you" in any case is shown as "Your Turn". Any other name is
                // shown as "<name> Turn".
                statusLabel.setText( (("you".equalsIgnoreCase(GameBoard.playerNames[GameBoard.doubleCount]))?"Your" : GameBoard.playerNames[GameBoard.doubleCount]) + " Turn");
                if (GameBoard.startRound == 2) {
                    // With two players, index 0 sits bottom left and index 1 top right.
                    statusLabel.setPosition(GameBoard.designWidth * ((GameBoard.doubleCount == 0) ? 0.2f : 0.78f), GameBoard.designHeight * ((GameBoard.doubleCount == 0) ? 0.21f : 0.88f));
                } else {
                    // Otherwise, index 0 is bottom left, 1 top left, 2 top right and 3 bottom
                    // right.
                    statusLabel.setPosition(GameBoard.designWidth * ((GameBoard.doubleCount < 2) ? 0.2f : 0.78f), GameBoard.designHeight * ((GameBoard.doubleCount == 0 || GameBoard.doubleCount == 3) ? 0.21f : 0.88f));
                }

                background.setTouchable(Touchable.disabled);
                dice2.setTouchable(Touchable.disabled);

                // Every icon's blinking is stopped and its color reset, so only the current
                // player's icon blinks.
                for (byte o = 0; o < playerIcons.length; o++) {
                    playerIcons[o].clearActions();
                    playerIcons[o].setColor(Color.WHITE);
                }
                if(playerIcons[GameBoard.doubleCount].getActions().size == 0) {
                    // The runnables read doubleCount when they run, not when they are created.
                    playerIcons[GameBoard.doubleCount].addAction(Actions.forever(Actions.sequence(Actions.delay(0.1f), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            playerIcons[GameBoard.doubleCount].setColor(Color.DARK_GRAY);
                        }
                    }), Actions.delay(0.1f), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            playerIcons[GameBoard.doubleCount].setColor(Color.WHITE);
                        }
                    })))) ;
                }

                // The fade loop is added once and kept across turns, since this method never
                // clears it.
                if(statusLabel.getActions().size == 0) {
                    statusLabel.addAction(Actions.forever(Actions.sequence(Actions.fadeOut(0.2f), Actions.fadeIn(0.2f)))) ;
                }

                if (GameBoard.startRound == 2) {
                    background.setPosition(GameBoard.designWidth * ((GameBoard.doubleCount == 0) ? 0.19f : 0.6f), GameBoard.designHeight * ((GameBoard.doubleCount == 0) ? 0.13f : 0.8f));
                } else {
                    background.setPosition(GameBoard.designWidth * ((GameBoard.doubleCount < 2) ? 0.19f : 0.6f), GameBoard.designHeight * ((GameBoard.doubleCount == 0 || GameBoard.doubleCount == 3) ? 0.13f : 0.8f));
                }

                // The second die sits 0.1 design width right of the first. The animations are
                // offset so they play over the die images.
                dice2.setPosition(background.getX() + (GameBoard.designWidth * 0.1f), background.getY());
                dice1Animation.setOffset(background.getX(), background.getY());
                dice2Animation.setOffset(dice2.getX(), dice2.getY());
                background.setColor(Color.WHITE);
                dice2.setColor(Color.WHITE);
                // Only a human turn enables the dice and the board's children for touch.
                if(isHumanTurn(GameBoard.doubleCount)) {
                    players[GameBoard.doubleCount].isActive = false;
                    background.setTouchable(Touchable.enabled);
                    dice2.setTouchable(Touchable.enabled);
                    boardGroup.setTouchable(Touchable.childrenOnly);
                }else if(!isHumanTurn(GameBoard.doubleCount)) {
                    players[GameBoard.doubleCount].isActive = false;
                    // Other turns roll the dice by themselves after one second.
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

}
