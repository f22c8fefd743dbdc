/*
 * Positions a CompositeActor inside its parent using layout data stored on the actor's value
 * object: a custom-variable string (originx, originy, horizontal-align and four margins) and a tag
 * list (left, right, top, bottom, centerX). computeAlignedPosition turns these into a Vector2 in
 * the parent's y-up coordinates, and alignActor writes it onto the actor. Tags set the base
 * coordinate for each axis, then margins scaled to the loaded resolution shift it. Any rule that
 * reads the parent's size needs the actor to already have a parent.
 */
package app.util;

import splash.stage.SplashStage;
import com.badlogic.gdx.math.Vector2;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.utils.CustomVariables;

public class ActorAligner {

    /**
     * Sizes are read only when this is called, so a later resize of the actor or its parent keeps
     * the old position until this runs again.
     */
    public static void alignActor(CompositeActor actor, SplashStage stage) {
        Vector2 position = computeAlignedPosition(actor, stage);
        actor.setX(position.x);
        actor.setY(position.y);
    }

    public static Vector2 computeAlignedPosition(CompositeActor actor, SplashStage stage) {
        Vector2 position = new Vector2();
        CustomVariables vars = new CustomVariables();
        vars.loadFromString(actor.getVo().customVars);
        // Origins fall back to "default" when unset; an origin word other than the four handled
        // ones leaves that tag's axis untouched.
        String originDefaultX = "default";
        String originDefaultY = "default";
        if (vars.getStringVariable("originx") != null) {
            originDefaultX = vars.getStringVariable("originx");
        }
        if (vars.getStringVariable("originy") != null) {
            originDefaultY = vars.getStringVariable("originy");
        }

        // Example: parent width 800 and actor width 100 give x = 350; any other horizontal-align
        // value leaves x at 0.
        if (vars.getStringVariable("horizontal-align") != null) {
            if (vars.getStringVariable("horizontal-align").equals("center")) {
                position.x = actor.getParent().getWidth() / 2f - actor.getWidth() / 2f;
            }
        }

        // Tags are read in array order and each match overwrites its axis, so with both left and
        // right the later tag wins; an axis no tag touches stays at 0, or at the centered x above.
        for (int i = 0; i < actor.getVo().tags.length; i++) {
            if (actor.getVo().tags[i].equals("left")) {
                if (originDefaultX.equals("default")) {
                    position.x = 0;
                } else if (originDefaultX.equals("center")) {
                    position.x = -actor.getWidth() / 2f;
                } else if (originDefaultX.equals("left")) {
                    position.x = 0;
                } else if (originDefaultX.equals("right")) {
                    position.x = -actor.getWidth();
                }
            } else if (actor.getVo().tags[i].equals("top")) {
                // Example: parent height 600 and actor height 50 give y = 550, or 575 when originy
                // is center.
                if (originDefaultY.equals("default")) {
                    position.y = actor.getParent().getHeight() - actor.getHeight();
                } else if (originDefaultY.equals("center")) {
                    position.y = actor.getParent().getHeight() - actor.getHeight() / 2.0f;
                } else if (originDefaultY.equals("top")) {
                    position.y = actor.getParent().getHeight() - actor.getHeight();
                } else if (originDefaultY.equals("bottom")) {
                    position.y = actor.getParent().getHeight() - actor.getHeight();
                }
            } else if (actor.getVo().tags[i].equals("right")) {
                if (originDefaultX.equals("default")) {
                    position.x = actor.getParent().getWidth() - actor.getWidth();
                } else if (originDefaultX.equals("center")) {
                    position.x = actor.getParent().getWidth() - actor.getWidth() / 2f;
                } else if (originDefaultX.equals("left")) {
                    position.x = actor.getParent().getWidth() - actor.getWidth();
                } else if (originDefaultX.equals("right")) {
                    position.x = actor.getParent().getWidth() - actor.getWidth();
                }
            } else if (actor.getVo().tags[i].equals("bottom")) {
                if (originDefaultY.equals("default")) {
                    position.y = 0;
                } else if (originDefaultY.equals("center")) {
                    position.y = -actor.getHeight() / 2f;
                } else if (originDefaultY.equals("top")) {
                    position.y = -actor.getHeight();
                } else if (originDefaultY.equals("bottom")) {
                    position.y = 0;
                }
            }
            // Example: parent width 800 and actor width 100 give x = 400 with the default origin
            // and 350 with a center origin.
            if (actor.getVo().tags[i].equals("centerX")) {
                if (originDefaultX.equals("default")) {
                    position.x = actor.getParent().getWidth() / 2f;
                } else if (originDefaultX.equals("center")) {
                    position.x = actor.getParent().getWidth() / 2f - actor.getWidth() / 2f;
                } else if (originDefaultX.equals("left")) {
                    position.x = actor.getParent().getWidth() / 2f;
                } else if (originDefaultX.equals("right")) {
                    position.x = actor.getParent().getWidth() / 2f - actor.getWidth();
                }
            }
        }
        // Margins are divided by the multiplier between the loaded resolution and the project's
        // original one. Left and bottom add while top and right subtract, so each margin moves the
        // actor away from the edge it names. Example: right-aligned x = 700 with margin-right 20
        // and multiplier 2 becomes 690.
        float multiplier = stage.game.resourceManager.getLoadedResolution().getMultiplier(stage.game.resourceManager.getProjectVO().originalResolution);
        int pixelToWorld = stage.game.resourceManager.getProjectVO().pixelToWorld;
        if (vars.getIntegerVariable("margin-left") != null) {
            position.x += vars.getIntegerVariable("margin-left") / multiplier;
        }

        if (vars.getIntegerVariable("margin-top") != null) {
            position.y -= vars.getIntegerVariable("margin-top") / multiplier;
        }

        if (vars.getIntegerVariable("margin-right") != null) {
            position.x -= vars.getIntegerVariable("margin-right") / multiplier;
        }

        if (vars.getIntegerVariable("margin-bottom") != null) {
            position.y += vars.getIntegerVariable("margin-bottom") / multiplier;
        }
        return position;
    }
}
