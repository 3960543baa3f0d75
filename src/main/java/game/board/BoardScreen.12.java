package game.board;

import app.actor.ActorFactory;
import app.actor.BoardSquare;
import app.actor.ColoredSquareImage;
import app.actor.PlayerToken;
import app.game.GameBoard;
import app.screen.BaseScreen;
import app.screen.Refreshable;
import app.ui.Skin;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.j_2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import java.util.ArrayList;

public class BoardScreen extends BaseScreen implements Refreshable{
	public static float dialogX, dialogY, cellSize, cellGap;
	public PlayerToken[] players;
	private Label[] moneyLabels;
	public Image background;
	String message;
	boolean busy;
	byte bidRound;
	int activeBidders;
	Label currentBidLabel;
	Group menuGroup, popupGroup,auctionGroup,sellGroup, buttonGroup;
	Group overlayGroup,auctionGroup2;
	private j_2 brvTexture;
	private j_2[] houseRegions;
	private j_2[] frames ;
	private j_2[] altFrames;
	private j_2 hotelIcon;
	private j_2 buttonTexture;
	private j_2[] diceRegions;
	private j_2 bankruptRegion;
	ArrayList<PlayerToken>playerList=new ArrayList<>();
	public Stage stage;
	public Skin skin;
	Group boardGroup;
	Group boardGroup2;
	Group actionGroup;
	Group infoGroup;

	public void showLandingDialog(BoardSquare sq, int type, PlayerToken property, ColoredSquareImage csi) {
		System.out.println(" inside show dialog " + menuGroup);

        // Branch order matters: message tiles, then a lander with doublesCount 0, then an owner
        // flagged isDoubled, then rent, then mortgaged squares; each returns, so only a square
        // that matches none of these reaches the dialog below.
        if (property != null && isMessageTile(property)) {
	        showMessageBox(sq, type, property, csi);
	        return;
        }
        else if(property!=null && property.doublesCount==0){
        	System.out.println(" standing on  GAME STARTS ");

        	if (isHumanTurn(GameBoard.doubleCount)) {
				boardGroup.setTouchable(Touchable.childrenOnly);
				updateDoneButton(true,"4");
			}

			runCpuTurn(property,0);

        	return;
        }else if(property != null && sq!=null && sq.owner!=null && sq.owner.isDoubled){
			System.out.println(" standing on  bankrupt players item so no rent  ");
			if (isHumanTurn(GameBoard.doubleCount)) {
				updateDoneButton(true,"4part");
			}
			runCpuTurn(property,0);
			return;
		}
        else if (sq != null && sq.isOwned && !sq.isMortgaged && property!=null) {
        	System.out.println(" inside this item has been purchased ");
			{
				PlayerToken p = sq.owner;
				if (p != null && p != property) {
					int rent=sq.twentyPercent;;
					// The switch reads the lander's doublesCount as a board index. The rent
					// becomes 600 or 500 only when the owner also holds the paired square: 4 with
					// 26, and 11 with 39.
					switch(property.doublesCount){
						case 4: // roadways
							System.out.println(" child on roadways checking for railways ");
							for(byte i=0;i<p.ownedSquares.size();i++){
								BoardSquare boardSquare=p.ownedSquares.get(i);
								if(boardSquare!=null && boardSquare.boardIndex==26){
									System.out.println(" contains railwasy so rent is 600        ");
									rent=600;
									break;
								}
							}
							break;
						case 26: // railways
							System.out.println(" child on railway checking for roadway ");
							for(byte i=0;i<p.ownedSquares.size();i++){
								BoardSquare boardSquare=p.ownedSquares.get(i);
								if(boardSquare!=null && boardSquare.boardIndex==4){
									System.out.println(" contains roadways so rent is 600");
									rent=600;
									break;
								}
							}
							break;
						case 11://ship
							System.out.println(" child on ship checking for flight ");
							for(byte i=0;i<p.ownedSquares.size();i++){
								BoardSquare boardSquare=p.ownedSquares.get(i);
								if(boardSquare!=null && boardSquare.boardIndex==39){
									System.out.println(" also find flight so rent is  500");
									rent=500;
									break;
								}
							}
							break;
						case 39: //flight
							System.out.println(" child on flight checking for ship ");
							for(byte i=0;i<p.ownedSquares.size();i++){
								BoardSquare boardSquare=p.ownedSquares.get(i);
								if(boardSquare!=null && boardSquare.boardIndex==11){
									System.out.println(" also find ship so rent is  500");
									rent=500;
									break;
								}
							}
							break;

					}
					// Any icon on the square replaces the pair rent above. The first match wins:
					// tileIcon gives doublePrice, then hotelIcon gives seventyFivePercent, then
					// houseIcon gives halfPrice, then ownerMarker gives thirtyFivePercent. With no
					// icon, rent stays twentyPercent or the pair value.
					Image image=sq.tileIcon;
					if(image!=null){
						rent=sq.doublePrice;
					}else if(sq.hotelIcon!=null && image==null){
						rent=sq.seventyFivePercent;
					}
					else if(sq.houseIcon!=null && sq.hotelIcon==null && image==null){
						rent=sq.halfPrice;
					}
					else if(sq.ownerMarker!=null && sq.houseIcon==null && sq.hotelIcon==null && image==null){
						rent=sq.thirtyFivePercent;
					}

					// Deduct rent from the player
					System.out.println(" rent of " + rent);
					property.cash -= rent;
					// moneyLabels is indexed by player slot, so every token's slot must be within
					// the label array.
					Label l = moneyLabels[property.slot];
					l.setText(property.cash + "");
					showMoneyChange(false, rent, l.getX(), l.getY());

					// Add rent to owner
					p.cash += rent;
					l = moneyLabels[p.slot];
					l.setText(p.cash + "");
					showMoneyChange(true, rent, l.getX(), l.getY());

					showRentMessage(0, property.playerName + " Paying rent $" + rent + " to " + sq.owner.playerName, 1.5f);

					// This applies only to a CPU lander. If it ends bankrupt, any open menu is
					// removed and the turn passes, so the delayed continuation below is never
					// scheduled.
					if (!isHumanTurn(GameBoard.doubleCount) && property.cash-rent < 0) {
						handleCpuMoney(property,sq,"from rent");
						if (checkBankrupt(property)) {
						System.out.println(property.playerName + "  is bankrupt now from rent ");
						if (menuGroup != null) {
							menuGroup.clear();
							menuGroup.remove();
							menuGroup = null;
						}
						changeTurn(true, "bankrupt from rent time ");
						return;
					}
					}
					// The 1.5 second delay matches the rent message duration, so play resumes
					// after the message has been shown.
					boardGroup.addAction(
							Actions.sequence(
									Actions.delay(1.5f),
									Actions.run(new Runnable() {
										@Override
										public void run() {
											runCpuTurn(property, 0);
											if (isHumanTurn(GameBoard.doubleCount)) {
												boardGroup.setTouchable(Touchable.childrenOnly);
												updateDoneButton(true,"5");
											}
										}
									})
							)
					);
				}else if (p != null && p == property) {
			System.out.println(" standing on same ");

           if (isHumanTurn(GameBoard.doubleCount)) {
				boardGroup.setTouchable(Touchable.childrenOnly);
				updateDoneButton(true,"6");
			}
			runCpuTurn(property,0);
		}
		         }

			return;
		}else if (sq != null && sq.isOwned && sq.isMortgaged) {
			System.out.println(" no rent because item on loan");
			if (isHumanTurn(GameBoard.doubleCount)) {
				boardGroup.setTouchable(Touchable.childrenOnly);
				updateDoneButton(true,"7");
			}
			if(property!=null)
			 runCpuTurn(property,0);
			return;
		}
       // Only one dialog exists at a time. While menuGroup is set, this call builds nothing.
       if (menuGroup == null) {
			menuGroup = new Group();
			stage.addActor(menuGroup);
			menuGroup.setPosition(0, 0);
			menuGroup.setSize(GameBoard.designWidth, GameBoard.designHeight);
			menuGroup.setOrigin(menuGroup.getWidth() / 2, menuGroup.getHeight() / 2);
			menuGroup.setTouchable(Touchable.disabled);
			// Board input stays disabled and busy stays set once the dialog opens.
			busy = true;
			boardGroup.setTouchable(Touchable.disabled);



			// When this point is reached for an owned square, property is null: with a lander, the
			// owned branches above always return first. So every check below that reads property
			// runs only when it is non-null.
			Group cardGroup = menuGroup;
			float cardWidth = GameBoard.designWidth;
			float cardHeight = GameBoard.designHeight;

			// This overlay spans twice the design size scaled by cameraZoom and starts at the
			// negative of one size, so it covers the view around the card. For example, width 480
			// at zoom 1 gives x from -480 with width 960. It is handed to ShowDialogRunnable.
			Image pauseButton = ActorFactory.addNamedUniformImage(cardGroup,  GameBoard.assetDir+"transparent.png",-cardWidth*GameBoard.cameraZoom, -cardHeight*GameBoard.cameraZoom, cardWidth*2* GameBoard.cameraZoom, cardHeight*2* GameBoard.cameraZoom,1f, false, Touchable.disabled ,null,skin);
			ActorFactory.addNamedUniformImage(cardGroup, GameBoard.assetDir+"dg1.png", cardWidth * .1f, cardHeight * 0.20f, cardWidth * .8f, cardWidth, 1f, true, Touchable.disabled ,null,skin);
			// sq is dereferenced from here on, so callers must pass a non-null square whenever the
			// dialog is built.
			ActorFactory.addSquareLabel(cardGroup,sq.name.toUpperCase(), GameBoard.fontMediumLarge, Color.WHITE, cardWidth*.48f, cardHeight * 0.752f, cardWidth * 0.02f, true, Touchable.disabled,false,2);
			ActorFactory.addSquareLabel(cardGroup, "Price : ", GameBoard.textFontLarge, Color.BLACK, cardWidth * .275f, cardHeight * 0.65f, cardWidth * 0.02f, true,  Touchable.disabled,false,2);
			ActorFactory.addSquareLabel(cardGroup, "$" + sq.price, GameBoard.textFontLarge, Color.BLACK, cardWidth * .71f, cardHeight * 0.65f, cardWidth * 0.02f, true,  Touchable.disabled,false,2);
			ActorFactory.addSquareLabel(cardGroup, "Rent : ", GameBoard.textFontLarge, Color.BLACK, cardWidth * .275f, cardHeight * 0.61f, cardWidth * 0.02f, true,  Touchable.disabled,false,2);
			ActorFactory.addSquareLabel(cardGroup, "$" + sq.twentyPercent, GameBoard.textFontLarge, Color.BLACK, cardWidth * .71f, cardHeight * 0.61f, cardWidth * 0.02f, true,  Touchable.disabled,false,2);
			// Pair squares show their combined-rent note. Every other square shows the house and
			// hotel rent ladder instead.
			if(sq.boardIndex==4) {
				ActorFactory.addWrappedLabel(cardGroup,"If you also own Railways the rent is $600 ", GameBoard.textFontMedium, Color.BLACK, cardWidth * .20f, cardHeight * 0.52f, cardWidth * 0.6f,cardWidth*.05f,  true,  Touchable.disabled,true,2);
			}else if(sq.boardIndex==26) {
				ActorFactory.addWrappedLabel(cardGroup,"If you also own Roadways the rent is $600 ", GameBoard.textFontMedium, Color.BLACK, cardWidth * .20f, cardHeight * 0.52f, cardWidth * 0.6f,cardWidth*.05f,  true,  Touchable.disabled,true,2);
			}else if(sq.boardIndex==11) {
				ActorFactory.addWrappedLabel(cardGroup,"If you also own Flight the rent is $500 ", GameBoard.textFontMedium, Color.BLACK, cardWidth * .20f, cardHeight * 0.52f, cardWidth * 0.6f,cardWidth*.05f,  true,  Touchable.disabled,true,2);
			}else if(sq.boardIndex==39) {
				ActorFactory.addWrappedLabel(cardGroup,"If you also own Ship the rent is $500 ", GameBoard.textFontMedium, Color.BLACK, cardWidth * .20f, cardHeight * 0.52f, cardWidth * 0.6f,cardWidth*.05f,  true,  Touchable.disabled,true,2);
			}else {
				ActorFactory.addNamedUniformImage(cardGroup, GameBoard.assetDir+"home1.png", cardWidth * .23f, cardHeight * 0.52f, cardWidth * .075f, cardWidth * .075f, 1f, true, Touchable.disabled ,null,skin);
			   
				ActorFactory.addSquareLabel(cardGroup, "$" + sq.thirtyFivePercent, GameBoard.textFontLarge, Color.BLACK, cardWidth * .71f, cardHeight * 0.57f, cardWidth * 0.02f, true,  Touchable.disabled,false,2);
				for (byte i = 0; i < 2; i++) {
					ActorFactory.addNamedUniformImage(cardGroup, GameBoard.assetDir+"home1.png", cardWidth * .23f + (cardWidth * .07f) * i, cardHeight * 0.48f, cardWidth * .075f, cardWidth * .075f, 1f, true, Touchable.disabled ,null,skin);
				}
				ActorFactory.addSquareLabel(cardGroup, "$" + sq.halfPrice, GameBoard.textFontLarge, Color.BLACK, cardWidth * .71f, cardHeight * 0.53f, cardWidth * 0.02f, true,  Touchable.disabled,false,2);
				for (byte i = 0; i < 3; i++) {
					ActorFactory.addNamedUniformImage(cardGroup, GameBoard.assetDir+"home1.png", cardWidth * .23f + (cardWidth * .07f) * i, cardHeight * 0.44f, cardWidth * .075f, cardWidth * .075f, 1f, true, Touchable.disabled ,null,skin);
				}
				ActorFactory.addSquareLabel(cardGroup, "$" + sq.seventyFivePercent, GameBoard.textFontLarge, Color.BLACK, cardWidth * .71f, cardHeight * 0.49f, cardWidth * 0.02f, true,  Touchable.disabled,false,2);
				ActorFactory.addNamedUniformImage(cardGroup, GameBoard.assetDir+"hotel1.png", cardWidth * .25f, cardHeight * 0.4f, cardWidth * .075f, cardWidth * .075f, 1f, true, Touchable.disabled ,null,skin);
				ActorFactory.addSquareLabel(cardGroup, "$" + sq.doublePrice, GameBoard.textFontLarge, Color.BLACK, cardWidth * .71f, cardHeight * 0.45f, cardWidth * 0.02f, true,  Touchable.disabled,false,2);

			}

			ActorFactory.addSquareLabel(cardGroup, "Bank Mortgage Value  : ", GameBoard.textFontLarge, Color.BLACK, cardWidth * .43f, cardHeight * 0.38f, cardWidth * 0.02f, true,  Touchable.disabled,false,2);
			ActorFactory.addSquareLabel(cardGroup, "$" + sq.mortgageValue, GameBoard.textFontLarge, Color.BLACK, cardWidth * .71f, cardHeight * 0.38f, cardWidth * 0.02f, true,  Touchable.disabled,false,2);

			Actor balanceDButton= null;
			// type 0 adds only a Close button and type 1 adds the purchase choices. Any other type
			// adds no button at all.
			if(type==0) {
				 balanceDButton = ActorFactory.addNamedUniformImage(cardGroup,GameBoard.assetDir+GameBoard.buttonImage, cardWidth * .725f, cardHeight * 0.70f, cardWidth * .175f, cardWidth * .1f, 1f, true, Touchable.enabled , "close",skin);
				 balanceDButton.setUserObject(ActorFactory.addNamedContainerLabel(cardGroup, "Close", GameBoard.bitmapFontMedium, Color.WHITE , balanceDButton.getX() + balanceDButton.getWidth() * 0.35f, balanceDButton.getY() + balanceDButton.getHeight() * 0.3f,cardWidth * 0.05f, true, Touchable.disabled,false,2, ""));

				}
			else if(type==1) {
				String[] buttonNames = {"Buy", "Auction", "Pass"};
				for (byte i = 0; i < 3; i++) {
                 // When cash is below the price, Buy is replaced. A non-empty housed list gives a
                 // take-loan button, otherwise a non-empty mortgaged list gives a sell-property
                 // button, otherwise nothing. On a CPU turn neither is added. continue skips the
                 // normal Buy button.
                 if(i==0 && property.cash-sq.price<0){
					 if(property.housed.size()>0 && isHumanTurn(GameBoard.doubleCount)) {
						  balanceDButton = ActorFactory.addNamedUniformImage(cardGroup,GameBoard.assetDir+GameBoard.buttonImage, cardWidth * .35f, cardHeight * 0.15f, cardWidth * .3f, cardWidth * .135f, 1f, true, Touchable.enabled, "takeloan",skin);
						 balanceDButton.setUserObject(ActorFactory.addWrappedContainerLabel(cardGroup, "Less Money Take Loan", GameBoard.bitmapFontMedium, Color.WHITE, balanceDButton.getX() - balanceDButton.getWidth() * 0.06f, balanceDButton.getY() - balanceDButton.getHeight() * 1.66f,cardWidth * 0.35f, true, Touchable.disabled,true,2));
					 }else if(property.mortgaged.size()>0 && isHumanTurn(GameBoard.doubleCount)){
						 balanceDButton = ActorFactory.addNamedUniformImage(cardGroup,GameBoard.assetDir+GameBoard.buttonImage, cardWidth * .35f, cardHeight * 0.15f, cardWidth * .3f, cardWidth * .135f, 1f, true, Touchable.enabled, "sellproperty",skin);
						 balanceDButton.setUserObject(ActorFactory.addWrappedContainerLabel(cardGroup, "Less Money Sell Property", GameBoard.bitmapFontMedium, Color.WHITE, balanceDButton.getX() - balanceDButton.getWidth() * 0.06f, balanceDButton.getY() - balanceDButton.getHeight() * 1.66f,cardWidth * 0.35f, true, Touchable.disabled,true,2));

					 }
					 continue;
				 }
					if(isHumanTurn(GameBoard.doubleCount)) {
					 // Buttons sit at 0.175, 0.425 and 0.675 of the width for i = 0, 1 and 2.
					 balanceDButton = ActorFactory.addNamedUniformImage(cardGroup,GameBoard.assetDir+GameBoard.buttonImage, cardWidth * .175f + cardWidth * .25f * i, cardHeight * 0.26f, cardWidth * .15f, cardWidth * .08f, 1f, true, Touchable.enabled, buttonNames[i],skin);
					balanceDButton.setUserObject(ActorFactory.addNamedContainerLabel(cardGroup, buttonNames[i], GameBoard.bitmapFontTiny, Color.WHITE , balanceDButton.getX() + balanceDButton.getWidth() * 0.35f, balanceDButton.getY() + balanceDButton.getHeight() * 0.25f,cardWidth * 0.05f, true, Touchable.disabled,false,2, ""));
					// Auction is greyed and made untouchable when cash is under 20% of the price.
					// For example, a price of 200 needs at least 40. The cast depends on the label
					// being the Container stored as the button's user object.
					if (i == 1 && isHumanTurn(GameBoard.doubleCount) && property.cash < sq.price * 0.20f) {
						balanceDButton.setColor(Color.DARK_GRAY);
						((Container) (balanceDButton.getUserObject())).getActor().setColor(Color.DARK_GRAY);
						balanceDButton.setTouchable(Touchable.disabled);
					}
					}
				}
			}

			// sq.owner must be non-null whenever isOwned is true, because its slot indexes
			// playerScores.
			if (sq.isOwned) {
				ActorFactory.addSquareLabel(cardGroup, "Bought By", GameBoard.bitmapFontTiny, Color.RED, cardWidth * .4f, cardHeight * 0.30f, cardWidth * 0.02f, true,  Touchable.disabled,false,2);

				ActorFactory.addScaledImage(cardGroup, GameBoard.assetDir+ GameBoard.playerScores[sq.owner.slot] + ".png", cardWidth * .65f, cardHeight * .285f, cellSize*.5f, cellSize*.6f, 1f, 1f, true,  Touchable.disabled, skin);
			}

			// The card scales to full size over 0.1 seconds before ShowDialogRunnable takes over
			// with the overlay, lander, square and image.
			menuGroup.addAction(
					Actions.sequence(
							Actions.scaleTo(1f, 1f, 0.1f),
							Actions.run(new ShowDialogRunnable(this, pauseButton,property,sq,csi))
					)
			);
		}
    }



}
