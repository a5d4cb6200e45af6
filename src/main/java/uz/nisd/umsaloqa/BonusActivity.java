/*
 * Lists the bonuses of one company from the local repository and opens a bonus's link in an
 * external viewer when it is tapped. It implements BonusInterface so BonusAdapter can report both
 * item and link clicks back to it.
 */
package uz.nisd.umsaloqa;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import uz.nisd.umsaloqa.adapter.BonusAdapter;
import uz.nisd.umsaloqa.model.Bonus;
import uz.nisd.umsaloqa.room.UssdRepository;

public class BonusActivity extends BaseActivity implements BonusInterface {

    RecyclerView recyclerView;
    TextView textView;
    BonusAdapter adapter;
    private int companyId;

    UssdRepository repository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonus);
        textView = findViewById(R.id.bonus_textview);
        new Utils(this);
        initActionBar();
        repository = new UssdRepository(this.getApplication());
        // The launching intent must carry a "method" extra. Intents marked "notification" hold
        // companyId as a string, so it is parsed; others hold an int, defaulting to 1.
        if (this.getIntent().getStringExtra("method").equals("notification")){
            companyId = Integer.parseInt(this.getIntent().getStringExtra("companyId"));
        } else {
            companyId = getIntent().getIntExtra("companyId", 1);
        }

        adapter = new BonusAdapter(this, repository.bonuses(companyId), this);
        recyclerView = findViewById(R.id.bonus_recyclerview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // The placeholder text appears only when the company has no bonuses.
        if (repository.bonuses(companyId).size() == 0) {
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Item taps are ignored; only link taps act.
     */
    @Override
    public void onItemClick(Bonus bonus) {

    }

    @Override
    public void onLinkClick(String link) {
        Intent i =  new Intent(Intent.ACTION_VIEW);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setData(Uri.parse(link));
        // Uses the context field set in BaseActivity.onCreate, which is this activity.
        context.startActivity(i);

    }
}
