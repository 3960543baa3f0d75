/*
 * Draws frames of a libGDX Animation into a fixed rectangle while time is advanced in act().
 * NORMAL-mode animations draw only after reset() turns on playing, and stop once finished;
 * LOOP-mode animations draw whether or not playing is set. Other play modes are never drawn. The
 * constructor adds the actor to the given group itself.
 */
package app.actor;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import com.badlogic.gdx.Gdx;

public class AnimatedActor extends Actor {
	Animation<TextureRegion> animation;
	float elapsedTime;
	/**
	 * The draw rectangle in batch coordinates; the actor's own position and size are not used when
	 * drawing.
	 */
	float frameX, frameY, frameWidth, frameHeight;
	public boolean playing;

	public AnimatedActor(Group group, TextureRegion[] keyframes, float frameDuration, Animation.PlayMode animationMode, float x, float y, float width, float height) {
		this.animation = new Animation<TextureRegion>(frameDuration, keyframes);
		this.animation.setPlayMode(animationMode);
		frameX = x;
		frameY = y;
		frameWidth = width;
		frameHeight = height;
		group.addActor(this);
		playing = false;
	}

	@Override
	public void act(float delta) {
		// Uses Gdx.graphics.getDeltaTime() and ignores the delta passed in; time keeps growing
		// even when not playing, which is why reset() zeroes it.
		this.elapsedTime += Gdx.graphics.getDeltaTime();
	}

	/**
	 * Moves only the draw rectangle, keeping its width and height.
	 */
	public void setOffset(float x, float y) {
		frameX = x;
		frameY = y;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if(playing) {
			if (animation.getKeyFrame(elapsedTime) != null) {
				if (!animation.isAnimationFinished(elapsedTime)) {	//Draw nothing once the animation has finished.
					if (Animation.PlayMode.NORMAL == animation.getPlayMode()) {
						batch.draw(animation.getKeyFrame(elapsedTime), frameX, frameY, frameWidth, frameHeight);
					}
				}
			}
		}
		// Looping animations are drawn even when not started
		if (animation.getKeyFrame(elapsedTime) != null) {
			if (!animation.isAnimationFinished(elapsedTime)) {
				if (Animation.PlayMode.LOOP == animation.getPlayMode()) {
					batch.draw(animation.getKeyFrame(elapsedTime), frameX, frameY, frameWidth, frameHeight);
				}
			}
		}
	}

	/**
	 * Restarts from the first frame and turns on drawing for NORMAL-mode animations.
	 */
	public void reset() {
		this.elapsedTime = 0;
		playing = true;
	}
}
