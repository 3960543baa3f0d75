package game.board;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.m_2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import java.util.ArrayList;
import x0.l_2;
import x0.r_2;
import app.game.GameBoard;
import app.actor.AnimatedActor;
import app.actor.PlayerToken;
import app.actor.TileImage;
import app.actor.SquareImage;
import app.actor.ColoredSquareImage;
import app.actor.BoardSquare;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.repeat;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static app.actor.ActorFactory.addAlignedLabel;
import static app.actor.ActorFactory.addNamedContainerLabel;
import static app.actor.ActorFactory.addNamedUniformImage;
import static app.actor.ActorFactory.addWrappedLabel;
import static app.game.GameBoard.assetDir;
import static app.game.GameBoard.cameraZoom;
import static app.game.GameBoard.designHeight;
import static app.game.GameBoard.designWidth;
import static app.game.GameBoard.diceSound;
import static app.game.GameBoard.diceTotal;
import static app.game.GameBoard.doubleCount;
import static app.game.GameBoard.firstDie;
import static app.game.GameBoard.fontMediumLarge;
import static app.game.GameBoard.fontTiny;
import static app.game.GameBoard.random;
import static app.game.GameBoard.secondDie;
import static app.game.GameBoard.soundOn;
import static app.game.GameBoard.textFontLarge;
import static app.game.GameBoard.textFontMedium;

public class BoardScreen extends l_2 implements r_2 {

	public  Stage stage;
	public y0.d_2 skin;
	Group boardGroup,boardGroup2,actionGroup,infoGroup;
	private Group backgroundGroup;
	private Group bidGroup;
	public PlayerToken [] players;
	private Label[] moneyLabels;
	private Label statusLabel,actionIndicator;
	private int bankruptCount,dieOne;
	private ArrayList<TileImage> loanImages;
	public static float dialogX,dialogY,cellSize,cellGap;
	String message;
	public Image background,dice2,doneButton;
	public Image[] actionButtons;
	public static BoardScreen instance;
	public AnimatedActor dice1Animation,dice2Animation;
	public ArrayList<ColoredSquareImage> seats;
	public m_2[] diceFrames;
	private Sprite[] frames,cardRegions,houseRegions,diceRegions,ownerRegions;
	private Sprite brvTexture,hotelIcon,buttonTexture,bankruptRegion;

	float dragX,dragY;
	boolean buying,busy;
	int currentBid, bankruptIndex,nextBid ,auctionIndex,limit;
    Group menuGroup,popupGroup,auctionGroup,sellGroup,buttonGroup,panelGroup,auctionGroup2;
    Label[] priceLabels;
    Label currentBidLabel;

	public void onShow() {
	}

	@Override
	public void d(int width, int height) {
		this.stage.getViewport().p(width, height);
		this.stage.getCamera().a.c = 360.0f;
		this.stage.getCamera().a.d = 640.0f;
		this.stage.getCamera().c();
	}

	public void showOfferDialog(BoardSquare plot,PlayerToken owner, int amount,boolean callOther) {
		// A second offer while one is open is ignored, because the dialog is built only when
		// bidGroup is null.
		if(bidGroup==null) {
			// Board and action input stay disabled until the dialog closes.
			busy = true;
			actionGroup.setTouchable(Touchable.disabled);
			boardGroup.setTouchable(Touchable.disabled);
			bidGroup = new Group();
			stage.addActor(bidGroup);
			// Owners whose name starts with "cpu" in any case get no touch on the dialog, since
			// their answer is automatic.
			if(plot.owner.playerName.toLowerCase().startsWith("cpu")) {
				System.out.println(" item owner is cpu so disable touch ");
				bidGroup.setTouchable(Touchable.disabled);
			}
			else  {
				bidGroup.setTouchable(Touchable.childrenOnly);
				System.out.println(" item owner is user so enabling touch of group object ");
			}
			// Transparent cover spanning twice the zoomed design area from a negative origin, so
			// taps outside the panel do not reach the board.
			addNamedUniformImage(bidGroup,assetDir+"transparent.png", -1f*designWidth*cameraZoom, -1f*designHeight*cameraZoom, 2*designWidth*cameraZoom, 2f*designHeight*cameraZoom, 1,true, Touchable.disabled,null,skin);
			addNamedUniformImage(bidGroup,assetDir+"dg.png",0.15f*designWidth, 0.4f*designHeight, 0.7f*designWidth, 0.540f*designWidth, 1,true, Touchable.disabled,null,skin);
			addAlignedLabel(bidGroup,plot.name.toUpperCase(),fontMediumLarge,Color.WHITE,designWidth*0.48f,designHeight*0.69f,designWidth*0.02f,true,Touchable.disabled,false,2);
			addWrappedLabel(bidGroup,"Price  $"+plot.price,textFontMedium,Color.BROWN,designWidth*0.475f,designHeight*0.61f,designWidth*0.05f,designWidth*0.05f,true,Touchable.disabled,false,2);
			addWrappedLabel(bidGroup,
					owner.playerName+" Offer to "+plot.owner.playerName,textFontMedium,Color.BROWN,designWidth*0.475f, designHeight*0.57f, designWidth*0.05f, designWidth*0.05f,true,Touchable.disabled,false,2);
			Label result = addWrappedLabel(bidGroup,"",textFontLarge,Color.WHITE,designWidth*0.48f, designHeight*0.46f, designWidth*0.05f, designWidth*0.05f,true,Touchable.disabled,false,2);
			addWrappedLabel(bidGroup,"$"+amount,textFontMedium,Color.BROWN,designWidth*0.20f, designHeight*0.5165f, designWidth*0.6f,designWidth*0.05f,true,Touchable.disabled,true,2);
			SquareImage accept = new SquareImage(bidGroup, buttonTexture, plot,designWidth*0.250f,designHeight*0.42f,designWidth*0.18f,designWidth*0.085f,1,true,Touchable.enabled);
			accept.setName("accept");
			Actor lb = addNamedContainerLabel(bidGroup,"Accept".toUpperCase(),fontTiny,Color.WHITE,accept.getX()+accept.getWidth()*0.36f,accept.getY() + accept.getHeight() *0.45f,designWidth*0.05f,true,Touchable.disabled,false,2,"");
			accept.setUserObject(lb);
			SquareImage decline = new SquareImage(bidGroup, buttonTexture, plot, designWidth*0.57f,designHeight*0.42f,designWidth*0.18f,designWidth*0.085f,1,true,Touchable.enabled);
			decline.setName("denied");
			lb = addNamedContainerLabel(bidGroup,"Denied".toUpperCase(),fontTiny,Color.WHITE,decline.getX()+decline.getWidth()*0.36f,decline.getY() + decline.getHeight() *0.45f,designWidth*0.05f,true,Touchable.disabled,false,2,"");
			decline.setUserObject(lb);
			bidGroup.addListener(new TradeOfferListener(owner,amount,plot,accept,decline,result));
			// a CPU owner accepts the offer at once
			if(plot.owner.playerName.toLowerCase().startsWith("cpu")) {
				// A CPU owner skips the buttons: the buyer pays, the seller is credited and the
				// plot changes hands before the result is shown.
				int cash = owner.cash -=(amount);
				Label u = moneyLabels[owner.slot];
				u.setText(""+cash);
				showMoneyChange(false, amount,u.getX(),u.getY());
			// The plot leaves every player's unowned list here and goes back below for everyone
			// except the new owner.
			for(byte v=0;v<players.length;v++) {
					PlayerToken wtf = players[v];
					if(wtf.unowned.contains(plot))
						wtf.unowned.remove(plot);
			}
			if(!owner.ownedSquares.contains(plot))
					owner.ownedSquares.add(plot);
			if(!plot.isMortgaged)
					owner.housed.add(plot);
				else owner.railways.add(plot);
				PlayerToken wtf = plot.owner;
				int newAmmount = wtf.cash += (amount);
				u = moneyLabels[wtf.slot];
				u.setText(""+newAmmount);
				showMoneyChange(true,amount, u.getX(), u.getY());
				wtf.ownedSquares.remove(plot);
				if(plot.isMortgaged)
					wtf.hotelSquares.remove(plot);
				else wtf.railways.remove(plot);
				if(wtf.housed.contains(plot))
					wtf.housed.remove(plot);
				plot.owner = owner;
				plot.backgroundImage.setDrawable(new SpriteDrawable(ownerRegions[owner.slot]));
				for(byte v=0;v<players.length;v++) {
					wtf = players[v];
					if(wtf!=owner) {
						if(!wtf.unowned.contains(plot))
							wtf.unowned.add(plot);
					}

				}

			accept.setVisible(false);
			((Container)accept.getUserObject()).setVisible(false);
			decline.setVisible(false);
			((Container)decline.getUserObject()).setVisible(false);
			result.setText(" Offer Accepted ");
			result.setColor(Color.GREEN);
			result.setVisible(true);
			// Five blinks of 0.2 s plus a 0.1 s pause, so the dialog closes about 1.1 s after
			// acceptance.
			result.addAction(sequence(repeat(5,sequence(fadeOut(0.1f), fadeIn(0.1f))),delay(0.1f),run(new Runnable() {
					@Override
					public void run() {
						// Guarded because the dialog may already be torn down when the delayed
						// action fires.
						if(getBidGroup(BoardScreen.this)!=null) {
							getBidGroup(BoardScreen.this).clear();
							getBidGroup(BoardScreen.this).remove();
							setBidGroup(BoardScreen.this, null);
						}
						// busy is cleared before runCpuTurn so the next turn is not blocked by
						// this dialog.
						busy = false;
						runCpuTurn(owner,0); 
					}
				})));
		
			}
		}

	}

	public void dispose() {
		// Each group is emptied and detached. The null checks let this run even if some groups
		// were never created.
		if(boardGroup!=null) {
			boardGroup.clear();boardGroup.remove();}
		if(popupGroup!=null) {
			popupGroup.clear();popupGroup.remove();}
		if(boardGroup2!=null) {
			boardGroup2.clear();boardGroup2.remove();}
		if(backgroundGroup!=null) {
			backgroundGroup.clear();backgroundGroup.remove();}
		if(menuGroup!=null) {
			menuGroup.clear();menuGroup.remove();}
		if(actionGroup!=null) {
			actionGroup.clear();actionGroup.remove(); }
		if(auctionGroup!=null) {
		auctionGroup.clear();auctionGroup.remove();}
		if(sellGroup!=null) {
		sellGroup.clear();sellGroup.remove();}
		if(buttonGroup!=null) {
		buttonGroup.clear();buttonGroup.remove();}
		if(panelGroup!=null) {
		panelGroup.clear();panelGroup.remove();}
		if(auctionGroup2!=null) {
		auctionGroup2.clear();auctionGroup2.remove();}
		if(infoGroup!=null) {
			infoGroup.clear();infoGroup.remove();}
	}

	public void addLoanImage(byte col,byte row,int item,BoardSquare square) {
		if(square.isMortgaged) {
			System.out.println(square.info + " taking loan on "+square);
			// Cells with item 1–9 or 21–29 get a tall tile (cellSize wide, 3×cellSize high,
			// lowered by half a cell); all others get a wide one. With cellSize 10, item 5 gives
			// 10×30 shifted down 5, and item 15 gives 20×10.
			Actor actor = new TileImage(boardGroup, hotelIcon,col,row,item,dialogX+row*cellSize+(row+1)*cellGap,dialogY-col*cellSize-(col+1)*cellGap - ((item>0&&item<10)||(item>20&&item<30) ?0.5f*cellSize:0),(item>0&&item<10)||(item>20&&item<30) ? cellSize:2f*cellSize,(item>0&&item<10)||(item>20&&item<30) ? 3f*cellSize:cellSize,1,true, Touchable.disabled);
			// The tile is detached and re-inserted right after statusLabel so it draws at that
			// depth in boardGroup, not on top of everything.
			actor.remove();
			boardGroup.addActorAfter(statusLabel, actor);
			boolean hasImg = false;

			for(byte v=0;v<loanImages.size();v++) {
				TileImage im = loanImages.get(v);
				if(im.row==col && im.column==row) {
					hasImg = true;
					break;
				}
			}
			// Only one tracked entry is kept per cell, but the tile built above stays on the board
			// even when a match was found.
			if(!hasImg) {
				if(!loanImages.contains(actor))
					loanImages.add((TileImage)actor);
				System.out.println(" addling loan chain img on alimgloan arraylist");

		}
		System.out.println(loanImages.size()+"  "+loanImages);
		}
	}

	public void showMoneyChange(boolean idx,int val,float x,float y) {
		// A true idx shows a green "+$" gain and false a red "-$" loss. The label rises
		// 0.1×designWidth over one second and then removes itself.
		Actor xx = addAlignedLabel(boardGroup, (idx ? "+": "-")+"$"+val,textFontMedium,idx ? Color.GREEN : Color.RED,x,y+0.075f*designWidth,designWidth*0.02f,true, Touchable.disabled,false,2);
		xx.addAction(sequence(moveBy(0,0.1f*designWidth,1),removeActor()));
	}

	public void rollDice() {
		if(dice1Animation!=null) {
			dice1Animation.reset();
		}
		if(dice2Animation!=null)
			dice2Animation.reset();
		background.setVisible(false);
		dice2.setVisible(false);
		if(!soundOn) {
			diceSound.p();
		}
		if(background!=null) {
			// Dice stay hidden for 0.42 s, then the roll is made; 0.15 s later they dim and the
			// token moves by the total.
			background.addAction(sequence(delay(0.42000002f),run(new Runnable() {
				@Override
				public void run() {
					background.setVisible(true); 
					dice2.setVisible(true); 
					firstDie = random.nextInt(6)+1;
					secondDie = random.nextInt(6)+1;
					// CPU players re-roll a die showing more than 4 once
					if((!isHumanTurn(doubleCount) && firstDie > 4))
						firstDie = random.nextInt(6)+1;
					if((!isHumanTurn(doubleCount) && secondDie > 4))
						secondDie = random.nextInt(6)+1;
					diceTotal = firstDie + secondDie;
					// Die faces 1..6 map to sprite indices 0..5.
					background.setDrawable(new SpriteDrawable(getTokensB(BoardScreen.this)[firstDie - 1]));
					dice2.setDrawable(new SpriteDrawable(getTokensB(BoardScreen.this)[secondDie-1]));
		}
		}),delay(0.15f),run(new Runnable() {
				@Override
				public void run() {
					background.setColor(Color.GRAY);
					dice2.setColor(Color.GRAY);
					arrangeCards(players[doubleCount], false);
					moveToken(players[doubleCount],diceTotal);
		}
			
				
		}) ));
		}
	}

	public void updateDoneButton(boolean val,String message) {
		// The done button is hidden first on every call and shown again only on the branch with
		// cash ≥ 0.
		doneButton.setVisible(false);
		((Container)doneButton.getUserObject()).setVisible(false);
		// For a human, val false means the turn is over.
		if(isHumanTurn(doubleCount) && !val) {
			System.out.println(" hiding imgdone btn insde enabledisablebtn and changing turn ");
			doneButton.setVisible(false);
			((Container)doneButton.getUserObject()).setVisible(false);
			System.out.println(" everything is done now ready for changing turn ");

			changeTurn(true,"after touch on done btn"); 
		}
		else if(isHumanTurn(doubleCount)) {
		if(doubleCount<players.length && players[doubleCount] != null) {
		System.out.println(" making visible imgdone btn ");
		if((isHumanTurn(doubleCount) && players[doubleCount].cash >= 0)) {
		System.out.println(" normal imgdone work "+message);
		doneButton.setVisible(val);
		((Container)doneButton.getUserObject()).setVisible(val);
		if(actionIndicator!=null) {
			actionIndicator.clearActions();
			actionIndicator.setVisible(false);
		}
		}
		else if(isHumanTurn(doubleCount) && (players[doubleCount].cash < 0 && (players[doubleCount].mortgaged.size()>0 || players[doubleCount].housed.size()>0)))  {
		System.out.println(" user has less money so take loan or sell property "+actionIndicator);
		if(actionIndicator!=null) {
		actionIndicator.setVisible(true);
		if(actionIndicator.getActions().d==0) {
		actionIndicator.addAction(forever(sequence(delay(0.15f),run(new Runnable() {
				@Override
				public void run() {
					getMoneyLabel(BoardScreen.this).setColor(Color.RED); 
		}
			
				
		}),delay(0.15f),run(new Runnable() {
				@Override
				public void run() {
					getMoneyLabel(BoardScreen.this).setColor(Color.WHITE); 
		}
			
				
		}) ))); 
		}
		}
		// Button 1 is enabled only when there is something mortgaged and button 2 only when
		// something is housed; every other button is greyed out and untouchable.
		for(byte vv=0;vv<actionButtons.length;vv++) {
			Actor iv = actionButtons[vv];
            if(iv!=null && (vv==1 && players[doubleCount].mortgaged.size()>0)) {
				iv.setTouchable(Touchable.enabled);
				iv.setColor(Color.WHITE);
				((Label)((Container)iv.getUserObject()).getActor()).setColor(Color.WHITE);
            }
		 else if(iv!=null && (vv==2 && players[doubleCount].housed.size()>0)) {
    	iv.setTouchable(Touchable.enabled);
		iv.setColor(Color.WHITE);
		((Label)((Container)iv.getUserObject()).getActor()).setColor(Color.WHITE);
       }
		else {
    iv.setTouchable(Touchable.disabled);
    iv.setColor(Color.DARK_GRAY);
    ((Label)((Container)iv.getUserObject()).getActor()).setColor(Color.DARK_GRAY);
		}
    }
		actionGroup.setTouchable(Touchable.childrenOnly);
		if(isHumanTurn(doubleCount))
			boardGroup.setTouchable(Touchable.childrenOnly);
       busy = false;
        }
		else {
			System.out.println(" game is over user loses ");
		showGameOver(1.5f);}
        
	}
}}

	@Override
	public void i(float delta) {
		x0.i_2.g.d(0,0,0,1f);
		x0.i_2.g.b0(16384);
		// While buying is set, both stages stop updating but keep drawing, so actions and
		// animations freeze on screen.
		if(!buying) {
			GameBoard.stage.act();
			stage.act();
		}
		// GameBoard.stage is drawn first, so this screen's stage appears on top of it.
		GameBoard.stage.draw();
		stage.draw();
	}
	
}
