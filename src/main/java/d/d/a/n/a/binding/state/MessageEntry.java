/*
 * Poolable message entry of text, sequence and timestamp; reset nulls the text and sets both
 * numbers to -1.
 */
package d.d.a.n.a.binding.state;

import com.badlogic.gdx.utils.Pool;

public class MessageEntry implements Pool.Poolable {
    @Override
    public void reset() {
        text = null;
        sequence = -1;
        timestamp = -1;
    }

    private String text;
    private int sequence;
    private int timestamp;
}
