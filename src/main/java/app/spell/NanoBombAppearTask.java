package app.spell;

import app.core.EventBus;

/**
 * Plays the appear sound for every third bomb of a {@link NanoCloudSpell}
 */
class NanoBombAppearTask implements Runnable
{
    /**
     * Spell reference
     */
    final NanoCloudSpell owner;
    /**
     * Index of this bomb
     */
    final int index;
    /**
     * Y-position of said bomb
     */
    final float y;

    NanoBombAppearTask(NanoCloudSpell owner, int index, float y)
    {
        this.owner = owner;
        this.index = index;
        this.y = y;
    }

    @Override
    public void run()
    {
        // Only bombs 0, 3, 6 and so on play the sound, so one in three bombs is audible.
        if (this.index % 3 == 0)
        {
            EventBus.getGame().sound.playSound("nano_bomb_appear", y, 0.2f);
        }
    }
}
