/*
 * Shows the internet packages for one category and company from the local repository in a list;
 * tapping a row opens InternetDetailActivity with that row's fields. The three-argument
 * constructor builds the repository and also copies both ids into the fragment arguments. When the
 * system later recreates the fragment through the empty constructor, the repository is still null,
 * and onCreateView rebuilds it and the ids from those arguments. onCreateView then loads the list
 * and the language, and loadData attaches the adapter and plays the entry animation.
 */
package uz.nisd.umsaloqa.fregments;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import uz.nisd.umsaloqa.Interface;
import uz.nisd.umsaloqa.InternetDetailActivity;
import uz.nisd.umsaloqa.R;
import uz.nisd.umsaloqa.Utils;
import uz.nisd.umsaloqa.adapter.InternetAdapter;
import uz.nisd.umsaloqa.model.Internet;
import uz.nisd.umsaloqa.room.UssdRepository;

public class FragmentInternet extends Fragment implements Interface {

    /**
     * Starts empty so it is never null before onCreateView replaces it with the repository result.
     */
    List<Internet> internetList = new ArrayList<>();
    RecyclerView recyclerView;
    String lang = "";
    int catId;
    int companyId;
    Application application;
    UssdRepository repository;
    Utils utils;

    /**
     * The system recreates the fragment through this constructor; onCreateView then takes the ids
     * from the arguments.
     */
    public FragmentInternet() {
    }

    /**
     * Used for the first creation; everything a recreated instance needs is also written to the
     * arguments bundle below.
     */
    public FragmentInternet(int catId, int companyId, Application application) {
        this.catId = catId;
        this.companyId = companyId;
        this.application = application;
        repository = new UssdRepository(application);
        Bundle arguments = new Bundle();
        arguments.putInt("catId", catId);
        arguments.putInt("companyId", companyId);
        // Without these arguments, an instance recreated through the empty constructor would have
        // no category or company id to query with.
        setArguments(arguments);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The repository is null only on the empty-constructor path; getInt returns 0 for a key
        // that is missing.
        if (repository == null) {
            catId = getArguments().getInt("catId");
            companyId = getArguments().getInt("companyId");
            application = getActivity().getApplication();
            repository = new UssdRepository(application);
        }
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_internet_sms_services_minutes, container, false);
        // Must come before loadData, which hands this list to the adapter.
        internetList = repository.internet(catId, companyId);
        utils = new Utils(getContext());
        lang = utils.loadLanguage();
        loadData(view);
        return view;
    }

    public void loadData(ViewGroup viewGroup) {
        recyclerView = viewGroup.findViewById(R.id.recycler_beeline_internet);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // The fragment is passed as the Interface listener, so taps arrive in onItemClick with the
        // adapter position.
        InternetAdapter internetAdapter = new InternetAdapter(getContext(), internetList, this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(internetAdapter);
        runLayoutAnimation(recyclerView);
    }


    @Override
    public void onItemClick(int position) {
        // Indexes the same list object the adapter received, so adapter positions match.
        Internet internet = internetList.get(position);
        int uId = internet.getItemId();
        double summa = internet.getPrice();
        String kod = internet.getKod();
        int companyId = internet.getCompany_id();
        String desc;
        String title;

        // "uz" and "ru" pick their own fields; any other language value falls through to the kr
        // fields.
        if (lang.equals("uz")) {
            desc = internet.getDesc_uz();
            title = internet.getTitle_uz();
        } else if (lang.equals("ru")) {
            desc = internet.getDesc_ru();
            title = internet.getTitle_ru();
        } else {
            desc = internet.getDesc_kr();
            title = internet.getTitle_kr();
        }

        Intent intent = new Intent(getContext(), InternetDetailActivity.class);
        intent.putExtra("desc", desc);
        intent.putExtra("title", title);
        intent.putExtra("code", kod);
        intent.putExtra("price", summa);
        // The company id sent is the one stored on the item, not the fragment field.
        intent.putExtra("companyId", companyId);
        intent.putExtra("uId", uId);
        startActivity(intent);

    }

    private void activation(int position) {
        String activation = internetList.get(position).getKod();
        Uri callUri = Uri.parse("tel:" + activation + Uri.encode("#"));
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(callUri);

        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 1);
        } else {
            getActivity().startActivity(callIntent);
        }
    }

    private void share(int position) {
        String activation = internetList.get(position).getKod() + "#";
        String title = null;

        if (lang.equals("uz")) {
            title = internetList.get(position).getTitle_uz();
        } else if (lang.equals("krill")) {
            title = internetList.get(position).getTitle_kr();
        } else if (lang.equals("ru")) {
            title = internetList.get(position).getTitle_ru();
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, title + "\n" + activation);

        getContext().startActivity(Intent.createChooser(shareIntent, getString(R.string.ulashing)));

    }

    /**
     * Sets the layout animation, notifies the adapter so every row is laid out again, then
     * schedules the animation for that next layout pass; it needs an adapter already set, because
     * getAdapter() is dereferenced.
     */
    private void runLayoutAnimation(final RecyclerView viewGroup) {
        final LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(viewGroup.getContext(), R.anim.recycler_layout_animation);
        viewGroup.setLayoutAnimation(controller);
        viewGroup.getAdapter().notifyDataSetChanged();
        viewGroup.scheduleLayoutAnimation();
    }
}
