// Stand-in for the AMap search SDK's DistrictSearchQuery (com.amap.api.services.district), written from the app's callers.
package com.amap.api.services.district;

/** Which district to look up (a name such as "深圳市" or "深圳", or an adcode or citycode). */
public class DistrictSearchQuery {
    private String keywords;
    private boolean showBoundary;
    private boolean showChild = true;

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getKeywords() {
        return keywords;
    }

    /** Whether the districts found carry their boundaries. */
    public void setShowBoundary(boolean showBoundary) {
        this.showBoundary = showBoundary;
    }

    public boolean isShowBoundary() {
        return showBoundary;
    }

    /** Whether the districts found carry the districts below them (the stand-in gives none). */
    public void setShowChild(boolean showChild) {
        this.showChild = showChild;
    }
}
