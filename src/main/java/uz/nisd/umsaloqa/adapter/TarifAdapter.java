/*
 * Binds a list of Tarif records to RecyclerView rows, filling each row's image, a localized title
 * and description, and an accent colour chosen by company id. Data flows by position from the list
 * given at construction into onBindViewHolder. Row taps are sent to the Interface passed in, which
 * receives the adapter position and can call getTarifAt to get the record back. The adapter's own
 * onItemClick is empty, so it only passes clicks on.
 */
package uz.nisd.umsaloqa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import uz.nisd.umsaloqa.Interface;
import uz.nisd.umsaloqa.R;
import uz.nisd.umsaloqa.Utils;
import uz.nisd.umsaloqa.model.Tarif;

public class TarifAdapter extends RecyclerView.Adapter<TarifAdapter.ViewHolder> implements Interface {

    /**
     * Kept by reference and read directly by getItemCount and every bind, so the caller must
     * notify the adapter after changing it.
     */
    List<Tarif> tarifList;
    Context context;
    /**
     * Receives every row click; the adapter's own onItemClick plays no part in that.
     */
    Interface anInterface;

    public TarifAdapter(Context context, List<Tarif> tarifList, Interface anInterface) {
        this.context = context;
        this.tarifList = tarifList;
        this.anInterface = anInterface;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while passing parent
        // still applies the layout parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_tarif, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TarifAdapter.ViewHolder holder, int position) {
        // The language is reread on every bind, so a changed setting shows on the next rebind
        // without rebuilding the adapter.
        Utils utils = new Utils(context);
        String language = utils.loadLanguage();
        String imageName = tarifList.get(position).getImage();
        // Uses the second image field only when the first is null.
        if (imageName == null) {
            imageName = tarifList.get(position).getCimage();
        }

        Picasso.get().load("https://app-images.example//images/" + imageName).into(holder.imageView);
        // Only "uz", "krill" and "ru" set the text; any other value leaves both text views as they
        // were.
        if (language.equals("uz")) {
            holder.titleTv.setText(tarifList.get(position).getTitle_uz());
            holder.descTv.setText(tarifList.get(position).getDesc_uz());
        } else if (language.equals("krill")) {
            holder.titleTv.setText(tarifList.get(position).getTitle_kr());
            holder.descTv.setText(tarifList.get(position).getDesc_kr());
        } else if (language.equals("ru")) {
            holder.titleTv.setText(tarifList.get(position).getTitle_ru());
            holder.descTv.setText(tarifList.get(position).getDesc_ru());
        }
        // Ids 1 to 4 each map to one colour resource, applied to both the title text and the
        // accent view; any other id leaves the previous colours.
        if (tarifList.get(position).getCompany_id() == 1) {
            holder.titleTv.setTextColor(context.getResources().getColor(R.color.mobiuz));
            holder.view.setBackgroundColor(context.getResources().getColor(R.color.mobiuz));
        } else if (tarifList.get(position).getCompany_id() == 2) {
            holder.titleTv.setTextColor(context.getResources().getColor(R.color.uzmobile));
            holder.view.setBackgroundColor(context.getResources().getColor(R.color.uzmobile));
        } else if (tarifList.get(position).getCompany_id() == 3) {
            holder.titleTv.setTextColor(context.getResources().getColor(R.color.beeline));
            holder.view.setBackgroundColor(context.getResources().getColor(R.color.beeline));
        } else if (tarifList.get(position).getCompany_id() == 4) {
            holder.titleTv.setTextColor(context.getResources().getColor(R.color.ucell));
            holder.view.setBackgroundColor(context.getResources().getColor(R.color.ucell));
        }
    }

    @Override
    public int getItemCount() {
        return tarifList.size();
    }


    /**
     * Finds the four views once per holder so each later bind reuses them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView titleTv, descTv;
        ImageView imageView;
        View view;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.adapter_tarif_title);
            descTv = itemView.findViewById(R.id.adapter_tarif_description);
            imageView = itemView.findViewById(R.id.adapter_tarif_image);
            view = itemView.findViewById(R.id.adapter_tarif_view);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The current adapter position is passed on without a check, and the click
                    // animation starts only after the listener returns.
                    anInterface.onItemClick(getAdapterPosition());
                    Animation animation= AnimationUtils.loadAnimation(context,R.anim.animation);
                    itemView.startAnimation(animation);

                }
            });

        }
    }

    /**
     * Needed only because the adapter implements Interface; clicks never reach it.
     */
    @Override
    public void onItemClick(int position) {

    }

    /**
     * Lets the click listener turn the position it receives back into the Tarif at that index.
     */
    public Tarif getTarifAt(int position) {
        return tarifList.get(position);
    }

}
