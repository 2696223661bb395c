/*
 * Serializable holder for a payment's channel and source codes and its info string, with plain
 * getters and setters that apply no checks to the values.
 */
package com.syronix.export;

import java.io.Serializable;

public class FePayBean implements Serializable {
    private int payChannel;
    private int paySource;
    private String payInfo;

    public int getPayChannel() {
        return payChannel;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public int getPaySource() {
        return paySource;
    }

    public void setPayChannel(int payChannel) {
        this.payChannel = payChannel;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    public void setPaySource(int paySource) {
        this.paySource = paySource;
    }
}
