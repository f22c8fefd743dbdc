/*
 * Advances the jewellery bot after a work animation ends. The first completion in Done switches to
 * looping idle and marks idlePending, and the next completion, one idle loop later, plays
 * idle-going and sends the bot home.
 */
package com.gartevik.demolisher.logic.building.scripts;

import com.esotericsoftware.spine.AnimationState;

class JewelleryAnimationListener extends AnimationState.AnimationStateAdapter {
	final JewelleryBuildingScript script;

	JewelleryAnimationListener(JewelleryBuildingScript script) {
		this.script = script;
	}

	@Override
	public void complete(AnimationState.TrackEntry entry) {
		super.complete(entry);
		switch (this.script.state) {
			case Done:
				this.script.botAnimation.setAnimation(0, "idle", true);
				this.script.state = JewelleryBuildingScript.JewelleryState.Idle;
				this.script.idlePending = true;
				break;
			case Idle:
				if (this.script.idlePending) {
					this.script.idlePending = false;
					this.script.botAnimation.setAnimation(0, "idle-going", true);
					this.script.returnBotHome();
				}
				break;
			default:
				break;
		}

	}
}
