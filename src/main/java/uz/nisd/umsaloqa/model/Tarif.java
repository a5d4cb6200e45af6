/*
 * Room row and Gson model for one tariff plan of a company. The server's JSON fills the fields by
 * name, and the object is stored in the tarif table under a generated local key. Title, short
 * description and full description each come in uz, ru and kr. Besides the text, a plan carries
 * its price, its USSD code and two image strings. Unlike the package models, it has no category
 * field.
 */
package uz.nisd.umsaloqa.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Tariff plan of one company; summa is its price, stored in the price column that the price
 * query compares.
 */
@Entity(tableName = "tarif")
public class Tarif {
    /**
     * Local key; the server id is held in itemId instead.
     */
    @PrimaryKey(autoGenerate = true)
    private int _id;
    /**
     * The JSON key id lands here, so only Room sets _id.
     */
    @SerializedName("id")
    @Expose
    private int itemId;
    private String title_uz;
    private String title_ru;
    private String title_kr;
    private String desc_uz;
    private String desc_ru;
    private String desc_kr;
    /**
     * Longer text per language, next to the short desc_ fields.
     */
    private String full_desc_uz;
    private String full_desc_ru;
    private String full_desc_kr;
    /**
     * Gson reads the JSON key summa into this field, while Room writes and reads the column price,
     * so a query must name price because no summa column exists.
     */
    @ColumnInfo(name = "price")
    private double summa;
    /**
     * USSD code held as text, with its '*' and '#'.
     */
    private String kod;
    /**
     * Both image fields are plain strings, and nothing in this class loads or checks them.
     */
    private String image;
    private String cimage;
    /**
     * Filled from the JSON key company_id and stored in the column companyId.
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

    public String getFull_desc_uz() {
        return full_desc_uz;
    }

    public void setFull_desc_uz(String full_desc_uz) {
        this.full_desc_uz = full_desc_uz;
    }

    public String getFull_desc_ru() {
        return full_desc_ru;
    }

    public void setFull_desc_ru(String full_desc_ru) {
        this.full_desc_ru = full_desc_ru;
    }

    public String getFull_desc_kr() {
        return full_desc_kr;
    }

    public void setFull_desc_kr(String full_desc_kr) {
        this.full_desc_kr = full_desc_kr;
    }

    public double getSumma() {
        return summa;
    }

    public void setSumma(double summa) {
        this.summa = summa;
    }

    public String getKod() {
        return kod;
    }

    public void setKod(String kod) {
        this.kod = kod;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCimage() {
        return cimage;
    }

    public void setCimage(String cimage) {
        this.cimage = cimage;
    }

    public int getCompany_id() {
        return company_id;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }
}
