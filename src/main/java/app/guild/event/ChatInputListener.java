/*
 * Receives the outcome of the text-input dialog: submitted text goes to the chat client and the
 * chat scrolls with 1.0f; either way the bubble parent is shown again and the layout refreshed.
 */
package app.guild.event;

import app.input.TextInputListener;

class ChatInputListener implements TextInputListener {
    final GuildRequestPanel panel;

    ChatInputListener(GuildRequestPanel guildRequestPanel) {
        this.panel = guildRequestPanel;
    }

    @Override
    public void onInput(String text) {
        this.panel.guildScreen.memberTab.chatClient.sendMessage(text);

        this.panel.guildScreen.scrollTo(1.0f);
        panel.bubbleParent.setVisible(true);

        panel.assets.invalidateHierarchy();
    }

    @Override
    public void onCancel() {
        panel.bubbleParent.setVisible(true);

        panel.assets.invalidateHierarchy();
    }
}
