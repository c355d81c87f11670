/*
 * Holds three strings and two flags as mutable data. The constructor sets all five values
 * together, and each one can be read and replaced through its own getter and setter. Nothing is
 * validated, so null or empty strings are stored exactly as given.
 */
package com.zennolix.securitymasterpro.downloads;

public class UAObject {
    private String packageUpdate;
    private String linkUpdate;
    private String messageUpdate;
    private boolean isMustUpdate;
    private boolean isAds;

    /**
     * Order matters here because three String parameters sit side by side: swapping package, link
     * and message still compiles but stores them in the wrong fields.
     */
    public UAObject(String packageUpdate, String linkUpdate, String messageUpdate, boolean isMustUpdate,boolean isAds) {
        this.packageUpdate = packageUpdate;
        this.linkUpdate = linkUpdate;
        this.messageUpdate = messageUpdate;
        this.isMustUpdate = isMustUpdate;
        this.isAds = isAds;
    }

    public String getPackageUpdate() {
        return packageUpdate;
    }

    public void setPackageUpdate(String packageUpdate) {
        this.packageUpdate = packageUpdate;
    }

    public String getLinkUpdate() {
        return linkUpdate;
    }

    public void setLinkUpdate(String linkUpdate) {
        this.linkUpdate = linkUpdate;
    }

    public String getMessageUpdate() {
        return messageUpdate;
    }

    public void setMessageUpdate(String messageUpdate) {
        this.messageUpdate = messageUpdate;
    }

    public boolean isMustUpdate() {
        return isMustUpdate;
    }

    public void setMustUpdate(boolean mustUpdate) {
        isMustUpdate = mustUpdate;
    }

    public boolean isAds() {
        return isAds;
    }

    public void setAds(boolean ads) {
        isAds = ads;
    }
}
