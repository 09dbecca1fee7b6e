package im.weimo.app.model;

import im.weimo.app.fragment.fragment.MainTabFragment;

/** The tabs of MainTabPagerAdapter: page class, position and title. Nothing in the app names a tab yet. */
public enum MainTab {
    ;

    public final Class<? extends MainTabFragment> clazz;
    public final int tabIndex;
    public final int resId;

    MainTab(Class<? extends MainTabFragment> clazz, int tabIndex, int resId) {
        this.clazz = clazz;
        this.tabIndex = tabIndex;
        this.resId = resId;
    }

    public static MainTab fromTabIndex(int index) {
        for (MainTab tab : values()) {
            if (tab.tabIndex == index) return tab;
        }
        return null;
    }
}
