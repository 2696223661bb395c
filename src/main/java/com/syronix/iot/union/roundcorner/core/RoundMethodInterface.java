package com.syronix.iot.union.roundcorner.core;

/** Corner, stroke and shadow setters of the round views, forwarded to their RoundHelper. */
public interface RoundMethodInterface {
    void setRadius(float radius);

    void setRadius(float leftTopRadius, float rightTopRadius, float rightBottomRadius, float leftBottomRadius);

    void setRadiusBottom(float radius);

    void setRadiusBottomLeft(float radius);

    void setRadiusBottomRight(float radius);

    void setRadiusLeft(float radius);

    void setRadiusRight(float radius);

    void setRadiusTop(float radius);

    void setRadiusTopLeft(float radius);

    void setRadiusTopRight(float radius);

    void setShadowOffsetX(int shadowOffsetX);

    void setShadowOffsetY(int shadowOffsetY);

    void setShadowRadius(int shadowRadius);

    void setStrokeColor(int color);

    void setStrokeWidth(float width);

    void setStrokeWidthColor(float width, int color);
}
