/*
 * Runs between the fade-out and fade-in started by the Start button: it restores menu input and
 * replaces the menu with a PlayerSetupScreen that shares the same stage and assets.
 */
package game.board;

import com.badlogic.gdx.scenes.scene2d.Touchable;

import app.game.GameBoard;

class StartGameAction implements Runnable {
   final ButtonAction action;

   StartGameAction(ButtonAction action) {
      this.action = action;
   }

   @Override
   public void run() {
      MainMenuScreen screen = this.action.listener.screen;
      screen.menuGroup.setTouchable(Touchable.enabled);
      screen.dialogOpen = false;
      GameBoard.instance.setScreen(new PlayerSetupScreen(screen.stage, screen.assets));
   }
}
