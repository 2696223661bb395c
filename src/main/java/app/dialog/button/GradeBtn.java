/*
 * A picker item holding one integer grade; two items are equal when their grades match, and the
 * grade itself serves as the hash code.
 */
package app.dialog.button;

public final class GradeBtn implements PickerItem {

	public final int grade;

	public GradeBtn(final int grade) {
		this.grade = grade;
	}

	@Override
	public boolean equals(final Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof GradeBtn)) {
			return false;
		}
		return grade == ((GradeBtn) other).grade;
	}

	@Override
	public int hashCode() {
		return grade;
	}

	@Override
	public String toString() {
		return "GradeBtn(grade=" + grade + ")";
	}
}
