/*
 * A single-method interface, so a lambda can implement it.
 */
package core.base.helpers;

/** Told which item of a spinner's list the user chose. */
public interface SpinnerItemListener {
    void onItemSelected(int position);
}
