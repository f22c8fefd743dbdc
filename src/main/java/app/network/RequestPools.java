/*
 * Holds the JSON media type that each request body in the guild API is created with, along with
 * private static lists and pools of message entries and batches.
 */
package app.network;

import com.badlogic.gdx.utils.Pool;

import d.d.a.n.a.binding.state.MessageBatch;
import d.d.a.n.a.binding.state.MessageEntry;
import okhttp3.MediaType;

public class RequestPools {
    /**
     * The charset parameter makes OkHttp encode body strings as UTF-8.
     */
    public static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");
    private static final com.badlogic.gdx.utils.Array<MessageEntry> modelAList = new com.badlogic.gdx.utils.Array<>();
    private static final Pool<MessageEntry> modelAPool = new ModelAPool();
    private static final com.badlogic.gdx.utils.Array<MessageBatch> modelBList = new com.badlogic.gdx.utils.Array<>();
    private static final Pool<MessageBatch> modelBPool = new ModelBPool();
}
