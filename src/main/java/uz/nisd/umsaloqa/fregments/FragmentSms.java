/*
 * Shows the Sms items of one category and company in a RecyclerView and opens a detail dialog when
 * a row is tapped. onCreateView loads the list from UssdRepository and the saved language from
 * Utils, then loadData binds SmsAdapter with this fragment as its click callback. The dialog built
 * in onItemClick stores the item id in uId and passes the row position to activation, which sends
 * a counter request and then dials the item's code, or to share, which sends its title and code as
 * plain text. smsList, lang and uId are shared by these methods, so onCreateView must run before
 * any click is handled.
 */
package uz.nisd.umsaloqa.fregments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import uz.nisd.umsaloqa.adapter.SmsAdapter;
import uz.nisd.umsaloqa.model.Counter;
import uz.nisd.umsaloqa.model.Sms;
import uz.nisd.umsaloqa.network.ApiClient;
import uz.nisd.umsaloqa.room.UssdRepository;

/**
 * Implements Interface so the adapter can report taps back through onItemClick with the row
 * position.
 */
public class FragmentSms extends Fragment implements Interface {
        RecyclerView recyclerView;
        /**
         * Starts empty and is replaced by the repository result in onCreateView; every click
         * handler indexes into it by adapter position.
         */
        List<Sms> smsList = new ArrayList<>();

        /**
         * Stays null after the no-arg constructor, and onCreateView uses that null to know it must
         * rebuild its state from the arguments.
         */
        UssdRepository repository;
        /**
         * Only "uz", "krill" and "ru" are matched below; any other value leaves the dialog texts
         * as the layout sets them and the shared title null.
         */
        String lang = "";
        /**
         * uId holds the item id of the row whose dialog was opened last, and activation reads it
         * for the counter request.
         */
        int catId, companyId,uId;
        Application application;
        Utils utils;

        /**
         * The system recreates the fragment through this constructor; onCreateView then takes
         * the ids from the arguments.
         */
        public FragmentSms() {
        }

        /**
         * Puts the ids in the arguments Bundle as well as the fields, because only the arguments
         * survive when the system recreates the fragment.
         */
        public FragmentSms(int catId, int companyId, Application application) {
                this.catId = catId;
                this.companyId = companyId;
                this.application = application;
                repository = new UssdRepository(application);
                Bundle arguments = new Bundle();
                arguments.putInt("catId", catId);
                arguments.putInt("companyId", companyId);
                setArguments(arguments);
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
                // Runs only after a recreation through the no-arg constructor, since the other
                // constructor always sets repository.
                if (repository == null) {
                        catId = getArguments().getInt("catId");
                        companyId = getArguments().getInt("companyId");
                        application = getActivity().getApplication();
                        repository = new UssdRepository(application);
                }
                // attachToRoot is false because the fragment manager adds the returned view to the
                // container itself.
                ViewGroup viewSMS = (ViewGroup) inflater.inflate(R.layout.fragment_internet_sms_services_minutes, container, false);
                // The list is read here in one synchronous call, so it is already filled when
                // loadData builds the adapter.
                smsList = repository.sms(catId, companyId);
                utils=new Utils(getContext());
                // lang must be loaded before any click, since onItemClick and share branch on it.
                lang=utils.loadLanguage();
                loadData(viewSMS);
                return viewSMS;
        }

        @SuppressLint("RestrictedApi")
        public void loadData(ViewGroup viewGroup) {
                recyclerView = viewGroup.findViewById(R.id.recycler_beeline_internet);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                // Passes this fragment as the callback so row taps reach onItemClick.
                SmsAdapter smsAdapter = new SmsAdapter(getContext(), smsList, this);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(smsAdapter);
                // Has to follow setAdapter, because runLayoutAnimation calls getAdapter() and
                // would get null before it.
                runLayoutAnimation(recyclerView);
        }

        /**
         * Builds a new dialog on each tap; position must be a valid index into smsList.
         */
        @Override
        public void onItemClick(final int position) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                View view = getLayoutInflater().inflate(R.layout.custom_alert_dialog, null);
                final AlertDialog dialog = builder.create();
                dialog.setView(view);
                // views
                TextView name = view.findViewById(R.id._custom_alert_title);
                TextView description = view.findViewById(R.id._custom_alert_description);
                ImageView share = view.findViewById(R.id._custom_alert_share);
                final TextView activationText = view.findViewById(R.id._custom_alert_activation_text);
                Button activationButton = view.findViewById(R.id._custom_alert_activation_button);
                ImageView exit = view.findViewById(R.id._custom_alert_exit_tv);

                // Recorded here so that a later tap on the activation button reports this item's
                // id.
                uId=smsList.get(position).getItemId();
                // The code is shown with "#" added, so a kod of "*111" appears as "*111#".
                activationText.setText(smsList.get(position).getKod() + "#");
                if (lang.equals("uz")) {
                        name.setText(smsList.get(position).getTitle_uz());
                        description.setText(smsList.get(position).getDesc_uz());

                } else if (lang.equals("krill")) {
                        name.setText(smsList.get(position).getTitle_kr());
                        description.setText(smsList.get(position).getDesc_kr());
                } else if (lang.equals("ru")) {
                        name.setText(smsList.get(position).getTitle_ru());
                        description.setText(smsList.get(position).getDesc_ru());
                }


                activationButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                activation(position);
                        }
                });

                share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                share(position);
                        }
                });
                exit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                dialog.dismiss();
                        }
                });
                // Set before show() so the window animation already applies when the dialog opens.
                dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_style;

                dialog.show();

        }


        private void activation(int position) {
                // The "#" is percent-encoded because a bare "#" in a URI starts the fragment part;
                // a kod of "*100" gives "tel:*100%23".
                Uri uri = Uri.parse("tel:" + smsList.get(position).getKod() + Uri.encode("#"));

                final Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(uri);
                // Without CALL_PHONE granted it only asks for it, with request code 1, and returns
                // without dialing, so the user has to press the button again once it is granted.
                if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {
                        // Built from the fragment's companyId, the constant 3 and the uId stored
                        // by onItemClick.
                        Counter counter=new Counter(companyId,3,uId);
                        Call<Counter>call= ApiClient.getApiInterface().sendsms(counter);
                        // enqueue runs the request asynchronously, and both outcomes are only
                        // logged, so the call below starts whether or not the request succeeds.
                        call.enqueue(new Callback<Counter>() {
                                @Override
                                public void onResponse(@NonNull Call<Counter> call, @NonNull Response<Counter> response) {
                                        if (response.isSuccessful()){
                                                Log.d("Counter Body!: ", String.valueOf(response.body())+" "+response.message()+" code:"+response.code());
                                        }
                                }

                                @Override
                                public void onFailure(@NonNull Call<Counter> call, @NonNull Throwable t) {
                                            Log.d("Counter Error!: ", String.valueOf(t.getMessage()));
                                }
                        });
                        // Starts right after enqueue, without waiting for the counter response.
                        getActivity().startActivity(intent);
                }
        }

        private void share(int position) {
                // The code gets the same "#" suffix that the dialog shows.
                String kod = smsList.get(position).getKod() + "#";
                String title = null;
                if (lang.equals("uz")) {
                        title = smsList.get(position).getTitle_uz();
                } else if (lang.equals("krill")) {
                        title = smsList.get(position).getTitle_kr();
                } else if (lang.equals("ru")) {
                        title = smsList.get(position).getTitle_ru();
                }

                Intent intent = new Intent(Intent.ACTION_SEND);
                // FLAG_ACTIVITY_NEW_TASK is set on the inner send intent, while the chooser
                // wrapping it is what actually gets started.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setType("text/plain");
                // The shared text is the title, a line break, then the code, for example
                // "Title\n*111#".
                intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + kod);
                getContext().startActivity(Intent.createChooser(intent, getString(R.string.ulashing)));
        }

        /**
         * Loads the row animation, notifies the adapter so every row is bound again, and then
         * schedules the animation for the next layout pass.
         */
        private void runLayoutAnimation(final RecyclerView recyclerView) {
                final Context context = recyclerView.getContext();
                final LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.recycler_layout_animation);

                recyclerView.setLayoutAnimation(controller);
                recyclerView.getAdapter().notifyDataSetChanged();
                recyclerView.scheduleLayoutAnimation();
        }
}
