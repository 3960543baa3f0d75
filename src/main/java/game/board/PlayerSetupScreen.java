/*
 * Runs the pre-game setup screen, where the user picks how many humans play, then how many CPU
 * opponents, then a starting colour, and then taps Start. show() resets the shared GameBoard
 * choices, adds the background and a pulsing title, calls buildLayout() and sends input to this
 * screen's keyDown before the stage. buildLayout() builds four rows of image slots on uiRoot plus
 * Start and Back, and adds one listener on uiRoot. That listener reveals the next row after each
 * choice and writes each choice into static GameBoard fields. Start fills GameBoard.playerNames,
 * tokenImages and panelImages and switches to BoardScreen, while Back or the back key returns to
 * MainMenuScreen.
 */
package game.board;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import app.actor.ActorFactory;
import app.game.GameBoard;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import com.badlogic.gdx.math.Interpolation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;

/**
 * Acts as both a Screen and an InputAdapter, so keyDown below can see back and escape presses
 * before the stage does, once show() installs the multiplexer.
 */
public  class PlayerSetupScreen extends InputAdapter implements Screen {
    /**
     * Human-count row, named u0 to u3 by buildLayout(); slot i sets GameBoard.playerCount to i + 1
     * and carries its label as its user object.
     */
    public Image[] playerSlots;
    /**
     * CPU-count row, named cpu0 to cpu3; slot i sets GameBoard.cpuCount to i, so slot 0 stands for
     * no CPU and is labelled None.
     */
    public Image[] cpuSlots;
    /**
     * Starting-colour row, named color0 to color3; slot i sets GameBoard.colorOffset to i. Unlike
     * the other rows these images have no label user object.
     */
    public Image[] colorSlots;
    /**
     * Not assigned in this class; dispose() clears and removes it only when something has set it
     * to a non-null group.
     */
    public Group overlay;

   
   
    /**
     * Set by pause() and cleared by resume(); while true, render() still draws both stages but
     * skips act() on them.
     */
    boolean paused;
    /**
     * Guard for leaving the screen: once set by Back, Start or the back key, keyDown ignores
     * further back and escape presses, so a second screen switch is not queued during the fade.
     * hide() clears it again.
     */
    boolean exiting;

    /**
     * Stage holding the selection UI; it is handed on unchanged to MainMenuScreen or BoardScreen
     * when this screen leaves.
     */
    public Stage stage;
    /**
     * Despite its name this is the AssetManager; it is passed to every ActorFactory image call
     * here and to the next screen's constructor.
     */
    public AssetManager game;
    /**
     * Parent of every setup control. Its single listener handles all taps, and its touchability
     * doubles as a lock while a tap's pulse animation runs.
     */
    public  Group uiRoot;
	/**
	 * Background layer on GameBoard.stage; dispose() sets it to null after removing it, so a
	 * second dispose() skips it.
	 */
	private Group menuRoot;
    /**
     * uiRoot goes on the stage passed in, and menuRoot on GameBoard.stage. render() draws
     * GameBoard.stage first, so anything in menuRoot (the background) sits behind the selection
     * UI.
     */
    public PlayerSetupScreen(Stage stage, AssetManager game) {
    	this.stage = stage;
    	this.game = game;
        this.uiRoot = new Group();
        stage.addActor(uiRoot);
        menuRoot = new Group();
		GameBoard.stage.addActor(menuRoot);
        
		  this.menuRoot = new Group();
	     
	        GameBoard.stage.addActor(menuRoot);
    }

    @Override
    public void hide() {
    	// Clears the exit guard and tears down the groups via dispose(); the stage itself stays
    	// alive for the screen that follows.
    	exiting = false;
        dispose();
    }

    /**
     * Creates every control on uiRoot and installs the tap listener; each call adds new actors, so
     * it is meant to run once per show(), after show() has reset the counts. Only the heading, the
     * player row and Back start visible (the boolean before the Touchable argument). The CPU,
     * colour and Start controls are created hidden and revealed by the listener as choices are
     * made.
     */
    public void buildLayout() {
    	
         ActorFactory.addNamedContainerLabel(uiRoot,"select    your      player".toUpperCase(), 
                GameBoard.fontMediumLarge, 
                Color.WHITE,
                GameBoard.designWidth*0.475f,
                GameBoard.designHeight * 0.825f, GameBoard.designWidth*0.05f, true, Touchable.disabled,false,1, "");
        
      // Each slot is 0.20 of designWidth wide on a 0.25 pitch starting at 0.025, so slot 3 spans
      // 0.775 to 0.975 and the row fits inside the design width.
      playerSlots = new Image[4];
        byte i = 0;
        while (i < playerSlots.length){
        playerSlots[i] = ActorFactory.addTintedNamedScaledImage(uiRoot, GameBoard.assetDir+GameBoard.buttonImage,Color.WHITE , GameBoard.designWidth * 0.025f + i * (GameBoard.designWidth*0.25f), GameBoard.designHeight * 0.72f,GameBoard.designWidth*0.20f,GameBoard.designWidth*0.1f, 1.0f, true, Touchable.enabled,game, "u" + i);
       final Actor nameLabel =playerSlots[i];
        // The label is stored as the slot's user object so the listener can pulse and hide it
        // together with its slot. It is placed 37% across and 52.5% up the slot, copies the slot's
        // visibility, and reads 1 Player to 4 Player.
        nameLabel.setUserObject(ActorFactory.addNamedContainerLabel(uiRoot, ""+(i + 1) + " Player", 
               GameBoard.fontTiny, 
               Color.WHITE,
               nameLabel.getX()+nameLabel.getWidth()*0.37f,
               nameLabel.getY() + nameLabel.getHeight() * 0.525f, GameBoard.designWidth*0.05f, nameLabel.isVisible(), Touchable.disabled,false,1, ""));
        i++;
        }
        
       
        //CPU
        final Container<Label> cpuLabel = ActorFactory.addNamedContainerLabel(uiRoot,"select      c p u   player ".toUpperCase(), 
                GameBoard.fontMediumLarge, 
                Color.WHITE,
                GameBoard.designWidth*0.475f,
                GameBoard.designHeight * 0.65f, GameBoard.designWidth*0.05f, false, Touchable.disabled,false,1, "");
        
         // Same geometry as the player row but lower, at 55% of designHeight, and created hidden.
         // Slot 0 reads None and slot i reads "i Cpu", matching the cpuCount the listener assigns.
         cpuSlots = new Image[4];
         i = 0;
        while (i < cpuSlots.length){
        	cpuSlots[i] = ActorFactory.addTintedNamedScaledImage(uiRoot, GameBoard.assetDir+GameBoard.buttonImage,Color.WHITE  , GameBoard.designWidth * 0.025f + i * (GameBoard.designWidth*0.25f), GameBoard.designHeight * 0.55f,GameBoard.designWidth*0.20f,GameBoard.designWidth*0.1f, 1.0f, false, Touchable.enabled,game, "cpu" + i);
       final   Actor nameLabel1 =cpuSlots[i];
              
              nameLabel1.setUserObject(ActorFactory.addNamedContainerLabel(uiRoot, (i==0) ?"None ": ""+ i + " Cpu", 
                      GameBoard.fontTiny, 
                      Color.WHITE,
                      nameLabel1.getX()+nameLabel1.getWidth()*0.37f,
                      nameLabel1.getY() + nameLabel1.getHeight() * 0.525f, GameBoard.designWidth*0.05f, nameLabel1.isVisible(), Touchable.disabled,false,1, ""));
        i++;
        }
    
       // Heading for the colour row, hidden until a human count (for four humans) or a CPU count
       // has been chosen.
       final Container<Label> colorLabel = ActorFactory.addNamedContainerLabel(uiRoot,"select  starting   color".toUpperCase(), 
                GameBoard.fontMediumLarge, 
                Color.WHITE,
                GameBoard.designWidth*0.475f,
                GameBoard.designHeight * 0.475f, GameBoard.designWidth*0.05f, false, Touchable.disabled,false,1, "");
          // Colour slots are 0.15 wide and start at 0.05 on the same 0.25 pitch, so each centre
          // lines up with the slot above: 0.05 + 0.075 = 0.125, the same as 0.025 + 0.10 for
          // player slot 0.
          colorSlots = new Image[4];
         i = 0;
        while (i < colorSlots.length){
        	// Asset "panel" + i + ".png" shares its base name with the values written to
        	// GameBoard.panelImages at Start. These slots get no user object.
        	colorSlots[i] = ActorFactory.addTintedNamedScaledImage(uiRoot, GameBoard.assetDir+"panel" + i+".png",Color.WHITE , GameBoard.designWidth * 0.05f + i * (GameBoard.designWidth*0.25f), GameBoard.designHeight * 0.37f,GameBoard.designWidth*0.15f,GameBoard.designWidth*0.1f, 1.0f, false, Touchable.enabled,game, "color" + i);
      
        i++;
        }
         
        
     // Start button, created hidden; the colour branch of the listener makes it and its label
     // visible, so Start can only be tapped after a colour is picked.
     final  Image newActor =ActorFactory.addTintedNamedScaledImage(uiRoot, GameBoard.assetDir+GameBoard.buttonImage,Color.WHITE , GameBoard.designWidth * 0.35f,GameBoard.designHeight * 0.22f, GameBoard.designWidth * 0.3f, GameBoard.designWidth * 0.15f, 1.0f, false, Touchable.enabled, game,"start");
       
       newActor.setUserObject(ActorFactory.addNamedContainerLabel(uiRoot, "Start".toUpperCase(), 
                GameBoard.fontLarge, 
                Color.WHITE,
                newActor.getX()+newActor.getWidth()*0.4f,
                newActor.getY() + newActor.getHeight() * 0.6f, GameBoard.designWidth*0.05f, newActor.isVisible(), Touchable.disabled,false,1, ""));
    
         // Back is visible and touchable from the start. Its name "exit" matches none of the row
         // prefixes, so its taps reach the return-to-menu branch.
         final Actor backButton =  ActorFactory.addNamedUniformImage(uiRoot, GameBoard.assetDir+GameBoard.buttonImage, GameBoard.designWidth * 0.03f, GameBoard.designHeight * 0.88f, GameBoard.designWidth * 0.16f, GameBoard.designWidth * 0.09f, 1.0f, true, Touchable.enabled, "exit", game);
         backButton.setUserObject(ActorFactory.addNamedContainerLabel(uiRoot, "Back",  GameBoard.fontMedium , 
                Color.WHITE,
                  backButton.getX()+backButton.getWidth()*0.33f,
            		backButton.getY() + backButton.getHeight() * 0.59f, GameBoard.designWidth*0.05f, true, Touchable.disabled,false,2, ""));
      
       
         // Selection flow: players, then CPUs, then starting color, then start.
         uiRoot.addListener(new InputListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Only the first pointer is acted on, so a second finger cannot start a parallel
                // selection.
                if (pointer == 0) {
                    // The listener receives x and y in uiRoot's own coordinates, so hit() can test
                    // them directly. With touchable set to true, labels (Touchable.disabled) let
                    // taps fall through to their slot. While uiRoot itself is disabled, the hit
                    // returns null, which blocks taps during the pulse.
                    final Actor hit = uiRoot.hit(x, y, true);
                    // Actors without a name are ignored; every slot and button built above has
                    // one.
                    if (hit != null && hit.getName() != null) {
                    	if (!GameBoard.soundOn) {
                    		 GameBoard.clickSound.play();
                    	}
                    	
                     

                      // Slot and button user objects are their label containers. Colour slots have
                      // none, so this is null for them and only the image pulses.
                      Container<Label> nameLabel = (Container<Label>) hit.getUserObject();
                        if (nameLabel != null) {
                        	nameLabel.addAction(Actions.sequence(
                                    Actions.scaleTo(0.95f, 0.95f, 0.10f),
                                    Actions.scaleTo(1.0f, 1.0f, 0.10f)
                                ));
                        }
                    
                        System.out.println(" touch down common group actor " + hit.getName());

                            // The choice is applied only after the 0.1 s shrink and 0.1 s grow
                            // have finished, inside Actions.run at the end of the sequence.
                            hit.addAction(Actions.sequence(
                                    Actions.scaleTo(0.95f, 0.95f, 0.10f),
                                    Actions.scaleTo(1.0f, 1.0f, 0.10f),
                                    Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Locks the whole UI while the rows change. The
                                            // player, CPU and colour branches unlock it at their
                                            // end, while Back and Start leave it locked during the
                                            // fade to the next screen.
                                            uiRoot.setTouchable(Touchable.disabled);
                                            // The chosen slot stays untouchable from here on, so
                                            // the same choice cannot be applied twice.
                                            hit.setTouchable(Touchable.disabled);
                                            // Prefixes are tested in the order u, cpu, color; exit
                                            // and start match none of them and fall to the final
                                            // else.
                                            if (hit.getName().startsWith("u")) {
                                            	if("u0".equals(hit.getName())) {
                                            		GameBoard.playerCount = 1;
                                            	}else if("u1".equals(hit.getName())) {
                                            		GameBoard.playerCount = 2;
                                            	}else if("u2".equals(hit.getName())) {
                                            		GameBoard.playerCount = 3;
                                            	}else if("u3".equals(hit.getName())) {
                                            		GameBoard.playerCount = 4;
                                            	}
                                                Image slotActor = (Image) hit;
                                                // Hides every other player slot and its label,
                                                // leaving only the chosen one on screen.
                                                for (byte b = 0; b < playerSlots.length; b++) {
                                                    Actor otherSlot = playerSlots[b];
                                                    if (hit != otherSlot) {
                                                        otherSlot.setVisible(false);
                                                        ((Container<Label>) playerSlots[b].getUserObject()).setVisible(false);
                                                    }
                                                }
                                               
                                                    // Four humans fill every seat, so cpuCount is forced
                                                    // to 0. Only the None slot is shown, and it is
                                                    // disabled so it cannot be tapped. The colour row is
                                                    // revealed at once, skipping the CPU choice.
                                                    if(GameBoard.playerCount==4) {
                                                    	GameBoard.cpuCount = 0;
                                                    	cpuLabel.setVisible(true);
                                                        cpuSlots[0].setVisible(true);
                                                        cpuSlots[0].setTouchable(Touchable.disabled);
                                                        ((Container<Label>) cpuSlots[0].getUserObject()).setVisible(true);
                                                        colorLabel.setVisible(true);
                                                        for (byte i = 0; i < colorSlots.length; i++) {
                                                            colorSlots[i].setVisible(true);
                                                        }
                                                    }else {
                                                    	cpuLabel.setVisible(true);
                                                    	// Only CPU counts that keep the table at four seats
                                                    	// or fewer are offered: one human shows slots 1 to 3
                                                    	// with no None, two humans show 0 to 2, and three
                                                    	// humans show 0 to 1. The upper bound is exclusive,
                                                    	// as the loop below uses i < to.
                                                    	byte from = (byte) ((GameBoard.playerCount == 1) ? 1 : 0);
                                                        byte to = (byte) ((GameBoard.playerCount == 2) ? 3 : (GameBoard.playerCount == 3) ? 2 : cpuSlots.length);
                                                    	
                                                        for (byte i = from; i < to; i++) {
                                                        	Actor otherSlot = cpuSlots[i];
                                                            if (hit != otherSlot) {
                                                            	otherSlot.setVisible(true);
                                                                ((Container<Label>) cpuSlots  [i].getUserObject()).setVisible(true);
                                                            }
                                                        }
                                                    }
                                                    // Unlocks the UI so the revealed CPU (or colour)
                                                    // slots can be tapped.
                                                    uiRoot.setTouchable(Touchable.enabled);
                                               
                                            } else if (hit.getName().startsWith("cpu")) {
                                            	// The slot index is the CPU count, so cpu0 means no
                                            	// CPU opponents.
                                            	if("cpu0".equals(hit.getName())) {
                                            		GameBoard.cpuCount= 0;
                                            	}else if("cpu1".equals(hit.getName())) {
                                            		GameBoard.cpuCount = 1;
                                            	}else if("cpu2".equals(hit.getName())) {
                                            		GameBoard.cpuCount = 2;
                                            	}else if("cpu3".equals(hit.getName())) {
                                            		GameBoard.cpuCount = 3;
                                            	}
                                                Image slotActor1 = (Image) hit;
                                                // Hides all other CPU slots and labels, including
                                                // those the human count kept hidden.
                                                for (byte b = 0; b < cpuSlots.length; b++) {
                                                    if (hit != cpuSlots[b]) {
                                                        cpuSlots[b].setVisible(false);
                                                        ((Container<Label>) cpuSlots[b].getUserObject()).setVisible(false);
                                                    }
                                                }
                                               
                                                    // Reveals the colour heading and all four colour
                                                    // slots once a CPU count is chosen.
                                                    colorLabel.setVisible(true);
                                                    for (byte i = 0; i < colorSlots.length; i++) {
                                                        colorSlots[i].setVisible(true);
                                                    }
                                                    uiRoot.setTouchable(Touchable.enabled);
                                                 
                                            }else if (hit.getName().startsWith("color")) {
                                            	// The slot index becomes colorOffset, which rotates
                                            	// the token and panel assignment when Start is
                                            	// tapped.
                                            	if("color0".equals(hit.getName())) {
                                            		GameBoard.colorOffset= 0;
                                            	}else if("color1".equals(hit.getName())) {
                                            		GameBoard.colorOffset = 1;
                                            	}else if("color2".equals(hit.getName())) {
                                            		GameBoard.colorOffset = 2;
                                            	}else if("color3".equals(hit.getName())) {
                                            		GameBoard.colorOffset = 3;
                                            	}
                                                Image slotActor1 = (Image) hit;
                                                // Colour slots have no label, so only the other
                                                // images are hidden.
                                                for (byte b = 0; b < colorSlots.length; b++) {
                                                    if (hit != colorSlots[b]) {
                                                        colorSlots[b].setVisible(false);
                                                       
                                                    }
                                                }
                                               
                                                    // Reveals Start and its label; only then can the
                                                    // game be launched.
                                                    newActor.setVisible(true);
                                                    ((Container<Label>) newActor.getUserObject()).setVisible(true);
                                                    uiRoot.setTouchable(Touchable.enabled);
                                                
                                                 
                                            } else {
                                                  // Back sets the exit guard, fades GameBoard.stage
                                                  // out and in on its own, and fades the UI stage out.
                                                  // MainMenuScreen is set in the middle of that
                                                  // sequence, and the same stage is then faded back in
                                                  // for it.
                                                  if ("exit".equalsIgnoreCase(hit.getName())) {
                                              		exiting = true;
                                              		GameBoard.stage.addAction(Actions.sequence(Actions.fadeOut(0.25f), 
                                                              Actions.fadeIn(0.25f)));
                                                      stage.addAction(Actions.sequence(Actions.fadeOut(0.25f), Actions.run(new Runnable() {
                                                          @Override
                                                          public void run() {
                                                              GameBoard.instance.setScreen(new MainMenuScreen(stage,game));
                                                          }
                                                      }), Actions.fadeIn(0.25f)));
                                                  }else if ("start".equalsIgnoreCase(hit.getName())) {
                                              		exiting = true;
                                              		// Total seats, for example 2 humans and 1 CPU give
                                              		// 3; the colour mapping below reads this value.
                                              		GameBoard.seatCount = GameBoard.cpuCount + GameBoard.playerCount;
                                              		System.out.println(" touch on start button "+GameBoard.playerCount+"   "+GameBoard.cpuCount);
                                              // Each branch writes all four names, chosen by the
                                              // exact human and CPU pair. A pair with no matching
                                              // branch leaves playerNames as they were before.
                                              if(GameBoard.playerCount == 4) {
                                            	   
                                            	  GameBoard.playerNames[0] = "P 1";
                                            	  GameBoard.playerNames[1] = "P 2";
                                            	  GameBoard.playerNames[2]  = "P 3";
                                            	  GameBoard.playerNames[3] = "P 4";
                                              }else if(GameBoard.playerCount == 1 && GameBoard.cpuCount  == 1) {
                                            	  GameBoard.playerNames[0] = "You";
                                            	  GameBoard.playerNames[1] = "Cpu";
                                            	  GameBoard.playerNames[2]  = "P 1";
                                            	  GameBoard.playerNames[3] = "P 2";
                                            	  
                                              }else if(GameBoard.playerCount == 1 && GameBoard.cpuCount  >1) {
                                            	  GameBoard.playerNames[0] = "You";
                                            	  GameBoard.playerNames[1] = "Cpu 1";
                                            	  GameBoard.playerNames[2] ="Cpu 2";
                                            	  GameBoard.playerNames[3] = "Cpu 3";
                                            	  
                                              }else if(GameBoard.playerCount == 2 && GameBoard.cpuCount  == 0) {
                                            	  GameBoard.playerNames[0] = "P 1";
                                            	  GameBoard.playerNames[1] = "P 2";
                                            	  GameBoard.playerNames[2]  = "Cpu";
                                            	  GameBoard.playerNames[3] = "P 3";
                                            	  
                                              }else if(GameBoard.playerCount == 2 && GameBoard.cpuCount  == 0) {
                                            	  GameBoard.playerNames[0] = "P 1";
                                            	  GameBoard.playerNames[1] = "P 2";
                                            	  GameBoard.playerNames[2] = "Cpu";
                                            	  GameBoard.playerNames[3] = "P 4";
                                            	  
                                              }else if(GameBoard.playerCount == 2 && GameBoard.cpuCount  == 1) {
                                            	  GameBoard.playerNames[0] = "P 1";
                                            	  GameBoard.playerNames[1] = "P 2";
                                            	  GameBoard.playerNames[2]  = "Cpu";
                                            	  GameBoard.playerNames[3] = "P 4";
                                                  
                                              }else if(GameBoard.playerCount == 2 && GameBoard.cpuCount  >1) {
                                            	  GameBoard.playerNames[0] = "P 1";
                                            	  GameBoard.playerNames[1] = "P 2";
                                            	  GameBoard.playerNames[2] = "Cpu 1";
                                            	  GameBoard.playerNames[3] = "Cpu 2";
                                                  
                                              }else if(GameBoard.playerCount == 3 && GameBoard.cpuCount  == 0) {
                                            	  GameBoard.playerNames[0] = "P 1";
                                            	  GameBoard.playerNames[1] = "P 2";
                                            	  GameBoard.playerNames[2] = "P 3";
                                            	  GameBoard.playerNames[3] = "Cpu";
                                                  
                                              }else if(GameBoard.playerCount == 3 && GameBoard.cpuCount  == 1) {
                                            	  GameBoard.playerNames[0] = "P 1";
                                             	  GameBoard.playerNames[1] = "P 2";
                                             	  GameBoard.playerNames[2] = "P 3";
                                             	  GameBoard.playerNames[3] = "Cpu";
                                                  
                                              }
                                              // Seat order starts at the chosen colour and wraps,
                                              // so seat k gets colour (colorOffset + k) mod 4. For
                                              // example, colorOffset 2 gives p2, p3, p0, p1. For
                                              // colour 0 with three or four seats, only the seats
                                              // in use are written.
                                              if(GameBoard.colorOffset == 0 && GameBoard.seatCount>2) {
                                             	 // The bound playerCount + cpuCount equals seatCount
                                             	 // computed above, so for three seats only entries 0
                                             	 // to 2 are written.
                                             	 for(byte p=0;p<GameBoard.playerCount+GameBoard.cpuCount;p++) {
                                                 	 GameBoard.tokenImages[p] = "p"+p;
                                             	 }
                                             	 for(byte p=0;p<GameBoard.playerCount+GameBoard.cpuCount;p++) {
                                                  	 GameBoard.panelImages[p] = "panel"+p;
                                              	 }
                                             }else if(GameBoard.colorOffset == 0 && GameBoard.seatCount == 2) {
                                                 	
                                                 	 // Two seats with colour 0 still write all four
                                                 	 // entries, with seat 3 reusing p0 and panel0.
                                                 	 GameBoard.tokenImages[0] = "p0";
                                                 	 GameBoard.tokenImages[1] = "p1";
                                                 	 GameBoard.tokenImages[2] = "p2";
                                                 	 GameBoard.tokenImages[3] = "p0";
                                                 	 GameBoard.panelImages[0] = "panel0";
                                                 	 GameBoard.panelImages[1] = "panel1";
                                                 	 GameBoard.panelImages[2] = "panel2";
                                                 	 GameBoard.panelImages[3] = "panel0";
                                                 	 
                                                  }else if(GameBoard.colorOffset == 1 ) {
                                                 	 GameBoard.tokenImages[0] = "p1";
                                                	 GameBoard.tokenImages[1] = "p2";
                                                	 GameBoard.tokenImages[2] = "p3";
                                                	 GameBoard.tokenImages[3] = "p0";
                                                	 GameBoard.panelImages[0] = "panel1";
                                                	 GameBoard.panelImages[1] = "panel2";
                                                	 GameBoard.panelImages[2] = "panel3";
                                                	 GameBoard.panelImages[3] = "panel0";
                                                 	 
                                                  }else if(GameBoard.colorOffset == 2) {
                                                 	 GameBoard.tokenImages[0] = "p2";
                                                	 GameBoard.tokenImages[1] = "p3";
                                                	 GameBoard.tokenImages[2] = "p0";
                                                	 GameBoard.tokenImages[3] = "p1";
                                                 	 GameBoard.panelImages[0] = "panel2";
                                                	 GameBoard.panelImages[1] = "panel3";
                                                	 GameBoard.panelImages[2] = "panel0";
                                                	 GameBoard.panelImages[3] = "panel1";
                                                 	 
                                                  }else if(GameBoard.colorOffset == 3) {
                                                 	 GameBoard.tokenImages[0] = "p3";
                                                	 GameBoard.tokenImages[1] = "p0";
                                                	 GameBoard.tokenImages[2] = "p1";
                                                	 GameBoard.tokenImages[3] = "p2";
                                                 	 GameBoard.panelImages[0] = "panel3";
                                                	 GameBoard.panelImages[1] = "panel0";
                                                	 GameBoard.panelImages[2] = "panel1";
                                                	 GameBoard.panelImages[3] = "panel2";
                                                 	 
                                                  }
                                              	
                                                  // Fades the UI stage out, switches to BoardScreen
                                                  // and fades back in. The choices reach it only
                                                  // through the static GameBoard fields, since its
                                                  // constructor takes just the stage and the
                                                  // AssetManager.
                                                  stage.addAction(Actions.sequence(Actions.fadeOut(0.25f), Actions.run(new Runnable() {
                                                      @Override
                                                      public void run() {
                                                          GameBoard.instance.setScreen(new BoardScreen(stage,game));
                                                      }
                                                  }), Actions.fadeIn(0.25f)));
                                              	}
                                            }
                                        }
                                    })
                            ));
                        }
                }
                // Returning false leaves the event unhandled, so this listener gets no touch focus
                // and receives no touchUp or drag for the touch.
                return false;
            }
        }); 
    }

    /**
     * Resuming lets actions run again in render().
     */
    @Override
    public void resume() {
        paused = false;
    }

    /**
     * While paused, render() keeps drawing but stops advancing actions, so fades and pulses freeze in
     * place.
     */
    @Override
    public void pause() {
        paused = true;
    }

    /**
     * Runs each time the screen becomes current. It resets the choices to one human, one CPU and
     * colour 0 before any tap, so a return from the menu starts from defaults.
     */
    @Override
    public void show() {
    	GameBoard.playerCount = 1;
		GameBoard.cpuCount = 1;
		GameBoard.colorOffset = 0;
		// The listener on the game instance is optional; setFlags is called only when one is
		// registered.
		if (GameBoard.instance.listener!=null) {
			GameBoard.instance.listener.setFlags(false, true);
		}
		// The background is added to menuRoot on GameBoard.stage, which render() draws before stage, so
		// it stays behind the UI.
		ActorFactory.addUniformImage(menuRoot, GameBoard.assetDir+GameBoard.bgImage, 0f, 0f, GameBoard.designWidth, GameBoard.designHeight, 1.0f, true, Touchable.disabled, game);
		
		// Title label on uiRoot, visible and untouchable, so taps on it fall through in
		// hit-testing.
		Container<Label>nameLabel = ActorFactory.addNamedContainerLabel(uiRoot,"Business Game".toUpperCase(), 
                GameBoard.fontLarge, 
                Color.WHITE,
                GameBoard.designWidth*0.475f,
                GameBoard.designHeight * 0.975f, GameBoard.designWidth*0.05f, true, Touchable.disabled,false, 1, "");
        
            // Pulses forever between 90% and full scale, 0.51 s each way, giving one cycle about
            // every 1.02 s.
            nameLabel.addAction(Actions.forever(Actions.sequence(
        			Actions.scaleTo(0.9f, 0.9f, 0.51f, Interpolation.sineOut),
        			Actions.scaleTo(1f, 1f, 0.51f, Interpolation.sineIn))));
    	
		
         
          buildLayout();
        // This screen receives input first and the stage second. keyDown returns false, so the
        // stage still sees every key, while touches reach the stage's actors.
        Gdx.input.setInputProcessor(new InputMultiplexer(this, stage));
		// Catches the Android back key so it reaches keyDown instead of closing the app.
		Gdx.input.setCatchBackKey(true);
    }

    @Override
    public void resize(int width, int height) {
        // Viewport.update(width, height) leaves the camera where it is, so its position is set
        // explicitly to (360, 640). update() then recomputes its matrices.
        stage.getViewport().update(width, height);
        stage.getCamera().position.x = 360.0f;
        stage.getCamera().position.y = 640.0f;
        stage.getCamera().update();
        
    }

    /**
     * Clears the children, actions and listeners of each group and detaches it from its stage.
     * Only menuRoot is set to null afterwards, so a repeated call clears uiRoot and overlay again.
     * Neither stage is disposed here.
     */
    public void dispose() {
    	if (uiRoot != null) {
    		uiRoot.clear();
    		uiRoot.remove();
    	}
    	if (overlay != null) {
    		overlay.clear();
    		overlay.remove();
    	}
    	if (menuRoot != null) {
			menuRoot.clear();
			menuRoot.remove();
			menuRoot = null;
			
		}
    }

    @Override
    public void render(float dt) {
    	// Clears the frame to opaque black before either stage draws.
    	Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
        // Stage.act() with no argument uses the frame's delta time capped at 1/30 s, not dt.
        // Skipping it while paused freezes every running action.
        if (!paused) {
        	GameBoard.stage.act();
        	 stage.act();
        }
        // The background stage must be drawn before the UI stage, or the full-screen background
        // would cover the controls.
        GameBoard.stage.draw();
     	stage.draw();
	

    }

 
	@Override
	public boolean keyDown(int keycode) {
	// Back (Android) or Escape (desktop) fades the UI stage out, switches to MainMenuScreen and
	// fades back in. The exiting check lets this happen only once and blocks it after Back or
	// Start has been tapped.
	if ((keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) && !exiting) {
		exiting = true;
		stage.addAction(Actions.sequence(Actions.fadeOut(0.25f), Actions.run(new Runnable() {
			@Override
			public void run() {
				GameBoard.instance.setScreen(new MainMenuScreen(stage,game));
			}
		}), Actions.fadeIn(0.25f)));
	}
	// Returning false lets the multiplexer pass the key on to the stage as well.
	return false;
	
	}

   

  
}
