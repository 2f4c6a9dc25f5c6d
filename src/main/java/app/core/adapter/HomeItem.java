/*
 * Immutable holder in which icon is a drawable resource id and title a string resource id, as
 * HomeAdapter passes them to setImageResource and setText.
 */
package app.core.adapter;

/**
 * One entry of the home menu: icon and title resources, and the key FragmentHome's click handler
 * dispatches on.
 */
public final class HomeItem {
    public final int icon;
    public final int title;
    public final String key;

    public HomeItem(int icon, int title, String key) {
        this.icon = icon;
        this.title = title;
        this.key = key;
    }
}
