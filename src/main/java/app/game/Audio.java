/*
 * Declares the platform hooks GameBoard takes from its launcher, so each launcher can supply its
 * own.
 */
package app.game;

/**
 * Platform services handed to GameBoard by the launcher: the store's rate page, the hook every
 * screen calls when it is shown, and the one called when a game ends.
 */
public interface Audio {
    void setFlags(boolean first, boolean second);

    String getRateUrl();

    void onGameOver();
}
