/*
 * Single-method interface supplying a message string through getMessage.
 */
package d.d.a.n.socket;

public interface ChatMessageSource {
    String getMessage();
}
