package app.actor;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Image bound to one BoardSquare, scaled about its centre.
 */
public class SquareImage extends Image {
    public BoardSquare square;

    /**
     * Constructs a square image actor with a specified texture region and bounds.
     *
     * @param parent    The group to add the image to.
     * @param region    The texture region for the image.
     * @param square    The associated BoardSquare object.
     * @param x         The x position.
     * @param y         The y position.
     * @param width     The width of the image.
     * @param height    The height of the image.
     * @param scale     The scale factor.
     * @param visible   Whether the image is visible.
     * @param touchable The touchable property.
     */
    public SquareImage(Group parent, Sprite region, BoardSquare square, float x, float y,
                float width, float height, float scale, boolean visible, Touchable touchable) {
        super(region);
        this.square = square;
        this.setPosition(x, y);
        this.setSize(width, height);
        // Must follow setSize, because the origin is taken from the current size; set earlier, it
        // would use the old size.
        this.setOrigin(this.getWidth() / 2f, this.getHeight() / 2f);
        this.setScale(scale);
        this.setVisible(visible);
        this.setTouchable(touchable);
        parent.addActor(this);
    }
}
