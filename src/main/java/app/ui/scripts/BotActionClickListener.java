package app.ui.scripts;

class BotActionClickListener extends d.b.b.g.a.c.f_2 {
    final BotActionItem owner;

    BotActionClickListener(BotActionItem owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(d.b.b.g.a.f_2 event, float x, float y) {
        super.clicked(event, x, y);
        // callback is only set through setCallback and is not null-checked here.
        owner.callback.onSelect(owner.data);
    }
}
