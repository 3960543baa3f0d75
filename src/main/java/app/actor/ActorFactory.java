/*
 * Builds libGDX scene2d actors (images, labels, label containers and effect actors), attaches each
 * to a caller's Group in one call, and returns it so the caller can keep changing it. Textures
 * come from an AssetManager that must already hold the named file, and each fetch sets linear
 * filtering on the shared Texture object, so every actor built from the same path sees that
 * filter. The image and label builders follow one order: position, size, origin at the centre of
 * that size, then scale, rotation, tint or name, visibility and touchability, and last addActor.
 * Fonts are read straight from internal files, so the AssetManager does not track or dispose them.
 */
package app.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.Gdx;

/**
 * Every member is static and the class keeps no state of its own, so calls can come in any order
 * once the assets are loaded.
 */
public class ActorFactory {
	/**
	 * Sets linear filtering on the fetched Texture before wrapping it.
	 */
	public static Sprite loadRegion(String texture, AssetManager assets){
		// AssetManager.get does not load on demand; the path must have been queued and finished
		// loading, or the call throws.
		Texture t = assets.get(texture, Texture.class);
		t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		// Each call makes a new Sprite over the same Texture, so callers can change a Sprite's own
		// settings without touching other Sprites from the same file.
		return new Sprite(t);
	}

	/**
	 * Same lookup as loadRegion but hands back the Texture itself; the filter change is made on
	 * the shared object, not on a copy.
	 */
	public static Texture loadTexture(String texture, AssetManager assets){
		Texture t = assets.get(texture, Texture.class);
		t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		return t;
	}

	public static BitmapFont createFont(String fontLoc, float fontScale){
		// Read from an internal file rather than through the AssetManager, so whoever calls this
		// must dispose the font; GameBoard.dispose does this for the fonts it makes here.
		BitmapFont font = new BitmapFont(Gdx.files.internal(fontLoc));
		// The scale is stored in the font data, so every label that uses this font draws at it;
		// for example GameBoard passes 720 * 0.001 = 0.72 for fontSmall.
		font.getData().setScale(fontScale, fontScale);
		// Linear filtering on the glyph page keeps scaled text smooth instead of blocky.
		font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		return font;
	}

	/**
	 * The only path-based builder that takes both a separate X and Y scale and a rotation.
	 */
	public static Image addImage(Group targetGroup, String texture, float x, float y, float width, float height, float scalerX, float scalerY, float rotation, boolean visible, Touchable touchable, AssetManager assets){
		Image img = new Image(loadTexture(texture, assets));
		img.setPosition(x,y);
		img.setSize(width, height);
		// The origin is taken after setSize so it is the centre of the requested size; before
		// setSize it would use the texture's own size. For a 100 x 50 image the origin is (50,
		// 25), and scale and rotation pivot there.
		img.setOrigin(img.getWidth()/2, img.getHeight()/2);
		// Scale changes only how the image is drawn around its origin; getWidth and getHeight keep
		// the unscaled size, and x, y stay the unscaled bottom-left corner.
		img.setScale(scalerX, scalerY);
		img.setRotation(rotation);
		img.setVisible(visible);
		img.setTouchable(touchable);
		targetGroup.addActor(img);
		return img;
	}

	/**
	 * Same steps as addImage, minus the rotation, which stays at 0.
	 */
	public static Image addScaledImage(Group targetGroup, String texture, float x, float y,
									   float width, float height,
									   float scalerX, float scalerY, boolean visible,
									   Touchable touchable, AssetManager assets){
		Image img = new Image(loadTexture(texture, assets));
		img.setPosition(x,y);
		img.setSize(width, height);
		img.setOrigin(img.getWidth()/2, img.getHeight()/2);
		img.setScale(scalerX, scalerY);
		img.setVisible(visible);
		img.setTouchable(touchable);
		targetGroup.addActor(img);
		return img;
	}

	/**
	 * The name lets the caller find this image later with findActor on the group.
	 */
	public static Image addNamedImage(Group targetGroup, String texture, float x, float y,
									  float width, float height, float scalerX, float scalerY,
									  boolean visible, Touchable touchable, AssetManager assets, String name){
		Image img = new Image(loadTexture(texture, assets));
		img.setPosition(x,y);
		img.setSize(width, height);
		img.setOrigin(img.getWidth()/2, img.getHeight()/2);
		img.setScale(scalerX, scalerY);
		img.setVisible(visible);
		img.setTouchable(touchable);
		img.setName(name);
		targetGroup.addActor(img);
		return img;
	}

	/**
	 * One scale factor is used for both axes; note that the name comes before assets in this
	 * parameter list.
	 */
	public static Image addNamedUniformImage(Group targetGroup, String texture, float x, float y,
											 float width, float height, float scaler,
											 boolean visible, Touchable touchable, String name,
											 AssetManager assets) {
		Image img = new Image(loadTexture(texture, assets));
		img.setPosition(x,y);
		img.setSize(width, height);
		img.setOrigin(img.getWidth()/2, img.getHeight()/2);
		img.setScale(scaler, scaler);
		img.setVisible(visible);
		img.setTouchable(touchable);
		img.setName(name);
		targetGroup.addActor(img);
		return img;
	}

	public static Image addUniformImage(Group targetGroup, String texture, float x, float y, float width, float height,
										float scaler, boolean visible, Touchable touchable, AssetManager assets){
		Image img = new Image(loadTexture(texture, assets));
		img.setPosition(x,y);
		img.setSize(width, height);
		img.setOrigin(img.getWidth()/2, img.getHeight()/2);
		img.setScale(scaler, scaler);
		img.setVisible(visible);
		img.setTouchable(touchable);
		targetGroup.addActor(img);
		return img;
	}

	/**
	 * The tint multiplies the texture's colours, and its alpha sets how transparent the image is
	 * drawn.
	 */
	public static Image addTintedNamedImage(Group targetGroup, String texture, Color tint, float x,
											float y, float width, float height, float scaler,
											boolean visible, Touchable touchable, String name,
											AssetManager assets) {
		Image img = new Image(loadTexture(texture, assets));
		img.setPosition(x,y);
		img.setSize(width, height);
		img.setOrigin(img.getWidth()/2, img.getHeight()/2);
		img.setScale(scaler, scaler);
		img.setVisible(visible);
		img.setTouchable(touchable);
		img.setColor(tint);
		img.setName(name);
		targetGroup.addActor(img);
		return img;
	}

	public static Image addTintedImage(Group targetGroup, String texture, Color tint,
			 float x, float y, float width, float height, float scaler, boolean visible,
			 Touchable touchable, AssetManager assets){

		Image img = new Image(loadTexture(texture, assets));
		img.setPosition(x,y);
		img.setSize(width, height);
		img.setOrigin(img.getWidth()/2, img.getHeight()/2);
		// The one-argument setScale sets X and Y to the same value, matching the two-argument form
		// used elsewhere.
		img.setScale(scaler);
		img.setVisible(visible);
		img.setTouchable(touchable);
		img.setColor(tint);
		targetGroup.addActor(img);
		return img;
	}

	/**
	 * Does the same as addTintedNamedImage; only the parameter order differs, with assets before
	 * name here.
	 */
	public static Image addTintedNamedScaledImage(Group targetGroup, String texture, Color tint,
			float x, float y, float width, float height, float scaler, boolean visible,
			Touchable touchable, AssetManager assets, String name){
		Image img = new Image(loadTexture(texture, assets));
		img.setPosition(x,y);
		img.setSize(width, height);
		img.setOrigin(img.getWidth()/2, img.getHeight()/2);
		img.setScale(scaler, scaler);
		img.setVisible(visible);
		img.setTouchable(touchable);
		img.setColor(tint);
		img.setName(name);
		targetGroup.addActor(img);
		return img;
	}

	public static Label addWrappedLabel(Group targetGroup, String text, BitmapFont font, Color color,
			float x, float y, float width, float height, boolean visible, Touchable touchable,
			boolean wrap, int alignment){
		// Each label gets its own LabelStyle, but the BitmapFont inside it is shared, so a font
		// scale change shows on every label using it.
		Label lbl = new Label(text, new Label.LabelStyle(font, color));
		lbl.setPosition(x,y);
		lbl.setSize(width, height);
		lbl.setOrigin(lbl.getWidth()/2, lbl.getHeight()/2);
		lbl.setVisible(visible);
		lbl.setTouchable(touchable);
		lbl.setWrap(wrap);
		lbl.setAlignment(alignment);
		targetGroup.addActor(lbl);
		return lbl;
	}

	/**
	 * Takes one size for a square box and never calls setWrap, so the label keeps Label's default
	 * of no wrapping.
	 */
	public static Label addAlignedLabel(Group targetGroup, String text, BitmapFont font, Color color,
			float x, float y, float size, int alignment, boolean visible, Touchable touchable){
		Label lbl = new Label(text, new Label.LabelStyle(font, color));
		lbl.setPosition(x,y);
		lbl.setSize(size, size);
		lbl.setOrigin(lbl.getWidth()/2, lbl.getHeight()/2);
		lbl.setVisible(visible);
		lbl.setTouchable(touchable);
		lbl.setAlignment(alignment);
		targetGroup.addActor(lbl);
		return lbl;
	}

	public static Label addSquareLabel(Group targetGroup, String text, BitmapFont font, Color color,
									   float x, float y, float size, boolean visible,
									   Touchable touchable, boolean wrap, int alignment){
		Label lbl = new Label(text, new Label.LabelStyle(font, color));
		lbl.setPosition(x,y);
		lbl.setSize(size, size);
		lbl.setOrigin(lbl.getWidth()/2, lbl.getHeight()/2);
		lbl.setVisible(visible);
		lbl.setTouchable(touchable);
		lbl.setWrap(wrap);
		lbl.setAlignment(alignment);
		targetGroup.addActor(lbl);
		return lbl;
	}

	public static Container<Label> addWrappedContainerLabel(Group targetGroup, String text,
			BitmapFont font, Color color, float x, float y, float size, boolean visible,
			Touchable touchable, boolean wrap, int alignment){
		Label lbl = new Label(text, new Label.LabelStyle(font, color));
		lbl.setWrap(wrap);
		lbl.setAlignment(alignment);
		// The label goes into a Container so the container's scale and rotation can act on the
		// text.
		Container<Label> container = new Container<Label>(lbl);
		// Transform must be on for the container's scale and rotation to be applied when it and
		// its child are drawn.
		container.setTransform(true);
		// fill() stretches the label to the container's size x size box, so wrapping and alignment
		// work within that box.
		container.fill();
		container.setPosition(x, y);
		container.setSize(size, size);
		container.setOrigin(container.getWidth() / 2, container.getHeight() / 2);
		container.setVisible(visible);
		container.setTouchable(touchable);
		targetGroup.addActor(container);
		return container;
	}

	/**
	 * Unlike addWrappedContainerLabel, fill() is not called, so the label keeps its preferred size
	 * inside the container.
	 */
	public static Container<Label> addNamedContainerLabel(Group targetGroup, String text,
			BitmapFont font, Color color, float x, float y, float size, boolean visible,
			Touchable touchable, boolean wrap, int alignment, String name){
		Label lbl = new Label(text, new Label.LabelStyle(font, color));
		Container<Label> container = new Container<Label>(lbl);
		container.setTransform(true);
		container.setPosition(x, y);
		container.setSize(size, size);
		container.setOrigin(container.getWidth() / 2, container.getHeight() / 2);
		container.setVisible(visible);
		container.setTouchable(touchable);

		lbl.setWrap(wrap);
		lbl.setAlignment(alignment);
		// The name goes on the label, not the container; Group.findActor searches nested groups,
		// so looking up the name from targetGroup returns the Label.
		lbl.setName(name);
		targetGroup.addActor(container);
		return container;
	}

	/**
	 * The effect is loaded from the two internal paths, placed, scaled and started before it is
	 * added to the group.
	 */
	public static EffectActor addSpriteAnimation(Group targetGroup, String effectFile,
			String imagesDir, float x, float y, float scaler, boolean loop){
		EffectActor effect = new EffectActor(loop);
		effect.loadWithImages(Gdx.files.internal(effectFile), Gdx.files.internal(imagesDir));
		effect.setPosition(x, y);
		effect.scaleEffect(scaler);
		effect.start();
		targetGroup.addActor(effect);
		return effect;
	}

	/**
	 * Sprite extends TextureRegion, so a Sprite from loadRegion can be reused for many images
	 * without another AssetManager lookup.
	 */
	public static Image addRegionImage(final Group targetGroup, Sprite cachedRegion, float x, float y,
									   float width, float height, float scaler, boolean visible,
									   Touchable touchable, float rotation){
		Image img = new Image(cachedRegion);
		img.setPosition(x,y);
		img.setSize(width, height);
		img.setOrigin(img.getWidth()/2, img.getHeight()/2);
		img.setScale(scaler);
		img.setRotation(rotation);
		img.setVisible(visible);
		img.setTouchable(touchable);
		targetGroup.addActor(img);
		return img;
	}
}
