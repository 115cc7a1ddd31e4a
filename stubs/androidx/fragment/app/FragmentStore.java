// Stand-in for the fragment library's fragment store: the manager's fragments by id; h finds one.
package androidx.fragment.app;

import java.util.HashMap;
import java.util.Map;

public class FragmentStore {
    private final Map<String, u_2> fragments = new HashMap<>();

    public void add(u_2 fragment) {
        fragments.put(fragment.who, fragment);
    }

    public u_2 h(String who) {
        return fragments.get(who);
    }
}
