/*
 * A process-wide first-in, first-out queue of strings held by one eagerly created instance.
 * pushMessage appends at the end, and pollMessage removes from the front, returning null when the
 * queue is empty.
 */
package app.game;

import com.badlogic.gdx.utils.Array;

public class MessageQueue {
	private static MessageQueue instance = new MessageQueue();
	private Array<String> messages = new Array<String>();

	private MessageQueue() {
	
	}
	public static MessageQueue getInstance() {
		if(instance == null)
			instance = new MessageQueue();
		return instance;
	}
	
	public static String pollMessage() {
		String str = null;
		if(getInstance().messages.size > 0) {
			str = getInstance().messages.first();
			getInstance().messages.removeIndex(0);
		}
		return str;
	}
	
	public static void pushMessage(String str) {
		getInstance().messages.add(str);
	}
	
}
