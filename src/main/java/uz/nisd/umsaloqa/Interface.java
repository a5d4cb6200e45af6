/*
 * Callback reporting which list position the user tapped.
 */
package uz.nisd.umsaloqa;

public interface Interface {

    void onItemClick(int position);
}
