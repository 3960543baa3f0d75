/*
 * Serves as the libGDX Game entry point. create() reads saved settings, fills in defaults, builds
 * fonts, board squares, sounds and two stages, then hands the asset manager and UI stage to a
 * LoadingScreen. pause() writes settings to the "common" preferences and resume() reads them back.
 * dispose() frees the stages, sounds, fonts and assets that create() made.
 */
package app.game;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.util.ArrayList;
import java.util.Random;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Preferences;

import com.badlogic.gdx.assets.AssetManager;

import app.actor.BoardSquare;
import app.actor.ActorFactory;
import com.badlogic.gdx.Gdx;
import game.board.LoadingScreen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.utils.viewport.FitViewport;

/**
 * Shared game state lives in static fields. Most of them are set in create() and stay null or zero
 * until it has run.
 */
public class GameBoard extends Game {
    public static Sound clickSound, passSound, moveSound, errorSound, diceSound, buySound;
    public static String bgImage, buttonImage, playOptionImage;
    public static int tileCountX, tileCountY, totalPlayers, seatCount;
    public static int playerCount, cpuCount, colorOffset;
    public static int coins, currentTurn, freeParkingCount, maxRounds;
    public static int firstDie, secondDie, diceTotal;
    public static float rollSpeed;
    public static ArrayList<BoardSquare> tiles;
    public static String[] playerNames;
    public static String[] tokenImages;
    public static String[] panelImages;
    public static String assetDir = "business/";
    public static Stage stage;
    public static float cameraZoom = 2;
    public static GameBoard instance;
    public static boolean musicOn, soundOn;
    public static Random random;
    public static BitmapFont fontLarge, fontMediumLarge, fontMedium, fontSmall, fontTiny;
    public static BitmapFont textFontLarge, textFontMedium, textFontSmall;
    public static BitmapFont bitmapFontLarge, bitmapFontMedium, bitmapFontSmall, bitmapFontTiny;

    /**
     * Each entry ends so that an amount can be appended to it.
     */
    public static String[] positiveEvents = {"Won Lottery of ", "get interest on shares of ", "get Travelling allowances of ",
            "get Refund from Income Tax of ", "get Money From Sale of Stock ", "get Loyal Client Bonus of",
            "get Dividend From Bank of "};
    public static String[] negativeEvents = {"Pay Insurance premium of ", "Won first prize in reality show of ",
            "Pay Coaching Fee of ", "Pay Parking Tax of ", "House Repairing of ", "Won Jackpot of ", "Doctors Fee of ",
            "Marriage Celebration ", "Pay Donation of ", "Won Cross Word Competition Collect "};

    /**
     * One amount per negativeEvents string, matched by index; the "Won" entries at 1, 5 and 9 are
     * the positive ones (650, 1000, 350).
     */
    public static int[] eventAmounts = {-500, 650, -700, -300, -500, 1000, -150, -200, -250, 350};

    /**
     * The design resolution used by the UI viewport, the game camera and the font scales in
     * create().
     */
    public static final float designWidth = 720, designHeight = 1280;
    /**
     * Owned by this instance: passed to LoadingScreen and freed in dispose().
     */
    public AssetManager assets = new AssetManager();
    private Stage uiStage;
    private OrthographicCamera viewportCamera;
    public Audio listener;

    public GameBoard(Audio listener) {
        this.listener = listener;
    }

    /**
     * Without a "common" settings object, every field keeps its previous value. On first launch
     * the strings are still null at that point, and create() supplies fallbacks. The coin balance
     * defaults to 25000.
     */
    public static void loadSettings() {
        Preferences settings = Gdx.app.getPreferences("common");
        if (settings != null) {
            soundOn = settings.getBoolean("sound", false);
            musicOn = settings.getBoolean("music", false);
            coins = settings.getInteger("coin", 25000);
            bgImage = settings.getString("bg", "bg1.jpg");
            buttonImage = settings.getString("button", "playbtn1.png");
            playOptionImage = settings.getString("playoption", "mbtn1.png");
        }
    }

    /**
     * Expects getPreferences("common") to return a non-null object.
     */
    public static void saveSettings() {
        Preferences settings = Gdx.app.getPreferences("common");
        settings.putBoolean("sound", soundOn);
        settings.putBoolean("music", musicOn);
        settings.putInteger("coin", coins);
        settings.putString("bg", bgImage);
        settings.putString("button", buttonImage);
        settings.putString("playoption", playOptionImage);
        // Without flush the put calls stay in memory and are not stored.
        settings.flush();
    }

    @Override
    public void resume() {
        super.resume();
        loadSettings();
    }

    @Override
    public void pause() {
        super.pause();
        saveSettings();
    }

    @Override
    public void resize(int width, int height) {
        // uiStage is created in create(), so this must not run before it.
        uiStage.getViewport().update(width, height);
        // Puts the camera at the centre of the 720 x 1280 design space; update(width, height) does
        // not recentre the camera on its own.
        uiStage.getCamera().position.x = 360;
        uiStage.getCamera().position.y = 640;
        uiStage.getCamera().update();
    }


    @Override
    public void dispose() {
        super.dispose();
        uiStage.clear();
        uiStage.dispose();
        stage.dispose();
        passSound.dispose();
        clickSound.dispose();
        diceSound.dispose();
        buySound.dispose();
        moveSound.dispose();
        errorSound.dispose();
        // All twelve fonts are made with new in create() and are not in assets, so
        // assets.dispose() would not free them.
        for (BitmapFont font : new BitmapFont[]{fontLarge, fontMediumLarge, fontMedium, fontSmall, fontTiny, textFontLarge,
                textFontMedium, textFontSmall, bitmapFontLarge, bitmapFontMedium, bitmapFontSmall, bitmapFontTiny})
            font.dispose();
        assets.dispose();
    }

    @Override
    public void create() {
        // Assigned first so code reached from the rest of create() can use instance.
        instance = this;
        loadSettings();

        // These checks cover the case where loadSettings left the strings unset.
        if (bgImage == null) {
            bgImage = "bg1.jpg";
        }
        if (buttonImage == null) {
            buttonImage = "playbtn1.png";
        }
        if (playOptionImage == null) {
            playOptionImage = "mbtn1.png";
        }

        // A 13 x 13 grid; buildTiles only uses values 0 to 12.
        tileCountY = 13;
        tileCountX = 13;
        rollSpeed = 0.15f;

        playerCount = 1;
        cpuCount = 1;
        totalPlayers = playerCount + cpuCount;

        // Top up low coin balances
        if (coins < 10000) coins += 10000;

        // Four seats are prepared though totalPlayers is 2; the image arrays start with four null
        // entries.
        playerNames = new String[]{"You", "Cpu", "Player 3", "Player 4"};
        panelImages = new String[4];
        tokenImages = new String[4];

        // Scales work out to 1.188, 0.792, 0.9, 0.72 and 0.576 for large to tiny.
        fontLarge      = ActorFactory.createFont(assetDir + "font2.fnt",     designWidth * 0.00165f);
        fontMediumLarge= ActorFactory.createFont(assetDir + "font2.fnt",     designWidth * 0.0011f);
        fontMedium     = ActorFactory.createFont(assetDir + "font2.fnt",     designWidth * 0.00125f);
        fontSmall      = ActorFactory.createFont(assetDir + "font2.fnt",     designWidth * 0.001f);
        fontTiny       = ActorFactory.createFont(assetDir + "font2.fnt",     designWidth * 0.0008f);

        textFontLarge  = ActorFactory.createFont(assetDir + "ftext.fnt",     designWidth * 0.00125f);
        textFontMedium = ActorFactory.createFont(assetDir + "ftext.fnt",     designWidth * 0.0015f);
        textFontSmall  = ActorFactory.createFont(assetDir + "ftext.fnt",     designWidth * 0.001f);

        // Scales are 0.72, 0.54, 0.36 and 0.468.
        bitmapFontLarge  = ActorFactory.createFont(assetDir + "bitmap.fnt", designWidth * 0.001f);
        bitmapFontMedium = ActorFactory.createFont(assetDir + "bitmap.fnt", designWidth * 0.00075f);
        bitmapFontSmall  = ActorFactory.createFont(assetDir + "bitmap.fnt", designWidth * 0.0005f);
        bitmapFontTiny   = ActorFactory.createFont(assetDir + "bitmap.fnt", designWidth * 0.00065f);

        // Rebuilt on every create(), replacing any previous list.
        buildTiles();

        // random stays null until this point in create().
        random = new Random();

        // The listener is optional and skipped when null.
        if (listener != null) listener.setFlags(false, true);

        clickSound = Gdx.audio.newSound(Gdx.files.internal("sound/click.ogg"));
        diceSound  = Gdx.audio.newSound(Gdx.files.internal("sound/dice.ogg"));
        buySound   = Gdx.audio.newSound(Gdx.files.internal("sound/buy.ogg"));
        passSound  = Gdx.audio.newSound(Gdx.files.internal("sound/pass.ogg"));
        moveSound  = Gdx.audio.newSound(Gdx.files.internal("sound/move.ogg"));
        errorSound = Gdx.audio.newSound(Gdx.files.internal("sound/error.ogg"));

        // FitViewport keeps the 720 x 1280 aspect ratio and letterboxes the rest; the update here
        // makes the stage usable before the first resize().
        uiStage = new Stage(new FitViewport(designWidth, designHeight));
        uiStage.getViewport().update((int) designWidth, (int) designHeight);
        uiStage.getCamera().update();

        stage = new Stage();
        // The game stage's camera is replaced by a 720 x 1280 orthographic camera centred at (360,
        // 640), so world (0, 0) is the bottom-left corner.
        viewportCamera = new OrthographicCamera(designWidth, designHeight);
        viewportCamera.position.set(viewportCamera.viewportWidth / 2, viewportCamera.viewportHeight / 2, 0);
        viewportCamera.update();
        stage.getViewport().setCamera(viewportCamera);

        setScreen(new LoadingScreen(assets, uiStage));
    }

    @Override
    public void render() {
        // Game.render draws the current screen.
        super.render();
    }

    /**
     * Adds 40 squares in path order: first argument 12 with second 11 down to 2 (10), then (12,
     * 0), then first 10 down to 1 with second 0 (10), then first 1 with second 2 to 11 (10), then
     * first 2 to 10 with second 11 (9).
     */
    public void buildTiles() {
        tiles = new ArrayList<>();

        for (byte i = 11; i > 1; i--)
            tiles.add(new BoardSquare((byte) 12, i));

        tiles.add(new BoardSquare((byte) 12, (byte) 0));

        for (byte i = 10; i > 0; i--)
            tiles.add(new BoardSquare(i, (byte) 0));

        for (byte i = 2; i < 12; i++)
            tiles.add(new BoardSquare((byte) 1, i));

        for (byte i = 2; i < 11; i++)
            tiles.add(new BoardSquare(i, (byte) 11));
    }
}
