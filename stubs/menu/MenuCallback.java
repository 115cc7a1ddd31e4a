// Stand-in for appcompat's menu presenter callback: a menu closed, a submenu opened.
package menu;

public interface MenuCallback {
    void onMenuClosed(MenuModel menu, boolean allMenusAreClosing);

    boolean onSubMenuOpened(MenuModel menu);
}
