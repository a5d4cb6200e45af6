/*
 * Shows Service offers using the shared adapter_internet_sms_daqiqa row with price, amount, a
 * localized title and avatar, and a title colour from the company id. The language is fixed when
 * the adapter is built, and each bind picks the uz, kr or ru getters to match it. Taps forward the
 * row's adapter position to anInterface and then animate the row.
 */
package uz.nisd.umsaloqa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import me.grantland.widget.AutofitTextView;

import uz.nisd.umsaloqa.Interface;
import uz.nisd.umsaloqa.R;
import uz.nisd.umsaloqa.Utils;
import uz.nisd.umsaloqa.model.Service;

public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.ViewHolder> implements Interface {
    Context context;
    List<Service> serviceList;
    Interface anInterface;
    Utils utils;
    /**
     * Loaded once from Utils in the constructor; every bind compares it with uz, krill and ru.
     */
    String lang;

    public ServiceAdapter(Context context, List<Service> serviceList, Interface anInterface) {
        this.context = context;
        this.serviceList = serviceList;
        this.anInterface = anInterface;
        utils = new Utils(context);
        lang = utils.loadLanguage();
    }

    @NonNull
    @Override
    public ServiceAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot false leaves adding the row to RecyclerView while still using the parent
        // for layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_internet_sms_daqiqa, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceAdapter.ViewHolder holder, int position) {
        // String concatenation, so a getPrice() of 1200 becomes "1200" followed by the text of
        // R.string.som.
        holder.tvPrice.setText(serviceList.get(position).getPrice() + context.getString(R.string.som));
        // The amount view always takes the uz amount, whatever the language; tvAvatar carries the
        // localized one.
        holder.tvAmount.setText(serviceList.get(position).getAmount_uz());

        // If lang matches none of the three codes, title and avatar keep the text of the row's
        // previous bind.
        if (lang.equals("uz")) {
            holder.tvAvatar.setText(serviceList.get(position).getAmount_uz());
            holder.tvTitle.setText(serviceList.get(position).getTitle_uz());
        } else if (lang.equals("krill")) {
            holder.tvTitle.setText(serviceList.get(position).getTitle_kr());
            holder.tvAvatar.setText(serviceList.get(position).getAmount_kr());
        } else if (lang.equals("ru")) {
            holder.tvTitle.setText(serviceList.get(position).getTitle_ru());
            holder.tvAvatar.setText(serviceList.get(position).getAmount_ru());
        }

        // Company ids 1 to 4 each pick one colour resource for the title; any other id leaves the
        // colour from the previous bind or the layout.
        if (serviceList.get(position).getCompany_id() == 1) {
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.mobiuz));
        } else if (serviceList.get(position).getCompany_id() == 2) {
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.uzmobile));
        } else if (serviceList.get(position).getCompany_id() == 3) {
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.beeline));
        } else if (serviceList.get(position).getCompany_id() == 4) {
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.ucell));
        }
    }

    @Override
    public int getItemCount() {
        // Read on every layout pass, so the list size must match the last notify sent to
        // RecyclerView.
        return serviceList.size();
    }

    @Override
    public void onItemClick(int position) {

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Same view ids as the other list adapters, since all of them inflate one row layout.
         */
        AutofitTextView tvAvatar;
        TextView tvTitle, tvPrice, tvAmount;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvAvatar = itemView.findViewById(R.id.adapter_internet_image_tv);
            tvTitle = itemView.findViewById(R.id.adapter_internet_title_tv);
            tvPrice = itemView.findViewById(R.id.adapter_internet_price_tv);
            tvAmount = itemView.findViewById(R.id.adapter_internet_amount_tv);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the position current at tap time, which is -1 (NO_POSITION) during a
                    // pending layout or after removal.
                    anInterface.onItemClick(getAdapterPosition());

                    // A fresh animation instance runs on the tapped row after the callback
                    // returns.
                    Animation animation = AnimationUtils.loadAnimation(context,R.anim.animation);
                    itemView.startAnimation(animation);
                }
            });
        }
    }
}
