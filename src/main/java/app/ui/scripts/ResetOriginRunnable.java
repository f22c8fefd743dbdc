package app.ui.scripts;

class ResetOriginRunnable implements Runnable {
    final NotifBadge owner;

    ResetOriginRunnable(NotifBadge paramNotifBadge) {
        this.owner = paramNotifBadge;
    }

    @Override
    public void run() {
        this.owner.textLabel.setScale(1);
        // The origin's x is half the bg width, but its y is half the bg's originY rather than half
        // its height.
        this.owner.textLabel.setOrigin(this.owner.bgImage.getWidth() / 2.0F, this.owner.bgImage.getOriginY() / 2.0F);
    }
}
