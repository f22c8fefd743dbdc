package app.ui.scripts;

class ResetOriginRunnable implements Runnable {
    final NotifBadge owner;

    ResetOriginRunnable(NotifBadge paramNotifBadge) {
        this.owner = paramNotifBadge;
    }

    @Override
    public void run() {
        this.owner.textLabel.setScale(1);
        // The origin is the centre of the bg: half its width and half its height.
        this.owner.textLabel.setOrigin(this.owner.bgImage.getWidth() / 2.0F, this.owner.bgImage.getHeight() / 2.0F);
    }
}
