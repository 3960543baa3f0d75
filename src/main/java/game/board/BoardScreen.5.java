package game.board;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.ArrayList;
import app.game.GameBoard;
import app.actor.BoardSquare;
import app.actor.PlayerToken;
import core.BaseScreen;
import core.Refreshable;
import assets.GameSkin;

public class BoardScreen extends BaseScreen implements Refreshable {

	public GameSkin skin;
	/**
	 * Static, so every screen instance shares one board origin and cell geometry; arrangeCards
	 * reads all four.
	 */
	public static float dialogX, dialogY, cellSize, cellGap;
	boolean buying;
	byte bidRound;
	Group boardGroup,backgroundGroup;
	private Group paintGroup;
	int bankruptIndex;
	int selectedIndex;
	int counter;
	public PlayerToken[] players;
    private Label[] moneyLabels;
    float dragX,dragY;
    int bidOffset=0;

	// Raises money for a computer player: first by selling a building, then by taking a loan on a square.
	public boolean handleCpuMoney(PlayerToken pt,BoardSquare ItemlandRentOrBuy,String message) {
        System.out.println(pt+" inside cpu money is over or not  "+message+"   "+pt.housed);
        if(pt.cash<0) {
            System.out.println(" cpu money is negative "+pt.cash);
        }
        else
            System.out.println(" cpu money is positive "+pt.cash);

        // This branch returns false on its own, so a call that enters it never reaches the loan
        // branch, even when no mortgaged square has any building.
        if(!isHumanTurn(GameBoard.doubleCount) && pt.cash-ItemlandRentOrBuy.price<0 && pt.mortgaged.size()>0) {
            BoardSquare mortgageCity=null;
            int maxMortValue = 0;
            // The byte index limits these loops to lists of under 128 entries.
            for (byte j = 0;j < pt.mortgaged.size();j++) {
                BoardSquare city = pt.mortgaged.get(j);
                city.update();

                // Icons are checked from the largest down, so the value is half the rent of the
                // highest building present; with rentFourHouses 400 a tile yields 200. The first
                // square with any icon ends the loop.
                if (city.tileIcon!=null) {

                    maxMortValue = city.rentFourHouses / 2;
                    mortgageCity = city;

                }
                else if (city.hotelIcon!=null) {
                    maxMortValue = city.rentThreeHouses / 2;
                    mortgageCity = city;
                }
                else if (city.houseIcon!=null) {
                    maxMortValue = city.rentTwoHouses / 2;
                    mortgageCity = city;
                }
                else if (city.ownerMarker!=null) {
                    maxMortValue = city.rentOneHouse / 2;
                    mortgageCity = city;
                }
                if(mortgageCity!=null)
                    break;
            }
            if(mortgageCity!=null) {
                pt.cash = pt.cash + maxMortValue;
                Label playermoneyLabel = moneyLabels[pt.slot];
                playermoneyLabel.setText(pt.cash+"");
                showMoneyChange(false, maxMortValue, playermoneyLabel.getX(), playermoneyLabel.getY());
                // Every icon is cleared, not just the one that set the value, so one sale leaves
                // the square with no buildings.
                if (mortgageCity.tileIcon != null) {
                    mortgageCity.tileIcon.remove();
                    mortgageCity.tileIcon = null;
                }
                if (mortgageCity.hotelIcon != null) {
                    mortgageCity.hotelIcon.remove();
                    mortgageCity.hotelIcon = null;
                }
                if (mortgageCity.houseIcon != null) {
                    mortgageCity.houseIcon.remove();
                    mortgageCity.houseIcon = null;
                }
                if (mortgageCity.ownerMarker != null) {
                    mortgageCity.ownerMarker.remove();
                    mortgageCity.ownerMarker = null;
                }
                pt.mortgaged.remove(mortgageCity);
                pt.utilities.add(mortgageCity);
                // A square flagged as mortgaged goes only to utilities and does not rejoin unowned
                // or housed.
                if (!pt.unowned.contains(mortgageCity) && !mortgageCity.isMortgaged) {
                    pt.unowned.add(mortgageCity);
                }
                if (!pt.housed.contains(mortgageCity) && !mortgageCity.isMortgaged) {
                    pt.housed.add(mortgageCity);
                }
                // Each pass removes one square from mortgaged, which bounds this recursion.
                if(pt.cash-ItemlandRentOrBuy.price<0) {
                    handleCpuMoney(pt,ItemlandRentOrBuy,"after selling house ");
                }
            }
            return false;
        }
        // This tests cash alone, not cash minus the price, so it acts only once the player is
        // already in debt.
        if(!isHumanTurn(GameBoard.doubleCount) && pt.cash<0 && pt.housed.size()>0) {
            System.out.println(" cpu money is less now checking for loan "+pt.housed.size());
            int maxLoanIndex = -1;
            int maxLoanValue=0;

            for (byte j = 0;j < pt.housed.size();j++) {
                BoardSquare city = pt.housed.get(j);
                int loanvalue=city.mortgageValue;
                // Strictly greater, so ties keep the earlier square, and a square with a mortgage
                // value of zero or less is never picked.
                if (loanvalue > maxLoanValue) {
                    System.out.println(loanvalue+" found loan city which is "+city);
                    maxLoanIndex = j;
                    maxLoanValue = loanvalue;

                }

            }
            if(maxLoanIndex>=0) {
                BoardSquare loanCity = pt.housed.get(maxLoanIndex);
                System.out.println(" old cpu money "+pt.cash+" loan amt "+loanCity.mortgageValue);
                pt.cash = pt.cash + loanCity.mortgageValue;
                Label playermoneyLabel = moneyLabels[pt.slot];
                playermoneyLabel.setText(pt.cash+"");
                System.out.println(" after taking loan from "+loanCity+" now money is "+pt.cash);
                showMoneyChange(false, loanCity.mortgageValue, playermoneyLabel.getX(), playermoneyLabel.getY());
                // The flag set below keeps the building branch from putting this square back into
                // housed.
                pt.housed.remove(loanCity);
                pt.hotelSquares.add(loanCity);
                loanCity.isMortgaged = true;
                if (pt.utilities.contains(loanCity)) {
                    pt.utilities.remove(loanCity);
                }
                for (byte k = 0; k < players.length; k++) {
                    System.out.println(" inside loan item removing it from others trade");
                    // Other players drop the square from their unowned lists.
                    if (players[k] != null && players[k] != pt && players[k].unowned.contains(loanCity)) {
                        players[k].unowned.remove(loanCity);
                        System.out.println(" removing "+loanCity+" from "+players[k].playerName);
                    }
                }
                addLoanImage(loanCity.colorGroup, loanCity.tileIndex, loanCity.boardIndex, loanCity);
                showRentMessage(1, null, 2.5f);

                System.out.println(" money "+pt.cash+" item price "+ItemlandRentOrBuy.price+" difference "+(pt.cash-ItemlandRentOrBuy.price));
                // Each pass removes one square from housed, which bounds this recursion.
                if(pt.cash<0) {
                    System.out.println(" after buying cpu money is still negative");
                    handleCpuMoney(pt,ItemlandRentOrBuy,"after loan ");
                    return false;
                }
            }
        }
        else if(!isHumanTurn(GameBoard.doubleCount) && pt.cash<0 && (pt.housed.size()==0 && pt.mortgaged.size()==0)) {
            System.out.println(" cpu has nothing for sell nor to loan so please check for bankrupt");
        }
        // Every path returns false, so the result never tells the caller whether money was raised.
        return false;
    }

	ArrayList<PlayerToken> playerList=new ArrayList<>();

	@Override
	public void refresh() {
		buying=true;
	}

    // Lays out all tokens standing on the same cell as the given player, scaling them down when several share it.
    public void arrangeCards(PlayerToken playerTarget,boolean itemtransfer) {
		// 00 is octal zero, the same as 0. Values 0, 10, 20 and 30 get a 2x2 cell, 1–9 and 21–29
		// one wide and two tall, and 11–19 and 31–39 two wide and one tall. Any other value keeps
		// dragX and dragY from the previous call.
		if(playerTarget.doublesCount==00 || playerTarget.doublesCount==10 || playerTarget.doublesCount==20 || playerTarget.doublesCount==30) {
			 dragX = 2 * cellSize;
			dragY = 2 * cellSize;
		}
		else if(playerTarget.doublesCount>0 && playerTarget.doublesCount<10 || playerTarget.doublesCount>20 && playerTarget.doublesCount<30) {
		dragX=cellSize;
		dragY=2*cellSize;
		}
		else if(playerTarget.doublesCount>10 && playerTarget.doublesCount<20 || playerTarget.doublesCount>30 && playerTarget.doublesCount<40) {
			dragX=2*cellSize;
			dragY=1*cellSize;
		}
        bidOffset=0;
        // The target is included only when itemtransfer is true; otherwise it is neither scaled
        // nor moved.
        playerList.clear();
		for (byte i = 0; i < players.length; i++) {
			if (players[i] != null && players[i] != playerTarget && players[i].gridRow == playerTarget.gridRow && players[i].gridCol == playerTarget.gridCol) {
				playerList.add(players[i]);
			}
		}
        if(itemtransfer)
                 playerList.add(playerTarget);
              // An empty list leaves every token unchanged.
              if (playerList.size() == 1) {
            PlayerToken singlePlayer=playerList.get(0);
            singlePlayer.weight=1f;
            singlePlayer.setScale(1f);
            // Centres the token in its cell: with cellSize 50, cellGap 2, gridCol 3 and dragX 50,
            // x is dialogX + 150 + 8 + 25 minus half the width. Rows run downward from dialogY.
            singlePlayer.setPosition(dialogX+ singlePlayer.gridCol *cellSize+(singlePlayer.gridCol +1)*cellGap+dragX*0.5f-singlePlayer.getWidth()*0.5f,
                    		dialogY-singlePlayer.gridRow*cellSize-(singlePlayer.gridRow +1)*cellGap+dragY*0.5f-singlePlayer.getHeight()*0.5f);
           } else if (playerList.size() > 1) {
			// weight always gets the same value as the scale.
			playerList.get(0).weight=(playerList.size()==2)?0.8f:0.6f;
            playerList.get(0).setScale((playerList.size()==2)?0.8f:0.6f);
			if(playerTarget.doublesCount>0 && playerTarget.doublesCount<10 ||
					playerTarget.doublesCount>20 && playerTarget.doublesCount<30 )
			{
				// Here the size is 2, so the ternaries give 0.8; in the larger branches they
				// always give 0.6 or 0.7.
				if (playerList.size() <= 2) {
					playerList.get(0).setPosition(dialogX+ playerList.get(0).gridCol *cellSize-0.2f*cellSize+(playerList.get(0).gridCol +1)*cellGap+dragX*0.5f-playerList.get(0).getWidth()*0.5f,
							dialogY-playerList.get(0).gridRow*cellSize-(playerList.get(0).gridRow +1)*cellGap+dragY*0.5f-playerList.get(0).getHeight()*0.5f);
					for (byte i = 1; i < playerList.size(); i++) {
						playerList.get(i).weight=(playerList.size()==2)?0.8f:0.6f;
                        playerList.get(i).setScale((playerList.size()==2)?0.8f:0.6f);
						playerList.get(i).setPosition(playerList.get(0).getX() + 0.4f * cellSize * i, playerList.get(0).getY());
					}
				}
				else {
					// Three or more tokens form two columns: i=1 sits right of the first, i=2 one
					// row up, i=3 up and right. Using 0.2 of dragY puts the first token low.
					playerList.get(0).setPosition(dialogX+ playerList.get(0).gridCol *cellSize-0.2f*cellSize+(playerList.get(0).gridCol +1)*cellGap+dragX*0.5f-playerList.get(0).getWidth()*0.5f,
							dialogY-playerList.get(0).gridRow*cellSize-(playerList.get(0).gridRow +1)*cellGap+dragY*0.2f-playerList.get(0).getHeight()*0.5f);
					for (byte i = 1; i < playerList.size(); i++) {
						playerList.get(i).weight=(playerList.size()==2)?0.8f:0.6f;
                        playerList.get(i).setScale((playerList.size()==2)?0.8f:0.6f);
						playerList.get(i).setPosition(playerList.get(0).getX() + 0.5f * cellSize * (i%2), playerList.get(0).getY()+(i/2)*(0.8f*cellSize));
					}
				}

			}
		else {
				if (playerList.size() <= 2) {
					playerList.get(0).setPosition(dialogX+ playerList.get(0).gridCol *cellSize-0.35f*cellSize+(playerList.get(0).gridCol +1)*cellGap+dragX*0.5f-playerList.get(0).getWidth()*0.5f,
							dialogY-playerList.get(0).gridRow*cellSize-(playerList.get(0).gridRow +1)*cellGap+dragY*0.5f-playerList.get(0).getHeight()*0.5f);
					for (byte i = 1; i < playerList.size(); i++) {
						playerList.get(i).weight=(playerList.size()==2)?0.8f:0.6f;
                        playerList.get(i).setScale((playerList.size()==2)?0.8f:0.6f);
						playerList.get(i).setPosition(playerList.get(0).getX() + 0.6f * cellSize * i, playerList.get(0).getY());
					}
				}
				else {
					playerList.get(0).weight=(playerList.size()==2)?0.8f:0.7f;
                    playerList.get(0).setScale((playerList.size()==2)?0.8f:0.7f);
					// A fixed 0.88 cellSize replaces half the token width, so this start point
					// does not depend on token size.
					playerList.get(0).setPosition(dialogX+ playerList.get(0).gridCol *cellSize-0.35f*cellSize+(playerList.get(0).gridCol +1)*cellGap+dragX*0.5f-0.88f*cellSize,	dialogY-playerList.get(0).gridRow*cellSize-(playerList.get(0).gridRow +1)*cellGap+dragY*0.5f-playerList.get(0).getHeight()*0.5f);
					for (byte i = 1; i < playerList.size(); i++) {
						playerList.get(i).weight=(playerList.size()==2)?0.8f:0.7f;
                        playerList.get(i).setScale((playerList.size()==2)?0.8f:0.7f);
						playerList.get(i).setPosition(playerList.get(0).getX() + 0.4f * cellSize * i, playerList.get(0).getY());
					}
				}

				}
           }
	}


}
