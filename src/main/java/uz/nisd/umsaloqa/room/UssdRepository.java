/*
 * Wraps UssdDao for the rest of the app and splits it by direction: each write, whether a list
 * insert or a raw table wipe, is handed to its own AsyncTask and returns at once, while each read
 * runs synchronously on the caller's thread and returns its list directly. One DAO, taken from the
 * shared UssdDatabase in the constructor, is passed to every task. Tasks started with execute()
 * run one after another in submission order on AsyncTask's default serial executor, so a
 * deleteTable followed by an insert reaches the database in that order. A read made straight after
 * a write call can run before the task does and miss the new rows.
 */
package uz.nisd.umsaloqa.room;

import android.app.Application;
import android.os.AsyncTask;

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

public class UssdRepository {
    /**
     * Assigned once in the constructor and shared by every task this repository starts.
     */
    private UssdDao dao;

    public UssdRepository(Application application) {
        // Every repository gets the same singleton, so all of them read and write one database
        // file.
        UssdDatabase database = UssdDatabase.getInstance(application);
        dao = database.ussdDao();
    }

    //    Insert banner
    public void insertBanner(List<Banner> list) {
        // Nothing reports completion back to the caller; the batch is written whenever the serial
        // executor reaches this task.
        new InsertBannerTask(dao).execute(list);
    }

    //    Insert bonus
    public void insertBonus(List<Bonus> list) {
        new InsertBonusTask(dao).execute(list);
    }

    //    Insert category
    public void insertCategory(List<Category> list) {
        new InsertCategoryTask(dao).execute(list);
    }

    //    Insert code
    public void insertCode(List<Code> list) {
        new InsertCodeTask(dao).execute(list);
    }

    //    Insert company
    public void insertCompany(List<Company> list) {
        new InsertCompanyTask(dao).execute(list);
    }

    //    Insert dealer
    public void insertDealer(List<Dealer> list) {
        new InsertDealerTask(dao).execute(list);
    }

    //    Insert internet
    public void insertInternet(List<Internet> list) {
        new InsertInternetTask(dao).execute(list);
    }

    //    Insert minute
    public void insertMinute(List<Minute> list) {
        new InsertMinuteTask(dao).execute(list);
    }

    //    Insert service
    public void insertService(List<Service> list) {
        new InsertServiceTask(dao).execute(list);
    }

    //    Insert sms
    public void insertSms(List<Sms> list) {
        new InsertSmsTask(dao).execute(list);
    }

    //    Insert tarif
    public void insertTarif(List<Tarif> list) {
        new InsertTarifTask(dao).execute(list);
    }

    //    Delete table's all rows
    public void deleteTable(SupportSQLiteQuery query) {
        // The query is passed through unchanged, so the caller decides which table is cleared; it
        // waits behind any write task queued earlier.
        new DeleteTableTask(dao).execute(query);
    }

    //    Category
    public List<Category> categories(int companyId, int catId) {
        // Runs on the calling thread, which depends on the database allowing main-thread queries;
        // companyId comes first here, unlike the other filtered reads.
        return dao.getCategories(companyId, catId);
    }

    //    Internet
    public List<Internet> internet(int catId, int companyId) {
        // Category first, then company, matching the DAO method.
        return dao.getInternet(catId, companyId);
    }

    //    Minutes
    public List<Minute> minutes(int catId, int companyId) {
        return dao.getMinutes(catId, companyId);
    }

    //    Sms
    public List<Sms> sms(int catId, int companyId) {
        return dao.getSms(catId, companyId);
    }

    //    Services
    public List<Service> services(int catId, int companyId) {
        return dao.getServices(catId, companyId);
    }

    //    Tarifs
    public List<Tarif> tarifs(int companyId) {
        return dao.getTarif(companyId);
    }

    //    Codes
    public List<Code> codes(int companyId) {
        // Rows come back ordered by serial ascending, as written by insertCode.
        return dao.getCode(companyId);
    }

    //    Tarifs by price
    public List<Tarif> tarifsByPrice(double price, int companyId) {
        // Inclusive bound: price 3000 with companyId 2 returns company 2 tariffs priced 3000 or
        // less.
        return dao.getTarifByPrice(price, companyId);
    }

    //    Internets by price
    public List<Internet> internetByPrice(double price) {
        // Not scoped to a company: returns internet rows from every company priced at or under the
        // given value.
        return dao.getInternetByPrice(price);
    }

    //    Get companies
    public List<Company> companies() {
        // No filter: every stored company row, in no set order.
        return dao.getCompanies();
    }

    //    Get dealer
    public List<Dealer> dealer() {
        return dao.getDealer();
    }

    //    Get bonus
    public List<Bonus> bonuses(int companyId) {
        return dao.getBonus(companyId);
    }

    //    Delete table task
    private static class DeleteTableTask extends AsyncTask<SupportSQLiteQuery, Void, Void> {
        private UssdDao dao;

        public DeleteTableTask(UssdDao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(SupportSQLiteQuery... queries) {
            // Only the first vararg is read; deleteTable() always passes exactly one query.
            dao.deleteTable(queries[0]);
            return null;
        }
    }

    //    Banner insert
    private static class InsertBannerTask extends AsyncTask<List<Banner>, Void, Void> {
        private UssdDao dao;

        public InsertBannerTask(UssdDao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(List<Banner>... lists) {
            // insertBanner passes exactly one list, so lists[0] is the whole batch, written in a
            // single REPLACE call.
            dao.insertBanner(lists[0]);
            return null;
        }
    }

    //    Bonus insert
    private static class InsertBonusTask extends AsyncTask<List<Bonus>, Void, Void> {
        private UssdDao dao;

        public InsertBonusTask(UssdDao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(List<Bonus>... lists) {
            // Existing bonus rows with the same primary key are replaced, not duplicated.
            dao.insertBonus(lists[0]);
            return null;
        }
    }

    //    Category insert
    private static class InsertCategoryTask extends AsyncTask<List<Category>, Void, Void> {
        private UssdDao dao;

        public InsertCategoryTask(UssdDao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(List<Category>... lists) {
            // Categories written here are read back by categories() with companyId before catId.
            dao.insertCategory(lists[0]);
            return null;
        }
    }

    //    Code insert
    private static class InsertCodeTask extends AsyncTask<List<Code>, Void, Void> {
        private UssdDao dao;

        public InsertCodeTask(UssdDao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(List<Code>... lists) {
            dao.insertCode(lists[0]);
            return null;
        }
    }

    //    Company insert task
    private static class InsertCompanyTask extends AsyncTask<List<Company>, Void, Void> {
        private UssdDao dao;

        public InsertCompanyTask(UssdDao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(List<Company>... lists) {
            dao.insertCompany(lists[0]);
            return null;
        }
    }

    //    Dealer insert task
    private static class InsertDealerTask extends AsyncTask<List<Dealer>, Void, Void> {
        private UssdDao dao;

        public InsertDealerTask(UssdDao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(List<Dealer>... lists) {
            dao.insertDealer(lists[0]);
            return null;
        }
    }

    //    Internet insert task
    private static class InsertInternetTask extends AsyncTask<List<Internet>, Void, Void> {
        private UssdDao dao;

        public InsertInternetTask(UssdDao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(List<Internet>... lists) {
            // Rows written here are visible to internet() and internetByPrice() only once this
            // task has run.
            dao.insertInternet(lists[0]);
            return null;
        }
    }

    //    Minute insert task
    private static class InsertMinuteTask extends AsyncTask<List<Minute>, Void, Void> {
        private UssdDao dao;

        public InsertMinuteTask(UssdDao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(List<Minute>... lists) {
            dao.insertMinute(lists[0]);
            return null;
        }
    }

    //    Service insert task
    private static class InsertServiceTask extends AsyncTask<List<Service>, Void, Void> {
        private UssdDao dao;

        public InsertServiceTask(UssdDao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(List<Service>... lists) {
            dao.insertService(lists[0]);
            return null;
        }
    }

    //    Sms insert task
    private static class InsertSmsTask extends AsyncTask<List<Sms>, Void, Void> {
        private UssdDao dao;

        public InsertSmsTask(UssdDao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(List<Sms>... lists) {
            dao.insertSms(lists[0]);
            return null;
        }
    }

    //    Tarif insert task
    private static class InsertTarifTask extends AsyncTask<List<Tarif>, Void, Void> {
        private UssdDao dao;

        public InsertTarifTask(UssdDao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(List<Tarif>... lists) {
            // Tariffs written here are what tarifs() and tarifsByPrice() read back once this task
            // has finished.
            dao.insertTarif(lists[0]);
            return null;
        }
    }

    //    Internet task
    private static class InternetTask extends AsyncTask<Void, Void, List<Internet>> {
        private UssdDao dao;
        private int companyId;
        private int catId;

        /**
         * Takes company before category, the reverse of getInternet, and doInBackground swaps them
         * back when it calls the DAO.
         */
        public InternetTask(UssdDao dao, int companyId, int catId) {
            this.dao = dao;
            this.companyId = companyId;
            this.catId = catId;
        }

        @Override
        protected List<Internet> doInBackground(Void... voids) {
            // The list becomes the AsyncTask result, available through get(); this class does not
            // override onPostExecute.
            return dao.getInternet(catId, companyId);
        }
    }
}
