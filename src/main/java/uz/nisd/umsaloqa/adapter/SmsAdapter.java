/*
 * Shows SMS bundles in the shared adapter_internet_sms_daqiqa row: price with the som suffix,
 * amount, localized title and avatar, and a title colour by company id. The language is read once
 * at construction and selects the uz, kr or ru getters for every bind. Each tap hands the row
 * position to anInterface and then plays R.anim.animation on the tapped row.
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
import uz.nisd.umsaloqa.model.Sms;

public class SmsAdapter extends RecyclerView.Adapter<SmsAdapter.ViewHolder> implements Interface {

    Context context;
    List<Sms> smsList;
    Interface anInterface;
    Utils utils;
    /**
     * Stored once in the constructor; a language change needs a new adapter to show.
     */
    String lang;

    public SmsAdapter(Context context, List<Sms> smsList, Interface anInterface) {
        this.context = context;
        this.smsList = smsList;
        this.anInterface = anInterface;
        utils = new Utils(context);
        lang = utils.loadLanguage();
    }

    @NonNull
    @Override
    public SmsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching, because RecyclerView itself adds the returned row to the
        // list.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_internet_sms_daqiqa, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SmsAdapter.ViewHolder holder, int position) {

        // A price of 300 gives "300" followed by the text of R.string.som.
        holder.tvPrice.setText(smsList.get(position).getPrice() + context.getString(R.string.som));
        // Always the uz amount here; the per-language amount is placed in tvAvatar by the branch
        // below.
        holder.tvAmount.setText(smsList.get(position).getAmount_uz());

        // Values other than uz, krill and ru skip both setText calls, leaving the recycled row's
        // title and avatar.
        if (lang.equals("uz")) {
            holder.tvAvatar.setText(smsList.get(position).getAmount_uz());
            holder.tvTitle.setText(smsList.get(position).getTitle_uz());
        } else if (lang.equals("krill")) {
            holder.tvTitle.setText(smsList.get(position).getTitle_kr());
            holder.tvAvatar.setText(smsList.get(position).getAmount_kr());
        } else if (lang.equals("ru")) {
            holder.tvTitle.setText(smsList.get(position).getTitle_ru());
            holder.tvAvatar.setText(smsList.get(position).getAmount_ru());
        }

        // Only ids 1 to 4 set a title colour; for any other id the title keeps its previous or
        // default colour.
        if (smsList.get(position).getCompany_id() == 1) {
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.mobiuz));
        } else if (smsList.get(position).getCompany_id()  == 2) {
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.uzmobile));
        } else if (smsList.get(position).getCompany_id()  == 3) {
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.beeline));
        } else if (smsList.get(position).getCompany_id()  == 4) {
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.ucell));
        }
    }

    @Override
    public int getItemCount() {
        // Follows the list's current size on each call.
        return smsList.size();
    }

    @Override
    public void onItemClick(int position) {

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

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
                    // The position is read at click time, so after a rebind it names the current
                    // row, and it is -1 (NO_POSITION) for a removed row.
                    anInterface.onItemClick(getAdapterPosition());

                    // The animation is loaded on every tap and started after the callback has
                    // returned.
                    Animation animation = AnimationUtils.loadAnimation(context,R.anim.animation);
                    itemView.startAnimation(animation);
                }
            });
        }
    }
}
