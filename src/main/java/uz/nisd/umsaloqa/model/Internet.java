/*
 * Holds one internet item, read from JSON with Gson and stored as a row of the Room table
 * internet. Besides per-language titles and descriptions it carries a price, two code strings,
 * several integer fields and per-language cat and amount texts, all kept with plain getters and
 * setters.
 */
package uz.nisd.umsaloqa.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Entity(tableName = "internet")
public class Internet {
    /**
     * Room assigns this local key on insert when it is 0, separate from the server id in itemId.
     */
    @PrimaryKey(autoGenerate = true)
    private int _id;

    /**
     * Gson fills itemId from the JSON key id, so the server id never overwrites the Room key.
     */
    @SerializedName("id")
    @Expose
    private int itemId;

    /**
     * Texts come in uz, ru and kr variants, and the caller picks one by language.
     */
    private String title_uz;
    private String title_ru;
    private String title_kr;

    private String desc_uz;
    private String desc_ru;
    private String desc_kr;

    /**
     * A double, so it can hold fractional values; any rounding or currency format is up to the
     * code that shows it.
     */
    private double price;
    /**
     * type, catid and status are plain ints with no range checks here, so any value the JSON or
     * database holds is accepted.
     */
    private int type;
    private int catid;

    /**
     * Two separate code strings stored as given; this class does not combine, validate or append
     * anything to them.
     */
    private String kod;
    private String kod2;

    private int status;

    /**
     * A second set of per-language texts that follows the same suffix pattern as the titles.
     */
    private String cat_uz;
    private String cat_ru;
    private String cat_kr;

    /**
     * amount is stored as free text in each language, unlike price, which is numeric.
     */
    private String amount_uz;
    private String amount_ru;
    private String amount_kr;

    /**
     * Mapped to the column companyId, which is the name SQL queries on this table must use.
     */
    @ColumnInfo(name = "companyId")
    private int company_id;

    /**
     * Both timestamps stay raw strings, and nothing in the class parses them.
     */
    private String created_at;
    private String updated_at;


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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getKod2() {
        return kod2;
    }

    public void setKod2(String kod2) {
        this.kod2 = kod2;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCat_uz() {
        return cat_uz;
    }

    public void setCat_uz(String cat_uz) {
        this.cat_uz = cat_uz;
    }

    public String getCat_ru() {
        return cat_ru;
    }

    public void setCat_ru(String cat_ru) {
        this.cat_ru = cat_ru;
    }

    public String getCat_kr() {
        return cat_kr;
    }

    public void setCat_kr(String cat_kr) {
        this.cat_kr = cat_kr;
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

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
