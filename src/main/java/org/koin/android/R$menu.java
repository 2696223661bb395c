/*
 * Declares menu resource identifiers as constants sharing the 0x7f0e high bits.
 */
package org.koin.android;

public final class R$menu {

	private R$menu() {}

	public static final int example_menu = 0x7f0e0000;
	public static final int example_menu2 = 0x7f0e0001;
}
