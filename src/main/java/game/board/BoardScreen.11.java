package game.board;

import app.actor.ActorFactory;
import app.actor.BoardSquare;
import app.actor.PlayerToken;
import app.actor.SquareImage;
import assets.Skin;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.j_2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import core.BaseScreen;
import core.Refreshable;

import static app.actor.ActorFactory.addNamedUniformImage;
import static app.actor.ActorFactory.addSquareLabel;
import static config.Globals.assetDir;
import static config.Globals.cameraZoom;
import static config.Globals.designHeight;
import static config.Globals.designWidth;
import static config.Globals.fontMediumLarge;
import static config.Globals.fontTiny;
import static config.Globals.textFontLarge;

public class BoardScreen extends BaseScreen implements Refreshable {

    public Stage stage;
    boolean busy;
    Group boardGroup;
    private j_2 buttonTexture;
    Group actionGroup;
    Group buttonGroup;
    public Skin skin;

    /**
     * Opens the modal sell menu for one square. While buttonGroup is non-null, a repeat call
     * builds nothing new.
     */
    public void buildMenu(PlayerToken player, BoardSquare square) {
        if (buttonGroup == null) {
            // Board and action groups stop taking touches, so only the menu buttons respond while
            // it is open.
            busy = true;
            actionGroup.setTouchable(Touchable.disabled);
            boardGroup.setTouchable(Touchable.disabled);
            // Refreshes the rent fields read below. Each sell price shown is half the rent at the
            // chosen level.
            square.computeRentLevels();
            buttonGroup = new Group();
            stage.addActor(buttonGroup);
            // Spans twice the zoomed design size starting from the negative corner, so it covers
            // the view at any camera zoom. It takes no touches itself.
            addNamedUniformImage(buttonGroup, assetDir + "transparent.png", -cameraZoom * designWidth, -cameraZoom * designHeight, cameraZoom * 2f * designWidth, cameraZoom * 2f * designHeight, 1f, true, Touchable.disabled, null, skin);


            addNamedUniformImage(buttonGroup, assetDir + "dg1.png", designWidth * .1f, designHeight * 0.27f, designWidth * .8f, designWidth * 0.9f, 1f, true, Touchable.disabled, null, skin);
            addSquareLabel(buttonGroup, square.name.toUpperCase(), fontMediumLarge, Color.WHITE, designWidth * .48f, designHeight * 0.766f, designWidth * 0.02f, true, Touchable.disabled, false, 2);
            // At most one branch below runs, so any sell row is drawn at position 0. The
            // increments only matter if several rows are ever shown.
            byte position = 0;
            float bottomOfCard = designHeight * 0.605f;
            float heightOfCard = designWidth * .125f;
            float incrementOfCard = designWidth * .125f;
            // only the highest building level present gets a sell option
            boolean found;
            found = false;
            // Levels are checked from the top down: tileIcon, then hotelIcon, houseIcon and
            // ownerMarker.
            if (!found && square.tileIcon != null) {
                SquareImage iconImage = new SquareImage(buttonGroup, buttonTexture, square, designWidth * .72f, bottomOfCard - heightOfCard * position, designWidth * .12f, designWidth * .06f, 1f, true, Touchable.enabled);
                // The label is kept as the button's user object so it stays reachable from the
                // button.
                iconImage.setUserObject(ActorFactory.addNamedContainerLabel(buttonGroup, "sell".toUpperCase(), fontTiny, Color.WHITE, iconImage.getX() + iconImage.getWidth()*.275f, iconImage.getY() + iconImage.getHeight()*.45f,
                    designWidth * 0.05f, true, Touchable.disabled, false, 2, ""));

                // The sell and cancel buttons carry the same square, so the name is what tells
                // them apart.
                iconImage.setName("home4");
                addNamedUniformImage(buttonGroup, assetDir + "hotel1.png", designWidth * .21f, designHeight * 0.6f - incrementOfCard * position, designWidth * .075f, designWidth * 0.075f, 1f, true, Touchable.disabled, null, skin);
                // Integer division truncates, so a rent of 25 shows "$12".
                addSquareLabel(buttonGroup, "$" + (square.rentFourHouses / 2), textFontLarge, Color.BLACK, designWidth * .58f, designHeight * 0.65f - incrementOfCard * position, designWidth * 0.02f, true, Touchable.disabled, false, 2);
                position++;
                found = true;
            }
            if (!found && square.hotelIcon != null) {
                SquareImage iconImage = new SquareImage(buttonGroup, buttonTexture, square, designWidth * .72f, designHeight * 0.605f - incrementOfCard * position, designWidth * .12f, designWidth * .06f, 1f, true, Touchable.enabled);
                iconImage.setUserObject(ActorFactory.addNamedContainerLabel(buttonGroup, "sell".toUpperCase(), fontTiny, Color.WHITE, iconImage.getX() + iconImage.getWidth()*.275f, iconImage.getY() + iconImage.getHeight()*.45f,
                    designWidth * 0.05f, true, Touchable.disabled, false, 2, ""));
                iconImage.setName("home3");
                // Three house icons sit 0.07 design widths apart, matching this level.
                for (byte i = 0; i < 3; i++) {
                    addNamedUniformImage(buttonGroup, assetDir + "home1.png", designWidth * .21f + i * (designWidth * .07f), designHeight * 0.6f - incrementOfCard * position, designWidth * .075f, designWidth * 0.075f, 1f, true, Touchable.disabled, null, skin);
                }
                addSquareLabel(buttonGroup, "$" + (square.rentThreeHouses / 2), textFontLarge, Color.BLACK, designWidth * .58f, designHeight * 0.65f - incrementOfCard * position, designWidth * 0.02f, true, Touchable.disabled, false, 2);
                position++;
                found = true;
            }
            if (!found && square.houseIcon != null) {
                SquareImage iconImage = new SquareImage(buttonGroup, buttonTexture, square, designWidth * .72f, designHeight * 0.605f - incrementOfCard * position, designWidth * .12f, designWidth * .06f, 1f, true, Touchable.enabled);
                iconImage.setUserObject(ActorFactory.addNamedContainerLabel(buttonGroup, "sell".toUpperCase(), fontTiny, Color.WHITE, iconImage.getX() + iconImage.getWidth()*.275f, iconImage.getY() + iconImage.getHeight()*.45f,
                    designWidth * 0.05f, true, Touchable.disabled, false, 2, ""));
                iconImage.setName("home2");
                for (byte i = 0; i < 2; i++) {
                    addNamedUniformImage(buttonGroup, assetDir + "home1.png", designWidth * .21f + i * (designWidth * .07f), designHeight * 0.6f - incrementOfCard * position, designWidth * .075f, designWidth * 0.075f, 1f, true, Touchable.disabled, null, skin);
                }
                addSquareLabel(buttonGroup, "$" + (square.rentTwoHouses / 2), textFontLarge, Color.BLACK, designWidth * .58f, designHeight * 0.65f - incrementOfCard * position, designWidth * 0.02f, true, Touchable.disabled, false, 2);
                position++;
                found = true;
            }
            if (!found && square.ownerMarker != null) {
                SquareImage iconImage = new SquareImage(buttonGroup, buttonTexture, square, designWidth * .72f, designHeight * 0.605f - incrementOfCard * position, designWidth * .12f, designWidth * .06f, 1f, true, Touchable.enabled);
                iconImage.setUserObject(ActorFactory.addNamedContainerLabel(buttonGroup, "sell".toUpperCase(), fontTiny, Color.WHITE, iconImage.getX() + iconImage.getWidth()*.275f, iconImage.getY() + iconImage.getHeight()*.45f,
                    designWidth * 0.05f, true, Touchable.disabled, false, 2, ""));
                iconImage.setName("home1");
                for (byte i = 0; i < 1; i++) {
                    addNamedUniformImage(buttonGroup, assetDir + "home1.png", designWidth * .21f + i * (designWidth * .07f), designHeight * 0.6f - incrementOfCard * position, designWidth * .075f, designWidth * 0.075f, 1f, true, Touchable.disabled, null, skin);
                }
                addSquareLabel(buttonGroup, "$" + (square.rentOneHouse / 2), textFontLarge, Color.BLACK, designWidth * .58f, designHeight * 0.65f - incrementOfCard * position, designWidth * 0.02f, true, Touchable.disabled, false, 2);
            }

            // Cancel sits at a fixed spot below the card, whichever sell row is shown.
            SquareImage cancelImage = new SquareImage(buttonGroup, buttonTexture, square, designWidth * .375f, designHeight * 0.265f, designWidth * .25f, designWidth * .12f, 1f, true, Touchable.enabled);
            cancelImage.setUserObject(ActorFactory.addNamedContainerLabel(buttonGroup, "cancel".toUpperCase(), fontMediumLarge, Color.WHITE, cancelImage.getX() + cancelImage.getWidth()*.38f, cancelImage.getY() + cancelImage.getHeight()*.5f,
                    designWidth * 0.05f, true, Touchable.disabled, false, 2, ""));
            cancelImage.setName("cancel");
        }
        buttonGroup.addListener(new PropertyTouchListener2(this, square, player));
    }
}
