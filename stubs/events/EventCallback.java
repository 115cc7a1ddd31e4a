// Stand-in for a paging widget's page change listener: scrolled and scroll state changes.
package events;

public interface EventCallback {
    void onScrolled(int position, float offset);

    void onStateChanged(int state);
}
