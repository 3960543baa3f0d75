package app.actor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import game.board.BoardScreen;
import app.game.GameBoard;
import com.badlogic.gdx.graphics.Texture;

import java.util.ArrayList;

/**
 * Board token for one player, holding its cash, path position and the lists of squares tied to its
 * holdings.
 */
public class PlayerToken extends Image {
    public boolean isActive, isOut, hasMoved, isBankrupt;
    public byte slot, gridRow, gridCol;
    public float tokenScale;
    public int cash, bankruptOrder, squareIndex;
    public String playerName;
    public ArrayList<BoardSquare> ownedSquares, purchased, buildable, built, loanable, onLoan, tradeTargets;
    public ArrayList<BoardSquare> path;

    /**
     * Constructs a new player token on the board at the start square.
     *
     * @param parent     The group to add the token to.
     * @param texture    The texture for the token image.
     * @param slot       The slot index for arranging multiple tokens.
     * @param playerName The player's display name.
     */
    public PlayerToken(Group parent, Texture texture, byte slot, String playerName) {
        super(texture);
        this.slot = slot;
        this.tokenScale = 1.0f;
        // Every player starts with 10000 cash.
        this.cash = 10000;
        this.playerName = playerName;
        // -1 until the player goes bankrupt; then the number of players bankrupt before it.
        this.bankruptOrder = -1;

        this.path = new ArrayList<>();
        // The byte counter needs fewer than 128 tiles, since it wraps negative past 127.
        for (byte i = 0; i < GameBoard.tiles.size(); i++) {
            this.path.add(GameBoard.tiles.get(i));
        }
        this.ownedSquares = new ArrayList<>();
        this.purchased = new ArrayList<>();
        this.buildable = new ArrayList<>();
        this.built = new ArrayList<>();
        this.loanable = new ArrayList<>();
        this.onLoan = new ArrayList<>();
        this.tradeTargets = new ArrayList<>();
        this.squareIndex = 0;

        // Position the token at the starting square
        BoardSquare startSquare = this.path.get(0);
        this.gridRow = startSquare.row;
        this.gridCol = startSquare.column;

        // Tokens on one square sit in a 2x2 layout. slot % 2 shifts one cell right and slot / 2
        // shifts one cell up, so slot 3 is offset one cell in each direction. Higher rows move
        // down the screen.
        this.setPosition(
                BoardScreen.boardX + BoardScreen.cellSize * startSquare.column + BoardScreen.cellGap * (startSquare.column + 1) + BoardScreen.cellSize * (slot % 2),
                BoardScreen.boardY - BoardScreen.cellSize * startSquare.row - BoardScreen.cellGap * (startSquare.row + 1) + BoardScreen.cellSize * (slot / 2)
        );

        this.setSize(BoardScreen.cellSize, BoardScreen.cellSize);
        this.setOrigin(this.getWidth() / 2f, this.getHeight() / 2f);
        // Not touchable, so taps reach the board beneath.
        this.setTouchable(Touchable.disabled);
        this.setVisible(true);

        parent.addActor(this);
    }

    /**
     * Returns a string representation of the player and their cash.
     *
     * @return A formatted string showing player name and cash.
     */
    @Override
    public String toString() {
        return this.playerName + "  " + this.cash + " ";
    }
}
