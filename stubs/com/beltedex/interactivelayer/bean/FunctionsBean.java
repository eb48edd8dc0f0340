// Stand-in for the band maker's command layer (not available here), backed by the stand-in band.
package com.beltedex.interactivelayer.bean;

/**
 * What the band says it can do, in answer to a functions request.
 */
public class FunctionsBean {

    private final boolean realBP;
    private final boolean fakeBP;
    private final boolean portraitLandscape;
    private final boolean wechat;

    /** The band's answer: measured or estimated blood pressure, screen orientation, WeChat. */
    public FunctionsBean(boolean realBP, boolean fakeBP, boolean portraitLandscape, boolean wechat) {
        this.realBP = realBP;
        this.fakeBP = fakeBP;
        this.portraitLandscape = portraitLandscape;
        this.wechat = wechat;
    }

    /** Measures blood pressure with a sensor. */
    public boolean isRealBP() {
        return realBP;
    }

    /** Estimates blood pressure without one. */
    public boolean isFakeBP() {
        return fakeBP;
    }

    /** Can switch its screen between portrait and landscape. */
    public boolean isPortrait_landscape() {
        return portraitLandscape;
    }

    /** Works with WeChat. */
    public boolean isWechat() {
        return wechat;
    }
}
