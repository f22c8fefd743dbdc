package app.game;

class MapClickListener extends d.b.b.g.a.c.f_2 {
    final MenuScreen owner;

    MapClickListener(MenuScreen ofThis) {
        this.owner = ofThis;
    }

    @Override
    public void clicked(d.b.b.g.a.f_2 ev, float a, float b) {
        super.clicked(ev, a, b);
        // Opens the map on the play screen; no click sound is played.
        this.owner.context.getPlayScreen().showMap();
    }
}
