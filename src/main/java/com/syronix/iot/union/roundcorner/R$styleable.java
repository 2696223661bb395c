/*
 * Groups the attribute ids from R$attr into one int array per styled view and gives, for each
 * attribute in a group, its index within that array. Code that reads styled attributes passes an
 * array such as RoundCorner to Context.obtainStyledAttributes and then reads the returned
 * TypedArray with the matching index constant, so each index must equal the position of its
 * attribute's id in that array. Every array is in ascending id order, and the groups differ only
 * in which attributes they include, so one attribute can have different indices in different
 * groups.
 */
package com.syronix.iot.union.roundcorner;

public final class R$styleable {
    /**
     * The CircleImageView group has no radius attributes, only background, shadow and stroke ones,
     * so its indices run from 0 to 6 across seven entries.
     */
    public static final int CircleImageView_rBackgroundColor = 0;
    public static final int CircleImageView_rShadowColor = 1;
    public static final int CircleImageView_rShadowOffsetX = 2;
    public static final int CircleImageView_rShadowOffsetY = 3;
    public static final int CircleImageView_rShadowRadius = 4;
    public static final int CircleImageView_rStrokeColor = 5;
    public static final int CircleImageView_rStrokeWidth = 6;
    /**
     * Index 1 holds 2130969516, the value of R$attr.rShadowColor, matching
     * CircleImageView_rShadowColor = 1; the seven entries line up with the seven index constants
     * above, in the same order.
     */
    public static final int[] CircleImageView = {2130969508, 2130969516, 2130969517, 2130969518, 2130969519, 2130969520, 2130969521};
    /**
     * RoundButton takes every rounded-corner attribute except rNewLayer, which gives 16 entries
     * with indices 0 to 15.
     */
    public static final int RoundButton_rBackgroundColor = 0;
    public static final int RoundButton_rBottomLeftRadius = 1;
    public static final int RoundButton_rBottomRadius = 2;
    public static final int RoundButton_rBottomRightRadius = 3;
    public static final int RoundButton_rLeftRadius = 4;
    public static final int RoundButton_rRadius = 5;
    public static final int RoundButton_rRightRadius = 6;
    public static final int RoundButton_rShadowColor = 7;
    public static final int RoundButton_rShadowOffsetX = 8;
    public static final int RoundButton_rShadowOffsetY = 9;
    public static final int RoundButton_rShadowRadius = 10;
    public static final int RoundButton_rStrokeColor = 11;
    public static final int RoundButton_rStrokeWidth = 12;
    public static final int RoundButton_rTopLeftRadius = 13;
    public static final int RoundButton_rTopRadius = 14;
    public static final int RoundButton_rTopRightRadius = 15;
    /**
     * The id 2130969513 (R$attr.rNewLayer) is skipped between 2130969512 and 2130969514, which is
     * why RoundButton_rRadius is 5 rather than 6.
     */
    public static final int[] RoundButton = {2130969508, 2130969509, 2130969510, 2130969511, 2130969512, 2130969514, 2130969515,
            2130969516, 2130969517, 2130969518, 2130969519, 2130969520, 2130969521, 2130969522, 2130969523,
            2130969524};
    /**
     * RoundCorner takes all 17 attributes from R$attr, with rNewLayer at index 5.
     */
    public static final int RoundCorner_rBackgroundColor = 0;
    public static final int RoundCorner_rBottomLeftRadius = 1;
    public static final int RoundCorner_rBottomRadius = 2;
    public static final int RoundCorner_rBottomRightRadius = 3;
    public static final int RoundCorner_rLeftRadius = 4;
    /**
     * Because rNewLayer sits at index 5, every later attribute is one place higher than in
     * RoundButton: rRadius is 6 here and 5 there. Index constants from one group must therefore be
     * used only with that group's array.
     */
    public static final int RoundCorner_rNewLayer = 5;
    public static final int RoundCorner_rRadius = 6;
    public static final int RoundCorner_rRightRadius = 7;
    public static final int RoundCorner_rShadowColor = 8;
    public static final int RoundCorner_rShadowOffsetX = 9;
    public static final int RoundCorner_rShadowOffsetY = 10;
    public static final int RoundCorner_rShadowRadius = 11;
    public static final int RoundCorner_rStrokeColor = 12;
    public static final int RoundCorner_rStrokeWidth = 13;
    public static final int RoundCorner_rTopLeftRadius = 14;
    public static final int RoundCorner_rTopRadius = 15;
    public static final int RoundCorner_rTopRightRadius = 16;
    /**
     * The 17 ids are all of the R$attr values in ascending order; element 16, 2130969524, is
     * rTopRightRadius, matching RoundCorner_rTopRightRadius = 16.
     */
    public static final int[] RoundCorner = {2130969508, 2130969509, 2130969510, 2130969511, 2130969512, 2130969513, 2130969514,
            2130969515, 2130969516, 2130969517, 2130969518, 2130969519, 2130969520, 2130969521, 2130969522,
            2130969523, 2130969524};
    /**
     * RoundFrameLayout uses the same 17-attribute layout as RoundCorner, so its index constants
     * have the same values.
     */
    public static final int RoundFrameLayout_rBackgroundColor = 0;
    public static final int RoundFrameLayout_rBottomLeftRadius = 1;
    public static final int RoundFrameLayout_rBottomRadius = 2;
    public static final int RoundFrameLayout_rBottomRightRadius = 3;
    public static final int RoundFrameLayout_rLeftRadius = 4;
    public static final int RoundFrameLayout_rNewLayer = 5;
    public static final int RoundFrameLayout_rRadius = 6;
    public static final int RoundFrameLayout_rRightRadius = 7;
    public static final int RoundFrameLayout_rShadowColor = 8;
    public static final int RoundFrameLayout_rShadowOffsetX = 9;
    public static final int RoundFrameLayout_rShadowOffsetY = 10;
    public static final int RoundFrameLayout_rShadowRadius = 11;
    public static final int RoundFrameLayout_rStrokeColor = 12;
    public static final int RoundFrameLayout_rStrokeWidth = 13;
    public static final int RoundFrameLayout_rTopLeftRadius = 14;
    public static final int RoundFrameLayout_rTopRadius = 15;
    public static final int RoundFrameLayout_rTopRightRadius = 16;
    /**
     * Holds the same 17 ids, in the same order, as RoundCorner and RoundLinearLayout.
     */
    public static final int[] RoundFrameLayout = {2130969508, 2130969509, 2130969510, 2130969511, 2130969512, 2130969513, 2130969514,
            2130969515, 2130969516, 2130969517, 2130969518, 2130969519, 2130969520, 2130969521, 2130969522,
            2130969523, 2130969524};
    /**
     * RoundImageView follows the 16-entry RoundButton layout without rNewLayer, so rTopLeftRadius
     * is 13 here but 14 in RoundFrameLayout.
     */
    public static final int RoundImageView_rBackgroundColor = 0;
    public static final int RoundImageView_rBottomLeftRadius = 1;
    public static final int RoundImageView_rBottomRadius = 2;
    public static final int RoundImageView_rBottomRightRadius = 3;
    public static final int RoundImageView_rLeftRadius = 4;
    public static final int RoundImageView_rRadius = 5;
    public static final int RoundImageView_rRightRadius = 6;
    public static final int RoundImageView_rShadowColor = 7;
    public static final int RoundImageView_rShadowOffsetX = 8;
    public static final int RoundImageView_rShadowOffsetY = 9;
    public static final int RoundImageView_rShadowRadius = 10;
    public static final int RoundImageView_rStrokeColor = 11;
    public static final int RoundImageView_rStrokeWidth = 12;
    public static final int RoundImageView_rTopLeftRadius = 13;
    public static final int RoundImageView_rTopRadius = 14;
    public static final int RoundImageView_rTopRightRadius = 15;
    /**
     * Has length 16, one slot for each RoundImageView index constant from 0 to 15.
     */
    public static final int[] RoundImageView = {2130969508, 2130969509, 2130969510, 2130969511, 2130969512, 2130969514, 2130969515,
            2130969516, 2130969517, 2130969518, 2130969519, 2130969520, 2130969521, 2130969522, 2130969523,
            2130969524};
    /**
     * RoundLinearLayout has the full 17-attribute set, with rNewLayer at index 5 as in
     * RoundCorner.
     */
    public static final int RoundLinearLayout_rBackgroundColor = 0;
    public static final int RoundLinearLayout_rBottomLeftRadius = 1;
    public static final int RoundLinearLayout_rBottomRadius = 2;
    public static final int RoundLinearLayout_rBottomRightRadius = 3;
    public static final int RoundLinearLayout_rLeftRadius = 4;
    public static final int RoundLinearLayout_rNewLayer = 5;
    public static final int RoundLinearLayout_rRadius = 6;
    public static final int RoundLinearLayout_rRightRadius = 7;
    public static final int RoundLinearLayout_rShadowColor = 8;
    public static final int RoundLinearLayout_rShadowOffsetX = 9;
    public static final int RoundLinearLayout_rShadowOffsetY = 10;
    public static final int RoundLinearLayout_rShadowRadius = 11;
    public static final int RoundLinearLayout_rStrokeColor = 12;
    public static final int RoundLinearLayout_rStrokeWidth = 13;
    public static final int RoundLinearLayout_rTopLeftRadius = 14;
    public static final int RoundLinearLayout_rTopRadius = 15;
    public static final int RoundLinearLayout_rTopRightRadius = 16;
    /**
     * Element 5, 2130969513, equals R$attr.rNewLayer and matches RoundLinearLayout_rNewLayer = 5.
     */
    public static final int[] RoundLinearLayout = {2130969508, 2130969509, 2130969510, 2130969511, 2130969512, 2130969513,
            2130969514, 2130969515, 2130969516, 2130969517, 2130969518, 2130969519, 2130969520, 2130969521,
            2130969522, 2130969523, 2130969524};
    /**
     * RoundRelativeLayout also carries the full 17-attribute set; it is the fourth group that
     * includes rNewLayer.
     */
    public static final int RoundRelativeLayout_rBackgroundColor = 0;
    public static final int RoundRelativeLayout_rBottomLeftRadius = 1;
    public static final int RoundRelativeLayout_rBottomRadius = 2;
    public static final int RoundRelativeLayout_rBottomRightRadius = 3;
    public static final int RoundRelativeLayout_rLeftRadius = 4;
    public static final int RoundRelativeLayout_rNewLayer = 5;
    public static final int RoundRelativeLayout_rRadius = 6;
    public static final int RoundRelativeLayout_rRightRadius = 7;
    public static final int RoundRelativeLayout_rShadowColor = 8;
    public static final int RoundRelativeLayout_rShadowOffsetX = 9;
    public static final int RoundRelativeLayout_rShadowOffsetY = 10;
    public static final int RoundRelativeLayout_rShadowRadius = 11;
    public static final int RoundRelativeLayout_rStrokeColor = 12;
    public static final int RoundRelativeLayout_rStrokeWidth = 13;
    public static final int RoundRelativeLayout_rTopLeftRadius = 14;
    public static final int RoundRelativeLayout_rTopRadius = 15;
    public static final int RoundRelativeLayout_rTopRightRadius = 16;
    /**
     * Holds the same 17 ids in the same order as the other rNewLayer groups, so index 13
     * (2130969521) here is rStrokeWidth.
     */
    public static final int[] RoundRelativeLayout = {2130969508, 2130969509, 2130969510, 2130969511, 2130969512, 2130969513,
            2130969514, 2130969515, 2130969516, 2130969517, 2130969518, 2130969519, 2130969520, 2130969521,
            2130969522, 2130969523, 2130969524};
    /**
     * RoundTextView uses the 16-attribute layout without rNewLayer, as RoundButton does.
     */
    public static final int RoundTextView_rBackgroundColor = 0;
    public static final int RoundTextView_rBottomLeftRadius = 1;
    public static final int RoundTextView_rBottomRadius = 2;
    public static final int RoundTextView_rBottomRightRadius = 3;
    public static final int RoundTextView_rLeftRadius = 4;
    public static final int RoundTextView_rRadius = 5;
    public static final int RoundTextView_rRightRadius = 6;
    public static final int RoundTextView_rShadowColor = 7;
    public static final int RoundTextView_rShadowOffsetX = 8;
    public static final int RoundTextView_rShadowOffsetY = 9;
    public static final int RoundTextView_rShadowRadius = 10;
    public static final int RoundTextView_rStrokeColor = 11;
    public static final int RoundTextView_rStrokeWidth = 12;
    public static final int RoundTextView_rTopLeftRadius = 13;
    public static final int RoundTextView_rTopRadius = 14;
    public static final int RoundTextView_rTopRightRadius = 15;
    /**
     * Element 12, 2130969521, is rStrokeWidth, matching RoundTextView_rStrokeWidth = 12.
     */
    public static final int[] RoundTextView = {2130969508, 2130969509, 2130969510, 2130969511, 2130969512, 2130969514, 2130969515,
            2130969516, 2130969517, 2130969518, 2130969519, 2130969520, 2130969521, 2130969522, 2130969523,
            2130969524};
    /**
     * RoundView is the last of the 16-attribute groups, and its index values match RoundButton,
     * RoundImageView and RoundTextView one for one.
     */
    public static final int RoundView_rBackgroundColor = 0;
    public static final int RoundView_rBottomLeftRadius = 1;
    public static final int RoundView_rBottomRadius = 2;
    public static final int RoundView_rBottomRightRadius = 3;
    public static final int RoundView_rLeftRadius = 4;
    public static final int RoundView_rRadius = 5;
    public static final int RoundView_rRightRadius = 6;
    public static final int RoundView_rShadowColor = 7;
    public static final int RoundView_rShadowOffsetX = 8;
    public static final int RoundView_rShadowOffsetY = 9;
    public static final int RoundView_rShadowRadius = 10;
    public static final int RoundView_rStrokeColor = 11;
    public static final int RoundView_rStrokeWidth = 12;
    public static final int RoundView_rTopLeftRadius = 13;
    public static final int RoundView_rTopRadius = 14;
    public static final int RoundView_rTopRightRadius = 15;
    /**
     * Shares its contents with the other groups that lack rNewLayer. Adding an attribute here
     * means inserting its id and renumbering every later index constant of this group.
     */
    public static final int[] RoundView = {2130969508, 2130969509, 2130969510, 2130969511, 2130969512, 2130969514, 2130969515,
            2130969516, 2130969517, 2130969518, 2130969519, 2130969520, 2130969521, 2130969522, 2130969523,
            2130969524};

    /**
     * The private constructor keeps other classes from creating instances of this constants-only
     * holder.
     */
    private R$styleable() {
    }
}
