package game.board;

import app.actor.ActorFactory;
import app.actor.BoardSquare;
import app.actor.PlayerToken;
import app.game.GameBoard;
import app.screen.BaseScreen;
import app.screen.Refreshable;
import app.ui.GameSkin;
import com.badlogic.gdx.graphics.g2d.j_2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

/**
 * Board screen that holds the players, money labels and building images, and applies build actions
 * to squares. The static grid values below position every image placed here.
 */
public class BoardScreen extends BaseScreen implements Refreshable {

    private j_2[] cardRegions;

    private j_2 buttonTexture;
    private j_2[] diceRegions;

    private j_2 cashTexture;
    public PlayerToken[] players;
    private Label[] moneyLabels;
    private Label statusLabel;

    public Stage stage;
    public GameSkin skin;

    /**
     * Cleared after each build so another action can start.
     */
    boolean busy;

    Group boardGroup;
    Group actionGroup;
    Group infoGroup;

    private j_2 cardStrip;
    private j_2[] altFrames;
    private j_2[] frames;

    private j_2 hotelIcon;
    /**
     * Set to null after each build, so any use of it must check for null.
     */
    Group buttonGroup;
    private j_2[] houseRegions;

    int activeBidders;

    String message;

    private j_2 bankruptRegion;
    private ScrollPane scrollPane;
    /**
     * Grid origin that every building image is offset from. Being static, it is shared by all
     * instances.
     */
    public static float dialogY;
    public static float dialogX;
    Group menuGroup;

    /**
     * One grid cell and the gap between cells. Building offsets and image sizes are given as
     * fractions of cellSize.
     */
    public static float cellSize;
    public static float cellGap;

    /**
     * Places house or hotel images on the given square, charges the owner and hands the turn on.
     */
    public void buildAction(String action, PlayerToken owner, BoardSquare sq) {

        // Action names are matched ignoring case. Any other string leaves the square, cash and
        // turn untouched.
        if ("home0".equalsIgnoreCase(action)) {
            // build a house
            if (!isHumanTurn(GameBoard.doubleCount)) sq.computeRentLevels();
            // The boardIndex range picks the offsets. Indices 0, 10, 20, 30, 11 to 19 and anything
            // outside 1 to 39 fall through to the last branch. The x is dialogX +
            // tileIndex*cellSize + (tileIndex+1)*cellGap plus an offset. With tileIndex 2,
            // cellSize 40 and cellGap 2 that gives dialogX + 80 + 6 - 2 = dialogX + 84. The y with
            // colorGroup 1 gives dialogY - 40 - 4 + 50 = dialogY + 6.
            if (sq != null && sq.boardIndex > 0 && sq.boardIndex < 10) {
                // squares 1-9
                sq.ownerMarker = ActorFactory.addNamedUniformImage(boardGroup, (GameBoard.assetDir + "home1.png"), (dialogX + sq.tileIndex * cellSize + (sq.tileIndex + 1) * cellGap - 0.05f * cellSize), dialogY - sq.colorGroup * cellSize - (sq.colorGroup + 1) * cellGap + cellSize * 1.25f, cellSize * 0.5f, cellSize * 0.5f, 1f, true, Touchable.disabled, null, skin);
            } else if (sq != null && sq.boardIndex > 20 && sq.boardIndex < 30) {
                // squares 21-29
                sq.ownerMarker = ActorFactory.addNamedUniformImage(boardGroup, (GameBoard.assetDir + "home1.png"), (dialogX + sq.tileIndex * cellSize + (sq.tileIndex + 1) * cellGap - 0.05f * cellSize), dialogY - sq.colorGroup * cellSize - (sq.colorGroup + 1) * cellGap + cellSize * 1.55f, cellSize * 0.5f, cellSize * 0.5f, 1f, true, Touchable.disabled, null, skin);
            } else if (sq != null && sq.boardIndex > 30 && sq.boardIndex < 40) {
                // squares 31-39
                sq.ownerMarker = ActorFactory.addNamedUniformImage(boardGroup, (GameBoard.assetDir + "home1.png"), (dialogX + sq.tileIndex * cellSize + (sq.tileIndex + 1) * cellGap + cellSize * 0.1f), dialogY - sq.colorGroup * cellSize - (sq.colorGroup + 1) * cellGap + cellSize * 0.575f, cellSize * 0.45f, cellSize * 0.45f, 1f, true, Touchable.disabled, null, skin);
            } else {
                // remaining squares
                sq.ownerMarker = ActorFactory.addNamedUniformImage(boardGroup, (GameBoard.assetDir + "home1.png"), (dialogX + sq.tileIndex * cellSize + (sq.tileIndex + 1) * cellGap + cellSize * 1.5f), dialogY - sq.colorGroup * cellSize - (sq.colorGroup + 1) * cellGap + cellSize * 0.575f, cellSize * 0.45f, cellSize * 0.45f, 1f, true, Touchable.disabled, null, skin);
            }
            // The cost is taken without checking the balance, so cash can go below zero. Whether
            // the owner can afford the build is left to the caller.
            int remainingCash = owner.cash;
            remainingCash -= sq.rentOneHouse;
            owner.cash = remainingCash;
            // owner.slot must index inside moneyLabels. The label shows the new balance and
            // anchors the money-change effect at its position.
            Label updatedLabel = moneyLabels[owner.slot];
            updatedLabel.setText(remainingCash + "");
            showMoneyChange(false, sq.rentOneHouse, updatedLabel.getX(), updatedLabel.getY());
            // Every level adds the square to mortgaged and drops it from housed. A second build on
            // the same square adds it to mortgaged again unless that collection ignores
            // duplicates.
            owner.mortgaged.add(sq);
            owner.housed.remove(sq);
            System.out.println(" making home0 for  " + owner.playerName);
            // The square and both neighbours, prevSquare and nextSquare, are taken out of every
            // player's unowned list. The contains check skips a square that is already gone.
            for (int i = 0; i < players.length; i++) {
                PlayerToken p = players[i];
                if (p.unowned.contains(sq)) p.unowned.remove(sq);
                if (p.unowned.contains(sq.prevSquare)) p.unowned.remove(sq.prevSquare);
                if (p.unowned.contains(sq.nextSquare)) p.unowned.remove(sq.nextSquare);
            }
            // The build buttons are cleared, detached and nulled so the next prompt creates a
            // fresh group. The null check covers a build made while no buttons were showing.
            if (buttonGroup != null)
{
    buttonGroup.clear();
    buttonGroup.remove();
    buttonGroup = null;
}
            // busy is reset and action input reopened before the turn is handed on. Board input is
            // reopened only when isHumanTurn holds, so otherwise the board stays untouchable.
            busy = false;
            actionGroup.setTouchable(Touchable.childrenOnly);
            if (isHumanTurn(GameBoard.doubleCount)) boardGroup.setTouchable(Touchable.childrenOnly);
            // This is called last, with zero delay, so the next step sees the updated cash, lists
            // and input state.
            runCpuTurn(owner, 0f);
        } else if ("home1".equalsIgnoreCase(action)) {
            // second house
            if (!isHumanTurn(GameBoard.doubleCount)) sq.computeRentLevels();
            // Images are never moved or removed. Earlier ones are hidden and fresh ones are added
            // to boardGroup, so each level leaves its hidden actors behind. The old images must be
            // hidden first or they would show under the new set.
            if (sq.ownerMarker != null) sq.ownerMarker.setVisible(false);
            if (sq != null && sq.boardIndex > 0 && sq.boardIndex < 10) {
                // squares 1-9
                sq.ownerMarker = ActorFactory.addNamedUniformImage(boardGroup, (GameBoard.assetDir + "home1.png"), (dialogX + sq.tileIndex * cellSize + (sq.tileIndex + 1) * cellGap - 0.05f * cellSize), dialogY - sq.colorGroup * cellSize - (sq.colorGroup + 1) * cellGap + cellSize * 1.25f, cellSize * 0.5f, cellSize * 0.5f, 1f, true, Touchable.disabled, null, skin);
                // This image sits 0.33 cellSize right of the first (offset -0.05 to 0.28). The
                // third one below adds another 0.30.
                sq.houseIcon = ActorFactory.addNamedUniformImage(boardGroup, (GameBoard.assetDir + "home1.png"), (dialogX + sq.tileIndex * cellSize + (sq.tileIndex + 1) * cellGap + cellSize * 0.28f), dialogY - sq.colorGroup * cellSize - (sq.colorGroup + 1) * cellGap + cellSize * 1.25f, cellSize * 0.5f, cellSize * 0.5f, 1f, true, Touchable.disabled, null, skin);
            } else if (sq != null && sq.boardIndex > 20 && sq.boardIndex < 30) {
                // squares 21-29
                sq.ownerMarker = ActorFactory.addNamedUniformImage(boardGroup, (GameBoard.assetDir + "home1.png"), (dialogX + sq.tileIndex * cellSize + (sq.tileIndex + 1) * cellGap - 0.05f * cellSize), dialogY - sq.colorGroup * cellSize - (sq.colorGroup + 1) * cellGap + cellSize * 1.55f, cellSize * 0.5f, cellSize * 0.5f, 1f, true, Touchable.disabled, null, skin);
                sq.houseIcon = ActorFactory.addNamedUniformImage(boardGroup, (GameBoard.assetDir + "home1.png"), (dialogX + sq.tileIndex * cellSize + (sq.tileIndex + 1) * cellGap + cellSize * 0.28f), dialogY - sq.colorGroup * cellSize - (sq.colorGroup + 1) * cellGap + cellSize * 1.55f, cellSize * 0.5f, cellSize * 0.5f, 1f, true, Touchable.disabled, null, skin);
            } else if (sq != null && sq.boardIndex > 30 && sq.boardIndex < 40) {
                // squares 31-39
                sq.ownerMarker = sq.ownerMarker = ActorFactory.addNamedUniformImage(boardGroup, (GameBoard.assetDir + "home1.png"), (dialogX + sq.tileIndex * cellSize + (sq.tileIndex + 1) * cellGap + cellSize * 0.1f), dialogY - sq.colorGroup * cellSize - (sq.colorGroup + 1) * cellGap + cellSize * 0.575f, cellSize * 0.45f, cellSize * 0.45f, 1f, true, Touchable.disabled, null, skin);
                // In the 31-39 and last-branch layouts, the images stack downward, each 0.3
                // cellSize below the one before (0.575, 0.275, then -0.025 at the third level).
                // The other layouts step them to the right instead.
                sq.houseIcon = ActorFactory.addNamedUniformImage(boardGroup, (GameBoard.assetDir + "home1.png"), (dialogX + sq.tileIndex * cellSize + (sq.tileIndex + 1) * cellGap + cellSize * 0.1f), dialogY - sq.colorGroup * cellSize - (sq.colorGroup + 1) * cellGap + cellSize * 0.275f, cellSize * 0.45f, cellSize * 0.45f, 1f, true, Touchable.disabled, null, skin);
            } else {
                // remaining squares
                sq.ownerMarker = ActorFactory.addNamedUniformImage(boardGroup, (GameBoard.assetDir + "home1.png"), (dialogX + sq.tileIndex * cellSize + (sq.tileIndex + 1) * cellGap + cellSize * 1.5f), dialogY - sq.colorGroup * cellSize - (sq.colorGroup + 1) * cellGap + cellSize * 0.575f, cellSize * 0.45f, cellSize * 0.45f, 1f, true, Touchable.disabled, null, skin);
                sq.houseIcon = ActorFactory.addNamedUniformImage(boardGroup, (GameBoard.assetDir + "home1.png"), (dialogX + sq.tileIndex * cellSize + (sq.tileIndex + 1) * cellGap + cellSize * 1.5f), dialogY - sq.colorGroup * cellSize - (sq.colorGroup + 1) * cellGap + cellSize * 0.275f, cellSize * 0.45f, cellSize * 0.45f, 1f, true, Touchable.disabled, null, skin);
            }
            int remainingCash = owner.cash;
            remainingCash -= sq.rentTwoHouses;
            owner.cash = remainingCash;
            Label updatedLabel = moneyLabels[owner.slot];
            updatedLabel.setText(remainingCash + "");
            showMoneyChange(false, sq.rentTwoHouses, updatedLabel.getX(), updatedLabel.getY());
            owner.mortgaged.add(sq);
            owner.housed.remove(sq);
            System.out.println(" making home1 for  " + owner.playerName);
            for (int i = 0; i < players.length; i++) {
                PlayerToken p = players[i];
                if (p.unowned.contains(sq)) p.unowned.remove(sq);
                if (p.unowned.contains(sq.prevSquare)) p.unowned.remove(sq.prevSquare);
                if (p.unowned.contains(sq.nextSquare)) p.unowned.remove(sq.nextSquare);
            }
            if (buttonGroup != null)
{
    buttonGroup.clear();
    buttonGroup.remove();
    buttonGroup = null;
}
            busy = false;
            actionGroup.setTouchable(Touchable.childrenOnly);
            if (isHumanTurn(GameBoard.doubleCount)) boardGroup.setTouchable(Touchable.childrenOnly);
            runCpuTurn(owner, 0f);
        } else if ("home2".equalsIgnoreCase(action)) {
            // third house
            if (sq.ownerMarker != null) sq.ownerMarker.setVisible(false);
            if (sq.houseIcon != null) sq.houseIcon.setVisible(false);
            // Rent levels are recomputed only when isHumanTurn is false for the current
            // doubleCount. Here the images are hidden first, which the other levels do after.
            if (!isHumanTurn(GameBoard.doubleCount)) sq.computeRentLevels();
            if (sq != null && sq.boardIndex > 0 && sq.boardIndex < 10) {
                // squares 1-9
                sq.ownerMarker = ActorFactory.addNamedUniformImage(boardGroup, (GameBoard.assetDir + "home1.png"), (dialogX + sq.tileIndex * cellSize + (sq.tileIndex + 1) * cellGap - 0.05f * cellSize), dialogY - sq.colorGroup * cellSize - (sq.colorGroup + 1) * cellGap + cellSize * 1.25f, cellSize * 0.5f, cellSize * 0.5f, 1f, true, Touchable.disabled, null, skin);
                sq.houseIcon = ActorFactory.addNamedUniformImage(boardGroup, (GameBoard.assetDir + "home1.png"), (dialogX + sq.tileIndex * cellSize + (sq.tileIndex + 1) * cellGap + cellSize * 0.28f), dialogY - sq.colorGroup * cellSize - (sq.colorGroup + 1) * cellGap + cellSize * 1.25f, cellSize * 0.5f, cellSize * 0.5f, 1f, true, Touchable.disabled, null, skin);
                sq.hotelIcon = ActorFactory.addNamedUniformImage(boardGroup, (GameBoard.assetDir + "home1.png"), (dialogX + sq.tileIndex * cellSize + (sq.tileIndex + 1) * cellGap + cellSize * 0.58f), dialogY - sq.colorGroup * cellSize - (sq.colorGroup + 1) * cellGap + cellSize * 1.25f, cellSize * 0.5f, cellSize * 0.5f, 1f, true, Touchable.disabled, null, skin);
            } else if (sq != null && sq.boardIndex > 20 && sq.boardIndex < 30) {
                // squares 21-29
                sq.ownerMarker = ActorFactory.addNamedUniformImage(boardGroup, (GameBoard.assetDir + "home1.png"), (dialogX + sq.tileIndex * cellSize + (sq.tileIndex + 1) * cellGap - 0.05f * cellSize), dialogY - sq.colorGroup * cellSize - (sq.colorGroup + 1) * cellGap + cellSize * 1.55f, cellSize * 0.5f, cellSize * 0.5f, 1f, true, Touchable.disabled, null, skin);
                sq.houseIcon = ActorFactory.addNamedUniformImage(boardGroup, (GameBoard.assetDir + "home1.png"), (dialogX + sq.tileIndex * cellSize + (sq.tileIndex + 1) * cellGap + cellSize * 0.28f), dialogY - sq.colorGroup * cellSize - (sq.colorGroup + 1) * cellGap + cellSize * 1.55f, cellSize * 0.5f, cellSize * 0.5f, 1f, true, Touchable.disabled, null, skin);
                sq.hotelIcon = ActorFactory.addNamedUniformImage(boardGroup, (GameBoard.assetDir + "home1.png"), (dialogX + sq.tileIndex * cellSize + (sq.tileIndex + 1) * cellGap + cellSize * 0.58f), dialogY - sq.colorGroup * cellSize - (sq.colorGroup + 1) * cellGap + cellSize * 1.55f, cellSize * 0.5f, cellSize * 0.5f, 1f, true, Touchable.disabled, null, skin);
            } else if (sq != null && sq.boardIndex > 30 && sq.boardIndex < 40) {
                // squares 31-39
                sq.ownerMarker = sq.ownerMarker = ActorFactory.addNamedUniformImage(boardGroup, (GameBoard.assetDir + "home1.png"), (dialogX + sq.tileIndex * cellSize + (sq.tileIndex + 1) * cellGap + cellSize * 0.1f), dialogY - sq.colorGroup * cellSize - (sq.colorGroup + 1) * cellGap + cellSize * 0.575f, cellSize * 0.45f, cellSize * 0.45f, 1f, true, Touchable.disabled, null, skin);
                sq.houseIcon = ActorFactory.addNamedUniformImage(boardGroup, (GameBoard.assetDir + "home1.png"), (dialogX + sq.tileIndex * cellSize + (sq.tileIndex + 1) * cellGap + cellSize * 0.1f), dialogY - sq.colorGroup * cellSize - (sq.colorGroup + 1) * cellGap + cellSize * 0.275f, cellSize * 0.45f, cellSize * 0.45f, 1f, true, Touchable.disabled, null, skin);
                sq.hotelIcon = ActorFactory.addNamedUniformImage(boardGroup, (GameBoard.assetDir + "home1.png"), (dialogX + sq.tileIndex * cellSize + (sq.tileIndex + 1) * cellGap + cellSize * 0.1f), dialogY - sq.colorGroup * cellSize - (sq.colorGroup + 1) * cellGap - cellSize * 0.025f, cellSize * 0.45f, cellSize * 0.45f, 1f, true, Touchable.disabled, null, skin);
            } else {
                // remaining squares
                sq.ownerMarker = ActorFactory.addNamedUniformImage(boardGroup, (GameBoard.assetDir + "home1.png"), (dialogX + sq.tileIndex * cellSize + (sq.tileIndex + 1) * cellGap + cellSize * 1.5f), dialogY - sq.colorGroup * cellSize - (sq.colorGroup + 1) * cellGap + cellSize * 0.575f, cellSize * 0.45f, cellSize * 0.45f, 1f, true, Touchable.disabled, null, skin);
                sq.houseIcon = ActorFactory.addNamedUniformImage(boardGroup, (GameBoard.assetDir + "home1.png"), (dialogX + sq.tileIndex * cellSize + (sq.tileIndex + 1) * cellGap + cellSize * 1.5f), dialogY - sq.colorGroup * cellSize - (sq.colorGroup + 1) * cellGap + cellSize * 0.275f, cellSize * 0.45f, cellSize * 0.45f, 1f, true, Touchable.disabled, null, skin);
                sq.hotelIcon = ActorFactory.addNamedUniformImage(boardGroup, (GameBoard.assetDir + "home1.png"), (dialogX + sq.tileIndex * cellSize + (sq.tileIndex + 1) * cellGap + cellSize * 1.5f), dialogY - sq.colorGroup * cellSize - (sq.colorGroup + 1) * cellGap - cellSize * 0.025f, cellSize * 0.45f, cellSize * 0.45f, 1f, true, Touchable.disabled, null, skin);
            }
            int remainingCash = owner.cash;
            remainingCash -= sq.rentThreeHouses;
            owner.cash = remainingCash;
            Label updatedLabel = moneyLabels[owner.slot];
            updatedLabel.setText(remainingCash + "");
            showMoneyChange(false, sq.rentThreeHouses, updatedLabel.getX(), updatedLabel.getY());
            owner.mortgaged.add(sq);
            owner.housed.remove(sq);
            System.out.println(" making home2 for  " + owner.playerName);
            for (int i = 0; i < players.length; i++) {
                PlayerToken p = players[i];
                if (p.unowned.contains(sq)) p.unowned.remove(sq);
                if (p.unowned.contains(sq.prevSquare)) p.unowned.remove(sq.prevSquare);
                if (p.unowned.contains(sq.nextSquare)) p.unowned.remove(sq.nextSquare);
            }
            if (buttonGroup != null)
{
    buttonGroup.clear();
    buttonGroup.remove();
    buttonGroup = null;
}
            busy = false;
            actionGroup.setTouchable(Touchable.childrenOnly);
            if (isHumanTurn(GameBoard.doubleCount)) boardGroup.setTouchable(Touchable.childrenOnly);
            runCpuTurn(owner, 0f);
        } else if ("home3".equalsIgnoreCase(action)) {
            // hotel replaces the house images
            if (!isHumanTurn(GameBoard.doubleCount)) sq.computeRentLevels();
            // All three house images are hidden before the hotel image is drawn. Any of them may
            // be null, so each is checked on its own.
            if (sq.ownerMarker != null) sq.ownerMarker.setVisible(false);
            if (sq.houseIcon != null) sq.houseIcon.setVisible(false);
            if (sq.hotelIcon != null) sq.hotelIcon.setVisible(false);
            // Unlike the house levels, the hotel placement has no fallback branch. A square whose
            // boardIndex is 0, 10, 20, 30, or 40 and above gets no hotel image, but the charge and
            // list updates below still run.
            if (sq != null && sq.boardIndex > 0 && sq.boardIndex < 10) {
                // squares 1-9
                sq.tileIcon = ActorFactory.addNamedUniformImage(boardGroup, (GameBoard.assetDir + "hotel1.png"), (dialogX + sq.tileIndex * cellSize + (sq.tileIndex + 1) * cellGap + cellSize * 0.1f), dialogY - sq.colorGroup * cellSize - (sq.colorGroup + 1) * cellGap + cellSize * 1.25f, cellSize * 0.77f, cellSize * 0.71f, 1f, true, Touchable.disabled, null, skin);
            } else if (sq != null && sq.boardIndex > 20 && sq.boardIndex < 30) {
                // squares 21-29
                sq.tileIcon = ActorFactory.addNamedUniformImage(boardGroup, (GameBoard.assetDir + "hotel1.png"), (dialogX + sq.tileIndex * cellSize + (sq.tileIndex + 1) * cellGap + cellSize * 0.10f), dialogY - sq.colorGroup * cellSize - (sq.colorGroup + 1) * cellGap + cellSize * 1.30f, cellSize * 0.77f, cellSize * 0.71f, 1f, true, Touchable.disabled, null, skin);
            } else if (sq != null && sq.boardIndex > 10 && sq.boardIndex < 20) {
                // squares 11-19
                sq.tileIcon = ActorFactory.addNamedUniformImage(boardGroup, (GameBoard.assetDir + "hotel1.png"), (dialogX + sq.tileIndex * cellSize + (sq.tileIndex + 1) * cellGap + cellSize * 1.2f), dialogY - sq.colorGroup * cellSize - (sq.colorGroup + 1) * cellGap + cellSize * 0.12f, cellSize * 0.77f, cellSize * 0.77f, 1f, true, Touchable.disabled, null, skin);
            } else if (sq != null && sq.boardIndex > 30 && sq.boardIndex < 40) {
                // squares 31-39
                sq.tileIcon = ActorFactory.addNamedUniformImage(boardGroup, (GameBoard.assetDir + "hotel1.png"), (dialogX + sq.tileIndex * cellSize + (sq.tileIndex + 1) * cellGap + cellSize * 0f), dialogY - sq.colorGroup * cellSize - (sq.colorGroup + 1) * cellGap + cellSize * 0.12f, cellSize * 0.77f, cellSize * 0.77f, 1f, true, Touchable.disabled, null, skin);
            }
            // Debug output of owner.utilities before and after the hotel removes the square from
            // it.
            System.out.println(owner.utilities.size() + " before  building hotel " + owner.utilities);
            System.out.println(" money spent for building hotel is " + sq.rentFourHouses);
            int remainingCash = owner.cash;
            // The hotel charges rentFourHouses, continuing the pattern where home0 to home2 charge
            // rentOneHouse to rentThreeHouses.
            remainingCash -= sq.rentFourHouses;
            owner.cash = remainingCash;
            Label updatedLabel = moneyLabels[owner.slot];
            updatedLabel.setText(remainingCash + "");
            showMoneyChange(false, sq.rentFourHouses, updatedLabel.getX(), updatedLabel.getY());
            // Only the hotel level removes the square from owner.utilities. The house levels leave
            // that list unchanged.
            owner.utilities.remove(sq);
            owner.mortgaged.add(sq);
            owner.housed.remove(sq);
            System.out.println(" making hotel for  " + owner.playerName);
            for (int i = 0; i < players.length; i++) {
                PlayerToken p = players[i];
                if (p.unowned.contains(sq)) p.unowned.remove(sq);
                if (p.unowned.contains(sq.prevSquare)) p.unowned.remove(sq.prevSquare);
                if (p.unowned.contains(sq.nextSquare)) p.unowned.remove(sq.nextSquare);
            }
            System.out.println(owner.utilities.size() + " after building hotel " + owner.utilities);
            System.out.println(" after building trade values has been changed " + owner.unowned);
            if (buttonGroup != null)
{
    buttonGroup.clear();
    buttonGroup.remove();
    buttonGroup = null;
}
            busy = false;
            actionGroup.setTouchable(Touchable.childrenOnly);
            if (isHumanTurn(GameBoard.doubleCount)) boardGroup.setTouchable(Touchable.childrenOnly);
            runCpuTurn(owner, 0f);
        }
    }

}
