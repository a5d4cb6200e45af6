/*
 * Declares the Room data access operations for eleven entity tables: bulk list inserts that
 * overwrite existing rows, one raw query for wiping a table, and filtered reads. Room generates
 * the implementation, and UssdDatabase hands it out through ussdDao(). UssdRepository runs the
 * inserts and the raw delete on background tasks and calls the reads directly.
 */
package uz.nisd.umsaloqa.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.RawQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.List;

import uz.nisd.umsaloqa.model.Banner;
import uz.nisd.umsaloqa.model.Bonus;
import uz.nisd.umsaloqa.model.Category;
import uz.nisd.umsaloqa.model.Code;
import uz.nisd.umsaloqa.model.Company;
import uz.nisd.umsaloqa.model.Dealer;
import uz.nisd.umsaloqa.model.Internet;
import uz.nisd.umsaloqa.model.Minute;
import uz.nisd.umsaloqa.model.Service;
import uz.nisd.umsaloqa.model.Sms;
import uz.nisd.umsaloqa.model.Tarif;

/**
 * Each insert takes a whole list and uses REPLACE, so a row whose primary key already exists is
 * deleted and written again instead of raising a conflict error; an empty list writes nothing.
 * deleteTable runs whatever SQL the caller builds. Most reads filter on both catId and companyId,
 * but getCategories takes them in the order companyId, catId, and getInternetByPrice filters on
 * price alone, across all companies. Price filters are inclusive: with price 5000, a row priced
 * exactly 5000 is returned. getCode sorts by serial ascending; the other reads set no order.
 */
@Dao
public interface UssdDao {
    //    Banner insert
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertBanner(List<Banner> list);

    //    Bonus insert
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertBonus(List<Bonus> list);

    //    Category insert
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertCategory(List<Category> list);

    //    Code insert
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertCode(List<Code> list);

    //    Company insert
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertCompany(List<Company> list);

    //    Dealer insert
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertDealer(List<Dealer> list);

    //    Internet insert
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertInternet(List<Internet> list);

    //    Minute insert
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertMinute(List<Minute> list);

    //    Service insert
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertService(List<Service> list);

    //    Sms insert
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSms(List<Sms> list);

    //    Tarif insert
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertTarif(List<Tarif> list);

    //    Delete table's all rows
    @RawQuery
    boolean deleteTable(SupportSQLiteQuery query);

    //    Categories get
    @Query("SELECT * FROM category WHERE companyId=:companyId AND catId=:catId")
    List<Category> getCategories(int companyId, int catId);

    //    Internets get
    @Query("SELECT * FROM internet WHERE catId=:catId AND companyId=:companyId")
    List<Internet> getInternet(int catId, int companyId);

    //    Minutes get
    @Query("SELECT * FROM minute WHERE catId=:catId AND companyId=:companyId")
    List<Minute> getMinutes(int catId, int companyId);

    //    Sms get
    @Query("SELECT * FROM sms WHERE catId=:catId AND companyId=:companyId")
    List<Sms> getSms(int catId, int companyId);

    //    Services get
    @Query("SELECT * FROM service WHERE catId=:catId AND companyId=:companyId")
    List<Service> getServices(int catId, int companyId);

    //    Tarifs get
    @Query("SELECT * FROM tarif WHERE companyId=:companyId")
    List<Tarif> getTarif(int companyId);

    //    Codes get
    @Query("SELECT * FROM code WHERE companyId=:companyId ORDER BY serial ASC")
    List<Code> getCode(int companyId);

    //    Tarifs get by price
    @Query("SELECT * FROM tarif WHERE price <= :price AND companyId=:companyId")
    List<Tarif> getTarifByPrice(double price, int companyId);

    //    Internets get by price
    @Query("SELECT * FROM internet WHERE price <= :price")
    List<Internet> getInternetByPrice(double price);

    //    Get companies
    @Query("SELECT * FROM company")
    List<Company> getCompanies();

    //    Get dealer
    @Query("SELECT * FROM dealer")
    List<Dealer> getDealer();

    //    Get bonus
    @Query("SELECT * FROM bonus WHERE companyId=:companyId")
    List<Bonus> getBonus(int companyId);
}
