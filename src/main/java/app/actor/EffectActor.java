/*
 * Plays a particle effect as a scene actor. loadEffect reads emitters from a file, and loadImages
 * then gives each emitter sprites made from image files in a directory; loadWithImages does both
 * in that order. After loading, start, setPosition and scaleEffect act on every emitter. Each
 * frame act updates the emitters until all are complete, then either removes and disposes the
 * actor or resets a looping effect. dispose frees sprite textures only once loadImages has set the
 * loaded flag.
 */
package app.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Iterator;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.StreamUtils;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.Array;

public class EffectActor extends Actor implements Disposable {
	/**
	 * loadImages reassigns this for every emitter, so afterwards it refers to the array made for
	 * the last emitter.
	 */
	Array<Sprite> textures = new Array<Sprite>();
	public boolean loop;
	/**
	 * Set only by loadImages; dispose does nothing while it is false.
	 */
	private boolean loaded;
	private final Array<ParticleEmitter> emitters;
	private float initialDuration;
	private float[] tintRgb = new float[3];

	public EffectActor(boolean loop) {
		this.loop = loop;
		emitters = new Array<ParticleEmitter>(8);

		// The list was created empty just above, so initialDuration is set to 0.5 here.
		if (emitters.size > 0)
			initialDuration = emitters.get(0).duration;
		else {
			initialDuration = 0.5F;
		}
	}

	/**
	 * Replaces any emitters already held with those read from the file. One emitter is built per
	 * block, and reading goes on while two more lines can be read after it. Read errors surface as
	 * GdxRuntimeException naming the file, and the reader is closed in every case.
	 */
	public void loadEffect(FileHandle effectFile)
	{
		InputStream inputStream = effectFile.read();
		// Runs after read() has opened the file, so a failure to open leaves the old emitters in
		// place.
		emitters.clear();
		BufferedReader r = null;
		try {
			r = new BufferedReader(new InputStreamReader(inputStream), 512);
			do {
				ParticleEmitter emitter = new ParticleEmitter(r);
				emitters.add(emitter);
			} while ((r.readLine() != null) && (r.readLine() != null));
		} catch (IOException ex) {
			throw new GdxRuntimeException("Error loading effect: " + effectFile, ex);
		}
		finally {
			StreamUtils.closeQuietly(r);
		}
	}

	/**
	 * Uses the constructor without mipmaps; loadImages calls this once per image, so a subclass
	 * can change how textures are made.
	 */
	protected Texture createTexture(FileHandle assetFile) {
		return new Texture(assetFile, false);
	}

	/**
	 * Multiplies the low and high ranges of scale, velocity, gravity, wind and spawn size by
	 * scale, and only the low range of the offsets. It works on current values, so two calls with
	 * 2 scale by 4. With scale 0.5, a velocity high range of 100 to 200 becomes 50 to 100.
	 */
	public void scaleEffect(float scale) {
		Iterator<ParticleEmitter> iterator = emitters.iterator();

		while (iterator.hasNext()) {
			ParticleEmitter emitter = iterator.next();

			emitter.getXScale().setHigh(emitter.getXScale().getHighMin() * scale, emitter.getXScale().getHighMax() * scale);

			emitter.getYScale().setHigh(emitter.getYScale().getHighMin() * scale, emitter.getYScale().getHighMax() * scale);

			emitter.getXScale().setLow(emitter.getXScale().getLowMin() * scale, emitter.getXScale().getLowMax() * scale);

			emitter.getYScale().setLow(emitter.getYScale().getLowMin() * scale, emitter.getYScale().getLowMax() * scale);

			emitter.getVelocity().setHigh(
					emitter.getVelocity().getHighMin() * scale, 
					emitter.getVelocity().getHighMax() * scale
					);

			emitter.getVelocity().setLow(
					emitter.getVelocity().getLowMin() * scale, 
					emitter.getVelocity().getLowMax() * scale
					);

			emitter.getGravity().setHigh(
					emitter.getGravity().getHighMin() * scale, 
					emitter.getGravity().getHighMax() * scale
					);

			emitter.getGravity().setLow(
					emitter.getGravity().getLowMin() * scale, 
					emitter.getGravity().getLowMax() * scale
					);

			emitter.getWind().setHigh(
					emitter.getWind().getHighMin() * scale, 
					emitter.getWind().getHighMax() * scale
					);

			emitter.getWind().setLow(
					emitter.getWind().getLowMin() * scale, 
					emitter.getWind().getLowMax() * scale
					);

			emitter.getSpawnWidth().setHigh(
					emitter.getSpawnWidth().getHighMin() * scale,
					emitter.getSpawnWidth().getHighMax() * scale
					);

			emitter.getSpawnWidth().setLow(
					emitter.getSpawnWidth().getLowMin() * scale, 
					emitter.getSpawnWidth().getLowMax() * scale
					);

			emitter.getSpawnHeight().setHigh(
					emitter.getSpawnHeight().getHighMin() * scale,
					emitter.getSpawnHeight().getHighMax() * scale
					);

			emitter.getSpawnHeight().setLow(
					emitter.getSpawnHeight().getLowMin() * scale, 
					emitter.getSpawnHeight().getLowMax() * scale
					);

			emitter.getXOffsetValue().setLow(
					emitter.getXOffsetValue().getLowMin() * scale, 
					emitter.getXOffsetValue().getLowMax() * scale
					);

			emitter.getYOffsetValue().setLow(
					emitter.getYOffsetValue().getLowMin() * scale, 
					emitter.getYOffsetValue().getLowMax() * scale
					);
		}
	}

	@Override
	public void act(float delta)
	{
		// With no emitters loaded isComplete is true, so act returns here and the actor is never
		// removed or reset.
		if (isComplete()) {
			return;
		}

		int i = emitters.size;
		for (int j = 0; j < i; j++) {
			emitters.get(j).update(delta);
		}
		// When every emitter has finished, a non-looping effect leaves its parent and disposes
		// its textures, while a looping one resets all emitters.
		if (isComplete()) {
			if (!loop) {
				remove();
				dispose();
			}
			else
				reset();
		}
	}

	public boolean isComplete()
	{
		// True for an empty list, since no emitter can report itself unfinished.
		int i = emitters.size;
		for (int j = 0; j < i; j++) {
			if (!emitters.get(j).isComplete()) return false;
		}
		return true;
	}

	public void loadWithImages(FileHandle effectFile, FileHandle imagesDir) {
		loadEffect(effectFile);
		loadImages(imagesDir);
	}

	@Override
	public void dispose() {
		if (!loaded) return;

		int i = emitters.size;
		for (int j = 0; j < i; j++) {
			Array<Sprite> sprites = emitters.get(j).getSprites();
			if (sprites != null)
				for (int k = 0; k < sprites.size; k++)
					sprites.get(k).getTexture().dispose();
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		// Once every emitter is complete nothing is drawn, even before act has removed or reset
		// the effect.
		if ((emitters != null) && (!isComplete())) {
			int i = emitters.size;
			// Emitters that are 100 percent complete are skipped.
			for (int j = 0; j < i; j++)
				if (emitters.get(j).getPercentComplete() * 100.0F < 100.0F)
					emitters.get(j).draw(batch);
		}
	}

	public void loadImages(FileHandle imagesDir)
	{
		loaded = true;
		int i = emitters.size;
		for (int j = 0; j < i; j++) {
			ParticleEmitter emitter = emitters.get(j);
			Array<String> imagePaths = emitter.getImagePaths();

			// Each emitter keeps the array it is given, so each gets an array of its own.
			textures = new Array<Sprite>();

			if (imagePaths != null) {
				for (int k = 0; k < imagePaths.size; k++) {
					// Turning backslashes into slashes lets File.getName strip the directory on
					// any platform, so "fx\spark.png" is looked up as "spark.png" inside
					// imagesDir.
					String str = imagePaths.get(k).replace('\\', '/');
					str = new File(str).getName();
					FileHandle imageFile = imagesDir.child(str);
					textures.add(new Sprite(createTexture(imageFile)));
				}
				// Emitters with no image paths keep their existing sprites.
				emitter.setSprites(textures);
			}
		}
	}

	public void reset() {
		int i = emitters.size;
		for (int j = 0; j < i; j++)
			emitters.get(j).reset();
	}

	/**
	 * Moves only the emitters, without calling the Actor version, so the actor's own x and y stay
	 * unchanged.
	 */
	@Override
	public void setPosition(float x, float y)
	{
		int i = emitters.size;
		for (int j = 0; j < i; j++)
			emitters.get(j).setPosition(x, y);
	}

	public void start()
	{
		int i = emitters.size;
		for (int j = 0; j < i; j++)
			emitters.get(j).start();
	}
}
