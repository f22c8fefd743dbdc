/*
 * When run, appends the stored character to the end of the script's label text. Queuing several of
 * these in sequence builds the text one character at a time.
 */
package com.gartevik.demolisher.logic.building.scripts;

class IronExpeditionAppendTask implements Runnable {

    final IronExpeditionBuildingScript script;
    final Character character;

    IronExpeditionAppendTask(IronExpeditionBuildingScript script, Character character) {
        this.script = script;
        this.character = character;
    }

    @Override
    public void run() {
        // A null character would throw here at toString.
        script.label.setText(script.label.getText() + character.toString());
    }
}
