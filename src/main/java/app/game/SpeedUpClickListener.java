package app.game;

class SpeedUpClickListener extends d.b.b.g.a.c.f_2 {
    final MenuScreen owner;

    SpeedUpClickListener(MenuScreen ofThis) {
        this.owner = ofThis;
    }

    @Override
    public void clicked(d.b.b.g.a.f_2 ev, float a, float b) {
        super.clicked(ev, a, b);
        // The scale is set to 0.2 on every click, so repeated clicks do not compound.
        this.owner.context.getPlayScreen().shaft.setSpeedScale(0.2f);
        this.owner.context.getPlayScreen().render.release();
    }
}
