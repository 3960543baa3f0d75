/*
 * Runs the main menu. show() puts the background into overlayGroup on the shared GameBoard.stage,
 * and puts the title, particle effect, theme icon and the Start, Sound, Rate and Exit buttons into
 * menuGroup on this screen's stage. Presses on menuGroup go through MenuClickListener to
 * ButtonAction, which share dialogOpen and menuGroup's touchability with this class so one press
 * is handled at a time. The quit dialog is built on demand by showQuitDialog() and slides in from
 * the left. When dismissed it slides back out and dialogGroup is set to null so the dialog can be
 * built again.
 */
package game.board;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import com.badlogic.gdx.math.Interpolation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;

import com.badlogic.gdx.assets.AssetManager;

import app.actor.ActorFactory;
import app.actor.EffectActor;
import app.game.GameBoard;

public class MainMenuScreen extends InputAdapter implements Screen {
   public AssetManager assets;
   public Stage stage;
   /**
    * Holds the quit dialog's shade image and is assigned each time the dialog is built; the menu
    * background itself lives in overlayGroup and in MenuClickListener.
    */
   Image backgroundImage;
   Group menuGroup;
   Group dialogGroup;
   /**
    * True from a menu press or an opened dialog until the resulting action finishes; keyDown
    * checks it together with dialogGroup to decide whether Back opens or closes the dialog.
    */
   boolean dialogOpen;
   boolean paused;
   private Group overlayGroup;
   private EffectActor particleEffect;

   public MainMenuScreen(Stage stage, AssetManager assets) {
      this.stage = stage;
      this.assets = assets;
      this.menuGroup = new Group();
      this.stage.addActor(this.menuGroup);
      this.overlayGroup = new Group();
      GameBoard.stage.addActor(this.overlayGroup);
   }

   /**
    * Static accessor used by ButtonAction; it returns null until show() has created the effect,
    * hence the null checks at each call.
    */
   static EffectActor getParticleEffect(MainMenuScreen screen) {
      return screen.particleEffect;
   }

   @Override
   public void hide() {
      // onExit is an empty hook; dispose() then detaches every group this screen added.
      this.onExit();
      this.dialogOpen = false;
      this.dispose();
   }

   public void onExit() {
   }

   public void showQuitDialog() {
      // A non-null dialogGroup means a dialog is already showing or sliding, so a second call does
      // nothing instead of stacking another.
      if(this.dialogGroup == null) {
         this.dialogGroup = new Group();
         this.stage.addActor(this.dialogGroup);
         Group menu = this.menuGroup;
         Touchable disabled = Touchable.disabled;
         menu.setTouchable(disabled);
         // Both groups stay untouchable until the slide-in finishes, so nothing can be pressed
         // mid-animation.
         this.dialogGroup.setTouchable(disabled);
         // The dialog starts off screen to the left and slides in.
         this.dialogGroup.setPosition(-GameBoard.designWidth * GameBoard.cameraZoom, 0.0F);
         Group dialog = this.dialogGroup;
         StringBuilder shadePath = new StringBuilder();
         shadePath.append(GameBoard.assetDir);
         shadePath.append("transparent.png");
         // The shade starts one zoomed design size left of and below the group's origin and is
         // twice that size in each direction, so it covers the view with margin on every side.
         Image shade = ActorFactory.addNamedUniformImage(dialog, shadePath.toString(), -GameBoard.designWidth * GameBoard.cameraZoom, -GameBoard.designHeight * GameBoard.cameraZoom, GameBoard.designWidth * (GameBoard.cameraZoom * 2.0F), GameBoard.designHeight * (GameBoard.cameraZoom * 2.0F), 1.0F, false, disabled, null, this.assets);
         this.backgroundImage = shade;
         Group panelParent = this.dialogGroup;
         StringBuilder panelPath = new StringBuilder();
         panelPath.append(GameBoard.assetDir);
         panelPath.append("dialog.png");
         Color white = Color.WHITE;
         ActorFactory.addTintedNamedImage(panelParent, panelPath.toString(), white, GameBoard.designWidth * 0.1F, GameBoard.designHeight * 0.4F, GameBoard.designWidth * 0.8F, GameBoard.designWidth * 0.55F, 1.0F, true, disabled, null, this.assets);
         Group titleParent = this.dialogGroup;
         String title = "Quit Game".toUpperCase();
         ActorFactory.addAlignedLabel(titleParent, title, GameBoard.fontLarge, white, GameBoard.designWidth * 0.49F, GameBoard.designHeight * 0.7F, GameBoard.designWidth * 0.02F, 1, true, disabled);
         Group questionParent = this.dialogGroup;
         String question = " Do You Really Want ? ".toUpperCase();
         ActorFactory.addAlignedLabel(questionParent, question, GameBoard.fontMedium, white, GameBoard.designWidth * 0.47F, GameBoard.designHeight * 0.6F, GameBoard.designWidth * 0.05F, 1, true, disabled);
         String[] choices = new String[]{"Yes", "Rate", "Not"};

         // Buttons step 0.265 design widths apart from 0.15: x is 0.15, 0.415 and 0.68 of the
         // width, and each is 0.16 wide. Their lowercased names yes, rate and not are what the
         // touch listener dispatches on.
         for(byte i = 0; i < 3; ++i) {
            Group buttonParent = this.dialogGroup;
            StringBuilder buttonPath = new StringBuilder();
            buttonPath.append(GameBoard.assetDir);
            buttonPath.append(GameBoard.buttonImage);
            Image button = ActorFactory.addNamedUniformImage(buttonParent, buttonPath.toString(), GameBoard.designWidth * 0.15F + (float)i * (0.265F * GameBoard.designWidth), GameBoard.designHeight * 0.46F, GameBoard.designWidth * 0.16F, GameBoard.designWidth * 0.1F, 1.0F, true, Touchable.enabled, choices[i].toLowerCase(), this.assets);
            // The label container is stored as the button's user object so the listener can pulse
            // it together with the button.
            button.setUserObject(ActorFactory.addNamedContainerLabel(this.dialogGroup, choices[i], GameBoard.fontMedium, Color.WHITE, button.getX() + 0.34F * button.getWidth(), button.getY() + 0.6F * button.getHeight(), GameBoard.designWidth * 0.05F, true, Touchable.disabled, false, 2, ""));
         }

         this.dialogGroup.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
               // Only the first pointer counts, and only a named actor under it; the shade and
               // panel have no name and the labels are untouchable.
               if(pointer == 0) {
                  Actor hit = dialogGroup.hit(x, y, true);
                  if(hit != null && hit.getName() != null) {
                     // Disabling the dialog at once stops a second choice from being taken while
                     // this press animates.
                     dialogGroup.setTouchable(Touchable.disabled);
                     if(!GameBoard.soundOn) {
                        GameBoard.clickSound.play();
                     }

                     Container label = (Container)hit.getUserObject();
                     if(label != null) {
                        label.addAction(Actions.sequence(Actions.scaleTo(0.95F, 0.95F, 0.1F), Actions.scaleTo(1.0F, 1.0F, 0.1F)));
                     }

                     hit.addAction(Actions.sequence(Actions.scaleTo(0.95F, 0.95F, 0.1F), Actions.scaleTo(1.0F, 1.0F, 0.1F), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                           // Runs after the 0.2 s pulse; the shade is hidden whichever choice was
                           // made.
                           backgroundImage.setVisible(false);
                           // Yes frees the particle effect, fades both stages to transparent over
                           // 0.25 s, and only then exits the application.
                           if("yes".equals(hit.getName())) {
                              if(getParticleEffect(MainMenuScreen.this) != null) {
                                 getParticleEffect(MainMenuScreen.this).dispose();
                              }

                              GameBoard.stage.addAction(Actions.sequence(Actions.alpha(0.0F, 0.25F)));
                              stage.addAction(Actions.sequence(Actions.alpha(0.0F, 0.25F), Actions.run(new Runnable() {
                                 @Override
                                 public void run() {
                                    dialogOpen = false;
                                    Gdx.app.exit();
                                 }
                              })));
                           } else {
                              // Rate opens the URL from getRateUrl() when a platform listener is
                              // set; both rate and not then slide the dialog away.
                              if(GameBoard.instance.listener != null && "rate".equals(hit.getName())) {
                                 Gdx.net.openURI(GameBoard.instance.listener.getRateUrl());
                              }

                              // Slides back off screen over 0.51 s, then drops the group and
                              // returns menu touch to childrenOnly so the menu accepts presses
                              // again.
                              dialogGroup.addAction(Actions.sequence(Actions.moveTo(-GameBoard.designWidth * GameBoard.cameraZoom, 0.0F, 0.51F, Interpolation.pow2Out), Actions.run(new Runnable() {
                                 @Override
                                 public void run() {
                                    dialogGroup.clear();
                                    dialogGroup = null;
                                    menuGroup.setTouchable(Touchable.childrenOnly);
                                    dialogOpen = false;
                                 }
                              })));
                           }

                        }
                     })));
                  }
               }

               // Returning false leaves the touch unclaimed, so later touch-up and drag events are
               // not routed back to this listener.
               return false;
            }
         });
         // Slide-in from the left over 0.51 s; only when it ends are the shade shown and the
         // dialog's buttons made touchable.
         this.dialogGroup.addAction(Actions.sequence(Actions.moveTo(0.0F, 0.0F, 0.51F, Interpolation.pow2Out), Actions.run(new Runnable() {
            @Override
            public void run() {
               backgroundImage.setVisible(true);
               dialogGroup.setTouchable(Touchable.childrenOnly);
            }
         })));
      }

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
      if(GameBoard.instance.listener != null) {
         GameBoard.instance.listener.setFlags(false, true);
      }

      Touchable disabled = Touchable.disabled;
      Group overlay = this.overlayGroup;
      StringBuilder backgroundPath = new StringBuilder();
      backgroundPath.append(GameBoard.assetDir);
      backgroundPath.append(GameBoard.bgImage);
      // The background goes on GameBoard.stage through overlayGroup, and this same Image is handed
      // to MenuClickListener so a theme change can swap its drawable.
      Image background = ActorFactory.addScaledImage(overlay, backgroundPath.toString(), 0.0F, 0.0F, GameBoard.designWidth, GameBoard.designHeight, 1.0F, 1.0F, true, disabled, this.assets);
      Group titleParent = this.menuGroup;
      StringBuilder titlePath = new StringBuilder();
      titlePath.append(GameBoard.assetDir);
      titlePath.append("title.png");
      ActorFactory.addScaledImage(titleParent, titlePath.toString(), GameBoard.designWidth * 0.05F, GameBoard.designHeight * 0.8F, GameBoard.designWidth * 0.9F, GameBoard.designWidth * 0.3F, 1.0F, 1.0F, true, disabled, this.assets);
      // Kept in particleEffect so Start or Yes can dispose it before leaving the menu.
      this.particleEffect = ActorFactory.addSpriteAnimation(this.menuGroup, "partic/mix.p", "partic/", GameBoard.designWidth * 0.5F, GameBoard.designHeight * 0.44F, 2.0F, true);
      Group themeParent = this.menuGroup;
      StringBuilder themePath = new StringBuilder();
      themePath.append(GameBoard.assetDir);
      themePath.append("theme.png");
      ActorFactory.addNamedUniformImage(themeParent, themePath.toString(), GameBoard.designWidth * 0.025F, GameBoard.designHeight * 0.8F, GameBoard.designWidth * 0.125F, GameBoard.designWidth * 0.125F, 1.0F, true, Touchable.enabled, "theme", assets);
      String[] labels = new String[]{"Start", "Sound", "Rate"};
      Image[] buttons = new Image[3];

      int index;
      // Buttons stack downward: y is 0.58 of the design height minus 0.25 design widths per index,
      // so Start is highest and Rate lowest.
      for(byte i = 0; i < buttons.length; ++i) {
         Group buttonParent = this.menuGroup;
         StringBuilder buttonPath = new StringBuilder();
         buttonPath.append(GameBoard.assetDir);
         buttonPath.append(GameBoard.buttonImage);
         index = i;
         // The sound button is named after its current state so the click handler can toggle it.
         buttons[index] = ActorFactory.addNamedUniformImage(buttonParent, buttonPath.toString(), GameBoard.designWidth * 0.325F, GameBoard.designHeight * 0.58F - (float)index * (0.25F * GameBoard.designWidth), GameBoard.designWidth * 0.35F, GameBoard.designWidth * 0.175F, 1.0F, true, Touchable.enabled, index == 1?GameBoard.soundOn?"soff":"son":labels[index].toLowerCase(), assets);
         buttons[index].setUserObject(ActorFactory.addNamedContainerLabel(this.menuGroup, labels[index].toUpperCase(), GameBoard.fontLarge, Color.WHITE, buttons[index].getX() + 0.415000021F * buttons[index].getWidth(), buttons[index].getY() + 0.6F * buttons[index].getHeight(), GameBoard.designWidth * 0.05F, true, Touchable.disabled, false, 2, ""));
         // With sound on, the button starts dark gray with the soff name, the same state
         // ButtonAction's son branch produces.
         if(index == 1 && GameBoard.soundOn) {
            buttons[index].setColor(Color.DARK_GRAY);
            ((Label)((Container)buttons[index].getUserObject()).getActor()).setColor(Color.DARK_GRAY);
         }
      }

      Group exitParent = this.menuGroup;
      StringBuilder exitPath = new StringBuilder();
      exitPath.append(GameBoard.assetDir);
      exitPath.append(GameBoard.buttonImage);
      Image exitButton = ActorFactory.addNamedUniformImage(exitParent, exitPath.toString(), GameBoard.designWidth * 0.42F, GameBoard.designHeight * 0.2F, GameBoard.designWidth * 0.16F, GameBoard.designWidth * 0.09F, 1.0F, true, Touchable.enabled, "exit", this.assets);
      exitButton.setUserObject(ActorFactory.addNamedContainerLabel(this.menuGroup, "Exit", GameBoard.fontMedium, Color.WHITE, exitButton.getX() + 0.33F * exitButton.getWidth(), exitButton.getY() + 0.59F * exitButton.getHeight(), GameBoard.designWidth * 0.05F, true, Touchable.disabled, false, 2, ""));
      // The listener gets the background and the three stacked buttons, which are the actors the
      // theme branch re-skins; the Exit button and theme icon are not in that array.
      this.menuGroup.addListener(new MenuClickListener(this, background, buttons));
      // This screen comes first so keyDown sees Back and Escape before the stage; it returns
      // false, so the stage still gets every key.
      Gdx.input.setInputProcessor(new InputMultiplexer(this, this.stage));
      Gdx.input.setCatchBackKey(true);
   }

   @Override
   public void resize(int width, int height) {
      this.stage.getViewport().update(width, height);
      this.stage.getCamera().position.x = 360.0F;
      this.stage.getCamera().position.y = 640.0F;
      this.stage.getCamera().update();
   }

   public void dispose() {
      // The null checks allow dispose after the dialog is dismissed, because closing it sets
      // dialogGroup to null.
      if(this.menuGroup != null) {
         this.menuGroup.clear();
         this.menuGroup.remove();
      }

      if(this.dialogGroup != null) {
         this.dialogGroup.clear();
         this.dialogGroup.remove();
      }

      if(this.overlayGroup != null) {
         this.overlayGroup.clear();
         this.overlayGroup.remove();
      }

   }

   @Override
   public void render(float delta) {
      Gdx.gl.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
      Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
      // Unlike the loading screen, nothing is loaded here; paused only stops both stages from
      // acting.
      if(!this.paused) {
         GameBoard.stage.act();
         this.stage.act();
      }

      GameBoard.stage.draw();
      this.stage.draw();
   }

   @Override
   public boolean keyDown(int keycode) {
      // Back or Escape opens the quit dialog or slides it away again.
      if(keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {
         // Opens only when no dialog exists and no menu action is running; Back during a button's
         // action does nothing.
         if(this.dialogGroup == null && !this.dialogOpen) {
            this.dialogOpen = true;
            this.showQuitDialog();
         } else if(this.dialogOpen && this.dialogGroup != null) {
            this.backgroundImage.setVisible(false);
            this.dialogGroup.addAction(Actions.sequence(Actions.moveTo(-GameBoard.designWidth * GameBoard.cameraZoom, 0.0F, 0.51F, Interpolation.pow2Out), Actions.run(new Runnable() {
               @Override
               public void run() {
                  dialogGroup.clear();
                  dialogGroup = null;
                  menuGroup.setTouchable(Touchable.childrenOnly);
                  dialogOpen = false;
               }
            })));
         }
      }

      return false;
   }

}
