/*
 * Starts GameBoard on desktop with DesktopServices as its platform hooks; config() is public and
 * static so Harness can open the same window the launcher does.
 */
package app.game;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Desktop start: runs GameBoard in a portrait window of the 720 x 1280 design size, scaled down to
 * fit the screen.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        new Lwjgl3Application(new GameBoard(new DesktopServices()), config());
    }

    public static Lwjgl3ApplicationConfiguration config() {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Business Game");
        // Keeps 80 pixels of the display height free and caps the scale at 1, so the window
        // shrinks on short displays but never grows past the design size.
        float scale = Math.min(1, (Lwjgl3ApplicationConfiguration.getDisplayMode().height - 80) / GameBoard.designHeight);
        config.setWindowedMode(Math.round(GameBoard.designWidth * scale), Math.round(GameBoard.designHeight * scale));
        return config;
    }
}
