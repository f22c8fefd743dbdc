/*
 * Bot identity and current action, plus a list of learned action names that learn keeps free of
 * duplicates.
 */
package com.gartevik.demolisher.data.vo;

import com.badlogic.gdx.utils.Array;

public class BotConfigVO {

    public String name;
    public int botId;
    public Array<String> learnedActions = new Array<>();
    public String currentAction;

    /**
     * Appends action only when learnedActions.contains(action, false) returns false.
     */
    public void learn (String action){
        if(!learnedActions.contains(action, false)){
            learnedActions.add(action);
        }
    }
}
