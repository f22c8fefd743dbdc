package app.spell;

import app.core.EventBus;
import app.util.ViewportHelper;

/**
 * Explosion of one bomb of a {@link NanoCloudSpell}: effects, sound and the hit at its position
 */
class NanoBombExplodeTask implements Runnable
{
    /**
     * Reference to the {@link NanoCloudSpell spell}
     */
    final NanoCloudSpell owner;
    /**
     * Index of the bomb this explosion represents
     */
    final int index;
    /**
     * Starting Y-position
     */
    final float startY;
    final float startX;
    final float stepX;
    final float stepY;

    NanoBombExplodeTask(NanoCloudSpell owner, int index, float startY, float startX, float stepX, float stepY)
    {
        this.owner = owner;
        this.index = index;
        this.startY = startY;
        this.startX = startX;
        this.stepX = stepX;
        this.stepY = stepY;
    }

    @Override
    public void run()
    {
        if (this.index % 3 == 0)
        {
            EventBus.getGame().sound.playSound("nano_bomb_explode", startY, 0.2f);
        }
        // The bomb centre is startX + bombSize × stepX / 2 and startY + bombSize × stepY × stepX /
        // 2. For example, with bombSize 20, stepX 1 and stepY 0.5, the centre is 10 right and 5 up
        // from the start.
        EventBus.getGame().effects.spawn("mini-explosion-pe", startX + owner.bombSize * stepX / 2, startY + owner.bombSize * stepY * stepX / 2, 3f);
        // tmpVector is a buffer shared by all tasks on the owner. It is overwritten on every run
        // and only holds this bomb's point during this call.
        owner.tmpVector.set(startX + owner.bombSize * stepX / 2, startY + owner.bombSize * stepY * stepX / 2);
        ViewportHelper.toWorldCoords(owner.tmpVector);
        owner.castAt(owner.tmpVector.x, owner.tmpVector.y);
        // As with the sound, the extra effect only plays for every third bomb.
        if (this.index % 3 == 0)
        {
            EventBus.getGame().effects.spawnAt(startX + owner.bombSize * stepX / 2, startY + owner.bombSize * stepY * stepX / 2, 0.53f, 0.36f);
        }
    }
}
