/*
 * Lists the services for one category and company from the local repository. Tapping a row opens a
 * dialog with the service's title, description and dial code, and with buttons to dial the code,
 * share it or close the dialog. As in the other list fragments, the three-argument constructor
 * stores the ids in the arguments bundle as well. A fragment recreated through the empty
 * constructor therefore rebuilds its ids and repository in onCreateView before loading the list
 * and the saved language. Unlike the minute list, dialing here sends no click report.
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

import uz.nisd.umsaloqa.Interface;
import uz.nisd.umsaloqa.R;
import uz.nisd.umsaloqa.Utils;
import uz.nisd.umsaloqa.adapter.ServiceAdapter;
import uz.nisd.umsaloqa.model.Service;
import uz.nisd.umsaloqa.room.UssdRepository;

public class FragmentService extends Fragment implements Interface{
    List<Service> serviceList = new ArrayList<>();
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
    public FragmentService() {
    }

    /**
     * Both ids go into the arguments so an instance recreated by the system can restore them in
     * onCreateView.
     */
    public FragmentService(int catId, int companyId, Application application) {
        this.catId = catId;
        this.companyId = companyId;
        this.application = application;
        repository = new UssdRepository(application);
        Bundle arguments = new Bundle();
        arguments.putInt("catId", catId);
        arguments.putInt("companyId", companyId);
        setArguments(arguments);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null repository means the empty constructor was used; getInt yields 0 for any key that
        // is missing.
        if (repository == null) {
            catId = getArguments().getInt("catId");
            companyId = getArguments().getInt("companyId");
            application = getActivity().getApplication();
            repository = new UssdRepository(application);
        }
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_internet_sms_services_minutes, container, false);
        // Queried before loadData so the adapter receives the loaded list.
        serviceList = repository.services(catId, companyId);
        utils = new Utils(getContext());
        lang = utils.loadLanguage();
        loadData(view);
        return view;
    }

    public void loadData(ViewGroup viewGroup) {
        recyclerView = viewGroup.findViewById(R.id.recycler_beeline_internet);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // The fragment itself is the click listener, so row taps call onItemClick.
        ServiceAdapter serviceAdapter = new ServiceAdapter(getContext(), serviceList, this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(serviceAdapter);
        runLayoutAnimation(recyclerView);
    }

    @Override
    public void onItemClick(final int position) {
        TextView title, desc, activation_tv;
        ImageView share_iv, exit_iv;
        Button activation_button;
        // The dialog is built from a custom layout inflated with no parent and attached with
        // setView after create().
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


        // The code shown to the user carries the same trailing "#" that activation dials.
        activation_tv.setText(serviceList.get(position).getKod() + "#");

        // Only "uz", "krill" and "ru" fill the texts; any other value leaves them as the layout
        // defines them.
        if (lang.equals("uz")) {
            title.setText(serviceList.get(position).getTitle_uz());
            desc.setText(serviceList.get(position).getDesc_uz());
        } else if (lang.equals("krill")) {
            title.setText(serviceList.get(position).getTitle_kr());
            desc.setText(serviceList.get(position).getDesc_kr());
        } else if (lang.equals("ru")) {
            title.setText(serviceList.get(position).getTitle_ru());
            desc.setText(serviceList.get(position).getDesc_ru());
        }


        // The final position ties each button to the row that opened this dialog.
        activation_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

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

        // Applied before show() so the window opens with this animation style.
        mAlertDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_style;
        mAlertDialog.show();

    }

    /**
     * The "#" is URI-encoded because a bare "#" would start a URI fragment and drop out of the
     * number; code "*100" becomes "tel:*100%23".
     */
    private void activation(int position) {
        String activation = serviceList.get(position).getKod();
        Uri callUri = Uri.parse("tel:" + activation + Uri.encode("#"));
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(callUri);

        // If CALL_PHONE is not granted, the method requests it with request code 1 and returns
        // without dialing.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 1);
        } else {
            getActivity().startActivity(callIntent);
        }
    }

    /**
     * The shared text is the localized title, a newline, then the code with "#", offered through a
     * chooser titled by R.string.ulashing.
     */
    private void share(int position) {
        String activation = serviceList.get(position).getKod() + "#";
        String title = null;

        if (lang.equals("uz")) {
            title = serviceList.get(position).getTitle_uz();
        } else if (lang.equals("krill")) {
            title = serviceList.get(position).getTitle_kr();
        } else if (lang.equals("ru")) {
            title = serviceList.get(position).getTitle_ru();
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, title + "\n" + activation);

        getContext().startActivity(Intent.createChooser(shareIntent, getString(R.string.ulashing)));

    }


    /**
     * Attaches the animation, rebinds every row through notifyDataSetChanged, and schedules the
     * animation for the next layout; the adapter must already be set.
     */
    private void runLayoutAnimation(final RecyclerView viewGroup) {
        final LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(viewGroup.getContext(), R.anim.recycler_layout_animation);
        viewGroup.setLayoutAnimation(controller);
        viewGroup.getAdapter().notifyDataSetChanged();
        viewGroup.scheduleLayoutAnimation();
    }
}
