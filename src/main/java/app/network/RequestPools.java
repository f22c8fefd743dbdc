package app.network;

import com.badlogic.gdx.utils.Pool;

import d.d.a.n.a.binding.state.MessageBatch;
import d.d.a.n.a.binding.state.MessageEntry;
import f.C;

public class RequestPools {
    public static final C jsonMediaType = C.b("application/json; charset=utf-8");
    private static final com.badlogic.gdx.utils.a_2<MessageEntry> modelAList = new com.badlogic.gdx.utils.a_2<>();
    private static final Pool<MessageEntry> modelAPool = new ModelAPool();
    private static final com.badlogic.gdx.utils.a_2<MessageBatch> modelBList = new com.badlogic.gdx.utils.a_2<>();
    private static final Pool<MessageBatch> modelBPool = new ModelBPool();
}
