/*
 * Immutable value type holding four float ratios that place a scanner rectangle within a preview
 * view, with value equality, a matching hash and a readable string.
 */
package com.fpt.fci.ekycfull.lib.mrz;

/**
 * Relation between scanner rectangle and preview view.
 */
public final class PreviewRelation
{
	public final float relativePosX;
	public final float relativePosY;
	public final float relativeWidth;
	public final float relativeHeight;

	public PreviewRelation(float relativePosX, float relativePosY, float relativeWidth, float relativeHeight)
	{
		this.relativePosX = relativePosX;
		this.relativePosY = relativePosY;
		this.relativeWidth = relativeWidth;
		this.relativeHeight = relativeHeight;
	}

	@Override
	public boolean equals(Object other)
	{
		if(this == other)
			return true;

		if((other instanceof PreviewRelation) == false)
			return false;

		final PreviewRelation otherBR = (PreviewRelation) other;

		// Float.compare rather than == makes NaN equal to itself and tells 0.0 from -0.0, which
		// matches the bit-based hash below.
		if(Float.compare(this.relativePosX, otherBR.relativePosX) != 0)
			return false;

		if(Float.compare(this.relativePosY, otherBR.relativePosY) != 0)
			return false;

		if(Float.compare(this.relativeWidth, otherBR.relativeWidth) != 0)
			return false;

		if(Float.compare(this.relativeHeight, otherBR.relativeHeight) != 0)
			return false;

		return true;
	}

	@Override
	public int hashCode()
	{
		int result = 0;

		// Folds each field's raw bits with multiplier 31, in the same field order as equals.
		result = (result * 31) + Float.floatToIntBits(this.relativePosX);
		result = (result * 31) + Float.floatToIntBits(this.relativePosY);
		result = (result * 31) + Float.floatToIntBits(this.relativeWidth);
		result = (result * 31) + Float.floatToIntBits(this.relativeHeight);

		return result;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// The printed label is ScannerRectToPreviewViewRelation, not the class name, so search
		// logs for that text.
		sb.append("ScannerRectToPreviewViewRelation(");
		sb.append("relativePosX=").append(relativePosX).append(", ");
		sb.append("relativePosY=").append(relativePosY).append(", ");
		sb.append("relativeWidth=").append(relativeWidth).append(", ");
		sb.append("relativeHeight=").append(relativeHeight).append(')');
		return sb.toString();
	}
}
