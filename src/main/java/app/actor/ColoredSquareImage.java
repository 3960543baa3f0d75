package app.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Tinted image that builds its own BoardSquare from the type and index it receives.
 */
public class ColoredSquareImage extends Image {
    public BoardSquare square;

    /**
     * Constructs a colored square image actor.
     *
     * @param parent    The group to add the image to.
     * @param region    The texture region for the image.
     * @param row       The grid row of the square.
     * @param column    The grid column of the square.
     * @param color     The color to apply.
     * @param x         The x position.
     * @param y         The y position.
     * @param width     The width of the image.
     * @param height    The height of the image.
     * @param scale     The scale factor.
     * @param visible   Whether the image is visible.
     * @param touchable The touchable property.
     */
    public ColoredSquareImage(Group parent, Sprite region, byte row, byte column, Color color, float x, float y,
                       float width, float height, float scale, boolean visible, Touchable touchable) {
        super(region);
        // Color tints the region instead of replacing it.
        this.setColor(color);
        this.setPosition(x, y);
        this.setSize(width, height);
        this.setOrigin(this.getWidth() / 2f, this.getHeight() / 2f);
        this.setScale(scale);
        this.setVisible(visible);
        this.setTouchable(touchable);
        parent.addActor(this);
        // Built only after the actor has joined the parent. A row and column pair that BoardSquare
        // does not match leaves name null and price 0.
        this.square = new BoardSquare(row, column);
    }

    /**
     * Returns a string representation of the associated square.
     *
     * @return A string representing the square.
     */
    @Override
    public String toString() {
        // Prints "null" when square is null, instead of throwing.
        return "" + this.square;
    }
}
