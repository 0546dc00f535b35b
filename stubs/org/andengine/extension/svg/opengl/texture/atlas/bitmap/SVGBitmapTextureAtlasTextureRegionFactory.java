// Stand-in for AndEngine's SVG extension (no GL): regions from SVG assets at the size asked; nothing is rendered.
package org.andengine.extension.svg.opengl.texture.atlas.bitmap;

import android.content.Context;

import java.io.IOException;

import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class SVGBitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) { sAssetBasePath = pAssetBasePath; }

	public static TextureRegion createFromAsset(final BuildableBitmapTextureAtlas pAtlas, final Context pContext, final String pAssetPath, final int pWidth, final int pHeight) {
		checkAsset(pContext, pAssetPath);
		// This returns a region of the size asked for and draws nothing, while AndEngine's factory
		// renders the SVG into the atlas at that size.
		return new TextureRegion(pWidth, pHeight);
	}

	public static TiledTextureRegion createTiledFromAsset(final BuildableBitmapTextureAtlas pAtlas, final Context pContext, final String pAssetPath, final int pWidth, final int pHeight, final int pTileColumns, final int pTileRows) {
		checkAsset(pContext, pAssetPath);
		return new TiledTextureRegion(pWidth, pHeight, pTileColumns, pTileRows);
	}

	private static void checkAsset(final Context pContext, final String pAssetPath) {
		try {
			pContext.getAssets().open(sAssetBasePath + pAssetPath).close();
		} catch (final IOException e) {
			throw new IllegalArgumentException("Missing asset: " + sAssetBasePath + pAssetPath, e);
		}
	}
}
