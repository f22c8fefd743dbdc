/*
 * Runnable that turns on transform for the widget's material container, so its scale actions take
 * visible effect.
 */
package d.d.a.n.socket;

class EnableTransformTask implements Runnable {
    final ResourceItemWidget widget;

    EnableTransformTask(ResourceItemWidget resourceItemWidget) {
        this.widget = resourceItemWidget;
    }


    @Override
    public void run() {
        this.widget.materialContainer.setTransform(true);
    }
}
