package app.game;

class ProfileClickListener extends d.b.b.g.a.c.f_2 {
    final MenuScreen owner;

    ProfileClickListener(MenuScreen ofThis) {
        this.owner = ofThis;
    }

    @Override
    public void clicked(d.b.b.g.a.f_2 ev, float a, float b) {
        super.clicked(ev, a, b);
        // Delegates to the menu; no click sound is played here.
        this.owner.showProfile();
    }
}
