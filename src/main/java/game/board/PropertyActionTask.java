/*
 * Carries out a tap on a property icon once the icon's press animation ends. PropertyTouchListener
 * creates one per tap and supplies the screen, panel group, acting player, warning label and
 * action string. run picks a branch by that string, ignoring case. Loan and redeem change the
 * player's cash and the square's isMortgaged flag, move the square between the player's onLoan,
 * loanable and buildable lists and the other players' tradeTargets, then give the panel back its
 * input and call runCpuTurn. Trade, build and sell hide the icon, dismantle the open panels and
 * open the next dialog.
 */
package game.board;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.actor.BoardSquare;
import app.actor.PlayerToken;
import app.actor.SquareImage;
import app.game.GameBoard;

    class PropertyActionTask  implements Runnable {
        /**
         * Source of the screen, panel group, player, label and action string that run reads.
         */
        final PropertyTouchListener listener;
        /**
         * The tapped icon; the listener only schedules this task for a SquareImage, so the casts
         * in run hold.
         */
        final Actor actor;
        /**
         * The icon's button container, taken from its user object; run hides it together with the
         * icon.
         */
        final Container container;

        PropertyActionTask(PropertyTouchListener listener, Actor actor, Container container) {
            this.listener = listener;
            this.actor = actor;
            this.container = container;
        }

        @Override
        public void run() {
            if ("loan".equalsIgnoreCase(listener.action)) {
                System.out.println("inside loan-------------------");
                SquareImage img = (SquareImage) actor;
                BoardSquare p = img.square;
                // Hiding and disabling the icon and its container keeps the same square from being
                // picked again from this panel.
                actor.setTouchable(Touchable.disabled);
                actor.setVisible(false);
                container.setVisible(false);
                // The player is credited the square's mortgage value: cash 200 with mortgageValue
                // 150 becomes 350.
                listener.player.cash += p.mortgageValue;
                p.isMortgaged = true;
                // The money label is chosen by the player's slot, so slot must be a valid index
                // into the screen's money labels.
                Label[] moneyLabel = BoardScreen.getMoneyLabels(listener.screen);
                Label pmLabel = moneyLabel[listener.player.slot];
                pmLabel.setText(listener.player.cash + "");
                // true shows the amount as a gain at the label's position; redeem passes false for
                // a payment.
                listener.screen.showMoneyChange(true, p.mortgageValue, pmLabel.getX(), pmLabel.getY());
                // Touch on the panel was disabled when the tap landed; childrenOnly lets the
                // player pick another icon.
                listener.group.setTouchable(Touchable.childrenOnly);
                // The board gets a loan marker for this square; redeem takes it away through
                // removeLoanImage.
                listener.screen.addLoanImage(p.row, p.column, p.boardIndex, p);
                // The contains checks keep onLoan free of duplicates and make the loanable
                // removal a no-op when the square is absent.
                if (!listener.player.onLoan.contains(p))
                    listener.player.onLoan.add(p);
                if (listener.player.loanable.contains(p))
                    listener.player.loanable.remove(p);
                // When the square leaves buildable, its prevSquare and nextSquare are removed too,
                // so none of the three stays listed there.
                if (listener.player.buildable.contains(p)) {
                    listener.player.buildable.remove(p);
                    System.out.println(listener.player.buildable.size() + " child contains albuild " + listener.player.buildable);
                    System.out.println(" sibling of this item " + p);
                    if (listener.player.buildable.contains(p.prevSquare))
                        listener.player.buildable.remove(p.prevSquare);
                    if (listener.player.buildable.contains(p.nextSquare))
                        listener.player.buildable.remove(p.nextSquare);
                    System.out.println(listener.player.buildable.size() + " after removing albuild remains " + listener.player.buildable);
                }
                // Every other player drops the square from their tradeTargets list; null slots and the
                // acting player are skipped.
                for (byte i = 0; i < listener.screen.players.length; i++) {
                    System.out.println(" inside loan item removing it from others trade");
                    PlayerToken  pt = listener.screen.players[i];

                    if (pt != null && pt != listener.player) {
                        if (pt.tradeTargets.contains(p)) {
                            pt.tradeTargets.remove(p);
                            System.out.println(" removing " + p + " from " + pt.playerName);
                        }
                    }
                }
                // runCpuTurn is called last, after cash, flags and all lists are updated.
                listener.screen.runCpuTurn(listener.player, 0);
            }else if ("redeem".equalsIgnoreCase(listener.action)) {
                SquareImage img = (SquareImage) actor;
                BoardSquare p = img.square;
                // Redeeming costs sixtyPercent and is allowed when cash covers it exactly or more:
                // cash 60 with sixtyPercent 60 leaves 0 and passes, while cash 50 would leave -10
                // and fails.
                boolean money = (listener.player.cash - p.sixtyPercent) >= 0;
                if (money) {
                    p.isMortgaged = false;
                    actor.setTouchable(Touchable.disabled);
                    actor.setVisible(false);
                    container.setVisible(false);
                    // For example, cash 500 and sixtyPercent 90 leave 410, and false below shows
                    // the 90 as a loss.
                    listener.player.cash -= p.sixtyPercent;
                    Label[] moneyLabel = BoardScreen.getMoneyLabels(listener.screen);
                    Label pmLabel = moneyLabel[listener.player.slot];
                    pmLabel.setText(listener.player.cash + "");
                    listener.screen.showMoneyChange(false, p.sixtyPercent, pmLabel.getX(), pmLabel.getY());
                    // This reverses the loan bookkeeping: the square leaves onLoan and
                    // path, goes back into loanable, and returns to every other player's tradeTargets
                    // list.
                    listener.player.onLoan.remove(p);
                    listener.player.path.remove(p);
                    if (!listener.player.loanable.contains(p))
                        listener.player.loanable.add(p);

                    for (byte i = 0; i < listener.screen.players.length; i++) {
                        PlayerToken pt = listener.screen.players[i];
                        if (pt != null && pt != listener.player) {
                            if (!pt.tradeTargets.contains(p))
                                pt.tradeTargets.add(p);
                        }
                    }
                    // The square rejoins buildable only if a square of the same district is
                    // already in buildable, or in purchased below. Each loop stops at the first
                    // match.
                    for (byte i = 0; i < listener.player.buildable.size(); i++) {
                        if (listener.player.buildable.get(i).districtIndex == p.districtIndex) {
                            if (!listener.player.buildable.contains(p))
                                listener.player.buildable.add(p);
                            break;
                        }
                    }
                    for (byte i = 0; i < listener.player.purchased.size(); i++) {
                        if (listener.player.purchased.get(i).districtIndex == p.districtIndex) {
                            if (!listener.player.buildable.contains(p))
                                listener.player.buildable.add(p);
                            break;
                        }
                    }
                    System.out.println(" going to remove loan img of " + p);
                    // The loan marker added when the square was mortgaged is taken off the board.
                    listener.screen.removeLoanImage(p.row, p.column, p);
                    listener.group.setTouchable(Touchable.childrenOnly);
                    listener.screen.runCpuTurn(listener.player, 0);
                } else {
                    // Nothing changes when cash is short: only the warning label is shown, and the
                    // panel is made touchable again.
                    System.out.println(" you have not enough money to redeem ");
                    if(listener.label!=null) {
                        // Clearing old actions first keeps repeated failed taps from stacking
                        // extra blink loops on the label.
                        listener.label.clearActions();
                        listener.label.setVisible(true);
                        // The label sits left of and slightly above the icon, in units of
                        // designWidth: with designWidth 1000 it is 220 left and 20 up.
                        listener.label.setPosition(actor.getX() - 0.22f * GameBoard.designWidth, actor.getY() + 0.02f * GameBoard.designWidth);
                        // The label blinks without end, 0.17 seconds fading in and 0.17 out per
                        // cycle, until some other code clears its actions.
                        listener.label.addAction(Actions.forever(Actions.sequence(Actions.fadeIn(0.17f), Actions.fadeOut(0.17f))));
                    }
                    listener.group.setTouchable(Touchable.childrenOnly);
                }
            }else if ("trade".equalsIgnoreCase(listener.action)) {
                SquareImage img = (SquareImage) actor;
                BoardSquare p = img.square;

                // Trade, build and sell share this teardown: hide the icon, then clear and remove
                // the deal scroll, the listener's panel group and dealPanel before a new dialog
                // opens.
                actor.setTouchable(Touchable.disabled);
                actor.setVisible(false);
                container.setVisible(false);
                if (BoardScreen.getDealScroll(listener.screen) != null) {
                    BoardScreen.getDealScroll(listener.screen).clear();
                    BoardScreen.getDealScroll(listener.screen).remove();
                }
                if (listener.group != null) {
                    // Group.clear drops the panel's children, actions and listeners, so this
                    // listener gets no further taps from it.
                    listener.group.clear();
                    listener.group.remove();
                }
                if (listener.screen.dealPanel != null) {
                    listener.screen.dealPanel.clear();
                    listener.screen.dealPanel.remove();
                    // dealPanel is nulled so later null checks treat it as gone. The final
                    // group field is only taken off the stage.
                    listener.screen.dealPanel = null;
                }
                // The bid dialog opens for the chosen square and the acting player.
                listener.screen.openBidDialog(p, listener.player);

            }else if ("build".equalsIgnoreCase(listener.action)) {
                SquareImage img = (SquareImage) actor;
                BoardSquare p = img.square;

                actor.setTouchable(Touchable.disabled);
                actor.setVisible(false);
                container.setVisible(false);
                if (BoardScreen.getDealScroll(listener.screen) != null) {
                    BoardScreen.getDealScroll(listener.screen).clear();
                    BoardScreen.getDealScroll(listener.screen).remove();
                }
                if (listener.group != null) {
                    listener.group.clear();
                    listener.group.remove();
                }
                if (listener.screen.dealPanel != null) {
                    listener.screen.dealPanel.clear();
                    listener.screen.dealPanel.remove();
                    listener.screen.dealPanel = null;
                }
                System.out.println(" touch on build btn " + img);
                // The buy dialog opens for the square and player once the panels are gone.
                listener.screen.showBuyDialog(p, listener.player);
            }else if ("sell".equalsIgnoreCase(listener.action)) {
                SquareImage img = (SquareImage) actor;
                BoardSquare p = img.square;

                actor.setTouchable(Touchable.disabled);
                actor.setVisible(false);
                container.setVisible(false);
                if (BoardScreen.getDealScroll(listener.screen) != null) {
                    BoardScreen.getDealScroll(listener.screen).clear();
                    BoardScreen.getDealScroll(listener.screen).remove();
                }
                if (listener.group != null) {
                    listener.group.clear();
                    listener.group.remove();
                }
                if (listener.screen.dealPanel != null) {
                    listener.screen.dealPanel.clear();
                    listener.screen.dealPanel.remove();
                    listener.screen.dealPanel = null;
                }
                System.out.println(" touch on build btn " + img);
                // buildMenu receives the player first and the square second, the reverse order of
                // the dialogs above.
                listener.screen.buildMenu(listener.player,p);
            }
        }
    }
