/*
 * Checks that the theme, sound flag and coin count survive a restart. The test changes theme and
 * sound on the main menu, calls the game's pause and reads the "common" preferences. It then stops
 * and restarts the game and compares the loaded values and the textures the new menu shows. The
 * order matters, since pause writes the preferences that the next start reads.
 */
package game.board;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import app.game.GameBoard;

/** J19: pausing saves sound, coins and theme to "common", and the next start loads them. */
class SettingsTest {
    @AfterAll
    static void end() {
        Harness.stop();
    }

    @Test
    void themeAndSoundOutliveARestart() {
        Harness.startToMainMenu();
        MainMenuScreen menu = (MainMenuScreen) Harness.screen();
        String before = Harness.on(() -> GameBoard.bgImage);
        Harness.tap(Harness.find(menu.menuGroup, "theme"));
        // Also waits for the menu to take taps again, so the sound tap that follows is not lost
        // during the theme animation.
        Harness.waitFor("theme changed", () -> !before.equals(GameBoard.bgImage) && menu.menuGroup.getTouchable() != Touchable.disabled);
        boolean sound = Harness.on(() -> GameBoard.soundOn);
        Harness.tap(Harness.find(menu.menuGroup, sound ? "soff" : "son"));
        Harness.waitFor("sound toggled", () -> GameBoard.soundOn != sound);
        // Values are read only after both changes, so they hold the state pause should save.
        String theme = Harness.on(() -> GameBoard.bgImage);
        String button = Harness.on(() -> GameBoard.buttonImage);
        int coins = Harness.on(() -> GameBoard.coins);

        // Pause writes the keys checked below: the background under "bg" and the coin count under
        // "coin".
        Harness.run(() -> Harness.game.pause());
        Preferences saved = Harness.on(() -> Gdx.app.getPreferences("common"));
        assertEquals(theme, Harness.on(() -> saved.getString("bg")));
        assertEquals(coins, Harness.on(() -> saved.getInteger("coin")));

        Harness.stop();
        Harness.startToMainMenu();
        assertEquals(theme, Harness.on(() -> GameBoard.bgImage));
        // The sound flag was flipped before the restart, so the loaded value is the opposite of
        // the starting one.
        assertEquals(!sound, Harness.on(() -> GameBoard.soundOn));
        assertEquals(coins, Harness.on(() -> GameBoard.coins));
        MainMenuScreen again = (MainMenuScreen) Harness.screen();
        // The new menu must show the saved button texture on start and the saved background behind
        // it.
        assertSame(MainMenuTest.asset(button), MainMenuTest.shown(Harness.find(again.menuGroup, "start")));
        assertSame(MainMenuTest.asset(theme), MainMenuTest.shown(Harness.on(() -> ((MenuClickListener) again.menuGroup.getListeners().get(0)).backgroundImage)));
    }
}
