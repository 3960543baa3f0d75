/*
 * Gives GameBoard hooks that need no phone: setFlags and onGameOver do nothing, and getRateUrl
 * returns the rate.url system property or a fixed local default.
 */
package app.game;

/**
 * Stand-in for the phone platform's services (store page, ads). The rate address comes from the
 * system property "rate.url"; the other calls change nothing the game shows.
 */
public class DesktopServices implements Audio {
    @Override
    public void setFlags(boolean first, boolean second) {
    }

    @Override
    public String getRateUrl() {
        return System.getProperty("rate.url", "http://localhost/");
    }

    @Override
    public void onGameOver() {
    }
}
