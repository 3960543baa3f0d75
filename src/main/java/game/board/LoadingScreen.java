/*
 * Shows a progress bar and percentage while the AssetManager loads every texture in assetFiles,
 * then fades into MainMenuScreen. show() loads the bar's own images synchronously, builds the bar
 * and queues the rest. Each unpaused render() advances loading by one update() step and redraws
 * the bar and label from getProgress(). The background sits on the shared GameBoard.stage, which
 * is drawn before this screen's stage, so the bar appears above it. At progress 1, one fade hands
 * the same stage and AssetManager to the menu.
 */
package game.board;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;

import com.badlogic.gdx.assets.AssetManager;

import com.badlogic.gdx.graphics.Texture;

import app.actor.ActorFactory;
import app.actor.TweenImage;
import app.game.GameBoard;

public class LoadingScreen extends InputAdapter implements Screen {
   private AssetManager assets;
   private Stage stage;
   public Label progressLabel;
   /**
    * Set by pause() and cleared by resume(); while set, render() still draws, but neither stage
    * acts and loading does not advance.
    */
   boolean paused;
   private Group rootGroup;
   private InputMultiplexer inputMultiplexer;
   private Group overlayGroup;
   private TweenImage progressBar;
   /**
    * Guards the hand-off so the fade-and-switch action is added only once, although progress stays
    * at 1 on every later frame.
    */
   private boolean transitionStarted;
   float progress;
   /**
    * The names are relative to GameBoard.assetDir, and queueAssets loads each one as a Texture.
    */
   public static String[] assetFiles = new String[]{
           "transparent.png", "theme.png"
			, "bg0.jpg", "bg1.jpg", "bg2.jpg", "dialog.png"
			, "dg.png", "bankr.png", "crown.png", "win.png", "dg1.png"
			, "title.png", "panel0.png", "panel1.png", "panel2.png", "panel3.png"
			, "loan.png", "mbtn0.png", "mbtn1.png", "mbtn2.png", "playbtn0.png", "playbtn1.png", "playbtn2.png"
			, "m0.png", "br.png", "brv.png", "outline.png", "rect.png"
			, "p0.png", "p1.png", "p2.png", "p3.png"
			, "map1.png", "d1.png", "d2.png", "d3.png", "d4.png", "d5.png", "d6.png"
			, "spr0.png", "spr1.png", "spr2.png", "spr3.png", "spr4.png", "spr5.png"
			, "big0.png", "big1.png", "big2.png", "big3.png"
			, "top0.png", "top1.png", "top2.png", "top3.png", "top4.png", "top5.png"
			, "top6.png", "top7.png", "top8.png", "top9.png"
			, "top10.png", "top11.png", "top12.png", "top13.png", "top14.png", "top15.png"
			, "top16.png", "top17.png", "s0.png", "s1.png", "s2.png", "s3.png"
			, "s4.png", "s5.png", "s6.png", "s7.png", "s8.png", "s9.png"
			, "s10.png", "s11.png", "s12.png", "s13.png", "s14.png", "s15.png"
			, "s16.png", "s17.png", "home1.png", "hotel1.png"
    };

   public LoadingScreen(AssetManager assets, Stage stage) {
      this.stage = stage;
      this.assets = assets;
      this.rootGroup = new Group();
      this.stage.addActor(this.rootGroup);
      this.inputMultiplexer = new InputMultiplexer();
      // The stage gets input first and this adapter second; keyDown returns false, so nothing here
      // consumes keys.
      this.inputMultiplexer.addProcessor(this.stage);
      this.inputMultiplexer.addProcessor(this);
      this.overlayGroup = new Group();
      GameBoard.stage.addActor(this.overlayGroup);
   }

   /**
    * Only queues the loads; nothing is read until update() or finishLoading() runs. Names are
    * joined to directory by plain concatenation, so directory must carry its own trailing
    * separator.
    */
   public static void queueAssets(String directory, String[] files, AssetManager store) {
      for(int index = 0; index < files.length; ++index) {
         store.load(directory + files[index], Texture.class);
      }

   }

   @Override
   public void hide() {
      // Blocks until every queued texture is loaded before the groups are removed, so nothing is
      // still pending once this screen is gone.
      this.assets.finishLoading();
      this.dispose();
   }

   @Override
   public void resume() {
      this.paused = false;
   }

   @Override
   public void pause() {
      this.paused = true;
   }

   @Override
   public void show() {
      Gdx.input.setInputProcessor(this.inputMultiplexer);
      Gdx.input.setCatchBackKey(true);
      // The background and progress bar images are loaded synchronously so they can be shown right away.
      this.assets.load(GameBoard.assetDir + GameBoard.bgImage, Texture.class);
      this.assets.load(GameBoard.assetDir + "poutside.png", Texture.class);
      this.assets.load(GameBoard.assetDir + "pinside.png", Texture.class);
      this.assets.finishLoading();
      this.assets.update();
      ActorFactory.addUniformImage(this.overlayGroup, GameBoard.assetDir + GameBoard.bgImage, 0.0F, 0.0F, GameBoard.designWidth, GameBoard.designHeight, 1.0F, true, Touchable.disabled, this.assets);
      // The inner image is added to rootGroup before the bar, so the bar draws on top of it.
      ActorFactory.addScaledImage(this.rootGroup, GameBoard.assetDir + "pinside.png", GameBoard.designWidth * 0.155F, GameBoard.designHeight * 0.55F, GameBoard.designWidth * 0.69F, GameBoard.designWidth * 0.07F, 1.0F, 1.0F, true, Touchable.disabled, this.assets);
      this.progressBar = new TweenImage(this.rootGroup, ActorFactory.loadTexture(GameBoard.assetDir + "poutside.png", this.assets), GameBoard.designWidth * 0.16F, GameBoard.designHeight * 0.552F, GameBoard.designWidth * 0.68F, GameBoard.designWidth * 0.063F);
      this.progressLabel = ActorFactory.addSquareLabel(this.rootGroup, "0 %", GameBoard.fontLarge, Color.WHITE, GameBoard.designWidth * 0.5F, GameBoard.designHeight * 0.553F, GameBoard.designWidth * 0.02F, true, Touchable.disabled, false, 2);
      // The remaining assets load in the background while render() shows the progress.
      queueAssets(GameBoard.assetDir, assetFiles, this.assets);
   }

   @Override
   public void resize(int width, int height) {
      // Keeps the camera at a fixed point after each viewport update, whatever the window size.
      this.stage.getViewport().update(width, height);
      this.stage.getCamera().position.x = 360.0F;
      this.stage.getCamera().position.y = 640.0F;
      this.stage.getCamera().update();
   }

   /**
    * Removes only the actors; the AssetManager and its textures stay loaded, since the menu screen
    * receives the same AssetManager.
    */
   public void dispose() {
      if (this.rootGroup != null) {
         this.rootGroup.clear();
         this.rootGroup.remove();
      }

      if (this.overlayGroup != null) {
         this.overlayGroup.clear();
         this.overlayGroup.remove();
      }

   }

   @Override
   public void render(float delta) {
      Gdx.gl.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
      Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
      if (!this.paused) {
         GameBoard.stage.act();
         this.stage.act();
         this.assets.update();
      }

      GameBoard.stage.draw();
      this.stage.draw();
      this.progress = this.assets.getProgress();
      if (this.progressLabel != null) {
         // The percentage is truncated, not rounded: progress 0.427 gives 42.7, shown as 42 %.
         this.progressLabel.setText((int)(this.assets.getProgress() * 100.0F) + " % ");
         if (!(this.progressBar == null)) {
            // The bar's offset is progress times its width, so with a width of 400 and progress
            // 0.25 it moves by 100.
            this.progressBar.setOffset(this.progress * this.progressBar.getWidth(), this.progressBar.getY());
         }
      }

      // The exact comparison with 1 holds once the AssetManager reports nothing left to load; the
      // flag stops a new fade from being queued on every later frame.
      if (this.assets.getProgress() == 1.0F && !this.transitionStarted) {
         this.transitionStarted = true;
         this.stage.addAction(Actions.sequence(Actions.fadeOut(0.35F), Actions.run(new Runnable() {
            @Override
            public void run() {
               // Runs between the 0.35 s fade-out and fade-in of the shared stage; clearing
               // rootGroup first removes the bar before the menu screen is set.
               LoadingScreen.this.rootGroup.clear();
               GameBoard.instance.setScreen(new MainMenuScreen(LoadingScreen.this.stage, LoadingScreen.this.assets));
            }
         }), Actions.fadeIn(0.35F)));
      }

   }

   @Override
   public boolean keyDown(int keycode) {
      return false;
   }

}
