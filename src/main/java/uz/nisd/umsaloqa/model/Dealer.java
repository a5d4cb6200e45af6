package uz.nisd.umsaloqa.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Dealer row; its version tells whether the stored catalogue is current.
 */
@Entity(tableName = "dealer")
public class Dealer {
    @PrimaryKey(autoGenerate = true)
    private int _id;
    @SerializedName("id")
    @Expose
    private int itemId;
    private int version;
    /**
     * Gson fills this from the JSON key user_telegram, and Room keeps it in a column of that same
     * name.
     */
    private String user_telegram;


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

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getUser_telegram() {
        return user_telegram;
    }

    public void setUser_telegram(String user_telegram) {
        this.user_telegram = user_telegram;
    }
}
