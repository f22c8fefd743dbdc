/*
 * Runnable that turns off transform on the widget's material container, ending the scale pulse in
 * animateIcon.
 */
package d.d.a.n.socket;

class DisableTransformTask implements Runnable {
    final ResourceItemWidget widget;

    DisableTransformTask(ResourceItemWidget resourceItemWidget) {
        this.widget = resourceItemWidget;
    }


    @Override
    public void run() {
        this.widget.materialContainer.setTransform(false);
    }
}
