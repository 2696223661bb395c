package com.syronix.hybrid.safe;

/** Which URLs a hybrid page may open; DEFAULT is the hybrid layer's own setting. */
public class SafeUrlCheckerConfig {
    public static final SafeUrlCheckerConfig DEFAULT = new SafeUrlCheckerConfig();
}
