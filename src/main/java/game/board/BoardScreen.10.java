package game.board;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import anim.Easing;
import assets.Skin;
import app.actor.ActorFactory;
import app.actor.BoardSquare;
import app.actor.ColoredSquareImage;
import app.actor.EffectActor;
import app.actor.PlayerToken;
import app.actor.TileImage;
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
import com.badlogic.gdx.utils.Align;
import core.AppLinks;
import core.BaseScreen;
import core.Refreshable;
import app.game.Audio;
import app.game.GameBoard;
import java.util.ArrayList;

/**
 * Board screen: decides CPU turns, sets which action buttons a human player can use, shows the
 * game-over popup and removes loan markers from tiles.
 */
public class BoardScreen extends BaseScreen implements Refreshable {

    public static float cellSize;
    public PlayerToken[] players;
    private Label[] moneyLabels;
    private Label statusLabel;
    public Image background;
    public Image[] playerIcons;
    /**
     * Index order is 0 build, 1 sell, 2 loan, 3 redeem, 4 trade, and runCpuTurn relies on it.
     */
    public Image[] actionButtons;
    public ArrayList<ColoredSquareImage> seats;
    private ArrayList<TileImage> loanImages;
    String message;
    private Group bidGroup;
    boolean busy;
    int nextBid;
    int playerCounter;
    Group menuGroup;
    Group popupGroup;
    Group auctionGroup;
    Group sellGroup;
    Group buttonGroup;
    Group overlayGroup;
    Group auctionGroup2;
    private j_2 cashLabel;
    private j_2 brvTexture;
    private j_2[] houseRegions;
    private j_2[] frames;
    private j_2[] cardRegions;
    private j_2[] altFrames;
    private j_2 bankruptRegion;
    public Stage stage;
    public Skin skin;
    Group boardGroup;
    Group boardGroup2;
    Group actionGroup;
    private ArrayList<BoardSquare> auctionItems;
    Group infoGroup;



    /**
     * Runs one decision pass for the given player. It prints the player's lists, then either
     * updates a human player's action buttons or lets the CPU build, redeem, offer a trade or end
     * its turn. delay is the wait in seconds before the turn changes when nothing else happens.
     */
    public void runCpuTurn(final  PlayerToken cpuTurn,float delay) {



        System.out.println();
        System.out.println("----------------------      printing details of child "  +cpuTurn.playerName);
        System.out.println();


        if (cpuTurn.path.size()>0) {
            System.out.println(" albuy "  +cpuTurn.path);
        }

        if (cpuTurn.housed.size()>0) {
            System.out.println(" alcangetloan  "+cpuTurn.housed);
        }


        if (cpuTurn.unowned.size()>0) {
            System.out.println(" alcantrade "  +cpuTurn.unowned);
        }

        if (cpuTurn.hotelSquares.size()>0) {
            System.out.println(" alcanredeem "  +cpuTurn.hotelSquares);
        }

        if (cpuTurn.mortgaged.size()>0) {
            System.out.println(" alcansell "  +cpuTurn.mortgaged);
        }

        if (cpuTurn.utilities.size()>0) {
            System.out.println(" alcanbuild "  +cpuTurn.utilities);
        }

        System.out.println();
        System.out.println(" all details has been printed ");

        // childrenOnly lets the buttons inside receive taps while the group itself ignores hits.
        actionGroup.setTouchable(Touchable.childrenOnly);

        checkBuildProperty(cpuTurn);

        if ((isHumanTurn(GameBoard.doubleCount)) && isHumanTurn(cpuTurn.slot)){

            // Human player: enable each action button only when it has something to act on
            Actor      buildBtnIm=        actionButtons[0];
            // Each action button holds its caption Container as user object. That container's
            // actor must be a Label or the cast throws. Button and caption are tinted together so
            // the caption greys out with it.
            Actor       buildBtn=  (Label)((Container)buildBtnIm.getUserObject()).getActor();
            if (cpuTurn.utilities.size()>0) {
                System.out.println(cpuTurn.playerName + " can build now " + cpuTurn.utilities);
                buildBtnIm.setColor(Color.WHITE);
                buildBtn.setColor(Color.WHITE);
                buildBtnIm.setTouchable(Touchable.enabled);

            }

            else if (cpuTurn.utilities.size()==0){
                System.out.println(cpuTurn.playerName + " never build house " + cpuTurn.utilities);
                buildBtnIm.setColor(Color.DARK_GRAY);
                buildBtn.setColor(Color.DARK_GRAY);
                buildBtnIm.setTouchable(Touchable.disabled);
            }


           Actor  sellBtnIm=        actionButtons[1];
           Actor   sellBtn=  (Label)((Container)sellBtnIm.getUserObject()).getActor();
            if (cpuTurn.mortgaged.size()>0) {
                sellBtnIm.setColor(Color.WHITE);
                sellBtn.setColor(Color.WHITE);
                sellBtnIm.setTouchable(Touchable.enabled);

            }
            else if (cpuTurn.mortgaged.size()==0){
                sellBtnIm.setColor(Color.DARK_GRAY);
                sellBtn.setColor(Color.DARK_GRAY);
                sellBtnIm.setTouchable(Touchable.disabled);
            }

           Actor  loanBtnIm=        actionButtons[2];
           Actor loanBtn=  (Label)((Container)loanBtnIm.getUserObject()).getActor();
            if (cpuTurn.housed.size()>0) {
                loanBtnIm.setColor(Color.WHITE);
                loanBtn.setColor(Color.WHITE);
                loanBtnIm.setTouchable(Touchable.enabled);

            }
            else  if (cpuTurn.housed.size()==0){
                loanBtnIm.setColor(Color.DARK_GRAY);
                loanBtn.setColor(Color.DARK_GRAY);
                loanBtnIm.setTouchable(Touchable.disabled);
            }


           Actor redeemBtnIm=        actionButtons[3];
           Actor redeemBtn=  (Label)((Container)redeemBtnIm.getUserObject()).getActor();
            if (cpuTurn.hotelSquares.size()>0) {
                redeemBtnIm.setColor(Color.WHITE);
                redeemBtn.setColor(Color.WHITE);
                redeemBtnIm.setTouchable(Touchable.enabled);
            }
           else  if (cpuTurn.hotelSquares.size()==0){
                redeemBtnIm.setColor(Color.DARK_GRAY);
                redeemBtn.setColor(Color.DARK_GRAY);
                redeemBtnIm.setTouchable(Touchable.disabled);
            }


            Actor  tradeBtnIm=    actionButtons[4];
            Actor tradeBtn=  (Label)((Container)tradeBtnIm.getUserObject()).getActor();
            if (cpuTurn.unowned.size()>0) {
                tradeBtnIm.setColor(Color.WHITE);
                tradeBtn.setColor(Color.WHITE);
                tradeBtnIm.setTouchable(Touchable.enabled);

            }
           else if (cpuTurn.unowned.size()==0){
                tradeBtnIm.setColor(Color.DARK_GRAY);
                tradeBtn.setColor(Color.DARK_GRAY);
                tradeBtnIm.setTouchable(Touchable.disabled);
            }

            System.out.println("enabling build sell loan btn touch is anyone applicable");


        }


        else if(!isHumanTurn(GameBoard.doubleCount)){
       int ann= GameBoard.random.nextInt(3);
       BoardSquare newProperty=null;



       // Building is tried only on a one-in-three roll (ann == 2). On the other rolls control
       // drops to the redeem branch. If this branch is entered but no site passes the reserve
       // check, redeeming is not tried in this call and the trade check runs instead.
       if (cpuTurn.utilities.size()>0 && cpuTurn.cash>1000 && ann==2) {
          // Pick the cheapest buildable site that has no building yet
          BoardSquare chosenSite = null;
          // The first site seeds the choice. A later site replaces it only if it has no tileIcon
          // and a lower price.
          for (byte i = 0; i < cpuTurn.utilities.size(); i++) {
              if (i == 0) {
                  chosenSite = cpuTurn.utilities.get(0);
              }
              BoardSquare site = cpuTurn.utilities.get(i);
              if (site != null) {
                  if (site.tileIcon == null) {
                      if (site.price < chosenSite.price) {
                          chosenSite = site;
                      }
                  }
              }
          }
          // Building must leave at least 1000 in cash. For example, cash 1800 with doublePrice 700
          // leaves 1100, so it goes ahead. Setting newProperty here is what skips the trade check
          // below.
          if ( chosenSite!=null && cpuTurn.cash-chosenSite.doublePrice>=1000) {
              newProperty = chosenSite;
              System.out.println(" making hotel for cpu  nnn.  " + newProperty);
              boardGroup.addAction(sequence(delay(1f),run(new HotelNotice(this,cpuTurn,newProperty))));
          }
      }







       else if (cpuTurn.hotelSquares.size()>0 && cpuTurn.cash>1000) {

            System.out.println(cpuTurn.playerName+" going to redeem city if possible ");
            BoardSquare chosenHousedSite=null;
            for (byte i=0;i<cpuTurn.hotelSquares.size();i++ ){

               if (chosenHousedSite==null) {
                   chosenHousedSite=cpuTurn.hotelSquares.get(i);
               }

                if (chosenHousedSite!=null){

                // Redeeming costs sixtyPercent and must leave at least 1000 in cash. When the
                // check fails, nothing is redeemed in this call.
                int bufferWalet=cpuTurn.cash-chosenHousedSite.sixtyPercent;
                if (bufferWalet>=1000) {
                    chosenHousedSite.isMortgaged = false;
                    cpuTurn.cash = cpuTurn.cash - chosenHousedSite.sixtyPercent;
                    moneyLabels[cpuTurn.slot].setText(cpuTurn.cash + "");
                    showMoneyChange(false, chosenHousedSite.mortgageValue, moneyLabels[cpuTurn.slot].getX(), moneyLabels[cpuTurn.slot].getY());

                    cpuTurn.hotelSquares.remove(chosenHousedSite);

                    cpuTurn.path.remove(chosenHousedSite);

                    showRentMessage(0, cpuTurn.playerName + " redeeming " + chosenHousedSite.name, 1.5f);

                    if (!cpuTurn.housed.contains(chosenHousedSite)) {
                        cpuTurn.housed.add(chosenHousedSite);

                    }

                    // A redeemed site rejoins utilities when another site of the same district is
                    // in utilities or still in mortgaged.
                    boolean gg = false;
                    for (byte ecc = 0; ecc < cpuTurn.utilities.size(); ecc++) {
                        BoardSquare mog=cpuTurn.utilities.get(ecc);
                        if (mog.districtIndex == chosenHousedSite.districtIndex) {
                            gg = true;
                            if (!cpuTurn.utilities.contains(chosenHousedSite)) {
                                cpuTurn.utilities.add(chosenHousedSite);
                            }

                            break;
                        }
                    }

                    if (!gg) {
                        for (byte cap = 0; cap < cpuTurn.mortgaged.size(); cap++) {
                            BoardSquare calcutta=cpuTurn.mortgaged.get(cap);
                            if (calcutta.districtIndex == chosenHousedSite.districtIndex) {
                                gg = true;
                                if (!cpuTurn.utilities.contains(chosenHousedSite)) {
                                    cpuTurn.utilities.add(chosenHousedSite);
                                }
                                break;
                            }
                        }
                    }




                    System.out.println(" going to remove loan img of " + chosenHousedSite);
                    // colorGroup and tileIndex are the row and column keys of the loan image drawn
                    // for this site.
                    removeLoanImage(chosenHousedSite.colorGroup, chosenHousedSite.tileIndex, chosenHousedSite);


                    // The nested call re-checks building, redeeming and trading with the updated
                    // lists and cash. Each call redeems at most one site while the 1000 reserve
                    // holds.
                    runCpuTurn(cpuTurn, 0);
                    break;
                }
            }
            }
        }

if (newProperty==null) {
    System.out.println(" cpu has nothing for build or redeem now checking for trade for cpu");

    // The list is rebuilt on every call, so candidates from an earlier pass never carry over.
    auctionItems.clear();

    // Collect neighbours of owned squares that belong to another player
    for (int k = 0; k < cpuTurn.path.size(); k++) {
        BoardSquare tradable = cpuTurn.path.get(k);
        if (tradable != null) {
            boolean boooo = false;
            // A square qualifies when its previous neighbour is also in path. Its next square is
            // then a candidate if someone else owns it. The mirrored prevSquare test runs only
            // when this one added nothing. Ownership is compared with tradable.owner, not with
            // cpuTurn.
            if (cpuTurn.path.contains(tradable.prevSquare)) {

                BoardSquare calg = tradable.nextSquare;
                if (calg != null) {
                    if (calg.owner != null && calg.owner != tradable.owner) {
                        if (!auctionItems.contains(calg)) {
                            auctionItems.add(tradable.nextSquare);
                            boooo=true;
                        }
                    }
                }
            }


            if  (!boooo) {
                if (cpuTurn.path.contains(tradable.nextSquare)) {
                    BoardSquare pogo = tradable.prevSquare;
                    if (pogo != null) {
                        if (pogo.owner != null && pogo.owner != tradable.owner) {
                            if (!auctionItems.contains(pogo)) {
                                auctionItems.add(tradable.prevSquare);
                            }
                        }
                    }
                }
            }

        }}

    System.out.println(" checking for cpu trade ");


    System.out.println(" now total for cputrade " + auctionItems);

    int pegID = 0;
    BoardSquare siteOffer = null;
    boolean avoidsegID = false;
    if (auctionItems.size() > 0) {
        siteOffer = auctionItems.get(GameBoard.random.nextInt(auctionItems.size()));
        // An offer needs cash of at least 2.25 times the price plus 500, and a one-in-three roll
        // must hit. The offer below tops out at 2.2 times the price, so at least 500 stays in hand
        // after paying. With price 400 this needs cash of 1400.
        if (siteOffer != null && cpuTurn.cash >= (siteOffer.price * 2.25f) + 500 && (GameBoard.random.nextInt(3) == 1)) {

            avoidsegID = true;
            // The offer is twice the price plus 0 to 4 steps of 5 percent, so 2.0 to 2.2 times the
            // price. Price 400 gives 800, 820, 840, 860 or 880. The cast drops any fraction.
            pegID = (int) ((siteOffer.price * 2) + (GameBoard.random.nextInt(5) * 0.05f * siteOffer.price));
        }
    }


    if (avoidsegID) {
        System.out.println(" cpu trading is possible so working on trading " + siteOffer);
        showOfferDialog(siteOffer, cpuTurn, pegID,false);
    } else {
        System.out.println(" there is nothing for build redeem and trade so changing turn ");
        // The turn changes only after delay seconds, run as an action on boardGroup.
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

    public void showGameOver(float fff) {
        // Only one popup may exist, so any open popupGroup makes this a no-op. popupGroup goes
        // back to null only when a button on this popup is pressed.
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
        // after fff seconds. Its touch stays disabled until the slide ends.
        popupGroup.setPosition(-GameBoard.designWidth * GameBoard.cameraZoom, 0);
        // busy stays true until the next screen is about to be shown.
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
        PlayerToken alcoholic = null;
        for (byte g = 0; g < players.length; g++) {
            // Players with isDoubled set are left out. On equal cash the earlier slot wins because
            // the comparison is strict. If every player is left out, no winner label is added.
            if (players[g].isDoubled) {
                continue;
            }
            if (alcoholic == null) {
                alcoholic = players[g];
            } else if (players[g].cash > alcoholic.cash) {
                alcoholic = players[g];
            }
        }
        // The backdrop spans twice the scaled design size, starting at minus one design size, so
        // it covers the view around the popup. It has no name, so the listener below ignores taps
        // on it.
        final Image backdrop = ActorFactory.
                addNamedUniformImage(popupGroup, GameBoard.assetDir + "transparent.png", -GameBoard.designWidth * GameBoard.cameraZoom, -GameBoard.designHeight * GameBoard.cameraZoom
                        , 2 * GameBoard.designWidth * GameBoard.cameraZoom, 2 * GameBoard.designHeight * GameBoard.cameraZoom, 1, false, Touchable.disabled, null, skin);


        ActorFactory.addTintedNamedImage(popupGroup, GameBoard.assetDir + "dialog.png", Color.CYAN,
                GameBoard.designWidth * 0.08f, GameBoard.designHeight * 0.33f, GameBoard.designWidth * 0.84f, GameBoard.designWidth * 0.54f, 1, true, Touchable.disabled, null, skin);


        final EffectActor mixEffect = ActorFactory.addSpriteAnimation(popupGroup, "partic/" +
                "mix.p", "partic/", GameBoard.designWidth * 0.5f, GameBoard.designHeight * 0.68f, 2, true);


        ActorFactory.addUniformImage(popupGroup, GameBoard.assetDir + "crown.png", GameBoard.designWidth * 0.3f, GameBoard.designHeight * 0.65f, GameBoard.designWidth * 0.4f, GameBoard.designWidth * 0.3f, 1, true,
                Touchable.disabled, skin);
        ActorFactory.addUniformImage(popupGroup, GameBoard.assetDir + "win.png", GameBoard.designWidth * 0.0f, GameBoard.designHeight * 0.535f, GameBoard.designWidth, GameBoard.designWidth * 0.225f, 1, true,
                Touchable.disabled, skin);


        if (alcoholic != null) {
            ActorFactory.addAlignedLabel(popupGroup, "Winner  is "
                    + alcoholic.playerName, GameBoard.fontLarge, Color.WHITE, GameBoard.designWidth * 0.47f, GameBoard.designHeight * 0.53f, GameBoard.designWidth * 0.05f, Align.center, true, Touchable.disabled);
        }

        // Lower-cased, these become the actor names the listener matches: "home" and "replay".
        final String[] pockets = {"Home", "Replay"};
        for (byte i = 0; i < 2; i++) {
            // Button 0 sits at 0.125 of the design width and button 1 at 0.645, each 0.22 wide.
            Image button = ActorFactory.addNamedUniformImage(popupGroup, GameBoard.assetDir + GameBoard.buttonImage,
                    0.125f * GameBoard.designWidth + (i * (0.52f * GameBoard.designWidth)), GameBoard.designHeight * 0.35f, 0.22f * GameBoard.designWidth, 0.11f * GameBoard.designWidth, 1, true, Touchable.enabled,
                    pockets[i].toLowerCase(), skin);
            Container buttonLabel = ActorFactory.addNamedContainerLabel(popupGroup, pockets[i].toUpperCase(), GameBoard.fontMediumLarge, Color.WHITE, button.getX() + button.getWidth() * 0.37f,
                    button.getY() + button.getHeight() * 0.5f, GameBoard.designWidth * 0.05f, true, Touchable.disabled, false, 2, "");
            // The label is kept as user object so it scales together with its button when pressed.
            button.setUserObject(buttonLabel);
        }
        final EffectActor paintBits = ActorFactory.addSpriteAnimation(popupGroup, "partic/" +
                "star.p", "partic/", GameBoard.designWidth * 0.5f, GameBoard.designHeight * 0.4f, 2, true);

        popupGroup.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Only the first pointer counts, so a second finger cannot trigger a button.
                if (pointer != 0) {
                    return false;
                }
                Actor actor = popupGroup.hit(x, y, true);
                if (actor == null) {
                    return false;
                }
                // Only named actors act as buttons, so taps on unnamed images and labels are
                // ignored.
                if (actor.getName() == null) {
                    return false;
                }
                // Touch is disabled at once so a second tap cannot start another transition.
                popupGroup.setTouchable(Touchable.disabled);
                if (!GameBoard.soundOn) {
                    GameBoard.clickSound.play();
                }
                Container jhantoo = ((Container) actor.getUserObject());
                if (jhantoo != null) {
                    jhantoo.addAction(sequence(scaleTo(0.95f, 0.95f, 0.1f),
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

                                // Any name other than "replay" leads to the main menu.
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
                                                    GameBoard.instance.showScreen(new BoardScreen(stage, skin));
                                                }
                                            }), Actions.fadeIn(0.35f)));
                                } else {
                                    if (popupGroup != null) {
                                        popupGroup.clear();
                                        popupGroup.remove();
                                        popupGroup = null;
                                    }
                                    if (GameBoard.instance.audio != null) {
                                        if ("rate".equals(actor.getName())) {
                                            AppLinks.handler.open(GameBoard.instance.audio.rateLink());
                                        }
                                    }
                                    stage.addAction(sequence(Actions.fadeOut(0.35f),
                                            Actions.run(new Runnable() {
                                                @Override
                                                public void run() {
                                                    busy = false;
                                                    GameBoard.instance.showScreen(new MainMenuScreen(stage, skin));
                                                }
                                            }), Actions.fadeIn(0.35f)));
                                }
                            }
                        })));
                // Returning false means this listener gets no touchUp or drag events for the
                // touch.
                return false;
            }
        });
        // After the fff-second delay and the slide, the backdrop appears, the popup starts taking
        // taps and the audio hook is told the game is over.
        popupGroup.addAction(sequence(delay(fff), moveTo(0, 0,
                0.51f, Easing.slide), run(new Runnable() {
            @Override
            public void run() {
                backdrop.setVisible(true);
                popupGroup.setTouchable(Touchable.childrenOnly);
                Audio audioPlayer = GameBoard.instance.audio;
                if (audioPlayer != null) {
                    audioPlayer.onGameOver();
                }
            }
        })));

    }





    /**
     * Removes the first loan image whose row and column match and clears the site's isMortgaged
     * flag. With no match, the flag is left as it is. The byte counter only handles lists of up to
     * 127 images.
     */
    public void removeLoanImage(byte row, byte col, BoardSquare ssooo) {
        System.out.println(" inside removing loan chain img " +loanImages.size() + "   " +loanImages  );
        for (byte i=0; i<loanImages.size();i++){
            TileImage tileImage=loanImages.get(i);
            if (tileImage.row==row) {
                if (tileImage.column==col){
                    tileImage.remove();
                    // Removing from the list inside the loop works only because the loop breaks
                    // right after.
                    loanImages.remove(tileImage);
                    ssooo.isMortgaged=false;
                    System.out.println(" removing loan chain from " +ssooo.name);
                    break;
                }
           }
        }
    }
}
