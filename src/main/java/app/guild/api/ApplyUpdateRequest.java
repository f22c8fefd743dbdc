/*
 * Sends the player's current progress to the server as a PUT whose JSON body is rebuilt from live
 * game state on every getBody call. getBody reads level, world depth, building counts and the
 * counter map from the game reached through EventBus. It serializes the counters into a separate
 * JSON string and hands everything to buildBody, which stores the finished RequestBody in a field
 * that getBody then returns. enableTimestamp changes only the URL, and parseError turns the
 * server's msg object into a ServerMessage.
 */
package app.guild.api;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.badlogic.gdx.utils.JsonValue;

import java.util.HashMap;
import java.util.Map;

import app.core.EventBus;
import app.network.RequestPools;
import app.save.counter.IntCounter;
import app.world.segment.BuildingManager;
import okhttp3.RequestBody;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplyUpdateRequest extends GuildDataRequest {

    private RequestBody body;
    /**
     * Stays false until enableTimestamp is called; nothing here switches it back off on the same
     * instance.
     */
    private boolean useTimestamp = false;
    /**
     * Reused by every getBody call to serialize the counter payload.
     */
    private Json json = new Json();

    public ApplyUpdateRequest() {
        httpMethod = HttpMethod.PUT;
    }

    @Override
    public String getUrl() {
        // The query value is read when getUrl runs, so each call carries the clock at that moment
        // in milliseconds, not the time the request was created.
        if (useTimestamp) {
            return "http://main-server.example:3001/api/users/apply?local_time=" + Long.toString(System.currentTimeMillis());
        }
        return "http://main-server.example:3001/api/users/apply";
    }

    @Override
    public RequestBody getBody() {
        // Both level and depth are sent as one more than their getters return, e.g. a player level
        // of 4 and a world depth of 0 go out as 5 and 1.
        int level = EventBus.getGame().player.getLevel() + 1;
        int depth = EventBus.getGame().getWorld().getDepth() + 1;
        BuildingManager buildingManager = EventBus.getGame().engine.getSystem(BuildingManager.class);
        // Only the sizes of these script arrays reach the body; the scripts themselves are not
        // read.
        com.badlogic.gdx.utils.Array miningStations = buildingManager.getAllScriptsById("mining_station");
        com.badlogic.gdx.utils.Array chemistryMiningStations = buildingManager.getAllScriptsById("chemistry_mining_station");
        com.badlogic.gdx.utils.Array oilBuildings = buildingManager.getAllScriptsById("oil-building");
        // These five counts come from the player, while the three station counts above come from
        // the BuildingManager system.
        int smeltersCount = EventBus.getGame().player.getBuildingCount("smelting_building");
        int craftersCount = EventBus.getGame().player.getBuildingCount("crafting_building");
        int greenHouseBuildingSlotCount = EventBus.getGame().player.getBuildingCount("green_house_building");
        int chemistryBuildingSlotCount = EventBus.getGame().player.getBuildingCount("chemistry_building");
        int jewelleryBuildingSlotCount = EventBus.getGame().player.getBuildingCount("jewellery_building");
        // Copies each counter into a plain name-to-int map; every counter value must be an
        // IntCounter or the cast throws ClassCastException and getBody fails.
        HashMap countObject = new HashMap<>();
        for (Map.Entry entry : EventBus.getGame().player.getCounters().entrySet()) {
            countObject.put(entry.getKey(), ((IntCounter) entry.getValue()).getValue());
        }
        MaterialCountsPayload payload = new MaterialCountsPayload();
        payload.a = countObject;
        // The json output type writes standard JSON with quoted keys instead of libGDX's default
        // minimal form.
        json.setOutputType(JsonWriter.OutputType.json);
        // materials is itself JSON text; buildBody puts it as a string value, so the server
        // receives it as an escaped string inside the outer object, not as a nested object.
        String materials = json.toJson(payload);
        String uuid = EventBus.getGame().player.getUUID();
        long coins = EventBus.getGame().player.getCoinCounter().getValue();
        int crystals = EventBus.getGame().player.getCrystals();
        // buildBody returns nothing and writes the body field, which is why it must run before the
        // return below.
        buildBody(level,
                depth,
                smeltersCount,
                craftersCount,
                greenHouseBuildingSlotCount,
                chemistryBuildingSlotCount,
                jewelleryBuildingSlotCount,
                miningStations.size,
                oilBuildings.size,
                chemistryMiningStations.size,
                materials,
                uuid,
                coins,
                crystals);
        return body;
    }

    public void enableTimestamp() {
        useTimestamp = true;
    }

    @Override
    public Object parseError(JsonValue response) {
        // Unlike the default in BaseRequest, msg, text and code are read without checks, so only
        // info and error may be absent.
        ServerMessage msg = new ServerMessage();
        JsonValue jsonMsg = response.get("msg");
        String text = jsonMsg.getString("text");
        msg.setCode(jsonMsg.getInt("code"));
        msg.setText(text);
        if (jsonMsg.has("info")) {
            msg.setInfo(jsonMsg.getString("info"));
        }
        if (jsonMsg.has("error")) {
            msg.setDetail(jsonMsg.getString("error"));
        }
        return msg;
    }

    private void buildBody(int level,
                           int depth,
                           int smeltersCount,
                           int craftersCount,
                           int greenHouseBuildingSlotCount,
                           int chemistryBuildingSlotCount,
                           int jewelleryBuildingSlotCount,
                           int minersCount,
                           int oilBuildingCount,
                           int chemistryMiningStationCount,
                           String materials,
                           String uuid,
                           long coins,
                           int crystals) {

        // If a put throws JSONException the trace is printed and the object built so far is still
        // sent.
        JSONObject jsonObject = new JSONObject();
        try {

            // UserInfoRequest sends this same key with the value false.
            jsonObject.put("update", true);
            jsonObject.put("level", level);
            jsonObject.put("depth", depth);
            jsonObject.put("smeltersCount", smeltersCount);
            jsonObject.put("craftersCount", craftersCount);
            jsonObject.put("greenHouseBuildingSlotCount", greenHouseBuildingSlotCount);
            jsonObject.put("chemistryBuildingSlotCount", chemistryBuildingSlotCount);
            jsonObject.put("jewelleryBuildingSlotCount", jewelleryBuildingSlotCount);
            jsonObject.put("minersCount", minersCount);
            jsonObject.put("oilBuildingCount", oilBuildingCount);
            jsonObject.put("chemistryMiningStationCount", chemistryMiningStationCount);
            jsonObject.put("materials", materials);
            jsonObject.put("uuid", uuid);
            jsonObject.put("coins", coins);
            jsonObject.put("crystals", crystals);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The result is kept in the field, replacing any body built by an earlier getBody call.
        body = RequestBody.create(RequestPools.jsonMediaType, jsonObject.toString());
    }

    class MaterialCountsPayload {
        // The field name is the key written into the serialized JSON.
        HashMap<String, Integer> a;
    }

}
