/*
 * Plain public fields for an event description, guild and member counts, and time until start.
 */
package com.gartevik.demolisher.data.vo;

public class EventVO {

    public String eventDescription;
    public int guildCount;
    public int memberCount;
    public int timeLeftForEventStart;

}
