/*
 * Room row of the category table, also filled from the catalogue JSON by Gson. _id is the local
 * key that Room generates, and itemId takes the server's "id". The other fields take the keys of
 * their own names, because the default Gson that ApiClient builds does not act on @Expose. Room
 * reads and writes the private fields through the get/set pairs.
 */
package uz.nisd.umsaloqa.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Category of internet, minute, SMS or service packages of one company; catid holds the
 * screen type (1 internet, 2 minutes, 3 SMS, 4 services) and the packages refer to its itemId.
 */
@Entity(tableName = "category")
public class Category {
    /**
     * With autoGenerate, a row inserted with _id 0 gets the next free key, so the server's own id
     * survives only in itemId.
     */
    @PrimaryKey(autoGenerate = true)
    private int _id;
    @SerializedName("id")
    @Expose
    private int itemId;
    private String cat_uz;
    private String cat_ru;
    private String cat_kr;
    private int catid;
    /**
     * Room names the column companyId, but Gson still reads the JSON key company_id, taken from
     * the field name.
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

    public int getCatid() {
        return catid;
    }

    public void setCatid(int catid) {
        this.catid = catid;
    }

    public int getCompany_id() {
        return company_id;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }
}
