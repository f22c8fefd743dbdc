/*
 * Contract for a tutorial step, whose execute call starts the step's work.
 */
package tutorial.steps;

public interface TutorialStep {

    public void execute();

}
