package app.intro;

class EngineFadeOut implements Runnable {
    final TimeTravelScene owner;

    EngineFadeOut(TimeTravelScene owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // All three sprites must already be obtained; scale 0 shrinks them without releasing them.
        owner.leftSprite.setScale(0.0f);
        owner.centerSprite.setScale(0.0f);
        owner.rightSprite.setScale(0.0f);
    }
}
