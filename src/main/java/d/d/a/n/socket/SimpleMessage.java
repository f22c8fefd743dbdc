/*
 * Chat source for plain text, holding the string of a simple_message. reset sets it to null when
 * the pool takes the instance back.
 */
package d.d.a.n.socket;

import com.badlogic.gdx.utils.Pool;

public class SimpleMessage implements ChatMessageSource, Pool.Poolable {
    private String message;

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public void reset() {
        this.message = null;
    }
}
