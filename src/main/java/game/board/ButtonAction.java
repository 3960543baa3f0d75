/*
 * Performs a main-menu button's effect once its press pulse ends, choosing a branch by the actor's
 * name. It first marks the screen busy through dialogOpen and disables menuGroup touch. Branches
 * that finish at once clear both again, while start leaves that to StartGameAction and exit leaves
 * it to the quit dialog's close path.
 */
package game.board;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

import com.badlogic.gdx.Gdx;

import app.actor.ActorFactory;
import app.game.GameBoard;

class ButtonAction implements Runnable {
   final MenuClickListener listener;
   final Actor actor;
   /**
    * The label container taken from the button's user object; the sound branches cast its child to
    * Label to recolour it.
    */
   final Container container;

   ButtonAction(MenuClickListener listener, Actor actor, Container container) {
      this.listener = listener;
      this.actor = actor;
      this.container = container;
   }

   @Override
   public void run() {
      MainMenuScreen screen = this.listener.screen;
      screen.dialogOpen = true;
      screen.menuGroup.setTouchable(Touchable.disabled);
      // Disposes the particle effect first, then fades the stage out, switches screens in
      // StartGameAction and fades back in, 0.35 s each way.
      if("start".equalsIgnoreCase(this.actor.getName())) {
         if(MainMenuScreen.getParticleEffect(this.listener.screen) != null) {
            MainMenuScreen.getParticleEffect(this.listener.screen).dispose();
         }

         screen.stage.addAction(Actions.sequence(Actions.fadeOut(0.35F), Actions.run(new StartGameAction(this)), Actions.fadeIn(0.35F)));
      } else if("soff".equalsIgnoreCase(this.actor.getName())) {
         // The name holds the current state, soff while GameBoard.soundOn is true; the press flips
         // the flag, renames the actor and turns button and label white, the colours show() gives
         // when sound is off.
         this.actor.setName("son");
         GameBoard.soundOn = false;
         this.actor.setColor(Color.WHITE);
         ((Label)this.container.getActor()).setColor(Color.WHITE);
         screen.dialogOpen = false;
         screen.menuGroup.setTouchable(Touchable.enabled);
      } else if("son".equalsIgnoreCase(this.actor.getName())) {
         // Mirror of the branch above: son becomes soff, soundOn becomes true and both turn dark
         // gray, as show() draws them when sound is on.
         this.actor.setName("soff");
         GameBoard.soundOn = true;
         this.actor.setColor(Color.DARK_GRAY);
         ((Label)this.container.getActor()).setColor(Color.DARK_GRAY);
         screen.dialogOpen = false;
         screen.menuGroup.setTouchable(Touchable.enabled);
      } else if("rate".equalsIgnoreCase(this.actor.getName())) {
         Gdx.net.openURI(GameBoard.instance.listener.getRateUrl());
         screen.dialogOpen = false;
         screen.menuGroup.setTouchable(Touchable.enabled);
      } else if("exit".equalsIgnoreCase(this.actor.getName())) {
         screen.showQuitDialog();
      } else if("theme".equalsIgnoreCase(this.actor.getName())) {
         // Cycle through the three background and button themes.
         if("bg0.jpg".equalsIgnoreCase(GameBoard.bgImage)) {
            GameBoard.bgImage = "bg1.jpg";
            GameBoard.buttonImage = "playbtn1.png";
            GameBoard.playOptionImage = "mbtn1.png";
         } else if("bg1.jpg".equalsIgnoreCase(GameBoard.bgImage)) {
            GameBoard.bgImage = "bg2.jpg";
            GameBoard.buttonImage = "playbtn2.png";
            GameBoard.playOptionImage = "mbtn2.png";
         } else {
            // Any value other than bg0 or bg1, including bg2 and unknown names, falls back to set
            // 0.
            GameBoard.bgImage = "bg0.jpg";
            GameBoard.buttonImage = "playbtn0.png";
            GameBoard.playOptionImage = "mbtn0.png";
         }

         // Only the menu background and the images in listener.buttons are redrawn here; other
         // actors keep the textures they were built with.
         Image background = this.listener.backgroundImage;
         StringBuilder backgroundPath = new StringBuilder();
         backgroundPath.append(GameBoard.assetDir);
         backgroundPath.append(GameBoard.bgImage);
         background.setDrawable(new SpriteDrawable(ActorFactory.loadRegion(backgroundPath.toString(), screen.assets)));

         for(byte i = 0; i < this.listener.buttons.length; ++i) {
            Image button = this.listener.buttons[i];
            StringBuilder buttonPath = new StringBuilder();
            buttonPath.append(GameBoard.assetDir);
            buttonPath.append(GameBoard.buttonImage);
            button.setDrawable(new SpriteDrawable(ActorFactory.loadRegion(buttonPath.toString(), screen.assets)));
         }

         screen.dialogOpen = false;
         screen.menuGroup.setTouchable(Touchable.enabled);
      }

   }
}
