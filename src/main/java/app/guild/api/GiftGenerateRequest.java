/*
 * Asks the server to generate gifts for a list of ids, sent as one comma-joined string in a JSON
 * POST body. The reply's "data" array is mapped into ChristmasGiftItemVO objects.
 */
package app.guild.api;

import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.Array;
import com.gartevik.demolisher.data.vo.ChristmasGiftItemVO;

import org.json.JSONException;
import org.json.JSONObject;

import app.network.RequestPools;

public class GiftGenerateRequest extends BaseRequest {

    private String requestBody;

    public GiftGenerateRequest() {
        httpMethod = HttpMethod.POST;
        // Starts empty so that getBody has a string even if setGiftIds is never called, though
        // that body is not JSON.
        requestBody = "";
    }

    public void setGiftIds(Array<String> giftIds) {

        String listItems = "";
        // Every id gets a trailing comma and the last comma is cut off, so ["a","b"] becomes
        // "a,b". An empty array skips this step and sends "".
        if (giftIds.size > 0) {
            for (int i = 0; i < giftIds.size; i++) {
                listItems += giftIds.get(i) + ",";
            }
            listItems = listItems.substring(0, listItems.lastIndexOf(","));
        }

        JSONObject json = new JSONObject();

        try {
            json.put("gift_ids", listItems);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        requestBody = json.toString();
    }

    @Override
    public Object parseError(JsonValue response) {
        return null;
    }

    @Override
    public Object parseResponse(JsonValue response) {
        Array<ChristmasGiftItemVO> giftItems = new Array<>();
        // Each element must carry gift_id, hash, receiver_name and received, and the result keeps
        // the server's order.
        for (JsonValue jsonObj : response.get("data")) {
            ChristmasGiftItemVO giftItemVO = new ChristmasGiftItemVO();
            giftItemVO.itemId = jsonObj.getString("gift_id");
            giftItemVO.hash = jsonObj.getString("hash");
            giftItemVO.receiverName = jsonObj.getString("receiver_name");
            giftItemVO.recieved = jsonObj.getBoolean("received");
            giftItems.add(giftItemVO);
        }
        return giftItems;
    }

    @Override
    public okhttp3.RequestBody getBody() {
        return okhttp3.RequestBody.create(RequestPools.jsonMediaType, requestBody);
    }

    @Override
    public String getUrl() {
        return "http://game-server.example:3001/api/gifts/generate";
    }

    /** Same as setGiftIds, under the name the Christmas gift dialog uses. */
    public void setItemIds(Array<String> giftIds) {
        setGiftIds(giftIds);
    }
}
