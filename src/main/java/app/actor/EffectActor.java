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

import files.AssetFile;
import graphics.Frame;
import utils.Animatable;
import utils.IoUtils;
import utils.LoadException;
import utils.SimpleArray;

/**
 * Scene2d actor that plays one particle effect made of several emitters. The effect counts as
 * finished only when every emitter reports done.
 */
public class EffectActor extends Actor implements Animatable {
	SimpleArray<Sprite> textures = new SimpleArray<Sprite>();
	public boolean loop;
	private boolean loaded;
	private final SimpleArray<ParticleEmitter> emitters;
	private float initialScale;
	private float[] tintRgb = new float[3];

	public EffectActor(boolean loop) {
		this.loop = loop;
		emitters = new SimpleArray<ParticleEmitter>(8);

		if (emitters.size > 0)
			initialScale = emitters.get(0).Y;
		else {
			initialScale = 0.5F;
		}
	}

	/**
	 * Replaces any emitters already held with those read from the file. One emitter is built per
	 * block, and reading goes on while two more lines can be read after it. Read errors surface as
	 * LoadException naming the file, and the reader is closed in every case.
	 */
	public void loadEffect(AssetFile effectFile)
	{
		InputStream inputStream = effectFile.read();
		emitters.clear();
		BufferedReader r = null;
		try {
			r = new BufferedReader(new InputStreamReader(inputStream), 512);
			do {
				ParticleEmitter emitter = new ParticleEmitter(r);
				emitters.add(emitter);
			} while ((r.readLine() != null) && (r.readLine() != null));
		} catch (IOException ex) {
			throw new LoadException("Error loading effect: " + effectFile, ex);
		}
		finally {
			IoUtils.closeQuietly(r);
		}
	}

	protected Frame createTexture(AssetFile assetFile) {
		return new Frame(assetFile, false);
	}

	/**
	 * Multiplies both ranges of each listed emitter value by scale, so repeated calls compound:
	 * 0.5 then 0.5 leaves 0.25 of the original.
	 */
	public void scaleEffect(float scale) {
		Iterator iterator = emitters.iterator();

		while (iterator.hasNext()) {
			ParticleEmitter emitter = (ParticleEmitter)iterator.next();

			emitter.r().n(emitter.r().j() * scale, emitter.r().i() * scale);

			emitter.u().n(emitter.u().j() * scale, emitter.u().i() * scale);

			emitter.r().h(emitter.r().e() * scale, emitter.r().d() * scale);

			emitter.u().h(emitter.u().e() * scale, emitter.u().d() * scale);

			emitter.o().n(
					emitter.o().j() * scale, 
					emitter.o().i() * scale
					);

			emitter.o().h(
					emitter.o().e() * scale, 
					emitter.o().d() * scale
					);

			emitter.h().n(
					emitter.h().j() * scale, 
					emitter.h().i() * scale
					);

			emitter.h().h(
					emitter.h().e() * scale, 
					emitter.h().d() * scale
					);

			emitter.p().n(
					emitter.p().j() * scale, 
					emitter.p().i() * scale
					);

			emitter.p().h(
					emitter.p().e() * scale, 
					emitter.p().d() * scale
					);

			emitter.m().n(
					emitter.m().j() * scale,
					emitter.m().i() * scale
					);

			emitter.m().h(
					emitter.m().e() * scale, 
					emitter.m().d() * scale
					);

			emitter.l().n(
					emitter.l().j() * scale,
					emitter.l().i() * scale
					);

			emitter.l().h(
					emitter.l().e() * scale, 
					emitter.l().d() * scale
					);

			emitter.q().h(
					emitter.q().e() * scale, 
					emitter.q().d() * scale
					);

			emitter.t().h(
					emitter.t().e() * scale, 
					emitter.t().d() * scale
					);
		}
	}

	@Override
	public void act(float delta)
	{
		// Once every emitter is done, the actor neither updates nor restarts.
		if (isComplete()) {
			return;
		}

		int i = emitters.size;
		for (int j = 0; j < i; j++) {
			emitters.get(j).Q(delta);
			// When any one emitter finishes, a non-looping effect leaves its parent and disposes
			// its textures, while a looping one resets all emitters.
			if (emitters.get(j).x()) {
				if (!loop) {
					remove();
					dispose();
				}
				else
					reset();
			}
		}
	}

	/**
	 * Also true when there are no emitters, so an empty effect never updates or draws.
	 */
	public boolean isComplete()
	{
		int i = emitters.size;
		for (int j = 0; j < i; j++) {
			if (!emitters.get(j).x()) return false;
		}
		return true;
	}

	/**
	 * Effect first, images second: the image paths come from the emitters read by loadEffect.
	 */
	public void loadWithImages(AssetFile effectFile, AssetFile imagesDir) {
		loadEffect(effectFile);
		loadImages(imagesDir);
	}

	@Override
	public void dispose() {
		// Does nothing until loadImages has run.
		if (!loaded) return;

		int i = emitters.size;
		for (int j = 0; j < i; j++) {
			SimpleArray sprites = emitters.get(j).n();
			if (sprites != null)
				for (int k = 0; k < sprites.size; k++)
					((Sprite)sprites.get(k)).f().dispose();
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		if ((emitters != null) && (!isComplete())) {
			int i = emitters.size;
			// Emitters whose k() value is 1 or more are skipped.
			for (int j = 0; j < i; j++)
				if (emitters.get(j).k() * 100.0F < 100.0F)
					emitters.get(j).e(batch);
		}
	}

	public void loadImages(AssetFile imagesDir)
	{
		// Set before any texture is built, so dispose also runs after a partial load.
		loaded = true;
		int i = emitters.size;
		for (int j = 0; j < i; j++) {
			ParticleEmitter emitter = emitters.get(j);
			SimpleArray imagePaths = emitter.i();

			textures.clear();

			if (imagePaths != null) {
				for (int k = 0; k < imagePaths.size; k++) {
					// Only the file name is kept, with backslashes turned into slashes first so
					// both path styles split. For example "fx\spark.png" becomes "spark.png",
					// which is looked up inside imagesDir.
					String str = ((String)imagePaths.get(k)).replace('\\', '/');
					str = new File(str).getName();
					AssetFile imageFile = imagesDir.child(str);
					textures.add(new Sprite(createTexture(imageFile)));
				}
				emitter.O(textures);
			}
		}
	}

	public void reset() {
		int i = emitters.size;
		for (int j = 0; j < i; j++)
			emitters.get(j).G();
	}

	/**
	 * Moves only the emitters; the actor's own x and y are left unchanged.
	 */
	@Override
	public void setPosition(float x, float y)
	{
		int i = emitters.size;
		for (int j = 0; j < i; j++)
			emitters.get(j).N(x, y);
	}

	public void start()
	{
		int i = emitters.size;
		for (int j = 0; j < i; j++)
			emitters.get(j).P();
	}
}
