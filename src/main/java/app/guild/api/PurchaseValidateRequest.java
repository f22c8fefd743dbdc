/*
 * Validates a store purchase with the server. The static Builder fills one JSONObject through
 * putField, with every value stored as a string, and build wraps that same object in the request;
 * the constructor is private, so Builder is the only way in. getBody renders the object afresh on
 * each call.
 */
package app.guild.api;

import com.badlogic.gdx.utils.JsonValue;

import app.network.RequestPools;
import okhttp3.RequestBody;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseValidateRequest extends BaseRequest {
    /**
     * Shared with the Builder that made it, so putField calls after build still change the body
     * sent.
     */
    private final JSONObject body;

    private PurchaseValidateRequest(JSONObject body) {
        httpMethod = HttpMethod.POST;
        this.body = body;
    }

    @Override
    public RequestBody getBody() {
        return RequestBody.create(RequestPools.jsonMediaType, body.toString());
    }

    @Override
    public String getUrl() {
        return "http://main-server.example:3001/api/purchase/validate";
    }

    @Override
    public Object parseResponse(JsonValue json) {
        // Index 0 is product_id and index 1 is converted_price; a missing key makes getString
        // throw, which ResponseTask reports as an error.
        return new String[] { json.getString("product_id"), json.getString("converted_price") };
    }

    /**
     * A builder used for constructing a {@link PurchaseValidateRequest}.
     */
    public static class Builder {
        private final JSONObject body = new JSONObject();

        /**
         * Put a custom field into the validation request body.
         */
        public Builder putField(String key, String value) {
            try {
                // A repeated key overwrites the earlier value, so the last setter call for a field
                // wins.
                body.put(key, value);
            } catch (JSONException e) {
                // The exception is only printed and the builder carries on, leaving that field
                // unchanged.
                e.printStackTrace();
            }
            return this;
        }

        /**
         * Set the currency.
         */
        public Builder setCurrency(String currency) {
            putField("currency", currency);
            return this;
        }

        /**
         * Set the description.
         */
        public Builder setDescription(String description) {
            putField("description", description);
            return this;
        }

        /**
         * Set the id_token.
         */
        public Builder setIdToken(String idToken) {
            putField("id_token", idToken);
            return this;
        }

        /**
         * Set the orderId.
         */
        public Builder setOrderId(String orderId) {
            putField("orderId", orderId);
            return this;
        }

        /**
         * Set the price.
         */
        public Builder setPrice(String price) {
            // String.valueOf turns a null price into the text null, while the other String setters
            // pass null straight to put.
            putField("price", String.valueOf(price));
            return this;
        }

        /**
         * Set the productId.
         */
        public Builder setProductId(String productId) {
            putField("productId", productId);
            return this;
        }

        /**
         * Set the purchaseState.
         */
        public Builder setPurchaseState(String purchaseState) {
            putField("purchaseState", purchaseState);
            return this;
        }

        /**
         * Set the purchaseToken.
         */
        public Builder setPurchaseToken(String purchaseToken) {
            putField("purchaseToken", purchaseToken);
            return this;
        }

        /**
         * Set the title.
         */
        public Builder setTitle(String title) {
            putField("title", title);
            return this;
        }

        /**
         * Set the tutorialCompleteTime.
         */
        public Builder setTutorialCompleteTime(long time) {
            // Times go out as decimal text, e.g. 1500 becomes the string 1500, not a JSON number.
            putField("tutorialCompleteTime", String.valueOf(time));
            return this;
        }

        /**
         * Set the purchaseType.
         */
        public Builder setPurchaseType(PurchaseStore purchaseType) {
            // name() gives GOOGLE or IOS; a null store throws NullPointerException here.
            putField("purchaseType", purchaseType.name());
            return this;
        }

        /**
         * Set the purchaseTime.
         */
        public Builder setPurchaseTime(long time) {
            putField("purchaseTime", String.valueOf(time));
            return this;
        }

        /**
         * Set the Android ad ID.
         */
        public Builder setAndroidAdId(String androidAdId) {
            putField("androidAdId", androidAdId);
            return this;
        }

        /**
         * Build the request.
         */
        public PurchaseValidateRequest build() {
            // Building twice gives two requests sharing this one body object.
            return new PurchaseValidateRequest(body);
        }
    }

    public enum PurchaseStore {
        GOOGLE, IOS
    }
}
