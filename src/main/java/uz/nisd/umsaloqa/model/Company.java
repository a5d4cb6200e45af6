/*
 * Room row and Gson model for one operator. It is filled from the server's JSON and stored in the
 * company table under a generated local key, and the operator's number and codes are held as plain
 * strings.
 */
package uz.nisd.umsaloqa.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One operator's service codes: the call-centre number and the USSD codes that check balance,
 * internet and minutes.
 */
@Entity(tableName = "company")
public class Company {
    /**
     * Local key; the server id is held in itemId instead.
     */
    @PrimaryKey(autoGenerate = true)
    private int _id;
    /**
     * The JSON key id lands here, so _id is left to Room.
     */
    @SerializedName("id")
    @Expose
    private int itemId;
    /**
     * These are text fields, so a code's leading '*' and trailing '#' are kept, and nothing here
     * checks their format.
     */
    private String callcenter;
    /**
     * u_balans, u_internet and u_minut map to JSON keys of the same names.
     */
    private String u_balans;
    private String u_internet;
    private String u_minut;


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

    public String getCallcenter() {
        return callcenter;
    }

    public void setCallcenter(String callcenter) {
        this.callcenter = callcenter;
    }

    public String getU_balans() {
        return u_balans;
    }

    public void setU_balans(String u_balans) {
        this.u_balans = u_balans;
    }

    public String getU_internet() {
        return u_internet;
    }

    public void setU_internet(String u_internet) {
        this.u_internet = u_internet;
    }

    public String getU_minut() {
        return u_minut;
    }

    public void setU_minut(String u_minut) {
        this.u_minut = u_minut;
    }
}
