package d.d.a.n.socket;

public class NoopListener implements ChatListener {
    @Override
    public void onLeave(Object payload) {
    }

}
