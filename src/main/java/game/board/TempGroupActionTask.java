/*
 * Applies a tap in the build menu held in the screen's buttonGroup, using the player and square
 * from its TempGroupTouchListener. Cancel closes the menu, restores input and calls runCpuTurn; a
 * button whose name starts with home is passed by name to buildAction with the player and square.
 */
package game.board;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import app.game.GameBoard;

    class TempGroupActionTask implements Runnable {
        final TempGroupTouchListener listener;
        final Actor actor;

        TempGroupActionTask(TempGroupTouchListener listener, Actor actor) {
            this.listener = listener;
            this.actor = actor;
        }

        @Override
        public void run() {
            if("cancel".equalsIgnoreCase(actor.getName())) {
                if(listener.screen.buttonGroup!=null) {
                    listener.screen.buttonGroup.clear();
                    listener.screen.buttonGroup.remove();
                    listener.screen.buttonGroup = null;
                }
                listener.screen.busy = false;
                listener.screen.actionGroup.setTouchable(Touchable.childrenOnly);
                if(listener.screen.isHumanTurn(GameBoard.currentTurn)){
                    listener.screen.boardGroup.setTouchable(Touchable.childrenOnly);
                }
                listener.screen.runCpuTurn(listener.player, 0);
            }else if(actor.getName().startsWith("home")) {
                // The full name, such as home2, goes to buildAction unchanged, so buildAction
                // decides what to build.
                listener.screen.buildAction(actor.getName(), listener.player, listener.square);
            }
        }
    }
