/*
 * Holds a single int compile-time constant that callers read statically and that javac inlines
 * into them.
 */
package com.dradenor.bspatch;

public final class R$plurals {
  private R$plurals() {}

  public static final int mtrl_badge_content_description = 2131820546;
}
