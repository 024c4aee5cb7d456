package com.zallelia.smartvet.AmazingListView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;

/**
 * Tints drawables with one flat colour while keeping each pixel's alpha.
 */
public class ColorUtility extends Utility {

	public ColorUtility(Context context) {
		super(context);
	}

	/**
	 * Coloring an icon.
	 * 
	 * @param iconId
	 *            The icon to color
	 * @param colorId
	 *            The color of the icon
	 * @return The colored icon
	 */
	public Drawable getColoredIcon(int iconId, int colorId) {
		Drawable icon = context.getResources().getDrawable(iconId);
		return getColoredIcon(icon, colorId);
	}

	/**
	 * Coloring an icon.
	 * 
	 * @param icon
	 *            The icon to color
	 * @param colorId
	 *            The color of the icon
	 * @return The colored icon
	 */
	public Drawable getColoredIcon(Drawable icon, int colorId) {
		changeColor(icon, colorId);
		return icon;
	}

	/**
	 * colorId is a string resource whose text Color.parseColor accepts, such as "#800000". Any
	 * other text makes parseColor throw. The drawable passed in is changed in place.
	 */
	public void changeColor(Drawable drawable, int colorId) {
		int red, green, blue;
		int color = Color.parseColor(context.getResources().getString(colorId));
		// Masks out the red byte and shifts it down. For #800000 this gives red = 128.
		red = (color & 0xFF0000) / 0xFFFF;
		green = (color & 0xFF00) / 0xFF;
		blue = color & 0xFF;
		// The RGB multipliers are all zero and the channels are used as offsets, so every pixel
		// becomes that colour. The alpha row keeps the source alpha with factor 1.
		float[] matrix = { 0, 0, 0, 0, red, 0, 0, 0, 0, green, 0, 0, 0, 0,
				blue, 0, 0, 0, 1f, 0 };

		ColorFilter colorFilter = new ColorMatrixColorFilter(matrix);
		drawable.setColorFilter(colorFilter);
	}

	/**
	 * Same as changeColor, but takes a packed ARGB int instead of a resource id. The alpha byte of
	 * color is ignored.
	 */
	public void changeColorWithCode(Drawable drawable, int color) {
		int red, green, blue;
		red = (color & 0xFF0000) / 0xFFFF;
		green = (color & 0xFF00) / 0xFF;
		blue = color & 0xFF;
		float[] matrix = { 0, 0, 0, 0, red, 0, 0, 0, 0, green, 0, 0, 0, 0,
				blue, 0, 0, 0, 1f, 0 };

		ColorFilter colorFilter = new ColorMatrixColorFilter(matrix);
		drawable.setColorFilter(colorFilter);
	}

}
