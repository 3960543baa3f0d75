/*
 * Applies a choice from the sell menu for one square, using the screen, square and player held by
 * its SellOptionTouchListener and the name of the tapped button. Cancel only closes the menu and
 * restores input. Each home branch runs the same steps and differs only in which cost is paid out:
 * clear the building icons, credit the player and update the money label, move the square from
 * built to buildable and loanable, close the menu, restore input, call runCpuTurn and, on a human
 * turn, refresh the done button.
 */
package game.board;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.game.GameBoard;

    /**
     * Sells the buildings on the listener's square. The button name "home1" to "home4" picks which
     * build cost is halved for the payout.
     */
    class SellOptionTask implements Runnable {
        /**
         * Supplies screen, square and player; the square is the one whose buildings are sold.
         */
        final SellOptionTouchListener listener;
        /**
         * The tapped button; its name picks the branch, compared without regard to case.
         */
        final Actor actor;

        SellOptionTask(SellOptionTouchListener listener, Actor actor) {
            this.listener = listener;
            this.actor = actor;
        }

        @Override
        public void run() {
            // Cancel closes the menu without paying anything or touching the player's lists, and
            // does not call runCpuTurn.
            if("cancel".equalsIgnoreCase(actor.getName())) {
                // buttonGroup is cleared, taken off the stage and nulled, so later null checks see
                // the menu as closed.
                if(listener.screen.buttonGroup!=null) {
                    listener.screen.buttonGroup.clear();
                    listener.screen.buttonGroup.remove();
                    listener.screen.buttonGroup = null;
                }
                // Clearing busy and making actionGroup childrenOnly give input back to
                // actionGroup's children.
                listener.screen.busy = false;
                listener.screen.actionGroup.setTouchable(Touchable.childrenOnly);
                // boardGroup is made touchable again only on a human turn; on a CPU turn its touch
                // state is left as it is.
                if(listener.screen.isHumanTurn(GameBoard.currentTurn)){
                    listener.screen.boardGroup.setTouchable(Touchable.childrenOnly);
                }
            }else if("home4".equalsIgnoreCase(actor.getName())) {
                // Every icon is removed whichever level is sold, so the square is left with none;
                // each field is nulled so later null checks see it gone.
                if(listener.square.firstHouseIcon!=null) {
                    listener.square.firstHouseIcon.remove();
                    listener.square.firstHouseIcon =null;
                }
                if(listener.square.secondHouseIcon!=null) {
                    listener.square.secondHouseIcon.remove();
                    listener.square.secondHouseIcon =null;
                }
                if(listener.square.thirdHouseIcon!=null) {
                    listener.square.thirdHouseIcon.remove();
                    listener.square.thirdHouseIcon =null;
                }
                if(listener.square.hotelIcon!=null) {
                    listener.square.hotelIcon.remove();
                    listener.square.hotelIcon =null;
                }
                // The payout is half the hotel cost. For example, hotelCost 800 pays
                // 400, and the same amount is shown as the gain.
                listener.player.cash += listener.square.hotelCost /2;
                // The label at the player's slot is updated to the new cash.
                Label[] moneyLabel = BoardScreen.getMoneyLabels(listener.screen);
                Label pmLabel = moneyLabel[listener.player.slot];
                pmLabel.setText(listener.player.cash+"");
                // true shows the payout as a gain at the money label's position.
                listener.screen.showMoneyChange(true, listener.square.hotelCost /2, pmLabel.getX(), pmLabel.getY());
                // The square moves from built into buildable and loanable, and the contains
                // checks keep both lists free of duplicates.
                listener.player.built.remove(listener.square);
                if(!listener.player.buildable.contains(listener.square))
                    listener.player.buildable.add(listener.square);
                if(!listener.player.loanable.contains(listener.square))
                    listener.player.loanable.add(listener.square);
                // The menu closes only after cash and the lists are updated.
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
                // runCpuTurn runs after the menu is gone and input is restored.
                listener.screen.runCpuTurn(listener.player, 0);
                // This isHumanTurn check comes after runCpuTurn, so it reads GameBoard.currentTurn
                // as that call leaves it; updateDoneButton is called with true only when a human
                // holds the turn.
                if(listener.screen.isHumanTurn(GameBoard.currentTurn))
                    listener.screen.updateDoneButton(true, "after selling property hotel ");
            }else if("home3".equalsIgnoreCase(actor.getName())) {
                // Same steps as the hotel branch; only the payout comes from thirdHouseCost.
                if(listener.square.firstHouseIcon!=null) {
                    listener.square.firstHouseIcon.remove();
                    listener.square.firstHouseIcon =null;
                }
                if(listener.square.secondHouseIcon!=null) {
                    listener.square.secondHouseIcon.remove();
                    listener.square.secondHouseIcon =null;
                }
                if(listener.square.thirdHouseIcon!=null) {
                    listener.square.thirdHouseIcon.remove();
                    listener.square.thirdHouseIcon =null;
                }
                if(listener.square.hotelIcon!=null) {
                    listener.square.hotelIcon.remove();
                    listener.square.hotelIcon =null;
                }
                // For example, thirdHouseCost 500 pays 250.
                listener.player.cash += listener.square.thirdHouseCost /2;
                Label[] moneyLabel = BoardScreen.getMoneyLabels(listener.screen);
                Label pmLabel = moneyLabel[listener.player.slot];
                pmLabel.setText(listener.player.cash+"");
                listener.screen.showMoneyChange(true, listener.square.thirdHouseCost /2, pmLabel.getX(), pmLabel.getY());
                // The square leaves built and rejoins buildable and loanable as in the hotel
                // branch, without duplicates.
                listener.player.built.remove(listener.square);
                if(!listener.player.buildable.contains(listener.square))
                    listener.player.buildable.add(listener.square);
                if(!listener.player.loanable.contains(listener.square))
                    listener.player.loanable.add(listener.square);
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
                // As above, runCpuTurn precedes the human-turn check for the done button.
                listener.screen.runCpuTurn(listener.player, 0);
                if(listener.screen.isHumanTurn(GameBoard.currentTurn))
                    listener.screen.updateDoneButton(true, "after selling property home 3");
            }else if("home2".equalsIgnoreCase(actor.getName())) {
                // Same steps again, paid from secondHouseCost.
                if(listener.square.firstHouseIcon!=null) {
                    listener.square.firstHouseIcon.remove();
                    listener.square.firstHouseIcon =null;
                }
                if(listener.square.secondHouseIcon!=null) {
                    listener.square.secondHouseIcon.remove();
                    listener.square.secondHouseIcon =null;
                }
                if(listener.square.thirdHouseIcon!=null) {
                    listener.square.thirdHouseIcon.remove();
                    listener.square.thirdHouseIcon =null;
                }
                if(listener.square.hotelIcon!=null) {
                    listener.square.hotelIcon.remove();
                    listener.square.hotelIcon =null;
                }
                // For example, secondHouseCost 300 pays 150.
                listener.player.cash += listener.square.secondHouseCost /2;
                Label[] moneyLabel = BoardScreen.getMoneyLabels(listener.screen);
                Label pmLabel = moneyLabel[listener.player.slot];
                pmLabel.setText(listener.player.cash+"");
                listener.screen.showMoneyChange(true, listener.square.secondHouseCost /2, pmLabel.getX(), pmLabel.getY());
                listener.player.built.remove(listener.square);
                if(!listener.player.buildable.contains(listener.square))
                    listener.player.buildable.add(listener.square);
                if(!listener.player.loanable.contains(listener.square))
                    listener.player.loanable.add(listener.square);
                // Menu teardown matches the cancel branch.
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
                if(listener.screen.isHumanTurn(GameBoard.currentTurn))
                    listener.screen.updateDoneButton(true, "after selling property home 3");
            }else if("home1".equalsIgnoreCase(actor.getName())) {
                // Same steps once more, paid from firstHouseCost.
                if(listener.square.firstHouseIcon!=null) {
                    listener.square.firstHouseIcon.remove();
                    listener.square.firstHouseIcon =null;
                }
                if(listener.square.secondHouseIcon!=null) {
                    listener.square.secondHouseIcon.remove();
                    listener.square.secondHouseIcon =null;
                }
                if(listener.square.thirdHouseIcon!=null) {
                    listener.square.thirdHouseIcon.remove();
                    listener.square.thirdHouseIcon =null;
                }
                if(listener.square.hotelIcon!=null) {
                    listener.square.hotelIcon.remove();
                    listener.square.hotelIcon =null;
                }
                // For example, firstHouseCost 100 pays 50.
                listener.player.cash += listener.square.firstHouseCost /2;
                Label[] moneyLabel = BoardScreen.getMoneyLabels(listener.screen);
                Label pmLabel = moneyLabel[listener.player.slot];
                pmLabel.setText(listener.player.cash+"");
                // The amount shown is the same half cost that was credited.
                listener.screen.showMoneyChange(true, listener.square.firstHouseCost /2, pmLabel.getX(), pmLabel.getY());
                listener.player.built.remove(listener.square);
                if(!listener.player.buildable.contains(listener.square))
                    listener.player.buildable.add(listener.square);
                if(!listener.player.loanable.contains(listener.square))
                    listener.player.loanable.add(listener.square);
                if(listener.screen.buttonGroup!=null) {
                    listener.screen.buttonGroup.clear();
                    listener.screen.buttonGroup.remove();
                    listener.screen.buttonGroup = null;
                }
                // busy, actionGroup and boardGroup are restored the same way in every branch.
                listener.screen.busy = false;
                listener.screen.actionGroup.setTouchable(Touchable.childrenOnly);
                if(listener.screen.isHumanTurn(GameBoard.currentTurn)){
                    listener.screen.boardGroup.setTouchable(Touchable.childrenOnly);
                }
                listener.screen.runCpuTurn(listener.player, 0);
                if(listener.screen.isHumanTurn(GameBoard.currentTurn))
                    listener.screen.updateDoneButton(true, "after selling property home 3");
            }
        }
    }
