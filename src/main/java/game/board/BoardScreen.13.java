package game.board;

import app.game.GameBoard;
import app.actor.AnimatedActor;
import app.actor.ActorFactory;
import app.actor.BoardSquare;
import app.actor.ColoredSquareImage;
import app.actor.PlayerToken;
import app.actor.SquareImage;
import asset.TextureStore;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.j_2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import java.util.ArrayList;
import screen.BaseScreen;
import screen.Refreshable;

// Board screen: opening the bid dialog for a property and resolving a finished auction.
public class BoardScreen extends BaseScreen implements Refreshable {

    public static float dialogY;
    public static float cellSize;

    public PlayerToken[] players;
    private Label[] moneyLabels;
    public AnimatedActor dice1Animation;


    public ArrayList<ColoredSquareImage> seats;

    String message;
    boolean busy;
    byte gamePhase;

    int bankruptIndex;
    int currentBid;
    int auctionIndex;
    int activeBidders;

    Label[] priceLabels;
    Label currentBidLabel;

    Group menuGroup;
    Group auctionGroup;
    Group buttonGroup;
    Group auctionGroup2;

    private j_2[] houseRegions;
    private j_2[] frames;
    private j_2[] cardRegions;
    private j_2[] altFrames;
    private j_2 buttonTexture;
    private j_2 bankruptRegion;


    public Stage stage;
    public TextureStore skin;

    //scene groups
    Group boardGroup;
    Group boardGroup2;
    private Group backgroundGroup;
    Group actionGroup;
    Group infoGroup;


    /**
     * Opens the offer dialog for buying square from player. Nothing happens while buttonGroup is
     * non-null, so only one dialog can be open at a time. Input to the board and action groups
     * stays off until the dialog's listener restores it.
     */
    public void openBidDialog(final BoardSquare square, final PlayerToken player) {
        if (buttonGroup == null) {
            // Marks the screen as busy before any dialog actor exists, so other handlers see the
            // dialog as in progress from the start.
            busy = true;
            actionGroup.setTouchable(Touchable.disabled);
            boardGroup.setTouchable(Touchable.disabled);
            buttonGroup = new Group();
            stage.addActor(buttonGroup);

            // the offer starts at the price, capped by the player's cash
            bankruptIndex = player.cash >= square.price ? square.price : player.cash;

            // nextInt(5) returns 0 to 4, and the values 0, 1 and 2 pass, so this is true about 3
            // times in 5. The value is fixed for the life of this dialog.
            final boolean tradeWithSame = GameBoard.random.nextInt(5) < 3;
            System.out.println(" istradewithsame " + tradeWithSame);
            // The image runs from minus to plus the zoomed design size on both axes, so it covers
            // the view at any camera offset within that range.
            ActorFactory.addNamedUniformImage(buttonGroup, GameBoard.assetDir + "transparent.png", -GameBoard.designWidth * GameBoard.cameraZoom, -GameBoard.designHeight * GameBoard.cameraZoom, GameBoard.designWidth * GameBoard.cameraZoom * 2, GameBoard.designHeight * GameBoard.cameraZoom * 2, 1, true, Touchable.disabled, null, skin);
            ActorFactory.addNamedUniformImage(buttonGroup, GameBoard.assetDir + "dg.png", GameBoard.designWidth * 0.15f, GameBoard.designHeight * 0.4f, GameBoard.designWidth * 0.7f, GameBoard.designWidth * .54f, 1, true, Touchable.disabled, null, skin);
            ActorFactory.addSquareLabel(buttonGroup, square.name.toUpperCase(), GameBoard.fontMediumLarge, Color.WHITE, GameBoard.designWidth * 0.48f, GameBoard.designHeight * .69f, GameBoard.designWidth * .02f, true, Touchable.disabled, false, Align.top);
            ActorFactory.addWrappedLabel(buttonGroup, "Price  $" + square.price, GameBoard.textFontMedium, Color.BROWN, GameBoard.designWidth * 0.1f, GameBoard.designHeight * .61f, GameBoard.designWidth * .6f, GameBoard.designWidth * .05f, true, Touchable.disabled, true, Align.top);
            ActorFactory.addWrappedLabel(buttonGroup, player.playerName + " Offer", GameBoard.textFontMedium, Color.BROWN, GameBoard.designWidth * 0.1f, GameBoard.designHeight * .57f, GameBoard.designWidth * .6f, GameBoard.designWidth * .05f, true, Touchable.disabled, true, Align.top);
            final Label offer = ActorFactory.addWrappedLabel(buttonGroup, "", GameBoard.textFontLarge, Color.WHITE, GameBoard.designWidth * 0.48f, GameBoard.designHeight * .462f, GameBoard.designWidth * .05f, GameBoard.designWidth * .05f, true, Touchable.disabled, false, Align.top);
            final Label offer2 = ActorFactory.addWrappedLabel(buttonGroup, "", GameBoard.textFontLarge, Color.WHITE, GameBoard.designWidth * 0.48f, GameBoard.designHeight * .44f, GameBoard.designWidth * .05f, GameBoard.designWidth * .05f, true, Touchable.disabled, false, Align.top);
            // Starts at the capped offer. With price 200 and cash 150 it shows "$150".
            final Label percentage = ActorFactory.addWrappedLabel(buttonGroup, "$" + bankruptIndex, GameBoard.textFontMedium, Color.BROWN, GameBoard.designWidth * 0.1f, GameBoard.designHeight * .5165f, GameBoard.designWidth * .6f, GameBoard.designWidth * .05f, true, Touchable.disabled, true, Align.top);

            final SquareImage submit = new SquareImage(buttonGroup, buttonTexture, square, GameBoard.designWidth * 0.67f, GameBoard.designHeight * .46f, GameBoard.designWidth * 0.15f, GameBoard.designWidth * 0.07f, 1, true, Touchable.enabled);
            submit.setName("submit");
            // Each button keeps its caption label as its user object, so the listener can reach
            // the caption from the button alone.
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

            // Accept and denied start hidden. They sit almost on top of dec (x 0.18 vs 0.2) and
            // exactly on inc (x 0.5), so only one set of buttons should be visible at once.
            final SquareImage accept = new SquareImage(buttonGroup, buttonTexture, square, GameBoard.designWidth * 0.18f, GameBoard.designHeight * .48f, GameBoard.designWidth * 0.15f, GameBoard.designWidth * 0.07f, 1, false, Touchable.enabled);
            accept.setName("accept");
            accept.setUserObject(ActorFactory.addNamedContainerLabel(buttonGroup, "Accept".toUpperCase(), GameBoard.fontTiny, Color.WHITE, accept.getX() + accept.getWidth() * 0.325f, accept.getY() + accept.getHeight() * 0.45f, GameBoard.designWidth * .05f, false, Touchable.disabled, false, Align.top,""));

            final SquareImage denied = new SquareImage(buttonGroup, buttonTexture, square, GameBoard.designWidth * 0.5f, GameBoard.designHeight * .48f, GameBoard.designWidth * 0.15f, GameBoard.designWidth * 0.07f, 1, false, Touchable.enabled);
            denied.setName("denied");
            denied.setUserObject(ActorFactory.addNamedContainerLabel(buttonGroup, "Denied".toUpperCase(), GameBoard.fontTiny, Color.WHITE, denied.getX() + denied.getWidth() * 0.325f, denied.getY() + denied.getHeight() * 0.45f, GameBoard.designWidth * .05f, false, Touchable.disabled, false, Align.top,""));

            buttonGroup.addListener(new OfferButtonListener(this, player, square, percentage, tradeWithSame, offer, offer2, dec, submit, inc, accept, denied));
        }
    }

    /**
     * Gives square to the player at auctionIndex for currentBid. It updates cash, ownership lists,
     * labels and the owner marker, then hands the turn on after one second.
     */
    public void resolveAuction(final BoardSquare square) {
        System.out.println(players[auctionIndex].playerName + "  won the bid ");
        final PlayerToken turnPlayer = players[auctionIndex];
        priceLabels[auctionIndex].setText(players[auctionIndex].playerName + " won bid $" + currentBid);
        // Four blinks of 0.12s in and 0.12s out take 0.96s. The label is removed just before the
        // one-second delay below clears auctionGroup2.
        ActorFactory.addWrappedLabel(auctionGroup2, players[auctionIndex].playerName + " won bid $" + currentBid, GameBoard.textFontMedium, Color.GREEN, GameBoard.designWidth * .47f, GameBoard.designHeight * .35f, GameBoard.designWidth * .05f, GameBoard.designWidth * .05f, true, Touchable.disabled, false, Align.top).addAction(Actions.sequence(Actions.repeat(4,Actions.sequence(Actions.fadeIn(.12f),Actions.fadeOut(.12f))),Actions.removeActor()));
        turnPlayer.cash -= currentBid;
        turnPlayer.railways.add(square);
        turnPlayer.ownedSquares.add(square);
        turnPlayer.housed.add(square);
        // The contains check keeps unowned free of duplicates if a player already lists square
        // there.
        for (byte i = 0; i < players.length; i++)
            if (players[i] != turnPlayer && !players[i].unowned.contains(square))
                players[i].unowned.add(square);
        square.owner = turnPlayer;
        square.isOwned = true;
        final Label moneyLabel = moneyLabels[turnPlayer.slot];
        moneyLabel.setText("" + turnPlayer.cash);
        // The marker is placed against the seat of the player indexed by GameBoard.doubleCount,
        // not against the winner's seat.
        final PlayerToken player = players[GameBoard.doubleCount];
        ColoredSquareImage seat = seats.get(player.doublesCount);
        seat.setColor(Color.LIGHT_GRAY);
        showMoneyChange(false, currentBid, moneyLabel.getX(), moneyLabel.getY());
        // place the owner marker on the side of the seat that matches the board edge
        if (player.doublesCount > 0 && player.doublesCount < 10) {
            // The marker is half a cell wide and centred on the seat's edge. With cellSize 40 it
            // is 20 wide and starts 10 left of the seat's centre.
            square.backgroundImage = ActorFactory.addScaledImage(boardGroup, GameBoard.assetDir + GameBoard.playerScores[turnPlayer.slot] + ".png", seat.getX() + seat.getWidth() * .5f - (cellSize * 0.25f), seat.getY() + seat.getHeight(), cellSize * 0.5f, cellSize * 0.5f, 1, 1, true, Touchable.disabled, skin);
        } else if (player.doublesCount > 20 && player.doublesCount < 30) {
            square.backgroundImage = ActorFactory.addImage(boardGroup, GameBoard.assetDir + GameBoard.playerScores[turnPlayer.slot] + ".png", seat.getX() + seat.getWidth() * .5f - (cellSize * 0.25f), seat.getY() - (cellSize * .5f), cellSize * 0.5f, cellSize * 0.5f, 1, 1, 180, true, Touchable.disabled, skin);
        } else if (player.doublesCount > 10 && player.doublesCount < 20) {
            square.backgroundImage = ActorFactory.addImage(boardGroup, GameBoard.assetDir + GameBoard.playerScores[turnPlayer.slot] + ".png", seat.getX() + seat.getWidth(), seat.getY() + seat.getHeight() * .5f - (cellSize * .25f), cellSize * 0.5f, cellSize * 0.5f, 1, 1, 270, true, Touchable.disabled, skin);
        } else if (player.doublesCount > 30 && player.doublesCount < 40) {
            square.backgroundImage = ActorFactory.addImage(boardGroup, GameBoard.assetDir + GameBoard.playerScores[turnPlayer.slot] + ".png", seat.getX() - (cellSize * .5f), seat.getY() + seat.getHeight() * .5f - (cellSize * .25f), cellSize * 0.5f, cellSize * 0.5f, 1, 1, 90, true, Touchable.disabled, skin);
        }

        System.out.println(square.name + "  has been bought in auction by " + turnPlayer.playerName);

        // Tied to the money label so the turn only moves on after the win message has had time to
        // show.
        moneyLabel.addAction(Actions.sequence(Actions.delay(1f), Actions.run(new Runnable() {
            @Override
            public void run() {
                // The group may already be gone, so it is checked before it is cleared and
                // dropped.
                if (auctionGroup2 != null) {
                    auctionGroup2.clear();
                    auctionGroup2.remove();
                    auctionGroup2 = null;
                }
                busy = false;
                if (!GameBoard.soundOn) GameBoard.buySound.play();
                // Only a human turn gets the done button and board touch back. The CPU step below
                // runs in either case.
                if (isHumanTurn(GameBoard.doubleCount)) {
                    updateDoneButton(true, 8 + "");
                    boardGroup.setTouchable(Touchable.childrenOnly);
                }
                runCpuTurn(turnPlayer, 0);
            }
        })));
    }
}
