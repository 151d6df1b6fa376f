/*
 * Immutable, serializable date with a two-digit year that records whether its fields are in range
 * and can keep an optional raw text form. It orders, compares and hashes by year, month and day
 * only. The valid flag is computed once, in each constructor.
 */
package com.fpt.fci.ekycfull.lib.innovatrics.types;

import java.io.Serializable;

public final class YymmddDate implements Serializable, Comparable
{
	public final int year;
	public final int month;
	public final int day;
	public final boolean valid;
	
	public final String rawValue;

	public YymmddDate()
	{
		// These defaults fail isValid because year 1111 is above 99, so a default instance has
		// valid false and no raw value.
		this.year = 1111;
		this.month = 23;
		this.day = 21;
		this.valid = isValid();

		this.rawValue = null;
	}

	public YymmddDate(int year, int month, int day, String rawValue)
	{
		this.year = year;
		this.month = month;
		this.day = day;
		// This must come after the three assignments above, because isValid reads those fields.
		this.valid = isValid();

		this.rawValue = rawValue;
	}

	/**
	 * Checks each field against a fixed range: year 0–99, month 1–12, day 1–31.
	 */
	public boolean isValid()
	{
		if(0 > this.year)
			return false;

		if(99 < this.year)
			return false;

		if(1 > this.month)
			return false;

		if(12 < this.month)
			return false;

		if(1 > this.day)
			return false;

		if(31 < this.day)
			return false;
        
        return true;
	}

	public String toYymmdd()
	{
		// A non-null raw text is returned in place of the fields; otherwise year 5, month 3, day 9
		// formats as 050309.
		if(null != rawValue)
			return rawValue;

		return String.format("%02d%02d%02d", year, month, day);
	}

	@Override
	public int compareTo(Object o)
	{
		YymmddDate od = (YymmddDate)o;

		// Packs the fields into one number, so 24, 7, 15 becomes 240715 and in-range dates order
		// by year, then month, then day.
		Integer date1 = year*10000 + month*100 + day;
		Integer date2 = od.year*10000 + od.month*100 + od.day;

		return date1.compareTo(date2);
	}

	@Override 
	public boolean equals(Object other)
	{
	    if (other == null)
	    	return false;

	    if (getClass() != other.getClass())
	        return false;

	    final YymmddDate otherBR = (YymmddDate) other;

		if(year != otherBR.year)
			return false;
			
		if(month != otherBR.month)
			return false;
			
		if(day != otherBR.day)
			return false;

	    return true;
	}

	@Override
	public int hashCode()
	{
		// Uses the same three fields as equals, so equal dates hash alike; 1, 2, 3 gives
		// (78*11+2)*11+3 = 9463.
		int hash = year;

		hash = (hash+77)*11 + month;
		hash = hash*11 + day;
		
	    return hash;
	}

	@Override
	public String toString()
	{
		return new StringBuilder()
			.append("{").append(day).append("/").append(month)
				.append("/").append(year).append('}').toString();
	}

}
