/*
 * Room row and Gson model for one minute package. The server's JSON fills it by field name, and
 * the same object is stored in the minute table under a generated local key. Title, description
 * and amount each come in three languages, uz, ru and kr. The package belongs to one company
 * through company_id and to one category through catid.
 */
package uz.nisd.umsaloqa.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Minute package as received from the server and stored locally, like Internet.
 */
@Entity(tableName = "minute")
public class Minute {
    /**
     * Local key; the server id is held in itemId instead.
     */
    @PrimaryKey(autoGenerate = true)
    private int _id;
    @SerializedName("id")
    @Expose
    private int itemId;
    /**
     * Each language has its own field with no fallback between them, so a key missing from the
     * JSON leaves that field null.
     */
    private String title_uz;
    private String title_ru;
    private String title_kr;
    private String desc_uz;
    private String desc_ru;
    private String desc_kr;
    /**
     * The price is a double, so a whole price such as 13000 becomes 13000.0 when it is
     * concatenated into text.
     */
    private double price;
    /**
     * Holds the itemId of a Category, not that category's local _id.
     */
    private int catid;
    /**
     * The USSD code of the package, kept as text together with its '*' and '#'.
     */
    private String kod;
    /**
     * Amount text per language, held apart from the title.
     */
    private String amount_uz;
    private String amount_ru;
    private String amount_kr;
    /**
     * Gson fills this field from the JSON key company_id, and Room keeps it in the column
     * companyId.
     */
    @ColumnInfo(name = "companyId")
    private int company_id;


    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getTitle_uz() {
        return title_uz;
    }

    public void setTitle_uz(String title_uz) {
        this.title_uz = title_uz;
    }

    public String getTitle_ru() {
        return title_ru;
    }

    public void setTitle_ru(String title_ru) {
        this.title_ru = title_ru;
    }

    public String getTitle_kr() {
        return title_kr;
    }

    public void setTitle_kr(String title_kr) {
        this.title_kr = title_kr;
    }

    public String getDesc_uz() {
        return desc_uz;
    }

    public void setDesc_uz(String desc_uz) {
        this.desc_uz = desc_uz;
    }

    public String getDesc_ru() {
        return desc_ru;
    }

    public void setDesc_ru(String desc_ru) {
        this.desc_ru = desc_ru;
    }

    public String getDesc_kr() {
        return desc_kr;
    }

    public void setDesc_kr(String desc_kr) {
        this.desc_kr = desc_kr;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getCatid() {
        return catid;
    }

    public void setCatid(int catid) {
        this.catid = catid;
    }

    public String getKod() {
        return kod;
    }

    public void setKod(String kod) {
        this.kod = kod;
    }

    public String getAmount_uz() {
        return amount_uz;
    }

    public void setAmount_uz(String amount_uz) {
        this.amount_uz = amount_uz;
    }

    public String getAmount_ru() {
        return amount_ru;
    }

    public void setAmount_ru(String amount_ru) {
        this.amount_ru = amount_ru;
    }

    public String getAmount_kr() {
        return amount_kr;
    }

    public void setAmount_kr(String amount_kr) {
        this.amount_kr = amount_kr;
    }

    public int getCompany_id() {
        return company_id;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }
}
