/*
 * Turns a touch on menuGroup into a button press. It hit-tests the named actor under the first
 * pointer, pulses it and its label, and plays the click sound when GameBoard.soundOn is false.
 * ButtonAction then runs once the 0.2 s pulse ends.
 */
package game.board;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.game.GameBoard;

class MenuClickListener extends InputListener {
   final MainMenuScreen screen;
   final Image backgroundImage;
   final Image[] buttons;

   MenuClickListener(MainMenuScreen screen, Image backgroundImage, Image[] buttons) {
      this.screen = screen;
      this.backgroundImage = backgroundImage;
      this.buttons = buttons;
   }

   @Override
   public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
      if(pointer == 0) {
         Actor hit = this.screen.menuGroup.hit(x, y, true);
         if(hit != null && hit.getName() != null) {
            // The user object is expected to be the label Container or null; actors without one,
            // such as the theme icon, pulse only themselves.
            Container label = (Container)hit.getUserObject();
            if(label != null) {
               label.addAction(Actions.sequence(Actions.scaleTo(0.95F, 0.95F, 0.1F), Actions.scaleTo(1.0F, 1.0F, 0.1F)));
            }

            if(!GameBoard.soundOn) {
               GameBoard.clickSound.play();
            }

            System.out.println(" touch down common group actor " + hit.getName());
            hit.addAction(Actions.sequence(Actions.scaleTo(0.95F, 0.95F, 0.1F), Actions.scaleTo(1.0F, 1.0F, 0.1F), Actions.run(new ButtonAction(this, hit, label))));
         }
      }

      // Returning false leaves the touch unclaimed, as in the dialog listener.
      return false;
   }
}
