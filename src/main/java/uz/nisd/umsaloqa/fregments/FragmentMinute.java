/*
 * Lists the minute packages for one category and company from the local repository. Tapping a row
 * opens a dialog with the package's title, description and dial code, plus buttons to dial, share
 * and close. The dial button first reports the click to a server through Retrofit and then places
 * the call. The uId field carries the tapped item from onItemClick to countingMinuteClick.
 * Construction, recreation from the arguments bundle, and list setup follow the same pattern as
 * the other list fragments.
 */
package uz.nisd.umsaloqa.fregments;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uz.nisd.umsaloqa.Interface;
import uz.nisd.umsaloqa.R;
import uz.nisd.umsaloqa.Utils;
import uz.nisd.umsaloqa.adapter.MinuteAdapter;
import uz.nisd.umsaloqa.model.Counter;
import uz.nisd.umsaloqa.model.Minute;
import uz.nisd.umsaloqa.network.ApiClient;
import uz.nisd.umsaloqa.room.UssdRepository;

public class FragmentMinute extends Fragment implements Interface {

    List<Minute> minuteList = new ArrayList<>();
    RecyclerView recyclerView;
    int uId;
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
    public FragmentMinute() {
    }

    public FragmentMinute(int catId, int companyId, Application application) {
        this.catId = catId;
        this.companyId = companyId;
        this.application = application;
        // Creating the repository here marks the normal path; onCreateView treats a null
        // repository as a recreation and rebuilds it from the arguments.
        repository = new UssdRepository(application);
        Bundle arguments = new Bundle();
        arguments.putInt("catId", catId);
        arguments.putInt("companyId", companyId);
        setArguments(arguments);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the empty-constructor path reaches this block; missing argument keys read as 0.
        if (repository == null) {
            catId = getArguments().getInt("catId");
            companyId = getArguments().getInt("companyId");
            application = getActivity().getApplication();
            repository = new UssdRepository(application);
        }
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_internet_sms_services_minutes, container, false);
        // Loaded before loadData so the adapter gets the repository result rather than the initial
        // empty list.
        minuteList = repository.minutes(catId, companyId);
        utils = new Utils(getContext());
        lang = utils.loadLanguage();
        loadData(view);
        return view;
    }


    public void loadData(ViewGroup viewGroup) {
        recyclerView = viewGroup.findViewById(R.id.recycler_beeline_internet);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        MinuteAdapter minuteAdapter = new MinuteAdapter(getContext(), minuteList, this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(minuteAdapter);
        runLayoutAnimation(recyclerView);
    }

    @Override
    public void onItemClick(final int position) {
        TextView title, desc, activation_tv;
        ImageView share_iv, exit_iv;
        Button activation_button;
        // The dialog is created first and given the custom view afterwards; the view is inflated
        // with a null parent because the dialog window owns it.
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getContext());
        View mView = getLayoutInflater().inflate(R.layout.custom_alert_dialog, null);
        final AlertDialog mAlertDialog = mBuilder.create();
        mAlertDialog.setView(mView);


        title = mView.findViewById(R.id._custom_alert_title);
        desc = mView.findViewById(R.id._custom_alert_description);
        share_iv = mView.findViewById(R.id._custom_alert_share);
        activation_tv = mView.findViewById(R.id._custom_alert_activation_text);
        activation_button = mView.findViewById(R.id._custom_alert_activation_button);
        exit_iv = mView.findViewById(R.id._custom_alert_exit_tv);
        // Stored in a field because countingMinuteClick reads it; it always holds the item of the
        // last dialog opened.
        uId = minuteList.get(position).getItemId();


        // The displayed code always ends in "#", matching the dial string built in activation.
        activation_tv.setText(minuteList.get(position).getKod() + "#");

        // Only "uz", "krill" and "ru" set the texts; for any other language value the title and
        // description keep whatever the layout defines.
        if (lang.equals("uz")) {
            title.setText(minuteList.get(position).getTitle_uz());
            desc.setText(minuteList.get(position).getDesc_uz());
        } else if (lang.equals("krill")) {
            title.setText(minuteList.get(position).getTitle_kr());
            desc.setText(minuteList.get(position).getDesc_kr());
        } else if (lang.equals("ru")) {
            title.setText(minuteList.get(position).getTitle_ru());
            desc.setText(minuteList.get(position).getDesc_ru());
        }


        // The position is captured as final so each listener acts on the row that opened this
        // dialog.
        activation_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The report runs asynchronously, so dialing in the next step does not wait for
                // the server.
                countingMinuteClick();

                activation(position);

            }
        });

        share_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                share(position);


            }
        });

        exit_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View dialogInterface) {
                mAlertDialog.dismiss();
            }
        });

        // Set before show() so the entry animation of the window uses this style.
        mAlertDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_style;
        mAlertDialog.show();

    }

    /**
     * Builds a Counter from the company id, the fixed value 2 and the uId of the last opened item,
     * then enqueues the request; the result is only logged, and nothing is retried or shown to the
     * user.
     */
    private void countingMinuteClick() {
        Counter counter = new Counter(companyId, 2, uId);

        Call<Counter> call = ApiClient.getApiInterface().sendMinute(counter);
        call.enqueue(new Callback<Counter>() {
            @Override
            public void onResponse(Call<Counter> call, Response<Counter> response) {
                // Non-successful HTTP responses reach onResponse but are not logged.
                if (response.isSuccessful()) {
                    Log.d("Counter Body!: ", response.body() + " " + response.message() + " code:" + response.code());
                }

            }

            @Override
            public void onFailure(Call<Counter> call, Throwable t) {
                // Network or conversion failures land here; valueOf guards against a null message.
                Log.d("Counter Error!: ", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Dials the item's code followed by "#", which is encoded because a bare "#" in a URI starts a
     * fragment and would be cut from the number; for code "*100" the URI is "tel:*100%23".
     */
    private void activation(int position) {
        String activation = minuteList.get(position).getKod();
        Uri callUri = Uri.parse("tel:" + activation + Uri.encode("#"));
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(callUri);

        // Without CALL_PHONE the method only requests it, with request code 1, and does not place
        // the call; a later tap dials once the permission is granted.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 1);
        } else {
            getActivity().startActivity(callIntent);
        }
    }

    /**
     * Shares plain text made of the title in the current language, a newline, and the code with
     * "#" appended, through a chooser titled by R.string.ulashing.
     */
    private void share(int position) {
        String activation = minuteList.get(position).getKod() + "#";
        String title = null;

        if (lang.equals("uz")) {
            title = minuteList.get(position).getTitle_uz();
        } else if (lang.equals("krill")) {
            title = minuteList.get(position).getTitle_kr();
        } else if (lang.equals("ru")) {
            title = minuteList.get(position).getTitle_ru();
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // NEW_TASK lets the share intent start from a context that may not be an activity.
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, title + "\n" + activation);

        getContext().startActivity(Intent.createChooser(shareIntent, getString(R.string.ulashing)));

    }

    /**
     * Needs the adapter set first; it notifies the adapter so the rows are laid out again and then
     * schedules the animation for that pass.
     */
    private void runLayoutAnimation(final RecyclerView viewGroup) {
        final LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(viewGroup.getContext(), R.anim.recycler_layout_animation);
        viewGroup.setLayoutAnimation(controller);
        viewGroup.getAdapter().notifyDataSetChanged();
        viewGroup.scheduleLayoutAnimation();
    }
}
