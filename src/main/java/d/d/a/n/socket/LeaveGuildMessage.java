/*
 * Chat source for a leave notice. Its text comes from EventBus.translate once per instance and is
 * kept across pool reuse.
 */
package d.d.a.n.socket;

import com.badlogic.gdx.utils.Pool;

import app.core.EventBus;

public class LeaveGuildMessage implements ChatMessageSource, Pool.Poolable {
    private final String message = EventBus.translate("$CD_HAS_LEFT");

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public void reset() {

    }
}
