// Stand-in for a paging widget's selection listener.
package widget;

public interface WidgetCallback {
    void onSelected(int position);
}
