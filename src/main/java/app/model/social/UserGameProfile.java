/*
 * Extends the base user profile with game statistics and donation figures, all parsed from one
 * server JSON object. Counts, levels and last_online come from the nested user_game_stats object,
 * the picture URL from the top level, and the donation figures from the nested donations object.
 * Every key is optional, and a missing one leaves its field at 0 or null. Only the constructor
 * assigns these private fields, so a profile's values stay fixed once built.
 */
package app.model.social;

import com.badlogic.gdx.utils.JsonValue;

public class UserGameProfile extends UserProfile {
    private int level;
    private int depth;
    /**
     * Read with getLong, like the three donation fields, so values beyond the int range fit.
     */
    private long lastOnline;
    private int smeltersCount;
    private int craftersCount;
    private int greenHouseSlotCount;
    private int chemistrySlotCount;
    private int minersCount;
    private int oilBuildingCount;
    private int chemistryMiningStationCount;
    private int jewellerySlotCount;
    private String pictureUrl;
    /**
     * Kept apart from UserProfile's donationsTotal, although both constructors read the same
     * donations.total key into their own field.
     */
    private long donationTotal;
    private long lastEventDonation;
    private long receivedDonation;
    private int rocketCount;


    /**
     * Returns this class's field, not the one UserProfile filled. It is 0 only when donations.total
     * was not sent.
     */
    @Override
    public long getDonationsTotal() {
        return donationTotal;
    }

    public int getChemistrySlotCount(){
        return chemistrySlotCount;
    }

    public int getChemistryMiningStationCount() {
        return chemistryMiningStationCount;
    }

    public int getCraftersCount() {
        return craftersCount;
    }

    public int getDepth() {
        return depth;
    }

    public int getGreenHouseSlotCount() {
        return greenHouseSlotCount;
    }

    public int getJewellerySlotCount() {
        return jewellerySlotCount;
    }

    public long getLastEventDonation() {
        return lastEventDonation;
    }

    public long getLastOnline() {
        return lastOnline;
    }

    public int getLevel() {
        return level;
    }

    public int getMinersCount() {
        return minersCount;
    }

    public int getOilBuildingCount() {
        return oilBuildingCount;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public long getReceivedDonation() {
        return receivedDonation;
    }

    public int getSmeltersCount() {
        return smeltersCount;
    }

    /**
     * super runs first and reads the identity, flag and cooldown keys from the same object, so
     * both classes parse one payload.
     */
    public UserGameProfile(JsonValue jsonData){
        super(jsonData);
        // Without user_game_stats the stats fields stay 0. picture_url and donations, which sit at
        // the top level of the payload, are still read.
        JsonValue jsonInfo = jsonData.has("user_game_stats") ? jsonData.get("user_game_stats")
                : new JsonValue(JsonValue.ValueType.object);
        // Each key is checked with has first because the libGDX getInt throws when the child is
        // missing.
        if(jsonInfo.has("level")) {
            this.level = jsonInfo.getInt("level");
        }
        if(jsonInfo.has("depth")) {
            this.depth = jsonInfo.getInt("depth");
        }
        if(jsonInfo.has("last_online")) {
            this.lastOnline = jsonInfo.getLong("last_online");
        }
        if(jsonInfo.has("smelters_count")) {
            this.smeltersCount = jsonInfo.getInt("smelters_count");
        }
        if(jsonInfo.has("crafters_count")) {
            this.craftersCount = jsonInfo.getInt("crafters_count");
        }
        if(jsonInfo.has("green_house_building_slot_count")) {
            this.greenHouseSlotCount = jsonInfo.getInt("green_house_building_slot_count");
        }
        if(jsonInfo.has("chemistry_building_slot_count")){
            this.chemistrySlotCount= jsonInfo.getInt("chemistry_building_slot_count");
        }
        if(jsonInfo.has("miners_count")) {
            this.minersCount = jsonInfo.getInt("miners_count");
        }
        if(jsonInfo.has("oil_building_count")) {
            this.oilBuildingCount = jsonInfo.getInt("oil_building_count");
        }
        if(jsonInfo.has("chemistry_mining_station_count")) {
            this.chemistryMiningStationCount = jsonInfo.getInt("chemistry_mining_station_count");
        }
        if(jsonInfo.has("rocket_count")) {
            this.rocketCount = jsonInfo.getInt("rocket_count");
        }
        if(jsonInfo.has("jewellery_building_slot_count")){
            this.jewellerySlotCount= jsonInfo.getInt("jewellery_building_slot_count");
        }
        if(jsonData.has("picture_url")) {
            this.pictureUrl = jsonData.getString("picture_url");
        }
        // The donation block is the last step, so this early return leaves only the three donation
        // fields at 0 and skips nothing else.
        if(!jsonData.has("donations")){
            return;
        }
        // jsonInfo is reused for the donations object once the stats object is no longer needed.
        jsonInfo = jsonData.get("donations");
        if(jsonInfo.has("total")) {
            // If donations is present but has no total, donationTotal stays 0, and the other two
            // keys are still checked on their own.
            this.donationTotal = jsonInfo.getLong("total");
        }
        if(jsonInfo.has("last_event_donation")) {
            this.lastEventDonation = jsonInfo.getLong("last_event_donation");
        }
        if(jsonInfo.has("received_donation")) {
            this.receivedDonation = jsonInfo.getLong("received_donation");
        }
    }

    /** How many rockets the player has built (user_game_stats.rocket_count); 0 when absent. */
    public int getRocketCount() {
        return rocketCount;
    }
}
