package app.view.asteroid.probe;

import d.b.b.g.a.b.g_2;
import d.b.b.g.a.c.f_2;

/**
 * Steps one spin position back and selects the resulting code.
 */
class ProbeWordListener extends f_2 {
    final ObservatoryPanel owner;
    final g_2 label;
    final char[] letters;

    ProbeWordListener(ObservatoryPanel owner, g_2 label, char[] letters)
    {
        super();
        this.owner = owner;
        this.label = label;
        this.letters = letters;
    }

    @Override
    public void clicked(d.b.b.g.a.f_2 event, float x, float y)
    {
        super.clicked(event, x, y);

        // These guards return before decrementSpin, so a blocked or fully cleared state leaves the
        // code unchanged.
        if(owner.building.checkProbingBlocked())
        {
            return;
        }
        if(owner.building.checkAllAsteroidsCleared())
        {
            return;
        }
        owner.decrementSpin(label, letters);
        String code = new String(owner.getSpinChars());
        owner.building.selectAsteroid(code);
    }
}
