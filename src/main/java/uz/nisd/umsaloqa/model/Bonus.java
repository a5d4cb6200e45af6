/*
 * Holds one bonus record, read from JSON with Gson and stored as a row of the Room table bonus,
 * with a title, description, photo and url for each of the uz, ru and kr languages. It has the
 * same key and company fields as Banner and adds only the three description texts.
 */
package uz.nisd.umsaloqa.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Entity(tableName = "bonus")
public class Bonus {
    /**
     * Room assigns this key on insert when it is 0; it identifies the row locally and is not the
     * server id.
     */
    @PrimaryKey(autoGenerate = true)
    private int _id;

    /**
     * Gson fills itemId from the JSON key id, so the server id lives here and does not collide
     * with the Room key _id.
     */
    @SerializedName("id")
    @Expose
    private int itemId;

    /**
     * Like every text group here, there is one field per language suffix, and a caller chooses
     * among them by the saved language.
     */
    private String title_uz;
    private String title_ru;
    private String title_kr;

    /**
     * The descriptions are the only fields Bonus has beyond Banner, so a shared display routine
     * needs a branch for them.
     */
    private String desc_uz;
    private String desc_ru;
    private String desc_kr;

    private String photo_uz;
    private String photo_ru;
    private String photo_kr;

    /**
     * url values are stored as received; nothing here checks that they are valid links.
     */
    private String url_uz;
    private String url_ru;
    private String url_kr;

    /**
     * Stored in the column companyId while the Java field keeps the name company_id, so queries on
     * this table must refer to companyId.
     */
    @ColumnInfo(name = "companyId")
    private int company_id;

    /**
     * Timestamps stay as the strings that were set, with no parsing into dates.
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

    public String getPhoto_uz() {
        return photo_uz;
    }

    public void setPhoto_uz(String photo_uz) {
        this.photo_uz = photo_uz;
    }

    public String getPhoto_ru() {
        return photo_ru;
    }

    public void setPhoto_ru(String photo_ru) {
        this.photo_ru = photo_ru;
    }

    public String getPhoto_kr() {
        return photo_kr;
    }

    public void setPhoto_kr(String photo_kr) {
        this.photo_kr = photo_kr;
    }

    public int getCompany_id() {
        return company_id;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }

    public String getUrl_uz() {
        return url_uz;
    }

    public void setUrl_uz(String url_uz) {
        this.url_uz = url_uz;
    }

    public String getUrl_ru() {
        return url_ru;
    }

    public void setUrl_ru(String url_ru) {
        this.url_ru = url_ru;
    }

    public String getUrl_kr() {
        return url_kr;
    }

    public void setUrl_kr(String url_kr) {
        this.url_kr = url_kr;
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
