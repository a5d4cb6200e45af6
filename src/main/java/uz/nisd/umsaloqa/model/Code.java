/*
 * Room row and Gson model for one USSD code of a company. The server's JSON fills the fields by
 * field name, and the same object is then stored in the code table, where Room generates the local
 * key on insert.
 */
package uz.nisd.umsaloqa.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * USSD code of one company with its localized titles; serial orders the list.
 */
@Entity(tableName = "code")
public class Code {
    /**
     * Local key; the server id is held in itemId instead.
     */
    @PrimaryKey(autoGenerate = true)
    private int _id;
    /**
     * Mapping the JSON key id to this field keeps Gson from writing into _id, which only Room
     * sets.
     */
    @SerializedName("id")
    @Expose
    private int itemId;
    /**
     * Kept as text so that '*' and '#' stay as written.
     */
    private String code;
    private String title_uz;
    private String title_ru;
    private String title_kr;
    private int serial;
    /**
     * Gson reads the JSON key company_id into this field, while Room stores it in the column
     * companyId, the name that queries must use.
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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public int getSerial() {
        return serial;
    }

    public void setSerial(int serial) {
        this.serial = serial;
    }

    public int getCompany_id() {
        return company_id;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }
}
