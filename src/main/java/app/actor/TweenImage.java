/*
 * Draws a texture that is revealed from left to right as the actor moves. setOffset moves x away
 * from startX, and updateRegion turns that distance, divided by width, into a fraction capped at
 * 1. The fraction sets both the source width cut from the texture and the drawn width. act copies
 * the current rotation and scale and redoes the region each frame. draw always paints at startX
 * and startY, so the image grows in place instead of sliding.
 */
package app.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import com.badlogic.gdx.graphics.Texture;

public class TweenImage extends Actor {
    Texture texture;
    public float x, y, width, height;
    public float startX, startY;
    public float rotation, scaleX, scaleY;
    float progress;
    public float drawWidth, drawHeight;
    int srcX, srcY, srcWidth, srcHeight;

    public TweenImage(Group parent, Texture texture, float x, float y, float width, float height) {
        this.texture = texture;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.startX = x;
        this.startY = y;

        this.texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        parent.addActor(this);

        this.setScale(1f);
        this.setRotation(0f);
        this.setSize(width, height);
        this.setOrigin(this.getWidth() / 2, this.getHeight() / 2);

        // Initialize image region
        this.srcWidth = 0;
        // srcWidth starts at 0 so nothing shows until x moves past startX.
        this.srcHeight = texture.getHeight();
        this.drawWidth = 0;
        this.drawHeight = height;
        this.updateRegion();
        this.setPosition(x, y);
        this.setSize(width, height);
    }

    private void updateRegion() {
        // With width 200 and x 50 past startX, progress is 0.25. A 400-pixel texture then gives
        // srcWidth 100 and drawWidth 50.
        this.progress = (this.x - this.startX) / this.width;
        if (this.progress >= 1) {
            this.srcWidth = this.texture.getWidth();
            this.progress = 1;
        } else {
            this.srcWidth = (int) (this.texture.getWidth() * this.progress);
        }
        this.drawWidth = this.progress * this.width;

        this.texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        this.rotation = this.getRotation();
        this.scaleX = this.getScaleX();
        this.scaleY = this.getScaleY();
        this.updateRegion();
    }

    public void setOffset(float offsetX, float offsetY) {
        this.x = this.startX + offsetX;
        // The actor's y is set to offsetY itself, not startY plus offsetY; draw still uses startY.
        this.setPosition(this.x, offsetY);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Manual drawing with origin and scaling
        batch.draw(
                this.texture,
                this.startX, this.startY, this.width / 2, this.height / 2,
                this.drawWidth, this.drawHeight,
                this.scaleX, this.scaleY, this.rotation,
                this.srcX, this.srcY, this.srcWidth, this.srcHeight,
                false, false
        );
    }
}
