/*
 * When run, appends a line break to the script's label text, so characters appended afterwards
 * start on a new line.
 */
package com.gartevik.demolisher.logic.building.scripts;

class IronExpeditionNewlineTask implements Runnable {

    final IronExpeditionBuildingScript script;

    IronExpeditionNewlineTask(IronExpeditionBuildingScript script) {
        this.script = script;
    }

    @Override
    public void run() {
        script.label.setText(script.label.getText() + "\n");
    }
}
