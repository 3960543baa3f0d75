/*
 * Listens on a panel of property icons and turns a released first-pointer tap on a SquareImage
 * into a PropertyActionTask. It disables the panel, plays the press animation on the icon and its
 * button container, and the task runs only after the icon's animation ends.
 */
package game.board;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.actor.PlayerToken;
import app.actor.SquareImage;
import app.game.GameBoard;

    class PropertyTouchListener extends InputListener {
        final BoardScreen screen;
        final Group group;
        /**
         * Selects the task's branch: loan, redeem, trade, build or sell, matched without regard to
         * case.
         */
        final String action;
        final PlayerToken player;
        /**
         * Warning label for a failed redeem; it may be null.
         */
        final Label label;
        PropertyTouchListener(BoardScreen screen, Group group, String action, PlayerToken player, Label label) {
            this.screen = screen;
            this.group = group;
            this.action = action;
            this.player = player;
            this.label = label;
        }
        @Override
        public boolean touchDown(InputEvent e, float x, float y, int pointer, int button) {
            // Returning true makes scene2d send the matching touchUp to this listener.
            return true;
        }
        @Override
        public void touchUp(InputEvent e, float x, float y, int pointer, int button) {
            if(pointer == 0) {
                Actor at = group.hit(x, y, true);
                if(at != null && (at instanceof SquareImage)) {
                    // Disabling the group blocks further taps until the task sets it back or
                    // removes it.
                    group.setTouchable(Touchable.disabled);
                    Container btn = (Container) at.getUserObject();
                    if (btn != null)
                        btn.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f)));
                    if(!GameBoard.soundOn)
                        GameBoard.clickSound.play();
                    System.out.println(" selected object  "+at.getName());
                    at.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f), Actions.run(new PropertyActionTask(this, at, btn))));
                }
            }
        }

    }
