package app.actor;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Image placed at a grid row and column. slotIndex tells apart several images that share one tile.
 */
public class TileImage extends Image {
    public byte row, column;
    public int slotIndex;

    /**
     * Constructs a tile image actor with specified properties.
     *
     * @param parent    The group to add the image to.
     * @param image     The image resource.
     * @param row       The row index of the tile.
     * @param column    The column index of the tile.
     * @param slotIndex The slot index for multiple items per tile.
     * @param x         The x position.
     * @param y         The y position.
     * @param width     The width of the image.
     * @param height    The height of the image.
     * @param scale     The scale factor.
     * @param visible   Whether the image is visible.
     * @param touchable The touchable property.
     */
    public TileImage(Group parent, Sprite image, byte row, byte column, int slotIndex, float x, float y,
              float width, float height, float scale, boolean visible, Touchable touchable) {
        super(image);
        this.row = row;
        this.column = column;
        this.slotIndex = slotIndex;
        this.setPosition(x, y);
        this.setSize(width, height);
        // No origin is set, so scaling grows from the bottom-left corner rather than the centre.
        this.setScale(scale);
        this.setVisible(visible);
        this.setTouchable(touchable);
        // Joins the parent only after position, size, scale, visibility and touch mode are set.
        parent.addActor(this);
    }

    /**
     * Returns a string representation of the tile image.
     *
     * @return The row, column, and slot index as a string.
     */
    @Override
    public String toString() {
        // Gives row, column and slot separated by spaces, e.g. "3 5 1".
        return this.row + " " + this.column + " " + this.slotIndex;
    }
}
