/*
 * Builds the single Room database file behind UssdDao and hands out one shared instance, created
 * lazily on the first request.
 */
package uz.nisd.umsaloqa.room;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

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
 * Raising version without a migration triggers the destructive fallback below, which drops and
 * recreates every listed table and loses its cached rows.
 */
@Database(entities = {Banner.class, Bonus.class, Category.class, Company.class, Dealer.class, Internet.class, Minute.class,
        Service.class, Sms.class, Tarif.class, Code.class}, version = 9)
public abstract class UssdDatabase extends RoomDatabase {
    private static UssdDatabase instance;

    public abstract UssdDao ussdDao();

    // Synchronized so that two threads arriving first at the same time cannot build two instances
    // over one file; the application context keeps the singleton from holding on to an Activity.
    public static synchronized UssdDatabase getInstance(Context context) {
        if (instance == null) {
            // allowMainThreadQueries lets UssdRepository's synchronous reads run on the UI thread
            // without Room throwing.
            instance = Room.databaseBuilder(context.getApplicationContext(),
                    UssdDatabase.class, "ussd_db")
                    .fallbackToDestructiveMigration()
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }
}
