/*
 * Chat source for a join notice. Its text comes from EventBus.translate once per instance and is
 * kept across pool reuse.
 */
package d.d.a.n.socket;

import com.badlogic.gdx.utils.Pool;

import app.core.EventBus;

public class JoinGuildMessage implements ChatMessageSource, Pool.Poolable {
    private final String message = EventBus.translate("$CD_JOINED");

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public void reset() {

    }
}
