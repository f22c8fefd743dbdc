/*
 * Mutable holder for a support reply: a case number, message, data text, numeric code and an
 * optional gift as a JSON value, written through setters and read back through getters.
 */
package com.gartevik.demolisher.data.vo;

import com.badlogic.gdx.utils.JsonValue;

public class ReportData {

    /**
     * These are the known values of code. reset stores -1 and a new instance starts at 0, so
     * neither state matches any of them.
     */
    public static final int SUPPORT_RESPONSE_ISSUE_ADDED = 1000;
    public static final int SUPPORT_RESPONSE_ISSUE_PENDING = 1001;
    public static final int SUPPORT_RESPONSE_ISSUE_RESOLVED = 1002;
    private JsonValue gift;
    private String caseNumber;
    private String message;
    private String data;
    private int code;

    public String getCaseNumber() {
        return caseNumber;
    }

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public JsonValue getGift() {
        return gift;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Clears the report fields; the gift is kept.
     */
    public void reset() {
        this.caseNumber = null;
        this.message = null;
        this.data = null;
        // -1 lies outside the 1000–1002 support codes, so a cleared report is never mistaken for
        // an added, pending or resolved issue.
        this.code = -1;
    }

    public void setCaseNumber(String caseNumber) {
        this.caseNumber = caseNumber;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setGift(JsonValue gift) {
        this.gift = gift;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
