/*
 * Immutable label and icon pair for a chooser row; toString returns the label, which ArrayAdapter
 * displays.
 */
package com.talnoro.mpscannerpro;

public class ImageSourceOption
{
	public final String label;
	public final int iconRes;

	/**
	 * A null iconRes throws when it is unboxed to int.
	 */
	public ImageSourceOption(String label, Integer iconRes) {
		this.label = label;
		this.iconRes = iconRes;
	}

	@Override
	public String toString() {
		return label;
	}

}
