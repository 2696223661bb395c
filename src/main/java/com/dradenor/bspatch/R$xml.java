/*
 * Holds four consecutive int compile-time constants, 2132213769 through 2132213772, the highest
 * values among these classes.
 */
package com.dradenor.bspatch;

public final class R$xml {
  private R$xml() {}

  public static final int standalone_badge = 2132213769;

  public static final int standalone_badge_gravity_bottom_end = 2132213770;

  public static final int standalone_badge_gravity_bottom_start = 2132213771;

  public static final int standalone_badge_gravity_top_start = 2132213772;
}
