package com.gartevik.demolisher.data.vo;

/**
 * One entry of the helper log: what a helper bot said and the bot's name.
 */
public class HelperLogData {
    public String text;
    public String botName;
}
