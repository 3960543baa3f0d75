package game.board;

import static app.game.GameBoard.assetDir;
import static app.game.GameBoard.bitmapFontMedium;
import static app.game.GameBoard.bitmapFontSmall;
import static app.game.GameBoard.bitmapFontTiny;
import static app.game.GameBoard.buttonImage;
import static app.game.GameBoard.cameraZoom;
import static app.game.GameBoard.designHeight;
import static app.game.GameBoard.designWidth;
import static app.game.GameBoard.fontMediumLarge;
import static app.game.GameBoard.fontTiny;
import static app.game.GameBoard.moveSound;
import static app.game.GameBoard.random;
import static app.game.GameBoard.rollSpeed;
import static app.game.GameBoard.soundOn;
import static app.game.GameBoard.textFontLarge;

import app.actor.ActorFactory;
import app.actor.BoardSquare;
import app.actor.BoardSquare2;
import app.actor.PlayerToken;
import app.actor.SquareImage;
import app.anim.Easing;
import app.screen.BaseScreen;
import app.screen.Refreshable;
import app.ui.GameSkin;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.j_2;
import com.badlogic.gdx.graphics.g2d.m_2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import java.util.ArrayList;

/**
 * This screen steps player tokens along their path and opens the scrolling deal panels.
 */
public class BoardScreen extends BaseScreen implements Refreshable{

	private Label statusLabel;
	public Stage stage;
	public static BoardScreen instance;
	public GameSkin skin;
	float dragX;
	float dragY;
	public static float dialogX = 0;
	public static float dialogY=0;
	public static float cellSize;
	public static float cellGap;	
	int bidOffset = 0;
	Group groupO;
	private ScrollPane scrollPane;
	Group boardGroup;
	private Group backgroundGroup;
	public m_2[] diceFrames;
	Group boardGroup2;
	boolean busy;
	Group auctionGroup;
	Group auctionGroup2;
	private j_2 buttonTexture;
	
	public void moveToken(PlayerToken playerToken, int diceNum) {
		// Scale is set back to 1 before each step so the +0.1/-0.1 bounce always starts from the
		// same size and never accumulates.
		playerToken.weight = 1;
		playerToken.setScale(1f);
		playerToken.doublesCount++;
		// doublesCount is the index into path. Each call moves the token one square, and the index
		// wraps to 0 at the end of the path.
		if(playerToken.doublesCount >= playerToken.path.size()) {
			playerToken.doublesCount = 0;
			System.out.println(" again starting from 0 ");
		}
		BoardSquare2 sq1 = playerToken.path.get(playerToken.doublesCount);
		playerToken.gridRow = sq1.row;
		playerToken.gridCol = sq1.col;
		// corner squares take a double-size cell on both axes, side squares only across the board edge
		if(playerToken.doublesCount ==0||playerToken.doublesCount ==10||playerToken.doublesCount ==20|| playerToken.doublesCount ==30 ) {
			dragX = cellSize*2;
			dragY = cellSize*2;
		}else if(playerToken.doublesCount >0&&playerToken.doublesCount <10 || 
				playerToken.doublesCount >20&&playerToken.doublesCount <30 ) {
			dragX = cellSize;
			dragY = cellSize*2;
		}
		else if(playerToken.doublesCount >10&&playerToken.doublesCount <20 || 
				playerToken.doublesCount >30&&playerToken.doublesCount <40 ) {
			dragY = cellSize;
			dragX = cellSize*2;
		}
		if(!soundOn) boardGroup.addAction(Actions.sequence(Actions.delay(rollSpeed*0.5f),Actions.run(new Runnable() {
			
			@Override
			public void run() {
				moveSound.play();
			}
		})));
		
		DelayAction delayAction = Actions.delay(0);
		// The two halves of the bounce add up to rollSpeed, the same as the moveTo duration, so
		// scaling and movement end together.
		SequenceAction sequenceAction1 =Actions.sequence(
				Actions.scaleBy(.1f, 0.1f, rollSpeed * 0.5f, Easing.smooth),
				Actions.scaleBy(-.1f, -0.1f, rollSpeed * 0.5f));
		// The target centres the token on its square: x = dialogX + cellSize*col + cellGap*(col+1)
		// + dragX/2 - width/2. With cellSize 40, cellGap 2, col 3, dragX 40 and width 20 that is
		// dialogX + 120 + 8 + 20 - 10 = dialogX + 138. Rows are counted downward from dialogY.
		ParallelAction action = Actions.parallel(sequenceAction1,
				Actions.moveTo(
						dialogX + cellSize * sq1.col
								+ cellGap *(sq1.col+1)+ dragX * 0.5f
								- playerToken.getWidth() * 0.5f,
						dialogY - cellSize * sq1.row
								- cellGap *(sq1.row+1)+ dragY * 0.5f
								- playerToken.getHeight() * 0.5f,
						rollSpeed));
		RunnableAction runnable = Actions.run(new PathWalker(this,
				playerToken, diceNum));
		// PathWalker is last in the sequence, so it runs only after the token has reached the
		// square.
		playerToken.addAction(Actions.sequence(delayAction,action,runnable));
	}

	public void openDealPanel(final PlayerToken playerToken, String title, final byte button, final boolean b) {
		// The panel is built only when none is open. Calls made while auctionGroup is set do
		// nothing.
		if (auctionGroup == null) {
			auctionGroup = new Group();
			stage.addActor(auctionGroup);
			busy = true;
			Group group2 = new Group();
			ArrayList<BoardSquare> array = null;
			// title must be build, sell, loan, redeem or trade, in any case. Any other value
			// leaves array null, and array.size() then throws.
			if( "build".equalsIgnoreCase(title)) array = playerToken.utilities;
			else if( "sell".equalsIgnoreCase(title)) array = playerToken.mortgaged;
			else if( "loan".equalsIgnoreCase(title)) array = playerToken.housed;
			else if( "redeem".equalsIgnoreCase(title)) array = playerToken.hotelSquares;
			else if( "trade".equalsIgnoreCase(title)) array = playerToken.unowned;
			int num =array.size();
			float prtFct;
			// The scrolling content grows by half a design height for every five items, up to 3.5
			// for more than 30. For 8 items prtFct is 1, so group2 is one designHeight tall and
			// its first row sits at 0.9 of that height.
			if(num <= 5) prtFct = 0.5f;
			else if(num <= 10) prtFct = 1f;
			else if(num <= 15) prtFct = 1.5f;
			else if(num <= 20) prtFct = 2f;
			else if(num <= 25) prtFct = 2.5f;
			else if(num <= 30) prtFct = 3f;
			else prtFct = 3.5f;
			group2.setSize(designWidth *0.7f,designHeight * prtFct);
			
			float yPos1;
			if(num <= 5) yPos1 = group2.getHeight()*0.8f;
			else if(num <= 10) yPos1 = group2.getHeight()*0.9f;
			else if(num < 20) yPos1 = group2.getHeight()*0.95f;
			else yPos1 = group2.getHeight()*0.97f;
			// This transparent, touchable image is twice the zoomed view in each direction. It
			// covers the screen so touches do not reach the board below.
			ActorFactory.addNamedUniformImage(auctionGroup, assetDir +"transparent.png", -designWidth * cameraZoom,
					-designHeight * cameraZoom, designWidth * cameraZoom * 2,
					designHeight * cameraZoom * 2, 1, true, Touchable.enabled,
					null, skin);
			ActorFactory.addNamedUniformImage(auctionGroup, assetDir +"dg1.png", designWidth *0.1f,designHeight *0.3f, designWidth *0.8f,designWidth *0.9f,
					1, true, Touchable.disabled, null, skin);
			ActorFactory.addSquareLabel(auctionGroup,
					title.toUpperCase(), fontMediumLarge, Color.WHITE, designWidth *0.485f, designHeight *0.7975f, designWidth *0.02f,true, Touchable.disabled, false, 2);
			final Actor labelPress = ActorFactory.addNamedUniformImage(auctionGroup, assetDir + buttonImage, designWidth * 0.74f,
					designHeight*0.7585f, designWidth * 0.15f, designWidth * 0.08f, 1, true, Touchable.enabled, "close", skin);
			// The button keeps its label as its user object, so the label can be reached from the
			// button.
			labelPress.setUserObject(ActorFactory.addNamedContainerLabel(auctionGroup, "Close".toUpperCase(), fontTiny, Color.WHITE,labelPress.getX()+labelPress.getWidth()*0.335f,
					labelPress.getY()+labelPress.getHeight()*0.45f, designWidth * 0.05f,true,Touchable.disabled,false,2,""));
			ActorFactory.addWrappedLabel(auctionGroup, ("Items :- " + array.size()).toUpperCase(), bitmapFontSmall,  Color.BROWN,
					designWidth *0.475f, designHeight *0.695f, designWidth *0.05f, designWidth *0.05f, true, Touchable.disabled, false, 2);
			if("trade".equalsIgnoreCase(title)) {
				for (byte i=0;i<array.size();i++) {
					final BoardSquare sq = array.get(i);
					// increasedPrice is 105%, 110% or 115% of price, truncated to int. For price
					// 200 and nextInt 2 it is 210 + 20 = 230. It is drawn again each time the
					// panel opens.
					sq.increasedPrice = (int)(sq.price*1.05f+ random.nextInt(3)*0.05f*sq.price);
					

					// Rows step down by 0.16 designWidth and are 0.13 tall, which leaves a 0.03
					// gap between them.
					final Actor titleLabel = ActorFactory.addTintedNamedImage(group2,
							assetDir + "rect.png", Color.LIGHT_GRAY, designWidth *0.15f, yPos1- i* (designWidth *0.16f), designWidth *0.7f,
							designWidth *0.13f, 1, true, Touchable.disabled, "" + i, skin);
					ActorFactory.addWrappedLabel(group2, sq.name, bitmapFontMedium, Color.BROWN,
							titleLabel.getX() +designWidth *0.125f, titleLabel.getY() + designWidth *0.04f, designWidth *0.05f,designWidth *0.05f, true, Touchable.disabled, false, 2);
					ActorFactory.addWrappedLabel(group2, ("Price"), bitmapFontSmall,  Color.BROWN,
							titleLabel.getX() +designWidth *0.36f, titleLabel.getY() + designWidth *0.065f, designWidth *0.05f,designWidth *0.05f, true, Touchable.disabled, false, 2);
					ActorFactory.addWrappedLabel(group2, ("$" +sq.price), textFontLarge,  Color.BROWN,
							titleLabel.getX() +designWidth *0.36f, titleLabel.getY() + designWidth *0.05f, designWidth *0.05f,designWidth *0.05f, true, Touchable.disabled, false, 2);
					
					final SquareImage labelPress2 = new SquareImage(group2, buttonTexture, sq,titleLabel.getX() +designWidth *0.52f, titleLabel.getY() + designWidth *0.02f, designWidth *0.175f, designWidth *0.08f, 1,
							true, Touchable.enabled);
					labelPress2.setUserObject(ActorFactory.addNamedContainerLabel(group2, ("Select").toUpperCase(), fontTiny, Color.WHITE,labelPress2.getX()+labelPress2.getWidth()*0.35f,
							labelPress2.getY()+labelPress2.getHeight()*0.45f, designWidth * 0.05f,true,Touchable.disabled,false,2,""));
				}
			}else if("build".equalsIgnoreCase(title)) {
				for (byte i=0;i<array.size();i++) {
					final BoardSquare sq = array.get(i);
					final Actor titleLabel = ActorFactory.addTintedNamedImage(group2,
							assetDir + "rect.png", Color.LIGHT_GRAY, designWidth *0.15f, yPos1- i* (designWidth *0.16f), designWidth *0.7f,
							designWidth *0.13f, 1, true, Touchable.disabled, "" + i, skin);
					ActorFactory.addWrappedLabel(group2, sq.name, bitmapFontMedium, Color.BROWN,
							titleLabel.getX() +designWidth *0.125f, titleLabel.getY() + designWidth *0.04f, designWidth *0.05f,designWidth *0.05f, true, Touchable.disabled, false, 2);
					ActorFactory.addWrappedLabel(group2, ("Price"), bitmapFontSmall,  Color.BROWN,
							titleLabel.getX() +designWidth *0.36f, titleLabel.getY() + designWidth *0.065f, designWidth *0.05f,designWidth *0.05f, true, Touchable.disabled, false, 2);
					ActorFactory.addWrappedLabel(group2, ("$" +sq.price), textFontLarge,  Color.BROWN,
							titleLabel.getX() +designWidth *0.36f, titleLabel.getY() + designWidth *0.05f, designWidth *0.05f,designWidth *0.05f, true, Touchable.disabled, false, 2);
					
					final SquareImage labelPress2 = new SquareImage(group2, buttonTexture,sq, titleLabel.getX() +designWidth *0.52f, titleLabel.getY() + designWidth *0.02f, designWidth *0.175f, designWidth *0.08f, 1,
							true, Touchable.enabled);
					labelPress2.setUserObject(ActorFactory.addNamedContainerLabel(group2, ("Select").toUpperCase(), fontTiny, Color.WHITE,labelPress2.getX()+labelPress2.getWidth()*0.35f,
							labelPress2.getY()+labelPress2.getHeight()*0.45f, designWidth * 0.05f,true,Touchable.disabled,false,2,""));
				}
			}else if("sell".equalsIgnoreCase(title)) {
				for (byte i=0;i<array.size();i++) {
					final BoardSquare sq = array.get(i);
					final Actor titleLabel = ActorFactory.addTintedNamedImage(group2,
							assetDir + "rect.png", Color.LIGHT_GRAY, designWidth *0.15f, yPos1- i* (designWidth *0.16f), designWidth *0.7f,
							designWidth *0.13f, 1, true, Touchable.disabled, "" + i, skin);
					ActorFactory.addWrappedLabel(group2, sq.name, bitmapFontMedium, Color.BROWN,
							titleLabel.getX() +designWidth *0.125f, titleLabel.getY() + designWidth *0.04f, designWidth *0.05f,designWidth *0.05f, true, Touchable.disabled, false, 2);
					ActorFactory.addWrappedLabel(group2, ("Price"), bitmapFontSmall,  Color.BROWN,
							titleLabel.getX() +designWidth *0.36f, titleLabel.getY() + designWidth *0.065f, designWidth *0.05f,designWidth *0.05f, true, Touchable.disabled, false, 2);
					ActorFactory.addWrappedLabel(group2, ("$" +sq.price), textFontLarge,  Color.BROWN,
							titleLabel.getX() +designWidth *0.36f, titleLabel.getY() + designWidth *0.05f, designWidth *0.05f,designWidth *0.05f, true, Touchable.disabled, false, 2);
					final SquareImage labelPress2 = new SquareImage(group2, buttonTexture,sq, titleLabel.getX() +designWidth *0.52f, titleLabel.getY() + designWidth *0.02f, designWidth *0.175f, designWidth *0.08f, 1,
							true, Touchable.enabled);
					labelPress2.setUserObject(ActorFactory.addNamedContainerLabel(group2, ("Select").toUpperCase(), fontTiny, Color.WHITE,labelPress2.getX()+labelPress2.getWidth()*0.35f,
							labelPress2.getY()+labelPress2.getHeight()*0.45f, designWidth * 0.05f,true,Touchable.disabled,false,2,""));
				}
			}else {
				// Trade is handled above, so only loan and redeem reach this branch.
				for (byte i=0;i<array.size();i++) {
					final BoardSquare sq = array.get(i);
					sq.increasedPrice = (int)(sq.price*1.05f+ random.nextInt(3)*0.05f*sq.price);
					
					final Actor titleLabel = ActorFactory.addTintedNamedImage(group2,
							assetDir + "rect.png", Color.LIGHT_GRAY, designWidth *0.13f, yPos1- i* (designWidth *0.16f), designWidth *0.74f,
							designWidth *0.13f, 1, true, Touchable.disabled, "" + i, skin);
					ActorFactory.addWrappedLabel(group2, sq.name, bitmapFontMedium, Color.BROWN,
							titleLabel.getX() +designWidth *0.1f, titleLabel.getY() + designWidth *0.04f, designWidth *0.05f,designWidth *0.05f, true, Touchable.disabled, false, 2);
					ActorFactory.addWrappedLabel(group2, ("Price"), bitmapFontSmall,  Color.BROWN,
							titleLabel.getX() +designWidth *0.31f, titleLabel.getY() + designWidth *0.065f, designWidth *0.05f,designWidth *0.05f, true, Touchable.disabled, false, 2);
					ActorFactory.addWrappedLabel(group2, ("$" +sq.price), textFontLarge,  Color.BROWN,
							titleLabel.getX() +designWidth *0.31f, titleLabel.getY() + designWidth *0.05f, designWidth *0.05f,designWidth *0.05f, true, Touchable.disabled, false, 2);
					ActorFactory.addWrappedLabel(group2, ("trade".equalsIgnoreCase(title)?"Your Offer":title +" Amt"), bitmapFontSmall,  Color.BROWN,
							titleLabel.getX() +designWidth *0.47f, titleLabel.getY() + designWidth *0.065f, designWidth *0.05f,designWidth *0.05f, true, Touchable.disabled, false, 2);
					// button picks the amount shown: 2 shows mortgageValue, 3 shows sixtyPercent,
					// and any other value shows increasedPrice.
					ActorFactory.addWrappedLabel(group2, ("$" +(button==2?sq.mortgageValue:button==3?sq.sixtyPercent: sq.increasedPrice)), textFontLarge,  Color.BROWN,
							titleLabel.getX() +designWidth *0.47f, titleLabel.getY() + designWidth *0.05f, designWidth *0.05f,designWidth *0.05f, true, Touchable.disabled, false, 2);
					final Actor labelPress2 = new SquareImage(group2, buttonTexture,sq, titleLabel.getX() +designWidth *0.625f, titleLabel.getY() + designWidth *0.025f, designWidth *0.11f, designWidth *0.07f, 1,
							true, Touchable.enabled);
					labelPress2.setUserObject(ActorFactory.addNamedContainerLabel(group2, ("trade".equalsIgnoreCase(title)?"Get":"Get").toUpperCase(), fontTiny, Color.WHITE,labelPress2.getX()+labelPress2.getWidth()*0.25f,
							labelPress2.getY()+labelPress2.getHeight()*0.45f, designWidth * 0.05f,true,Touchable.disabled,false,2,""));
				}
			}
			
			final Label notEnoughLabel = ActorFactory.addWrappedLabel(group2, ("Not Enough Money"), bitmapFontTiny,  Color.RED,
					designWidth *0.46f, designHeight *0.675f, designWidth *0.05f,designWidth *0.05f, false, Touchable.disabled, false, 2);
			// The scroll pane is added to the stage after auctionGroup, so the rows draw above the
			// backdrop and get touches first.
			scrollPane = new ScrollPane(group2);
			scrollPane.setSize(designWidth,designWidth *0.55f);
			scrollPane.setPosition(designWidth *0.0f, designHeight * 0.375f);
			
			scrollPane.setSmoothScrolling(true);
			scrollPane.setFlickScroll(true);
			scrollPane.setOverscroll(true, true);
			scrollPane.setScrollingDisabled(false, false);
			scrollPane.setFadeScrollBars(true);
			stage.addActor(scrollPane);
			// Touches on the backdrop and the close button bubble to auctionGroup's listener.
			// Touches on the rows bubble to the listener on group2.
			auctionGroup.addListener(new PopupCloseListener(this,group2, b, playerToken));
			group2.addListener(new PropertyTouchListener(this,group2, title,playerToken,notEnoughLabel));
		}		
		
	}

	
}
