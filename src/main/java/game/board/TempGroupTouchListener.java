/*
 * Turns a released first-pointer tap on a SquareImage in the screen's buttonGroup into a
 * TempGroupActionTask, run after a 0.1-second press animation.
 */
package game.board;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;

import app.actor.BoardSquare;
import app.actor.PlayerToken;
import app.actor.SquareImage;

    class TempGroupTouchListener extends InputListener {
        final BoardScreen screen;
        final PlayerToken player;
        /**
         * The square the menu acts on, passed through to the task.
         */
        final BoardSquare square;
        TempGroupTouchListener(BoardScreen screen, PlayerToken player, BoardSquare square) {
            this.screen = screen;
            this.player = player;
            this.square = square;
        }
        @Override
        public boolean touchDown(InputEvent e, float x, float y, int pointer, int button) {
            // Returning true makes scene2d send the matching touchUp here.
            return true;
        }
        @Override
        public void touchUp(InputEvent e, float x, float y, int pointer, int button) {
            if(pointer == 0) {
                // x and y go to hit unchanged, so they are treated as buttonGroup's local
                // coordinates; the true argument limits the hit to touchable actors.
                Actor at = screen.buttonGroup.hit(x, y, true);
                if(at != null && (at instanceof SquareImage)) {
                    System.out.println(" touch up tempgroup on "+at);
                    // Disabling the menu blocks a second tap while the animation plays; the task's
                    // cancel branch removes the group.
                    screen.buttonGroup.setTouchable(Touchable.disabled);
                    Container btn = (Container) at.getUserObject();
                    if (btn != null)
                        btn.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.05f), Actions.scaleTo(1f, 1f, 0.05f)));

                    at.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.05f), Actions.scaleTo(1f, 1f, 0.05f), Actions.run(new TempGroupActionTask(this, at))));
                }
            }
        }

    }
