/*
 * Holds a beacon message's title and text, translated on each read, plus a seen flag that callers
 * toggle.
 */
package com.gartevik.demolisher.data.vo;

import app.core.EventBus;

public class BeaconMessageVO {
    private String title;
    private String text;
    private boolean isSeen;

    /**
     * Prepends "$" before calling EventBus.translate, so stored title and text values lack that
     * prefix.
     */
    public String getText() {
        return EventBus.translate("$"+text);
    }

    public String getTitle() {
        return EventBus.translate("$"+title);
    }

    public boolean isSeen() {
        return isSeen;
    }

    public void setSeen(boolean seen) {
        isSeen = seen;
    }

    public void setText(String title,String text) {
        this.title = title;
        this.text = text;
    }

}
