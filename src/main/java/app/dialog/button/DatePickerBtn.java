/*
 * A picker item holding a year, month and day, compared by value so that equal dates match as set
 * members or map keys.
 */
package app.dialog.button;

public final class DatePickerBtn implements PickerItem {

	public final int year;
	public final int month;
	public final int day;

	public DatePickerBtn(final int year, final int month, final int day) {
		this.year = year;
		this.month = month;
		this.day = day;
	}

	@Override
	public boolean equals(final Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof DatePickerBtn)) {
			return false;
		}
		final DatePickerBtn date = (DatePickerBtn) other;
		return year == date.year && month == date.month && day == date.day;
	}

	@Override
	public int hashCode() {
		// Mixes the fields with multiplier 31; for example, year 1, month 2 and day 3 give (31 +
		// 2) * 31 + 3 = 1026.
		return ((year * 31) + month) * 31 + day;
	}

	@Override
	public String toString() {
		return "DatePickerBtn(year=" + year + ", month=" + month + ", day=" + day + ")";
	}
}
