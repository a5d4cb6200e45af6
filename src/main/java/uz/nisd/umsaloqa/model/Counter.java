package uz.nisd.umsaloqa.model;

/**
 * Body of the count requests: one activation of item itemId of a company, by type (1 internet,
 * 2 minutes, 3 SMS, 5 tariff); the server answers with the counter it stored.
 */
public class Counter {
    private int companyId;
    private int type;
    private int itemId;

    public Counter(int companyId, int type, int itemId) {
        this.companyId = companyId;
        this.type = type;
        this.itemId = itemId;
    }
}
