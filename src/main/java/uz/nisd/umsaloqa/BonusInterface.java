/*
 * Callbacks for bonus list taps: the item itself or its link.
 */
package uz.nisd.umsaloqa;

import uz.nisd.umsaloqa.model.Bonus;

public interface BonusInterface {

    void onItemClick(Bonus bonus);
    void onLinkClick(String link);
}
