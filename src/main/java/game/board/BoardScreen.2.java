package game.board;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.j_2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import app.actor.ActorFactory;
import app.actor.BoardSquare;
import app.actor.PlayerToken;
import app.game.GameBoard;
import app.screen.BaseScreen;
import app.screen.Refreshable;
import app.ui.Skin;
import java.util.ArrayList;

/**
 * Board screen that runs building checks, auctions and bankruptcy for the PlayerToken array,
 * drawing its dialogs and markers onto the stage.
 */
public class BoardScreen extends BaseScreen implements Refreshable {

	
	/**
	 * Board origin and cell metrics used to place markers; a square's x is dialogX + tileIndex *
	 * cellSize + (tileIndex + 1) * cellGap, so tileIndex 2 with cellSize 40 and cellGap 2 lands 86
	 * past dialogX.
	 */
	public static float dialogX, dialogY
	, cellSize
	, cellGap
	;
	
	private int bankruptCount;
	
	public PlayerToken[] players;
	
	public Image[] actionButtons;
	
	private j_2 brvTexture;
	private j_2 bankruptRegion;
		
	public Stage stage;
	public Skin skin;
	
	private j_2[] houseRegions;
	private j_2[] cardRegions;
	private j_2[] iconRegions;
	
	private Label[] moneyLabels;
	
	ArrayList<PlayerToken> playerList = new ArrayList<PlayerToken>();
	
	String message;
	
	private Group buttonGroup;
	
	Group auctionGroup2
		, boardGroup
		, actionGroup
		, sellGroup
		;
	
	byte bidRound;
	int currentBid
		, nextBid
		, auctionIndex
		, activeBidders
		;
	
	Group menuGroup
		, infoGroup
		;
	
	Label[] priceLabels;

	Label currentBidLabel;
	
	Label infoLabel;
	
	Image bidButton
	  , cardShadow
	  ;

	boolean busy;
	
	float dragX;
	
	
	int bidOffset  = 0;
	
	/**
	 * Fills pToken.utilities with buildable squares and removes them from every player's unowned
	 * list. The byte indices only reach 127, so owned lists must stay below 128 squares.
	 */
	public void checkBuildProperty(PlayerToken pToken) {
		
		System.out.println("checking " + pToken.playerName + " can build property " + pToken.utilities);
		
		for (byte i = 0; i < pToken.ownedSquares.size(); i++) {
			
			// bidRound is reset for each square and reused to count the squares pToken holds in
			// that square's district.
			bidRound = 0;
			BoardSquare a_square = pToken.ownedSquares.get(i);
			for (byte j = 0; j < pToken.ownedSquares.size(); j++) {
				if (pToken.ownedSquares.get(j).districtIndex == a_square.districtIndex)
					bidRound++;
			}

			// A district counts as complete once three or more of its squares are owned.
			if (bidRound >= 3) {
				
				for (byte j = 0; j < pToken.ownedSquares.size(); j++) {
					BoardSquare sq = pToken.ownedSquares.get(j);
					if (sq.districtIndex == a_square.districtIndex) {
						if (!pToken.utilities.contains(sq)) {
							// Squares that already have a backgroundImage or sit in hotelSquares
							// are not offered for building.
							if (sq.backgroundImage == null && !pToken.hotelSquares.contains(sq))
								pToken.utilities.add(sq);
						}
					}
				}
				
				// squares that can now be built on are no longer open to the other players
				for (byte j = 0; j < players.length; j++) {
					PlayerToken pt = players[j];
					for (int k = 0; k < pt.unowned.size(); k++) {
						BoardSquare sq = pt.unowned.get(k);
						if (pToken.utilities.contains(sq)) {
							pt.unowned.remove(sq);
							// Step back after a removal so the element shifted into slot k is not
							// skipped.
							k--;
						}
					}
				}
				
			}
		}
		
		if (pToken.utilities.size() > 0)
			System.out.println(pToken.playerName + " can build property on " + pToken.utilities);
		else
			System.out.println(" there is no property at " + pToken.playerName + " to build");

	}
	
	/**
	 * Builds the auction dialog only while auctionGroup2 is null, so a second call during an open
	 * auction does nothing.
	 */
	public void openAuction(final PlayerToken pToken, final BoardSquare targetSquare) {
		if (auctionGroup2 == null) {
			
			auctionGroup2 = new Group();
			stage.addActor(auctionGroup2);
			
			busy = true;
			
			// Touchable backdrop from minus one to plus one scaled design size on each axis, so
			// touches cannot reach the board beneath the dialog.
			Image dialogImage = ActorFactory.addUniformImage(auctionGroup2, 
					GameBoard.assetDir + "transparent.png", 
					-GameBoard.designWidth  * GameBoard.scale, 
					-GameBoard.designHeight * GameBoard.scale, 
					2* GameBoard.designWidth  * GameBoard.scale, 
					2*GameBoard.designHeight * GameBoard.scale, 1.0f,
					true, Touchable.enabled, skin);
	
			
			ActorFactory.addNamedUniformImage(auctionGroup2, 
					GameBoard.assetDir + "dg1.png", 
					0.1f * GameBoard.designWidth, 
					0.25f * GameBoard.designHeight, 
					0.8f * GameBoard.designWidth, 
					0.9f * GameBoard.designWidth, 1.0f,
					true, Touchable.disabled, null, skin);
			
			
			ActorFactory.addSquareLabel(auctionGroup2, "Auction".toUpperCase(), 
					GameBoard.fontMediumLarge, 
					Color.WHITE, 
					0.48f * GameBoard.designWidth, 
					0.76f * GameBoard.designHeight, 
					0.02f * GameBoard.designWidth, true, Touchable.disabled, 
					false, 2);
			
			ActorFactory.addSquareLabel(auctionGroup2, 
					targetSquare.name.toUpperCase(), 
					GameBoard.fontTiny, 
					Color.WHITE, 					
					0.48f * GameBoard.designWidth, 
					0.715f * GameBoard.designHeight, 
					0.02f * GameBoard.designWidth, true, Touchable.disabled, 
					false, 2);
					
			

			ActorFactory.addWrappedLabel(auctionGroup2, 
					"Price  $" + targetSquare.price , 
					GameBoard.textFontMedium, Color.BROWN, 
					0.2f * GameBoard.designWidth, 0.67f * GameBoard.designHeight, 
					0.6f * GameBoard.designWidth, 0.05f * GameBoard.designWidth, true, Touchable.disabled, true, 2);

			ActorFactory.addWrappedLabel(auctionGroup2, 
					"Bid value will increase 10% of Price" , 
					GameBoard.fontTiny, Color.BROWN, 
					0.2f * GameBoard.designWidth, 0.627f * GameBoard.designHeight, 
					0.6f * GameBoard.designWidth, 0.05f * GameBoard.designWidth, true, Touchable.disabled, true, 2);

			
			ActorFactory.addWrappedLabel(auctionGroup2, 
					"Participants", 
					GameBoard.textFontSmall, Color.BROWN, 
					0.65f * GameBoard.designWidth, 0.59f * GameBoard.designHeight, 
					0.05f * GameBoard.designWidth, 0.05f * GameBoard.designWidth, true, Touchable.disabled, false, 2);

			// players must hold at least GameBoard.startRound entries.
			priceLabels = new Label[GameBoard.startRound];
			activeBidders = 0;
			for (byte i = 0; i < GameBoard.startRound; i++) {
				PlayerToken pt = players[i];
				// hasMoved marks bidders here: computer and isDoubled players sit out and get a
				// blank label, and only humans are counted in activeBidders.
				if (pt.isComputer || pt.isDoubled)
					pt.hasMoved = false;
				else {
					pt.hasMoved = true;
					activeBidders++;
				}
				priceLabels[i] = ActorFactory.addWrappedLabel(auctionGroup2, 
						 "" + (pt.hasMoved ? pt.playerName : ""), 
						GameBoard.textFontSmall, Color.BROWN, 
						0.65f * GameBoard.designWidth, 0.55f * GameBoard.designHeight - i * (0.07f * GameBoard.designWidth), 
						0.05f * GameBoard.designWidth, 0.05f * GameBoard.designWidth, true, Touchable.disabled, false, 2);			
			}			
			// Integer division: a price of 150 opens at 15, and nextBid becomes 30.
			currentBid = targetSquare.price / 10;
			nextBid = currentBid + currentBid;			
			// Bidding turns start from GameBoard.doubleCount.
			auctionIndex = GameBoard.doubleCount;
			
			ActorFactory.addWrappedLabel(auctionGroup2, 
					"Current Bid", GameBoard.textFontMedium, Color.BROWN, 
					0.3f * GameBoard.designWidth, 0.55f * GameBoard.designHeight, 
					0.05f * GameBoard.designWidth, 0.05f * GameBoard.designWidth, true, Touchable.disabled, false, 2);
					
						
			ActorFactory.addTintedNamedScaledImage(auctionGroup2, 
					GameBoard.assetDir + GameBoard.buttonImage, Color.WHITE,
					0.22f * GameBoard.designWidth, 0.47f * GameBoard.designHeight,
					0.20f * GameBoard.designWidth,0.08f * GameBoard.designWidth , 1.0f, true, Touchable.disabled, skin, null);
			
			
			currentBidLabel = ActorFactory.addWrappedLabel(auctionGroup2, 
					"$" + currentBid, 
					GameBoard.textFontMedium, Color.WHITE, 
					0.29f * GameBoard.designWidth, 0.51f * GameBoard.designHeight, 
					0.05f * GameBoard.designWidth, 0.05f * GameBoard.designWidth, true, Touchable.disabled, false, 2);				

			infoLabel = ActorFactory.addWrappedLabel(auctionGroup2, 
					"Next Bid $" + nextBid, 
					GameBoard.textFontTiny, Color.BROWN,
					0.29f * GameBoard.designWidth, 0.454f * GameBoard.designHeight,
					0.05f * GameBoard.designWidth, 0.05f * GameBoard.designWidth, true, Touchable.disabled, false, 2);				

			bidButton = ActorFactory.addTintedNamedScaledImage(auctionGroup2, 
					GameBoard.assetDir + GameBoard.buttonImage, Color.WHITE,
					0.15f * GameBoard.designWidth, 0.4f * GameBoard.designHeight,
					0.125f * GameBoard.designWidth,0.07f * GameBoard.designWidth , 1.0f, 
					true, Touchable.enabled, skin, "bid");
			
			// The button keeps its text label as its user object.
			bidButton.setUserObject(ActorFactory.addNamedContainerLabel(auctionGroup2, "Bid".toUpperCase(), 
					GameBoard.fontSmall
			  	  , Color.WHITE
			  	  , bidButton.getX() + 0.29f * bidButton.getWidth()
			  	  , bidButton.getY() + 0.5f * bidButton.getHeight()
			  	  , 0.05f * GameBoard.designWidth
			  	  , bidButton.isVisible()
			  	  , Touchable.disabled
			  	  , false, 1, ""))
				  ;		
			
			cardShadow = ActorFactory.addTintedNamedScaledImage(auctionGroup2, 
					GameBoard.assetDir + GameBoard.buttonImage, Color.WHITE,
					0.35f * GameBoard.designWidth, 0.4f * GameBoard.designHeight,
					0.125f * GameBoard.designWidth,0.07f * GameBoard.designWidth , 1.0f, 
					true, Touchable.enabled, skin, "quit");

			cardShadow.setUserObject(ActorFactory.addNamedContainerLabel(auctionGroup2, "quit".toUpperCase(), 
					GameBoard.fontSmall
			  	  , Color.WHITE
			  	  , cardShadow.getX() + 0.29f * cardShadow.getWidth()
			  	  , cardShadow.getY() + 0.5f * cardShadow.getHeight()
			  	  , 0.05f * GameBoard.designWidth
			  	  , cardShadow.isVisible()
			  	  , Touchable.disabled
			  	  , false, 1, ""))
				;		

			
			System.out.println(GameBoard.doubleCount + " calling auction " + auctionIndex + " total participants " + activeBidders);
						
			// The first bidding turn runs before the touch listener is attached.
			nextBidTurn(false, targetSquare);
			auctionGroup2.addListener(new ButtonTouchListener(this, dialogImage, targetSquare));
	
		}
	}
	

	
	/**
	 * Returns true when pToken has negative cash and neither housed nor mortgaged squares; such a
	 * player becomes isDoubled and isComputer, which also keeps them out of later auctions.
	 */
	public boolean checkBankrupt(PlayerToken pToken) {


		System.out.println(pToken.playerName + " inside checking for bankrupt " + 
				pToken.cash + "   " + pToken.housed.size() + "  " + pToken.mortgaged.size());
		
		if (pToken.cash < 0 
				&& pToken.housed.size() <= 0 
				&& pToken.mortgaged.size() <= 0 ) {

			pToken.isDoubled = true;
			pToken.isComputer = true;
			
			// Hiding the token here means the money-label marker is added only while the token is
			// still visible.
			if (pToken.isVisible()) {
				 pToken.setVisible(false);
	
				// The marker is placed from the money label at GameBoard.doubleCount, not from
				// pToken.slot.
				Actor a = moneyLabels[GameBoard.doubleCount];
				// Slot 1 in a two-player game, or any slot above 1, shifts the marker 1.5 cells
				// left of the label.
				if ((pToken.slot == 1 && GameBoard.startRound == 2) || pToken.slot > 1)
						ActorFactory.addRegionImage(boardGroup, 
								bankruptRegion, a.getX() - 1.5f*cellSize, 
								a.getY(),
								3*cellSize, cellSize, 1.0f, true, Touchable.disabled, 10);
				else if (pToken.slot < 2)
						ActorFactory.addRegionImage(boardGroup, 
								bankruptRegion, a.getX() - 0.0f*cellSize, 
								a.getY(),
								3*cellSize, cellSize, 1.0f, true, Touchable.disabled, 10);
				
			}

			bankruptCount++;
			// mark every square of the bankrupt player on the board
			for (byte z = 0; z < pToken.ownedSquares.size(); z++) {
				BoardSquare aSquare = pToken.ownedSquares.get(z);
				// Indices 11 to 19 and 31 to 39 use one placement, 1 to 9 and 21 to 29 another;
				// indices 0, 10, 20, 30 and 40 or above get no marker.
				if ((aSquare.boardIndex > 10 && aSquare.boardIndex < 20) 
						|| (aSquare.boardIndex > 30 && aSquare.boardIndex < 40))
					ActorFactory.addRegionImage(boardGroup, bankruptRegion
							, dialogX  
							+ aSquare.tileIndex * cellSize + (aSquare.tileIndex + 1) * cellGap
							, dialogY - aSquare.gridRow * cellSize - (aSquare.gridRow + 1) * cellGap
							, 2.0f*cellSize, cellSize, 1.0f, true, Touchable.disabled, 10);
				else if ((aSquare.boardIndex > 0 && aSquare.boardIndex < 10) 
						|| (aSquare.boardIndex > 20 && aSquare.boardIndex < 30))
					ActorFactory.addRegionImage(boardGroup, bankruptRegion
							, dialogX  
							+ aSquare.tileIndex * cellSize + (aSquare.tileIndex + 1) * cellGap
							- 0.4f*cellSize
							, dialogY - aSquare.gridRow * cellSize - (aSquare.gridRow + 1) * cellGap
							+ 0.5f*cellSize
							, 2.0f*cellSize, cellSize, 1.0f, true, Touchable.disabled, 85);
			}
			
			for (byte i = 0; i < pToken.ownedSquares.size(); i++) {
				BoardSquare aSquare = pToken.ownedSquares.get(i);
				for (byte j = 0; j < players.length; j++) {
					PlayerToken p = players[j];
					// Other bankrupt players' unowned lists are left as they are.
					if (p != pToken && !p.isDoubled) {
						if (p.unowned.contains(aSquare)) 
							p.unowned.remove(aSquare);
					}
				}
			}
			
			// The game ends when one player is left; isDoubled is already set above, so only the
			// count decides.
			if (pToken.isDoubled && bankruptCount + 1 == GameBoard.startRound){
				System.out.println(" inside bankrupt work so game is over ");
				showGameOver(1.5f);
			}
			
			return true;
		}
	return false;
}
}
