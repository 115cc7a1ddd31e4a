// Stand-in for appcompat's menu model (MenuBuilder): a Menu.
package menu;

import android.view.Menu;

public interface MenuModel extends Menu {
}
