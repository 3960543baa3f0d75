/*
 * Drives the running game through its loading screen and main menu, with toMainMenu bringing every
 * test to a fresh menu and end stopping the game after the class. Tests read screen state through
 * Harness.on, then tap or press keys. Before each next step they wait for the menu or dialog to
 * take taps again, since a group is disabled while it animates. shown and asset let a test compare
 * the texture an Image displays with the one held by the asset manager, by identity.
 */
package game.board;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

import app.actor.ActorFactory;
import app.actor.EffectActor;
import app.game.GameBoard;

/** J1 loading and J2 main menu, played through the running game. */
class MainMenuTest {
    @BeforeEach
    void toMainMenu() {
        Harness.startToMainMenu();
    }

    @AfterAll
    static void end() {
        Harness.stop();
    }

    /**
     * Casts whatever screen Harness reports, so it only works while the main menu is showing,
     * which each test's setup ensures.
     */
    static MainMenuScreen menu() {
        return (MainMenuScreen) Harness.screen();
    }

    /**
     * Handles the two drawable kinds the menu images use; any other Drawable would fail the
     * TextureRegionDrawable cast.
     */
    static Texture shown(Actor image) {
        return Harness.on(() -> {
            Drawable shown = ((Image) image).getDrawable();
            return shown instanceof SpriteDrawable ? ((SpriteDrawable) shown).getSprite().getTexture()
                    : ((TextureRegionDrawable) shown).getRegion().getTexture();
        });
    }

    /**
     * Looks the texture up by its path under GameBoard.assetDir, so assertSame proves an Image
     * shows exactly the loaded asset.
     */
    static Texture asset(String name) {
        return Harness.on(() -> Harness.game.assets.get(GameBoard.assetDir + name, Texture.class));
    }

    @Test
    void loadingShowsPercentThenFadesIntoMenu() {
        // The game is restarted because toMainMenu has already gone past the loading screen, and
        // only a fresh start shows it.
        Harness.stop();
        Harness.start();
        // A one-element array lets the wait condition keep the label text it read while the
        // loading screen was still current.
        String[] percent = new String[1];
        Harness.waitFor("loading screen with its percentage", () -> {
            if (!(Harness.game.getScreen() instanceof LoadingScreen)) return false;
            percent[0] = ((LoadingScreen) Harness.game.getScreen()).progressLabel.getText().toString();
            return true;
        });
        // Accepts digits, a space, a percent sign and an optional trailing space, such as "42 %".
        assertTrue(percent[0].matches("\\d+ % ?"), percent[0]);
        Harness.startToMainMenu();
        // Once the menu shows, the asset manager must report loading complete.
        assertTrue(Harness.on(() -> Harness.game.assets.getProgress() == 1f));
        for (String name : new String[] {"start", "theme", "rate", "exit"})
            assertNotNull(Harness.find(menu().menuGroup, name), name);
    }

    @Test
    void soundButtonTogglesNameFlagAndTint() {
        boolean before = Harness.on(() -> GameBoard.soundOn);
        // The button's name tells the state it switches to: with sound on it is "soff", and after
        // the tap it turns into "son", and the reverse.
        Actor sound = Harness.find(menu().menuGroup, before ? "soff" : "son");
        Harness.tap(sound);
        Harness.waitFor("sound toggled", () -> GameBoard.soundOn != before);
        assertEquals(before ? "son" : "soff", Harness.on(sound::getName));
        // After sound is turned off the button is white, after it is turned on dark gray; the
        // Label kept in the button's Container user object takes the same tint.
        Color tint = before ? Color.WHITE : Color.DARK_GRAY;
        assertEquals(tint, Harness.on(sound::getColor));
        assertEquals(tint, Harness.on(() -> ((Label) ((Container<?>) sound.getUserObject()).getActor()).getColor()));
        // The second tap waits until the menu takes taps again, then restores the sound flag so
        // later tests start from the same state.
        Harness.waitFor("menu touchable", () -> menu().menuGroup.getTouchable() != Touchable.disabled);
        Harness.tap(sound);
        Harness.waitFor("sound toggled back", () -> GameBoard.soundOn == before);
    }

    @Test
    void themeCyclesBackgroundAndButtons() {
        // Each row is the current background, the next background, then the button and play option
        // images expected after the tap; the rows form the cycle bg0, bg1, bg2, bg0.
        String[][] order = {{"bg0.jpg", "bg1.jpg", "playbtn1.png", "mbtn1.png"}, {"bg1.jpg", "bg2.jpg", "playbtn2.png", "mbtn2.png"}, {"bg2.jpg", "bg0.jpg", "playbtn0.png", "mbtn0.png"}};
        for (int i = 0; i < 3; i++) {
            String from = Harness.on(() -> GameBoard.bgImage);
            // The row is chosen by the current background, so the test works whichever theme a
            // saved setting left in place.
            String[] step = java.util.Arrays.stream(order).filter(s -> s[0].equals(from)).findFirst().orElseThrow();
            Harness.tap(Harness.find(menu().menuGroup, "theme"));
            Harness.waitFor("theme changed", () -> step[1].equals(GameBoard.bgImage) && menu().menuGroup.getTouchable() != Touchable.disabled);
            assertEquals(step[2], Harness.on(() -> GameBoard.buttonImage));
            assertEquals(step[3], Harness.on(() -> GameBoard.playOptionImage));
            assertSame(asset(step[2]), shown(Harness.find(menu().menuGroup, "start")));
            assertSame(asset(step[2]), shown(Harness.find(menu().menuGroup, "rate")));
            // The background Image is held by the MenuClickListener that is the menu group's first
            // listener.
            Image background = Harness.on(() -> ((MenuClickListener) menu().menuGroup.getListeners().get(0)).backgroundImage);
            assertSame(asset(step[1]), shown(background));
        }
    }

    @Test
    void rateOpensTheLauncherAddress() {
        // Cleared first so only a URI opened by this tap is seen.
        Harness.openedUris.clear();
        Harness.tap(Harness.find(menu().menuGroup, "rate"));
        Harness.waitFor("rate opened", () -> !Harness.openedUris.isEmpty());
        // The tap must open exactly the address given by the rate.url system property.
        assertEquals(System.getProperty("rate.url"), Harness.openedUris.get(0));
    }

    @Test
    void quitDialogOpensFromExitAndKeyAndCloses() {
        Harness.tap(Harness.find(menu().menuGroup, "exit"));
        // The dialog group exists as soon as it is created but only takes taps once its slide-in
        // leaves it touchable.
        Harness.waitFor("quit dialog", () -> menu().dialogGroup != null && menu().dialogGroup.getTouchable() != Touchable.disabled);
        for (String name : new String[] {"yes", "rate", "not"})
            assertNotNull(Harness.find(menu().dialogGroup, name), name);
        Harness.openedUris.clear();
        // Rate inside the dialog opens the same address and also dismisses the dialog, leaving
        // dialogGroup null.
        Harness.tap(Harness.find(menu().dialogGroup, "rate"));
        Harness.waitFor("rate opened", () -> !Harness.openedUris.isEmpty());
        assertEquals(System.getProperty("rate.url"), Harness.openedUris.get(0));
        Harness.waitFor("rate slid the dialog away", () -> menu().dialogGroup == null && menu().menuGroup.getTouchable() != Touchable.disabled);
        Harness.tap(Harness.find(menu().menuGroup, "exit"));
        Harness.waitFor("quit dialog again", () -> menu().dialogGroup != null && menu().dialogGroup.getTouchable() != Touchable.disabled);
        Harness.tap(Harness.find(menu().dialogGroup, "not"));
        Harness.waitFor("dialog slid away", () -> menu().dialogGroup == null && menu().menuGroup.getTouchable() != Touchable.disabled);

        // Escape opens the dialog when none is shown and closes it when one is; BACK opens it the
        // same way.
        Harness.key(Input.Keys.ESCAPE);
        Harness.waitFor("dialog by Esc", () -> menu().dialogGroup != null && menu().dialogGroup.getTouchable() != Touchable.disabled);
        Harness.key(Input.Keys.ESCAPE);
        Harness.waitFor("dialog closed by Esc", () -> menu().dialogGroup == null);

        Harness.key(Input.Keys.BACK);
        Harness.waitFor("dialog by back", () -> menu().dialogGroup != null && menu().dialogGroup.getTouchable() != Touchable.disabled);
        // Yes quits the game; join waits for the game thread to end, and toMainMenu runs again
        // before the next test.
        Harness.tap(Harness.find(menu().dialogGroup, "yes"));
        Harness.join();
        assertFalse(Harness.thread.isAlive(), "Yes ends the application");
    }

    /** The menu's looping effect, with two emitters: each keeps its own sprites, and the short one ends while the long one runs on. */
    @Test
    void effectEmittersKeepTheirSpritesAndRunTheirOwnLength() throws Exception {
        // The emitters field is private, so it is read by reflection from the object that
        // addSpriteAnimation returns for the two-emitter effect.
        java.lang.reflect.Field field = EffectActor.class.getDeclaredField("emitters");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        Array<ParticleEmitter> emitters = (Array<ParticleEmitter>) field.get(Harness.on(() -> ActorFactory.addSpriteAnimation(menu().menuGroup,
                "partic/pair.p", "partic/", GameBoard.designWidth * 0.5F, GameBoard.designHeight * 0.44F, 2.0F, true)));
        // Distinct sprite arrays show that each emitter holds its own sprites.
        assertNotSame(emitters.get(0).getSprites(), emitters.get(1).getSprites());
        // Waits up to 3000 ms for a moment when the first emitter has finished while the second
        // still runs.
        Harness.waitFor("the short emitter done, the long one running", () -> emitters.get(0).isComplete() && !emitters.get(1).isComplete(), 3000);
    }

    @Test
    void startFadesToPlayerSetup() {
        Harness.tap(Harness.find(menu().menuGroup, "start"));
        Harness.waitFor("player setup", () -> Harness.game.getScreen() instanceof PlayerSetupScreen);
        Harness.stop();
    }
}
