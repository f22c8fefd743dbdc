/*
 * Error message holder with a numeric code and info, detail and text strings; AcceptDeclineRequest
 * fills code and text from an error reply.
 */
package app.guild.api;

public class ServerMessage {
    private int code;
    private String info;
    private String detail;
    private String text;

    public ServerMessage() {
        reset();
    }

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public String getText() {
        return text;
    }

    /**
     * Clears the message to its empty state, with code -1 and all strings null; the constructor
     * calls this so a new message starts there.
     */
    public void reset() {
        text = null;
        code = -1;
        info = null;
        detail = null;

    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
